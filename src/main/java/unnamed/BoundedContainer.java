/*
 * Acts as the DrawTarget for child Drawables inside a fixed rectangle. Children are kept sorted by
 * ascending z-order and painted in that order under a clip to the container, so higher z paints on
 * top. Dirty rectangles from children are clipped to the container and passed up to its parent.
 * Children paint without translation, in the container's coordinates.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public final class BoundedContainer extends Drawable
  implements DrawTarget
{
  private int width;
  private int height;
  private ArrayList children;
  private Rectangle clipBounds;

  public BoundedContainer(DrawTarget parent, int x, int y, int width, int height, int z)
  {
    this(parent, x, y, width, height, 100, z);
  }

  private BoundedContainer(DrawTarget parent, int x, int y, int width, int height, int alpha, int zOrder)
  {
    super(parent, 100, zOrder);
    this.left = x;
    this.top = y;
    this.width = width;
    this.height = height;
    this.children = new ArrayList();
    this.clipBounds = new Rectangle();
    updateBounds();
  }

  public final void setWidth(int width)
  {
    if (this.width == width) {
      return;
    }
    invalidate();
    this.width = width;
    updateBounds();
    invalidate();
  }

  protected final void paintContent(Graphics2D g)
  {
    // The caller's clip is saved in a reused Rectangle and restored afterwards, so the narrowing
    // here does not leak to later painting.
    g.getClipBounds(this.clipBounds);
    g.clipRect(this.left, this.top, this.width, this.height);

    for (int i = 0; i < this.children.size(); i++) {
      getChild(i).paint(g);
    }

    g.setClip(this.clipBounds);
  }

  // Inserts the child before the first child with a higher z-order, or at the end.
  public final void addAt(Drawable child, int z)
  {
    // Ties go after existing children: with z-orders [1, 3, 3, 5], adding z 3 inserts at index 3,
    // before the 5.
    int index = children.size();
    for (int i = 0; i < children.size(); i++) {
      if (getChild(i).zOrder > z) {
        index = i;
        break;
      }
    }

    children.add(index, child);
  }

  /**
   * Drawable.setVisible(false) relies on this to detach a component.
   */
  public final void remove(Drawable child)
  {
    children.remove(child);
  }

  public final void addDirtyRect(int left, int top, int right, int bottom) {
    if (!this.visible) {
      return;
    }

    // A rectangle from (0,0) to (50,50) against a container spanning (20,20)-(100,100) becomes
    // (20,20)-(50,50). One with no overlap is dropped, and so is any report made while the
    // container is hidden.
    int clippedLeft = Math.max(this.left, left);
    int clippedRight = Math.min(this.right, right);
    int clippedTop = Math.max(this.top, top);
    int clippedBottom = Math.min(this.bottom, bottom);

    if ((clippedLeft >= clippedRight) || (clippedTop >= clippedBottom)) {
      return;
    }

    this.parent.addDirtyRect(clippedLeft, clippedTop, clippedRight, clippedBottom);
  }

  private Drawable getChild(int n) {
    return (Drawable)this.children.get(n);
  }

  private void updateBounds() {
    this.right = (this.left + this.width);
    this.bottom = (this.top + this.height);
  }
}
