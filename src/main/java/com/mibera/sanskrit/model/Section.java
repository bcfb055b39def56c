/*
 * Holds one section's number, titles and first page within its chapter; Chapter.getSection
 * compares pages against startPage, the appendix title bar shows shortTitle, and toString adds a
 * leading space.
 */
package com.mibera.sanskrit.model;

public class Section {
    int number;
    String title;
    String shortTitle;
    int startPage;

    public Section(int number, String title, String shortTitle, int startPage) {
        super();
        this.number = number;
        this.title = title;
        this.shortTitle = shortTitle;
        this.startPage = startPage;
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

    public int getStartPage() {
        return startPage;
    }

    @Override
    public String toString() {
        return " " + title;
    }
}
