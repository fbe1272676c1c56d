package unnamed;

/**
 * Manages a set of bitmaps that need to be placed one at a time for animation
 */
public class MultiStateWidget extends BitmapSprite {
	
	/** The image frames. */
	private ImageSlice[] frames;
	
	/** The x offsets. */
	private int[] xOffsets;
	
	/** The y offsets. */
	private int[] yOffsets;
	
	/** The alpha of each frame, in percent. */
	private int[] alphas;
	
	/** The currrent image being targetd fot the animation. */
	private int currentIndex;

	/**
	 * Instantiates a new multi state widget.
	 * 
	 * @param target the draw target
	 * @param images the frames
	 * @param xValues the x offset values
	 * @param yValues the y offset values
	 * @param alphaValues the alpha of each frame
	 * @param z the z-order
	 */
	public MultiStateWidget(DrawTarget target, ImageSlice[] images, int[] xValues,
			int[] yValues, int[] alphaValues, int z) {
		// Frame 0 sets the initial bitmap and position; all arrays must be non-empty and index the
		// same frames.
		super(target, images[0], xValues[0], yValues[0], alphaValues[0], z);
		//set the array of frames
		frames = images;
		//set the relative offsets of the frames
		xOffsets = relativeOffsets(xValues);
		//set the relative offsets of the frames
		yOffsets = relativeOffsets(yValues);
		//alphas
		alphas = alphaValues;
		//set to default
		currentIndex = 0;
	}

	/**
	 * Convert the absolute offsets to relative offsets
	 * 
	 * @param offset the offset array
	 * 
	 * @return the int[]
	 */
	private static int[] relativeOffsets(final int[] offset){
		//set anchor
		int x = offset[0];
		//create new offet array
		int[] relativeOffsets = new int[offset.length];
		
		//loop through the offset array and set the shifts
		for(int i=0; i<relativeOffsets.length; i++ )
			relativeOffsets[i] = offset[i] - x;
		
		// Offsets are relative to frame 0: [10, 14, 8] becomes [0, 4, -2].
		return relativeOffsets;
	}
	

	/**
	 * Sets the frame to targeted frame index number.
	 * 
	 * @param frame the target index
	 * 
	 */
	public void selectFrame(int frame){
		//check the target is set the same
		if (currentIndex == frame)
			return;
		//get the left position of the current image
		int oldLeft = getLeft() - xOffsets[currentIndex];
		int oldTop = getTop() - yOffsets[currentIndex];
		// oldLeft and oldTop are the frame 0 anchor: left 24 at offset 4 gives 20, so a frame at
		// offset -2 lands at 18.
		currentIndex = frame;
		setBitmap(frames[frame]);
		setPosition(oldLeft + xOffsets[frame], 
											 oldTop +yOffsets[frame]);
		super.setAlpha(alphas[frame]);
	}
	
	/**
	 * Sets the alpha.
	 * 
	 * @param alpha the new alpha
	 */
	public void setAlpha(int alpha) {
		 // alphas is the caller's array, not a copy, and every entry is overwritten, so any frame
		 // selected afterwards gets this same value.
		 for (int i = 0, n = alphas.length; i<n; i++ ) {
			 alphas[i] = alpha;
		 } 
		 super.setAlpha(alpha);
	}
	
	/**
	 * Generate new alpha array.
	 * 
	 * @param current the current
	 * @param len the number of frames
	 * 
	 * @return the intarray for the alphas
	 */
	protected static int[] newAlphaArray(int current, int len){
		 int[] returnValues = new int[len];
		 // Every entry is 100; current does not affect the result.
		 for (int i = 0; i<len; i++ ) {
			 returnValues[i] = 100;
		 } 
		 return returnValues;
	}

}
