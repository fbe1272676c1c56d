package com.foxbd.dds;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import unnamed.BDLiveUpdater;
import unnamed.PlayerManager;

/**
 * The xlet the disc starts: it hands its context to a BDLiveUpdater thread.
 */
public final class BDLiveReadyXlet implements Xlet {
    public PlayerManager playerManager = new PlayerManager();
    private XletContext context;

    public void initXlet(XletContext context) {
        this.context = context;
    }

    public void startXlet() {
        new BDLiveUpdater(this, context).start();
    }

    public void pauseXlet() {
    }

    public void destroyXlet(boolean unconditional) {
    }
}
