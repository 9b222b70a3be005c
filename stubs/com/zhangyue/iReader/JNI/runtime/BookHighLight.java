// Stand-in for the reader engine: a highlight with its colour, idea type and numeric positions.
package com.zhangyue.iReader.JNI.runtime;

import notes.ReadingNote;

public class BookHighLight extends ReadingNote {
    public int color;
    public Idea mIdea = new Idea();
    public long positionSL;
    public long positionEL;

    public static class Idea {
        public int notesType;
    }
}
