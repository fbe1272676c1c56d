// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.media;

public interface AWTVideoSizeControl extends javax.media.Control {
}
