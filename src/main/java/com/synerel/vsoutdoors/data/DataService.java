/*
 * Gives screens one entry point to the remote data calls: each method builds a fresh API object
 * from the stored Context, returns its result unchanged and lets any exception propagate. No
 * results are cached, and instances hold no state besides the Context. The favourite calls for
 * information items and collocations share FavorAPI, choosing the content type with FAVOR_MESSAGE
 * or FAVOR_COLLOCATION and the action with ADD or DEL.
 */
package com.synerel.vsoutdoors.data;

import android.content.Context;

import com.synerel.sdk.pay.common.model.VersionModel;
import com.synerel.vsoutdoors.data.api.BrandAPI;
import com.synerel.vsoutdoors.data.api.CollocationAPI;
import com.synerel.vsoutdoors.data.api.FavorAPI;
import com.synerel.vsoutdoors.data.api.MessageAPI;
import com.synerel.vsoutdoors.data.api.ProductAPI;
import com.synerel.vsoutdoors.data.api.UserInfoAPI;
import com.synerel.vsoutdoors.data.api.VersionAPI;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.data.model.ProductSkuInfo;
import com.synerel.vsoutdoors.data.model.UserInfoAAndN;
import com.synerel.vsoutdoors.data.model.UserInfoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DataService {

	/**
	 * Passed to every API constructor; the instance keeps this reference for its whole lifetime.
	 */
	private final Context mContext;

	/**
	 * Content-type codes sent to FavorAPI; the methods below use "3" for collocations and "4" for
	 * information items.
	 */
	static final String FAVOR_COLLOCATION = "3";
	static final String FAVOR_MESSAGE = "4";

	/**
	 * Action codes; deletion also goes through addFavor with DEL, so the action code, not the
	 * method name, decides between adding and removing.
	 */
	static final String ADD = "0";
	static final String DEL = "1";

	/**
	 * Not a singleton: every call allocates a new DataService around the given Context.
	 */
	public static DataService getInstance(Context context) {
		return new DataService(context);
	}

	private DataService(Context context) {
		mContext = context;
	}

	public ArrayList<BrandInfo> getBrandInfo() throws Exception {
		BrandAPI param = new BrandAPI(mContext);
		return param.getBrandList();
	}

	public BrandInfo getBrandDetail(String bid) throws Exception {
		BrandAPI param = new BrandAPI(mContext);
		return param.getBrandInfo(bid);
	}

	public ArrayList<ProductInfo> getProductsForBrands(Map<String, String> map) throws Exception {
		BrandAPI param = new BrandAPI(mContext);
		return param.getProductsForBrand(map);
	}

	public ArrayList<MessageModel> getMessageList(Map<String, String> map) throws Exception {
		MessageAPI param = new MessageAPI(mContext);
		return param.getMessageList(map);
	}

	/**
	 * limit and offset pass as strings straight to CollocationAPI for paging, with no parsing or
	 * range check here.
	 */
	public ArrayList<CollocationModel> getCollocationList(String limit, String offset) throws Exception {
		CollocationAPI param = new CollocationAPI(mContext);
		return param.getCollocationList(limit, offset);
	}

	public CollocationModel getCollocationDetail(String postid) throws Exception {
		CollocationAPI param = new CollocationAPI(mContext);
		return param.getCollocationDetail(postid);
	}

	public ProductInfo getProductDetail(String mProductID) throws Exception {
		ProductAPI param = new ProductAPI(mContext);
		return param.getProductDetail(mProductID);
	}

	public ArrayList<ProductSkuInfo> getProductSkuInfo(String mProductID) throws Exception {
		ProductAPI param = new ProductAPI(mContext);
		return param.getProductSkuInfo(mProductID);
	}

	public ArrayList<ProductInfo> getProductList(String gids) throws Exception {
		ProductAPI param = new ProductAPI(mContext);
		return param.getProductList(gids);
	}

	public VersionModel getVersionInfo() throws Exception {
		VersionAPI param = new VersionAPI(mContext);
		return param.getVersionInfo();
	}

	/**
	 * Returns UserInfoAPI's boolean as is; exceptions thrown by it are not caught here.
	 */
	public boolean updateUserAvatar(File file) throws Exception {
		UserInfoAPI param = new UserInfoAPI(mContext);
		return param.updateAvatar(file);
	}

	public boolean updateUserNickname(String nickname) throws Exception {
		UserInfoAPI param = new UserInfoAPI(mContext);
		return param.updateNickName(nickname);
	}

	public UserInfoAAndN getUserInfo() throws Exception {
		UserInfoAPI param = new UserInfoAPI(mContext);
		return param.getUserInfo();
	}

	public UserInfoModel getUserBaseInfo() throws Exception {
		UserInfoAPI param = new UserInfoAPI(mContext);
		return param.getUserBaseInfo();
	}

	public boolean updateUserBaseInfo(String key, String value) throws Exception {
		UserInfoAPI param = new UserInfoAPI(mContext);
		return param.updateUserBaseInfo(key, value);
	}

	public MessageModel getMessageDetail(String postid) throws Exception {
		MessageAPI param = new MessageAPI(mContext);
		return param.getMessageDetail(postid);
	}

	/**
	 * Example: addMessageFavor("12") calls addFavor("12", "4", "0"), while
	 * deleteMessageFavor("12") calls addFavor("12", "4", "1").
	 */
	public boolean addMessageFavor(String id) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.addFavor(id, FAVOR_MESSAGE, ADD);
	}

	public boolean deleteMessageFavor(String id) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.addFavor(id, FAVOR_MESSAGE, DEL);
	}

	public boolean addCollocationFavor(String id) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.addFavor(id, FAVOR_COLLOCATION, ADD);
	}

	/**
	 * Same addFavor call as addCollocationFavor, except that the last code is DEL.
	 */
	public boolean deleteCollocationFavor(String id) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.addFavor(id, FAVOR_COLLOCATION, DEL);
	}

	/**
	 * Favourite listings use dedicated FavorAPI methods rather than a type code, with the same
	 * string paging as getCollocationList.
	 */
	public ArrayList<MessageModel> getFavorMessageList(String limit, String offset) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.getFavorMessageList(limit, offset);
	}

	public ArrayList<CollocationModel> getFavorCollocationList(String limit, String offset) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.getFavorCollocationList(limit, offset);
	}

	/**
	 * Both query methods pass userId and ids through unchanged; only the type code differs, "4"
	 * here and "3" in queryCollocationFavorList.
	 */
	public ArrayList<FavorModel> queryMessageFavorList(String userId, String ids) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.queryFavorList(userId, ids, FAVOR_MESSAGE);
	}

	public ArrayList<FavorModel> queryCollocationFavorList(String userId, String ids) throws Exception {
		FavorAPI param = new FavorAPI(mContext);
		return param.queryFavorList(userId, ids, FAVOR_COLLOCATION);
	}
}
