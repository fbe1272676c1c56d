// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.media;

public interface SubtitleListener extends java.util.EventListener {
    void subtitleStatusChanged(java.util.EventObject event);
}
