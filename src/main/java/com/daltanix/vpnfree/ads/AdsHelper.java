/*
 * Empty until the app sets them; the tests set all three, then empty one to make its load fail.
 */
package com.daltanix.vpnfree.ads;

/** The ad placement ids; the app sets them. */
public class AdsHelper {
    public static String facebook_banner = "";
    public static String facebook_interstitial = "";
    public static String facebook_rewarded = "";
}
