/*
 * Ordered string pairs kept in two parallel lists that must stay index-aligned. Putting an
 * existing key removes its old pair and appends the new one at the end, and put returns the new
 * count.
 */
package unnamed;

import java.util.ArrayList;

public class KeyValueList {
    
    private ArrayList keys = new ArrayList();
    public ArrayList values = new ArrayList();
    
    public final int put(String key, String value) {
        if ( keys.contains(key) ) {
            int i = keys.indexOf(key);
            if ( i > -1 ) {
                keys.remove(i);
                values.remove(i);
            }
        }
        keys.add(key);
        values.add(value);
        return values.size();
    }
    
    public final String keyAt(int index) {
        return (String)keys.get(index);
    }
    
    public final String valueAt(int index) {
        return (String)values.get(index);
    }
    
    
    
}
