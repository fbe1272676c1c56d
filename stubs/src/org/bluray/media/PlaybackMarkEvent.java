// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.media;

public class PlaybackMarkEvent extends java.util.EventObject {
    private final int mark;

    public PlaybackMarkEvent(Object source, int mark) {
        super(source);
        this.mark = mark;
    }

    public int getMark() {
        return mark;
    }
}
