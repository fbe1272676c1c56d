// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.media;

public class MediaSelectEvent extends java.util.EventObject {
    public MediaSelectEvent(Object source) {
        super(source);
    }
}
