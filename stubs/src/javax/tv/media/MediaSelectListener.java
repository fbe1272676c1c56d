// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.media;

public interface MediaSelectListener extends java.util.EventListener {
    void selectionComplete(MediaSelectEvent event);
}
