package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Builds buttons, labels and sprites from a LayoutData in the constructor. Every image it loads
 * is kept in loadedImages so the owner can flush them later.
 */
public final class CardLoader
{
    // Item collections
    public ArrayList buttons;   // Contains BitmapFrameSet
    public ArrayList labels;    // Contains MultiLineText items
    public ArrayList items;     // Contains item types like BitmapSprite and BoundedContainer

    // Loaded images
    public ArrayList loadedImages;

    // Reference to the card data configuration
    private LayoutData config;

    // Text render for creating MultiLineText items, if necessary
    private BitmapFont bitmapFont;

    // Reference to the renderer
    private RegionRenderer renderer;

    // Initializes a new card loader with a reference to the renderer and card configuration
    public CardLoader(RegionRenderer r, LayoutData layout)
    {
        config = layout;

        buttons = new ArrayList();
        items = new ArrayList();
        labels = new ArrayList();

        loadedImages = new ArrayList();

        renderer = r;

        // Image items are added first, so the progress bar parts appended below come after them in
        // items.
        addImageItems();
        loadText();
        loadButtons();

        // Add the animation bar, if any
        if(config.progress.frames != null && config.progress.frames.size() > 0)
        {
            // Frame 1 supplies the track image. Its pixel size becomes the bar's bounds, and the
            // bar's id is frame 1's id plus one (e.g. 7 gives 8).
            Image track = loadImage(config.progress.getFrame(1).uri);

            BoundedContainer bar = new BoundedContainer
            (
                    renderer,
                    config.progress.getFrame(1).x,
                    config.progress.getFrame(1).y,
                    track.getWidth(null),
                    track.getHeight(null),
                    config.progress.getFrame(1).id+1
            );

            items.add(bar);

            // The track sprite targets the bar container, while frame 0 below targets the renderer
            // directly.
            items.add(new BitmapSprite(bar, new ImageSlice(track) , config.progress.getFrame(1).x, config.progress.getFrame(1).y, config.progress.getFrame(1).id));
            items.add(createImageItem(renderer, config.progress.getFrame(0)));
        }
    }

    // Adds image items from the config
    private void addImageItems()
    {
        ArrayList images = config.images;
        int size = images.size();

        for(int i=0; i<size; i++)
        {
            ImageData image = (ImageData)images.get(i);

            items.add(createImageItem(renderer, image));
        }
    }

    // Add buttons from the config
    private void loadButtons()
    {
        ArrayList found = config.buttons;
        int size = found.size();

        for(int i=0; i<size; i++)
        {
            ButtonData button = (ButtonData)found.get(i);

            // Each button needs three slots. Card shows frame 0 when unselected, 1 when selected
            // and 2 while Enter is pressed.
            buttons.add(new BitmapFrameSet(renderer, new ImageSlice[] {
                    // Frames 0, 1 and 2 of the button, in slot order
                    new ImageSlice(loadImage(button.slots[0].uri)),
                    new ImageSlice(loadImage(button.slots[1].uri)),
                    new ImageSlice(loadImage(button.slots[2].uri))
            }, new int[] {
                    button.slots[0].x,
                    button.slots[1].x,
                    button.slots[2].x
            }, new int[] {
                    button.slots[0].y,
                    button.slots[1].y,
                    button.slots[2].y,
            }, button.id));
        }
    }

    // Load text items from the config
    private void loadText()
    {
        // Without a font, labels are still created below, with a null font.
        if(config.font == null)
        {
            bitmapFont = null;
        }
        else
        {
            FontData font = config.font;
            ImageSlice image = new ImageSlice(loadImage(font.uri));

            // Tokens are trimmed; a non-numeric token throws NumberFormatException.
            StringTokenizer widths = new StringTokenizer(font.widths, ",");
            int[] widthGlyphs = new int[widths.countTokens()];

            int i=0;

            while(widths.hasMoreTokens() && (i < widthGlyphs.length))
            {
                String num = widths.nextToken().trim();
                widthGlyphs[i] = Integer.parseInt(num);
                i++;
            }

            int[] advances = parseIntList(font.advances);
            // Offsets are each glyph's start x in the strip, e.g. widths 4,6,5 give offsets
            // 0,4,10.
            int[] offsets = cumulativeOffsets(widthGlyphs);
          
            bitmapFont = new BitmapFont
            (
                image,
                offsets,
                widthGlyphs,
                font.space,
                font.characters,
                advances,
                parseKerningPairs(font.kerning)
            );
        }

        ArrayList texts = config.texts;
        int size = texts.size();

        for(int i=0; i<size; i++)
        {
            // Entries must be TextData or the cast throws. Labels start with empty text.
            ItemData textData = (TextData)(texts.get(i));
            labels.add(new MultiLineText(this.renderer, bitmapFont, "", textData.x, textData.y, textData.id));
        }
    }

    // Parses a comma separated list, e.g. "1,2,3"
    private static int[] parseIntList(String s)
    {
        // An empty string gives an empty array; "1, 2" parses because tokens are trimmed.
        StringTokenizer list = new StringTokenizer(s, ",");
        int[] glyphs = new int[list.countTokens()];

        for(int i=0; list.hasMoreTokens() && i < glyphs.length; i++)
        {
            String num = list.nextToken().trim();
            glyphs[i] = Integer.parseInt(num);
        }

        return glyphs;
    }

    // Calculate the cumulative offsets of a list of glyph widths
    private static int[] cumulativeOffsets(int[] glyphs)
    {
        // offsets[0] is always 0; the last width is added to total but never stored.
        int[] offsets = new int[glyphs.length];
        int total = 0;

        for(int i=0; i<offsets.length; i++)
        {
            offsets[i] = total;
            total += glyphs[i];
        }

        return offsets;
    }

    // Parses a space separated list, e.g. "1 2 3", of kerning pairs
    private static KerningPair[] parseKerningPairs(String s)
    {
        // Each pair is three tokens, left char, right char and offset, e.g. "A V -2". Only the
        // first character of a char token is used.
        StringTokenizer enumerator = new StringTokenizer(s, " ");
        KerningPair[] kerning;
       
        // A count not divisible by three drops all kerning. An empty string has zero tokens and
        // yields an empty array.
        if(enumerator.countTokens() % 3 == 0)
        {
            kerning = new KerningPair[(enumerator.countTokens() / 3)];
            char left=' ';
            char right=' ';
            int i = 0;
            int t = 0;

            while(enumerator.hasMoreTokens())
            {
                if(i == 0)
                {
                    left = enumerator.nextToken().charAt(0);
                } else if(i == 1)
                {
                    right = enumerator.nextToken().charAt(0);
                } else
                {
                    String offset = enumerator.nextToken();
                    kerning[t] = new KerningPair(left, right, Integer.parseInt(offset.trim()));
                    t++;
                }

                i++;

                // i cycles 0,1,2 within a triple; t advances once per completed triple.
                if(i > 2)
                {
                    i = 0;
                }
            }
        } else
        {
            kerning = new KerningPair[0];
        }

        return kerning;
    }

    // Loads a bitmap sprite from an image card
    private BitmapSprite createImageItem(DrawTarget target, ImageData image)
    {
        ImageSlice img = new ImageSlice(loadImage(image.uri));
        return new BitmapSprite(target, img, image.x, image.y, image.id);
    }

    // Loads an image via ImageLoader.
    private Image loadImage(String uri)
    {
        Image img;

        try
        {
            // A string that parses as a URL goes through ImageLoader.load; anything else is
            // treated as a file path.
            URL url = new URL(uri);
            img = ImageLoader.load(url);
        } catch(MalformedURLException ex)
        {
            // A missing file is only logged; an image is still created and returned.
            File f = new File((File)null, uri);

            if(!f.exists())
            {
                System.err.println("Could not find image " + uri);
            }

            img = Toolkit.getDefaultToolkit().createImage(f.toString());
            img = ImageLoader.prepare(img);
        }

        // Every image is recorded, including those for missing files, so releaseImages flushes
        // them all.
        loadedImages.add(img);
        return img;
    }

}
