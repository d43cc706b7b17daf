package com.taltetec.grhty.grhty.grhty;

/**
 * A tracker's pending task; trackers only hold it and drop it on stop and shutdown.
 */
final class PendingTask {
}
