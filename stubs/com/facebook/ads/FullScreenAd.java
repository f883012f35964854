// Stand-in for the Audience Network SDK, an ad service's client: what interstitials and rewarded videos share.
// A load answers on the main thread; an ad is invalid once shown or an hour after loading.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    private static final long LIFETIME_MS = 60 * 60 * 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    protected L listener;
    private long loadedAt = -1;
    private boolean shown;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Answers on the next main-thread turn without any request: success whenever an id is set, an
     * error otherwise, where the SDK asks its servers.
     */
    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1002, "no placement id"));
            } else {
                loadedAt = SystemClock.elapsedRealtime();
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return shown || SystemClock.elapsedRealtime() - loadedAt >= LIFETIME_MS;
    }

    /**
     * The SDK's show() returns a boolean and displays the ad; here nothing is drawn, and play is
     * simply posted.
     */
    public void show() {
        if (isAdLoaded() && !isAdInvalidated()) {
            shown = true;
            main.post(this::play);
        }
    }

    /** Reports the ad watched and closed to the listener. */
    abstract void play();

    public class LoadAdConfig {
        private L listener;

        public LoadAdConfig withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
