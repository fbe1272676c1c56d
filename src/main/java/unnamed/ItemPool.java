package unnamed;

/**
 * A fixed pool of items.
 */
final class ItemPool {

	/** The number of items in the pool. */
	int count= 0;
	
	/** The pool items. */
	Rect[] items;

	/** Initialize the pool item. */
	ItemPool() {
		// All 20 items exist up front; count starts at 0, so getItem throws until count is raised,
		// and the bound is count, not the array length.
		items = new Rect[20];
		for (int i = 0, n = items.length; i < n; i++) {
			items[i] = new Rect(0, 0, 0, 0);
		}
	}

	/**
	 * Gets the item.
	 * 
	 * @param i the index of items
	 * 
	 * @return the Rect at the inedx
	 */
	public Rect getItem(int i) {
		if (i < 0 || i >= count) {
			throw new IndexOutOfBoundsException();
		}

		return items[i];
	}
}
