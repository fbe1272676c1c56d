// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.havi.ui;

import java.awt.Color;
import java.awt.Frame;

public class HSceneFactory {
    private static final HSceneFactory instance = new HSceneFactory();

    public static HSceneFactory getInstance() {
        return instance;
    }

    public HScene getDefaultHScene() {
        Frame window = new Frame("Blu-ray player");
        window.setUndecorated(true);
        window.setLayout(null);
        window.setBackground(Color.black);
        window.setBounds(0, 0, 1920, 1080);
        return new HScene(window);
    }
}
