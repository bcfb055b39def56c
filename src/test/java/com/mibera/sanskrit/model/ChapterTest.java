/*
 * Checks that getSection returns the last section starting at or before a page, or null when a
 * chapter has no sections or its first section starts after that page.
 */
package com.mibera.sanskrit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChapterTest {
    @Test
    public void getSectionGivesTheLastSectionStartingAtOrBeforeThePage() {
        Chapter appendix = ChapterData.chapters[12];
        assertNull(ChapterData.chapters[0].getSection(1));
        // The only section starts at page 3, so page 2 lies before it.
        assertNull(new Chapter(15, "Late", "Late", new Section[] {new Section(1, "S", "S", 3)}, 5).getSection(2));
        assertEquals(1, appendix.getSection(1).getNumber());
        assertEquals(3, appendix.getSection(35).getNumber());
        // Page 40 still gives section 3, so section 4 starts after page 40.
        assertEquals(3, appendix.getSection(40).getNumber());
        assertEquals(8, appendix.getSection(115).getNumber());
    }
}
