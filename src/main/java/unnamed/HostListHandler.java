package unnamed;

import java.util.ArrayList;

/**
 * Parsing all hosts to java arraylist 
 */
public final class HostListHandler implements ElementHandler {
	
	/** The current element name */
	private String elementName;
	
	/** The hosts list. */
	public ArrayList hosts = new ArrayList();

	/* (non-Javadoc)
	 * @see unnamed.ElementHandler#startElement(java.lang.String)
	 */
	/**
	 * Start element.
	 * 
	 * @param eleName the ele name
	 */
	public void startElement(String eleName) {
		// The name is kept until the next startElement, so any text reported in between is tested
		// against it.
		elementName = eleName;		
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.ElementHandler#characters(java.lang.String)
	 */
	/**
	 * Characters.
	 * 
	 * @param value the value
	 */
	public void characters(String value) {
		// Text is added only under a 'host' element, in any case; characters must not arrive
		// before the first startElement.
		if (elementName.equalsIgnoreCase("host"))
			hosts.add(value);
	}
	
	/*
	 * (non-Javadoc)
	 * @see unnamed.ElementHandler#attribute(java.lang.String, java.lang.String)
	 */
	/**
	 * Attribute.
	 * 
	 * @param attrName the attr name
	 * @param attrVal the attr val
	 */
	public void attribute(String attrName, String attrVal) {
	}
}
