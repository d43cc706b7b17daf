package com.taltetec.grhty.grhty.grhty;

/**
 * Marker interface with no members; implementing it adds no methods.
 */
public interface Trackable {
}
