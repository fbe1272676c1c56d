// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.ti;

/** The launcher sets the disc it read from CERTIFICATE/id.bdmv. */
public class DiscManager {
    private static final DiscManager instance = new DiscManager();
    private Disc current;

    public static DiscManager getDiscManager() {
        return instance;
    }

    public void setCurrentDisc(Disc disc) {
        current = disc;
    }

    public Disc getCurrentDisc() {
        return current;
    }
}
