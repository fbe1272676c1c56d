/*
 * Turns element and attribute callbacks from a layout XML parse into a LayoutData tree.
 * startElement creates the data object for each tag and keeps it as the current one; attribute
 * then fills fields of that object, chosen by the tag and by the enclosing section recorded in
 * currentType. A "ui" element must come before the others, since they add to the LayoutData it
 * creates. Relative uris are prefixed with the locale folder given to the constructor.
 */
package unnamed;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Builds a LayoutData from layout XML events. Buttons, texts and images draw ids from one
 * counter, in document order.
 */
public final class LayoutParser extends BaseElementHandler
{
    // Root folder to navigate from
    private static final String jarRoot = System.getProperty("bluray.vfs.root") + File.separator +
                                          "BDMV" + File.separator +
                                          "JAR" + File.separator +
                                          "88888";
    // Current base URI
    private String baseUri = jarRoot;

    // The current ui configuration
    private LayoutData ui;

    // Adds IDs to elements
    private int nextId = 1;

    // The current button, text, image, or font being parsed
    private ButtonData currentButton;
    private ImageData currentImage;
    private TextData currentText;
    private FontData currentFont;

    // The current ui type, either ui, button or progress
    private String currentType;

    // Create a new layout parser with the root folder of the locale.
    public LayoutParser(String uriRoot)
    {
        baseUri = uriRoot;
    }

    public final void startElement(String name)
    {
        super.startElement(name);

        // Each "ui" element replaces ui with a fresh LayoutData, so anything parsed before it is
        // dropped from the result.
        if(tag.equals("ui"))
        {
            ui = new LayoutData();
            currentType = "ui";
        } else if(tag.equals("button"))
        {
            currentType = "button";
            currentButton = new ButtonData();
            ui.buttons.add(currentButton);
            // Buttons share the assignId counter.
            currentButton.id = this.nextId++;
        } else if(tag.equals("progress"))
        {
            currentType = "progress";
        } else if(tag.equals("text"))
        {
            currentText = new TextData();
            ui.texts.add(currentText); assignId(currentText);
        } else if(tag.equals("image"))
        {
            // Inside a button section neither branch runs, so no ImageData is made; that image's
            // attributes go into the current button's slots instead.
            if(currentType.equals("progress"))
            {
                currentImage = new ImageData();
                ui.progress.frames.add(currentImage); assignId(currentImage);
            } else if(currentType.equals("ui"))
            {
                currentImage = new ImageData();
                ui.images.add(currentImage); assignId(currentImage);
            }
        } else if(tag.equals("font"))
        {
            // Fonts take no id from the counter, and a later font element replaces an earlier one.
            currentFont = new FontData();
            ui.font = currentFont;
        }
    }

    // On a new attribute for the current element
    public final void attribute(String name, String value)
    {
        // Keeps the base handler's statusCode attribute handling.
        super.attribute(name, value);

        // A button's name attribute is accepted and ignored.
        if(name.equals("name") && tag.equals("button"))
        {
        } else if(tag.equals("image") && currentType.equals("button"))
        {
            // Each button image writes into the slot at currentButton.index, and only the y
            // attribute advances that index, so uri and x must precede y within an image. For
            // example, uri, x, y of the first image fill slot 0 and the next image fills slot 1.
            if(name.equals("uri"))
            {
                currentButton.slots[currentButton.index].uri = resolveUri(value);
            } else if(name.equals("x"))
            {
                currentButton.slots[currentButton.index].x = Integer.parseInt(value);
            } else if(name.equals("y"))
            {
                currentButton.slots[currentButton.index].y = Integer.parseInt(value);
                currentButton.index++;
            }
        } else if(tag.equals("image") && currentType.equals("progress"))
        {
            if(name.equals("uri"))
            {
                currentImage.uri = resolveUri(value);
            } else if(name.equals("x"))
            {
                currentImage.x = Integer.parseInt(value);
            } else if(name.equals("y"))
            {
                currentImage.y = Integer.parseInt(value);
            }
        } else if(tag.equals("text"))
        {
            if(name.equals("name"))
            {
                return;
            }
            if(name.equals("x"))
            {
                currentText.x = Integer.parseInt(value);
            } else if(name.equals("y"))
            {
                currentText.y = Integer.parseInt(value);
            }
        } else if(tag.equals("font"))
        {
            if(name.equals("uri"))
            {
                currentFont.uri = resolveUri(value);
            } else if(name.equals("widths"))
            {
                currentFont.widths = value;
            } else if(name.equals("characters"))
            {
                // Converts backslash separated hex unicode escapes to chars
                String characters = "";
                StringTokenizer escapes = new StringTokenizer(value, "\\");

                while(escapes.hasMoreTokens())
                {
                    String s = escapes.nextToken();
                    int pos = s.indexOf('u');
                    s = s.substring(pos + 1, s.length());
                    characters += (char)Integer.parseInt(s, 16);
                }

                currentFont.characters = characters;
            } else if(name.equals("advances"))
            {
                currentFont.advances = value;
            } else if(name.equals("kerning"))
            {
                currentFont.kerning = value;
            } else if(name.equals("space"))
            {
                currentFont.space = Integer.parseInt(value);
            }
        } else if(tag.equals("image"))
        {
            // Reached for images in the ui section, filling the ImageData created in startElement.
            if(name.equals("uri"))
            {
                currentImage.uri = resolveUri(value);
            } else if(name.equals("x"))
            {
                currentImage.x = Integer.parseInt(value);
            } else if(name.equals("y"))
            {
                currentImage.y = Integer.parseInt(value);
            }
        }
    }

    // Assigns an auto increment id
    private void assignId(ItemData c)
    {
        // Post-increment hands out 1 on the first call, then 2, and so on, shared with buttons.
        c.id = nextId++;
    }

    private String resolveUri(String p)
    {
        // Always joins with "/", e.g. root "/r/eng" and "a.png" give "/r/eng/a.png".
        return baseUri + "/" + p;
    }

    // Retrieve the root configuration element
    public final LayoutData getUi()
    {
        // Null until a ui element has been started.
        return ui;
    }
}
