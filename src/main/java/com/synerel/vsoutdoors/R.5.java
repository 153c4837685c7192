package com.synerel.vsoutdoors;

public final class R {

	public static final class id {
		public static final int cart_listitem_product_image_iv=0x7f0900e9;
		public static final int cart_listitem_product_info_ll=0x7f0900ea;
		public static final int cart_listitem_price_ll=0x7f0900eb;
		public static final int cart_listitem_brand_favactive_layout=0x7f0900e6;
		public static final int cart_listitem_brand_favactive_tv=0x7f0900e8;
		public static final int cart_listitem_brand_name_tv=0x7f0900ed;
		public static final int cart_listitem_product_name_tv=0x7f0900ec;
		public static final int cart_listitem_size_info_tv=0x7f0900ee;
		public static final int cart_listitem_num_modify_ll=0x7f0900ef;
		public static final int cart_listitem_num_red_tv=0x7f0900f0;
		public static final int cart_listitem_num_show_tv=0x7f0900f1;
		public static final int cart_listitem_num_inc_tv=0x7f0900f2;
		public static final int cart_listitem_price_sale_tv=0x7f0900f3;
		public static final int cart_listitem_price_ori_tv=0x7f0900f4;
		public static final int cart_listitem_product_del_iv=0x7f0900f5;

		public static final int cart_supplier_section_name_tv=0x7f0900f6;


		public static final int cart_main_info_rl=0x7f090000;
		public static final int cart_main_info_ll=0x7f090161;
		public static final int cart_main_info_pricetotal_ll=0x7f090163;
		public static final int cart_main_info_price_total_tv=0x7f090164;
		public static final int cart_main_info_pricesave_label_tv=0x7f090165;
		public static final int cart_main_info_price_save_tv=0x7f090166;
		public static final int cart_main_account_layout=0x7f090162;
		public static final int cart_main_info_account_label=0x7f090167;
		public static final int cart_main_info_account_clock_bg=0x7f090168;
		public static final int cart_main_info_account_ttv=0x7f090169;
		public static final int cart_main_empty_rl=0x7f09016b;
		public static final int iv_cart_main_empty=0x7f0900fa;
		public static final int cart_main_lv=0x7f09016a;
		public static final int ib_cart_main_login=0x7f09016c;
		public static final int cart_reinsert_lv=0x7f09016d;

		public static final int confirm=0x7f090115;



		public static final int consignee_contact_titlebar=0x7f09003a;

		/*收货地址(Begin)*/
		public static final int consignee_current_layout=0x7f0902d3;
		public static final int consignee_expand_list_layout=0x7f0902d4;
		public static final int consignee_collapse_list_layout=0x7f0902d9;

		public static final int consignee_item_selstate_rb=0x7f0902c4;
		public static final int consignee_item_name_tv=0x7f0902c5;
		public static final int consignee_item_mobile_tv=0x7f0902c6;
		public static final int consignee_item_address_tv=0x7f0902c7;
		public static final int consignee_item_transport_tv=0x7f0902c8;
		public static final int consignee_item_idverify_llt=0x7f0902c9;
		public static final int consignee_item_idverify_iv=0x7f0902ca;
		public static final int consignee_item_idverify_tv=0x7f0902cb;
		public static final int consignee_item_edit_llt=0x7f0902cc;
		public static final int consignee_item_edit_tv=0x7f0902ce;
		public static final int consignee_item_edit_iv=0x7f0902cd;
		public static final int consignee_gotoadd_layout=0x7f0902cf;
		public static final int consignee_gotoadd_tv=0x7f0902d0;
		public static final int consignee_gotoadd_btn=0x7f0902d8;
		public static final int consignee_gotoadd_btn_llt=0x7f0902d7;

		public static final int consignee_current_layout_container_llt = 0x7f0902d1;
		public static final int consignee_current_selectmode_layout = 0x7f0902d2;
		public static final int consignee_list_container_llt = 0x7f0902d5;
		public static final int consignee_list_lv = 0x7f0902d6;
		/*收货地址(End)*/

		public static final int consignee_contact_info_rlt=0x7f090219;
		public static final int consignee_contact_border_sep_v=0x7f09021a;
		public static final int consignee_contact_border_v=0x7f09021b;
		public static final int consignee_contact_info_sep_v=0x7f09021e;
		public static final int consignee_contact_name_hint_tv=0x7f09021c;
		public static final int consignee_contact_name_value_et=0x7f09021d;
		public static final int consignee_contact_mobile_hint_tv=0x7f09021f;
		public static final int consignee_contact_mobile_value_et=0x7f090220;
		public static final int consignee_contact_mobile_value_clear_iv=0x7f090221;
		public static final int consignee_contact_transport_hint_tv=0x7f090222;
		public static final int consignee_contact_transport_value_tv=0x7f090223;
		public static final int consignee_address_area_topsep_v=0x7f090224;
		public static final int consignee_address_border_v=0x7f090225;
		public static final int consignee_border_address_btm_sep_v=0x7f090226;		
		public static final int consignee_address_province_hint_tv=0x7f090227;
		public static final int consignee_address_province_value_tv=0x7f090228;
		public static final int consignee_address_city_hint_tv=0x7f090229;
		public static final int consignee_address_city_value_tv=0x7f09022a;
		public static final int consignee_address_district_hint_tv=0x7f09022b;
		public static final int consignee_address_district_value_tv=0x7f09022c;
		public static final int consignee_address_street_hint_tv=0x7f09022d;
		public static final int consignee_address_street_value_tv=0x7f09022e;
		public static final int consignee_address_detail_hint_tv=0x7f09022f;
		public static final int consignee_address_detail_et=0x7f090231;
		public static final int consignee_address_default_address_cb=0x7f090230;
		public static final int consignee_delete_btn=0x7f090232;
		public static final int consignee_longest_label_hint_tv=0x7f0902f0;
		public static final int consignee_longest_label_value_et=0x7f0902f1;
		public static final int consignee_contact_layout=0x7f0902ee;
		public static final int none_address_iv=0x7f0902ec;
		public static final int none_address_add_btn=0x7f0902ed;
		public static final int consignee_contact_verify_v=0x7f0902ef;

		/* Checkout Main (Basic Block)*/
		public static final int checkout_favactive_total_layout=0x7f0902de;
		public static final int checkout_favactive_total_tv=0x7f0902df;
		public static final int checkout_favactive_total_value_tv=0x7f0902e0;
		public static final int checkout_giftcard_total_layout=0x7f0902e1;
		public static final int checkout_giftcard_total_tv=0x7f0902e2;
		public static final int checkout_giftcard_total_value_tv=0x7f0902e3;
		public static final int checkout_goods_total_layout=0x7f0902da;
		public static final int checkout_goods_total_tv=0x7f0902db;
		public static final int checkout_goods_total_value_tv=0x7f0902dc;
		public static final int checkout_detail_freight_container=0x7f0902dd;
		public static final int checkout_freight_item_hint_tv=0x7f0902e7;
		public static final int checkout_freight_item_name_tv=0x7f0902e6;
		public static final int checkout_freight_item_value_tv=0x7f0902e5;
		public static final int checkout_freight_item_left_layout=0x7f0902e4;
		public static final int checkout_pay_selectmode_container_rlt=0x7f0902ea;
		public static final int checkout_pay_selectmode_content_rlt=0x7f0902eb;
		public static final int checkout_idcard_verify_tip_layout=0x7f0902e9;

		public static final int checkout_address_hint_layout=0x7f090170;
		public static final int checkout_address_list_container_frt=0x7f090171;
		public static final int checkout_consignee_container_rlt=0x7f09016f;
		public static final int checkout_pay_container_rlt=0x7f090172;
		public static final int checkout_pay_list_container_frt=0x7f090173;
		public static final int checkout_detail_container_rlt=0x7f090174;
		public static final int checkout_detail_hint_layout=0x7f090175;
		public static final int checkout_detail_list_container_frt=0x7f090176;
		public static final int checkout_extra_container_rlt=0x7f090177;
		public static final int checkout_bill_layout=0x7f090178;
		public static final int checkout_nobill_layout=0x7f090179;
		public static final int checkout_nobill_hint_layout=0x7f09017a;
		public static final int checkout_nobill_hint_tv=0x7f09017b;
		public static final int checkout_nobill_why_v=0x7f09017c;
		public static final int checkout_idcard_verify_top_v=0x7f09010f;
		public static final int checkout_idcard_verify_input_v=0x7f090110;
		public static final int checkout_bill_detail_container_rlt=0x7f090106;
		public static final int checkout_bill_hint_cb_iv=0x7f090104;
		public static final int checkout_bill_hint_tv=0x7f090105;
		public static final int checkout_bill_type_rg=0x7f090107;
		public static final int checkout_bill_type_per_rb=0x7f090108;
		public static final int checkout_bill_type_com_rb=0x7f090109;
		public static final int checkout_bill_title_hint_tv=0x7f09010a;
		public static final int checkout_bill_title_et=0x7f09010b;
		public static final int checkout_bill_foreigbuy_tips=0x7f09010c;
		public static final int checkout_bill_hint_layout=0x7f090103;
		public static final int checkout_main_sv=0x7f09016e;
		public static final int checkout_pay_hint_layout=0x7f090111;
		public static final int checkout_pay_value_layout=0x7f090112;
		public static final int checkout_pay_value_tv=0x7f090113;

		public static final int country_lvcountry=0x7f090030;

		public static final int goods_info_main_layout=0x7f090320;
		public static final int goods_price_tv=0x7f090321;
		public static final int goods_size_tv=0x7f090322;
		public static final int goods_num_single_layout=0x7f090323;
		public static final int goods_num_tv=0x7f090324;
		public static final int goods_num_modify_layout=0x7f090325;
		public static final int goods_num_dec_v=0x7f090326;
		public static final int goods_num_show_tv=0x7f090327;
		public static final int goods_num_inc_v=0x7f090328;

		public static final int discount_sort=0x7f0900c9;
		public static final int discount=0x7f0900c8;
		public static final int discount_sort_1=0x7f0900d0;
		public static final int discount_1=0x7f0900cf;

		public static final int head_photo=0x7f090348;
		public static final int gender=0x7f09034b;
		public static final int item1=0x7f090351;
		public static final int item2=0x7f090352;


		public static final int iv_show=0x7f09020b;
		public static final int mylinear=0x7f090241;
		public static final int new_brand_name_title=0x7f090242;
		public static final int coupon_list_lv=0x7f09017e;

		public static final int coupon_item_content_layout=0x7f090129;
		public static final int coupon_money_hint_tv=0x7f09012a;
		public static final int coupon_money_tv=0x7f09012b;
		public static final int coupon_money_sep_v=0x7f09012c;
		public static final int coupon_money_uselimit_tv=0x7f09012d;
		public static final int coupon_name_tv=0x7f09012e;
		public static final int coupon_date_label_tv=0x7f09012f;
		public static final int coupon_date_value_tv=0x7f090130;
		public static final int coupon_range_label_tv=0x7f090131;
		public static final int coupon_range_value_tv=0x7f090132;
		public static final int coupon_sn_label_tv=0x7f090133;
		public static final int coupon_sn_value_tv=0x7f090134;
		public static final int coupon_useless_overlay_v=0x7f090135;

		public static final int coupon_useless_used_tab_v=0x7f090136;
		public static final int coupon_useless_expired_tab_v=0x7f090137;
		public static final int coupon_select_v=0x7f090138;
		public static final int coupon_section_tv=0x7f090139;

		public static final int ex_fav_money_ll=0x7f090258;
		public static final int order_ex_fav_money_tv=0x7f090259;
		public static final int order_coupon_total_ll=0x7f090254;
		public static final int order_coupon_total_tv=0x7f090255;

		public static final int order_address_tv=0x7f090266;
		public static final int order_invoice_panel_tr=0x7f090268;
		public static final int order_invoice_tv=0x7f090269;

		public static final int order_fragment_container=0x7f09024c;
		public static final int logistics_track_user_tv=0x7f09024f;
		public static final int logistics_track_remark_tv=0x7f09024e;
		public static final int logistics_track_time_tv=0x7f090250;
		public static final int order_logistics_lv=0x7f090051;
		public static final int order_consignee_tv=0x7f090264;

		public static final int idcard_verify_name_tv=0x7f0900a9;
		public static final int idcard_verify_idcard_tv=0x7f0900aa;
		public static final int idcard_verify_submit_v=0x7f0900ac;
		public static final int idcard_verify_name_et=0x7f090002;
		public static final int idcard_verify_idcard_et=0x7f090001;

		public static final int idcard_verify_tip_layout=0x7f0900ab;
		public static final int idcard_verify_tip_icon_v=0x7f0900ad;

		public static final int image=0x7f090125;
		public static final int image_1=0x7f090193;
		public static final int image_2=0x7f090194;
		public static final int image_4=0x7f090196;
		public static final int image_5=0x7f090197;
		public static final int image_6=0x7f090198;
		public static final int image_7=0x7f090199;
		public static final int image_8=0x7f09019a;
		public static final int image_9=0x7f09019b;
		public static final int image_10=0x7f09019c;
		public static final int image_11=0x7f09019d;
		public static final int image_12=0x7f09019e;

		public static final int dp=0x7f090119;
		public static final int dp_show=0x7f09011a;
		public static final int dp_num=0x7f09011b;
		public static final int dp_item_right=0x7f09020a;
		public static final int content=0x7f090157;
		public static final int content_text=0x7f090158;
		public static final int filter_edit=0x7f09002a;

		public static final int fl_gitcard_content=0x7f090026;

		public static final int fl_show_list_view=0x7f09002f;

		public static final int fl_content=0x7f090035;
		public static final int img=0x7f090037;

		public static final int no_order_rl=0x7f090041;
		public static final int no_order_iv=0x7f090042;
		public static final int no_order_tips=0x7f0901b7;

		public static final int list_title=0x7f09001e;

		public static final int like=0x7f0900c2;
		public static final int like_num=0x7f0900c3;
		public static final int like_linear=0x7f0900c1;

		public static final int  freight_tv= 0x7f090088;

		public static final int go_on_shopping=0x7f09005c;

		public static final int iv_hide=0x7f0900d6;

		public static final int favor=0x7f0901c5;
		public static final int gift_cart=0x7f0901c7;

		public static final int diver=0x7f0900da;

		public static final int image_3=0x7f090195;
		public static final int name_linear=0x7f0901a5;

		public static final int order_fav_money_tv=0x7f090048;

		public static final int order_add_time_tv=0x7f09004e;
		public static final int order_delivery_time_tv=0x7f090050;

		public static final int order_logistics_sn_tv=0x7f090054;
		public static final int order_logistics_phone_tv=0x7f090055;
		public static final int order_logistics_web_tv=0x7f090056;

		public static final int order_all_tv=0x7f09003b; //全部订单


		public static final int iv_dp_item=0x7f0900d5;
		public static final int custom_dialog_btns_sep_v=0x7f09013a;
		public static final int custom_dialog_btns_left_layout=0x7f09013b;
		public static final int custom_dialog_btns_left_bt=0x7f09013c;
		public static final int custom_dialog_btns_mid_layout=0x7f09013d;
		public static final int custom_dialog_btns_mid_bt=0x7f09013e;
		public static final int custom_dialog_btns_right_layout=0x7f09013f;
		public static final int custom_dialog_btns_right_bt=0x7f090140;
		public static final int custom_dialog_title_tv=0x7f090141;

		public static final int logout=0x7f090340;
		public static final int ll_user_info=0x7f090347;
		public static final int head_action=0x7f0900be;

		public static final int et_change_nickname=0x7f090247;
		public static final int iv_delete_text=0x7f090248;

		public static final int location=0x7f09034f;

		public static final int nickname=0x7f090279;

		public static final int iv_like_heart=0x7f090117;

		public static final int img_text_detail=0x7f0902a7;

		public static final int centre=0x7f09018d;
		public static final int listview=0x7f0900c0;

		public static final int layout=0x7f09001b;
		public static final int indicator=0x7f090022;
		public static final int collocation=0x7f090021;

		public static final int cover_screen=0x7f090033;

		public static final int name=0x7f09001c;

		public static final int clipview=0x7f0901fd;

		public static final int collocation_bg=0x7f09001a;

		public static final int collocation_indicator=0x7f09011c;

		public static final int catalog=0x7f09020e;
		public static final int change_password=0x7f09037c;
		public static final int change_phone=0x7f09037f;
		public static final int close_btn=0x7f09035e;
		public static final int create_order_btn=0x7f090095;
		public static final int credit_card=0x7f0900fd;
		public static final int debit_card=0x7f0900fe;
		public static final int del_withdraw_amount=0x7f0901f1;
		public static final int deleteRepassword=0x7f09038b;
		public static final int delete_old_password=0x7f090387;
		public static final int deletepassword=0x7f090389;
		public static final int description=0x7f09001d;
		public static final int dialog=0x7f090031;
		public static final int dialog_button_group=0x7f090151;
		public static final int dialog_content_view=0x7f090150;
		public static final int dialog_divider=0x7f09014e;
		public static final int dialog_frame=0x7f090331;
		public static final int dialog_message=0x7f09014f;
		public static final int dialog_simple_text_content_rl=0x7f090155;
		public static final int dialog_simple_text_tv=0x7f090156;
		public static final int dialog_split_v=0x7f090153;
		public static final int dialog_title=0x7f09014d;
		public static final int down_time=0x7f090064;
		public static final int empty=0x7f090180;
		public static final int et_password=0x7f090356;
		public static final int et_setting_advise_content=0x7f090285;
		public static final int et_username=0x7f090201;
		public static final int et_verify_code=0x7f090354;
		public static final int expandable_scroll_divider=0x7f0902a8;
		public static final int expired=0x7f09018a;
		public static final int failed=0x7f090016;
		public static final int failed_refresh=0x7f09023b;
		public static final int female_RB=0x7f0901cb;
		public static final int fid=0x7f090186;
		public static final int fl_setting_content=0x7f09005d;
		public static final int footer_main=0x7f090397;
		public static final int forgetPW_TV=0x7f0901b0;
		public static final int frame=0x7f090040;
		public static final int frame_item=0x7f090213;
		public static final int free_notice=0x7f0900b6;
		public static final int giftCardView=0x7f090181;
		public static final int giftcard_header_rl=0x7f090025;
		public static final int go_top=0x7f090012;
		public static final int guide=0x7f0901a1;
		public static final int header=0x7f090014;
		public static final int header_view=0x7f090013;
		public static final int icon=0x7f09018f;
		public static final int icon_background=0x7f09018e;
		public static final int icon_layout=0x7f09009c;
		public static final int img_animation=0x7f0902a4;
		public static final int img_layout=0x7f090019;
		public static final int include_inputphone=0x7f09015d;
		public static final int include_verifyphone=0x7f09015e;
		public static final int indicator_img=0x7f090200;
		public static final int info=0x7f090121;
		public static final int info_indicator=0x7f090124;
		public static final int info_num=0x7f090123;
		public static final int info_show=0x7f090122;
		public static final int input_error_tips=0x7f090203;
		public static final int invite_phone_contacs=0x7f090205;
		public static final int invite_qq_friends=0x7f090206;
		public static final int invite_wechat_friends=0x7f090207;
		public static final int invoice_panel=0x7f0902b0;
		public static final int item_dp_left=0x7f0902ad;
		public static final int item_dp_right=0x7f0902ae;
		public static final int iv_goback=0x7f09033c;
		public static final int iv_location=0x7f09002d;
		public static final int iv_user_icon=0x7f090349;
		public static final int iv_welcome=0x7f09009b;
		public static final int iv_welcome_text=0x7f09009e;
		public static final int last_time=0x7f0900c6;
		public static final int layout_group=0x7f0901ff;
		public static final int lef_btn=0x7f09015a;
		public static final int left=0x7f090004;
		public static final int left_button=0x7f090152;
		public static final int left_selector_view=0x7f0900ff;
		public static final int linearLayout=0x7f090214;
		public static final int linearLayout2=0x7f090192;
		public static final int list_divider_height=0x7f09026c;
		public static final int ll_all=0x7f090332;
		public static final int ll_con_edit_location=0x7f090029;
		public static final int ll_like_bg=0x7f090116;
		public static final int ll_product_parameter_content=0x7f0902aa;
		public static final int ll_purchase_notice_content=0x7f0902ac;
		public static final int loadFailView=0x7f09004b;
		public static final int load_fail=0x7f09001f;
		public static final int load_fail_button_1=0x7f090218;
		public static final int load_fail_content=0x7f090216;
		public static final int load_fail_image=0x7f090217;
		public static final int load_fail_title=0x7f090215;
		public static final int loading_image_vip=0x7f090144;
		public static final int loading_layout=0x7f090102;
		public static final int loading_text=0x7f090145;
		public static final int loading_text_c=0x7f09014a;
		public static final int loading_text_dot=0x7f090149;
		public static final int loading_text_i=0x7f090147;
		public static final int loading_text_m=0x7f09014c;
		public static final int loading_text_o=0x7f09014b;
		public static final int loading_text_p=0x7f090148;
		public static final int loading_text_v=0x7f090146;
		public static final int locked=0x7f090184;
		public static final int lockedMoney=0x7f090185;
		public static final int login=0x7f09033e;
		public static final int login_BTN=0x7f0901b1;
		public static final int mainView=0x7f0900b9;
		public static final int male_RB=0x7f0901cc;
		public static final int market_info=0x7f09029b;
		public static final int market_price=0x7f090128;
		public static final int mask=0x7f090018;
		public static final int message=0x7f090020;
		public static final int message_ok=0x7f0901a3;
		public static final int noCouponView=0x7f09017f;
		public static final int noGiftCardView=0x7f09018b;
		public static final int notice=0x7f0901a2;
		public static final int num=0x7f0901a0;
		public static final int num_linear=0x7f09000f;
		public static final int ok=0x7f0900b8;
		public static final int old_password_div=0x7f090385;
		public static final int order_base_lv=0x7f0901b6;
		public static final int order_detail_header=0x7f090043;
		public static final int order_logistics_btn=0x7f0900a5;
		public static final int order_logistics_header=0x7f09004c;

	}
}
