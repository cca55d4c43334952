// Stand-in for the Google Mobile Ads SDK's AdSize, which is not served: it holds nothing.
package com.google.android.gms.ads;

public final class AdSize {
	public static final int FULL_WIDTH = -1;

	/**
	 * Width and height are dropped here; the SDK's AdSize keeps them.
	 */
	public AdSize(int width, int height) {
	}
}
