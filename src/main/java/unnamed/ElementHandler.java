package unnamed;

/**
 * An interface used to receive entries and the attributes associated with them.
 */
public interface ElementHandler {

	/**
	 * New XML entry handler.
	 * 
	 * @param name
	 *            the name
	 */
	void startElement(String name);

	/**
	 * Character data inside the XML element.
	 * 
	 * @param value
	 *            the value
	 */
	void characters(String value);

	/**
	 * Adds the an attribute to the current element.
	 * 
	 * @param attrName
	 *            the attr name
	 * @param attrVal
	 *            the attr val
	 */
	void attribute(String attrName, String attrVal);
}
