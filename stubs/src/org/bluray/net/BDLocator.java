// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.net;

import javax.tv.locator.Locator;

/** A title (bd://N) or a playlist (bd://PLAYLIST:NNNNN) of the disc. */
public class BDLocator implements Locator {
    private final int title;
    private final int playList;

    public BDLocator(String disc, int titleNum, int playList) {
        this.title = titleNum;
        this.playList = playList;
    }

    public BDLocator(String disc, int titleNum, int playList, int playItem, int mark, String[] componentTags) {
        this(disc, titleNum, playList);
    }

    public int getTitleNumber() {
        return title;
    }

    public int getPlayListId() {
        return playList;
    }

    public String toExternalForm() {
        if (playList >= 0) {
            String number = "0000" + playList;
            return "bd://PLAYLIST:" + number.substring(number.length() - 5);
        }
        return "bd://" + title;
    }

    public String toString() {
        return toExternalForm();
    }
}
