package com.taltetec.grhty.grhty.grhty;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

class PendingRequest {
    private final boolean requiresView;
    private final boolean requiresShown;
    private WeakReference<View> viewRef;
    private boolean stopped;

    PendingRequest(View view, boolean requiresView, boolean requiresShown) {
        this.viewRef = new WeakReference<>(view);
        this.requiresView = requiresView;
        this.requiresShown = requiresShown;
    }

    public void attachView(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Adds the view's problems to those already in the list and throws them all as one message.
     */
    void validate(List<String> list) throws BridgeException {
        View view = this.viewRef.get();
        if (this.requiresView && view == null) {
            list.add("Null view");
        }
        if (this.requiresShown && (view == null || !view.isShown())) {
            list.add("View not shown");
        }
        if (!list.isEmpty()) {
            throw new BridgeException(TextUtils.join(" and ", list));
        }
    }

    public void stop() {
        this.stopped = true;
    }

    /**
     * Nothing is reported once stopped, since the shutdown that follows a stop tears the web view
     * down.
     */
    void reportPlayerMetadata() throws BridgeException {
        if (this.stopped) {
            throw new BridgeException("Tracker already stopped");
        }
    }
}
