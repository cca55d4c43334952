// Stand-in for the Google Mobile Ads SDK, which is not served: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Marked loaded at once here; the SDK loads over the network, asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
