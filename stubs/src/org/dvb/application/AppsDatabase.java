// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.dvb.application;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** The applications of the current service: the hex ids in the bluray.apps property. */
public class AppsDatabase {
    private static final AppsDatabase instance = new AppsDatabase();

    public static AppsDatabase getAppsDatabase() {
        return instance;
    }

    public Enumeration getAppAttributes(CurrentServiceFilter filter) {
        Vector apps = new Vector();
        int oid = Integer.parseInt(System.getProperty("dvb.org.id", "0"), 16);
        StringTokenizer ids = new StringTokenizer(System.getProperty("bluray.apps", ""), ", ");
        while (ids.hasMoreTokens()) {
            apps.add(new AppAttributes(new AppID(oid, Integer.decode(ids.nextToken()).intValue())));
        }
        return apps.elements();
    }

    public AppProxy getAppProxy(AppID id) {
        Enumeration apps = getAppAttributes(null);
        while (id != null && apps.hasMoreElements()) {
            if (((AppAttributes) apps.nextElement()).getIdentifier().getAID() == id.getAID()) {
                return new AppProxy(id);
            }
        }
        return null;
    }
}
