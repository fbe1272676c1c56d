/*
 * A positioned layout image: ItemData's position and id plus a URI.
 */
package unnamed;

public class ImageData extends ItemData {
    public String uri;
}
