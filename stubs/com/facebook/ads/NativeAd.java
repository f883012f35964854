// Stand-in for the Audience Network SDK, an ad service's client: a native ad, built with what the service sends. Registering makes exactly the listed views clickable.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String advertiserName, body, socialContext, callToAction;
    private List<View> registered = List.of();

    /**
     * Built from fixed texts here; the SDK's NativeAd takes a placement id and is filled by a
     * load.
     */
    public NativeAd(String advertiserName, String body, String socialContext, String callToAction) {
        this.advertiserName = advertiserName;
        this.body = body;
        this.socialContext = socialContext;
        this.callToAction = callToAction;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return body;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getSponsoredTranslation() {
        // Fixed English here, where the SDK gives a translation.
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickables) {
        registered = clickables;
        for (View clickable : clickables) {
            clickable.setClickable(true);
        }
    }

    public void unregisterView() {
        for (View clickable : registered) {
            clickable.setClickable(false);
        }
        registered = List.of();
    }
}
