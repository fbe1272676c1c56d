// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.media;

import org.bluray.net.BDLocator;

public interface PlayListChangeControl extends javax.media.Control {
    void selectPlayList(BDLocator locator);

    BDLocator getCurrentPlayList();
}
