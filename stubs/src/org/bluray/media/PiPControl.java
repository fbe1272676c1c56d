// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.media;

public interface PiPControl extends javax.media.Control {
}
