// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.davic.media;

public interface SubtitlingLanguageControl extends javax.media.Control {
    boolean isSubtitlingOn();
}
