package com.weldelia.dodobusapk;

/**
 * Resource ids grouped by kind, one nested class per kind. Every field is a static final int with
 * a literal initializer, which makes it a compile-time constant. javac copies the number into each
 * class that reads it, so changing a value here only reaches those classes once they are
 * recompiled too. The same property is what lets these fields appear as case labels in a switch.
 */
public final class ResourceIds {

    /**
     * Drawable ids use the high half 0x7F03: 2130903040 is 0x7F030000, the first value of that
     * range.
     */
    public static final class DrawableRes {
        public static final int ic_launcher = 2130903040;
    }

    /**
     * Ids here use the high half 0x7F08: 2131230720 is 0x7F080000. The third byte differs from
     * every other nested class (0x03, 0x04, 0x0A), so no value here can equal one in another
     * group.
     */
    public static final class IdRes {
        public static final int ysf_audio_end_tip = 2131230720;
    }

    /**
     * Layout ids all share the high half 0x7F04. The low half counts up by one in field order,
     * from 0x0000 to 0x0146, which gives 327 values with no gaps and no duplicates. Each value
     * therefore equals 2130968576 plus the field's position in this list.
     */
    public static final class LayoutIds {
        /**
         * First layout id, 0x7F040000 = 2130706432 + 262144 = 2130968576.
         */
        public static final int activity_able_vouchers = 2130968576;
        public static final int activity_address_location = 2130968577;
        public static final int activity_address_search = 2130968578;
        public static final int activity_address_user_info = 2130968579;
        public static final int activity_ariport_detail = 2130968580;
        public static final int activity_baidu_panno_webview = 2130968581;
        public static final int activity_bus_info = 2130968582;
        public static final int activity_bus_line = 2130968583;
        public static final int activity_bus_line_details = 2130968584;
        /**
         * activity_bus_line_details (low half 0x0008) comes before activity_busline (0x0009)
         * because '_' sorts before 'l'.
         */
        public static final int activity_busline = 2130968585;
        public static final int activity_charter_bus_pay_success = 2130968586;
        public static final int activity_charter_order_paid = 2130968587;
        public static final int activity_check_ticket = 2130968588;
        public static final int activity_check_ticket_add_line = 2130968589;
        public static final int activity_city_choose = 2130968590;
        public static final int activity_contact_line_activity = 2130968591;
        public static final int activity_declare = 2130968592;
        public static final int activity_detail_group = 2130968593;
        public static final int activity_exchange = 2130968594;
        public static final int activity_feedback_details = 2130968595;
        public static final int activity_general_contact = 2130968596;
        public static final int activity_general_contact_add = 2130968597;
        public static final int activity_inter_city_buy = 2130968598;
        public static final int activity_inter_city_calendar_choose = 2130968599;
        public static final int activity_intercity_area = 2130968600;
        public static final int activity_intercity_contact = 2130968601;
        public static final int activity_intercity_contact_add = 2130968602;
        public static final int activity_join_wechat = 2130968603;
        public static final int activity_layout_demo = 2130968604;
        public static final int activity_line_registration = 2130968605;
        public static final int activity_lines_added = 2130968606;
        public static final int activity_lines_recom = 2130968607;
        public static final int activity_lines_search_area = 2130968608;
        public static final int activity_lines_search_result = 2130968609;
        public static final int activity_lines_unopen_search_result = 2130968610;
        /**
         * Worked example of the position rule: activity_main is entry 35, so 2130968576 + 35 =
         * 2130968611 = 0x7F040023.
         */
        public static final int activity_main = 2130968611;
        public static final int activity_message_detail = 2130968612;
        public static final int activity_message_item = 2130968613;
        public static final int activity_message_list = 2130968614;
        public static final int activity_msg_banner_item = 2130968615;
        public static final int activity_my_custom_line = 2130968616;
        public static final int activity_my_order = 2130968617;
        public static final int activity_my_ticket_card = 2130968618;
        public static final int activity_my_vouchers = 2130968619;
        public static final int activity_no_result = 2130968620;
        public static final int activity_notice_group = 2130968621;
        public static final int activity_payment_charter_order = 2130968622;
        public static final int activity_payment_order = 2130968623;
        public static final int activity_reset_password = 2130968624;
        public static final int activity_rong_address_location = 2130968625;
        public static final int activity_rong_map_location = 2130968626;
        public static final int activity_schedule_main = 2130968627;
        public static final int activity_setting = 2130968628;
        public static final int activity_sign_success = 2130968629;
        public static final int activity_sign_up = 2130968630;
        public static final int activity_sign_up_success = 2130968631;
        public static final int activity_single_ticket = 2130968632;
        public static final int activity_splash = 2130968633;
        public static final int activity_station_map = 2130968634;
        public static final int activity_ticket_buy_info = 2130968635;
        public static final int activity_ticket_card = 2130968636;
        public static final int activity_ticket_check = 2130968637;
        public static final int activity_ticket_pay_success = 2130968638;
        public static final int activity_tour_calendar_choose = 2130968639;
        public static final int activity_toursaround_main = 2130968640;
        public static final int activity_transit_policy = 2130968641;
        public static final int activity_transit_policy_details = 2130968642;
        public static final int activity_unopen_line_detail = 2130968643;
        public static final int activity_user_info = 2130968644;
        public static final int activity_wallet_main = 2130968645;
        public static final int activity_wh_check_start_ticket = 2130968646;
        public static final int activity_wh_check_ticket_ok = 2130968647;
        public static final int activity_wh_order_detail_layout = 2130968648;
        /**
         * The _v2 name sorts directly after its base name, so the two values are adjacent:
         * 0x7F040048 and 0x7F040049.
         */
        public static final int activity_wh_order_detail_layout_v2 = 2130968649;
        public static final int activity_where_bus = 2130968650;
        public static final int activity_withdraw_cash = 2130968651;
        public static final int activity_work_order_layout = 2130968652;
        /**
         * The prefix switches from "activity_" to "adapter_" here, but the count carries straight
         * on from the previous field (0x004C to 0x004D).
         */
        public static final int adapter_wh_search_result = 2130968653;
        public static final int address_search = 2130968654;
        public static final int advert_popu_viewpager = 2130968655;
        public static final int affiliates_layout = 2130968656;
        public static final int airport_timel = 2130968657;
        public static final int change_expend_password = 2130968658;
        public static final int change_number = 2130968659;
        public static final int change_password = 2130968660;
        public static final int change_phone = 2130968661;
        public static final int charge_item = 2130968662;
        public static final int charter_order_layout = 2130968663;
        public static final int charterd_type = 2130968664;
        public static final int chartered_bus_buy_water = 2130968665;
        public static final int chartered_bus_choose_city = 2130968666;
        public static final int chartered_orders_sub = 2130968667;
        public static final int check_ticket_before_listview = 2130968668;
        public static final int citybuses_details_activity = 2130968669;
        public static final int common_bottom_dialog = 2130968670;
        public static final int common_datetime = 2130968671;
        public static final int common_prompt_pop = 2130968672;
        public static final int consume_item = 2130968673;
        public static final int conversation = 2130968674;
        public static final int conversationlist = 2130968675;
        public static final int custom_tab = 2130968676;
        public static final int custom_toast = 2130968677;
        public static final int demo_indicator_trick1 = 2130968678;
        public static final int dialog_alert_content = 2130968679;
        public static final int dialog_alert_content_cancel = 2130968680;
        public static final int dialog_alert_refund = 2130968681;
        public static final int dialog_cancel_charter = 2130968682;
        public static final int dialog_common = 2130968683;
        public static final int dialog_del_wait = 2130968684;
        public static final int dialog_delete_msg = 2130968685;
        public static final int dialog_exceed_money = 2130968686;
        public static final int dialog_give_voucher = 2130968687;
        public static final int dialog_goon_check_ticket = 2130968688;
        public static final int dialog_login = 2130968689;
        public static final int dialog_map_info = 2130968690;
        public static final int dialog_pay_password = 2130968691;
        public static final int dialog_pay_password_check = 2130968692;
        public static final int dialog_payment_fail = 2130968693;
        public static final int dialog_payment_repay = 2130968694;
        public static final int dialog_payment_success = 2130968695;
        public static final int dialog_payment_success_charter = 2130968696;
        public static final int dialog_questionnaire = 2130968697;
        public static final int dialog_real_scene = 2130968698;
        public static final int dialog_recharge_method = 2130968699;
        public static final int dialog_refund = 2130968700;
        public static final int dialog_refund_order = 2130968701;
        public static final int dialog_register = 2130968702;
        public static final int dialog_retry_psw = 2130968703;
        public static final int dialog_same_line = 2130968704;
        public static final int dialog_self_verify = 2130968705;
        public static final int dialog_submit_confirm = 2130968706;
        public static final int dialog_third_pay = 2130968707;
        public static final int dialog_toast = 2130968708;
        public static final int dialog_turn_to = 2130968709;
        public static final int dialog_withdraw_notice = 2130968710;
        public static final int e_ticket = 2130968711;
        public static final int feedback_pop_viewpager = 2130968712;
        public static final int find_psw_back = 2130968713;
        public static final int find_pya_psw_back2 = 2130968714;
        public static final int fragment_intetcity_main = 2130968715;
        public static final int fragment_lines_open_type = 2130968716;
        public static final int fragment_login = 2130968717;
        public static final int fragment_main = 2130968718;
        public static final int fragment_mydudu = 2130968719;
        public static final int fragment_no_ticketcard = 2130968720;
        public static final int fragment_order_list = 2130968721;
        public static final int fragment_slidingmenu = 2130968722;
        public static final int fragment_ticket_and_card = 2130968723;
        public static final int fragment_ticket_and_card_v2 = 2130968724;
        public static final int fragment_ticket_card = 2130968725;
        public static final int griditem_order_date = 2130968726;
        public static final int guide_layout = 2130968727;
        public static final int header_choose_city = 2130968728;
        public static final int home_unfragment = 2130968729;
        public static final int include_pickerview_topbar = 2130968730;
        public static final int inter_city_griditem_order_date = 2130968731;
        public static final int intercity_popwindow_pay_method = 2130968732;
        public static final int intercity_recommend_item = 2130968733;
        public static final int intercity_search_history = 2130968734;
        public static final int item_bus_line = 2130968735;
        public static final int item_bus_line_details = 2130968736;
        public static final int item_bus_search_res = 2130968737;
        public static final int item_bus_type = 2130968738;
        public static final int item_card_list = 2130968739;
        public static final int item_change_bus = 2130968740;
        public static final int item_change_bus_v2 = 2130968741;
        public static final int item_charter_order_bus_type = 2130968742;
        public static final int item_charter_order_car = 2130968743;
        public static final int item_charter_station = 2130968744;
        public static final int item_charterorder_station = 2130968745;
        public static final int item_choose_car_type = 2130968746;
        public static final int item_choose_pic = 2130968747;
        public static final int item_feedback_details = 2130968748;
        public static final int item_intercity_contact = 2130968749;
        public static final int item_kindof_ticket = 2130968750;
        public static final int item_new_user_voucher_list = 2130968751;
        public static final int item_order_chartered = 2130968752;
        public static final int item_order_other = 2130968753;
        public static final int item_order_price = 2130968754;
        public static final int item_order_single_ticket = 2130968755;
        public static final int item_order_ticket_item = 2130968756;
        public static final int item_order_wh = 2130968757;
        public static final int item_recyclerview_contact_line = 2130968758;
        public static final int item_rong_map = 2130968759;
        public static final int item_show_car_type = 2130968760;
        public static final int item_single_ticket = 2130968761;
        public static final int item_sliding_drawer = 2130968762;
        public static final int item_station = 2130968763;
        public static final int item_sub_car_type = 2130968764;
        public static final int item_sub_way = 2130968765;
        public static final int item_subway_station = 2130968766;
        public static final int item_suggest_detail_pic = 2130968767;
        public static final int item_suggest_lines = 2130968768;
        public static final int item_ticket_card = 2130968769;
        public static final int item_ticket_card_buy = 2130968770;
        public static final int item_ticket_card_v2 = 2130968771;
        public static final int item_ticket_check_viewpager = 2130968772;
        public static final int item_transfer = 2130968773;
        public static final int item_transit_policy = 2130968774;
        public static final int item_transit_search_res = 2130968775;
        public static final int item_type_ticket = 2130968776;
        public static final int item_voucher_list = 2130968777;
        public static final int item_walking = 2130968778;
        public static final int item_wh_order_layout = 2130968779;
        public static final int layout_basepickerview = 2130968780;
        public static final int layout_card_code = 2130968781;
        public static final int layout_card_code_result = 2130968782;
        public static final int layout_hashongbao = 2130968783;
        public static final int layout_nohongbao = 2130968784;
        public static final int layout_pay_success_bottom = 2130968785;
        public static final int layout_psw = 2130968786;
        public static final int layout_recyclerview = 2130968787;
        public static final int layout_surfaceview = 2130968788;
        public static final int layout_where_bus_list = 2130968789;
        public static final int layout_where_bus_station = 2130968790;
        public static final int line_detail_layout = 2130968791;
        public static final int list_item_custom_line = 2130968792;
        public static final int list_item_search_map = 2130968793;
        public static final int list_item_wh_unopen = 2130968794;
        public static final int list_station = 2130968795;
        public static final int listitem_address_location = 2130968796;
        public static final int listitem_airport_station = 2130968797;
        public static final int listitem_card_verify_success = 2130968798;
        public static final int listitem_change_line = 2130968799;
        public static final int listitem_city = 2130968800;
        public static final int listitem_city_choose = 2130968801;
        public static final int listitem_city_text = 2130968802;
        public static final int listitem_citybuses_stations = 2130968803;
        public static final int listitem_driver_info = 2130968804;
        public static final int listitem_eticket = 2130968805;
        public static final int listitem_line_station = 2130968806;
        public static final int listitem_line_type = 2130968807;
        public static final int listitem_order_type = 2130968808;
        public static final int listitem_passenger_info = 2130968809;
        public static final int listitem_search_history = 2130968810;
        public static final int listitem_similar_line = 2130968811;
        public static final int listitem_station = 2130968812;
        public static final int listitem_station_detail = 2130968813;
        public static final int listitem_station_lineinfo = 2130968814;
        public static final int listitem_ticket = 2130968815;
        public static final int listitem_ticket_card_type = 2130968816;
        public static final int listview_footer = 2130968817;
        public static final int listview_generalcontact_item = 2130968818;
        public static final int listview_intercity_contact_item = 2130968819;
        public static final int litem_search_adress_user_info = 2130968820;
        public static final int llyt_no_net = 2130968821;
        public static final int load_more_footer = 2130968822;
        public static final int login = 2130968823;
        public static final int login_register = 2130968824;
        public static final int main_f = 2130968825;
        public static final int main_nav = 2130968826;
        public static final int main_nav_gridview = 2130968827;
        public static final int main_nav_more_item = 2130968828;
        public static final int main_no_net = 2130968829;
        public static final int main_pop_window = 2130968830;
        public static final int main_popular = 2130968831;
        public static final int main_recommend_lines = 2130968832;
        public static final int menu_frame = 2130968833;
        public static final int my_order_layout = 2130968834;
        public static final int my_vouchers_list = 2130968835;
        public static final int mylines = 2130968836;
        public static final int mywallet = 2130968837;
        public static final int new_my_order_list_layout = 2130968838;
        public static final int new_open_lines = 2130968839;
        public static final int new_open_lines2 = 2130968840;
        public static final int new_order_list_layout = 2130968841;
        public static final int new_unopen_lines = 2130968842;
        public static final int open_lines_layout = 2130968843;
        /**
         * orde_info_layout (0x010C) comes before order_info (0x010D) because '_' sorts before 'r'.
         * Both lead the "order_info*" entries that follow.
         */
        public static final int orde_info_layout = 2130968844;
        public static final int order_info = 2130968845;
        public static final int order_info2 = 2130968846;
        public static final int order_info_layout = 2130968847;
        public static final int pager_item = 2130968848;
        public static final int pay_success = 2130968849;
        public static final int personal_crop_activity = 2130968850;
        public static final int phone_confirm = 2130968851;
        public static final int pickerview_options = 2130968852;
        public static final int pickerview_time = 2130968853;
        public static final int pop_buy_water_success = 2130968854;
        public static final int pop_calander_layout = 2130968855;
        public static final int pop_change_bus = 2130968856;
        public static final int pop_change_bus_v2 = 2130968857;
        public static final int pop_choose_car_type = 2130968858;
        public static final int pop_lead = 2130968859;
        public static final int pop_new_user_packet = 2130968860;
        public static final int pop_old_user_main = 2130968861;
        public static final int pop_refund_calander = 2130968862;
        public static final int pop_share_bottom = 2130968863;
        public static final int pop_share_wx = 2130968864;
        public static final int pop_share_wx_hongbao = 2130968865;
        public static final int pop_ticket_check_ok = 2130968866;
        public static final int popupwindow_bus_refresh_tip = 2130968867;
        public static final int popupwindow_station = 2130968868;
        public static final int popupwindow_station_unopen = 2130968869;
        public static final int popupwindow_station_where_bus = 2130968870;
        public static final int popwindow_charter_pay_method = 2130968871;
        public static final int popwindow_pay_method = 2130968872;
        public static final int ppw_check_gps = 2130968873;
        public static final int ppw_new_hongbao = 2130968874;
        public static final int ppw_new_voucher = 2130968875;
        public static final int ppw_refund_top = 2130968876;
        public static final int ppw_refund_way = 2130968877;
        public static final int ppw_similar_line = 2130968878;
        public static final int ppw_time_left_finsh = 2130968879;
        public static final int ppw_verify_command = 2130968880;
        public static final int ppw_verify_command_failure = 2130968881;
        public static final int pull_to_refresh = 2130968882;
        public static final int pull_to_refresh_header = 2130968883;
        /**
         * The rc_ entries sort after the "p" names and continue the same run, starting at entry
         * 308 = 0x7F040134 = 2130968884.
         */
        public static final int rc_ac_albums = 2130968884;
        public static final int rc_ac_camera = 2130968885;
        public static final int rc_ac_file_download = 2130968886;
        public static final int rc_ac_file_list = 2130968887;
        public static final int rc_ac_file_manager = 2130968888;
        public static final int rc_ac_picture_pager = 2130968889;
        public static final int rc_ac_webview = 2130968890;
        public static final int rc_base_activity_layout = 2130968891;
        public static final int rc_camera = 2130968892;
        public static final int rc_conversation_notification_container = 2130968893;
        public static final int rc_cs_alert_human_evaluation = 2130968894;
        public static final int rc_cs_alert_robot_evaluation = 2130968895;
        public static final int rc_cs_alert_warning = 2130968896;
        public static final int rc_cs_evaluate = 2130968897;
        public static final int rc_cs_item_single_choice = 2130968898;
        public static final int rc_cs_leave_message = 2130968899;
        public static final int rc_cs_single_choice_layout = 2130968900;
        public static final int rc_dialog_popup_options = 2130968901;
        /**
         * Last layout id, entry 326 = 0x7F040146 = 2130968902. The next value in this run would be
         * 2130968903.
         */
        public static final int rc_dialog_popup_options_item = 2130968902;
    }

    /**
     * String ids use the high half 0x7F0A. In this list the low half runs from 0x01C3 (451) to
     * 0x020D (525), 75 consecutive values, one per field in ASCII name order.
     */
    public static final class StringIds {
        /**
         * 0x7F0A0000 is 2131361792, so this value is 2131361792 + 451 = 2131362243.
         */
        public static final int ysf_evaluation_satisfied = 2131362243;
        public static final int ysf_evaluation_submit_net_error_text = 2131362244;
        public static final int ysf_evaluation_tips = 2131362245;
        public static final int ysf_file_download = 2131362246;
        public static final int ysf_file_download_fail = 2131362247;
        public static final int ysf_file_download_file_size = 2131362248;
        public static final int ysf_file_download_progress = 2131362249;
        public static final int ysf_file_invalid = 2131362250;
        public static final int ysf_file_open = 2131362251;
        public static final int ysf_file_open_fail = 2131362252;
        public static final int ysf_file_open_tips = 2131362253;
        public static final int ysf_file_out_of_date = 2131362254;
        /**
         * "ysf_i_know" sorts after "ysf_file_out_of_date" and before "ysf_image_*" because 'i'
         * then '_' comes before 'i' then 'm'. Its value is the previous one plus one.
         */
        public static final int ysf_i_know = 2131362255;
        public static final int ysf_image_compressed_size = 2131362256;
        public static final int ysf_image_download_failed = 2131362257;
        public static final int ysf_image_out_of_memory = 2131362258;
        public static final int ysf_image_retake = 2131362259;
        public static final int ysf_image_send_bundle_confirm = 2131362260;
        public static final int ysf_image_send_confirm = 2131362261;
        public static final int ysf_image_show_error = 2131362262;
        public static final int ysf_image_total_compressed_size = 2131362263;
        public static final int ysf_image_unknown_size = 2131362264;
        public static final int ysf_input_message_hint_normal = 2131362265;
        public static final int ysf_input_panel_location = 2131362266;
        public static final int ysf_input_panel_photo = 2131362267;
        public static final int ysf_input_panel_take = 2131362268;
        public static final int ysf_input_panel_video = 2131362269;
        public static final int ysf_no_permission_audio_error = 2131362270;
        public static final int ysf_no_permission_camera = 2131362271;
        public static final int ysf_no_permission_download_audio = 2131362272;
        public static final int ysf_no_permission_download_file = 2131362273;
        public static final int ysf_no_permission_download_image = 2131362274;
        public static final int ysf_no_permission_photo = 2131362275;
        public static final int ysf_no_permission_play_audio = 2131362276;
        public static final int ysf_no_permission_send_audio = 2131362277;
        public static final int ysf_no_permission_send_image = 2131362278;
        public static final int ysf_notifier_new_message = 2131362279;
        public static final int ysf_ok = 2131362280;
        public static final int ysf_picker_image_album_empty = 2131362281;
        public static final int ysf_picker_image_album_loading = 2131362282;
        public static final int ysf_picker_image_choose_from_photo_album = 2131362283;
        public static final int ysf_picker_image_error = 2131362284;
        public static final int ysf_picker_image_exceed_max_image_select = 2131362285;
        public static final int ysf_picker_image_folder = 2131362286;
        public static final int ysf_picker_image_folder_info = 2131362287;
        public static final int ysf_picker_image_gallery_invalid = 2131362288;
        public static final int ysf_picker_image_preview = 2131362289;
        public static final int ysf_picker_image_preview_original = 2131362290;
        public static final int ysf_picker_image_preview_original_select = 2131362291;
        public static final int ysf_picker_image_sdcard_not_enough_error = 2131362292;
        public static final int ysf_picker_image_send = 2131362293;
        public static final int ysf_picker_image_send_select = 2131362294;
        public static final int ysf_picker_image_waiting_album = 2131362295;
        public static final int ysf_picture_save_fail = 2131362296;
        public static final int ysf_picture_save_to = 2131362297;
        /**
         * ysf_re_download_message (0x01DF) precedes ysf_request_staff (0x01E2) because '_' sorts
         * before 'q'. The ysf_re_send_* entries fall between them.
         */
        public static final int ysf_re_download_message = 2131362298;
        public static final int ysf_re_send_has_blank = 2131362299;
        public static final int ysf_re_send_message = 2131362300;
        public static final int ysf_request_staff = 2131362301;
        public static final int ysf_request_timeout = 2131362302;
        /**
         * ysf_requesting_staff ends at 0x7F0A01FF = 2131362303. The next field carries into
         * 0x0200, and the third byte stays 0x0A.
         */
        public static final int ysf_requesting_staff = 2131362303;
        /**
         * The low half crosses from 0x01FF to 0x0200 here (2131362304). The increment is still
         * exactly one, so the run has no gap.
         */
        public static final int ysf_retry_connect = 2131362304;
        public static final int ysf_save = 2131362305;
        public static final int ysf_save_to_device = 2131362306;
        public static final int ysf_send = 2131362307;
        public static final int ysf_send_message_disallow_as_requesting = 2131362308;
        public static final int ysf_service_in_queue = 2131362309;
        public static final int ysf_service_offline = 2131362310;
        public static final int ysf_service_product_invalid = 2131362311;
        public static final int ysf_shop_name = 2131362312;
        public static final int ysf_some_error_happened = 2131362313;
        public static final int ysf_staff_assigned = 2131362314;
        public static final int ysf_staff_assigned_with_group = 2131362315;
        public static final int ysf_unknown_desc = 2131362316;
        /**
         * Last string id, 0x7F0A020D = 2131362317. It is 74 above ysf_evaluation_satisfied, which
         * matches 75 entries counted from zero.
         */
        public static final int ysf_unknown_title = 2131362317;
    }
}
