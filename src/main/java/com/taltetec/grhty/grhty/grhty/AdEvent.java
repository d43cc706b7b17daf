/*
 * Three ad event constants: first quartile, mid point, third quartile.
 */
package com.taltetec.grhty.grhty.grhty;

enum AdEvent {
    AD_EVT_FIRST_QUARTILE, AD_EVT_MID_POINT, AD_EVT_THIRD_QUARTILE
}
