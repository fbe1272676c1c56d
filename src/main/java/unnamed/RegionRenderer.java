package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.util.ArrayList;

// A render loop that repaints dirty regions through a back buffer
public final class RegionRenderer implements DrawTarget
{
    // Collection of paintable widgets
    private ArrayList paintables = new ArrayList();

    // Collection of dirty rectangles to determine which parts of the screen need to be repainted
    // and which components are affected
    private ItemPool dirtyRects = new ItemPool();

    // Dirty flag
    private boolean isDirty = false;

    public RegionRenderer()
    {

    }

    // Adds a widget to the renderer
    public final void addAt(Drawable child, int level)
    {
        // Keeps paintables sorted by zOrder. The child goes before the first component with a
        // greater zOrder, so equal levels keep insertion order. An empty list inserts at 0.
        int pos = 0;
        int count = paintables.size();

        for(int i=0; i<count; i++)
        {
            Drawable component = (Drawable)paintables.get(i);

            if(component.zOrder > level)
            {
                pos = i;
                break;
            } else
            {
                pos = paintables.size();
            }
        }

        paintables.add(pos, child);
    }

    // Removes a widget from the renderer
    public final void remove(Drawable child)
    {
        paintables.remove(child);
    }

    // Paints all widgets which have been marked as dirty
    public final void repaintDirty()
    {
        if(dirtyRects.count == 0)
        {
            return;
        }

        for(int i=0, rectCount = dirtyRects.count; i<rectCount; i++)
        {
                Rect r = dirtyRects.getItem(i);

                // Grows each rect by one pixel per side and clamps it to 1920x1080, e.g. left 10
                // and right 20 become 9 and 21.
                int left = Math.max(0, r.left-1);
                int right = Math.min(1920, r.right+1);
                int top = Math.max(0, r.top-1);
                int bottom = Math.min(1080, r.bottom+1);

                int width = right-left;
                int height = bottom-top;

                if(paintables.size() == 0)
                {
                    Screen.clearRect(left, top, width, height);
                } else
                {
                    Canvas.translate(-left, -top);
                    Canvas.graphics.setClip(left, top, width, height);

                    // Clears a region.
                    Composite comp = Canvas.graphics.getComposite();
                    // Wipes the back buffer region to transparent before widgets paint, so earlier
                    // content does not show through.
                    Canvas.graphics.setComposite(AlphaComposite.Clear);
                    Canvas.graphics.fillRect(left, top, width, height);
                    Canvas.graphics.setComposite(comp);
                    Canvas.graphics.setComposite(AlphaComposite.SrcOver);

                    int count = paintables.size();

                    for(int j=0; j<count; j++)
                    {
                        Drawable t = (Drawable)paintables.get(j);

                        if(t.intersects(left, top, right, bottom))
                        {
                            t.paint(Canvas.graphics);
                        }
                    }

                    Canvas.resetTransform();
                    Canvas.graphics.setClip(null);

                    // Draw the backbuffer
                    Canvas.translate(left, top);

                    // The region must fit the back buffer. Throwing here skips the count reset
                    // below, so the dirty rects remain.
                    if(width > Canvas.bufferWidth || height > Canvas.bufferHeight)
                    {
                        throw new IllegalArgumentException("Attempting to draw area larger than buffer");
                    }

                    Screen.drawImage(Canvas.buffer, left, top, left + width, top + height, 0, 0, width, height);
                }
        }

        // Rect objects stay in the pool for reuse; only count is reset.
        dirtyRects.count = 0;
        Screen.sync();
    }

    // Adds a dirty rectangle, or expands an existing if the region clips
    public final void addDirtyRect(int left, int top, int right, int bottom)
    {
        ItemPool rects = dirtyRects;

        // Clamp to the screen bounds
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(1920, right);
        bottom = Math.min(1080, bottom);

        // Attempt to find an existing clipping region within 20 pixels and reassign coords to contain the old region
        int count = rects.count;
        for(int i=0; i<count; i++)
        {
            Rect rect = rects.getItem(i);
            // Merges into the first rect within 20 pixels. The grown rect is not merged again with
            // other rects.
            if(rect.left < right + 20 && rect.right > left - 20 && rect.top < bottom + 20 && rect.bottom > top - 20)
            {
                rect.left = Math.min(rect.left, left);
                rect.top = Math.min(rect.top, top);
                rect.right = Math.max(rect.right, right);
                rect.bottom = Math.max(rect.bottom, bottom);

                return;
            }
        }

        // No existing region, add to the array
        int length = rects.count + 1;

        // Grows to count + 6 slots and fills the new ones with Rects, so items[count] is never
        // null.
        if(rects.items.length <= length)
        {
           Rect[] newArray = new Rect[length+5];
           System.arraycopy(rects.items, 0, newArray, 0, rects.items.length);

           for(int i=rects.items.length; i<newArray.length; i++)
           {
               newArray[i] = new Rect(0, 0, 0, 0);
           }

           rects.items = newArray;
        }

        Rect rect = rects.items[rects.count];

        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;

        rects.count++;
    }

}
