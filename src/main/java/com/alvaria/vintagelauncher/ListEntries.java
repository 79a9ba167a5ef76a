/*
 * Defines list entry types; a SectionEntry holds the text of one section heading.
 */
package com.alvaria.vintagelauncher;

public class ListEntries {

    public static abstract class Entry {
    }

    public static final class SectionEntry extends ListEntries.Entry {
        public final String text;

        public SectionEntry(String text) {
            this.text = text;
        }
    }
}
