/*
 * Process-wide holder of callbacks and a phase that starts as PENDING. activate switches the phase
 * to ACTIVE and runs each registered callback once on the calling thread. The copy-on-write list
 * lets callbacks be added while activate iterates, but callbacks added mid-loop are not run by
 * that call.
 */
package com.taltetec.grhty.grhty.grhty;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    Phase phase = Phase.PENDING;
    boolean debugEnabled;
    boolean verboseEnabled;

    static EventDispatcher getInstance() {
        return INSTANCE;
    }

    void addCallback(Callback callback) {
        this.callbacks.add(callback);
    }

    /**
     * Turns active and fires every callback, so the calls queued while pending are replayed.
     */
    void activate() {
        this.phase = Phase.ACTIVE;
        for (Callback callback : this.callbacks) {
            callback.onEvent();
        }
    }

    interface Callback {
        void onEvent();
    }

    enum Phase {
        ACTIVE, PENDING
    }
}
