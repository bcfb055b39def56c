/*
 * Drives ChapterDetailActivity directly with CHAPTER and PAGE extras and checks the title, the
 * page image, Prev and Next across chapter bounds, horizontal swipes, and the play button with its
 * MediaPlayer lifecycle. The helpers read state back: title from TitleLabel, and shown from the
 * resource id that Robolectric records for a drawable. setUp registers audio before every test,
 * because the page screen creates its player from raw resources.
 */
package com.mibera.sanskrit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibera.sanskrit.AppHost;
import com.mibera.sanskrit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChapterDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        // Repeated before each test because Robolectric resets shadow state between tests, and
        // without it MediaPlayer.create gives null.
        AppHost.registerAudio();
    }

    /** Opens the page screen with the extras that the list screens pass. */
    private static ActivityController<ChapterDetailActivity> open(int chapter, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterDetailActivity.class)
                .putExtra("CHAPTER", chapter).putExtra("PAGE", page);
        // setup brings the activity to resumed state, so onCreate has already read both extras.
        return Robolectric.buildActivity(ChapterDetailActivity.class, intent).setup();
    }

    private static String title(ChapterDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.TitleLabel)).getText().toString();
    }

    private static int shown(ChapterDetailActivity activity, int id) {
        // getCreatedFromResId gives the id the drawable was loaded from, so images can be compared
        // as resource ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePageImageAndTitle() {
        ChapterDetailActivity verbs = open(4, 3).get();
        assertEquals("4. Verbs (3 of 15)", title(verbs));
        assertEquals(R.drawable.tys4_3, shown(verbs, R.id.ChapterDetail));
        // Chapters 13 and 14 show no number prefix, and chapter 14's title keeps its two spaces as
        // the strings stand.
        assertEquals("Appendix: Conjugations (40 of 115)", title(open(13, 40).get()));
        assertEquals("Dhatupatha  (5 of 237)", title(open(14, 5).get()));
    }

    @Test
    public void prevAndNextCrossChaptersAndStopAtTheBounds() {
        ChapterDetailActivity activity = open(4, 15).get();
        // From page 15 of 15 in chapter 4, Next crosses into page 1 of chapter 5.
        activity.findViewById(R.id.NextButton).performClick();
        assertEquals("5. Prepositions (1 of 5)", title(activity));
        assertEquals(R.drawable.tys5_1, shown(activity, R.id.ChapterDetail));
        activity.findViewById(R.id.PrevButton).performClick();
        assertEquals("4. Verbs (15 of 15)", title(activity));

        // The first three pages have Prev disabled, the next three have Next disabled, and the
        // last three have both enabled. So chapters 13 and 14 each stop at both ends, and chapter
        // 12 ends the chained chapters: for example, i = 4 is page 115 of chapter 13, with Prev
        // enabled and Next disabled.
        int[][] pages = {{1, 1}, {13, 1}, {14, 1}, {12, 12}, {13, 115}, {14, 237}, {12, 1}, {13, 2}, {1, 7}};
        for (int i = 0; i < pages.length; i++) {
            ChapterDetailActivity page = open(pages[i][0], pages[i][1]).get();
            assertEquals(i >= 3, page.findViewById(R.id.PrevButton).isEnabled());
            assertEquals(i < 3 || i >= 6, page.findViewById(R.id.NextButton).isEnabled());
        }
    }

    private static void fling(View view, float dx, float dy) {
        // The down, mid-way move and up events are spread over 60 ms so the gesture detector sees
        // movement and speed, and the gesture starts at (200, 300).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }

    @Test
    public void horizontalFlingTurnsThePage() {
        ChapterDetailActivity activity = open(4, 3).get();
        View image = activity.findViewById(R.id.ChapterDetail);
        // A leftward swipe of 150 turns forward from page 3 to 4, and the two rightward swipes
        // below turn back to 2, even with a 10 px vertical drift.
        fling(image, -150, 0);
        assertEquals(4, activity.getPageNum());
        fling(image, 150, 10);
        fling(image, 150, 0);
        assertEquals(2, activity.getPageNum());
        // The short 50 px swipe and the mostly vertical one are both expected to leave the page
        // unchanged.
        fling(image, -50, 0);
        fling(image, -100, 300);
        assertEquals(2, activity.getPageNum());
        assertEquals("4. Verbs (2 of 15)", title(activity));
    }

    @Test
    public void playButtonFollowsThePageAudio() {
        // Page 3 of chapter 2 has audio, so the play button starts visible with the sound icon.
        ActivityController<ChapterDetailActivity> controller = open(2, 3);
        ChapterDetailActivity activity = controller.get();
        View play = activity.findViewById(R.id.PlayPauseButton);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(R.drawable.sound, shown(activity, R.id.PlayPauseButton));
        play.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, shown(activity, R.id.PlayPauseButton));
        play.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.sound, shown(activity, R.id.PlayPauseButton));
        play.performClick();
        // Idling one second lets the simulated playback reach completion, so this relies on the
        // registered duration of this page's audio being at most one second; completion resets the
        // icon to sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.sound, shown(activity, R.id.PlayPauseButton));

        MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(R.id.NextButton).performClick();
        activity.findViewById(R.id.NextButton).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        // Moving two pages on ends the first player, and the button stays visible because that
        // page also has audio.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.PrevButton).performClick();
        }
        // Three steps back reach page 2 of chapter 2, which has no audio, so the button is hidden.
        assertEquals(View.GONE, play.getVisibility());
        controller.destroy();
        // Destroying the activity also ends whichever player is current.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }
}
