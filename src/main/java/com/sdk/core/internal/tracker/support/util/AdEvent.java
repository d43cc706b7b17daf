/*
 * Throws a bare NullPointerException for null; otherwise returns normally.
 */
package com.sdk.core.internal.tracker.support.util;

public final class AdEvent {

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
