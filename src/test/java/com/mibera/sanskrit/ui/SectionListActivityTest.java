/*
 * Opens each section list from the launcher by tapping the chapter row, then checks it. Chapter 13
 * must show eight text rows matching its sections' toString. Chapter 14 must show 42 image rows
 * drawn from the drawables roots_section_1 to roots_section_42. Tapping a section must start
 * ChapterDetailActivity at that section's start page.
 */
package com.mibera.sanskrit.ui;

import static com.mibera.sanskrit.ui.ChapterListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mibera.sanskrit.AppHost;
import com.mibera.sanskrit.R;
import com.mibera.sanskrit.model.ChapterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionListActivityTest {
    /** Opens the section list of a chapter from the launcher screen. */
    private static Activity sectionsOf(int chapter) throws Exception {
        Activity list = AppHost.launch();
        tap(list, chapter - 1);
        // next consumes the intent that tap left queued and builds that activity.
        return AppHost.next(list);
    }

    @Test
    public void appendixListsItsEightSectionsAsText() throws Exception {
        ListView list = sectionsOf(13).findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(8, adapter.getCount());
        for (int i = 0; i < 8; i++) {
            TextView row = adapter.getView(i, null, list).findViewById(R.id.rowLabel);
            assertEquals(ChapterData.chapters[12].getSections()[i].toString(), row.getText().toString());
        }
        // The row view at position 2 is itself the TextView, and its label begins with a space as
        // the section's string stands.
        assertEquals(" Verb Conjugations", ((TextView) adapter.getView(2, null, list)).getText().toString());
    }

    @Test
    public void verbalRootsListsItsFortyTwoSectionsAsImages() throws Exception {
        ListView list = sectionsOf(14).findViewById(android.R.id.list);
        assertEquals(42, list.getAdapter().getCount());
        for (int i = 0; i < 42; i++) {
            ImageView row = list.getAdapter().getView(i, null, list).findViewById(R.id.dhatuRowImage);
            // Positions are zero-based and drawable names one-based, and a missing drawable makes
            // getField throw NoSuchFieldException.
            int expected = R.drawable.class.getField("roots_section_" + (i + 1)).getInt(null);
            assertEquals(expected, shadowOf(row.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingASectionOpensItsStartPage() throws Exception {
        Activity sections = sectionsOf(13);
        // Position 2 is section 3, which starts at page 35, the same start that ChapterTest relies
        // on.
        Intent intent = tap(sections, 2);
        assertEquals(ChapterDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("CHAPTER", 0));
        assertEquals(35, intent.getIntExtra("PAGE", 0));
        Activity page = AppHost.next(sections);
        assertEquals("Appendix: Conjugations (35 of 115)",
                ((TextView) page.findViewById(R.id.TitleLabel)).getText().toString());
        // Position 41 is the last of the 42 sections, which starts at page 232 of chapter 14's
        // 237.
        assertEquals(232, tap(sectionsOf(14), 41).getIntExtra("PAGE", 0));
    }
}
