/*
 * Bundles an image path, a description and a link for sharing; the only constructor takes all
 * three, so there is no no-argument way to build one, and the setters can replace each value
 * later.
 */
package com.app.ibadat.bean;

public class ShareBean {

	private String imagePath;
	private String description;
	private String playstoreLink;
	public String getPlaystoreLink() {
		return playstoreLink;
	}

	public void setPlaystoreLink(String playstoreLink) {
		this.playstoreLink = playstoreLink;
	}

	/** instantiating this class.
	 * 
	 * @param dealImagePath
	 * @param dealDescription
	 * @param playstoreLink
	 */
	public ShareBean(String dealImagePath, String dealDescription, String playstoreLink) 
	{
		// The constructor's parameter names differ from the fields, but each value lands in the
		// field that the matching getter reads.
		imagePath = dealImagePath;
		description = dealDescription;
		this.playstoreLink = playstoreLink;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String dealImagePath) {
		imagePath = dealImagePath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String dealDescription) {
		description = dealDescription;
	}
}
