/*
 * Holds the signed-in user's identity, session tokens and profile fields.
 */
package com.synerel.vsoutdoors.data.model;

public class UserInfoModel {

	public String userId;
	public String nickName;
	public String userToken;
	public String userSecret;

	public String gender;
	public String mobile;
	public String email;
	public String avatar;
	public String areaCode;
	public String address;
	public String provinceId;
	public String cityId;
	public String countryId;
	public String postCode;
	public String telephone;
	public String birthday;

	/**
	 * Clears only the four session fields to empty strings; profile fields such as mobile or
	 * avatar keep their values.
	 */
	public void reset() {
		userId = "";
		nickName = "";
		userToken = "";
		userSecret = "";
	}
}
