// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.havi.ui;

import java.awt.Container;
import java.awt.Frame;

/** The xlet's full screen: a container filling a 1920x1080 window. */
public class HScene extends Container {
    private final Frame window;

    HScene(Frame window) {
        this.window = window;
        setBounds(0, 0, 1920, 1080);
        window.add(this);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        window.setVisible(visible);
    }

    public void dispose() {
        window.dispose();
    }
}
