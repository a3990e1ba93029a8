/*
 * Has the same three string fields and accessors as FbFriendsBean but implements Serializable, so
 * instances can go through Java object serialization; all three fields are Strings, which
 * serialize as well.
 */
package com.app.ibadat.bean;

import java.io.Serializable;

public class FbFriendsDetailBean implements Serializable{
	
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
