// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.application;

import standin.Launcher;

/** Starting an application ends the xlet's part: the launcher is told which one starts. */
public class AppProxy {
    private final AppID id;

    AppProxy(AppID id) {
        this.id = id;
    }

    public void start() {
        Launcher.handOver("application 0x" + Integer.toHexString(id.getAID()));
    }
}
