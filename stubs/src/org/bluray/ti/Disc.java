// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.ti;

public class Disc {
    private final String id;

    public Disc(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
