// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.media;

public interface AngleControl extends javax.media.Control {
    void addAngleChangeListener(AngleChangeListener listener);

    void removeAngleChangeListener(AngleChangeListener listener);
}
