/*
 * Checks the options menu on both the chapter list and a page screen. About opens a dialog with a
 * linked address that OK dismisses. Share and Send each start a chooser that wraps an ACTION_SEND
 * intent. screens opens chapter 1's first page by tapping row 0, and every test loops over both
 * screens, so each screen must handle the same menu items.
 */
package com.mibera.sanskrit.ui;

import static com.mibera.sanskrit.ui.ChapterListActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Window;
import android.widget.TextView;

import com.mibera.sanskrit.AppHost;
import com.mibera.sanskrit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    /** The chapter list, and the page screen opened from it. */
    private static Activity[] screens() throws Exception {
        Activity list = AppHost.launch();
        tap(list, 0);
        // next consumes the intent that tap left queued, so chosen later sees only the intent
        // started by the menu action.
        return new Activity[] {list, AppHost.next(list)};
    }

    /** Selects an item of the options menu that the screen puts in its action bar. */
    private static void select(Activity activity, int item) {
        // This invokes the menu item as if it were picked from the options panel, reaching the
        // activity's item handler without opening any menu UI.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
    }

    private static Intent chosen(Activity activity, String title) {
        // Each activity's shadow keeps its own queue, so each loop pass reads only the chooser
        // that its screen started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    @Test
    public void aboutShowsTheLinkedAddressAndOkClosesIt() throws Exception {
        for (Activity activity : screens()) {
            select(activity, R.id.about);
            // getLatestDialog returns the newest dialog, so on the second pass it is the page
            // screen's dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView text = dialog.findViewById(R.id.aboutText);
            assertTrue(text.getText().toString().contains("Example Studio"));
            // The text must be a Spanned with a URLSpan, that is, a real link, and only the first
            // link is checked.
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
            assertEquals("http://www.studio.example", links[0].getURL());
            dialog.findViewById(R.id.aboutOk).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void shareOffersATextMessage() throws Exception {
        for (Activity activity : screens()) {
            select(activity, R.id.share);
            Intent intent = chosen(activity, "Share with...");
            assertEquals("text/plain", intent.getType());
            assertEquals("Excellent Sanskrit Primer Android App!", intent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Check out this Sanskrit Primer app on Android: http://www.studio.example",
                    intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void sendOffersAMailToTheAppsAddress() throws Exception {
        for (Activity activity : screens()) {
            select(activity, R.id.send);
            Intent intent = chosen(activity, "Send mail with...");
            assertEquals("message/rfc822", intent.getType());
            // EXTRA_EMAIL must be a String array, here holding exactly one address.
            assertArrayEquals(new String[] {"primer@studio.example"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Sanskrit Primer Android app", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
