package com.gc.zzx.pop;

public final class R {

	public static final class attr {
	}

	public static final class drawable {
		public static final int free_download_icon = 2130837547;

		public static final int egame_sdk_btn_close_selector = 2130837522;
		public static final int egame_sdk_btn_green_selector = 2130837523;
		public static final int egame_sdk_btn_grey_selector = 2130837524;
		public static final int egame_sdk_list_item_selector = 2130837530;
		public static final int egame_sdk_popup_orange_bg = 2130837540;
		public static final int egame_sdk_popup_btn_close_normal = 2130837531;
		public static final int egame_sdk_popup_btn_close_pressed = 2130837532;
		public static final int egame_sdk_popup_btn_green_normal = 2130837533;
		public static final int egame_sdk_popup_btn_green_pressed = 2130837534;
		public static final int egame_sdk_popup_btn_grey_normal = 2130837535;
		public static final int egame_sdk_popup_btn_grey_pressed = 2130837536;
		public static final int egame_sdk_popup_dotted_line = 2130837537;
		public static final int egame_sdk_popup_import_box = 2130837538;
		public static final int egame_sdk_popup_loading = 2130837539;
		public static final int egame_sdk_popup_parting = 2130837541;
		public static final int egame_sdk_popup_title = 2130837542;
		public static final int egame_sdk_popup_white_bg = 2130837543;
		public static final int egame_sdk_egame_logo = 2130837525;
		public static final int egame_sdk_icon_arrow_right = 2130837526;
		public static final int egame_sdk_icon_pay_alipay = 2130837527;
		public static final int egame_sdk_icon_pay_more = 2130837528;
		public static final int egame_sdk_icon_pay_phone = 2130837529;
		public static final int egame_sdk_pressed = 2130837544;
		public static final int egame_sdk_progress_loading_style = 2130837545;
		
		public static final int gc_center_gameshare = 2130837554;
		public static final int mianf = 2130837613;//背景
		
		public static final int icon = 2130837605;
		public static final int loading = 2130837612;//进度条--资源
		public static final int star_off = 2130837624;//星级
		public static final int star_on = 2130837625;//星级
		
		public static final int ic_launcher = 2130837604;	
		
		public static final int gc_anim_title = 2130837548;
		public static final int gc_compact_logo = 2130837562;	
		public static final int gc_title_logo = 2130837599;
		public static final int gc_center_recharge = 2130837558;
		public static final int gc_gamehall = 2130837569;
		public static final int gc_more_game = 2130837574;
		
		//探探看
		public static final int gc_step_unfocus = 2130837596;
		public static final int gc_step_focused = 2130837595;
		public static final int gc_window = 2130837601;
		public static final int gc_contract_press = 2130837563;
		public static final int gc_arrow_big = 2130837549;
		public static final int gc_arrow_little = 2130837550;
		public static final int gc_arrow_text = 2130837551;
		//小号中心
		public static final int gc_center_about = 2130837552;	
		public static final int gc_center_edit = 2130837553;	
		public static final int gc_center_help = 2130837555;
		public static final int gc_center_look = 2130837556;
		public static final int gc_center_online_service = 2130837557;
		public static final int gc_center_safely = 2130837559;	
		public static final int gc_center_save = 2130837560;	
		public static final int gc_center_transaction_details = 2130837561;	
		public static final int gc_user_center = 2130837600;	
		public static final int gc_member_green = 2130837572;	
		public static final int gc_member_yellow = 2130837573;
		public static final int gc_recommend_flow_one = 2130837580;
		public static final int gc_recommend_flow_third = 2130837581;
		public static final int gc_recommend_flow_two = 2130837582;
		public static final int gc_share_qq = 2130837584;
		public static final int gc_share_sina = 2130837585;
		public static final int gc_share_sms = 2130837586;
		public static final int gc_share_weixin_timeline = 2130837587;
		public static final int gc_share_weixinfriend = 2130837588;
		
		public static final int gc_piccode = 2130837577;
		public static final int gc_piccode_refresh = 2130837578;
		public static final int gc_title_exit = 2130837598;
		public static final int gc_title_arrow = 2130837597;
		
		public static final int gc_notification_icon = 2130837575;
		
		
		//弹窗
		public static final int close = 2130837520;
		public static final int filled_dialog = 2130837546;
		
		public static final int kuang_d = 2130837609;
		
		public static final int gc_start_logo = 2130837594;
		public static final int gc_start_login = 2130837593;
		public static final int gc_start_game = 2130837592;
		public static final int gc_start_cmcc = 2130837591;
		
		public static final int gc_drag_hide = 2130837565;
		public static final int gc_icon_shrink = 2130837571;
		public static final int gc_icon_extend = 2130837570;
		
		public static final int gc_game_service_tel = 2130837568;
		public static final int gc_online_service_logo = 2130837576;
		
		public static final int gc_recommend_hall = 2130837583;
		public static final int gc_edit_del = 2130837566;
		
		public static final int gc_recharge_sale = 2130837579;
		public static final int gc_exit_share = 2130837567;
		
		public static final int gc_sound_on = 2130837590;
		public static final int gc_sound_off = 2130837589;
		
		public static final int gc_default_icon = 2130837564;
		
		public static final int ap_back = 2130837504;
		
		public static final int ap_detail_item_bg = 2130837505;
		
		public static final int ap_download_bg = 2130837506;
		public static final int ap_download_btn_normal = 2130837507;
		public static final int ap_download_btn_pressed = 2130837508;
		public static final int ap_download_btn_selector = 2130837509;
		
		public static final int ap_error_btn_normal = 2130837510;
		public static final int ap_error_btn_pressed = 2130837511;
		public static final int ap_error_btn_selector = 2130837512;
		
		public static final int ap_gallery_divder = 2130837513;
		
		public static final int ap_list_down_btn = 2130837514;
		public static final int ap_screenshot_default = 2130837515;
		public static final int ap_title_back_divder = 2130837516;
		public static final int ap_title_bg = 2130837517;
		public static final int app_icon = 2130837518;
		public static final int app_ratingbar_small_layer = 2130837519;
		
		public static final int divid_line = 2130837521;
		
		public static final int greenstar = 2130837602;
		public static final int info = 2130837606;
		public static final int infoicon = 2130837607;
		public static final int installed_icon = 2130837608;
		public static final int line = 2130837610;
		public static final int line3 = 2130837611;
		public static final int new_icon = 2130837614;
		public static final int perfect_icon = 2130837615;
		public static final int progress_bar = 2130837616;
		public static final int progress_bar_bg = 2130837617;
		public static final int progress_bar_download = 2130837618;
		public static final int rate_star_small_half = 2130837619;
		public static final int rate_star_small_off = 2130837620;
		public static final int rate_star_small_on = 2130837621;
		public static final int resource_progress_medium = 2130837622;
		public static final int star_half = 2130837623;
		
		public static final int hot_icon = 2130837603;
	}

	public static final class id {
		public static final int confirm = 2131230752;
		public static final int loading_text_id = 2131230802;
		public static final int comments_progress = 2131230801;
		public static final int dialog_loading = 2131230790;//用于公用弹窗的进度条
		
		public static final int sms_layout = 2131230773;
		public static final int text_phone = 2131230775;
		public static final int text1_phone = 2131230776;
		public static final int icon_phone = 2131230774;
		public static final int alipay_layout = 2131230777;
		public static final int text_alipay = 2131230779;
		public static final int text1_alipay = 2131230780;
		public static final int icon_alipay = 2131230778;
		public static final int more_layout = 2131230781;
		public static final int text_more = 2131230783;
		public static final int text1_more = 2131230784;
		public static final int icon_more = 2131230782;
		public static final int smallGallery = 2131230737;
		public static final int pb_rv = 2131230796;
		public static final int tip_layout = 2131230769;
		public static final int progress_layout = 2131230766;
		public static final int result_tip = 2131230770;
		public static final int line = 2131230785;
		public static final int progress = 2131230767;
		public static final int number_cancel = 2131230765;
		public static final int number_pay = 2131230764;
		public static final int number_tip = 2131230763;
		public static final int number_layout = 2131230761;
		public static final int two_tip = 2131230760;
		public static final int list_layout = 2131230772;
		public static final int progress_tip = 2131230768;
		public static final int one_confirm_btn_layout = 2131230753;
		public static final int one_confirm = 2131230754;
		public static final int other_pay_layout = 2131230756;
		public static final int one_cancel = 2131230755;
		public static final int game_name_text = 2131230747;
		public static final int tools_name_text = 2131230748;
		public static final int tools_price_text = 2131230749;
		public static final int tools_desc_text = 2131230750;
		public static final int fee_tip = 2131230751;
		public static final int morepay = 2131230758;
		public static final int fee_two_layout = 2131230759;
		public static final int alipay = 2131230757;
		public static final int return_game = 2131230771;
		public static final int input = 2131230762;
		public static final int fee_info_layout = 2131230746;
		public static final int logo = 2131230743;
		public static final int title = 2131230744;
		public static final int close = 2131230745;
		
		public static final int notification_img = 2131230799;
		public static final int notification_content = 2131230800;		
		public static final int iv_banner = 2131230792;
		public static final int iv_logo = 2131230793;
		public static final int tv_name = 2131230794;
		public static final int tv_status = 2131230795;
		public static final int tv_intro = 2131230797;
		public static final int tv_schedule = 2131230798;
		public static final int p_noti_icon = 2131230804;
		public static final int p_noti_title = 2131230805;
		public static final int p_noti_progress = 2131230806;
		public static final int p_noti_schedule = 2131230807;
		public static final int noti_banner = 2131230803;
		
		//用于公用弹窗
		public static final int dialog_title = 2131230787;
		public static final int dialog_close = 2131230788;
		public static final int dialog_webview = 2131230789;
		public static final int dialog_btn_freeget = 2131230791;
		
		public static final int custom_service = 2131230786;
		
		public static final int ap_retry_btn = 2131230720;
		public static final int ap_detail_nav = 2131230721;
		public static final int ap_app_name_top_tv = 2131230722;
		public static final int ap_back_layout = 2131230723;
		public static final int ap_back_btn = 2131230724;
		public static final int ap_loading_detail = 2131230725;
		public static final int ap_error_detail = 2131230726;
		public static final int ap_desc_sv = 2131230727;
		public static final int ap_icon_layout = 2131230728;
		public static final int ap_icon_iv = 2131230729;
		public static final int ap_app_name_tv = 2131230730;
		public static final int ap_app_star_tv = 2131230731;
		public static final int ap_app_version_tv = 2131230732;
		public static final int ap_app_update_tv = 2131230733;
		public static final int ap_app_size_tv = 2131230734;
		public static final int ap_app_download_number_tv = 2131230735;
		public static final int ap_screenshot_gallery_layout = 2131230736;
		public static final int ap_screen_shot_dot_tv = 2131230738;
		public static final int ap_desc_banner_text_layout = 2131230739;
		public static final int ap_desc_tv = 2131230740;
		public static final int ap_download_btn_layout = 2131230741;
		public static final int ap_download_btn = 2131230742;
		public static final int ap_h_button_state = 2131230817;
		public static final int label_detail_id = 2131230808;//下载ap：id
		
		public static final int wb_divid_line = 2131230810;
		public static final int wb_app_icon = 2131230809;
		public static final int app_download_info = 2131230811;
		
		public static final int noti_state = 2131230819;
		public static final int noti_img_state = 2131230818;
		public static final int noti_icon = 2131230814;
		public static final int noti_app_name = 2131230815;
		public static final int noti_app_intro = 2131230816;
		public static final int wb_introduce = 2131230813;
		public static final int wb_app_name = 2131230812;
		
	}

	public static final class layout {
		public static final int wb_noti_layout_info = 2130903050;
		public static final int wb_layout_public = 2130903049;
		public static final int wb_layout_progress = 2130903048;
		public static final int wb_layout_banner = 2130903047;
		public static final int notification_message_pic = 2130903045;
		
		public static final int ap_error_layout = 2130903040;
		public static final int ap_soft_introduce_layout = 2130903041;
		public static final int egame_sdk_fee_layout = 2130903042;
		public static final int layout_dialog = 2130903043;//运营弹窗
		public static final int noti_layout = 2130903044;
		public static final int resources_progress_overlay = 2130903046;
		
	}

	public static final class raw {
		public static final int opening_sound = 2130968576;
	}
	
	public static final class string {
		public static final int app_name = 2131099648;
		public static final int g_class_name = 2131099649;
	}

	public static final class style {
		
		public static final int AppBaseTheme = 2131165184;
		public static final int AppTheme = 2131165185;
		public static final int NotifyText_Large = 2131165191;
		public static final int NotifyText_Small = 2131165192;
		public static final int CustomThemeDialog = 2131165193;
		public static final int progressBar_download = 2131165190;
		public static final int appRatingBarSmall = 2131165189;

		public static final int Theme_billing_dialog = 2131165194;
		public static final int ResourcesLoadingProgress = 2131165188;
		public static final int ResourceProgressOverlay = 2131165186;
		public static final int ResourceProgressOverlay_Medium = 2131165187;
		
	}

	public static final class color {
		public static final int topic_des_color_bg = 2131034121;
		public static final int resource_item_other_selected_color = 2131034120;
		public static final int resource_item_other_color = 2131034119;
		public static final int resource_item_title_selected_color = 2131034118;
		public static final int resource_item_title_color = 2131034117;
		public static final int default_title_indicator_text_color = 2131034116;
		public static final int default_title_indicator_footer_color = 2131034114;
		public static final int default_title_indicator_selected_color = 2131034115;
		public static final int default_circle_indicator_fill_color = 2131034112;
		public static final int default_circle_indicator_stroke_color = 2131034113;
		public static final int frame_background_color = 2131034122;
		public static final int diliver_color = 2131034123;
		public static final int cache_color_hint = 2131034124;
		public static final int black = 2131034125;
		public static final int transparent_background = 2131034126;
		public static final int color_selector = 2131034127;
		public static final int white = 2131034128;
		public static final int text_small = 2131034129;
		
		public static final int state_blue_color=2131034130;
		public static final int state_green_color=2131034132;
		public static final int state_orange_color=2131034131;
		public static final int topic_des_color=2131034133;
		public static final int topic_des_text=2131034134;
		public static final int second_title_color=2131034135;
		public static final int progress_color=2131034136;
		
		public static final int uninstall_text_color=2131034137;
		
		public static final int search_title_color=2131034138;
		
		public static final int recommend_color=2131034139;
		public static final int slide_gallery_divider_bg=2131034140;
		public static final int upgrade_bottom_bg=2131034141;
	    public static final int network_connect = 2131034142;
		public static final int network_check = 2131034143;	
		public static final int no_data_link = 2131034144;		
		public static final int btn_text_blue = 2131034145;
		public static final int btn_text_gray = 2131034146;
		public static final int about_gray = 2131034147;
		public static final int disable_color = 2131034148;
		public static final int detail_image_bg = 2131034149;
		public static final int detail_bg = 2131034150;
		public static final int bottom_nav_text = 2131034151;
		public static final int history_version_btn_text_color = 2131034152;
		public static final int upgrade_text = 2131034153;
		public static final int upgrade_state = 2131034154;
		
		public static final int gc_black = 2131034159;
		public static final int gc_gray = 2131034158;
		public static final int gc_white = 2131034157;
		public static final int gc_green = 2131034155;
		public static final int gc_light_green = 2131034156;
		
		
	}

	public static final class styleable {
		public static final int Gallery_android_galleryItemBackground = 0;
		public static final int[] Gallery = {16842828};
	}
}
