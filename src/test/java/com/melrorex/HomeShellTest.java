/*
 * Drives HomeActivity's shell: the drawer, the toolbar icons, the language dialog, back handling
 * and the message badge. The drawer test taps every group without children and every child of the
 * others. A helper records what each tap led to: a started activity, a new page, or an alert
 * message. That list is then compared with the expected drawer order. The unread count is the
 * static HomeActivity.messageCount, so its value can carry over between tests run in the same JVM.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorex.fragments.FragmentEarnAndFun;
import com.melrorex.fragments.HallOfFameFragment;
import com.melrorex.fragments.HomeFragment;
import com.melrorex.fragments.InningsFragment;
import com.melrorex.fragments.MoreFragment;
import com.melrorex.fragments.InviteFriendFragment;
import com.melrorex.fragments.LiveLeaderBoardFragment;
import com.melrorex.fragments.MLMReferralsFragment;
import com.melrorex.fragments.MyReferralsFragment;
import com.melrorex.fragments.OfferFragment;
import com.melrorex.fragments.PointSystemFragment;
import com.melrorex.fragments.PredictionFragment;
import com.melrorex.fragments.ProfileFragment;
import com.melrorex.fragments.RulesFragment;
import com.melrorex.fragments.WalletFragment;
import com.melrorex.fragments.WebViewFragment;
import com.melrorex.model.DrawerItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home shell: the drawer items, the toolbar icons, the language switch, back, and the message badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends StandInTest {

    @Test
    public void drawerToolbarLanguageAndBackWork() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // The drawer and toolbar are only used once the home page has replaced any earlier one.
        idleUntil("home is not shown", () -> page(home) instanceof HomeFragment);

        // Every drawer entry, in drawer order: the page or screen it opens
        List<String> opened = new ArrayList<>();
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        // Groups without children are entries in their own right. Groups with children are
        // expanded first so their children have flat positions to tap.
        for (int g = 0; g < drawer.getExpandableListAdapter().getGroupCount(); g++) {
            DrawerItemModel group = (DrawerItemModel) drawer.getExpandableListAdapter().getGroup(g);
            if (group.getChildItem() == null) {
                opened.add(click(home, drawer, ExpandableListView.getPackedPositionForGroup(g)));
            } else {
                drawer.expandGroup(g);
                for (int c = 0; c < group.getChildItem().size(); c++) {
                    opened.add(click(home, drawer, ExpandableListView.getPackedPositionForChild(g, c)));
                }
            }
        }
        // The last entry is the logout confirmation message, because that tap asks instead of
        // navigating. Four separate entries open WebViewFragment.
        assertEquals(Arrays.asList(name(HomeFragment.class), name(InningsFragment.class), name(PredictionFragment.class),
                name(FragmentEarnAndFun.class), name(ProfileFragment.class), name(WalletFragment.class), name(OfferFragment.class),
                name(HallOfFameFragment.class), name(LiveLeaderBoardFragment.class), name(MyReferralsFragment.class),
                name(InviteFriendFragment.class), name(MLMReferralsFragment.class),
                name(PointSystemFragment.class), name(JoinContestByInviteCodeActivity.class),
                name(WebViewFragment.class), name(WebViewFragment.class), name(WebViewFragment.class), name(WebViewFragment.class),
                name(RulesFragment.class), name(MoreFragment.class), home.getString(R.string.logoutConfirmationDialogMsg)), opened);

        // Toolbar: wallet and profile pages, notifications and messages screens
        home.findViewById(R.id.ivWallet).performClick();
        idleUntil("wallet is not shown", () -> page(home) instanceof WalletFragment);
        home.findViewById(R.id.ivProfile).performClick();
        idleUntil("profile is not shown", () -> page(home) instanceof ProfileFragment);
        home.findViewById(R.id.ivNotification).performClick();
        // nextStarted consumes the started intent, so the messages check that follows sees only
        // its own screen.
        assertEquals(NotificationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // Hindi: the drawer and the current page (profile) are drawn again in Hindi
        Fragment before = page(home);
        home.findViewById(R.id.ivLocale).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.findViewById(R.id.tvHindi).performClick();
        idleUntil("the page is not drawn again", () -> page(home) instanceof ProfileFragment && page(home) != before);
        // Group 0's module name switching to Hindi shows the drawer was rebuilt with the new
        // language.
        assertEquals("मैच कार्यक्रम", ((DrawerItemModel) drawer.getExpandableListAdapter().getGroup(0)).getModule_name());
        home.findViewById(R.id.ivLocale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEnglish).performClick();
        // Idling lets the English switch finish before the drawer label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fixtures", ((DrawerItemModel) drawer.getExpandableListAdapter().getGroup(0)).getModule_name());

        // Back asks before leaving
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.CloseAppMsg), shadowOf(exit).getMessage().toString());
        // The positive button confirms leaving, and the activity then finishes.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void messageBadgeShowsTheCountAndRisesWithANewMessage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        TextView badge = home.findViewById(R.id.tvMessageCount);
        // The seed user has no unread message: get-message-count answers 0 and the badge hides
        idleUntil("the badge is not hidden", () -> badge.getVisibility() == View.GONE);

        // A new message (MyFirebaseMessagingService's "MyData"): the badge shows the raised count.
        // The count is static, and home screens left by earlier tests in this JVM hear the broadcast too.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("MyData"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(HomeActivity.messageCount >= 1);
        // The badge shows the current static count, whatever earlier tests left in it.
        assertEquals(String.valueOf(HomeActivity.messageCount), badge.getText().toString());
    }

    /** Taps a drawer entry; returns the page shown, the screen started or the message asked. */
    private static String click(HomeActivity home, ExpandableListView drawer, long packed) throws InterruptedException {
        Fragment before = page(home);
        // The last alert is remembered so that a new dialog can be told apart from one left by an
        // earlier entry.
        AlertDialog dialogBefore = ShadowAlertDialog.getLatestAlertDialog();
        drawer.performItemClick(null, drawer.getFlatListPosition(packed), 0);
        // An entry can start a screen, swap the page, or ask a question. Any one of the three ends
        // the wait.
        idleUntil("the entry did nothing", () -> page(home) != before || shadowOf(home).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != dialogBefore);
        // A started activity is checked first, because such an entry may leave the page unchanged.
        // getNextStartedActivity also consumes the intent, so the next entry starts clean.
        Intent started = shadowOf(home).getNextStartedActivity();
        if (started != null) {
            return started.getComponent().getClassName();
        }
        if (page(home) != before) {
            return page(home).getClass().getName();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        String message = shadowOf(dialog).getMessage().toString();
        // Dismissing the dialog keeps it from covering the entries tapped after it.
        dialog.dismiss();
        return message;
    }

    /**
     * Comparing class names lets activities, fragments and a message text share one list of
     * strings.
     */
    private static String name(Class<?> c) {
        return c.getName();
    }
}
