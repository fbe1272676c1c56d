// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.service;

import javax.tv.locator.Locator;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;

/** Each title of the disc is a service; the locator's title number names it. */
public class SIManager {
    public static SIManager createInstance() {
        return new SIManager();
    }

    public Service getService(Locator locator) {
        return new Title(((BDLocator) locator).getTitleNumber());
    }
}
