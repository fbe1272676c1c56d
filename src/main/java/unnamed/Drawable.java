package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

/**
 * Base for anything drawn into a DrawTarget: it holds bounds, z-order, visibility and an alpha
 * percentage, while subclasses supply paintContent and keep right and bottom current. Showing
 * registers the object with its parent at its z-order, and hiding removes it. Changes report the
 * bounds to the parent as dirty, but only while the object is visible.
 */
public abstract class Drawable
{
  protected DrawTarget parent;
  int zOrder;
  boolean visible;
  protected int left;
  protected int right;
  protected int top;
  protected int bottom;
  private int alpha;

  protected Drawable(DrawTarget parent, int alpha, int z)
  {
    this.parent = parent;
    this.zOrder = z;
    this.visible = false;
    this.alpha = alpha;
  }

  public final void setVisible(boolean visible) {
    if (this.visible == visible) {
      return;
    }
    // On show, visible is set before invalidate; on hide, it is cleared after invalidate.
    // Invalidate reports nothing while hidden, so this order gets both the appearing and the
    // vanishing area repainted.
    if (visible) {
      this.visible = true;
      this.parent.addAt(this, this.zOrder);
      invalidate();
    } else {
      this.parent.remove(this);
      invalidate();
      this.visible = false;
    }
  }

  public final boolean intersects(int left, int top, int right, int bottom)
  {
    // Edges that only touch do not count: a box ending at x 10 misses one starting at x 10.
    return (this.left < right) && (this.right > left) && (this.top < bottom) && (this.bottom > top);
  }

  public final int getLeft()
  {
    return this.left;
  }

  public final int getTop()
  {
    return this.top;
  }

  public final int getWidth()
  {
    return this.right - this.left;
  }

  public void setAlpha(int alpha)
  {
    if (this.alpha == alpha) {
      return;
    }
    this.alpha = alpha;
    invalidate();
  }

  public final void paint(Graphics2D g)
  {
    Composite origin;
    origin = g.getComposite();
    // Scales the current composite's alpha by this component's alpha percentage.
    if (this.alpha != 100) {
      AlphaComposite base = (AlphaComposite) origin;
      float alphaFrac = base.getAlpha();
      // An alpha of 50 over a composite at 0.8 gives 0.4.
      float scaledAlpha = (this.alpha / 100.0F) * alphaFrac;
      // A SRC context keeps SRC with the reduced alpha.
      if (origin == AlphaComposite.Src)
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, scaledAlpha));
      else {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, scaledAlpha));
      }
    }

    paintContent(g);

    if (this.alpha != 100)
      g.setComposite(origin);
  }

  protected abstract void paintContent(Graphics2D g);

  protected final void invalidate()
  {
    if (this.visible)
      this.parent.addDirtyRect(this.left, this.top, this.right, this.bottom);
  }
}
