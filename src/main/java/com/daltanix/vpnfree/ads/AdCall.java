/*
 * The ad code reports back through these two; rewarded ads that are missing, stale or closed early
 * report failed().
 */
package com.daltanix.vpnfree.ads;

/** What a screen hands to the ad helper: how to go on after an ad. */
public interface AdCall {
    void next();

    void failed();
}
