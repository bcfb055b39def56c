/*
 * Holds one chapter's number, titles, page count and sections, and finds which section a page
 * falls in.
 */
package com.mibera.sanskrit.model;

public class Chapter {
    int number;
    String title;
    String shortTitle;
    int numPages;
    Section[] sections;

    public Chapter(int number, String title, String shortTitle, Section[] sections, int numPages) {
        super();
        this.number = number;
        this.title = title;
        this.shortTitle = shortTitle;
        this.sections = sections;
        this.numPages = numPages;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public int getNumPages() {
        return numPages;
    }

    @Override
    public String toString() {
        // Chapters 13 and 14 are listed indented and without a number; every other chapter shows
        // as "n. title".
        if (number == 13 || number == 14) {
            return "    " + title;
        }
        else {
            return number + ". " + title;
        }
    }

    public Section[] getSections() {
        return sections;
    }

    /**
     * Keeps the last section whose start page is at or below pageNum, so sections must be sorted
     * by start page. It returns null if there are no sections or the page comes before the first
     * start. Appendix page 40 passes 1, 14 and 35, then stops at 58, giving Verb Conjugations.
     */
    public Section getSection(int pageNum) {
        Section theSection = null;
        for (int ii=0; ii < sections.length; ii++) {
            if (pageNum >= sections[ii].getStartPage()) {
                theSection = sections[ii];
            } else {
                break;
            }
        }
        return theSection;
    }
}
