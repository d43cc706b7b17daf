package com.sdk.core.service.client;

/**
 * The interface Reporter.
 */
public interface Reporter {
    /**
     * Report.
     *
     * @param event the event
     * @param data  the data
     */
    void report(String event, String data);
}
