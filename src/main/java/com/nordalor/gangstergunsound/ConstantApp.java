/*
 * Holds the app-wide state that the list screen, its adapter and the player share through
 * getInstance: the song and ad lists, the index of the playing song, the server switch and its
 * url. It also owns one interstitial ad, loaded at startup and reloaded after each showing.
 */
package com.nordalor.gangstergunsound;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ConstantApp extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until Android has created the Application.
	 */
	private static ConstantApp instance;

	public ArrayList<SongInfo> songList = new ArrayList<>();
	public ArrayList<AdsInfo> adList = new ArrayList<>();
	// Index in songList of the song playing, -1 for none.
	public int playingIndex = -1;
	public boolean useServer = false;
	/**
	 * Filled from resources in onCreate; the tests overwrite it to point at a local server.
	 */
	public String JSONUrl;
	private InterstitialAd interstitialAd;

	public static ConstantApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		JSONUrl = getString(R.string.json_url);
		// ImageLoader has to be initialised once before any image is displayed, so this happens at
		// startup.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			// Loads the next ad right after showing, so a later call can show one again; while
			// none is loaded the call does nothing.
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}
}
