/*
 * Exercises the more section for a signed-in user. It checks the hall of fame podium and its paged
 * list, including paging while offline and while the server is stopped, and the podium when fewer
 * than three people are famous. It also checks that each more-menu row opens the fragment its
 * drawer item shows, and that feedback is sent with a camera photo or refused without a
 * description. The server's seed object is edited in place by reflection to shorten the hall of
 * fame. A camera result is simulated by writing a bitmap to the path the app chose and delivering
 * RESULT_OK.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrorex.fragments.HallOfFameFragment;
import com.melrorex.fragments.InviteFriendFragment;
import com.melrorex.fragments.MoreFragment;
import com.melrorex.fragments.PointSystemFragment;
import com.melrorex.fragments.WebViewFragment;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/** Hall of fame with paging; the more menu from the drawer and its rows; feedback with a picture, and without a description. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends StandInTest {

    @Test
    public void hallOfFamePagesAndFeedbackWithAPictureFromTheMoreMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();

        // Hall of fame: the podium and the first page; scrolling to its end loads the next page
        View fame = show(home, NavigationEnum.HALLOFFAME.getId(), HallOfFameFragment.class);
        ListView list = fame.findViewById(R.id.winnerBreakupListView);
        // The first page fills 25 rows after the podium; the later wait for 28 shows that the
        // second page adds three.
        idleUntil("no hall of fame", () -> list.getAdapter() != null && list.getAdapter().getCount() == 25);
        assertEquals("Sultan of Spin", ((TextView) fame.findViewById(R.id.tvFirstPlayerName)).getText().toString());
        // The list starts after the podium's three, at rank 4
        View fourth = list.getAdapter().getView(0, null, list);
        assertEquals("4", text(fourth, R.id.tvRanking));
        assertEquals("Captain Cool", text(fourth, R.id.tvPlayerName));
        // The scroll listener is driven by hand: a touch-scroll state comes first, then onScroll
        // calls whose first visible row plus visible count reach the total of 25 (20 + 5, 21 + 4,
        // 22 + 3), each of which asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Offline, then with the server down: the podium and rows stay, and the page is asked again
        whileOffline(home, () -> {
            // While offline, the request is not sent, and the no-connection dialog appears
            // instead.
            scroll.onScroll(list, 20, 5, 25);
            assertEquals(home.getString(R.string.CheckInternetConnection), dialogMessage());
        });
        // With the server stopped, the request fails with a NoRecordFound toast, and both the 25
        // rows and the podium must keep what they showed.
        server.stop();
        scroll.onScroll(list, 21, 4, 25);
        idleUntil("no failure", () -> home.getString(R.string.NoRecordFound).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("Sultan of Spin", text(fame, R.id.tvFirstPlayerName));
        server.start();
        // After the restart, the same end-of-list scroll asks again and brings the second page,
        // which shows that the offline and failed attempts did not block a retry.
        scroll.onScroll(list, 22, 3, 25);
        idleUntil("no second page", () -> list.getAdapter().getCount() == 28);

        // Only two in the hall of fame: the third place stays empty
        JsonArray famous = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonArray("hall_of_fame");
        while (famous.size() > 2) {
            famous.remove(2);
        }
        // The page is shown again so that it requests the shortened list; with no third entry, the
        // third podium name shows NA.
        View few = show(home, NavigationEnum.HALLOFFAME.getId(), HallOfFameFragment.class);
        idleUntil("no short podium", () -> "Boundary Baba".equals(text(few, R.id.tvSecondPlayerName)));
        assertEquals("NA", text(few, R.id.tvThirdPlayerName));

        // The more menu, from its entry in the drawer's More group
        tapLastInDrawerGroup(home, home.getString(R.string.More));
        // The more menu is opened from the last item of the drawer's More group, and show then
        // checks that MoreFragment is on screen.
        View more = show(home, -1, MoreFragment.class);

        // Feedback with a picture taken by the camera
        more.findViewById(R.id.rlFeedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Camera and storage permissions are granted on the application before the add-image tap,
        // which opens a dialog listing two photo options.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.addImageContainer).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogSheet);
        // The test waits for the dialog's two rows, and row 0 must start an image-capture intent.
        idleUntil("no photo options", () -> options.getChildCount() == 2);
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent toCamera = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
        // The camera app writes the photo where the app asked
        try (FileOutputStream photo = new FileOutputStream(Utils.fileName)) {
            // An 8 by 8 PNG is written to Utils.fileName before the result is delivered, so the
            // file exists when the app handles RESULT_OK and shows the attachment.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(feedback).receiveResult(toCamera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.attachmentLayout).getVisibility());
        feedback.findViewById(R.id.issues).performClick();
        type(feedback, R.id.edTxtIssueDescription, "The scorecard froze in the second innings.");
        feedback.findViewById(R.id.txtSubmit).performClick();
        idleUntil("the feedback was not sent", () -> "Thank you for your feedback.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the attachment is cleared, and attachmentLayout goes from
        // VISIBLE back to GONE.
        assertEquals(View.GONE, feedback.findViewById(R.id.attachmentLayout).getVisibility());
    }

    @Test
    public void moreMenuRowsOpenWhatTheDrawerItemsOfTheSameNameOpen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // Each row holds the view id to click, the fragment class it must open, and either null or
        // the string id that Constant.Type must then hold.
        Object[][] rows = {
                {R.id.rlReferFriends, InviteFriendFragment.class, null},
                {R.id.rlFantasyPoint, PointSystemFragment.class, null},
                {R.id.rlHowToPlay, WebViewFragment.class, R.string.HowToPlay},
                {R.id.rlLegality, WebViewFragment.class, R.string.Legality},
                {R.id.rlAboutUs, WebViewFragment.class, R.string.AboutUs},
                {R.id.rlFAQ, WebViewFragment.class, R.string.FAQ},
        };
        for (Object[] row : rows) {
            // The menu is shown again on each pass because the previous click replaced it with
            // another page.
            View more = show(home, NavigationEnum.MORE.getId(), MoreFragment.class);
            more.findViewById((Integer) row[0]).performClick();
            // The unchecked cast holds because column 1 of the table contains only Fragment
            // subclasses.
            @SuppressWarnings("unchecked") Class<? extends Fragment> opened = (Class<? extends Fragment>) row[1];
            show(home, -1, opened);
            if (row[2] != null) {
                // The four WebViewFragment rows differ only in Constant.Type, so that static value
                // is what tells them apart.
                assertEquals(home.getString((Integer) row[2]), Constant.Type);
            }
        }
    }

    @Test
    public void feedbackWithoutADescriptionAsksForOne() throws Exception {
        // The intent that logIn returns is not used, and FeedbackActivity is built without one.
        logIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.issues).performClick();
        feedback.findViewById(R.id.txtSubmit).performClick();
        // Submitting with no description shows an alert, whose text is read from
        // android.R.id.message; the wait repeats until such a dialog exists.
        idleUntil("no message", () -> ShadowDialog.getLatestDialog() != null && feedback.getString(R.string.EnterIssueDescription).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }
}
