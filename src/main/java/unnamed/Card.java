package unnamed;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * A card owns buttons and paintables built by a CardLoader. Subclasses supply layout() and the
 * disc layout name.
 */
public abstract class Card
{
    // Index of the currently selected button
    private int selectedIndex;

    // Renderer associated with this card
    protected RegionRenderer renderer;

    // Reference to the update service
    protected BDLiveUpdater updater;

    // Elements to be drawn each paint, contained within the renderer
    protected java.util.ArrayList paintables;

    // Buttons added to the card
    private java.util.ArrayList buttons;

    // Reads images and sets up paintable sprites
    private CardLoader loader;

    // Locale directory and location of the layouts
    private static File localeDir;
    private static final File rootDir = new File(System.getProperty("bluray.vfs.root") + File.separator +
                                   "BDMV" + File.separator +
                                   "JAR" + File.separator +
                                   "88888");

    // Constructs a new card using a renderer, a reference to the update service and a layout.
    // If building from the passed layout fails, the card is built from the layout on disc.
    public Card(RegionRenderer r, BDLiveUpdater u, LayoutData ui)
    {
        renderer = r;
        updater = u;

        selectedIndex = 0;
        paintables = new java.util.ArrayList();
        buttons = new java.util.ArrayList();

        // If the passed layout fails, the disc layout is tried next. The lists are not cleared
        // between attempts, and the constructor never throws.
        try
        {
            buildFromConfig(ui);
        } catch(Exception ex)
        {
            BDLiveUpdater.logException(ex);
            BDLiveUpdater.log("Exception creating card from server...");
            BDLiveUpdater.log("...creating card from disc");

            try
            {
                LayoutData discLayout = loadLayout(getDiscFileName());
                buildFromConfig(discLayout);
            } catch(Exception ex2)
            {
                BDLiveUpdater.log("Create card from disc failed, exception below:");
                ex2.printStackTrace();
            }
        }
    }

    // Creates card constructs from the passed UI config
    private void buildFromConfig(LayoutData ui)
    {
        loader = new CardLoader(renderer, ui);

        // Add the background image
        if(ResourceLoader.instance.bitmap != null)
        {
            // getImageX and getImageY give the description image's x and y from the answer; z is 100.
            paintables.add(new BitmapSprite(renderer, ResourceLoader.instance.bitmap, updater.getImageX(), updater.getImageY(), 100));
        }

        // Append items
        copyNonEmpty(loader.buttons, paintables);
        copyNonEmpty(loader.buttons, buttons);
        copyNonEmpty(loader.labels, paintables);
        copyNonEmpty(loader.items, paintables);

        this.layout();
    }

    // Appends source items to target, unless source is empty or null
    private static void copyNonEmpty(java.util.ArrayList source, java.util.ArrayList target)
    {
        if(source != null && source.size() > 0)
        {
            target.addAll(source);
        }
    }

    // Assigns properties to elements using the loaded values
    public abstract void layout();

    // Activate card, moving components to the front and updating their state
    public final void activate()
    {
        long start = System.currentTimeMillis() - BDLiveUpdater.responseTime;
        long arrival = System.currentTimeMillis() - BDLiveUpdater.startTime;

        BDLiveUpdater.log("time since bootloader response: " + start);
        BDLiveUpdater.log("time since bootloader started: " + arrival);

        int count = buttons.size();
        for(int i=0; i<count; i++)
        {
            ((BitmapFrameSet)buttons.get(i)).selectFrame(i == selectedIndex ? 1 : 0);
        }

        count = paintables.size();
        for(int i=0; i<count; i++)
        {
            ((Drawable)paintables.get(i)).setVisible(true);
        }

        repaint();
        renderer.repaintDirty();
    }

    // Deactivate card, sets all components as invisible
    public final void deactivate()
    {
        int count = paintables.size();
        for(int i=0; i<count; i++)
        {
            ((Drawable)paintables.get(i)).setVisible(false);
        }

        renderer.repaintDirty();
    }

    // Flushes all loaded images
    public final void releaseImages()
    {
        // Flushes every image the last loader created.
        if(loader != null && loader.loadedImages != null && loader.loadedImages.size() > 0)
        {
            for(int i=0, count = loader.loadedImages.size(); i<count; i++)
            {
                Image img = (Image)loader.loadedImages.get(i);
                ImageLoader.flush(img);
            }
        }
    }

    // Repaints dirty regions, may be overridden by cards
    public void repaint()
    {
        renderer.repaintDirty();
    }

    public void onSelect()
    {
    }

    // Handles keys for card's local intents
    public final void handleKey(int key)
    {
        switch(key)
        {
            // Selection wraps, e.g. with 3 buttons right from 2 goes to 0. An empty button list
            // throws ArithmeticException.
            case KeyEvent.VK_RIGHT: moveSelection(((selectedIndex + 1 + buttons.size()) % buttons.size())); break;
            case KeyEvent.VK_LEFT:  moveSelection(((selectedIndex - 1 + buttons.size()) % buttons.size())); break;
            case KeyEvent.VK_ENTER:
            {
                ((BitmapFrameSet)buttons.get(selectedIndex)).selectFrame(2);
                renderer.repaintDirty();

                // Blocks the calling thread for 250 ms so the pressed frame is visible before
                // onSelect runs.
                Screen.sleep(250);

                ((BitmapFrameSet)buttons.get(selectedIndex)).selectFrame(1);
                renderer.repaintDirty();

                onSelect();
                break;
            }
        }
    }

    // Moves the currently selected button
    private void moveSelection(int next)
    {
        ((BitmapFrameSet)buttons.get(selectedIndex)).selectFrame(0);
        selectedIndex = next;
        ((BitmapFrameSet)buttons.get(selectedIndex)).selectFrame(1);

        renderer.repaintDirty();
    }

    // Returns the index of the current button selected
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    // Gets the file name of the layout to load from disc
    protected abstract String getDiscFileName();

    // Loads a layout from the locale folder on disc, if possible
    private static LayoutData loadLayout(String name)
    {
        // The folder name comes from the PSR 18 string, falling back to "eng" when that folder is
        // missing.
        localeDir = new File(rootDir, StorageInfo.getPsr18String());

        if(!localeDir.exists())
        {
           localeDir = new File(rootDir, "eng");
        }

        File file = new File(localeDir + File.separator + name);
        LayoutParser handler = new LayoutParser(localeDir.getAbsolutePath());

        LayoutData ui=null;

        try
        {
            String read = BDLiveUpdater.readFile(file);
            BDLiveUpdater.log(file.getAbsolutePath());
            XmlParser.parse(read, handler);
        } catch(Exception ex)
        {
            BDLiveUpdater.logException(ex);
            // The caller then passes null to CardLoader, which throws and is caught in the
            // constructor.
            return null;
        }

        ui = handler.getUi();
        return ui;
    }
}
