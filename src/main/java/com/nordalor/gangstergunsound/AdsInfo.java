/*
 * Holds one advertisement's image address and target link, filled from the "ads" JSON array and
 * drawn at random for the exit pop-up.
 */
package com.nordalor.gangstergunsound;

import java.io.Serializable;

public class AdsInfo implements Serializable {

	private String img, url;
	
	/**
	 * Starts both fields as empty strings rather than null.
	 */
	public AdsInfo(){
		this.setUrl("");
		this.setImg("");
	}
	
	public AdsInfo(String url, String img, boolean isPlaying) {
		this.setUrl(url);
		this.setImg(img);
	}
	
	public AdsInfo(AdsInfo adsInfo){
		this.setUrl(adsInfo.getUrl());
		this.setImg(adsInfo.getImg());
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}	
}
