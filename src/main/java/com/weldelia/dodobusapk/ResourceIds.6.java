package com.weldelia.dodobusapk;

/**
 * Holds the integer identifiers that the Android resource tool assigned to resources, so code can
 * name them without string lookups. Each value must match the compiled resource table it was
 * generated with. A constant that drifts from that table still compiles, but it resolves to the
 * wrong resource, or to none, at run time.
 */
public final class ResourceIds {
/** View ID values, defined in layout resources. */
public static final class Id
{
	/**
	 * Every field here is a static final int set from a literal, so Java treats it as a
	 * compile-time constant. The compiler copies the number into each class that uses it. Editing
	 * a value here has no effect on those classes until they are recompiled too. Because the
	 * fields are constants, they can also serve as switch case labels. Two fields with the same
	 * value would then make any switch that lists both fail to compile as a duplicate case. The
	 * fields are ordered by name, not by value, and Java gives the order no meaning.
	 */
	public final static int pullDownFromTop = 2131689564;
	public final static int pullUpFromBottom = 2131689565;
	public final static int pull_to_refresh_head = 2131691188;
	public final static int pull_to_refresh_image = 2131691195;
	public final static int pull_to_refresh_load_progress = 2131690974;
	public final static int pull_to_refresh_loadmore_text = 2131690975;
	public final static int pull_to_refresh_progress = 2131691194;
	public final static int pull_to_refresh_text = 2131691193;
	public final static int rc_ac_btn_download_button = 2131691200;
	public final static int rc_ac_fl_storage_folder_list_fragment = 2131691204;
	public final static int rc_ac_iv_file_type_image = 2131691197;
	public final static int rc_ac_ll_download_file_detail_info = 2131691196;
	public final static int rc_ac_ll_progress_view = 2131691201;
	public final static int rc_ac_ll_sd_card = 2131691210;
	public final static int rc_ac_ll_sd_card_one = 2131691212;
	public final static int rc_ac_ll_sd_card_two = 2131691214;
	public final static int rc_ac_pb_download_progress = 2131691202;
	public final static int rc_ac_tv_download_progress = 2131691203;
	public final static int rc_ac_tv_file_manager_SD_card = 2131691211;
	public final static int rc_ac_tv_file_manager_SD_card_one = 2131691213;
	public final static int rc_ac_tv_file_manager_SD_card_two = 2131691215;
	public final static int rc_ac_tv_file_manager_audio = 2131691207;
	public final static int rc_ac_tv_file_manager_file = 2131691205;
	public final static int rc_ac_tv_file_manager_mobile_memory = 2131691209;
	public final static int rc_ac_tv_file_manager_picture = 2131691208;
	public final static int rc_ac_tv_file_manager_video = 2131691206;
	public final static int rc_ac_tv_file_name = 2131691198;
	public final static int rc_ac_tv_file_size = 2131691199;
	public final static int rc_action_bar_back = 2131691219;
	public final static int rc_action_bar_ok = 2131691221;
	public final static int rc_action_bar_title = 2131691220;
	/**
	 * The values are not contiguous and do not follow the name order. This one is lower than most
	 * of its rc_ neighbours. Code must not assume a range, a sort order or a gap between ids. It
	 * should only compare against the named constants.
	 */
	public final static int rc_actionbar = 2131689472;
	public final static int rc_ad_iv_file_list_go_back = 2131691293;
	public final static int rc_ad_ll_file_list_title = 2131691292;
	public final static int rc_ad_tv_file_list_select_state = 2131691295;
	public final static int rc_ad_tv_file_list_title = 2131691294;
	public final static int rc_audio_input_toggle = 2131691285;
	public final static int rc_audio_state_image = 2131691383;
	public final static int rc_audio_state_text = 2131691385;
	public final static int rc_audio_timer = 2131691384;
	public final static int rc_back = 2131689473;
	public final static int rc_base_container = 2131691222;
	public final static int rc_btn_cancel = 2131689474;
	public final static int rc_btn_ok = 2131689475;
	public final static int rc_checkbox = 2131689476;
	public final static int rc_close_button = 2131691230;
	public final static int rc_container_layout = 2131691272;
	public final static int rc_content = 2131689477;
	public final static int rc_conversation_content = 2131689478;
	public final static int rc_conversation_list_empty_layout = 2131691290;
	public final static int rc_conversation_msg_block = 2131689479;
	public final static int rc_conversation_notification_container = 2131691223;
	public final static int rc_conversation_notification_textView = 2131691224;
	public final static int rc_conversation_status = 2131689480;
	public final static int rc_conversation_time = 2131689481;
	public final static int rc_conversation_title = 2131689482;
	public final static int rc_cs_btn_cancel = 2131691248;
	public final static int rc_cs_btn_ok = 2131691249;
	public final static int rc_cs_btn_select = 2131691247;
	public final static int rc_cs_evaluate_content = 2131691238;
	public final static int rc_cs_group_checkBox = 2131691241;
	public final static int rc_cs_group_dialog_listView = 2131691250;
	public final static int rc_cs_msg = 2131691227;
	public final static int rc_cs_resolved = 2131691235;
	public final static int rc_cs_resolved_or_not = 2131691233;
	public final static int rc_cs_resolving = 2131691236;
	public final static int rc_cs_rootView = 2131691244;
	public final static int rc_cs_stars = 2131691225;
	public final static int rc_cs_tv_divide = 2131691246;
	public final static int rc_cs_tv_group_name = 2131691240;
	public final static int rc_cs_tv_title = 2131691245;
	public final static int rc_cs_unresolved = 2131691237;
	public final static int rc_cs_yes_no = 2131691226;
	public final static int rc_description = 2131691330;
	public final static int rc_dialog_popup_item_name = 2131691252;
	public final static int rc_edit_text = 2131689483;
	public final static int rc_emoticon_tab_add = 2131691264;
	public final static int rc_emoticon_tab_iv = 2131691266;
	public final static int rc_emoticon_toggle = 2131691275;
	public final static int rc_emotion_scroll_tab = 2131691265;
	public final static int rc_emotion_tab_bar = 2131691263;
	public final static int rc_empty_tv = 2131691291;
	public final static int rc_evaluate_level = 2131691232;
	public final static int rc_ext_amap = 2131691338;
	public final static int rc_ext_emoji_item = 2131691260;
	public final static int rc_ext_location_marker = 2131691376;
	public final static int rc_ext_my_location = 2131691377;
	public final static int rc_ext_plugin_icon = 2131691279;
	public final static int rc_ext_plugin_title = 2131691280;
	public final static int rc_extension = 2131691286;
	public final static int rc_fm_ll_storage_folder_list_load = 2131691297;
	public final static int rc_fm_lv_storage_folder_list_files = 2131691296;
	public final static int rc_fm_pb_storage_folder_list_load_progress = 2131691298;
	public final static int rc_fm_tv_no_file_message = 2131691300;
	public final static int rc_fm_tv_storage_folder_list_load_message = 2131691299;
	public final static int rc_fragment = 2131689484;
	public final static int rc_frame = 2131689485;
	public final static int rc_icon = 2131689486;
	public final static int rc_img = 2131689487;
	public final static int rc_indicator = 2131691262;
	public final static int rc_input_extension = 2131689488;
	public final static int rc_input_main = 2131689489;
	public final static int rc_input_switch = 2131689490;
	/**
	 * rc_item0 to rc_item9 currently hold consecutive values. Code that reaches item n as rc_item0
	 * + n would rely on that layout, which the names do not promise. Indexing through the named
	 * fields keeps each lookup tied to its own resource.
	 */
	public final static int rc_item0 = 2131689491;
	public final static int rc_item1 = 2131689492;
	public final static int rc_item2 = 2131689493;
	public final static int rc_item3 = 2131689494;
	public final static int rc_item4 = 2131689495;
	public final static int rc_item5 = 2131689496;
	public final static int rc_item6 = 2131689497;
	public final static int rc_item7 = 2131689498;
	public final static int rc_item8 = 2131689499;
	public final static int rc_item9 = 2131689500;
	public final static int rc_item_conversation = 2131689501;
	public final static int rc_layout = 2131689502;
	/**
	 * When an id is looked up in a view tree that does not contain it, Android's findViewById
	 * returns null rather than throwing. A constant that points at a view from another layout
	 * fails only when the result is first used.
	 */
	public final static int rc_layout_item_message = 2131691326;
	public final static int rc_layout_msg_list = 2131689503;
	public final static int rc_left = 2131689504;
	public final static int rc_list = 2131689505;
	public final static int rc_list_dialog_popup_options = 2131691251;
	public final static int rc_logo = 2131689506;
	public final static int rc_menu_bar = 2131691277;
	public final static int rc_menu_icon = 2131691282;
	public final static int rc_menu_item_text = 2131691327;
	public final static int rc_menu_line = 2131691328;
	public final static int rc_menu_title = 2131691281;
	public final static int rc_message = 2131691320;
	public final static int rc_message_send_failed = 2131689507;
	public final static int rc_msg = 2131689508;
	public final static int rc_msg_canceled = 2131691324;
	public final static int rc_msg_iv_file_type_image = 2131691321;
	public final static int rc_msg_pb_file_upload_progress = 2131691325;
	public final static int rc_msg_tv_file_name = 2131691322;
	public final static int rc_msg_tv_file_size = 2131691323;
	public final static int rc_new = 2131689509;
	public final static int rc_new_message_count = 2131691303;
	public final static int rc_new_message_number = 2131691304;
	public final static int rc_notification_container = 2131691305;
	public final static int rc_pager = 2131689510;
	public final static int rc_pager_fragment = 2131691216;
	public final static int rc_photoView = 2131691301;
	public final static int rc_plugin_layout = 2131691273;
	public final static int rc_plugin_toggle = 2131691274;
	public final static int rc_popup_bg = 2131691348;
	public final static int rc_portrait = 2131689511;
	public final static int rc_portrait_right = 2131689512;
	public final static int rc_progress = 2131689513;
	public final static int rc_rating_bar = 2131691231;
	public final static int rc_read_receipt = 2131689514;
	public final static int rc_read_receipt_request = 2131689515;
	public final static int rc_read_receipt_status = 2131689516;
	public final static int rc_resolve_progress = 2131691234;
	public final static int rc_right = 2131689517;
	public final static int rc_scroll = 2131691228;
	public final static int rc_scroll_item = 2131691229;
	public final static int rc_search_btn = 2131691315;
	public final static int rc_search_ed = 2131691314;
	public final static int rc_search_list = 2131691316;
	public final static int rc_send = 2131689518;
	public final static int rc_send_toggle = 2131691276;
	public final static int rc_sent_status = 2131689519;
	public final static int rc_setting_item = 2131691317;
	public final static int rc_sidebar = 2131691349;
	public final static int rc_status_bar = 2131691287;
	public final static int rc_status_bar_image = 2131691288;
	public final static int rc_status_bar_text = 2131691289;
	public final static int rc_sub_menu_divider_line = 2131691284;
	public final static int rc_sub_menu_title = 2131691283;
	public final static int rc_submit_button = 2131691239;
	public final static int rc_submit_message = 2131691243;
	public final static int rc_switch_divider = 2131691270;
	public final static int rc_switch_layout = 2131691268;
	public final static int rc_switch_to_keyboard = 2131691278;
	public final static int rc_switch_to_menu = 2131691269;
	public final static int rc_time = 2131689520;
	public final static int rc_title = 2131689521;
	public final static int rc_title_layout = 2131689522;
	public final static int rc_toolbar = 2131691339;
	public final static int rc_toolbar_close = 2131691340;
	public final static int rc_toolbar_hide = 2131691342;
	public final static int rc_txt = 2131689523;
	public final static int rc_unread_message = 2131689524;
	public final static int rc_unread_message_count = 2131691302;
	public final static int rc_unread_message_icon = 2131691318;
	public final static int rc_unread_message_icon_right = 2131691319;
	public final static int rc_unread_message_right = 2131689525;
	public final static int rc_user_icons = 2131691341;
	public final static int rc_user_name = 2131691347;
	public final static int rc_user_portrait = 2131691346;
	public final static int rc_user_text = 2131691343;
	public final static int rc_view_pager = 2131691261;
	public final static int rc_voice_toggle = 2131691271;
	public final static int rc_voice_unread = 2131691337;
	public final static int rc_warning = 2131689526;
	public final static int rc_web_progressbar = 2131691217;
	public final static int rc_webview = 2131691218;
	public final static int rc_wi_ad_iv_file_check_state = 2131691382;
	public final static int rc_wi_ad_iv_file_icon = 2131691379;
	public final static int rc_wi_ad_tv_file_details = 2131691381;
	public final static int rc_wi_ad_tv_file_name = 2131691380;
	public final static int rcv_kindof_ticket = 2131691501;
	public final static int reach_arrow = 2131691061;
	public final static int real_pay = 2131691087;
	public final static int real_time_location_bar = 2131691350;
	public final static int real_time_location_text = 2131691351;
	public final static int recharge_by_alipay = 2131690574;
	public final static int recharge_by_wx = 2131690573;
	public final static int recycler_contact_line = 2131689793;
	public final static int recycler_my_ticket_card = 2131689964;
	public final static int recycler_ticket_card = 2131690101;
	public final static int recycler_verify_result = 2131691182;
	public final static int refresh_layout = 2131690632;
	public final static int refresh_loading_indicator = 2131691378;
	public final static int reg_account_edit_clear = 2131690392;
	public final static int reg_confirm_key = 2131691392;
	public final static int reg_confirm_psw_edit_clear = 2131691394;
	public final static int reg_key = 2131691389;
	public final static int reg_password = 2131691390;
	public final static int reg_psw_edit_clear = 2131691391;
	public final static int reg_user = 2131690390;
	public final static int register = 2131690988;
	public final static int register_confirm_layout = 2131691388;
	public final static int register_layout = 2131691386;
	public final static int rel_group_intro = 2131691309;
	public final static int remark = 2131689766;
	public final static int rest_money = 2131691037;
	public final static int rest_ticket2_number = 2131690922;
	public final static int return_way = 2131691097;
	public final static int right = 2131689557;
	public final static int rightToLeft = 2131689540;
	public final static int rl_acti_list = 2131689945;
	public final static int rl_call_bar = 2131689583;
	public final static int rl_car_type = 2131690049;
	public final static int rl_commen_contact = 2131690217;
	public final static int rl_contact_name = 2131689759;
	public final static int rl_content = 2131690225;
	public final static int rl_driver_hotel = 2131689752;
	public final static int rl_driver_meal = 2131689750;
	public final static int rl_driver_roadfee = 2131689754;
	public final static int rl_end_time = 2131689723;
	public final static int rl_gotopay_layout = 2131690813;
	public final static int rl_header = 2131690942;
	public final static int rl_intercity_end = 2131690623;
	public final static int rl_intercity_start = 2131690620;
	public final static int rl_invoice = 2131689756;
	public final static int rl_line_desction = 2131689743;
	public final static int rl_line_discount = 2131690281;
	public final static int rl_line_name = 2131690275;
	public final static int rl_msg_list = 2131689941;
	public final static int rl_parent = 2131691570;
	public final static int rl_passby_one = 2131689709;
	public final static int rl_passby_three = 2131689717;
	public final static int rl_passby_two = 2131689713;
	public final static int rl_pay_layout = 2131691478;
	public final static int rl_phone_num = 2131689762;
	public final static int rl_popup_dialog_prompt_message = 2131691255;
	public final static int rl_popup_dialog_title = 2131691253;
	public final static int rl_price = 2131690845;
	public final static int rl_protocol_refund_layout = 2131690519;
	public final static int rl_refund_info = 2131689733;
	public final static int rl_remarks = 2131689765;
	public final static int rl_sum = 2131690365;
	public final static int rl_ticket_list = 2131690277;
	public final static int rl_title_head = 2131691526;
	public final static int rl_title_top = 2131690841;
	public final static int rl_voucher = 2131689729;
	public final static int rl_yue_consume_type = 2131690502;
	public final static int rll_back_time = 2131691450;
	public final static int rll_remark_phone = 2131690411;
	public final static int rly_payment = 2131691150;
	public final static int rlyt_1 = 2131691136;
	public final static int rlyt_2 = 2131691141;
	public final static int rlyt_car_number = 2131690605;
	public final static int rlyt_child_num = 2131690602;
	public final static int rlyt_container = 2131689698;
	public final static int rlyt_explain = 2131689605;
	public final static int rlyt_num = 2131689630;
	public final static int rlyt_old_pwd = 2131690016;
	public final static int rlyt_order_num = 2131689619;
	public final static int rlyt_refund = 2131691170;
	public final static int rlyt_stations = 2131689607;
	public final static int rlyt_usebus = 2131689616;
	public final static int rlyt_usebus_date = 2131689613;
	public final static int rlyt_verify_code = 2131690604;
	public final static int rlyt_voucher_result = 2131690408;
	public final static int rlyt_vouchers_money = 2131691019;
	public final static int roundProgressBar = 2131690244;
	public final static int rv_second = 2131690908;
	public final static int rv_stations = 2131690138;
	public final static int rv_work = 2131689678;
	public final static int sale_price = 2131691088;
	public final static int scl_container = 2131689578;
	public final static int scl_schedule = 2131691442;
	public final static int screen_lock_layout = 2131691765;
	public final static int scrl_parent = 2131690426;
	public final static int scrollView = 2131690199;
	/**
	 * sdk2_pwd_one_img to sdk2_pwd_six_img are also consecutive at present, ascending from one to
	 * six. sdk2_pwd_edit_simple follows directly after them. As with rc_item0 to rc_item9, step
	 * through the named fields rather than adding an offset to the first one.
	 */
	public final static int sdk2_pwd_edit_simple = 2131690906;
	public final static int sdk2_pwd_five_img = 2131690904;
	public final static int sdk2_pwd_four_img = 2131690903;
	public final static int sdk2_pwd_one_img = 2131690900;
	public final static int sdk2_pwd_six_img = 2131690905;
	public final static int sdk2_pwd_three_img = 2131690902;
	public final static int sdk2_pwd_two_img = 2131690901;
	public final static int search = 2131691511;
	public final static int search_button = 2131690991;
	public final static int search_cancel1 = 2131690163;
	public final static int search_cancel2 = 2131690165;
	public final static int search_layout = 2131690911;
	public final static int search_lines_layout = 2131690636;
	public final static int sechedule = 2131691446;
	public final static int sechedule_tv = 2131691491;
	public final static int sechedule_tv_line = 2131691492;
	public final static int sechedule_type = 2131690039;
	public final static int seek_bar = 2131690112;
	public final static int select_check = 2131691360;
	public final static int selected = 2131691371;
	public final static int selected_view = 2131689527;
	public final static int send = 2131691355;
	public final static int sendLayout = 2131691674;
	public final static int send_code = 2131690615;
	public final static int send_message_button = 2131691676;
	public final static int set_expend_password_layout = 2131691456;
	public final static int set_up = 2131691062;
	/**
	 * showtips1 to showtips6 form another consecutive run. The same rule applies: each constant is
	 * valid only as itself, not as a base for arithmetic.
	 */
	public final static int showtips1 = 2131689528;
	public final static int showtips2 = 2131689529;
	public final static int showtips3 = 2131689530;
	public final static int showtips4 = 2131689531;
	public final static int showtips5 = 2131689532;
	public final static int showtips6 = 2131689533;
	public final static int sidrbar = 2131690425;
	public final static int skip_view = 2131690085;
	public final static int sl_content = 2131690304;
	public final static int sl_detail = 2131689822;
	public final static int slidingmenumain = 2131691459;
	public final static int smart = 2131689576;
	public final static int special_tv = 2131691494;
	public final static int special_tv_line = 2131691495;
	public final static int spinnerId = 2131689906;
	public final static int splash_container = 2131690084;
	public final static int splash_holder = 2131690086;
	public final static int square = 2131689543;
	public final static int srl_container = 2131690698;
	public final static int srl_detail = 2131689599;
	public final static int start = 2131689558;
	public final static int start_layout = 2131689902;
	public final static int start_place = 2131690430;
	public final static int start_place_icon = 2131691433;
	public final static int start_time = 2131690914;
	public final static int startup = 2131690711;
	public final static int station_image = 2131691085;
	public final static int station_name = 2131691086;
	public final static int stations = 2131690092;
	public final static int submission_time = 2131691079;
	public final static int submit = 2131690388;
	public final static int submit_btn = 2131691458;
	public final static int suggest_edit = 2131691467;
	public final static int suggest_lines_btn = 2131691032;
	public final static int sure = 2131690947;
	public final static int sv_check_ticket_before = 2131690228;
	public final static int sv_check_ticket_ok = 2131690251;
	public final static int sv_conent = 2131689949;
	public final static int sv_content = 2131689689;
	public final static int sv_gif = 2131690910;
	public final static int sv_main_layout = 2131689892;
	public final static int sv_qrcode = 2131689886;
	public final static int sv_staions = 2131689683;
	public final static int sv_video = 2131690909;
	public final static int switchLayout = 2131691667;
	public final static int tab = 2131689534;
	public final static int tab_layout = 2131689959;
	public final static int tag_title = 2131691465;
	public final static int tagview = 2131691466;
	public final static int text = 2131691359;
	public final static int textMessageLayout = 2131691666;
	public final static int textView = 2131690321;
	public final static int textView1 = 2131690572;
	public final static int textView2 = 2131690147;
	public final static int textViewName = 2131691722;
	public final static int the_name = 2131691072;
	public final static int the_phone = 2131691073;
	public final static int ticket_children_img = 2131689627;
	public final static int ticket_monthly_img = 2131690923;
	public final static int ticket_monthly_layout = 2131690920;
	public final static int ticket_once_img = 2131690918;
	public final static int ticket_once_layout = 2131690917;
	public final static int ticket_start = 2131691406;
	public final static int ticket_start_info = 2131691420;
	public final static int ticket_start_pic = 2131691419;
	public final static int time_period_icon = 2131691438;
	public final static int timepicker = 2131690494;
	public final static int title = 2131689901;
	public final static int title_from = 2131691517;
	public final static int title_text = 2131690529;
	public final static int title_to = 2131691519;
	public final static int titlebar = 2131690198;
	public final static int to_be_voted_button = 2131691058;
	public final static int to_place = 2131691445;
	public final static int tohome_tv = 2131691485;
	public final static int tohome_tv_line = 2131691486;
	public final static int toolbar = 2131689535;
	public final static int toolbar_bottom = 2131691356;
	public final static int toolbar_top = 2131691353;
	public final static int top = 2131689559;
	public final static int topToBottom = 2131689541;
	public final static int top_divider_line = 2131691647;
	public final static int top_line = 2131690155;
	public final static int top_txt = 2131690489;
	public final static int total_price = 2131689647;
	public final static int towork_tv = 2131691483;
	public final static int towork_tv_line = 2131691484;
	public final static int tv1 = 2131690031;
	public final static int tv12 = 2131691402;
	public final static int tv2 = 2131690037;
	public final static int tv22 = 2131691405;
	public final static int tvTitle = 2131690719;
	/**
	 * The number in names such as tv_30, tv_50, tv_100 and tv_200 is part of the name only. The
	 * field values are unrelated ids, so code must not read an amount from the constant.
	 */
	public final static int tv_100 = 2131691549;
	public final static int tv_200 = 2131691552;
	public final static int tv_30 = 2131691543;
	public final static int tv_50 = 2131691546;
	public final static int tv_Home_time = 2131690215;
	public final static int tv_about = 2131690059;
	public final static int tv_acti = 2131689946;
	public final static int tv_actual_time = 2131690970;
	/**
	 * This is the last entry. A new id belongs wherever its name sorts, and it needs the value
	 * from the same generated resource table as the rest. A number picked by hand might collide
	 * with an id the tool has already assigned.
	 */
	public final static int tv_ad_time = 2131691463;
}
} // end of ResourceIds
