// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.media;

public class AngleChangeEvent extends java.util.EventObject {
    private final int angle;

    public AngleChangeEvent(Object source, int angle) {
        super(source);
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
