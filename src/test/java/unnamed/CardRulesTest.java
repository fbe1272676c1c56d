/*
 * Unit tests of the card building blocks: layout XML read into LayoutData, the event-style
 * XmlParser, bitmap font measuring and drawing, frame sets and a bounded container reporting dirty
 * rectangles to a recording Target, and RegionRenderer painting dirty regions through Canvas's
 * back buffer onto the screen. The first five tests need no display; the last starts the Screen
 * and waits for the player window before drawing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Test;

/** The rules the cards rest on: layouts, the bitmap font, and dirty-region painting. */
public class CardRulesTest {
    /** Records the dirty rectangles a component reports. */
    static final class Target implements DrawTarget {
        /**
         * Records each call as a string in call order, so one assertEquals checks the whole
         * sequence.
         */
        ArrayList calls = new ArrayList();

        public void addAt(Drawable c, int z) {
            calls.add("add " + z);
        }

        public void remove(Drawable c) {
            calls.add("remove");
        }

        public void addDirtyRect(int left, int top, int right, int bottom) {
            calls.add(left + "," + top + "," + right + "," + bottom);
        }
    }

    /**
     * A single-colour ImageSlice of the given size, so painted pixels can be checked by colour.
     */
    static ImageSlice solid(int width, int height, Color colour) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        return new ImageSlice(image);
    }

    @Test
    public void layoutParserNumbersElementsAndFillsButtonSlots() {
        // The asserts show each relative uri prefixed with this base, so bg.png becomes
        // /base/bg.png.
        LayoutParser parser = new LayoutParser("/base");
        XmlParser.parse("<ui><image uri=\"bg.png\" x=\"1\" y=\"2\"/><text name=\"t\" x=\"3\" y=\"4\"/>"
                + "<font uri=\"f.png\" widths=\"4,6\" characters=\"\\u41\\u42\" advances=\"5,7\" kerning=\"A B 3\" space=\"2\"/>"
                + "<button name=\"b\"><image uri=\"n.png\" x=\"10\" y=\"11\"/><image uri=\"s.png\" x=\"12\" y=\"13\"/>"
                + "<image uri=\"p.png\" x=\"14\" y=\"15\"/></button>"
                + "<progress><image uri=\"e.png\" x=\"20\" y=\"21\"/><image uri=\"f.png\" x=\"22\" y=\"23\"/></progress></ui>", parser);
        LayoutData ui = parser.getUi();
        ImageData image = (ImageData) ui.images.get(0);
        assertEquals("/base/bg.png 1 2 1", image.uri + " " + image.x + " " + image.y + " " + image.id);
        // Ids rise in document order: bg.png 1, the text 2, the button 3 and the second progress
        // frame 5.
        assertEquals(2, ((ItemData) ui.texts.get(0)).id);
        ButtonData button = (ButtonData) ui.buttons.get(0);
        assertEquals(3, button.id);
        // The third image inside a button fills slot 2 and keeps its own coordinates.
        assertEquals("/base/p.png 14 15", button.slots[2].uri + " " + button.slots[2].x + " " + button.slots[2].y);
        assertEquals("/base/f.png 22 23 5", ui.progress.getFrame(1).uri + " " + ui.progress.getFrame(1).x + " " + ui.progress.getFrame(1).y + " " + ui.progress.getFrame(1).id);
        assertEquals("AB 4,6 5,7 A B 3 2", ui.font.characters + " " + ui.font.widths + " " + ui.font.advances + " " + ui.font.kerning + " " + ui.font.space);
    }

    @Test
    public void xmlParserIgnoresClosingTagsAndReadsAnAmpersandAtTheEnd() {
        final ArrayList calls = new ArrayList();
        XmlParser.parse("<a>x</a> and more<b c=\"1\"/>Q&A", new ElementHandler() {
            public void startElement(String name) {
                calls.add("<" + name);
            }

            public void characters(String value) {
                calls.add(value);
            }

            public void attribute(String attrName, String attrVal) {
                calls.add(attrName + "=" + attrVal);
            }
        });
        // Only x and QA reach characters: the text after </a> gives no call, and the ampersand in
        // Q&A is dropped.
        assertEquals("[<a, x, <b, c=1, QA]", calls.toString());
    }

    @Test
    public void bitmapFontAdvancesKernsAndBreaksLines() {
        BitmapFont font = new BitmapFont(solid(10, 8, Color.red), new int[] { 0, 4 }, new int[] { 4, 6 }, 2, "AB",
                new int[] { 5, 7 }, new KerningPair[] { new KerningPair('A', 'B', 3) });
        // A width is the advances of all but the last character plus the last glyph's width: AB is
        // kern 3 plus 6 = 9, BA is 7 plus 4 = 11, A B is 5 plus space 2 plus 6 = 13; an unknown
        // character or an empty string measures 0.
        assertEquals(9, font.measureWidth("AB"));
        assertEquals(11, font.measureWidth("BA"));
        assertEquals(13, font.measureWidth("A B"));
        assertEquals(0, font.measureWidth("C"));
        assertEquals(0, font.measureWidth(""));
        BufferedImage page = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        // The newline moves down 8 pixels, the strip's height, back to x 1, and the unknown C
        // takes no space, so B starts at (1, 9); x 5 on the first line lies past A's 4-pixel
        // glyph.
        font.drawString(page.createGraphics(), "A\nCB", 1, 1);
        assertEquals(Color.red.getRGB(), page.getRGB(1, 1));
        assertEquals(0, page.getRGB(5, 1));
        assertEquals(Color.red.getRGB(), page.getRGB(1, 9));

        Target target = new Target();
        MultiLineText text = new MultiLineText(target, font, "", 10, 20, 7);
        text.setVisible(true);
        text.setText("AB\nA");
        // Showing the empty text reports a zero-width box one line (8) high; setText reports the
        // old bounds, then the new ones two lines (16) high, ending at x 24.
        assertEquals("[add 7, 10,20,10,28, 10,20,10,28, 10,20,24,36]", target.calls.toString());
    }

    @Test
    public void frameSetMovesEachFrameRelativeToTheFirstAndKeepsItsAlpha() {
        Target target = new Target();
        ImageSlice image = solid(5, 5, Color.blue);
        BitmapFrameSet set = new BitmapFrameSet(target, new ImageSlice[] { image, solid(6, 6, Color.red), image },
                new int[] { 10, 14, 8 }, new int[] { 0, 1, 2 }, 3);
        set.selectFrame(1);
        // Each selected frame takes its own coordinates and image width: frame 1 at 14,1 is 6
        // wide, frame 2 at 8,2 is 5 wide.
        assertEquals("14 1 6", set.getLeft() + " " + set.getTop() + " " + set.getWidth());
        set.selectFrame(2);
        assertEquals("8 2 5", set.getLeft() + " " + set.getTop() + " " + set.getWidth());
        // Nothing is reported, since invalidate adds dirty rectangles only for visible drawables.
        assertEquals("[]", target.calls.toString());

        // Each frame keeps its own alpha: frame 0 is opaque again after frame 1 at 40%.
        MultiStateWidget fading = new MultiStateWidget(target, new ImageSlice[] { image, image }, new int[] { 0, 0 },
                new int[] { 0, 0 }, new int[] { 100, 40 }, 3);
        fading.selectFrame(1);
        fading.selectFrame(0);
        BufferedImage page = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
        fading.paint(page.createGraphics());
        assertEquals(Color.blue.getRGB(), page.getRGB(1, 1));
    }

    @Test
    public void containerClipsRepaintsToItsBounds() {
        Target target = new Target();
        BoundedContainer bar = new BoundedContainer(target, 10, 10, 0, 5, 2);
        bar.setVisible(true);
        bar.addDirtyRect(0, 0, 50, 50);
        bar.setWidth(20);
        bar.addDirtyRect(0, 0, 15, 50);
        bar.addDirtyRect(40, 0, 50, 50);
        // Every rectangle is clipped to the container, which starts 0 wide and 5 high at 10,10:
        // 0..50 becomes 10,10,10,15; setWidth(20) reports 10..30; 0..15 clips to 10..15; 40..50
        // lies outside and reports nothing.
        assertEquals("[add 2, 10,10,10,15, 10,10,10,15, 10,10,30,15, 10,10,15,15]", target.calls.toString());
    }

    /** Dirty regions repaint the widgets in z-order through the back buffer to the screen. */
    @Test
    public void rendererPaintsDirtyRegionsInZOrder() throws Exception {
        StandIn.disc.getPath();
        Screen.init();
        Screen.show();
        // What is drawn before the player's window is up is lost.
        for (int i = 0; i < 100 && StandIn.count(100, 100, 150, 150, Color.black) < 150 * 150; i++) {
            Thread.sleep(100);
        }
        // Canvas.prepare reads the buffer's size, so the buffer and its graphics must be set
        // first.
        Canvas.buffer = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
        Canvas.graphics = (Graphics2D) Canvas.buffer.getGraphics();
        Canvas.prepare();
        RegionRenderer renderer = new RegionRenderer();
        // top (z 2) and under (z 1) overlap from 150 to 200, so 170,170 must show red and 230,230
        // blue.
        BitmapSprite top = new BitmapSprite(renderer, solid(100, 100, Color.red), 100, 100, 2);
        BitmapSprite under = new BitmapSprite(renderer, solid(100, 100, Color.blue), 150, 150, 1);
        // The bar is 10 wide at 600,100, so its 200-wide green fill shows at 605 but not at 700.
        BoundedContainer bar = new BoundedContainer(renderer, 600, 100, 10, 50, 1);
        BitmapSprite fill = new BitmapSprite(bar, solid(200, 50, Color.green), 600, 100, 1);
        top.setVisible(true);
        under.setVisible(true);
        bar.setVisible(true);
        fill.setVisible(true);
        renderer.repaintDirty();
        assertTrue(StandIn.shows(170, 170, Color.red));
        assertTrue(StandIn.shows(230, 230, Color.blue));
        assertTrue(StandIn.shows(605, 120, Color.green));
        assertTrue(StandIn.shows(700, 120, Color.black));
        top.setVisible(false);
        bar.setWidth(150);
        renderer.repaintDirty();
        // Hiding top repaints its area: the overlap shows blue beneath, 120,120 is black, and the
        // bar widened to 150 now shows green at 700.
        assertTrue(StandIn.shows(170, 170, Color.blue));
        assertTrue(StandIn.shows(120, 120, Color.black));
        assertTrue(StandIn.shows(700, 120, Color.green));
        Screen.destroy();
    }
}
