// Stand-in for the Audience Network SDK, an ad service's client: a video that rewards watching it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void play() {
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
