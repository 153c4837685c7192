/*
 * Page names for the statistics client, each formed as CpConfig.page_prefix plus a fixed suffix
 * and evaluated once at class initialization. Every suffix in this class is distinct, but some
 * match event suffixes in CpBaseDefine, such as goods_size, so a page and an event with the same
 * suffix differ only by their prefix.
 */
package com.synerel.vsoutdoors.cp;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * Constants only; the reported value is the string, so field names that disagree with their
 * suffixes do not affect what gets sent.
 */
public class CpPageDefine {

	public static final String PageMonFunction = CpConfig.page_prefix + "function";
	public static final String PageMonNewUserDirections = CpConfig.page_prefix + "newuser_directions";
	public static final String PageMonLoading = CpConfig.page_prefix + "loading";
	public static final String PageMonWarehouse = CpConfig.page_prefix + "warehouse";
	public static final String PageMonUserCenter = CpConfig.page_prefix + "user_center";
	/**
	 * The field name says PersonalInfo while the suffix is user_information; the suffix is what
	 * gets reported.
	 */
	public static final String PagePersonalInfo = CpConfig.page_prefix + "user_information";
	/**
	 * 上传照片页面
	 */
	public static final String PagePictureModify = CpConfig.page_prefix + "picture_modify";

	/**
	 * The favourite pages are split by content: collocations here, information items in
	 * PageMessageFav, whose field name says Message.
	 */
	public static final String PageCollocationFav = CpConfig.page_prefix + "favourite_collocation";

	public static final String PageMessageFav = CpConfig.page_prefix + "favourite_information";

	/**
	 * Adding and modifying an address are reported as separate pages, both ending in
	 * addressdetail; selecting an address uses its own page.
	 */
	public static final String PageAddAddress = CpConfig.page_prefix + "add_addressdetail";

	public static final String PageModifyAddress = CpConfig.page_prefix + "modify_addressdetail";

	public static final String PageSelectAddress = CpConfig.page_prefix + "select_address";

	/**
	 * Gift card pages are the card itself, activation, and gift_card_use further down under the
	 * field PageGiftCartUse.
	 */
	public static final String PageGiftCard = CpConfig.page_prefix + "gift_card";

	public static final String PageGiftCardActivation = CpConfig.page_prefix + "gift_card_activation";
	public static final String PageMonAboutUs = CpConfig.page_prefix + "about_us";
	public static final String PageAccountSetting = CpConfig.page_prefix + "user_setting";
	public static final String PageAccountManage = CpConfig.page_prefix + "user_account_manage";
	public static final String PageInviteFriends = CpConfig.page_prefix + "invite_friend";
	public static final String PageFeedback = CpConfig.page_prefix + "feedback";

	/**
	 * 绑定手机
	 */
	public static final String PageBindMobile = CpConfig.page_prefix + "bind_mobile_phone";

	/**
	 * 我的订单 退货
	 */
	public static final String PageOrderReturn = CpConfig.page_prefix + "order_return";
	/***
	 * 我的订单 退货原因
	 */
	public static final String PageOrderReturnReason = CpConfig.page_prefix + "order_return_reason";
	/***
	 * 我的订单 退货 提交
	 */
	public static final String PageOrderReturnCommit = CpConfig.page_prefix + "order_return_commit";

	/**
	 * Last of the return-flow pages, which share the order_return stem: order_return,
	 * order_return_reason, order_return_commit and order_return_information.
	 */
	public static final String PageOrderReturnInfo = CpConfig.page_prefix + "order_return_information";
	/**
	 * 礼品卡 更多使用
	 */
	public static final String PageGiftCartUse = CpConfig.page_prefix + "gift_card_use";

	/**
	 * 结算
	 */
	public static final String PageMonSettleaccounts = CpConfig.page_prefix + "settleaccounts";

	/**
	 * 结算失败
	 */
	public static final String PageMonSettleaccountsFailed = CpConfig.page_prefix + "settleaccounts_fail";
	/**
	 * 支付成功
	 */
	public static final String PageMonPaySuccess = CpConfig.page_prefix + "pay_success";
	/**
	 * 支付失败
	 */
	public static final String PageMonPayFail = CpConfig.page_prefix + "pay_failure";
	/**
	 * 资讯专题
	 */
	public static final String PageChannelInfo = CpConfig.page_prefix + "channel_information";
	/**
	 * 资讯详情
	 */
	public static final String PageInfoDetail = CpConfig.page_prefix + "information_detail";
	/**
	 * 搭配专题
	 */
	public static final String PageChannelCollocation = CpConfig.page_prefix + "channel_collocation";
	/**
	 * 搭配详情
	 */
	public static final String PageCollocationDetail = CpConfig.page_prefix + "collocation_detail";
	/**
	 * 商品详情
	 */
	public static final String PageCommodityDetail = CpConfig.page_prefix + "commodity_detail";
	/**
	 * 商品SKU信息
	 */
	public static final String PageGoodsSize = CpConfig.page_prefix + "goods_size";
	/**
	 * 购物车
	 */
	public static final String PageCart = CpConfig.page_prefix + "cart";

}
