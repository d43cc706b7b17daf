package com.jalsano.qwdeqw.taltetec;

/**
 * Declares no fields or methods, so an instance carries only its type.
 */
public class AdEvent {
}
