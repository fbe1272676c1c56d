package unnamed;

/**
 * A dirty rectangle; right and bottom are exclusive.
 */
final class Rect {
    int left;
    int top;
    int right;
    int bottom;

    Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
