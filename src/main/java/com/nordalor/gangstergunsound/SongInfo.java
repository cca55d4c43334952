/*
 * Serializable holder for a song's judul and url, filled through setters; both stay null until
 * set.
 */
package com.nordalor.gangstergunsound;

import java.io.Serializable;

public class SongInfo implements Serializable {

	private String judul, url;

	public String getJudul() {
		return judul;
	}

	public void setJudul(String judul) {
		this.judul = judul;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
