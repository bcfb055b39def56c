/*
 * Supplies the fixed table of chapters that both screens read, looked up as chapters[number - 1].
 * Each entry gives long and short titles, a page count and, for chapters 13 and 14 only, the
 * sections that split their pages. Chapters 1 to 12 carry empty section arrays, so the list screen
 * opens the page viewer for them directly instead of a section list.
 */
package com.mibera.sanskrit.model;

/**
 * Only static data is declared here; the shown code reads chapters without creating an instance.
 */
public class ChapterData {
    /**
     * Order must match chapter numbers: navigation treats length (14) as the last chapter, length
     * - 1 as the appendix and length - 2 as the last lesson. A page count bounds paging and names
     * resources tys<chapter>_<page>, so chapter 4 with 15 pages expects tys4_1 to tys4_15. Section
     * start pages must rise within a chapter for getSection, and the last start must not exceed
     * the page count. Short titles may repeat, as the three Krdanta sections do, and the chapter
     * 14 title bar shows none of them.
     */
    public static Chapter[] chapters = {
        new Chapter(1,  "Introduction", "Introduction", new Section[0], 7),
        new Chapter(2,  "The Alphabet (Varnamala)", "The Alphabet", new Section[0], 12),
        new Chapter(3,  "Grammar Basics", "Basics", new Section[0], 7),
        new Chapter(4,  "Verbs (Kriya/Tinanta)", "Verbs", new Section[0], 15),
        new Chapter(5,  "Prepositions (Upasarga)", "Prepositions", new Section[0], 5),
        new Chapter(6,  "Nouns (Naama/Subanta)", "Nouns", new Section[0], 23),
        new Chapter(7,  "Adjectives (Viseshana/Subanta)", "Adjectives", new Section[0], 5),
        new Chapter(8,  "Pronouns (Sarvanaama/Subanta)", "Pronouns", new Section[0], 6),
        new Chapter(9,  "Numerals (Sankhya)", "Numerals", new Section[0], 14),
        new Chapter(10, "Indeclinables (Avyaya)", "Indeclinables", new Section[0], 6),
        new Chapter(11, "Verbal Derivatives (Krdanta)", "Krdanta", new Section[0], 19),
        new Chapter(12, "Simple Sentences", "Sentences", new Section[0], 12),
        new Chapter(13, "Appendix", "Appendix", new Section[] {
                     new Section(1, "Vocabulary - Verbs", "Vocab - Verbs", 1),
                     new Section(2, "Vocabulary - Nouns", "Vocab - Nouns", 14),
                     new Section(3, "Verb Conjugations", "Conjugations", 35),
                     new Section(4, "Noun Declensions", "Declensions", 58),
                     new Section(5, "Pronouns", "Pronouns", 75),
                     new Section(6, "Krdanta - Shatru (Present Active)", "Krdanta", 97),
                     new Section(7, "Krdanta - Tavat (Past Active)", "Krdanta", 100),
                     new Section(8, "Krdanta - Tvaanta/Lyabanta & Tumanta", "Krdanta", 103),
                    }, 115),
        new Chapter(14, "Verbal Roots (Dhatupatha)", "Verbal Roots", new Section[] {
                     new Section(1, "Introduction", "Introduction", 1),
                     new Section(2, "a", "a", 8),
                     new Section(3, "aa", "aa", 15),
                     new Section(4, "i", "i", 16),
                     new Section(5, "ii", "ii", 18),
                     new Section(6, "u", "u", 20),
                     new Section(7, "uu", "uu", 22),
                     new Section(8, "Ru", "Ru", 23),
                     new Section(9, "RU", "RU", 25),
                     new Section(10, "e", "e", 26),
                     new Section(11, "o", "o", 27),
                     new Section(12, "ka", "ka", 28),
                     new Section(13, "kha", "kha", 48),
                     new Section(14, "ga", "ga", 52),
                     new Section(15, "gha", "gha", 61),
                     new Section(16, "~g", "~g", 64),
                     new Section(17, "ca", "ca", 65),
                     new Section(18, "cha", "cha", 73),
                     new Section(19, "ja", "ja", 75),
                     new Section(20, "jha", "jha", 81),
                     new Section(21, "Ta", "Ta", 82),
                     new Section(22, "Da", "Da", 83),
                     new Section(23, "Dha", "Dha", 84),
                     new Section(24, "Na", "Na", 85),
                     new Section(25, "ta", "ta", 89),
                     new Section(26, "tha", "tha", 101),
                     new Section(27, "da", "da", 102),
                     new Section(28, "dha", "dha", 112),
                     new Section(29, "na", "na", 118),
                     new Section(30, "pa", "pa", 120),
                     new Section(31, "pha", "pha", 134),
                     new Section(32, "ba", "ba", 135),
                     new Section(33, "bha", "bha", 139),
                     new Section(34, "ma", "ma", 146),
                     new Section(35, "ya", "ya", 161),
                     new Section(36, "ra", "ra", 164),
                     new Section(37, "la", "la", 174),
                     new Section(38, "va", "va", 185),
                     new Section(39, "sha", "sha", 199),
                     new Section(40, "Sha", "Sha", 214),
                     new Section(41, "sa", "sa", 223),
                     new Section(42, "ha", "ha", 232),
                  }, 237),
    };
}
