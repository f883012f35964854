// Stand-in for the Audience Network SDK, an ad service's client: a banner, which loadAd() fills with a plain bar when its placement id is set.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.heightDp * density)));
    }

    /**
     * Just paints a bar here, with no request or callbacks, where the SDK fetches and shows an ad.
     */
    public void loadAd() {
        if (placementId != null && !placementId.isEmpty()) {
            setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00));
        }
    }
}
