/*
 * Checks the launcher screen. It should list one row per ChapterData chapter, each shown by the
 * chapter's toString. Tapping a chapter without sections should start ChapterDetailActivity at
 * page 1, while chapters 13 and 14 should start SectionListActivity with only a CHAPTER extra. tap
 * is also imported by the other screen tests, and it leaves the started intent queued so that
 * AppHost.next can open it.
 */
package com.mibera.sanskrit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mibera.sanskrit.AppHost;
import com.mibera.sanskrit.R;
import com.mibera.sanskrit.model.ChapterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterListActivityTest {
    /** Taps the row at position, as a user does. */
    static Intent tap(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        // A fresh row view from the adapter is enough, because performItemClick only hands it,
        // with the position as both position and id, to the list's click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // peek rather than get leaves the intent queued, so AppHost.next can still consume it
        // afterwards.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void launcherListsTheFourteenChapters() throws Exception {
        Activity activity = AppHost.launch();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(14, list.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.rowLabel);
            // Rows must keep adapter order, so row i shows chapters[i].
            assertEquals(ChapterData.chapters[i].toString(), row.getText().toString());
        }
        assertEquals("4. Verbs (Kriya/Tinanta)", ChapterData.chapters[3].toString());
        // Chapters 13 and 14 are indented by four spaces and carry no number.
        assertEquals("    Appendix", ChapterData.chapters[12].toString());
        assertEquals("    Verbal Roots (Dhatupatha)", ChapterData.chapters[13].toString());
    }

    @Test
    public void tappingAChapterWithoutSectionsOpensItsFirstPage() throws Exception {
        Activity list = AppHost.launch();
        Intent intent = tap(list, 3);
        assertEquals(ChapterDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of matching.
        assertEquals(4, intent.getIntExtra("CHAPTER", 0));
        assertEquals(1, intent.getIntExtra("PAGE", 0));
        Activity page = AppHost.next(list);
        assertEquals("4. Verbs (1 of 15)", ((TextView) page.findViewById(R.id.TitleLabel)).getText().toString());
    }

    @Test
    public void tappingChapterThirteenOrFourteenOpensItsSectionList() throws Exception {
        // Each chapter gets a fresh launcher screen, and tap takes the zero-based row, so chapter
        // 13 is row 12.
        for (int chapter = 13; chapter <= 14; chapter++) {
            Activity list = AppHost.launch();
            Intent intent = tap(list, chapter - 1);
            assertEquals(SectionListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(chapter, intent.getIntExtra("CHAPTER", 0));
            assertFalse(intent.hasExtra("PAGE"));
            Activity sections = AppHost.next(list);
            // The section screen's header shows the chapter's short title.
            assertEquals(ChapterData.chapters[chapter - 1].getShortTitle(),
                    ((TextView) sections.findViewById(R.id.listHeader)).getText().toString());
        }
    }
}
