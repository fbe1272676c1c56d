package unnamed;

import java.awt.Graphics;
import java.awt.Image;

// Encapsulates an image or a cropped region within an image file that should be treated as a clipped bitmap
public final class ImageSlice
{
    // Image attributes
    private Image image;
    public int width;
    public int height;

    // How much x and y is offset by
    private int offsetX;
    private int offsetY;

    /**
     * Offsets are always 0, so drawRegion's source coordinates map straight onto the image.
     */
    private ImageSlice(Image image, String uri, int offsetX, int offsetY, int width, int height)
    {
        this.image = image;
        this.offsetX = 0;
        this.offsetY = 0;

        this.width = width;
        this.height = height;
    }

    public ImageSlice(Image image)
    {
        // Uses the image's current size; AWT reports -1 while the size is still unknown.
        this(image, "", 0, 0, image.getWidth(null), image.getHeight(null));
    }

    // Draws the image using a clipping region as the source bounds
    public final void drawRegion(Graphics g, int dstx1, int dsty1, int dstx2, int dsty2, int srcx1, int srcy1, int srcx2, int srcy2)
    {
        g.drawImage(image, dstx1, dsty1, dstx2, dsty2, offsetX+srcx1, offsetY+srcy1, offsetX+srcx2, offsetY+srcy2, null);
    }

}
