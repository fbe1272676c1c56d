package unnamed;

public class ImageData extends PlainCard {
    public String uri;
}
