/*
 * Robolectric tests of Facebook's banner, interstitial, rewarded and native ad helpers, run on a
 * bare Activity. AdCode's static slots and loading flag outlive a single test, so setUp clears
 * them before each one. Loads and shows from com.facebook.ads answer through posted main-looper
 * tasks, so the tests move time by driving the looper. idle() runs everything that is due,
 * runOneTask() runs exactly one task, and idleFor moves the clock past an ad's one-hour life.
 */
package com.daltanix.vpnfree.ads;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltanix.vpnfree.R;
import com.facebook.ads.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Appends each callback in order, so a test compares calls with the exact sequence of next and
     * failed it expects.
     */
    private final AdCall call = new AdCall() {
        public void next() {
            calls.add("next");
        }

        public void failed() {
            calls.add("failed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-empty id makes each load succeed; one test later empties the interstitial id to
        // force a load error.
        AdsHelper.facebook_banner = AdsHelper.facebook_interstitial = AdsHelper.facebook_rewarded = "placement";
        // These statics survive between tests in one JVM, so every test starts with no pending
        // load and no ads.
        AdCode.isLoading = false;
        AdCode.fInterstitial = null;
        AdCode.fRewarded = null;
    }

    /**
     * Runs every main-looper task that is due now, including tasks posted while it runs, so a load
     * answer and a show's callbacks both settle.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bannerIs50dpAndLoaded() {
        LinearLayout screen = new LinearLayout(activity);
        // setBanner is expected to add the AdView as the screen's first child; the cast on the
        // next line throws otherwise.
        Facebook.setBanner(activity, screen);
        AdView banner = (AdView) screen.getChildAt(0);
        // The AdView sizes itself as 50dp times the density, e.g. 100 px at density 2.0. loadAd
        // paints a background only when the id is set, so a non-null background proves loadAd ran.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertNotNull(banner.getBackground());
    }

    /**
     * Shows a real ProgressDialog and lets its show settle, then starts the combined load and
     * show. After exactly one task, the load's answer, the dialog must already be closed, whether
     * the load succeeded or failed.
     */
    private void loadAndShow() {
        ProgressDialog loading = new ProgressDialog(activity);
        loading.show();
        idle();
        Facebook.loadAndShowInt(activity, loading, call);
        // Runs only the load answer; a show posted from it stays queued until the next idle().
        shadowOf(getMainLooper()).runOneTask();
        assertFalse(loading.isShowing());
    }

    @Test
    public void loadAndShowGoesOnAfterDismissalOrError() {
        loadAndShow();
        // On success nothing is reported yet, and next arrives only once idle() runs the posted
        // play, which displays and then dismisses the ad.
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(List.of("next"), calls);

        // With an empty id the load answers with an error, and next is already recorded within
        // that one task, without any idle().
        AdsHelper.facebook_interstitial = "";
        loadAndShow();
        assertEquals(List.of("next", "next"), calls);
    }

    @Test
    public void interstitialShowsWhenFreshElseGoesOnAtOnce() {
        // No ad has been loaded yet, so showInt calls next at once.
        Facebook.showInt(activity, call);
        assertEquals(1, calls.size());
        // loadInt sets the loading flag before its answer is posted.
        Facebook.loadInt(activity);
        assertTrue(AdCode.isLoading);
        idle();
        InterstitialAd first = AdCode.fInterstitial;
        // A fresh, loaded ad is shown instead, so next waits for the dismissal that the posted
        // play reports.
        Facebook.showInt(activity, call);
        assertEquals(1, calls.size());
        idle();
        // Dismissal has also put a new, loaded interstitial in the slot, so a later showInt has
        // one ready.
        assertNotSame(first, AdCode.fInterstitial);
        assertTrue(AdCode.fInterstitial.isAdLoaded());
        // One hour later that replacement is invalid: elapsed 3,600,000 ms >= the 3,600,000 ms
        // lifetime. showInt therefore skips it and calls next at once.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        Facebook.showInt(activity, call);
        // Three nexts, for an empty slot, a dismissed ad and a stale ad.
        assertEquals(List.of("next", "next", "next"), calls);
    }

    @Test
    public void rewardedShowsWhenFreshElseFails() {
        // With no ad loaded, showRew reports failed rather than next.
        Facebook.showRew(activity, call);
        Facebook.loadRew(activity);
        idle();
        RewardedVideoAd first = AdCode.fRewarded;
        // A fresh ad plays completed then closed, which the helper turns into next, and a
        // replacement is loaded during the same idle().
        Facebook.showRew(activity, call);
        idle();
        assertNotSame(first, AdCode.fRewarded);
        assertTrue(AdCode.fRewarded.isAdLoaded());
        // An hour on, the replacement is stale, so showRew fails at once.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        Facebook.showRew(activity, call);
        assertEquals(List.of("failed", "next", "failed"), calls);
    }

    @Test
    public void rewardedClosedBeforeTheEndFails() throws Exception {
        Facebook.loadRew(activity);
        idle();
        // listener is protected in FullScreenAd, so reflection reads the listener that the helper
        // registered on the loaded ad.
        Field listener = FullScreenAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // Closing with no completed callback before it is a video left early, and it must report
        // failed. No idle() follows, so the posted play never runs.
        Facebook.showRew(activity, call);
        ((RewardedVideoAdListener) listener.get(AdCode.fRewarded)).onRewardedVideoClosed();
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void nativeAdIsBoundWithOneOptionsViewAndItsClickables() {
        // Attached as content view so the inflated ad units have a window and a parent to sit in.
        NativeAdLayout adLayout = new NativeAdLayout(activity, null);
        activity.setContentView(adLayout);
        // A first bind, with a call to action, leaves views behind that the second bind must
        // reset.
        Facebook.inflateAd(new NativeAd("Shop", "Body", "Social", "Install"), adLayout, activity);
        assertEquals(VISIBLE, adLayout.findViewById(R.id.native_ad_call_to_action).getVisibility());

        // The second bind goes into the same layout with an empty call to action.
        Facebook.inflateAd(new NativeAd("Advertiser", "Text", "1k likes", ""), adLayout, activity);
        View unit = adLayout.getChildAt(1);
        int[] ids = {R.id.native_ad_title, R.id.native_ad_body, R.id.native_ad_social_context, R.id.native_ad_sponsored_label};
        String[] texts = {"Advertiser", "Text", "1k likes", "Sponsored"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) unit.findViewById(ids[i])).getText().toString());
        }
        // An empty call to action hides the button but keeps its space: INVISIBLE, not GONE.
        assertEquals(INVISIBLE, unit.findViewById(R.id.native_ad_call_to_action).getVisibility());
        // Across child 0 and the unit there must be exactly one options view, so repeated binds
        // never stack them.
        assertEquals(1, ((ViewGroup) adLayout.getChildAt(0).findViewById(R.id.ad_choices_container)).getChildCount()
                + ((ViewGroup) unit.findViewById(R.id.ad_choices_container)).getChildCount());
        // Only title, call to action and icon are registered; body and social context must not
        // become clickable.
        for (int id : new int[]{R.id.native_ad_title, R.id.native_ad_call_to_action, R.id.native_ad_icon}) {
            assertTrue(unit.findViewById(id).isClickable());
        }
        assertFalse(unit.findViewById(R.id.native_ad_body).isClickable() || unit.findViewById(R.id.native_ad_social_context).isClickable());
    }
}
