// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.application;

public class AppID {
    private final int oid;
    private final int aid;

    public AppID(int oid, int aid) {
        this.oid = oid;
        this.aid = aid;
    }

    public int getOID() {
        return oid;
    }

    public int getAID() {
        return aid;
    }
}
