/*
 * Drives the prediction quiz from a push message to the leaderboard. A type-5 push makes the
 * messaging service start the question dialog activity. Backing out of that dialog closes it,
 * while Play now opens HomeActivity on the prediction page. There the test answers, changes the
 * answer, moves to last week and opens the leaderboard, whose seed data it trims to check a short
 * podium. The steps depend on each other's state, so their order matters.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrorex.fragments.PredictionFragment;
import com.melrorex.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Prediction quiz: the question dialog a push opens, weeks and days, answering and changing an answer, the leaderboard, rules. */
@RunWith(RobolectricTestRunner.class)
public class PredictionTest extends StandInTest {

    @Test
    public void pushedQuestionOpensTheQuizWhereTheUserAnswersAndSeesTheLeaderboard() throws Exception {
        logIn();
        // A "prediction question" push starts the dialog from the service
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("type", "5").putExtra("message", "A new question is live").putExtra("prediction", "Today's question is live!");
        // Starting the service with the push intent runs its message handling, which starts the
        // dialog activity from the application context.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Intent toDialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PredicitonQuestionDialogActivity.class.getName(), toDialog.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, so its presence
        // is checked.
        assertTrue((toDialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Back closes the question and the screen under it
        PredicitonQuestionDialogActivity skipped = Robolectric.buildActivity(PredicitonQuestionDialogActivity.class, toDialog).setup().get();
        // Back is sent to the dialog, and the looper is idled so the posted close work runs before
        // isFinishing is read.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(skipped.isFinishing());
        // A second activity is built from the same intent to get a fresh dialog for the Play now
        // path.
        PredicitonQuestionDialogActivity question = Robolectric.buildActivity(PredicitonQuestionDialogActivity.class, toDialog).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Today's question is live!", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        dialog.findViewById(R.id.btnPlayNow).performClick();
        Intent toHome = shadowOf(question).getNextStartedActivity();
        // The screenName extra tells HomeActivity which page to open.
        assertEquals("PredictionFragment", toHome.getStringExtra("screenName"));

        // "Play now": the home screen opens on the quiz
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        idleUntil("no quiz", () -> page(home) instanceof PredictionFragment);
        View quiz = page(home).getView();
        TabLayout days = quiz.findViewById(R.id.dayTabs);
        // The day tabs cover the seven days of a week.
        assertEquals(7, days.getTabCount());

        idleUntil("no question", () -> quiz.findViewById(R.id.questionLayout).getVisibility() == View.VISIBLE);
        assertTrue(text(quiz, R.id.tvQuestion).startsWith("Will "));
        // Answer with the first option and submit
        quiz.findViewById(R.id.option1).performClick();
        quiz.findViewById(R.id.tvSubmit).performClick();
        // After submitting option 1 its count reads 1, and the toast confirms the save.
        idleUntil("the answer was not saved", () -> "1".equals(text(quiz, R.id.tvOptionCount1)));
        assertEquals("Your answer has been saved.", ShadowToast.getTextOfLatestToast());
        // Change it to the second: the app asks first
        quiz.findViewById(R.id.option2).performClick();
        quiz.findViewById(R.id.tvSubmit).performClick();
        // Changing an existing answer first asks for confirmation, and only the positive button
        // sends the change.
        AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the answer was not changed", () -> "1".equals(text(quiz, R.id.tvOptionCount2)));
        // The vote moves: option 2 goes to 1 and option 1 drops back to 0.
        assertEquals("0", text(quiz, R.id.tvOptionCount1));

        // Last week: its first day, locked
        quiz.findViewById(R.id.imgPreviousArrow).performClick();
        // The previous arrow lands on the first day tab, and the timer reads Locked once that
        // day's question has loaded.
        idleUntil("no last week", () -> days.getSelectedTabPosition() == 0 && quiz.findViewById(R.id.questionLayout).getVisibility() == View.VISIBLE
                && home.getString(R.string.Locked).equals(text(quiz, R.id.tvTimer)));
        // A locked question takes no answers, so its options carry no click listeners.
        assertTrue(!quiz.findViewById(R.id.option1).hasOnClickListeners());

        // The weekly leaderboard of the week shown
        quiz.findViewById(R.id.rlLeaderboard).performClick();
        Intent toBoard = shadowOf(home).getNextStartedActivity();
        // The leaderboard intent carries 0 as predictionWeek for the week navigated back to.
        assertEquals("0", toBoard.getStringExtra("predictionWeek"));
        QuizLeaderBoardActivity board = Robolectric.buildActivity(QuizLeaderBoardActivity.class, toBoard).setup().get();
        idleUntil("no leaderboard", () -> "Boundary Baba".equals(text(board.getWindow().getDecorView(), R.id.tvFirstPlayerName)));
        // This week, with fewer than three on the board: the third place stays empty
        JsonArray ranked = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonArray("quiz_board");
        // Removes entries from index 1 onwards until one is left, so a board of 5 loses 4 entries.
        while (ranked.size() > 1) {
            ranked.remove(1);
        }
        board.findViewById(R.id.tvThisWeek).performClick();
        // With one entry on the board, the third place is filled with NA.
        idleUntil("no short podium", () -> "NA".equals(text(board.getWindow().getDecorView(), R.id.tvThirdPlayerName)));
        assertEquals("Boundary Baba", text(board.getWindow().getDecorView(), R.id.tvFirstPlayerName));
        // The leaderboard is left before its reply comes
        synchronized (server) {
            // A second leaderboard is created and taken down while the server object's monitor is
            // held by the test.
            Robolectric.buildActivity(QuizLeaderBoardActivity.class, toBoard).setup().pause().stop().destroy();
        }
        // The sleep and idle let any late reply arrive and its callback run after the activity is
        // destroyed, before the test goes on.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The rules
        quiz.findViewById(R.id.llRuleLayout).performClick();
        assertEquals(RuleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
