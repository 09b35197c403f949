/*
 * Drives the earn-and-fun page inside HomeActivity. The page lists image cards and video cards,
 * opens dialogs for playing or sharing them, and starts an XYZ activity for a rewarded ad.
 * Facebook sharing goes through FBShareActivity, and a hand-built Facebook SDK result stands in
 * for the post. Instagram gets a downloaded picture through an intent. Rewards are fed in by
 * calling onRewarded with a fixed RewardItem. The static string FragmentEarnAndFun.count holds the
 * coins from ads and is read directly to tell when each reward has been posted.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.NativeProtocol;
import com.google.android.gms.ads.reward.RewardItem;
import com.melrorex.fragments.FragmentEarnAndFun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earn and fun: image and video cards, sharing a card to Facebook and Instagram, a rewarded ad and the coins posted, the three-ads limit. */
@RunWith(RobolectricTestRunner.class)
public class EarnAndFunTest extends StandInTest {

    @Test
    public void userSharesACardAndWatchesARewardedAd() throws Exception {
        // INTERNET is a normal permission, granted on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // The page is selected by its navigation id, the same way a drawer choice selects it.
        home.setFragmentOnItemSelect(NavigationEnum.EARNBYFUN1.getId());
        idleUntil("no earn and fun", () -> page(home) instanceof FragmentEarnAndFun);
        View earn = page(home).getView();
        RecyclerView images = earn.findViewById(R.id.rvSeason);
        RecyclerView videos = earn.findViewById(R.id.rvPromocodes);
        // getChildCount counts laid-out children, so this waits until two image cards and one
        // video card are on screen.
        idleUntil("no cards", () -> images.getAdapter() != null && images.getChildCount() == 2 && videos.getChildCount() == 1);
        // count is a String, so it is compared with "0", not with the number zero.
        assertEquals("0", FragmentEarnAndFun.count);

        // A video card plays in the dialog's YouTube player
        videos.getChildAt(0).findViewById(R.id.imgImageVideo).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.youtube_player_view).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt1).performClick();

        // An image card opens its share dialog; Facebook is the SDK's share dialog in FBShareActivity
        images.getChildAt(0).findViewById(R.id.imgImageVideo).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The Facebook button's label carries the card's share count in parentheses: "(0" before
        // any share, and "(1" once the share is counted.
        assertTrue(((Button) card.findViewById(R.id.btnFB)).getText().toString().contains("(0"));
        card.findViewById(R.id.btnFB).performClick();
        Intent toShare = shadowOf(home).getNextStartedActivity();
        assertEquals(FBShareActivity.class.getName(), toShare.getComponent().getClassName());
        FBShareActivity fbShare = Robolectric.buildActivity(FBShareActivity.class, toShare).setup().get();
        // This is the intent FBShareActivity started toward Facebook. Its result is delivered by
        // hand below.
        Intent toFacebook = shadowOf(fbShare).getNextStartedActivity();
        // What Facebook hands back after the post: the app's share callback posts the card's coins
        Bundle posted = new Bundle();
        posted.putString("postId", "1_2");
        // createProtocolResultIntent builds a result in the SDK's own format from the intent it
        // answers. The postId bundle makes the share callback see a finished post.
        shadowOf(fbShare).receiveResult(toFacebook, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(toFacebook, posted, null));
        idleUntil("the share was not posted", fbShare::isFinishing);

        // Instagram: the picture is downloaded and handed to the Instagram app
        images.getChildAt(1).findViewById(R.id.imgImageVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInsta).performClick();
        // The picture is downloaded before Instagram is started, so the test waits for a started
        // activity instead of reading it at once.
        idleUntil("nothing was shared to Instagram", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent insta = shadowOf(home).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        assertTrue(insta.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("sample.jpg"));

        // The rewarded ad: AdMob's reward reaches the app's listener, which posts the coin
        earn.findViewById(R.id.btnAddFree).performClick();
        Intent toAd = shadowOf(home).getNextStartedActivity();
        // The ad screen is built from the intent the ad button started. Its reward callback is
        // then called by hand.
        XYZ ad = Robolectric.buildActivity(XYZ.class, toAd).setup().get();
        ad.onRewarded(reward());
        idleUntil("the coin was not posted", () -> "1".equals(FragmentEarnAndFun.count));

        // Shown again: the shared card counts its share
        home.setFragmentOnItemSelect(NavigationEnum.EARNBYFUN1.getId());
        // Selecting the page again creates a new fragment, so a view different from earn marks the
        // fresh page.
        idleUntil("no earn and fun", () -> page(home).getView() != earn);
        RecyclerView again = page(home).getView().findViewById(R.id.rvSeason);
        idleUntil("no cards", () -> again.getChildCount() == 2);
        again.getChildAt(0).findViewById(R.id.imgImageVideo).performClick();
        assertTrue(((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnFB)).getText().toString().contains("(1"));
    }

    @Test
    public void afterThreeAdsTheAdButtonSaysSoInsteadOfOpeningAnother() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        home.setFragmentOnItemSelect(NavigationEnum.EARNBYFUN1.getId());
        // The wait also requires count "0", so the loop below counts up from a known start.
        idleUntil("no earn and fun", () -> page(home) instanceof FragmentEarnAndFun
                && "0".equals(FragmentEarnAndFun.count));
        View adButton = page(home).getView().findViewById(R.id.btnAddFree);
        for (int watched = 1; watched <= 3; watched++) {
            adButton.performClick();
            XYZ ad = Robolectric.buildActivity(XYZ.class, shadowOf(home).getNextStartedActivity()).setup().get();
            ad.onRewarded(reward());
            // After each reward count should equal the number of ads watched: "1", "2", then "3".
            String count = String.valueOf(watched);
            idleUntil("the coin was not posted", () -> count.equals(FragmentEarnAndFun.count));
        }
        // A fourth tap shows the watch_video toast and starts no ad screen, so three rewarded ads
        // is the limit.
        adButton.performClick();
        assertEquals(home.getString(R.string.watch_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** What AdMob hands the listener when the video has been watched. */
    private static RewardItem reward() {
        // Type "coins" with amount 1 is the reward each watched video delivers to the app's
        // listener.
        return new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 1;
            }
        };
    }
}
