/*
 * Checks the profile page and the edit-profile screen of the seed user. The profile test reads the
 * playing history, shares the invite code, removes the photo, then edits and saves the profile. It
 * checks that the saved values come back from the server, and that the stored gender matches under
 * Hindi too. Two shorter tests check the latest birth date the date picker allows and the server's
 * refusal of a taken user name. Stored values are read and set through AppSharePrefs, and dialogs
 * are found through ShadowDialog.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorex.fragments.ProfileFragment;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Profile: playing history, avatar, sharing the invite code; edit profile, the 18-or-older birth date, a taken user name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInTest {

    @Test
    public void profileShowsHistoryAvatarInviteAndTheEditedValuesComeBack() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        home.findViewById(R.id.ivProfile).performClick();
        idleUntil("no profile", () -> page(home) instanceof ProfileFragment);
        View profile = page(home).getView();
        // playing-history: the seed user's joined contests
        idleUntil("no playing history", () -> !text(profile, R.id.tvContestValue).isEmpty());
        assertEquals("BoundaryBaba", text(profile, R.id.tvUserName));
        assertTrue(Integer.parseInt(text(profile, R.id.tvContestValue)) > 0);

        // Sharing the invite code through WhatsApp
        profile.findViewById(R.id.imgWhatsUp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // The share intent is aimed at one fixed package, and its text contains the user's invite
        // code.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BABA22"));

        // The avatar: the user has a photo, so the sheet offers to update it from Facebook or remove it
        profile.findViewById(R.id.imgAvtar).performClick();
        idleUntil("no photo sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogSheet);
        // The sheet's rows are created later than the dialog, so the wait is for both of its two
        // rows.
        idleUntil("no photo options", () -> options.getChildCount() == 2);
        assertEquals(home.getString(R.string.Remove_Photo), ((TextView) options.getChildAt(1).findViewById(R.id.text_view)).getText().toString());
        options.performItemClick(options.getChildAt(1), 1, 1);
        // Removing clears the stored avatar_pic and closes the sheet; the wait needs both.
        idleUntil("the photo was not removed", () -> AppSharePrefs.getInstance().readStringInSPrefs(home, "avtar_pic").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());

        // Edit profile
        profile.findViewById(R.id.imEditProfile).performClick();
        Intent toEdit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), toEdit.getComponent().getClassName());
        // The screen asks for the states and the profile at once: the profile's answer stores the e-mail again
        AppSharePrefs.setStringPreferences(home, "email", "");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, toEdit).setup().get();
        // The wait covers both requests: the state popup exists once the states arrive, and the
        // e-mail is stored again once the profile arrives.
        idleUntil("no states or profile", () -> edit.popupWindowState != null && !edit.findViewById(R.id.loading).isShown()
                && !AppSharePrefs.getStringPreferences(home, "email").isEmpty());
        // The name has never been changed, so its field is open
        assertTrue(edit.findViewById(R.id.edName).isEnabled());
        type(edit, R.id.edName, "BabaBoundary");
        edit.findViewById(R.id.datePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, so MARCH is 2, and the field is expected to show 2000-03-05.
        picker.updateDate(2000, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("no birth date", () -> "2000-03-05".equals(text(edit, R.id.edDob)));
        edit.findViewById(R.id.tvFemale).performClick();
        type(edit, R.id.edAddress, "12 Marina Road");
        type(edit, R.id.edPinCode, "641001");
        // The state list, then that state's cities
        edit.findViewById(R.id.edSelectState).performClick();
        // Picking state 1 selects Tamil Nadu and brings that state's cities, with Chennai placed
        // in the city field before any city is chosen.
        edit.popupWindowState.performItemClick(1);
        idleUntil("no cities", () -> edit.popupWindowCity != null);
        assertEquals("Tamil Nadu", text(edit, R.id.edSelectState));
        assertEquals("Chennai", text(edit, R.id.edCity));
        edit.findViewById(R.id.edCity).performClick();
        edit.popupWindowCity.performItemClick(1);
        assertEquals("Coimbatore", text(edit, R.id.edCity));
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        idleUntil("the profile was not saved", edit::isFinishing);
        assertEquals("Your profile has been updated.", ShadowToast.getTextOfLatestToast());

        // Back on the profile, and again in the edit screen from the server
        shadowOf(home).receiveResult(toEdit, Activity.RESULT_CANCELED, null);
        assertEquals("BabaBoundary", text(profile, R.id.tvUserName));
        assertEquals("Coimbatore", text(profile, R.id.tvCityName));
        // A fresh screen with no intent loads everything from the server again, so each assert
        // below checks what was saved.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        idleUntil("no profile", () -> !again.findViewById(R.id.loading).isShown());
        assertEquals("BabaBoundary", text(again, R.id.edName));
        // Changed once, the name is locked
        assertFalse(again.findViewById(R.id.edName).isEnabled());
        assertEquals("2000-03-05", text(again, R.id.edDob));
        assertEquals("12 Marina Road", text(again, R.id.edAddress));
        assertEquals("641001", text(again, R.id.edPinCode));
        assertEquals("Tamil Nadu", text(again, R.id.edSelectState));
        assertEquals("Coimbatore", text(again, R.id.edCity));
        // The gender field holds the localised female string, not the raw value the server stores.
        assertEquals(again.getString(R.string.female), again.gender);
        // In Hindi, the profile saved in English is still female
        Language.setLanguage(home, Language.HINDI);
        EditProfileActivity hindi = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        idleUntil("no profile", () -> !hindi.findViewById(R.id.loading).isShown());
        // Under Hindi the same saved profile maps to the Hindi word for female.
        assertEquals("महिला", hindi.gender);
    }

    @Test
    public void birthDateCanBeNoLaterThanEighteenYearsAgo() throws Exception {
        logIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.datePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar eighteen = Calendar.getInstance();
        eighteen.add(Calendar.YEAR, -18);
        // The max date must fall in the one-day window after 18 years and one day ago and no later
        // than 18 years ago.
        long maxDate = picker.getDatePicker().getMaxDate();
        assertTrue(maxDate <= eighteen.getTimeInMillis());
        eighteen.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(maxDate > eighteen.getTimeInMillis());
    }

    @Test
    public void aUserNameAnotherPlayerHasIsRefusedWithTheServersMessage() throws Exception {
        logIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The edit waits for the loaded name and the states, so the update starts from a full
        // form.
        idleUntil("no profile", () -> "BoundaryBaba".equals(text(edit, R.id.edName)) && edit.popupWindowState != null);
        type(edit, R.id.edName, "YorkerQueen");
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        idleUntil("no message", () -> ShadowDialog.getLatestDialog() != null
                && "This user name is already taken.".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        // The screen stays open after the refusal.
        assertFalse(edit.isFinishing());
    }
}
