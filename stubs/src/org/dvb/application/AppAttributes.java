// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.application;

public class AppAttributes {
    private final AppID id;

    public AppAttributes(AppID id) {
        this.id = id;
    }

    public AppID getIdentifier() {
        return id;
    }
}
