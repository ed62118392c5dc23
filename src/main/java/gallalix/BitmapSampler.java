/*
 * Turns a decoded image's bounds into a BitmapFactory sample size: computeSampleSize derives a raw
 * factor from a pixel budget and a shortest-side limit, and calculateInSampleSize rounds that
 * factor up.
 */
package gallalix;

import android.graphics.BitmapFactory;

public class BitmapSampler {

	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Factors up to 8 round up to a power of two, so 5 becomes 8. Larger factors round up to a
		// multiple of 8, so 13 becomes 16.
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

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double srcWidth = options.outWidth;
		double srcHeight = options.outHeight;
		int initialSize;
		int lowerBound;
		int upperBound;

		// A value of -1 means no limit, for the pixel budget here and for the side length below.
		if (maxNumOfPixels == -1) {
			lowerBound = 1;
		} else {
			// For example, 4000x3000 with 1000000 gives ceil(sqrt(12)) = 4.
			lowerBound = (int) Math.ceil(Math.sqrt(srcWidth * srcHeight / maxNumOfPixels));
		}

		if (minSideLength == -1) {
			upperBound = 128;
		} else {
			upperBound = (int) Math.min(Math.floor(srcWidth / minSideLength), Math.floor(srcHeight / minSideLength));
		}

		// If the side limit allows less shrinking than the pixel budget needs, the budget wins.
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}

		return initialSize;
	}
}
