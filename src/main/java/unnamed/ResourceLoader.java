/*
 * load fetches the URL's image through ImageLoader and wraps it in an ImageSlice only once, so
 * repeated loads keep the first bitmap; release returns the image to ImageLoader.
 */
package unnamed;

import java.awt.Image;
import java.net.URL;

public final class ResourceLoader {
    
    public static ResourceLoader instance;
    private URL url;
    private Image image;
    public ImageSlice bitmap;
    
    
    
    public ResourceLoader(URL url) {
        this.url = url;
    }
    
    public void release() {
        ImageLoader.release(image);
    }
    
    public void load() {
        if ( url != null ) image = ImageLoader.load(url);
        if ( bitmap == null && image != null )  bitmap = new ImageSlice(image);
    }
    
}
