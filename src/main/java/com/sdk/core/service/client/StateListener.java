package com.sdk.core.service.client;

/**
 * The interface State listener.
 */
public interface StateListener {
    /**
     * On connect.
     */
    void onConnect();

    /**
     * On pause.
     */
    void onPause();

    /**
     * On stop.
     */
    void onStop();

    /**
     * On state changed.
     *
     * @param isConnected the is connected
     */
    void onStateChanged(boolean isConnected);
}
