package unnamed;

// Element handler that tracks the currently opened tag and receives its attributes

public class BaseElementHandler implements ElementHandler
{
    // Currently selected element
    public String tag = "";

    /**
     * Subclasses call this first, so tag names the element whose attributes follow.
     */
    public void startElement(String name)
    {
        tag = name;
    }

    // Handles text content of the current element
    public final void characters(String characters)
    {
        if(tag.equals("statusCode"))
        {
            return;
        }
    }

 
    
    // Called when reading an attribute for the current element
    public void attribute(String name, String value)
    {

        // statusCode attributes are consumed here and nothing is stored.
        if(tag.equals("statusCode"))
        {
            if(name.equals("id"))
            {
                DiscIdUtil.parseIntOrDefault(value, 100);
            } else if(name.equals("type"))
            {

            }
            return;
        }
    }


}
