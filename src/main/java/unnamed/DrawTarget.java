package unnamed;

/**
 * Object which may contain <code>Component2</code>s.
 */
public interface DrawTarget { 
    
    /**
     * z selects the stacking position at which c is added.
     */
    void addAt(Component2 c, int z);
    
    void add(Component2 c);
 
    void setBounds(int x, int y, int w, int h);
    
}
