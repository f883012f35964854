// Stand-in for the Audience Network SDK, an ad service's client: nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, where the SDK sets itself up before loading ads.
     */
    public static void initialize(Context context) {
    }
}
