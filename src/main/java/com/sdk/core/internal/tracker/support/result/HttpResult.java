package com.sdk.core.internal.tracker.support.result;

/**
 * Creates the instance a tracker proxy forwards its calls to.
 */
public interface HttpResult<T> {
    T create(Object arg);
}
