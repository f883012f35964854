// Stand-in for the Audience Network SDK, an ad service's client: the small ad-options mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        // Ignores the ad and layout and draws nothing; the SDK's view shows the ad's options icon.
        super(context);
    }
}
