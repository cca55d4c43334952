package com.nordalor.gangstergunsound;

import java.io.Serializable;

/**
 * Both fields are set in every constructor. The no-argument form starts them as empty strings
 * rather than null.
 */
public class AdsInfo implements Serializable {

	private String img, url;
	
	public AdsInfo(){
		this.setUrl("");
		this.setImg("");
	}
	
	public AdsInfo(String url, String img, boolean isPlaying) {
		this.setUrl(url);
		this.setImg(img);
	}
	
	public AdsInfo(AdsInfo songInfo){
		this.setUrl(songInfo.getUrl());
		this.setImg(songInfo.getImg());
	}

	public String getImg() {
		return img;
	}

	public void setImg(String name) {
		this.img = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}	
}
