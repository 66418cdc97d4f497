package com.weldelia.dodobusapk;

/**
 * Holder for integer resource ids, grouped by kind in static nested classes and read as
 * ResourceIds.Id.name or ResourceIds.Drawable2.name. Every field is a static final int set from a
 * literal, so it is a compile-time constant. javac copies the number into each class that reads
 * it. Changing a value here reaches a caller only after that caller is recompiled too.
 */
public final class ResourceIds {

    /**
     * View ids, listed by name in ASCII order, not by value. Uppercase sorts before the
     * underscore, which is why tv_startAddr comes before tv_start_adress. Declaration order has no
     * effect on any value, so entries can be moved freely. Nothing in this class checks that two
     * names hold different numbers, so a new entry needs that check by hand.
     */
    public static final class Id {
		/**
		 * The Id values shown run from 2131689536 (viewpager) to 2131691783 (volume_animation).
		 * All of them stay below the Drawable2 range, so no Id value here equals a Drawable2
		 * value. The largest is still under Integer.MAX_VALUE (2147483647), so each one fits as a
		 * plain int literal.
		 */
		public static final int tv_site_info = 2131689653;
		public static final int tv_site_surrounding = 2131689654;
		public static final int tv_size = 2131691588;
		public static final int tv_sliding_tip = 2131690099;
		public static final int tv_spend_time = 2131691439;
		public static final int tv_startAddr = 2131690949;
		public static final int tv_start_adress = 2131690032;
		public static final int tv_start_area = 2131690459;
		public static final int tv_start_city = 2131689706;
		public static final int tv_start_date = 2131689829;
		public static final int tv_start_date_info = 2131690436;
		public static final int tv_start_line = 2131689927;
		public static final int tv_start_location = 2131690184;
		public static final int tv_start_place = 2131690961;
		public static final int tv_start_space = 2131689896;
		/**
		 * Name order and value order differ here: tv_start_space_suff is 2131689895, one less than
		 * tv_start_space above it. Don't infer one id from its neighbour's position in this list.
		 */
		public static final int tv_start_space_suff = 2131689895;
		public static final int tv_start_station = 2131690004;
		public static final int tv_start_time = 2131689680;
		public static final int tv_start_time_left = 2131691027;
		public static final int tv_start_time_right = 2131691029;
		public static final int tv_station = 2131690957;
		public static final int tv_station_date = 2131690781;
		public static final int tv_station_desc = 2131691140;
		public static final int tv_station_down_name = 2131690137;
		public static final int tv_station_info = 2131689692;
		public static final int tv_station_list = 2131690761;
		public static final int tv_station_name = 2131690778;
		public static final int tv_station_time = 2131691139;
		public static final int tv_station_type = 2131689608;
		public static final int tv_station_up_name = 2131690134;
		public static final int tv_status = 2131690317;
		public static final int tv_step_finsh_info = 2131690352;
		public static final int tv_step_one_next = 2131690350;
		public static final int tv_step_title = 2131690344;
		public static final int tv_step_two_cash = 2131690339;
		public static final int tv_step_two_info = 2131690340;
		public static final int tv_step_two_sure = 2131690342;
		public static final int tv_step_two_up = 2131690341;
		public static final int tv_subway_down = 2131690838;
		public static final int tv_subway_line_name = 2131690757;
		public static final int tv_subway_name = 2131690834;
		public static final int tv_subway_next = 2131690835;
		public static final int tv_subway_point_num = 2131690836;
		public static final int tv_subway_title = 2131690832;
		public static final int tv_subway_up = 2131690833;
		public static final int tv_supplier_info = 2131690722;
		public static final int tv_supplier_name = 2131689859;
		public static final int tv_sure = 2131689640;
		public static final int tv_sure_change = 2131691116;
		public static final int tv_tag = 2131691610;
		public static final int tv_take_bus = 2131690150;
		public static final int tv_take_bus_date = 2131690231;
		public static final int tv_take_bus_date_after = 2131690255;
		public static final int tv_take_bus_time = 2131690232;
		public static final int tv_take_bus_time_after = 2131690256;
		public static final int tv_tell = 2131690249;
		public static final int tv_tell_info = 2131690269;
		public static final int tv_test = 2131691443;
		public static final int tv_ticket_allprice = 2131690467;
		public static final int tv_ticket_card = 2131690654;
		public static final int tv_ticket_card_base_price = 2131690078;
		public static final int tv_ticket_card_info = 2131690077;
		public static final int tv_ticket_card_money = 2131690765;
		public static final int tv_ticket_card_type = 2131690973;
		public static final int tv_ticket_date = 2131690313;
		public static final int tv_ticket_notice = 2131689625;
		public static final int tv_ticket_num = 2131690009;
		public static final int tv_ticket_price = 2131690357;
		public static final int tv_ticket_price_num = 2131690466;
		public static final int tv_ticket_start = 2131690449;
		public static final int tv_ticket_start_space = 2131690234;
		public static final int tv_ticket_type = 2131690595;
		public static final int tv_ticket_type_info = 2131690312;
		public static final int tv_ticketcard_date = 2131690857;
		public static final int tv_ticketcard_info = 2131690858;
		public static final int tv_ticketleft_info_back = 2131691509;
		public static final int tv_ticketleft_info_front = 2131691508;
		public static final int tv_time = 2131690181;
		public static final int tv_time_pass = 2131690307;
		public static final int tv_time_period = 2131691437;
		/**
		 * tv_tip1 and tv_tip2 are consecutive, 2131689925 and 2131689926. tv_start_line follows
		 * directly at 2131689927. That leaves no free value between them for a tv_tip3 taken as
		 * tip1 + 2.
		 */
		public static final int tv_tip1 = 2131689925;
		public static final int tv_tip2 = 2131689926;
		public static final int tv_tips = 2131691629;
		public static final int tv_tishi = 2131691068;
		public static final int tv_title = 2131690763;
		public static final int tv_toPosition = 2131690089;
		public static final int tv_to_pay = 2131690326;
		public static final int tv_to_sign_up = 2131690065;
		/**
		 * tv_toast_info is the only toast-named id here, at 2131690510. Its value is far from the
		 * other status ids such as tv_status (2131690317), so nothing can be inferred from
		 * neighbouring names.
		 */
		public static final int tv_toast_info = 2131690510;
		public static final int tv_today = 2131691424;
		public static final int tv_tomorrow = 2131691425;
		public static final int tv_top_info = 2131690253;
		public static final int tv_top_remark = 2131689773;
		public static final int tv_total_days = 2131690809;
		public static final int tv_total_distance = 2131690182;
		public static final int tv_total_fee = 2131690318;
		public static final int tv_total_info = 2131690014;
		public static final int tv_total_num = 2131690880;
		public static final int tv_total_pay = 2131689731;
		public static final int tv_total_pay_detail = 2131689732;
		public static final int tv_total_price = 2131689682;
		public static final int tv_total_sum_price = 2131690729;
		public static final int tv_total_walking_distance = 2131690183;
		public static final int tv_totle_price = 2131690843;
		public static final int tv_totle_price_title = 2131690842;
		public static final int tv_toursname = 2131691574;
		public static final int tv_transfer_first = 2131690175;
		public static final int tv_transfer_name = 2131690863;
		public static final int tv_transfers_distance = 2131690865;
		public static final int tv_transfers_info = 2131690864;
		public static final int tv_transit_distance = 2131690869;
		public static final int tv_transit_time = 2131690868;
		public static final int tv_transit_walking = 2131690870;
		public static final int tv_travel_date = 2131691562;
		public static final int tv_travel_type = 2131689707;
		public static final int tv_trunk = 2131689989;
		public static final int tv_turn_to = 2131690597;
		public static final int tv_type = 2131690309;
		public static final int tv_type_end = 2131690434;
		public static final int tv_type_home = 2131690854;
		public static final int tv_type_info = 2131691023;
		public static final int tv_type_multiline = 2131690855;
		public static final int tv_type_voucher = 2131690856;
		public static final int tv_type_work = 2131690853;
		public static final int tv_unopen = 2131689923;
		public static final int tv_unread_count = 2131689955;
		public static final int tv_up_time = 2131690133;
		public static final int tv_upstation = 2131689610;
		public static final int tv_use_date = 2131689615;
		public static final int tv_use_info = 2131690807;
		public static final int tv_use_time = 2131689618;
		public static final int tv_user_remark = 2131689767;
		public static final int tv_verified_num = 2131690896;
		public static final int tv_verify_code = 2131690477;
		public static final int tv_verify_num = 2131690897;
		public static final int tv_verify_num_text = 2131690938;
		public static final int tv_verify_result = 2131691184;
		public static final int tv_verify_result_title = 2131691181;
		public static final int tv_verify_ticket = 2131690337;
		public static final int tv_version = 2131690054;
		public static final int tv_version_name = 2131690695;
		public static final int tv_vision_check = 2131690053;
		public static final int tv_voucher = 2131690657;
		public static final int tv_voucher_choose = 2131690407;
		public static final int tv_voucher_choose_state = 2131690406;
		public static final int tv_voucher_code_btn = 2131689807;
		public static final int tv_voucher_discount = 2131690283;
		public static final int tv_voucher_flag = 2131691024;
		public static final int tv_voucher_info = 2131689730;
		public static final int tv_voucher_money = 2131690319;
		public static final int tv_voucher_num = 2131690224;
		public static final int tv_voucher_price = 2131690364;
		public static final int tv_voucher_tag = 2131690872;
		public static final int tv_voucher_title = 2131690530;
		public static final int tv_voucher_title2 = 2131690531;
		public static final int tv_voucher_type = 2131690806;
		public static final int tv_vouchers_info = 2131691025;
		public static final int tv_vouchers_wrong_info = 2131690410;
		public static final int tv_walk_distance = 2131690866;
		public static final int tv_walk_first = 2131690172;
		public static final int tv_walk_time = 2131690873;
		public static final int tv_wallet = 2131690656;
		public static final int tv_wangfan = 2131690419;
		public static final int tv_way_one = 2131691172;
		public static final int tv_way_second = 2131691173;
		public static final int tv_week = 2131690819;
		/**
		 * tv_week0 to tv_week6 form an unbroken run, 2131689874 to 2131689880, so tv_week0 + n
		 * equals tv_weekn for n from 0 to 6. Code that finds a day's view by adding an offset to
		 * tv_week0 depends on this run staying contiguous and in this order. Renumbering any one
		 * entry without the others breaks that arithmetic.
		 */
		public static final int tv_week0 = 2131689874;
		public static final int tv_week1 = 2131689875;
		public static final int tv_week2 = 2131689876;
		public static final int tv_week3 = 2131689877;
		public static final int tv_week4 = 2131689878;
		public static final int tv_week5 = 2131689879;
		public static final int tv_week6 = 2131689880;
		public static final int tv_weixin = 2131689778;
		public static final int tv_weixin_copy = 2131689780;
		public static final int tv_where_desc = 2131690945;
		public static final int tv_window_line_name = 2131690453;
		public static final int tv_work = 2131689674;
		public static final int tv_work_address = 2131690211;
		public static final int tv_work_address_value = 2131690212;
		public static final int tv_work_line = 2131689676;
		public static final int tv_work_time = 2131690213;
		public static final int tv_work_time_value = 2131690214;
		public static final int tv_workday = 2131690913;
		public static final int tv_yesterday = 2131691423;
		public static final int tx_bus_num = 2131689748;
		public static final int tx_cancel_info = 2131690575;
		public static final int tx_cancel_order = 2131691516;
		public static final int tx_countdown_time = 2131690456;
		public static final int tx_create_time = 2131690875;
		public static final int tx_depart_time = 2131691477;
		public static final int tx_dudu_hotline = 2131689769;
		public static final int tx_dudu_protical1 = 2131690414;
		public static final int tx_dudu_protical2 = 2131690416;
		public static final int tx_endAddr = 2131689905;
		public static final int tx_end_site = 2131690811;
		public static final int tx_huo = 2131690404;
		public static final int tx_info = 2131690550;
		public static final int tx_invoice_title = 2131691076;
		public static final int tx_line_desc = 2131691560;
		public static final int tx_line_type = 2131689726;
		public static final int tx_loading = 2131690271;
		public static final int tx_no_record = 2131691041;
		public static final int tx_official_remark = 2131689703;
		public static final int tx_order_type = 2131690874;
		public static final int tx_pay_status = 2131690876;
		public static final int tx_payornot = 2131691048;
		public static final int tx_people_num = 2131689745;
		public static final int tx_price_rmb = 2131691052;
		public static final int tx_real_pay = 2131690881;
		public static final int tx_refund = 2131690816;
		public static final int tx_refund_info = 2131690882;
		public static final int tx_remark = 2131690294;
		public static final int tx_share_title_text = 2131691122;
		public static final int tx_startAddr = 2131689903;
		public static final int tx_start_site = 2131690810;
		public static final int tx_ticket_num = 2131690359;
		public static final int tx_time_count = 2131690885;
		public static final int tx_time_count_text = 2131690883;
		public static final int tx_voucher_desc = 2131690363;
		public static final int tx_voucher_name = 2131690362;
		public static final int tx_whichtype = 2131691045;
		public static final int txt_explain = 2131689606;
		public static final int type_image = 2131691366;
		public static final int type_text = 2131691365;
		/**
		 * The umeng_ prefixed ids run 2131691577 to 2131691593, and tv_size (2131691588) falls
		 * inside that span. The block is not a reserved range for the umeng_ prefix alone, so
		 * adding a new umeng_ id by picking the next number in the span risks reusing a value.
		 */
		public static final int umeng_common_icon_view = 2131691577;
		public static final int umeng_common_notification = 2131691581;
		public static final int umeng_common_notification_controller = 2131691578;
		public static final int umeng_common_progress_bar = 2131691584;
		public static final int umeng_common_progress_text = 2131691583;
		public static final int umeng_common_rich_notification_cancel = 2131691580;
		public static final int umeng_common_rich_notification_continue = 2131691579;
		public static final int umeng_common_title = 2131691582;
		public static final int umeng_update_content = 2131691589;
		public static final int umeng_update_frame = 2131691585;
		public static final int umeng_update_id_cancel = 2131691592;
		public static final int umeng_update_id_check = 2131691590;
		public static final int umeng_update_id_close = 2131691587;
		public static final int umeng_update_id_ignore = 2131691593;
		public static final int umeng_update_id_ok = 2131691591;
		public static final int umeng_update_wifi_indicator = 2131691586;
		public static final int unexpired_line = 2131691010;
		public static final int unexpired_tv = 2131691009;
		public static final int unfollow = 2131691313;
		public static final int unline_listview = 2131690717;
		public static final int up_down_staions = 2131689670;
		public static final int up_layout = 2131691534;
		public static final int up_station_button = 2131691083;
		public static final int up_text = 2131691535;
		public static final int updated_at = 2131691192;
		public static final int v_blank = 2131689591;
		public static final int v_bottom = 2131690517;
		public static final int v_bottom_line = 2131690302;
		public static final int v_dash = 2131691605;
		public static final int v_dash_line = 2131690237;
		public static final int v_focus = 2131690495;
		public static final int v_left_time_line = 2131690821;
		public static final int v_line = 2131690314;
		public static final int v_line_before = 2131690797;
		public static final int v_line_center = 2131690514;
		public static final int v_line_circle_down = 2131690792;
		public static final int v_line_circle_up = 2131690791;
		public static final int v_line_code = 2131690634;
		public static final int v_line_down = 2131690754;
		public static final int v_line_phone = 2131690633;
		public static final int v_line_title_down = 2131690794;
		public static final int v_line_title_up = 2131690790;
		public static final int v_line_up = 2131690753;
		public static final int v_pop_dismiss = 2131691004;
		public static final int v_share_line = 2131690117;
		public static final int v_similar_line_2 = 2131690526;
		public static final int v_station_bottom = 2131690965;
		public static final int v_station_top = 2131690963;
		public static final int vertical = 2131689545;
		public static final int vi_black = 2131689598;
		public static final int vi_protocal_line = 2131691149;
		public static final int vi_protocol_line = 2131691502;
		public static final int viewPager = 2131691661;
		public static final int view_after = 2131690267;
		public static final int view_before = 2131690265;
		public static final int view_black = 2131690907;
		public static final int view_bottom = 2131690335;
		public static final int view_dash_line_after = 2131690263;
		public static final int view_dash_line_before = 2131690240;
		public static final int view_foot_white = 2131690971;
		public static final int view_head_white = 2131690967;
		public static final int view_line = 2131690279;
		public static final int view_line1 = 2131690739;
		public static final int view_line2 = 2131689669;
		public static final int view_line3 = 2131690285;
		/**
		 * view_line_one and view_line_two are adjacent values (2131689816 and 2131689817), while
		 * view_line1 to view_line3 further up are not. Only the first pair can be stepped through
		 * by adding 1.
		 */
		public static final int view_line_one = 2131689816;
		public static final int view_line_two = 2131689817;
		public static final int view_more = 2131691479;
		public static final int view_overlay = 2131691576;
		public static final int view_return_time_line = 2131690042;
		public static final int view_second_line = 2131689776;
		public static final int view_split_line = 2131689838;
		/**
		 * viewpager and viewpagertab are the two lowest Id values (2131689536 and 2131689537).
		 * They sit apart from the other view ids, which start at 2131689545 with vertical.
		 */
		public static final int viewpager = 2131689536;
		public static final int viewpager_banner = 2131690618;
		public static final int viewpagertab = 2131689537;
		public static final int viewstub_refund_top = 2131691169;
		public static final int viewstub_startpage_video = 2131691462;
		public static final int viewstub_verify_failure = 2131691183;
		public static final int volume_animation = 2131691783;
		public static final int vote_lines_btn = 2131691031;
		public static final int vouchers_money = 2131691020;
		public static final int vp_banner = 2131690611;
		public static final int vp_car_type = 2131689991;
		public static final int vp_order = 2131689960;
		public static final int vp_unopenline = 2131691500;
		public static final int vv_last_line = 2131690827;
		public static final int watch_picture_activity_layout = 2131691781;
		public static final int whole_layout = 2131691352;
		public static final int xlistview_footer_content = 2131691617;
		public static final int xlistview_footer_hint_textview = 2131691619;
		public static final int xlistview_footer_progressbar = 2131691618;
		public static final int year = 2131691106;
		public static final int youhuima = 2131689638;
		/**
		 * The ysf_ prefixed ids lie between 2131691630 and 2131691782, mixed in with values used
		 * elsewhere such as ysf_watch_picture_view_pager at 2131691782 next to
		 * watch_picture_activity_layout at 2131691781. Group membership by prefix says nothing
		 * about value ranges.
		 */
		public static final int ysf_amplitude_indicator = 2131691686;
		public static final int ysf_audio_amplitude_panel = 2131691684;
		public static final int ysf_audio_record_end_tip = 2131691688;
		public static final int ysf_audio_recording_animation_view = 2131691683;
		public static final int ysf_audio_recording_panel = 2131691682;
		public static final int ysf_btn_message_item_evaluation = 2131691718;
		public static final int ysf_btn_submit = 2131691654;
		public static final int ysf_cancel_recording_text_view = 2131691690;
		public static final int ysf_common_dialog_btn_divider = 2131691632;
		public static final int ysf_common_dialog_btn_left = 2131691631;
		public static final int ysf_common_dialog_btn_right = 2131691633;
		public static final int ysf_common_dialog_tv_message = 2131691630;
		public static final int ysf_evaluation_container = 2131691769;
		public static final int ysf_evaluation_dialog = 2131691651;
		public static final int ysf_evaluation_dialog_close = 2131691655;
		public static final int ysf_evaluation_dialog_et_remark = 2131691653;
		public static final int ysf_evaluation_dialog_radio_group = 2131691652;
		public static final int ysf_evaluation_star = 2131691770;
		public static final int ysf_evaluation_text = 2131691771;
		public static final int ysf_recording_cancel_indicator = 2131691689;
		public static final int ysf_recording_count_down_label = 2131691687;
		public static final int ysf_recording_view_mic = 2131691685;
		public static final int ysf_robot_switch_container = 2131691772;
		public static final int ysf_robot_switch_icon = 2131691773;
		public static final int ysf_robot_switch_label = 2131691774;
		public static final int ysf_session_list_entrance = 2131691691;
		public static final int ysf_shop_entrance = 2131691766;
		public static final int ysf_shop_logo = 2131691767;
		public static final int ysf_shop_name = 2131691768;
		public static final int ysf_title_bar = 2131691775;
		public static final int ysf_title_bar_actions_layout = 2131691776;
		public static final int ysf_title_bar_back_area = 2131691777;
		public static final int ysf_title_bar_back_view = 2131691778;
		public static final int ysf_title_bar_title = 2131691779;
		public static final int ysf_translate_cancel_button = 2131691658;
		public static final int ysf_translated_text = 2131691657;
		public static final int ysf_watch_picture_view_pager = 2131691782;
		public static final int yuan = 2131689612;
		public static final int yue_consume_info = 2131690503;
	}
    /**
     * Drawable ids, in ASCII name order. Unlike Id, the values follow declaration order exactly:
     * each entry is one more than the entry above it. Inserting a name in the middle without
     * renumbering everything below would give two names the same value.
     */
    public static final class Drawable2 {
		/**
		 * Base of the Drawable2 run. Entry k below this line (counting from 0) holds 2130837504 +
		 * k. For example, arrow_01 is entry 13, so 2130837504 + 13 = 2130837517, matching its
		 * literal.
		 */
		public static final int able_check_ticket = 2130837504;
		public static final int activity_declare = 2130837505;
		public static final int activity_icon = 2130837506;
		public static final int addlines = 2130837507;
		public static final int address_bg = 2130837508;
		public static final int adress = 2130837509;
		public static final int adress_exchange = 2130837510;
		public static final int affiliate_background_5_0 = 2130837511;
		public static final int agreement_bg = 2130837512;
		public static final int air_arrow = 2130837513;
		public static final int air_end = 2130837514;
		public static final int air_start = 2130837515;
		public static final int arrow = 2130837516;
		/**
		 * arrow_01, arrow_02 and arrow_03 are consecutive (2130837517 to 2130837519). An index 1
		 * to 3 maps to arrow_01 + (index - 1).
		 */
		public static final int arrow_01 = 2130837517;
		public static final int arrow_02 = 2130837518;
		public static final int arrow_03 = 2130837519;
		public static final int arrow_charter_grey = 2130837520;
		public static final int arrow_down_gray = 2130837521;
		public static final int arrow_down_white = 2130837522;
		public static final int arrow_left = 2130837523;
		public static final int arrow_right = 2130837524;
		public static final int arrow_right_for_stationname = 2130837525;
		public static final int arrow_right_white = 2130837526;
		public static final int arrow_roundtrip_gray = 2130837527;
		public static final int arrow_ticket_check = 2130837528;
		public static final int arrow_up_gray = 2130837529;
		public static final int arrow_up_white = 2130837530;
		public static final int back_page = 2130837531;
		public static final int background_tab = 2130837532;
		public static final int banner_defalue = 2130837533;
		public static final int banner_hongbao = 2130837534;
		public static final int bg_btm_radius = 2130837535;
		public static final int bg_btm_radius_blue = 2130837536;
		public static final int bg_btm_radius_grey = 2130837537;
		public static final int bg_btm_radius_red = 2130837538;
		public static final int bg_btn_able_check_ticket = 2130837539;
		public static final int bg_btn_cf8f8f8 = 2130837540;
		public static final int bg_btn_checked_ticket = 2130837541;
		public static final int bg_bus_banner = 2130837542;
		public static final int bg_cccccc_big = 2130837543;
		public static final int bg_cccccc_ghost = 2130837544;
		public static final int bg_changeline_down = 2130837545;
		public static final int bg_changeline_up = 2130837546;
		public static final int bg_check_ticket_cccccc = 2130837547;
		public static final int bg_check_ticket_cff4a39 = 2130837548;
		public static final int bg_check_ticket_cff4a39_gradient = 2130837549;
		public static final int bg_down_radius = 2130837550;
		public static final int bg_down_radius_white = 2130837551;
		public static final int bg_exchang_bottom = 2130837552;
		public static final int bg_exchang_top = 2130837553;
		public static final int bg_exchange_bottom = 2130837554;
		public static final int bg_exchange_top = 2130837555;
		public static final int bg_hongbao_bottom = 2130837556;
		public static final int bg_hongbao_top = 2130837557;
		public static final int bg_intercity_no_area = 2130837558;
		public static final int bg_main_pop_white = 2130837559;
		public static final int bg_new_voucher = 2130837560;
		public static final int bg_no_code = 2130837561;
		public static final int bg_no_message = 2130837562;
		public static final int bg_no_order = 2130837563;
		public static final int bg_no_result_tour = 2130837564;
		public static final int bg_one = 2130837565;
		public static final int bg_order_tab = 2130837566;
		public static final int bg_password_white = 2130837567;
		public static final int bg_pop_voucher_bottom_cff4a39 = 2130837568;
		public static final int bg_radius_solid_white = 2130837569;
		public static final int bg_radius_trans = 2130837570;
		/**
		 * Last entry of the run: 68 names from 2130837504 to 2130837571, since 2130837504 + 67 =
		 * 2130837571. A name appended after it takes 2130837572, which keeps the one-per-step
		 * pattern. A name whose value breaks that pattern can no longer be found by offset from
		 * the base.
		 */
		public static final int bg_redius_f4f4f4 = 2130837571;
	}
}
