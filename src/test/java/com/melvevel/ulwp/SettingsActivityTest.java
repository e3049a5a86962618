/*
 * Robolectric tests of the settings screen built from the shipped settings file. Each test opens a
 * new settings activity and idles the main looper. It then acts on rows found by their titles and
 * checks the value in the galaxy3d.settings preferences, the row's view, and the last setting
 * message Unity received. Dialogs are reached through ShadowDialog and closed with their own
 * buttons, each followed by idle so that posted work runs. Ads and the consent dialog are also
 * checked here.
 */
package com.melvevel.ulwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.melvevel.ulwp.settings.items.SettingsBaseWidget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class SettingsActivityTest extends AppTestBase {
    private ActivityController<ULWPSettingsActivity> controller;
    private ULWPSettingsActivity activity;

    @Before
    public void openSettings() {
        // setup runs create, start and resume, and idle then runs work posted to the main looper,
        // such as showing the consent dialog.
        controller = Robolectric.buildActivity(ULWPSettingsActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void showsEveryItemOfTheShippedFileInItsCategory() {
        // The parent of the Galaxy title is the group of that category, so only the items listed
        // next are expected inside it.
        ViewGroup content = (ViewGroup) find(activity.getWindow().getDecorView(), "Galaxy").getParent();
        for (String title : new String[]{"Rotate the galaxy", "Stars", "Galaxy name"}) {
            assertNotNull(title, find(content, title));
        }
        // Each of these titles is shown in the window but not in the Galaxy group, which shows
        // that items are placed by category.
        for (String title : new String[]{"Appearance", "Quality", "Objects", "Star colour"}) {
            assertNull(title, find(content, title));
            assertNotNull(title, find(activity.getWindow().getDecorView(), title));
        }
        // The description is given in the file as an @string reference and must show as the
        // resource's text.
        assertNotNull("@string description", find(content, "The galaxy turns slowly"));
        ImageView icon = row("Rotate the galaxy").findViewById(android.R.id.icon);
        // The icon must hold a real bitmap, which shows that its file was loaded from the assets.
        assertNotNull("icon from assets", ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void titlesFollowTheDeviceLanguageWithEnglishAsFallback() {
        Locale locale = Locale.getDefault();
        try {
            // The default locale is changed before the activity is built so that titles are picked
            // in German. French has no titles, so it falls back to English. The finally block
            // restores the locale so that later tests are not affected.
            Locale.setDefault(Locale.GERMAN);
            View german = Robolectric.buildActivity(ULWPSettingsActivity.class).setup().get().getWindow().getDecorView();
            assertNotNull(find(german, "Galaxie"));
            assertNotNull(find(german, "Sterne"));
            Locale.setDefault(Locale.FRENCH);
            View french = Robolectric.buildActivity(ULWPSettingsActivity.class).setup().get().getWindow().getDecorView();
            assertNotNull(find(french, "Galaxy"));
        } finally {
            Locale.setDefault(locale);
        }
        SettingsBaseWidget widget = new SettingsBaseWidget();
        widget.setManager(ULWP.getSettingsManager());
        widget.setTitle("@string/settings_unknown");
        // An @string reference with no matching resource is shown exactly as written.
        assertEquals("@string/settings_unknown", widget.getCurrentTitle());
    }

    @Test
    public void checkBoxTapFlipsStoresAndTellsUnity() {
        View row = row("Rotate the galaxy");
        row.performClick();
        assertFalse(((CheckBox) row.findViewById(android.R.id.checkbox)).isChecked());
        assertEquals("false", stored("rotation"));
        assertEquals(UNITY_SETTING + "key&rotation&value&false&", lastUnityMessage());
    }

    @Test
    public void seekBarDragStoresTheValueBetweenMinAndMax() {
        SeekBar seekBar = row("Stars").findViewById(R.id.lwpSettings_seekbar);
        // With a default of 50, a progress of 40 and a maximum of 90, the bar counts from a
        // minimum of 10. A drag to 30 therefore stores 30 + 10 = 40.
        assertEquals(90, seekBar.getMax());
        assertEquals(40, seekBar.getProgress());
        // Calling the listener directly with fromUser true acts like a drag made by the user.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
        assertEquals("40", stored("starCount"));
        assertEquals(UNITY_SETTING + "key&starCount&value&40&", lastUnityMessage());
    }

    @Test
    public void textIsStoredOnOkAndKeptOnCancel() {
        editText("Andromeda", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Andromeda", stored("galaxyName"));
        assertEquals(UNITY_SETTING + "key&galaxyName&value&Andromeda&", lastUnityMessage());

        // Cancel leaves the stored value alone and sends nothing, so the last Unity message is
        // still the one for Andromeda.
        editText("Whirlpool", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Andromeda", stored("galaxyName"));
        assertEquals(UNITY_SETTING + "key&galaxyName&value&Andromeda&", lastUnityMessage());
    }

    @Test
    public void listsStoreTheChosenValuesOnOk() {
        pickInList("Quality", "High");
        // A single choice is stored as a one-element list: high followed by the separator.
        assertEquals("high,", stored("quality"));
        assertEquals(UNITY_SETTING + "key&quality&value&high%2C&", lastUnityMessage());

        // Objects allows several choices: from the default planets, picking Comets adds it
        // (planets,comets,) and picking Planets again removes it (comets,).
        pickInList("Objects", "Comets");
        assertEquals("planets,comets,", stored("objects"));
        pickInList("Objects", "Planets");
        assertEquals("comets,", stored("objects"));
        assertEquals(UNITY_SETTING + "key&objects&value&comets%2C&", lastUnityMessage());

        // A stored value that matches no option must not stop the dialog from opening, and picking
        // Low replaces it completely.
        ULWP.getSettingsManager().setValue("quality", "an option no longer offered,");
        pickInList("Quality", "Low");
        assertEquals("low,", stored("quality"));
    }

    @Test
    public void colourPickedOnTheRingIsStoredOnOkAndKeptOnCancel() {
        // Straight below the centre of the ring lies the blend of magenta and blue.
        int violet = 0xFF8000FF;
        pickColourBelowTheCentre(R.id.ulwp_dialogColorPicker_buttonOK);
        assertEquals(String.valueOf(violet), stored("starColor"));
        View swatch = row("Star colour").findViewById(android.R.id.icon2);
        assertEquals(violet, ((ColorDrawable) swatch.getBackground()).getColor());
        assertEquals(UNITY_SETTING + "key&starColor&value&" + violet + "&", lastUnityMessage());

        // Restoring defaults first puts starColor back to #FFD700, so the cancelled pick below can
        // be told apart from the violet stored above.
        restoreDefaults(AlertDialog.BUTTON_POSITIVE);
        pickColourBelowTheCentre(R.id.ulwp_dialogColorPicker_buttonCancel);
        assertEquals(String.valueOf(Color.parseColor("#FFD700")), stored("starColor"));
        assertEquals(Color.parseColor("#FFD700"), ((ColorDrawable) swatch.getBackground()).getColor());
    }

    @Test
    public void restoreDefaultsResetsEveryItemOnYesOnly() {
        row("Rotate the galaxy").performClick();
        pickInList("Objects", "Comets");
        // Answering No keeps both changes, and the count taken next lets the test measure what Yes
        // sends.
        restoreDefaults(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("false", stored("rotation"));
        int sent = unityMessages().size();

        restoreDefaults(AlertDialog.BUTTON_POSITIVE);
        assertEquals("true", stored("rotation"));
        assertTrue(((CheckBox) row("Rotate the galaxy").findViewById(android.R.id.checkbox)).isChecked());
        assertEquals("50", stored("starCount"));
        assertEquals("Milky Way", stored("galaxyName"));
        assertEquals("medium,", stored("quality"));
        assertEquals("planets,", stored("objects"));
        assertEquals(String.valueOf(Color.parseColor("#FFD700")), stored("starColor"));
        // Yes sends one message for each of the six settings, including the ones whose values did
        // not change, such as starCount and galaxyName.
        assertEquals(sent + 6, unityMessages().size());
        assertTrue(unityMessages().contains(UNITY_SETTING + "key&objects&value&planets%2C&"));
    }

    @Test
    public void settingsShowNoBannerAndAnInterstitialOnAUserAction() {
        assertNull(find(activity.getWindow().getDecorView(), AdView.class, null));
        assertFalse(logged("Ads").contains("interstitial ca-app-pub-0000000000000000/1111111111 shown"));
        pickInList("Quality", "Low");
        assertTrue(logged("Ads").contains("interstitial ca-app-pub-0000000000000000/1111111111 shown"));
    }

    @Test
    public void consentIsAskedUntilItIsAccepted() {
        // Each test starts with no stored consent, so opening settings shows the consent dialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(activity.getString(R.string.apppolicies_consentTitle), shadowOf(consent).getTitle());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(consent.isShowing());

        // Forgetting the manager makes the next activity build a new one, which finds the stored
        // consent; the latest dialog is therefore still the old one.
        forgetConsentManager();
        Robolectric.buildActivity(ULWPSettingsActivity.class).setup();
        idle();
        assertSame("no second consent dialog", consent, ShadowDialog.getLatestDialog());
    }

    private void restoreDefaults(int answer) {
        activity.findViewById(R.id.lwpSettings_restoreDefaultSettingsBtn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        idle();
    }

    /**
     * Opens the picker, touches its ring at the horizontal centre of the bottom edge, then closes
     * it with the given button.
     */
    private void pickColourBelowTheCentre(int button) {
        row("Star colour").performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View ring = ((ViewGroup) picker.findViewById(R.id.ulwp_dialogColorPicker_content)).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // Using height minus 1 keeps the point inside the ring's bounds, since the bottom row of
        // pixels is at height minus 1.
        float x = ring.getWidth() / 2f, y = ring.getHeight() - 1f;
        // A down followed by a move at the same point makes the ring take the touched colour
        // before the button is pressed.
        ring.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        picker.findViewById(button).performClick();
        idle();
    }

    private void editText(String text, int button) {
        row("Galaxy name").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = find(dialog.getWindow().getDecorView(), EditText.class, null);
        // Only the class bits are compared, so flags added to the input type do not matter.
        assertEquals("a text keyboard", InputType.TYPE_CLASS_TEXT, editText.getInputType() & InputType.TYPE_MASK_CLASS);
        editText.setText(text);
        dialog.getButton(button).performClick();
        idle();
    }

    private void pickInList(String list, String option) {
        row(list).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout options = dialog.findViewById(R.id.lwpSettings_listLayout);
        // The option's text is inside its row, so clickable walks up to the row that takes the
        // click.
        clickable(find(options, option)).performClick();
        // android.R.id.button1 is the positive button, so the choice is stored at this point.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    // ---- helpers

    private View row(String title) {
        // Searching only inside the settings layout keeps dialogs, the banner and category titles
        // with the same text from matching.
        return clickable(find(activity.findViewById(R.id.lwpSettings_layout), title));
    }

    /** The row that holds the view: the one that takes clicks, or holds the seek bar. */
    private static View clickable(View view) {
        // The seek bar's row takes no clicks, so the search also stops at the ancestor that holds
        // the seek bar.
        while (!view.hasOnClickListeners() && view.findViewById(R.id.lwpSettings_seekbar) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String stored(String key) {
        // Settings are stored as strings in this file, and a key that was never written reads as
        // null.
        return activity.getSharedPreferences("galaxy3d.settings", Context.MODE_PRIVATE).getString(key, null);
    }
}
