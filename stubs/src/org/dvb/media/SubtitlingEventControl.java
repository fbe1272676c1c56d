// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.media;

public interface SubtitlingEventControl extends javax.media.Control {
    void addSubtitleListener(SubtitleListener listener);

    void removeSubtitleListener(SubtitleListener listener);
}
