package com.weldelia.dodobusapk;

// Resource identifier constants for layouts, integers and view ids.
public final class ResourceIds {

    /**
     * The 203 layout values form one gap-free run, from 2130968903 for the first entry to
     * 2130969105 for the last (2130969105 - 2130968903 + 1 = 203). Each entry is one more than the
     * entry above it, and the names are in alphabetical order. Inserting a new name in its sorted
     * place and keeping the run unbroken would shift every later value by one. Any caller that
     * stored or compared the old numbers would then point at a different layout.
     */
    public static final class LayoutIds {
        /**
         * Every field here is a static final int with a constant initializer, which makes it a
         * compile-time constant. The compiler copies the number into each class that reads it.
         * Changing a value here has no effect on callers that are already compiled until they are
         * rebuilt. For the same reason these fields can be used as switch case labels and
         * annotation values.
         */
        public static final int rc_dialog_popup_prompt = 2130968903;
        public static final int rc_dialog_popup_prompt_warning = 2130968904;
        public static final int rc_ext_emoji_grid_view = 2130968905;
        public static final int rc_ext_emoji_item = 2130968906;
        public static final int rc_ext_emoji_pager = 2130968907;
        public static final int rc_ext_emoticon_tab_container = 2130968908;
        public static final int rc_ext_emoticon_tab_item = 2130968909;
        public static final int rc_ext_extension_bar = 2130968910;
        public static final int rc_ext_indicator = 2130968911;
        public static final int rc_ext_input_edit_text = 2130968912;
        public static final int rc_ext_menu_container = 2130968913;
        public static final int rc_ext_plugin_grid_view = 2130968914;
        public static final int rc_ext_plugin_item = 2130968915;
        public static final int rc_ext_plugin_pager = 2130968916;
        public static final int rc_ext_root_menu_item = 2130968917;
        public static final int rc_ext_sub_menu_container = 2130968918;
        public static final int rc_ext_sub_menu_item = 2130968919;
        public static final int rc_ext_voice_input = 2130968920;
        public static final int rc_fr_conversation = 2130968921;
        public static final int rc_fr_conversation_member_list = 2130968922;
        public static final int rc_fr_conversationlist = 2130968923;
        public static final int rc_fr_dialog_alter = 2130968924;
        public static final int rc_fr_file_list = 2130968925;
        public static final int rc_fr_image = 2130968926;
        public static final int rc_fr_messagelist = 2130968927;
        public static final int rc_fr_photo = 2130968928;
        public static final int rc_fr_public_service_inf = 2130968929;
        public static final int rc_fr_public_service_search = 2130968930;
        public static final int rc_fr_public_service_sub_list = 2130968931;
        public static final int rc_fragment_base_setting = 2130968932;
        public static final int rc_icon_rt_location_marker = 2130968933;
        public static final int rc_input_pager_layout = 2130968934;
        public static final int rc_item_app_service_conversation = 2130968935;
        public static final int rc_item_base_conversation = 2130968936;
        public static final int rc_item_conversation = 2130968937;
        public static final int rc_item_conversation_member = 2130968938;
        public static final int rc_item_discussion_conversation = 2130968939;
        public static final int rc_item_discussion_notification_message = 2130968940;
        public static final int rc_item_file_message = 2130968941;
        public static final int rc_item_group_conversation = 2130968942;
        public static final int rc_item_group_information_notification_message = 2130968943;
        public static final int rc_item_image_message = 2130968944;
        public static final int rc_item_information_notification_message = 2130968945;
        public static final int rc_item_location_message = 2130968946;
        public static final int rc_item_message = 2130968947;
        public static final int rc_item_preview_fragment = 2130968948;
        public static final int rc_item_progress = 2130968949;
        public static final int rc_item_public_service_conversation = 2130968950;
        public static final int rc_item_public_service_input_menu = 2130968951;
        public static final int rc_item_public_service_input_menu_item = 2130968952;
        public static final int rc_item_public_service_input_menus = 2130968953;
        public static final int rc_item_public_service_list = 2130968954;
        public static final int rc_item_public_service_message = 2130968955;
        public static final int rc_item_public_service_multi_rich_content_message = 2130968956;
        public static final int rc_item_public_service_rich_content_message = 2130968957;
        public static final int rc_item_public_service_search = 2130968958;
        public static final int rc_item_rich_content_message = 2130968959;
        public static final int rc_item_system_conversation = 2130968960;
        public static final int rc_item_text_message = 2130968961;
        public static final int rc_item_text_message_evaluate = 2130968962;
        public static final int rc_item_voice_message = 2130968963;
        public static final int rc_location_preview_activity = 2130968964;
        public static final int rc_location_real_time_activity = 2130968965;
        public static final int rc_mention_list_item = 2130968966;
        public static final int rc_mention_members = 2130968967;
        public static final int rc_notification_realtime_location = 2130968968;
        public static final int rc_pic_popup_window = 2130968969;
        public static final int rc_picprev_activity = 2130968970;
        public static final int rc_picsel_activity = 2130968971;
        public static final int rc_picsel_catalog_listview = 2130968972;
        public static final int rc_picsel_grid_camera = 2130968973;
        public static final int rc_picsel_grid_item = 2130968974;
        public static final int rc_picsel_original = 2130968975;
        public static final int rc_picsel_preview = 2130968976;
        public static final int rc_plugin_location_activity = 2130968977;
        public static final int rc_refresh_list_view = 2130968978;
        public static final int rc_share_location_message = 2130968979;
        public static final int rc_wi_block = 2130968980;
        public static final int rc_wi_block_popup = 2130968981;
        public static final int rc_wi_file_list_adapter = 2130968982;
        public static final int rc_wi_notice = 2130968983;
        public static final int rc_wi_vo_popup = 2130968984;
        /**
         * The rc_ prefix ends at rc_wi_vo_popup (2130968984), and the next name continues the same
         * run at 2130968985. A prefix change does not start a new numbering block.
         */
        public static final int register = 2130968985;
        public static final int register_confirm = 2130968986;
        public static final int schedule_bus_item = 2130968987;
        public static final int schedule_next = 2130968988;
        public static final int searchcitybuses_activity_result = 2130968989;
        public static final int searchcitybuses_result_adapter = 2130968990;
        /**
         * This name is used exactly as spelled. Any reference to this layout has to match the
         * spelling character for character, or it refers to a different field or does not compile.
         */
        public static final int sechedule_item2 = 2130968991;
        public static final int set_expend_password = 2130968992;
        public static final int set_pay_psw_sure = 2130968993;
        public static final int slidingmenumain = 2130968994;
        public static final int start_up_activity_layout = 2130968995;
        public static final int stations_airport_detail = 2130968996;
        public static final int stations_tours_detail = 2130968997;
        public static final int suggest_box = 2130968998;
        public static final int surround_order_layout = 2130968999;
        public static final int surround_orderadapter_layout = 2130969000;
        public static final int tab01 = 2130969001;
        public static final int tab02 = 2130969002;
        public static final int tab04 = 2130969003;
        public static final int tag_view = 2130969004;
        public static final int ticket_card_buy = 2130969005;
        public static final int ticket_card_show_error = 2130969006;
        public static final int ticket_check_pop_lead = 2130969007;
        public static final int ticket_qrcode_layout = 2130969008;
        public static final int ticket_rule = 2130969009;
        public static final int ticketleft_item = 2130969010;
        public static final int title_address_search = 2130969011;
        public static final int title_airport_head = 2130969012;
        public static final int title_ask = 2130969013;
        public static final int title_back = 2130969014;
        public static final int title_cancel = 2130969015;
        public static final int title_charter_cancel = 2130969016;
        public static final int title_charter_paid = 2130969017;
        public static final int title_conversation = 2130969018;
        public static final int title_eticketcard = 2130969019;
        public static final int title_icres_back = 2130969020;
        public static final int title_main = 2130969021;
        public static final int title_message = 2130969022;
        public static final int title_one_right = 2130969023;
        public static final int title_open_lines = 2130969024;
        public static final int title_rong_group = 2130969025;
        public static final int title_search = 2130969026;
        public static final int title_search_result = 2130969027;
        public static final int title_setup = 2130969028;
        public static final int title_text = 2130969029;
        public static final int title_text_right = 2130969030;
        public static final int title_two_right = 2130969031;
        public static final int title_userinfo = 2130969032;
        public static final int title_vouchers = 2130969033;
        public static final int title_wallet = 2130969034;
        public static final int title_where_bus = 2130969035;
        public static final int to_charge = 2130969036;
        public static final int tour_detail_lines = 2130969037;
        public static final int toursaround_detail_layout = 2130969038;
        public static final int toursaround_item = 2130969039;
        public static final int ucrop_view = 2130969040;
        public static final int umeng_common_download_notification = 2130969041;
        public static final int umeng_update_dialog = 2130969042;
        public static final int unopen_line_header = 2130969043;
        public static final int unopen_search_lines = 2130969044;
        public static final int unopened_line_item_layout = 2130969045;
        public static final int view_step = 2130969046;
        public static final int wh_recommend_lines = 2130969047;
        public static final int wh_single_order_item = 2130969048;
        public static final int wh_ticket_single_item = 2130969049;
        public static final int work_date_ticket_item = 2130969050;
        public static final int work_date_ticket_refund_item = 2130969051;
        public static final int work_date_ticket_refund_item_v2 = 2130969052;
        public static final int work_home_lines = 2130969053;
        public static final int xlistview_footer = 2130969054;
        public static final int xlistview_header = 2130969055;
        public static final int ysf_action_bar_custom_view = 2130969056;
        public static final int ysf_action_bar_right_clickable_tv = 2130969057;
        public static final int ysf_action_bar_right_picker_preview = 2130969058;
        public static final int ysf_actions_item_layout = 2130969059;
        public static final int ysf_activity_file_download = 2130969060;
        public static final int ysf_common_dialog_unicorn = 2130969061;
        public static final int ysf_custom_dialog_list_item = 2130969062;
        public static final int ysf_easy_alert_dialog_bottom_button = 2130969063;
        public static final int ysf_easy_alert_dialog_default_layout = 2130969064;
        public static final int ysf_easy_alert_dialog_title = 2130969065;
        public static final int ysf_easy_alert_dialog_with_listview = 2130969066;
        public static final int ysf_emoji_item = 2130969067;
        public static final int ysf_emoji_layout = 2130969068;
        public static final int ysf_evaluation_dialog = 2130969069;
        public static final int ysf_fragment_translate = 2130969070;
        public static final int ysf_include_divider = 2130969071;
        public static final int ysf_listview_refresh = 2130969072;
        public static final int ysf_message_activity = 2130969073;
        public static final int ysf_message_activity_actions_layout = 2130969074;
        public static final int ysf_message_activity_bottom_layout = 2130969075;
        public static final int ysf_message_activity_text_layout = 2130969076;
        public static final int ysf_message_fragment = 2130969077;
        public static final int ysf_message_item = 2130969078;
        public static final int ysf_message_item_audio = 2130969079;
        public static final int ysf_message_item_clickable_item = 2130969080;
        public static final int ysf_message_item_clickable_list = 2130969081;
        public static final int ysf_message_item_evaluation = 2130969082;
        public static final int ysf_message_item_file = 2130969083;
        public static final int ysf_message_item_name_layout = 2130969084;
        public static final int ysf_message_item_notification = 2130969085;
        public static final int ysf_message_item_picture = 2130969086;
        public static final int ysf_message_item_rich_text = 2130969087;
        public static final int ysf_message_item_text = 2130969088;
        public static final int ysf_message_item_thumb_progress_bar_text = 2130969089;
        public static final int ysf_message_item_unknown = 2130969090;
        public static final int ysf_new_message_tip_layout = 2130969091;
        public static final int ysf_pick_image_activity = 2130969092;
        public static final int ysf_picker_album_activity = 2130969093;
        public static final int ysf_picker_image_folder_activity = 2130969094;
        public static final int ysf_picker_image_preview_activity = 2130969095;
        public static final int ysf_picker_images_fragment = 2130969096;
        public static final int ysf_picker_photo_grid_item = 2130969097;
        public static final int ysf_picker_photofolder_item = 2130969098;
        public static final int ysf_preview_image_from_camera_activity = 2130969099;
        public static final int ysf_preview_image_layout_multi_touch = 2130969100;
        public static final int ysf_screen_lock_layout = 2130969101;
        public static final int ysf_service_icon_panel = 2130969102;
        public static final int ysf_title_bar = 2130969103;
        public static final int ysf_watch_media_download_progress_layout = 2130969104;
        public static final int ysf_watch_picture_activity = 2130969105;
    }

    /**
     * The eight integer ids run from 2131755008 to 2131755015 with no gaps. The names are sorted,
     * and the values rise one per line in the same order.
     */
    public static final class IntegerIds {
        /**
         * All three nested classes use plain int, so the compiler cannot tell an integer id from a
         * layout or view id. Passing one where another kind is expected still compiles. The three
         * classes do occupy separate numeric ranges in this file: layouts stay below 2130969106,
         * view ids fall between 2131689538 and 2131691763, and integer ids start at 2131755008. No
         * value is shared between classes.
         */
        public static final int rc_audio_encoding_bit_rate = 2131755008;
        public static final int rc_chatroom_first_pull_message_count = 2131755009;
        public static final int rc_custom_service_evaluation_interval = 2131755010;
        public static final int rc_extension_emoji_count_per_page = 2131755011;
        public static final int rc_extension_plugin_count_per_page = 2131755012;
        public static final int rc_image_quality = 2131755013;
        public static final int rc_image_size = 2131755014;
        public static final int rc_message_recall_interval = 2131755015;
    }

    /**
     * Unlike the two classes above, entries here are sorted by name, not by value. Java string
     * order puts capitals first, so C, CE and CheckOrder_bt come before lowercase names. Values
     * jump around: CheckOrder_bt is 2131691094 but sits between CE at 2131689567 and EC at
     * 2131689568. Look an id up by its name; its position in the list says nothing about its
     * number.
     */
    public static final class Id {
        /**
         * C, CE, EC, SC and SCE take the consecutive values 2131689566 to 2131689570, in that name
         * order. FILL and STROKE follow at 2131689571 and 2131689572. These are the only short
         * all-capital names in this class, and they are used as they stand.
         */
        public static final int C = 2131689566;
        public static final int CE = 2131689567;
        public static final int CheckOrder_bt = 2131691094;
        public static final int EC = 2131689568;
        public static final int FILL = 2131689571;
        public static final int JoinGroup_bt = 2131691093;
        public static final int MyGridViewItemLayout = 2131691569;
        public static final int OK_btn = 2131690616;
        public static final int SC = 2131689569;
        public static final int SCE = 2131689570;
        public static final int STROKE = 2131689572;
        /**
         * From here on every name starts with a lowercase letter. String order places all
         * capitalised names above this line. A new capitalised name therefore belongs in the block
         * above, not among the entries that share its letter.
         */
        public static final int account = 2131691308;
        public static final int act_ucrop = 2131691099;
        public static final int action_bar_right_clickable_textview = 2131691620;
        public static final int action_list_trigger_button = 2131691675;
        public static final int actionsLayout = 2131691660;
        public static final int actions_page_indicator = 2131691662;
        public static final int activity_tv = 2131691487;
        public static final int activity_tv_line = 2131691488;
        public static final int add_button = 2131691554;
        public static final int add_voucher = 2131689592;
        public static final int addlines = 2131691594;
        public static final int airport_tv = 2131691489;
        public static final int airport_tv_line = 2131691490;
        public static final int all = 2131689560;
        public static final int all_price = 2131690734;
        public static final int alpha = 2131690948;
        public static final int app_logo = 2131690083;
        public static final int arrow = 2131691189;
        public static final int arrow_between = 2131691518;
        public static final int audioRecord = 2131691673;
        public static final int audioTextSwitchLayout = 2131691671;
        public static final int back = 2131689587;
        public static final int back_img = 2131691532;
        public static final int back_layout = 2131689586;
        public static final int back_time = 2131691451;
        public static final int bannerLayoutId = 2131690029;
        public static final int bannerPagerId = 2131690373;
        public static final int bmapView = 2131689593;
        public static final int both = 2131689563;
        public static final int bottom = 2131689546;
        public static final int bottomToTop = 2131689538;
        public static final int bottom_divider_line = 2131691648;
        public static final int bottom_txt = 2131690492;
        public static final int bt_e_ticket = 2131690817;
        public static final int bt_find_psw = 2131690554;
        public static final int bt_gotopay = 2131690884;
        public static final int bt_info = 2131691400;
        public static final int bt_joingroup = 2131690557;
        public static final int bt_next = 2131690051;
        public static final int bt_not_sure = 2131690551;
        public static final int bt_now_pay = 2131691401;
        public static final int bt_order_review = 2131690555;
        public static final int bt_pay = 2131690297;
        public static final int bt_refund = 2131691474;
        public static final int bt_retry = 2131690553;
        public static final int bt_search_ic = 2131690628;
        public static final int bt_share = 2131690556;
        public static final int bt_sure = 2131690552;
        public static final int btnCancel = 2131690718;
        public static final int btnSubmit = 2131690720;
        public static final int btn_check_ticket = 2131690243;
        public static final int btn_gps_quit = 2131691160;
        public static final int btn_gps_submit = 2131691161;
        public static final int btn_invite_friend = 2131689967;
        public static final int btn_lauch_route = 2131689907;
        public static final int btn_login = 2131690987;
        public static final int btn_refund_submit = 2131691174;
        public static final int btn_submit = 2131689900;
        public static final int bus_time_first = 2131690169;
        public static final int button1 = 2131691057;
        public static final int buttonAudioMessage = 2131691669;
        public static final int buttonId = 2131691498;
        public static final int buttonSend = 2131691763;
        public static final int buttonTextMessage = 2131691670;
        public static final int buy_button = 2131691055;
        public static final int buy_rule = 2131689645;
        public static final int buy_ticket_num = 2131689620;
        public static final int camera_mask = 2131691373;
        /**
         * This name and cancle_return_date are used exactly as spelled. A reference spelled
         * differently names another field, so code that compiles still refers to whatever that
         * other name holds.
         */
        public static final int cancal_order = 2131691089;
        public static final int canceled_line = 2131691014;
        public static final int canceled_tv = 2131691013;
        public static final int cancle_return_date = 2131690152;
        public static final int cancle_vouchers = 2131689581;
        public static final int car_number = 2131690606;
        public static final int catalog_listview = 2131691363;
        public static final int catalog_window = 2131691362;
        public static final int cb_alipay = 2131689999;
        public static final int cb_choose_contact = 2131690825;
        public static final int cb_choose_custom = 2131690978;
        public static final int cb_need_insurance = 2131689848;
        public static final int cb_rule = 2131689865;
        public static final int cb_wxpay = 2131689998;
        public static final int center = 2131689547;
        public static final int center_horizontal = 2131689548;
        public static final int center_txt = 2131690491;
        public static final int center_vertical = 2131689549;
        public static final int change_expend_psw_layout = 2131690015;
        public static final int change_psw_layout = 2131690395;
        /**
         * The four charge buttons are listed in name order (100, 200, 30, 50), but their values
         * rise in steps of three in the numeric order of the suffix. So 30 is 2131691542, 50 is
         * 2131691545, 100 is 2131691548 and 200 is 2131691551. Do not assume that the first listed
         * button has the smallest amount or the smallest id.
         */
        public static final int charge_100_btn = 2131691548;
        public static final int charge_200_btn = 2131691551;
        public static final int charge_30_btn = 2131691542;
        public static final int charge_50_btn = 2131691545;
        public static final int charge_date = 2131690399;
        public static final int charge_info = 2131690398;
        public static final int charge_money = 2131690397;
        public static final int charge_type = 2131690396;
        public static final int chartered_bus_banner = 2131690030;
        public static final int checkbox = 2131691375;
        public static final int children = 2131689628;
        public static final int children_layout = 2131689626;
        public static final int choose_voucher = 2131689637;
        public static final int cir_loading = 2131690242;
        public static final int cir_view = 2131690241;
        public static final int circle = 2131689542;
        public static final int city = 2131691528;
        public static final int city_area_list = 2131689885;
        public static final int city_layout = 2131691527;
        public static final int city_list = 2131690423;
        public static final int ckb_rule = 2131689644;
        public static final int clickable_item_divider = 2131691708;
        public static final int clickable_item_text = 2131691707;
        public static final int clickable_list_container = 2131691712;
        public static final int clickable_list_footer = 2131691713;
        public static final int clickable_list_footer_divider = 2131691714;
        public static final int clickable_list_footer_text = 2131691715;
        public static final int clickable_list_header = 2131691709;
        public static final int clickable_list_header_divider = 2131691711;
        public static final int clickable_list_header_text = 2131691710;
        public static final int clip_horizontal = 2131689550;
        public static final int clip_vertical = 2131689551;
        public static final int code = 2131690393;
        public static final int consume_date = 2131690505;
        public static final int consume_info = 2131690504;
        public static final int consume_price = 2131690501;
        public static final int consume_record_listview = 2131691042;
        public static final int consume_title = 2131690500;
        public static final int contact = 2131689760;
        public static final int contact_name = 2131691452;
        public static final int contact_phone = 2131691453;
        public static final int container = 2131690899;
        public static final int content = 2131689672;
        public static final int content_container = 2131690887;
        public static final int content_frame = 2131689932;
        public static final int content_text = 2131690522;
        public static final int continue_pay = 2131691090;
        public static final int conversation = 2131690507;
        public static final int conversationlist = 2131690508;
        public static final int custom_dialog_text_view = 2131691634;
        public static final int custom_text = 2131690509;
        public static final int dash_child_num = 2131689824;
        public static final int dash_ticket_num = 2131690600;
        public static final int dash_verify_code = 2131690442;
        public static final int date = 2131690924;
        public static final int datepicker = 2131690493;
        public static final int day = 2131691108;
        public static final int description = 2131691191;
        public static final int dialog = 2131690528;
        public static final int discount = 2131689635;
        /**
         * dodoidTextView and dodoidTextView2 hold the consecutive values 2131690651 and
         * 2131690652. They are two different views, so swapping one name for the other changes
         * which view a caller reaches.
         */
        public static final int dodoidTextView = 2131690651;
        public static final int dodoidTextView2 = 2131690652;
        public static final int dotLayout = 2131690374;
        public static final int down_station_button = 2131691084;
        public static final int download_btn = 2131691625;
        public static final int drawer = 2131689671;
        public static final int dudu_group_info_img = 2131689974;
        public static final int dudu_group_notice_et = 2131689978;
        public static final int dudu_group_notice_ev = 2131689977;
        public static final int dudu_group_notice_time = 2131689976;
        public static final int dudu_group_title = 2131689975;
        public static final int dudu_notice_content_sv = 2131689973;
        public static final int easy_alert_dialog_layout = 2131691638;
        public static final int easy_dialog_btn_divide_view = 2131691636;
        public static final int easy_dialog_list_view = 2131691644;
        public static final int easy_dialog_message_2 = 2131691641;
        public static final int easy_dialog_message_text_view = 2131691640;
        public static final int easy_dialog_negative_btn = 2131691635;
        public static final int easy_dialog_positive_btn = 2131691637;
        public static final int easy_dialog_title_button = 2131691642;
        public static final int easy_dialog_title_text_view = 2131691643;
        public static final int easy_dialog_title_view = 2131691639;
        public static final int editTextMessage = 2131691668;
        public static final int edit_clear = 2131689590;
        public static final int edit_end = 2131690164;
        /**
         * edit_end, edit_end2, edit_end222 and edit_end222222 are four separate constants with
         * four different values (2131690164, 2131690041, 2131690044, 2131690048). Choose among
         * them by exact name; a longer suffix does not mean a larger or later value.
         */
        public static final int edit_end2 = 2131690041;
        public static final int edit_end222 = 2131690044;
        public static final int edit_end222222 = 2131690048;
        public static final int edit_start = 2131690162;
        public static final int edit_start22222 = 2131690046;
        public static final int emojiLayout = 2131691646;
        public static final int emoji_button = 2131691672;
        public static final int emoticon_picker_view = 2131691665;
        public static final int emotion_icon_pager = 2131691650;
        public static final int end = 2131689552;
        public static final int end_layout = 2131689904;
        public static final int end_place = 2131690435;
        public static final int end_time = 2131691030;
        public static final int enter = 2131691311;
        public static final int et_car_number = 2131690050;
        public static final int et_cheap = 2131689641;
        public static final int et_code_num = 2131690541;
        /**
         * The four command fields take the consecutive values 2131690890 to 2131690893 in suffix
         * order, and et_command_cover follows at 2131690894. Code that steps through these ids by
         * adding one relies on that run staying unbroken.
         */
        public static final int et_command1 = 2131690890;
        public static final int et_command2 = 2131690891;
        public static final int et_command3 = 2131690892;
        public static final int et_command4 = 2131690893;
        public static final int et_command_cover = 2131690894;
        public static final int et_duduid = 2131690596;
        public static final int et_enterprise_code = 2131690403;
        /**
         * Within this class the values are not sorted. The highest value listed is buttonSend at
         * 2131691763 and the lowest is bottomToTop at 2131689538, and both appear far from the
         * ends of the list. Finding the first or last id takes a scan of every entry, not a look
         * at the ends.
         */
        public static final int et_input_alipay_account = 2131690345;
    }
}
