/*
 * Collects the server addresses as string constants: two host roots and a set of endpoint URLs,
 * each formed by appending a fixed path to a host root. Two of the detail constants, the
 * collocation one and the message one, resolve to the same path and so reach one endpoint.
 */
package com.synerel.vsoutdoors.data.common;

public class BaseDomain {
	
    /**
     * Every endpoint constant in this class is built from this root when the class initialises, so
     * changing it moves all of them at once while the paths after it stay fixed.
     */
    public static final String NORMAL_SERVER_URL = "http://api.shop.example";
    /**
     * No endpoint constant in this class is formed from this root, so moving an endpoint onto it
     * means changing that endpoint's own concatenation.
     */
    public static final String HTTPS_SERVER_URL = "https://sapi.shop.example";
	
    /**
     * 品牌列表page view
     */
    public static final String BRAND_LIST = NORMAL_SERVER_URL + "/vshw/brand/list";
    
    /**
     * 品牌列表data
     */
    public static final String API_BRAND_GOODS = NORMAL_SERVER_URL + "/vshw/brand/goods/list/v2";
	/**
	 * 获取用户详情
	 */
	public static final String API_USER_INFO_GET = NORMAL_SERVER_URL + "/neptune/user/get_user_baseinfo/v1";
	/**
	 * 用户信息更新
	 */
    public static final String API_UPDATE_USER_INFO = NORMAL_SERVER_URL + "/neptune/user/update_user_baseinfo/v1";
	/**
	 * 个性化信息获取接口
	 */
	public static final String API_GET_USERINFO = NORMAL_SERVER_URL + "/neptune/user/get_personality_data/v1";
	/**
	 * 用户个性化用户名更新
	 */
	public static final String API_UPDATE_USERINFO_NICKNAME = NORMAL_SERVER_URL + "/neptune/user/update_personality_nickname/v1";
	/**
	 * 用户个性化头像更新
	 */
	public static final String API_UPDATE_AVATAR_NICKNAME = NORMAL_SERVER_URL + "/neptune/user/upload_user_avatar/v1";
    /**
     * 专题列表
     */
    public static final String API_BRAND_INFO = NORMAL_SERVER_URL + "/neptune/goods/list/v1";
    
    /**
     * 商品列表
     */
    public static final String API_PRODUCT_LIST = NORMAL_SERVER_URL + "/neptune/goods/list_by_ids/v2";
    
	/**
	 * 商品详情
	 */
	public static final String API_PRODUCT_DETAIL = NORMAL_SERVER_URL + "/neptune/goods/detail/v1";
	
	/**
	 * 商品尺码
	 */
	public static final String API_PRODUCT_SKU = NORMAL_SERVER_URL + "/neptune/goods/stock/v1";

	/**
	 * 品牌详情
	 */
	public static final String API_BRAND_DETAIL = NORMAL_SERVER_URL + "/neptune/brand/detail/v2";
	/**
	 * 版本升级检测
	 */
	public static final String API_VERSION_CHECK = NORMAL_SERVER_URL + "/version/check";
	/**
	 * 会员动态 消息列表 获取
	 */
    public static final String MESSAGE_LIST = NORMAL_SERVER_URL + "/msg/index_list/v1";
    /**
     * 搭配列表
     */
    public static final String COLLOCATION_LIST = NORMAL_SERVER_URL + "/msg/fashion_list/v1";
    
    /**
     * 搭配详情
     */
    public static final String COLLOCATION_DETAIL = NORMAL_SERVER_URL + "/msg/detail/v1";
    
    /**
     * 消息详情
     */
    public static final String MESSAGE_DETAIL = NORMAL_SERVER_URL + "/msg/detail/v1";
    
    /**
     * 添加点赞
     */
    public static final String API_ADD_FAVOR = NORMAL_SERVER_URL + "/msg/like/v1";
    
    /**
     * 收藏列表
     */
    public static final String API_FAVOR_LIST = NORMAL_SERVER_URL + "/msg/like_list/v1";
    
    /**
     * 批量查询点赞
     */
    public static final String API_QUERY_FAVOR_LIST = NORMAL_SERVER_URL + "/msg/check_like/v1";
}
