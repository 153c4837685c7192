package com.synerel.vsoutdoors;

public final class R {

    public static final class drawable {

        public static final int recommendation_normal = 0x7f020153;
        public static final int recommendation_select = 0x7f020154;
        public static final int red_text_selector = 0x7f020155;
        public static final int refresh = 0x7f020156;
        public static final int refresh_button = 0x7f020157;
        public static final int refresh_push = 0x7f020158;
        public static final int request_code_sel = 0x7f020159;
        public static final int resendcode_disabled = 0x7f02015a;
        public static final int return_block_bg = 0x7f02015b;
        public static final int return_explain_icon = 0x7f02015c;
        public static final int return_failed_status_icon = 0x7f02015d;
        public static final int return_info_icon_left = 0x7f02015e;
        public static final int return_info_icon_right = 0x7f02015f;
        public static final int return_reason_arr_icon = 0x7f020160;
        public static final int return_refund_status_icon = 0x7f020161;
        public static final int return_status_checked = 0x7f020162;
        public static final int return_status_flow_arrow = 0x7f020163;
        public static final int return_status_refunded = 0x7f020164;
        public static final int return_status_returned = 0x7f020165;
        public static final int return_status_submitted = 0x7f020166;
        public static final int return_tag = 0x7f020167;
        public static final int sdk_address_del = 0x7f020168;
        public static final int sdk_address_edit = 0x7f020169;
        public static final int sdk_address_list_ribbon = 0x7f02016a;
        public static final int sdk_cart_favactive_icon = 0x7f02016b;
        public static final int sdk_cart_goodslist_item_btm = 0x7f02016c;
        public static final int sdk_cart_goodslist_item_mid = 0x7f02016d;
        public static final int sdk_cart_goodslist_item_top = 0x7f02016e;
        public static final int sdk_cart_goodslist_sep = 0x7f02016f;
        public static final int sdk_cart_product_dec = 0x7f020170;
        public static final int sdk_cart_product_del = 0x7f020171;
        public static final int sdk_cart_product_inc = 0x7f020172;
        public static final int sdk_cart_product_num_bg = 0x7f020173;
        public static final int sdk_checkout_add_address_icon = 0x7f020174;
        public static final int sdk_checkout_address_icon = 0x7f020175;
        public static final int sdk_checkout_block_title_bg = 0x7f020176;
        public static final int sdk_checkout_consignee_arrow_down = 0x7f020177;
        public static final int sdk_checkout_consignee_arrow_right = 0x7f020178;
        public static final int sdk_checkout_consignee_arrow_up = 0x7f020179;
        public static final int sdk_checkout_dash_sep = 0x7f02017a;
        public static final int sdk_checkout_detail_icon = 0x7f02017b;
        public static final int sdk_checkout_pay_type_title_icon = 0x7f02017c;
        public static final int sdk_clock_icon = 0x7f02017d;
        public static final int sdk_common_btn_bg_main = 0x7f02017e;
        public static final int sdk_common_btn_bg_main_disabled = 0x7f02017f;
        public static final int sdk_common_btn_bg_main_normal = 0x7f020180;
        public static final int sdk_common_btn_bg_main_pressed = 0x7f020181;
        public static final int sdk_common_btn_bg_sub = 0x7f020182;
        public static final int sdk_common_btn_bg_sub_disabled = 0x7f020183;
        public static final int sdk_common_btn_bg_sub_normal = 0x7f020184;
        public static final int sdk_common_btn_bg_sub_pressed = 0x7f020185;
        public static final int sdk_common_checkbox = 0x7f020186;
        public static final int sdk_common_checkbox_active = 0x7f020187;
        public static final int sdk_common_checkbox_normal = 0x7f020188;
        public static final int sdk_common_radiobutton = 0x7f020189;
        public static final int sdk_common_radiobutton_active = 0x7f02018a;
        public static final int sdk_common_radiobutton_normal = 0x7f02018b;
        public static final int sdk_consignee_add_btn_normal = 0x7f02018c;
        public static final int sdk_consignee_add_btn_selector = 0x7f02018d;
        public static final int sdk_coupon_content_bg = 0x7f02018e;
        public static final int sdk_coupon_money = 0x7f02018f;
        public static final int sdk_coupon_section = 0x7f020190;
        public static final int sdk_coupon_selected = 0x7f020191;
        public static final int sdk_coupon_useless_expired = 0x7f020192;
        public static final int sdk_coupon_useless_used = 0x7f020193;
        public static final int sdk_fail_network_error = 0x7f020194;
        public static final int sdk_fail_server_error = 0x7f020195;
        public static final int sdk_input_clear = 0x7f020196;
        public static final int sdk_selectpop_listitem_bgcolor_selector = 0x7f020197;
        public static final int sdk_seperator_dashline = 0x7f020198;
        public static final int sdk_session_input_frame_bg = 0x7f020199;
        public static final int sdk_session_seperator_dashline = 0x7f02019a;
        public static final int sdk_session_seperator_dashline_vertical = 0x7f02019b;
        public static final int sdk_text_loading_bg = 0x7f02019c;
        public static final int sdk_titlebar_bg = 0x7f02019d;
        public static final int search = 0x7f02019e;
        public static final int search_background = 0x7f02019f;
        public static final int search_bar_edit_normal = 0x7f0201a0;
        public static final int search_bar_edit_pressed = 0x7f0201a1;
        public static final int search_bar_icon_normal = 0x7f0201a2;
        public static final int secure_check_line = 0x7f0201a3;
        public static final int secure_check_refresh = 0x7f0201a4;
        public static final int see_num = 0x7f0201a5;
        public static final int see_num_grey = 0x7f0201a6;
        public static final int select = 0x7f0201a7;
        public static final int select_normal = 0x7f0201a8;
        public static final int select_selected = 0x7f0201a9;
        public static final int setting = 0x7f0201aa;
        public static final int setting_normal = 0x7f0201ab;
        public static final int setting_pressed = 0x7f0201ac;
        public static final int shade = 0x7f0201ad;
        public static final int shadow = 0x7f0201ae;
        public static final int shadow_left = 0x7f0201af;
        public static final int shape_rect = 0x7f0201b0;
        public static final int shape_round = 0x7f0201b1;
        public static final int share = 0x7f0201b2;
        public static final int share_sdk_share_cancle_icon = 0x7f0201b3;
        public static final int shared_rectangle = 0x7f0201b4;
        public static final int shared_rectangle_white = 0x7f0201b5;
        public static final int shoppingcart_btn_choose_normal = 0x7f0201b6;
        public static final int shoppingcart_btn_choose_selected = 0x7f0201b7;
        public static final int show_head_toast_bg_test = 0x7f0201b8;
        public static final int signin_code_icon = 0x7f0201b9;
        public static final int simple_progressbar_round_1 = 0x7f0201ba;
        public static final int simple_progressbar_round_2 = 0x7f0201bb;
        public static final int sku_detail = 0x7f0201bc;
        public static final int sku_no_clickable = 0x7f0201bd;
        public static final int sku_normal = 0x7f0201be;
        public static final int sku_select = 0x7f0201bf;
        public static final int slash = 0x7f0201c0;
        public static final int sort = 0x7f0201c1;
        public static final int sort_color = 0x7f0201c2;
        public static final int sort_high = 0x7f0201c3;
        public static final int sort_low = 0x7f0201c4;
        public static final int sort_normal = 0x7f0201c5;
        public static final int stock = 0x7f0201c6;
        public static final int stock_normal = 0x7f0201c7;
        public static final int stock_select = 0x7f0201c8;
        public static final int submit_pink_button = 0x7f0201c9;
        public static final int submit_red_button = 0x7f0201ca;
        public static final int sure_btn_bg = 0x7f0201cb;
        public static final int tag = 0x7f0201cc;
        public static final int time_bg = 0x7f0201cd;
        public static final int time_icon = 0x7f0201ce;
        public static final int time_icon_red = 0x7f0201cf;
        public static final int tip_phone = 0x7f0201d0;
        public static final int title = 0x7f0201d1;
        public static final int title_background = 0x7f0201d2;
        public static final int titlebar_back = 0x7f0201d3;
        public static final int titlebar_bg_dash = 0x7f0201d4;
        public static final int titlebar_bg_highlight = 0x7f0201d5;
        public static final int titlebar_bg_shadow = 0x7f0201d6;
        public static final int toast_error_icon = 0x7f0201d7;
        public static final int toast_ok_icon = 0x7f0201d8;
        public static final int topbar_icon_submit_normal = 0x7f0201d9;
        public static final int transparent =0x7f0201f0;
        public static final int up_arrow_normal = 0x7f0201da;
        public static final int up_arrow_press = 0x7f0201db;
        public static final int up_retract_selector = 0x7f0201dc;
        public static final int vercode_btn_shape = 0x7f0201dd;
        public static final int vipwallet_bind_bankcard_sel_name_icon = 0x7f0201de;
        public static final int vipwallet_cancel_icon = 0x7f0201df;
        public static final int vipwallet_sign_pic = 0x7f0201e0;
        public static final int wallet = 0x7f0201e1;
        public static final int wallet_about_q = 0x7f0201e2;
        public static final int wallet_detail_success = 0x7f0201e3;
        public static final int wallet_prompt_frame_bg = 0x7f0201e4;
        public static final int wallet_withdraw_amount_tip_icon = 0x7f0201e5;
        public static final int wallet_withdraw_submit_input_bg = 0x7f0201e6;
        public static final int ware_pop_window_closed = 0x7f0201e7;
        public static final int weibo = 0x7f0201e8;
        public static final int weixin = 0x7f0201e9;
        public static final int weixin_login = 0x7f0201ea;
        public static final int welcome = 0x7f0201eb;
        public static final int welcome_logo = 0x7f0201ec;
        public static final int welcome_text = 0x7f0201ed;
        public static final int yuan = 0x7f0201ee;
        public static final int zuida_input_frame_bg = 0x7f0201ef;

    }

    public static final class dimen {
        public static final int account_order_list_divider_height = 0x7f080000;

        public static final int activity_horizontal_margin = 0x7f080001;
        public static final int activity_vertical_margin = 0x7f080002;

        public static final int app_textsize_button = 0x7f080003;
        public static final int app_textsize_main = 0x7f080004;
        public static final int app_textsize_main_new = 0x7f080005;
        public static final int app_textsize_price = 0x7f080006;
        public static final int app_textsize_price_symbol = 0x7f080007;
        public static final int app_textsize_secondary = 0x7f080008;


        public static final int app_title_icon_padding_left_top_bottom = 0x7f080009;
        public static final int app_title_icon_padding_right = 0x7f08000a;

        public static final int app_title_icon_width = 0x7f08000b;





        public static final int cart_goodslist_fav_label_hpadding = 0x7f08000c;
        public static final int cart_goodslist_fav_label_vpadding = 0x7f08000d;
        public static final int cart_goodslist_fav_label_width = 0x7f08000e;




        public static final int cart_idcard_verify_tip_textsize = 0x7f08000f;

        public static final int cart_supplier_section_name = 0x7f080010;
        public static final int cart_supplier_section_timecounter_ttv = 0x7f080011;


        public static final int common_button_font_size = 0x7f080012;
        public static final int common_button_height = 0x7f080013;



        public static final int common_dialog_bg_radius = 0x7f080014;
        public static final int common_dialog_btn_height = 0x7f080015;
        public static final int common_dialog_btn_textsize = 0x7f080016;
        public static final int common_dialog_content_minheight = 0x7f080017;
        public static final int common_dialog_margin = 0x7f080018;
        public static final int common_dialog_sep_size = 0x7f080019;
        public static final int common_dialog_simpletext_textsize = 0x7f08001a;
        public static final int common_dialog_title_height = 0x7f08001b;
        public static final int common_dialog_title_textsize = 0x7f08001c;

        public static final int common_margin = 0x7f08001d;





        public static final int dialog_content_size = 0x7f08001e;

        public static final int foot_height = 0x7f08001f;

        public static final int head_height = 0x7f080020;


        public static final int invite_item_height = 0x7f080021;


        public static final int invite_margin = 0x7f080022;

        public static final int main_bar_height = 0x7f080023;


        public static final int order_content_margin = 0x7f080024;

        public static final int order_content_margin_bottom = 0x7f080025;
        public static final int order_content_margin_top = 0x7f080026;





        public static final int order_prerecevice_logistic_icon_size = 0x7f080027;



        public static final int order_textsize_title = 0x7f080028;
        public static final int order_title_margin = 0x7f080029;



        public static final int pay_btn_padding_horizotal = 0x7f08002a;
        public static final int pay_btn_padding_vertical = 0x7f08002b;


        public static final int pay_btn_radius_main = 0x7f08002c;
        public static final int pay_btn_radius_sub = 0x7f08002d;
        public static final int pay_btn_txtsize_main = 0x7f08002e;
        public static final int pay_btn_txtsize_sub = 0x7f08002f;
        public static final int pay_common_margin = 0x7f080030;
        public static final int pay_common_padding = 0x7f080031;
        public static final int pay_common_seperator_size = 0x7f080032;
        public static final int pay_content_txtsize_main = 0x7f080033;
        public static final int pay_content_txtsize_sub = 0x7f080034;
        public static final int pay_title_txtsize_main = 0x7f080035;
        public static final int pay_title_txtsize_sub = 0x7f080036;
        public static final int pay_titlebar_height = 0x7f080037;
        public static final int pay_titlebar_icon_size = 0x7f080038;
        public static final int pay_titlebar_side_padding = 0x7f080039;
        public static final int pay_titlebar_sideicon_padding = 0x7f08003a;
        public static final int pay_titlebar_sideicon_size = 0x7f08003b;
        public static final int pay_titlebar_subtitle_textsize = 0x7f08003c;
        public static final int pay_titlebar_title_textsize = 0x7f08003d;

        public static final int personal_info_margin_height = 0x7f08003e;

        public static final int personal_info_margin_width = 0x7f08003f;


        public static final int pull_refresh_listview_text_layout_height = 0x7f080040;



        public static final int return_block_content_hspacing = 0x7f080041;
        public static final int return_block_content_label_value_spacing = 0x7f080042;
        public static final int return_block_content_textsize = 0x7f080043;
        public static final int return_block_content_vspacing = 0x7f080044;
        public static final int return_block_title_height = 0x7f080045;
        public static final int return_block_title_hspacing = 0x7f080046;
        public static final int return_block_title_textsize = 0x7f080047;
        public static final int return_detail_amount_coupon_value_textsize = 0x7f080048;

        public static final int return_detail_flow_icon_size = 0x7f080049;
        public static final int return_detail_label_width = 0x7f08004a;


        public static final int return_flow_lines_height = 0x7f08004b;
        public static final int return_flow_size = 0x7f08004c;
        public static final int return_flow_size_des = 0x7f08004d;
        public static final int return_flow_step_height = 0x7f08004e;
        public static final int return_flow_tips_height = 0x7f08004f;


        public static final int return_flow_tips_width = 0x7f080050;

        public static final int return_goodslist_item_brandname_textsize = 0x7f080051;
        public static final int return_goodslist_item_cb_size = 0x7f080052;
        public static final int return_goodslist_item_money_textsize = 0x7f080053;
        public static final int return_goodslist_item_num_textsize = 0x7f080054;
        public static final int return_goodslist_item_proname_textsize = 0x7f080055;
        public static final int return_goodslist_item_reason_arrow_size = 0x7f080056;
        public static final int return_goodslist_item_reason_label_textsize = 0x7f080057;
        public static final int return_goodslist_item_reason_textsize = 0x7f080058;
        public static final int return_goodslist_item_size_textsize = 0x7f080059;
        public static final int return_goodslist_section_height = 0x7f08005a;
        public static final int return_goodslist_section_textsize = 0x7f08005b;
        public static final int round_rec_block_bg_padding = 0x7f08005c;
        public static final int round_rec_block_bg_radius_inner = 0x7f08005d;
        public static final int round_rec_block_bg_radius_middle = 0x7f08005e;
        public static final int round_rec_block_bg_radius_outer = 0x7f08005f;
        public static final int sdk_addresslist_item_hspacing = 0x7f080060;
        public static final int sdk_addresslist_item_vspacing = 0x7f080061;

        public static final int sdk_advertise_indicator_horizontal_padding = 0x7f080062;
        public static final int sdk_advertise_indicator_vertical_padding = 0x7f080063;
        public static final int sdk_btn_padding_horizotal = 0x7f080064;
        public static final int sdk_btn_padding_vertical = 0x7f080065;
        public static final int sdk_btn_radius_main = 0x7f080066;
        public static final int sdk_btn_radius_sub = 0x7f080067;
        public static final int sdk_btn_txtsize_main = 0x7f080068;
        public static final int sdk_btn_txtsize_sub = 0x7f080069;
        public static final int sdk_checkout_block_content_textsize = 0x7f08006a;
        public static final int sdk_checkout_block_gap = 0x7f08006b;
        public static final int sdk_checkout_block_hpadding = 0x7f08006c;
        public static final int sdk_checkout_block_title_icon_size = 0x7f08006d;
        public static final int sdk_checkout_block_title_icon_spacing = 0x7f08006e;
        public static final int sdk_checkout_block_title_textsize = 0x7f08006f;
        public static final int sdk_checkout_block_vpadding = 0x7f080070;
        public static final int sdk_checkout_idcard_verify_tip_textsize = 0x7f080071;
        public static final int sdk_checkout_main_padding = 0x7f080072;
        public static final int sdk_common_border_stroke_width = 0x7f080073;
        public static final int sdk_common_horizontal_margin = 0x7f080074;
        public static final int sdk_common_horizontal_padding = 0x7f080075;
        public static final int sdk_common_margin = 0x7f080076;
        public static final int sdk_common_padding = 0x7f080077;
        public static final int sdk_common_radius = 0x7f080078;
        public static final int sdk_common_seperator_size = 0x7f080079;
        public static final int sdk_common_seperator_size_double = 0x7f08007a;
        public static final int sdk_common_vertical_margin = 0x7f08007b;
        public static final int sdk_common_vertical_padding = 0x7f08007c;
        public static final int sdk_content_txtsize_main = 0x7f08007d;
        public static final int sdk_content_txtsize_sub = 0x7f08007e;
        public static final int sdk_editaddress_block_gap = 0x7f08007f;
        public static final int sdk_editaddress_hspacing = 0x7f080080;
        public static final int sdk_editaddress_idcard_verify_tip_textsize = 0x7f080081;
        public static final int sdk_editaddress_vspacing = 0x7f080082;
        public static final int sdk_selectpop_horizontal_padding = 0x7f080083;
        public static final int sdk_selectpop_listitem_height = 0x7f080084;
        public static final int sdk_selectpop_listitem_textsize = 0x7f080085;
        public static final int sdk_selectpop_title_height = 0x7f080086;
        public static final int sdk_selectpop_title_textsize = 0x7f080087;
        public static final int sdk_title_txtsize_main = 0x7f080088;
        public static final int sdk_title_txtsize_sub = 0x7f080089;
        public static final int sdk_titlebar_height = 0x7f08008a;
        public static final int sdk_titlebar_icon_size = 0x7f08008b;
        public static final int sdk_titlebar_side_padding = 0x7f08008c;
        public static final int sdk_titlebar_sideicon_padding = 0x7f08008d;
        public static final int sdk_titlebar_sideicon_size = 0x7f08008e;
        public static final int sdk_titlebar_subtitle_textsize = 0x7f08008f;
        public static final int sdk_titlebar_title_textsize = 0x7f080090;
        public static final int session_common_margin = 0x7f080091;
        public static final int session_common_padding = 0x7f080092;
        public static final int session_content_txtsize_main = 0x7f080093;
        public static final int session_content_txtsize_sub = 0x7f080094;
        public static final int session_submit_red_big_button_height = 0x7f080095;
        public static final int session_submit_red_small_button_height = 0x7f080096;
        public static final int session_table_row_height = 0x7f080097;
        public static final int submit_red_big_button_height = 0x7f080098;

        public static final int submit_red_small_button_height = 0x7f080099;
        public static final int table_row_height = 0x7f08009a;
        public static final int text_1 = 0x7f08009b;
        public static final int text_2 = 0x7f08009c;
        public static final int text_20 = 0x7f08009d;
        public static final int text_22 = 0x7f08009e;
        public static final int text_24 = 0x7f08009f;
        public static final int text_26 = 0x7f0800a0;
        public static final int text_28 = 0x7f0800a1;
        public static final int text_3 = 0x7f0800a2;
        public static final int text_30 = 0x7f0800a3;
        public static final int text_32 = 0x7f0800a4;
        public static final int text_4 = 0x7f0800a5;
        public static final int text_44 = 0x7f0800a6;
        public static final int text_5 = 0x7f0800a7;
        public static final int text_content_main = 0x7f0800a8;






        public static final int titel_bar_back_size = 0x7f0800a9;

        public static final int titlebar_height = 0x7f0800aa;
        public static final int titlebar_horizontal_padding = 0x7f0800ab;
        public static final int titlebar_subtitle_icon_size = 0x7f0800ac;
        public static final int titlebar_subtitle_texticon_margin = 0x7f0800ad;
        public static final int titlebar_subtitle_textsize = 0x7f0800ae;
        public static final int titlebar_title_textsize = 0x7f0800af;
        public static final int vipnew_header_height = 0x7f0800b0;

        public static final int wallet_bind_bankcard_input_clear_height = 0x7f0800b1;
        public static final int wallet_bind_bankcard_input_clear_width = 0x7f0800b2;
        public static final int wallet_bind_bankcard_label_width = 0x7f0800b3;
        public static final int wallet_bind_bankcard_sel_name_height = 0x7f0800b4;
        public static final int wallet_bind_bankcard_sel_name_width = 0x7f0800b5;

        public static final int wallet_op_left_margin = 0x7f0800b6;
        public static final int wallet_op_right_margin = 0x7f0800b7;

        public static final int wallet_sep_stroke_width = 0x7f0800b8;

        public static final int wallet_withdraw_desc_textsize = 0x7f0800b9;
        public static final int wallet_withdraw_detail_label_width = 0x7f0800ba;
        public static final int wallet_withdraw_input_height = 0x7f0800bb;
        public static final int wallet_withdraw_input_money_clear_height = 0x7f0800bc;
        public static final int wallet_withdraw_input_money_clear_width = 0x7f0800bd;
        public static final int wallet_withdraw_input_money_tips_height = 0x7f0800be;
        public static final int wallet_withdraw_input_money_tips_width = 0x7f0800bf;
        public static final int ware_item_padding = 0x7f0800c0;
        public static final int ware_item_padding_bottom = 0x7f0800c1;
        public static final int ware_side_bar_text = 0x7f0800c2;
        public static final int ware_textsize_main = 0x7f0800c3;
    }
}
