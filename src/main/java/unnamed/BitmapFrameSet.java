package unnamed;

public final class BitmapFrameSet extends MultiStateWidget
{
  /**
   * Takes the alpha array from newAlphaArray with 100 and the frame count. Bitmaps must not be
   * null.
   */
  public BitmapFrameSet(DrawTarget widget, ImageSlice[] bitmaps, int[] xOffsets, int[] yOffsets, int zOrder)
  {
    super(widget, bitmaps, xOffsets, yOffsets, newAlphaArray(100, bitmaps.length), zOrder);
  }
}
