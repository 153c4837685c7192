/*
 * Event names for the statistics client, each built by prepending CpConfig.event_prefix to a fixed
 * suffix. The values are fixed once, when this class is initialized, so changing event_prefix
 * afterwards does not change them. CpAppStart.enter copies the backstage-wake and switching-back
 * names into CpConfig.
 */
package com.synerel.vsoutdoors.cp;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * Holds only constants; the Javadoc above each field describes the event that it names.
 */
public class CpBaseDefine {

	/**
	 * Short app name passed to CpConfig.setAppShort in CpAppStart.enter; unlike the event names,
	 * it carries no prefix.
	 */
	public static final String AppName = "huwai";
	/**
	 * 监控唤醒后台事件
	 */

	public static final String ActionMonBackstageWake = CpConfig.event_prefix + "backstage_wake";
	/**
	 * 监控切换到后台事件
	 */
	public static final String ActionMonSwitchingBack = CpConfig.event_prefix + "switching_back";
	/**
	 * 联合登陆
	 */
	public static final String ActionMonUnionLogin = CpConfig.event_prefix + "union_login";

	/**
	 * 绑定手机事件
	 */
	public static final String ActionMonBinding = CpConfig.event_prefix + "bindingadd_phone_msg";
	/**
	 * 发起支付事件
	 */
	public static final String ActionMonPaySubmitOrder = CpConfig.event_prefix + "pay_submit_order";
	/**
	 * 分享
	 */
	public static final String ActionMonShareTo = CpConfig.event_prefix + "share_to";
	/**
	 * 分享结果
	 */
	public static final String ActionMonShareStatus = CpConfig.event_prefix + "share_status";
	/**
	 * 搭配喜欢
	 */
	public static final String ActionCollocationLike = CpConfig.event_prefix + "collocation_like";
	/**
	 * 搭配喜欢取消
	 */
	public static final String ActionCancelCollocationLike = CpConfig.event_prefix + "cancel_collocation_like";
	/**
	 * 资讯喜欢
	 */
	public static final String ActionArticleLike = CpConfig.event_prefix + "article_like";
	/**
	 * 资讯喜欢取消
	 */
	public static final String ActionCancelArticleLike = CpConfig.event_prefix + "cancel_article_like";
	/**
	 * 加入购物车
	 */
	public static final String ActionMonAddCart = CpConfig.event_prefix + "add_cart";
	/**
	 * 删除商品
	 */
	public static final String ActionMonDelProduct = CpConfig.event_prefix + "del_product";
	/**
	 * 修改商品数量
	 */
	public static final String ActionMonModifyProductQuantity = CpConfig.event_prefix + "modify_product_quantity";
	/**
	 * 清除缓存
	 */
	public static final String ActionMonWipeCache = CpConfig.event_prefix + "wipe_cache";
	/**
	 * 选择商品尺码事件
	 */
	public static final String ActionMonGoodsSize = CpConfig.event_prefix + "goods_size";
	/**
	 * 点击回到顶部的事件
	 */
	public static final String ActionMonBackToTop = CpConfig.event_prefix + "back_to_top";
	/**
	 * 点击支付的事件
	 */
	public static final String ActionMonPayType = CpConfig.event_prefix + "pay_type";
	/**
	 * 滑动的事件
	 */
	public static final String ActionSlidScreen = CpConfig.event_prefix + "slid_screen";

}
