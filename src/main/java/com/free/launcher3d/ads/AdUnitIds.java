/*
 * Supplies two ad unit ID strings; the static testMode flag, false by default, picks which string
 * of each fixed pair is returned.
 */
package com.free.launcher3d.ads;

public class AdUnitIds {

    public static boolean testMode = false;

    public static String getPrimaryAdUnitId() {
        return testMode ? "ca-app-pub-3940256099942544/1033173712" : "YOUR_PRIMARY_AD_UNIT_ID";
    }
    public static String getSecondaryAdUnitId() {
        return testMode ? "ca-app-pub-3940256099942544/5224354917" : "YOUR_SECONDARY_AD_UNIT_ID";
    }

}
