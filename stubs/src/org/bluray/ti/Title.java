// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.ti;

import javax.tv.service.Service;

public class Title implements Service {
    private final int number;

    public Title(int number) {
        this.number = number;
    }

    public int getTitleNumber() {
        return number;
    }

    public String getName() {
        return "title " + number;
    }
}
