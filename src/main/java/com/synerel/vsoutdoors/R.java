package com.synerel.vsoutdoors;

/**
 * 应用程序资源R
 */
public final class R {
    public static final class styleable {
        public static final int CheckoutHintView[] = { 2130771983,
				2130771984 };
		public static final int CheckoutHintView_hintTitle = 0;
		public static final int CheckoutHintView_hintIcon = 1;
		
		public static final int[] DeleteTextView = { 2130771985 };
		public static final int DeleteTextView_deleteTextColor = 0;
		
		//自定义指示器
		public static final int[] FlowIndicator = { 2130771986, 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991 };
		public static final int FlowIndicator_count = 0;
		public static final int FlowIndicator_space = 1;
		public static final int FlowIndicator_point_size = 2;
		public static final int FlowIndicator_point_seleted_color = 3;
		public static final int FlowIndicator_point_normal_color = 4;
		public static final int FlowIndicator_point_radius = 5;
		
		//电话输入框相关控制
		public static final int[] MobileEditTextConfig = {
			2130771992};
		public static final int MobileEditTextConfig_rememberLastInputPhoneNumber = 0;
		
        // title bar
        public static final int[] SDKTitleBar = { 2130771968, 2130771969,
                                                  2130771970, 2130771971,
                                                  2130771972, 2130771973,
                                                  2130771974, 2130771975,
                                                  2130771976, 2130771977,
                                                  2130771978, 2130771979,
                                                  2130771980, 2130771981
                                                 };
        public static final int SDKTitleBar_leftIcon      = 0;
        public static final int SDKTitleBar_leftIconAlign = 1;
        public static final int SDKTitleBar_leftIconSize  = 2;
        public static final int SDKTitleBar_leftLabel     = 3;        
        public static final int SDKTitleBar_leftTextColor = 4;
        public static final int SDKTitleBar_leftTextSize  = 5;
        public static final int SDKTitleBar_rightIcon      = 6;
        public static final int SDKTitleBar_rightIconAlign = 7;
        public static final int SDKTitleBar_rightIconSize  = 8;
        public static final int SDKTitleBar_rightLabel     = 9;
        public static final int SDKTitleBar_rightTextColor = 10;
        public static final int SDKTitleBar_rightTextSize  = 11;
        public static final int SDKTitleBar_title          = 12;
        public static final int SDKTitleBar_titleTextColor = 13;

        // scalable icon
        public static final int[] ScalableIconText = { 2130771993, 2130771994,
                                                         2130771995, 2130771996,
                                                         2130771997, 2130771998,
                                                         2130771999, 2130772000
                                                       };
        public static final int ScalableIconText_left_height = 0;
        public static final int ScalableIconText_left_width  = 1;
        public static final int ScalableIconText_right_height = 2;
        public static final int ScalableIconText_right_width  = 3;
        public static final int ScalableIconText_top_height = 4;
        public static final int ScalableIconText_top_width  = 5;
        public static final int ScalableIconText_bottom_height = 6;
        public static final int ScalableIconText_bottom_width  = 7;
        
        public static final int[] VSIndicator = {2130772001, 2130772002};
        public static final int VSIndicator_column_num = 0;
        public static final int VSIndicator_indicator_background = 1;
        
        //身份证实名校验view
        public static final int[] VerifyIdCardView = {2130772003};
        public static final int VerifyIdCardView_verifyInnerLayout = 0;
        
        public static final int[] ViewFlow = {2130772004};
        public static final int ViewFlow_sidebuffer = 0;
        
        //旋转简单进度框
        public static final int[] simpleProgressBar = {2130772005, 2130772006};
        public static final int simpleProgressBar_rotateDrawable = 0;
        public static final int simpleProgressBar_bgDrawable = 1;
    }

    public static final class style {
        public static final int ThemeHolo = 0x7f0b009d;
        public static final int TranslucentTheme = 0x7f0b009f; 
        public static final int TranslucenceTheme = 0x7f0b009e;
        
        public static final int CartTheme = 0x7f0b0005;
        public static final int CartTheme_Activity = 0x7f0b0006;
        public static final int CartTheme_Activity_Translucent = 0x7f0b0007;
        
        // title bar theme
        public static final int CustomUIStyle = 0x7f0b0008;
        public static final int CustomUIStyle_ContainerLayout = 0x7f0b0009;
        public static final int CustomUIStyle_ContainerLayout_FillParent = 0x7f0b000a;
        public static final int CustomUIStyle_ContainerLayout_WrapContent = 0x7f0b000b;
        public static final int CustomUIStyle_DialogInOutBottomAnimation = 0x7f0b000c;
        public static final int CustomUIStyle_SimpleCustomDialog = 0x7f0b000d;
        public static final int CustomUIStyle_SimpleProgressDialog = 0x7f0b000e;
        public static final int CustomUIStyle_TitleBar = 0x7f0b000f;
        public static final int CustomUIStyle_TitleBar_Container = 0x7f0b0010;
        public static final int CustomUIStyle_TitleBar_Sub = 0x7f0b0011;
        public static final int CustomUIStyle_TitleBar_SubContainer = 0x7f0b0014;
        public static final int CustomUIStyle_TitleBar_SubContainer_Left = 0x7f0b0015;
        public static final int CustomUIStyle_TitleBar_SubContainer_Right = 0x7f0b0016;
        public static final int CustomUIStyle_TitleBar_Sub_Left = 0x7f0b0012;
        public static final int CustomUIStyle_TitleBar_Sub_Right = 0x7f0b0013;
        public static final int CustomUIStyle_TitleBar_Title = 0x7f0b0017;
        public static final int DialogBtnsContainerStyle = 0x7f0b0018;
        public static final int DialogBtnsStyle = 0x7f0b0019;
        public static final int DialogBtnsStyle_Left = 0x7f0b001a;
        public static final int DialogBtnsStyle_Mid = 0x7f0b001b;
        public static final int DialogBtnsStyle_Right = 0x7f0b001c;
        public static final int DialogContentContainerStyle = 0x7f0b001d;
        public static final int DialogContentStyle = 0x7f0b001e;
        public static final int DialogHorizontalSep = 0x7f0b001f;
        public static final int DialogTitleContainerStyle = 0x7f0b0020;
        public static final int DialogTitleStyle = 0x7f0b0021;
        public static final int DialogVerticalSep = 0x7f0b0022;
        
        public static final int NoTitleDialog = 0x7f0b0024;
        
        // base ui
        public static final int SDKBaseUI = 0x7f0b0030;        
        public static final int SDKBaseUI_BtnStyle = 0x7f0b0031;
        public static final int SDKBaseUI_BtnStyle_Main = 0x7f0b0032;
        public static final int SDKBaseUI_BtnStyle_Sub = 0x7f0b0033;
        public static final int SDKBaseUI_EditTextStyle = 0x7f0b0034;
        public static final int SDKBaseUI_EditTextStyle_Main = 0x7f0b0035;
        public static final int SDKBaseUI_EditTextStyle_Sub = 0x7f0b0036;
        public static final int SDKBaseUI_SelectPopList = 0x7f0b0037;
        public static final int SDKBaseUI_SelectPopListItem = 0x7f0b0038;
        public static final int SDKBaseUI_SelectPopTheme = 0x7f0b0039;
        public static final int SDKBaseUI_SelectPopThemeAnim = 0x7f0b003a;
        public static final int SDKBaseUI_SelectPopTitle = 0x7f0b003b;
        public static final int SDKBaseUI_SeperatorDashLine = 0x7f0b003c;
        public static final int SDKBaseUI_SeperatorLine = 0x7f0b003d;
        public static final int SDKBaseUI_SeperatorLine_Vertical = 0x7f0b003e;
        public static final int SDKBaseUI_TextStyle = 0x7f0b003f;
        public static final int SDKBaseUI_TextStyle_Main = 0x7f0b0040;
        public static final int SDKBaseUI_TextStyle_Sub = 0x7f0b0041;
        
        public static final int SDKOrderUI_TextStyle = 0x7f0b006f;
        public static final int SDKOrderUI_TextStyle_Main = 0x7f0b0070;
        public static final int SDKOrderUI_TextStyle_Sub = 0x7f0b0071;
        
        // pay ui
        public static final int PayBaseUI = 0x7f0b0025;
        public static final int PayBaseUI_BtnStyle = 0x7f0b0026;
        public static final int PayBaseUI_BtnStyle_Main = 0x7f0b0027;
        public static final int PayBaseUI_BtnStyle_Sub = 0x7f0b0028;
        public static final int PayBaseUI_SeperatorDashLine = 0x7f0b0029;
        public static final int PayBaseUI_SeperatorLine = 0x7f0b002a;
        public static final int PayBaseUI_SeperatorLine_Vertical = 0x7f0b002b;
        public static final int PayBaseUI_TextStyle = 0x7f0b002c;
        public static final int PayBaseUI_TextStyle_Main = 0x7f0b002d;
        public static final int PayBaseUI_TextStyle_Sub = 0x7f0b002e;

        public static final int SDKCartUI = 0x7f0b0042;
        public static final int SDKCartUI_BtnStyle = 0x7f0b0043;
        public static final int SDKCartUI_BtnStyle_Main = 0x7f0b0044;
        public static final int SDKCartUI_BtnStyle_Sub = 0x7f0b0045;
        public static final int SDKCartUI_GoodsList = 0x7f0b0046;
        public static final int SDKCartUI_GoodsList_ActiveLabel = 0x7f0b0047;
        public static final int SDKCartUI_SeperatorDashLine = 0x7f0b0048;
        public static final int SDKCartUI_SeperatorLine = 0x7f0b0049;
        public static final int SDKCartUI_SeperatorLine_Vertical = 0x7f0b004a;
        public static final int SDKCartUI_TextStyle = 0x7f0b004b;
        public static final int SDKCartUI_TextStyle_Main = 0x7f0b004c;
        public static final int SDKCartUI_TextStyle_Sub = 0x7f0b004d;

        // checkout ui
        public static final int SDKCheckoutUI = 0x7f0b004e;
        public static final int SDKCheckoutUI_BtnStyle = 0x7f0b0052;
        public static final int SDKCheckoutUI_BtnStyle_Main = 0x7f0b0053;
        public static final int SDKCheckoutUI_BtnStyle_Sub = 0x7f0b0054;
        public static final int SDKCheckoutUI_Checkout = 0x7f0b0055;
        public static final int SDKCheckoutUI_Checkout_BillTypeRadioButton = 0x7f0b0056;
        public static final int SDKCheckoutUI_Checkout_BillTypeRadioButtonContainer = 0x7f0b0057;
        public static final int SDKCheckoutUI_Checkout_Block = 0x7f0b0058;
        public static final int SDKCheckoutUI_Checkout_BlockItem = 0x7f0b0059;
        public static final int SDKCheckoutUI_Checkout_BlockItem_Value = 0x7f0b005a;
        public static final int SDKCheckoutUI_Checkout_BlockSepDashLine = 0x7f0b005b;
        public static final int SDKCheckoutUI_Checkout_BlockSepLine = 0x7f0b005c;
        public static final int SDKCheckoutUI_Checkout_BlockSepLine_Vertical = 0x7f0b005d;
        public static final int SDKCheckoutUI_Checkout_BlockTitleValue = 0x7f0b005e;
        public static final int SDKCheckoutUI_Checkout_BlockTitleValueContainer = 0x7f0b005f;
        public static final int SDKCheckoutUI_Checkout_InsetAddressListItemText = 0x7f0b0060;
        public static final int SDKCheckoutUI_Checkout_InsetAddressListItemText_MultiLine = 0x7f0b0061;
        public static final int SDKCheckoutUI_AddressListItemAddress = 0x7f0b004f;
        public static final int SDKCheckoutUI_AddressListItemContact = 0x7f0b0050;
        public static final int SDKCheckoutUI_AddressListItemOpt = 0x7f0b0051;
        public static final int SDKCheckoutUI_EditAddress = 0x7f0b0062;
        public static final int SDKCheckoutUI_EditAddress_Block = 0x7f0b0063;
        public static final int SDKCheckoutUI_EditAddress_HintText = 0x7f0b0064;
        public static final int SDKCheckoutUI_EditAddress_SepLine = 0x7f0b0065;
        public static final int SDKCheckoutUI_EditAddress_Value = 0x7f0b0066;
        public static final int SDKCheckoutUI_SeperatorDashLine = 0x7f0b0067;
        public static final int SDKCheckoutUI_SeperatorLine = 0x7f0b0068;
        public static final int SDKCheckoutUI_SeperatorLine_Vertical = 0x7f0b0069;
        public static final int SDKCheckoutUI_TextStyle = 0x7f0b006a;
        public static final int SDKCheckoutUI_TextStyle_Main = 0x7f0b006b;
        public static final int SDKCheckoutUI_TextStyle_Sub = 0x7f0b006c;
        
        public static final int SDKCheckoutUI_VerifyIdcardDialogTitleText = 0x7f0b006d;
        public static final int SDKCheckoutUI_VerifyIdcardDialogTitleTipText = 0x7f0b006e;
        
        // 退货页
        public static final int SDKReturnUI = 0x7f0b0072;
        public static final int SDKReturnUI_Block = 0x7f0b0073;
        public static final int SDKReturnUI_BlockContent = 0x7f0b0074;
        public static final int SDKReturnUI_BlockItem = 0x7f0b0075;
        public static final int SDKReturnUI_BlockItem_Value = 0x7f0b0076;
        public static final int SDKReturnUI_BlockTitle = 0x7f0b0077;
        public static final int SDKReturnUI_BlockTitleSep = 0x7f0b0078;
        public static final int SDKReturnUI_BlockTitleText = 0x7f0b0079;
        public static final int SDKReturnUI_BlockTitleTop = 0x7f0b007a;
        public static final int SDKReturnUI_BtnStyle = 0x7f0b007b;
        public static final int SDKReturnUI_BtnStyle_Main = 0x7f0b007c;
        public static final int SDKReturnUI_BtnStyle_Sub = 0x7f0b007d;
        public static final int SDKReturnUI_ReturnGoods = 0x7f0b007e;
        public static final int SDKReturnUI_ReturnGoods_ReturnableSection = 0x7f0b007f;
        public static final int SDKReturnUI_ReturnGoods_UnReturnableSection = 0x7f0b0080;
        public static final int SDKReturnUI_SeperatorDashLine = 0x7f0b0081;
        public static final int SDKReturnUI_SeperatorLine = 0x7f0b0082;
        public static final int SDKReturnUI_SeperatorLine_Vertical = 0x7f0b0083;
        public static final int SDKReturnUI_TextStyle = 0x7f0b0084;
        public static final int SDKReturnUI_TextStyle_Main = 0x7f0b0085;
        public static final int SDKReturnUI_TextStyle_Sub = 0x7f0b0086;

        //登录页面
        public static final int SessionUI = 0x7f0b008e;
        public static final int SessionUI_BtnStyle_Main = 0x7f0b008f;
        public static final int SessionUI_BtnStyle_Sub = 0x7f0b0090;
        public static final int SessionUI_LoginInputRaw = 0x7f0b0093;
        public static final int SessionUI_LoginInputRaw_Tag1 = 0x7f0b0094;
        public static final int SessionUI_LoginInputRaw_Tag2 = 0x7f0b0095;
        public static final int SessionUI_LoginInputRaw_Tag3 = 0x7f0b0096;
        public static final int SessionUI_LoginBtnRaw = 0x7f0b0091;
        public static final int SessionUI_LoginBtnRaw_Tag = 0x7f0b0092;
        public static final int SessionUI_TextStyle_Main = 0x7f0b009a;
        public static final int SessionUI_TextStyle_Sub = 0x7f0b009b;
        public static final int SessionUI_SeperatorLine = 0x7f0b0098;
        public static final int SessionUI_SeperatorLine_Vertical = 0x7f0b0099;
        public static final int SessionUI_SeperatorDashLine = 0x7f0b0097;
        public static final int SessionUI_sex_rb = 0x7f0b009c;

        // wallet
        public static final int WalletUI = 0x7f0b00a0;
        public static final int WalletUI_Withdraw = 0x7f0b00a1;
        public static final int WalletUI_Withdraw_Label = 0x7f0b00a3;
        public static final int WalletUI_Withdraw_Value = 0x7f0b00a4;
        public static final int WalletUI_Withdraw_InputLine = 0x7f0b00a2;

        public static final int SDKTitleBar = 0x7f0b0087;
        public static final int SDKTitleBar_Container = 0x7f0b0088;
        public static final int SDKTitleBar_SubTitle = 0x7f0b0089;
        public static final int SDKTitleBar_SubTitle_Left = 0x7f0b008a;
        public static final int SDKTitleBar_SubTitle_Right = 0x7f0b008b;
        public static final int SDKTitleBar_Title = 0x7f0b008c;
        public static final int SDKTitleBarStyle = 0x7f0b008d;

        public static final int PayCustomTheme =0x7f0b002f;
        
        public static final int AlertDialog =0x7f0b0000;
        
        public static final int AppBaseTheme =0x7f0b0002;
        public static final int AnimBottom=0x7f0b0001;
        public static final int AppStyle=0x7f0b0003;
        public static final int AppTheme=0x7f0b0004;
        public static final int base=0x7f0b00a5;
        public static final int text_12_666666=0x7f0b00b8;
        public static final int text_12_431c0b=0x7f0b00b7;
        public static final int text_15_white=0x7f0b00be;
        public static final int title_bar_icon_super=0x7f0b00bf;
        public static final int icon_favor=0x7f0b00a9;
        public static final int text_12_cccccc=0x7f0b00b9;
        public static final int text_12_333333=0x7f0b00b6;
        public static final int icon_go_back=0x7f0b00aa;
        public static final int text_15_333333=0x7f0b00bc;
        public static final int margin_base=0x7f0b00af;
        public static final int MySimpleDialog=0x7f0b0023;
        public static final int text_15_666666=0x7f0b00bd;
        public static final int fade=0x7f0b00a7;
        public static final int listview_item_divide=0x7f0b00ae;
        public static final int text_14_333333=0x7f0b00bb;
        public static final int sdk_order_btn_sub=0x7f0b00b2;
        public static final int icon_shared=0x7f0b00ab;
        public static final int goback_btn=0x7f0b00a8;
        public static final int layout_item=0x7f0b00ad;
        public static final int divide=0x7f0b00a6;
        public static final int personal_item_info=0x7f0b00b1;
        public static final int text_14_000000=0x7f0b00ba;
        public static final int setting_item_tv_right=0x7f0b00b4;
        public static final int invite_item=0x7f0b00ac;
        public static final int submit_red_button_style=0x7f0b00b5;
        public static final int setting_item_tv=0x7f0b00b3;
        public static final int personal_item=0x7f0b00b0;

    }

    public static final class string {
    	
        public static final  int brand_not_sell                 = 0x7f050049;
        public static final  int birthday                       = 0x7f050048;
        public static final  int about								= 0x7f050001;
        public static final  int about_msg								= 0x7f050002;

        public static final  int back_home_page								= 0x7f050047;
        public static final  int advise_feedback								= 0x7f05003f;
        public static final  int allow_get_location								= 0x7f050043;

        public static final  int allow								= 0x7f050042;

        public static final  int advise_hint								= 0x7f050040;
        public static final  int action_settings								= 0x7f050004;
        public static final  int auto_location								= 0x7f050046;
        public static final  int app_tip								= 0x7f050045;
        public static final  int about_us								= 0x7f050003;
        
        public static final  int app_name								= 0x7f050044;
        

        public static final  int address								= 0x7f050005;

        public static final  int address_add_title								= 0x7f050006;
        public static final  int address_admin_title								= 0x7f050007;
        public static final  int address_arealevel_city								= 0x7f050008;
        public static final  int address_arealevel_district								= 0x7f050009;
        public static final  int address_arealevel_province								= 0x7f05000a;
        public static final  int address_arealevel_street								= 0x7f05000b;
        public static final  int address_del_cancel								= 0x7f05000c;
        public static final  int address_del_confirm								= 0x7f05000d;

        public static final  int address_del_ok								= 0x7f05000e;
       
        public static final  int address_edit_arealevel_uncovered_label								= 0x7f05000f;
        public static final  int address_edit_choose_transportday_title								= 0x7f050010;
        public static final  int address_edit_city_label								= 0x7f050011;
        public static final  int address_edit_del								= 0x7f050012;
        public static final  int address_edit_detail_label								= 0x7f050013;
        public static final  int address_edit_district_label								= 0x7f050014;
        public static final  int address_edit_idcard_detail_tip								= 0x7f050015;
        public static final  int address_edit_idcard_detail_tip_confirm								= 0x7f050016;
        public static final  int address_edit_idcard_label								= 0x7f050017;
        public static final  int address_edit_idcard_tip								= 0x7f050018;
        public static final  int address_edit_idcard_tip_input_digits								= 0x7f050019;
        public static final  int address_edit_idcard_verify_label								= 0x7f05001a;
		
        public static final  int address_edit_longest_label								= 0x7f05001b;
        public static final  int address_edit_name_label								= 0x7f05001c;
        public static final  int address_edit_phone_label								= 0x7f05001d;

        public static final  int address_edit_province_label								= 0x7f05001e;
        public static final  int address_edit_select_arealevel_label								= 0x7f05001f;
        public static final  int address_edit_set_default_address								= 0x7f050020;
        public static final  int address_edit_street_label								= 0x7f050021;

        public static final  int address_edit_submit								= 0x7f050022;
        public static final  int address_edit_tip_add_success								= 0x7f050023;
        public static final  int address_edit_tip_address_over_length								= 0x7f050024;
        public static final  int address_edit_tip_del_success								= 0x7f050025;
        public static final  int address_edit_tip_getarealeveldetail_err								= 0x7f050026;
        public static final  int address_edit_tip_idcard_dismatch								= 0x7f050027;
        public static final  int address_edit_tip_idcard_len_err								= 0x7f050028;
        public static final  int address_edit_tip_idcard_verify_failed								= 0x7f050029;
        public static final  int address_edit_tip_name_errchar								= 0x7f05002a;
        public static final  int address_edit_tip_name_over_length								= 0x7f05002b;
        public static final  int address_edit_tip_no_city								= 0x7f05002c;
        public static final  int address_edit_tip_no_detailaddress								= 0x7f05002d;
        public static final  int address_edit_tip_no_district								= 0x7f05002e;
        public static final  int address_edit_tip_no_idcard								= 0x7f05002f;
        public static final  int address_edit_tip_no_name								= 0x7f050030;
        public static final  int address_edit_tip_no_phone								= 0x7f050031;

        public static final  int address_edit_tip_no_province								= 0x7f050032;
        public static final  int address_edit_tip_no_street								= 0x7f050033;
        public static final  int address_edit_tip_no_transportday								= 0x7f050034;
        public static final  int address_edit_tip_phone_errchar								= 0x7f050035;
        public static final  int address_edit_tip_update_success								= 0x7f050036;
        public static final  int address_edit_transportday_label								= 0x7f050037;
        public static final  int address_empty_hint								= 0x7f050038;
        public static final  int address_gotoadd								= 0x7f050039;

        public static final  int address_listitem_del								= 0x7f05003a;
        public static final  int address_listitem_edit								= 0x7f05003b;
        public static final  int address_select_title								= 0x7f05003c;
        public static final  int address_update								= 0x7f05003d;

        public static final  int address_update_title								= 0x7f05003e;
        public static final  int all_order								= 0x7f050041;
        
        
    }
}
