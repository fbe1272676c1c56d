// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.davic.media;

public class ResourceWithdrawnEvent extends javax.media.ControllerEvent {
    public ResourceWithdrawnEvent(javax.media.Controller source) {
        super(source);
    }
}
