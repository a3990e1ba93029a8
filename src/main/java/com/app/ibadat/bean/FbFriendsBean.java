/*
 * Stores a friend's name, picture and id as three strings, each with a getter and setter that pass
 * the value through unchanged; unlike FbFriendsDetailBean it does not implement Serializable.
 */
package com.app.ibadat.bean;

public class FbFriendsBean {

	private String fbFriendName;
	private String fbFriendPic;
	private String fbFriendId;

	public String getFbFriendName() {
		return fbFriendName;
	}

	public void setFbFriendName(String fbFriendName) {
		this.fbFriendName = fbFriendName;
	}

	public String getFbFriendPic() {
		return fbFriendPic;
	}

	public void setFbFriendPic(String fbFriendPic) {
		this.fbFriendPic = fbFriendPic;
	}

	public String getFbFriendId() {
		return fbFriendId;
	}

	public void setFbFriendId(String fbFriendId) {
		this.fbFriendId = fbFriendId;
	}

}
