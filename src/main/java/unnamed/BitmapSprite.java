/*
 * Draws one ImageSlice within its bounds by passing the whole slice, from (0, 0) to its width and
 * height, along with the sprite's rectangle to drawRegion. A setter that changes something
 * invalidates the old rectangle, updates the bounds, and then invalidates the new one. That way
 * both the vacated area and the newly covered area are reported for repaint.
 */
package unnamed;

import java.awt.Graphics2D;

public class BitmapSprite extends Drawable
{
  private ImageSlice bitmap;
  private int offsetX;
  private int offsetY;

  public BitmapSprite(DrawTarget widget, ImageSlice bitmap, int x, int y, int z)
  {
    this(widget, bitmap, x, y, -1, -1, 100, z);
  }

  public BitmapSprite(DrawTarget widget, ImageSlice bitmap, int x, int y, int alpha, int z)
  {
    this(widget, bitmap, x, y, -1, -1, alpha, z);
  }

  private BitmapSprite(DrawTarget widget, ImageSlice bitmap, int x, int y, int offsetX, int offsetY, int alpha, int z)
  {
    super(widget, alpha, z);
    this.bitmap = bitmap;
    this.left = x;
    this.top = y;
    this.offsetX = -1;
    this.offsetY = -1;

    updateBounds();
  }

  public final void setPosition(int x, int y)
  {
    // An unchanged position returns early, so no repaint is requested.
    if ((x == this.left) && (y == this.top)) {
      return;
    }
    invalidate();

    this.left = x;
    this.top = y;
    updateBounds();
    invalidate();
  }

  public final void setBitmap(ImageSlice bitmap) {
    if (this.bitmap == bitmap) {
      return;
    }
    invalidate();
    this.bitmap = bitmap;
    updateBounds();
    invalidate();
  }

  protected final void paintContent(Graphics2D g)
  {
    int sourceWidth = this.bitmap.width;
    int sourceHeight = this.bitmap.height;
    this.bitmap.drawRegion(g, this.left, this.top, this.right, this.bottom, 0, 0, sourceWidth, sourceHeight);
  }

  /**
   * When offsetX or offsetY is -1, that edge comes from the bitmap size: a 40x20 bitmap at (10, 5)
   * gets right 50 and bottom 25.
   */
  private void updateBounds()
  {
    if (this.offsetX == -1)
      this.right = (this.left + this.bitmap.width);
    else {
      this.right = (this.left + this.offsetX);
    }
    if (this.offsetY == -1)
      this.bottom = (this.top + this.bitmap.height);
    else
      this.bottom = (this.top + this.offsetY);
  }
}
