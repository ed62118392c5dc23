package gallalix;

import android.graphics.BitmapFactory;

public class BitmapSampler {

	/**
	 * Rounds up to a power of two while at most 8, and above that to a multiple of 8. For example,
	 * 3 gives 4, and 9 gives 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int targetMaxWidth, int targetMaxHeight) {
		int initialSize = computeSampleSize(options, targetMaxWidth, targetMaxHeight);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options, int targetMaxWidth, int targetMaxHeight) {
		double srcWidth = (double) options.outWidth;
		double srcHeight = (double) options.outHeight;
		int initialSize;
		int lowerBound;
		int upperBound;

		// Either argument set to -1 removes that bound.
		if (targetMaxHeight == -1) {
			lowerBound = 1;
		} else {
			// targetMaxHeight acts as a pixel count here. For example, 4000x3000 with 1000000
			// gives ceil(sqrt(12)) = 4.
			lowerBound = (int) Math.ceil(Math.sqrt(srcWidth * srcHeight / targetMaxHeight));
		}

		if (targetMaxWidth == -1) {
			upperBound = 128;
		} else {
			upperBound = (int) Math.min(Math.floor(srcWidth / targetMaxWidth), Math.floor(srcHeight / targetMaxWidth));
		}

		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (targetMaxHeight == -1 && targetMaxWidth == -1) {
			initialSize = 1;
		} else if (targetMaxWidth == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}

		return initialSize;
	}
}
