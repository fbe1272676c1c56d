// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.ti.selection;

import javax.tv.service.selection.ServiceContext;

import org.bluray.ti.Title;

import standin.Launcher;

/** Starting a title ends the xlet's part: the launcher is told which title starts. */
public class TitleContext implements ServiceContext {
    public void start(Title title, boolean restart) {
        Launcher.handOver(title.getName());
    }
}
