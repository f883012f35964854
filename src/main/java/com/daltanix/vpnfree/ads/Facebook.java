/*
 * Wraps the Audience Network SDK to bind native ads, show interstitials, load and show rewarded
 * videos, and add banners. Preloaded interstitial and rewarded ads live in AdCode's static fields:
 * loadInt and loadRew fill them, and showInt and showRew later show them. The show methods also
 * store the caller's AdCall in a static field, and that is the only way the load-time listeners
 * reach the caller when the ad closes. Each dismissal or close clears the stored ad and starts a
 * new load. loadAndShowInt is separate: it loads one interstitial, shows it at once and keeps
 * nothing.
 */
package com.daltanix.vpnfree.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltanix.vpnfree.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
    /**
     * Set by showInt and showRew and read by the listeners built in loadInt and loadRew. Because
     * they are static, only the most recent caller's AdCall is told when an ad closes.
     */
    public static AdCall adCalls, adRewCalls;


    /**
     * Unregisters any earlier view binding first so the same NativeAd can be bound again. It then
     * inflates the ad unit with attachToRoot false and adds it by hand, fills the text fields and
     * registers the unit for clicks.
     */
    public static void inflateAd(NativeAd ad, NativeAdLayout adView, Activity activity) {
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);

        View adUnit = inflater.inflate(R.layout.native_ad_item_facebook, adView, false);
        adView.addView(adUnit);

        // Looked up on the activity, not on the inflated unit, so the activity's own layout must
        // contain this container.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adView);
        // Clearing first keeps repeated calls from stacking several options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only title, call-to-action and icon are registered as clickable; body and social context
        // are not, and the media view is passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);

        ad.registerViewForInteraction(
                adUnit,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
        );

    }

    /**
     * One-shot interstitial: the progress dialog is dismissed on load or on error. adCall.next()
     * continues the caller's flow after the ad is dismissed, or straight away if loading fails.
     */
    public static void loadAndShowInt(Activity activity, ProgressDialog mLoading, AdCall adCall) {
        AudienceNetworkAds.initialize(activity);
        InterstitialAd fInterstitial = new InterstitialAd(activity, AdsHelper.facebook_interstitial);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                adCall.next();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the flow continues with no ad, so the user is not stuck behind the
                // loading dialog.
                adCall.next();
                mLoading.dismiss();
                Log.d("Facebook", "onError: " + adError.toString());
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mLoading.dismiss();
                fInterstitial.show();
                Log.d("Facebook", "onAdLoaded: loaded");

                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }


        };

        fInterstitial.loadAd(
                fInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Preloads an interstitial into AdCode.fInterstitial. AdCode.isLoading stays true from here
     * until the SDK reports either a load or an error.
     */
    public static void loadInt(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        AdCode.isLoading = true;
        AdCode.fInterstitial = new InterstitialAd(activity, AdsHelper.facebook_interstitial);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the field makes showInt treat the interstitial as unavailable until a
                // new one is stored.
                AdCode.fInterstitial = null;
                AdCode.loadInt(activity);
                // adCalls is the AdCall stored by the showInt call that displayed this ad.
                adCalls.next();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdCode.isLoading = false;
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdCode.isLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }


        };

        AdCode.fInterstitial.loadAd(
                AdCode.fInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Preloads a rewarded video into AdCode.fRewarded. Load errors are ignored, so a failed load
     * leaves a non-null but unloaded ad, and showRew then reports failed().
     */
    public static void loadRew(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        AdCode.fRewarded = new RewardedVideoAd(activity, AdsHelper.facebook_rewarded);

        // Set a listener to get notified on changes or when the user complete the video.
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            // Each loadRew builds a new listener, so this flag starts false for every ad.
            boolean completed;

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
            }

            @Override
            public void onRewardedVideoCompleted() {
                completed = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed; load the next one
                AdCode.fRewarded = null;
                // Starts the next rewarded load from inside the close callback, reusing the same
                // activity.
                loadRew(activity);
                // The reward is granted only if the video reached its end; closing early reports
                // failure instead.
                if (completed) {
                    adRewCalls.next();
                } else {
                    adRewCalls.failed();
                }
            }
        };

        // Load the ad
        AdCode.fRewarded.loadAd(
                AdCode.fRewarded.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }


    /**
     * Each call adds another 50dp-high banner view to the layout, then starts loading it.
     */
    public static void setBanner(Activity activity, LinearLayout linearLayout) {
        // Instantiate an AdView object.
        AdView adView = new AdView(activity, AdsHelper.facebook_banner, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        linearLayout.addView(adView);

        // Request an ad

        adView.loadAd();
    }


    /**
     * Records the call so the dismissal listener from loadInt can continue it. If there is no ad,
     * it is not loaded, or it was invalidated, next() runs at once. For example, with
     * fInterstitial null, the flow proceeds with no ad shown.
     */
    public static void showInt(Activity activity, AdCall call) {
        adCalls = call;
        if (AdCode.fInterstitial != null && AdCode.fInterstitial.isAdLoaded()) {
            if (AdCode.fInterstitial.isAdInvalidated()) {
                call.next();
            } else {
                AdCode.fInterstitial.show();
            }
        } else {
            call.next();
        }
    }

    /**
     * Same checks as showInt, but every case without a shown ad reports failed(), because no
     * reward can be earned.
     */
    public static void showRew(Activity activity, AdCall call) {
        adRewCalls = call;
        if (AdCode.fRewarded != null && AdCode.fRewarded.isAdLoaded()) {
            if (AdCode.fRewarded.isAdInvalidated()) {
                call.failed();
            } else {
                AdCode.fRewarded.show();
            }
        } else {
            call.failed();
        }
    }
}
