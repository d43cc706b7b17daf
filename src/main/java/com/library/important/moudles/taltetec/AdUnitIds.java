/*
 * Mutable static ad unit and slot ids read by the caches. An empty id makes the matching load
 * method return before building any request.
 */
package com.library.important.moudles.taltetec;

public class AdUnitIds {
    //广告id

    public static String interstitialEcpmUnitId = "YOUR_INTERSTITIAL_ECPM_UNIT_ID";
    public static String bannerEcpmUnitId = "YOUR_BANNER_ECPM_UNIT_ID";
    public static String fallbackSlotIdOne = "YOUR_FALLBACK_SLOT_ID_ONE";
    public static String fallbackSlotIdTwo = "YOUR_FALLBACK_SLOT_ID_TWO";
    /**
     * The three lookup ids feed InterstitialCache's AdLoader chain, which tries thirdLookupId,
     * then firstLookupId, then secondLookupId.
     */
    public static String firstLookupId = "YOUR_FIRST_LOOKUP_ID";
    public static String secondLookupId = "YOUR_SECOND_LOOKUP_ID";
    public static String bannerFillingUnitId = "YOUR_BANNER_FILLING_UNIT_ID";
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String nativeEcpmUnitId = "YOUR_NATIVE_ECPM_UNIT_ID";
    public static String numericAdSlotId = "YOUR_NUMERIC_AD_SLOT_ID";
    public static String nativeFillingUnitId = "YOUR_NATIVE_FILLING_UNIT_ID";
    public static String fallbackSlotIdThree = "YOUR_FALLBACK_SLOT_ID_THREE";
    public static String thirdLookupId = "YOUR_THIRD_LOOKUP_ID";
    public static String interstitialFillingUnitId = "YOUR_INTERSTITIAL_FILLING_UNIT_ID";
}
