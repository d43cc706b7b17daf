/*
 * Base for video ad trackers that collect player metadata and forward it, with ad ids and a
 * partner id, to a GlobalWebView. A subclass supplies the metadata map; reportPlayerMetadata first
 * re-attaches the view held in viewRef, so attachView must have run before it. stop() posts a
 * single delayed ShutdownRunnable on handler, which later tears down the web view's bridge and
 * view and clears pendingTask. Errors in attachView and stop are reported through
 * BridgeException.report rather than thrown.
 */
package com.taltetec.grhty.grhty.grhty;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class BaseVideoTracker extends PendingRequest {
    static final AdEvent[] QUARTILE_EVENTS = {AdEvent.AD_EVT_FIRST_QUARTILE, AdEvent.AD_EVT_MID_POINT,
            AdEvent.AD_EVT_THIRD_QUARTILE};
    GlobalWebView webView;
    private String partnerId;
    PendingTask pendingTask;
    private boolean shutdownScheduled;
    Handler handler;
    private Map<String, String> adIds;
    WeakReference<View> viewRef;

    protected BaseVideoTracker() {
        super(null, false, false);
    }

    abstract Map<String, Object> getPlayerMetadata();

    /**
     * The flag lets only one shutdown be posted per tracker, however often stop() runs. handler
     * must be set before this is called; the runnable runs 500 ms later on that handler's thread.
     */
    final void scheduleShutdown() {
        if (!this.shutdownScheduled) {
            this.shutdownScheduled = true;
            this.handler.postDelayed(new ShutdownRunnable(this), 500L);
        }
    }

    @Override
    public void attachView(View view) {
        ShutdownRunnable.logDebug(Log.DEBUG, "BaseVideoTracker", this, "changing view to " + ShutdownRunnable.describeView(view));
        // Held weakly so the tracker does not keep the view alive; reportPlayerMetadata reads it
        // back and may get null once the view is collected.
        this.viewRef = new WeakReference<>(view);
        try {
            super.attachView(view);
        } catch (Exception e) {
            BridgeException.report(e);
        }
    }

    @Override
    void validate(List<String> list) throws BridgeException {
        if (this.adIds == null) {
            list.add("Null adIds object");
        }
        // The list may already hold problems from the caller; any entry, including a missing
        // adIds, fails here, so super.validate only ever sees an empty list.
        if (!list.isEmpty()) {
            throw new BridgeException(TextUtils.join(" and ", list));
        }
        super.validate(list);
    }

    @Override
    public void stop() {
        try {
            super.stop();
            scheduleShutdown();
            if (this.pendingTask != null) {
                this.pendingTask = null;
            }
        } catch (Exception e) {
            BridgeException.report(e);
        }
    }

    @Override
    final void reportPlayerMetadata() throws BridgeException {
        // Re-attaches the stored view before the base report, so a view swapped with attachView
        // since the last report is the one measured.
        super.attachView(this.viewRef.get());
        super.reportPlayerMetadata();
        Map<String, Object> playerMetadata = getPlayerMetadata();
        // The metadata values must be Integer or the casts throw; a missing key gives null, which
        // is logged and forwarded as is.
        Integer width = (Integer) playerMetadata.get("width");
        Integer height = (Integer) playerMetadata.get("height");
        Integer duration = (Integer) playerMetadata.get("duration");
        ShutdownRunnable.logDebug(Log.DEBUG, "BaseVideoTracker", this, String.format(Locale.ROOT, "Player metadata: height = %d, width = %d, duration = %d", height, width, duration));
        this.webView.reportMetadata(this.partnerId, this.adIds, width, height, duration);
    }
}
