package unnamed;

/**
 * A positioned layout element with its id.
 */
public class ItemData {
    public int x;
    public int y;
    public int id;
}
