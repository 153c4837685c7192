/*
 * Holds a user's avatar image data and nickname, each in an inner class tied to the enclosing
 * instance.
 */
package com.synerel.vsoutdoors.data.model;

public class UserInfoAAndN {
	public Avatar avatar;
	public NickName nickName;
	
	public class Avatar{
		public String userId;
		public String imageUrl;
		public String id;
		public String width;
		public String height;
	}
	public class NickName{
		public String nickname;
		public String userId;
	}
	
}
