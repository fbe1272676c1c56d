package unnamed;

/**
 * Object which may contain <code>Drawable</code>s.
 */
public interface DrawTarget { 
    
    /**
     * z selects the stacking position at which c is added.
     */
    void addAt(Drawable c, int z);
    
    void remove(Drawable c);
 
    /**
     * Marks the area from left, top to right, bottom, right and bottom exclusive, for repainting.
     */
    void addDirtyRect(int left, int top, int right, int bottom);
    
}
