// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.media;

public interface MediaSelectControl extends javax.media.Control {
    void addMediaSelectListener(MediaSelectListener listener);

    void removeMediaSelectListener(MediaSelectListener listener);
}
