package com.taltetec.grhty.grhty.grhty;

final class BridgeException extends Exception {

    BridgeException(String message) {
        super(message);
    }

    /**
     * The tracker swallows its exceptions; they show only in the debug log.
     */
    static void report(Exception e) {
        ShutdownRunnable.logError("BridgeException", e, e.getMessage(), e);
    }
}
