package com.weldelia.dodobusapk;

/**
 * Holder class with no state and no methods; the only content is the nested Id table. Every field
 * is a static final int set from a literal, so it is a compile-time constant that javac copies
 * into each class that reads it. Editing a value here does not change already-compiled callers
 * until they are rebuilt.
 */
public final class ResourceIds {
    /**
     * Values follow Android's packed resource id layout: a package byte, a type byte, then a
     * 16-bit entry index. Every value in this table has 0x7F0F in its upper 16 bits. For example,
     * 2131689553 is 0x7F0F0051, and 2131691762 is 0x7F0F08F2. An entry outside 0x7F0F0000 to
     * 0x7F0FFFFF would not share the package and type bytes of the rest. The fields are constant
     * expressions, so callers may use them as switch case labels. Java rejects a switch with two
     * labels of equal value, so a duplicated value compiles here and only fails in a caller that
     * switches over both names.
     */
    public static final class Id {
        /**
         * Entries are sorted by name, not by value. The first two show it: 2131690347 comes before
         * 2131689820. Nothing in this class depends on declaration order, so a new constant can go
         * at its alphabetical place.
         */
        public static final int et_input_alipay_realname = 2131690347;
        public static final int et_input_card = 2131689820;
        public static final int et_input_contact_card = 2131689845;
        public static final int et_input_contact_name = 2131689841;
        public static final int et_input_contact_phone = 2131689842;
        public static final int et_input_name = 2131689819;
        public static final int et_input_phone = 2131689821;
        public static final int et_needticket = 2131691454;
        public static final int et_nick = 2131690204;
        public static final int et_phone = 2131690206;
        public static final int et_phone_num = 2131690539;
        public static final int et_phonenum = 2131690577;
        public static final int et_refund_num = 2131691168;
        public static final int et_remarks = 2131691421;
        public static final int et_search = 2131689688;
        public static final int et_searchWord = 2131689589;
        public static final int et_searchkey = 2131690370;
        public static final int et_tel = 2131690985;
        public static final int et_use_number = 2131690047;
        public static final int et_user_name = 2131691403;
        public static final int et_user_phone = 2131691404;
        public static final int et_verification = 2131690583;
        public static final int et_verifyCode = 2131690986;
        public static final int et_voucher_code = 2131689806;
        public static final int et_voucher_no = 2131690532;
        public static final int evaluate_text = 2131691331;
        public static final int exceptLast = 2131689561;
        public static final int expend_password = 2131691457;
        public static final int expired_line = 2131691012;
        public static final int expired_tv = 2131691011;
        public static final int ext_main_bar = 2131691267;
        /**
         * fill, fill_horizontal and fill_vertical hold three consecutive values, 2131689553
         * through 2131689555 (0x7F0F0051 to 0x7F0F0053). A caller that compares by range instead
         * of by name would depend on that adjacency.
         */
        public static final int fill = 2131689553;
        public static final int fill_horizontal = 2131689554;
        public static final int fill_vertical = 2131689555;
        public static final int find_psw_layout = 2131690612;
        public static final int fl_able_voucher = 2131689969;
        public static final int fl_car_type = 2131689990;
        public static final int fl_check_ticket = 2131690107;
        public static final int fl_check_ticket_before = 2131690227;
        public static final int fl_content = 2131690102;
        public static final int fl_main = 2131689911;
        public static final int fl_notice_info = 2131690093;
        public static final int fl_slv = 2131690109;
        public static final int fl_ticket_date = 2131690006;
        public static final int flower = 2131691134;
        public static final int flyt_pic = 2131691130;
        public static final int follow = 2131691312;
        public static final int from_place = 2131691444;
        public static final int fullscreen = 2131689573;
        public static final int func = 2131691310;
        public static final int gd_intercity_lines = 2131690631;
        public static final int gd_more = 2131690161;
        public static final int gd_recommend = 2131690157;
        public static final int gd_top_topic = 2131690154;
        public static final int get_code_btn = 2131690394;
        public static final int get_endtime = 2131691398;
        public static final int get_in_group = 2131691063;
        public static final int get_price = 2131691399;
        public static final int get_starttime = 2131691397;
        public static final int get_vouchers = 2131689971;
        public static final int gif_view = 2131690635;
        public static final int gridlist = 2131691361;
        public static final int group_chat_img = 2131690098;
        public static final int group_num_txt = 2131689796;
        public static final int guideIM = 2131690710;
        public static final int gv_bus_type = 2131690775;
        public static final int gv_choose_pic = 2131691469;
        public static final int gv_city_history = 2131690714;
        public static final int gv_city_hot = 2131690716;
        public static final int gv_home = 2131690644;
        public static final int gv_nav = 2131690639;
        public static final int gv_nav_more = 2131690994;
        public static final int gv_order_date = 2131689881;
        public static final int gv_single_ticket = 2131690315;
        public static final int gv_work = 2131690642;
        public static final int h_scrollview_tab01 = 2131691480;
        public static final int h_scrollview_tab02 = 2131691499;
        public static final int handle = 2131689673;
        public static final int handleSliding = 2131690139;
        public static final int head_img = 2131690650;
        public static final int header = 2131691496;
        public static final int hlv_stations = 2131689601;
        public static final int holder = 2131691753;
        public static final int horizontal = 2131689544;
        public static final int hour = 2131691109;
        public static final int ic_map_station = 2131691137;
        public static final int icon_end_place = 2131691435;
        public static final int icon_unfold_pay = 2131691049;
        public static final int icon_unfold_type = 2131691046;
        public static final int im_arrows01 = 2131691563;
        public static final int im_arrows02 = 2131691565;
        public static final int im_arrows03 = 2131689855;
        public static final int im_driverHead = 2131690087;
        public static final int im_intercity_clock = 2131690626;
        public static final int im_single_arrow = 2131690460;
        public static final int image = 2131691358;
        public static final int imageView = 2131689697;
        public static final int imageView1 = 2131691091;
        public static final int imageView2 = 2131691096;
        public static final int imageView3 = 2131691128;
        public static final int imageView4 = 2131689799;
        public static final int imageViewPreview = 2131691762;
        public static final int image_layout = 2131691369;
        public static final int image_view_crop = 2131691575;
        public static final int imgEmoji = 2131691645;
        public static final int index_total = 2131691354;
        public static final int indicator = 2131690120;
        public static final int introduction = 2131691329;
        public static final int invalid = 2131690953;
        public static final int invoice_title = 2131691077;
        public static final int is_need_eat = 2131691409;
        public static final int is_need_eat_checkbox = 2131691408;
        public static final int is_need_roadfee = 2131691415;
        public static final int is_need_roadfee_checkbox = 2131691414;
        public static final int is_need_ticket = 2131691418;
        public static final int is_need_ticket_checkbox = 2131691417;
        public static final int is_need_zs = 2131691412;
        public static final int is_need_zs_checkbox = 2131691411;
        /**
         * iv_account_clear and iv_name_clear lie two apart (2131690346 and 2131690348).
         * et_input_alipay_realname (2131690347) sits between them, so the three are adjacent even
         * though they are declared far apart.
         */
        public static final int iv_account_clear = 2131690346;
        public static final int iv_acti_line = 2131689948;
        public static final int iv_acti_red = 2131689947;
        public static final int iv_activity = 2131691541;
        public static final int iv_activity_head = 2131691540;
        public static final int iv_activity_icon = 2131691531;
        public static final int iv_add_custom = 2131689835;
        public static final int iv_add_passby = 2131690033;
        public static final int iv_area_back = 2131691429;
        public static final int iv_arrow = 2131690820;
        public static final int iv_arrow_info = 2131691599;
        public static final int iv_arrow_info2 = 2131691601;
        public static final int iv_arrow_right = 2131689940;
        public static final int iv_back = 2131691512;
        public static final int iv_baidu_map = 2131690295;
        public static final int iv_banner = 2131689809;
        public static final int iv_bar_code = 2131690608;
        public static final int iv_bg = 2131690997;
        public static final int iv_boarding_line = 2131690191;
        public static final int iv_boarding_point = 2131690188;
        public static final int iv_bottom_hand = 2131691606;
        public static final int iv_bottom_line = 2131690247;
        public static final int iv_bus_banner = 2131689893;
        public static final int iv_bus_pic = 2131690943;
        public static final int iv_bus_time_first = 2131690170;
        public static final int iv_buy_history = 2131691006;
        public static final int iv_buy_pic = 2131691616;
        public static final int iv_cancel = 2131691175;
        public static final int iv_cancel_end = 2131691002;
        public static final int iv_cancel_scene = 2131690545;
        public static final int iv_cancel_start = 2131691001;
        public static final int iv_canel_protocol = 2131689724;
        public static final int iv_canel_protocol_info = 2131689725;
        public static final int iv_car_logo = 2131690607;
        public static final int iv_car_number = 2131689831;
        public static final int iv_center = 2131689594;
        public static final int iv_change_line_tag = 2131690768;
        public static final int iv_check_box = 2131690413;
        public static final int iv_check_box_cancel = 2131690520;
        public static final int iv_check_ok = 2131690246;
        public static final int iv_check_ticket = 2131690648;
        public static final int iv_choose_date_front = 2131689870;
        public static final int iv_choose_date_next = 2131689872;
        public static final int iv_choose_pic = 2131690787;
        public static final int iv_choose_voucher = 2131690082;
        public static final int iv_close = 2131690547;
        public static final int iv_close_arrow = 2131690260;
        public static final int iv_complete = 2131691334;
        public static final int iv_content_info = 2131690586;
        public static final int iv_content_title = 2131690598;
        public static final int iv_del = 2131690372;
        public static final int iv_del_contact = 2131690977;
        public static final int iv_del_pic = 2131690789;
        public static final int iv_dotted_line = 2131690968;
        public static final int iv_drivetime_choose = 2131691510;
        public static final int iv_dudu = 2131690524;
        public static final int iv_edit = 2131691539;
        public static final int iv_edit_clear = 2131690540;
        public static final int iv_end_line = 2131690368;
        public static final int iv_end_pass_by = 2131690311;
        public static final int iv_end_site = 2131690878;
        public static final int iv_end_station = 2131689721;
        public static final int iv_failure = 2131690549;
        public static final int iv_feedback_type_pic = 2131690793;
        public static final int iv_fenlie_hongbao = 2131690250;
        public static final int iv_file_icon = 2131691622;
        public static final int iv_gift = 2131690682;
        public static final int iv_go_work = 2131689791;
        public static final int iv_gohome = 2131689792;
        public static final int iv_help = 2131690688;
        public static final int iv_help_red = 2131690689;
        public static final int iv_hema = 2131690871;
        public static final int iv_hongbao = 2131690898;
        public static final int iv_ic_recom_pic = 2131690743;
        public static final int iv_ic_station = 2131690777;
        public static final int iv_intercity_arrow = 2131690619;
        public static final int iv_invite = 2131689808;
        public static final int iv_join_group = 2131690332;
        public static final int iv_line = 2131690685;
        public static final int iv_line_name = 2131690276;
        public static final int iv_line_name_arrow = 2131689983;
        public static final int iv_line_type = 2131690959;
        public static final int iv_loaction = 2131690769;
        public static final int iv_loading_bg = 2131690523;
        public static final int iv_location_btn = 2131690023;
        public static final int iv_location_check = 2131690830;
        public static final int iv_message = 2131691524;
        public static final int iv_message_image = 2131689935;
        public static final int iv_mid_marker = 2131690022;
        /**
         * Because of the name ordering, one, three, two appear in that sequence, so their values
         * 2131690034, 2131690036, 2131690035 run out of numeric order. Read the value, not the
         * position, when matching these to the passby views.
         */
        public static final int iv_minus_passby_one = 2131690034;
        public static final int iv_minus_passby_three = 2131690036;
        public static final int iv_minus_passby_two = 2131690035;
        public static final int iv_minus_person = 2131690889;
        public static final int iv_modify_contact = 2131690976;
        public static final int iv_money = 2131690676;
        public static final int iv_money_red = 2131690677;
        public static final int iv_more = 2131689602;
        public static final int iv_more_driver = 2131689742;
        public static final int iv_more_red = 2131690691;
        public static final int iv_msg_image = 2131689938;
        public static final int iv_msg_line = 2131689944;
        public static final int iv_msg_red = 2131689943;
        public static final int iv_name_clear = 2131690348;
        public static final int iv_nav_pic = 2131690995;
        public static final int iv_navigation = 2131690028;
        public static final int iv_new_chat = 2131689954;
        public static final int iv_new_startpage = 2131691461;
        public static final int iv_next = 2131690972;
        public static final int iv_no = 2131691336;
        public static final int iv_no_order = 2131689962;
        public static final int iv_no_subway = 2131690179;
        public static final int iv_notice = 2131691523;
        public static final int iv_notice_close = 2131690096;
        public static final int iv_one_way_discount_price = 2131691556;
        public static final int iv_one_way_price = 2131691555;
        public static final int iv_order = 2131690674;
        public static final int iv_order_type = 2131690960;
        /**
         * The passby_one, passby_two and passby_three groups rise in steps of four: 2131689710,
         * 2131689714, 2131689718. The _down entries sit two above each base: 2131689712,
         * 2131689716, 2131689720. Only iv_passby_one has an _up entry, at 2131689708.
         */
        public static final int iv_passby_one = 2131689710;
        public static final int iv_passby_one_down = 2131689712;
        public static final int iv_passby_one_up = 2131689708;
        public static final int iv_passby_three = 2131689718;
        public static final int iv_passby_three_down = 2131689720;
        public static final int iv_passby_two = 2131689714;
        public static final int iv_passby_two_down = 2131689716;
        public static final int iv_pic = 2131690762;
        public static final int iv_plus = 2131690785;
        public static final int iv_plus_airport = 2131689621;
        public static final int iv_plus_airport_children = 2131689631;
        public static final int iv_plus_person = 2131690537;
        public static final int iv_pop_bg = 2131691126;
        public static final int iv_qrcode = 2131689774;
        public static final int iv_qrcode_cancel = 2131691506;
        public static final int iv_real_scene = 2131690569;
        /**
         * The reason entries are listed by name (five, four, one, three, two), but by value they
         * climb by two from one to five: 2131690559, 2131690561, 2131690563, 2131690565,
         * 2131690567.
         */
        public static final int iv_reason_five = 2131690567;
        public static final int iv_reason_four = 2131690565;
        public static final int iv_reason_one = 2131690559;
        public static final int iv_reason_three = 2131690563;
        public static final int iv_reason_two = 2131690561;
        public static final int iv_red_packets = 2131690647;
        public static final int iv_redeem = 2131690679;
        public static final int iv_refresh = 2131689667;
        public static final int iv_refund_info = 2131690862;
        public static final int iv_remark = 2131690293;
        public static final int iv_rest_switch = 2131689996;
        public static final int iv_reversal = 2131689686;
        public static final int iv_reverse = 2131690166;
        public static final int iv_right_arrow = 2131690944;
        public static final int iv_road = 2131689668;
        public static final int iv_seekbar_bg = 2131690110;
        public static final int iv_selected = 2131691026;
        public static final int iv_setoff_line = 2131690195;
        public static final int iv_setoff_point = 2131690192;
        public static final int iv_setting_tab = 2131690667;
        public static final int iv_share = 2131690912;
        public static final int iv_sign_up = 2131690061;
        public static final int iv_sign_up_line = 2131690197;
        public static final int iv_single_choose = 2131690071;
        public static final int iv_start_line = 2131690367;
        public static final int iv_start_pass_by = 2131690310;
        public static final int iv_start_site = 2131690877;
        public static final int iv_start_station = 2131689705;
        public static final int iv_startpage = 2131691460;
        public static final int iv_station = 2131690925;
        public static final int iv_station_desc_close = 2131691138;
        public static final int iv_station_detail = 2131690966;
        public static final int iv_station_left = 2131690964;
        public static final int iv_station_type = 2131690131;
        public static final int iv_status = 2131690861;
        /**
         * As with the passby entries, name order (one, three, two) differs from value order.
         * iv_step_two is the lowest at 2131690353, then one at 2131690354, then three at
         * 2131690355.
         */
        public static final int iv_step_one = 2131690354;
        public static final int iv_step_three = 2131690355;
        public static final int iv_step_two = 2131690353;
        public static final int iv_stick = 2131691060;
        public static final int iv_stop_download = 2131691628;
        public static final int iv_subtract = 2131690783;
        public static final int iv_subtract_airport = 2131689624;
        public static final int iv_subtract_airport_children = 2131689633;
        public static final int iv_subtract_person = 2131690535;
        public static final int iv_switch = 2131689800;
        public static final int iv_tag = 2131689952;
        public static final int iv_tag_icon = 2131691572;
        public static final int iv_tag_message_new = 2131689937;
        public static final int iv_tag_pic = 2131689857;
        public static final int iv_ticket_card_choose = 2131690079;
        public static final int iv_ticket_code = 2131691505;
        public static final int iv_ticket_hongbao = 2131690104;
        public static final int iv_ticket_ok = 2131691132;
        public static final int iv_ticket_type = 2131690124;
        public static final int iv_tickets_list_arrow = 2131690278;
        public static final int iv_title_bottom = 2131690844;
        public static final int iv_to_located = 2131689595;
        public static final int iv_top = 2131691607;
        public static final int iv_total_num = 2131690879;
        public static final int iv_tour_pic = 2131691571;
        public static final int iv_transfer_first = 2131690176;
        public static final int iv_two_way_discount_price = 2131691559;
        public static final int iv_two_way_price = 2131691558;
        public static final int iv_type = 2131690759;
        public static final int iv_type_start = 2131690429;
        public static final int iv_up = 2131690951;
        public static final int iv_user_icon = 2131690201;
        public static final int iv_version_pic = 2131690055;
        public static final int iv_vertical_line = 2131690130;
        public static final int iv_vertical_line2 = 2131690132;
        public static final int iv_voucher_red = 2131690223;
        public static final int iv_voucher_status = 2131690802;
        public static final int iv_voucher_tab = 2131690658;
        public static final int iv_walk_first = 2131690173;
        public static final int iv_where_bus = 2131690331;
        public static final int iv_yes = 2131691335;
        /**
         * Several short names in this table (layout, left, line, linear, handle, header, holder,
         * image, letter) are plain words. Any other id table compiled into the same callers can
         * declare the same name. Reference them as ResourceIds.Id.<name> rather than through a
         * static import, so the compiler reports an ambiguous name instead of silently picking
         * one.
         */
        public static final int layout = 2131689588;
        public static final int layout_head = 2131691242;
        public static final int layout_invoice_title = 2131691075;
        public static final int layout_praise = 2131691332;
        public static final int layout_praise_area = 2131691333;
        public static final int layout_scr_bottom = 2131691649;
        public static final int layout_ticket_card_code = 2131690702;
        public static final int layout_voucher = 2131689634;
        public static final int left = 2131689556;
        public static final int leftToRight = 2131689539;
        public static final int letter = 2131691344;
        public static final int line = 2131691497;
        public static final int line1 = 2131690955;
        public static final int line2 = 2131690956;
        public static final int line_top = 2131690937;
        public static final int line_towork_listview = 2131691098;
        public static final int line_v = 2131690490;
        public static final int linear = 2131689575;
        public static final int linearLayout0 = 2131689704;
        public static final int linearLayout1 = 2131690274;
        public static final int linearLayout4 = 2131690292;
        public static final int lines_price = 2131690915;
        public static final int llGoOnCheck = 2131690268;
        public static final int ll_about = 2131690058;
        public static final int ll_activity_icon = 2131691530;
        public static final int ll_add_contact = 2131689818;
        public static final int ll_add_grounp_after = 2131690262;
        public static final int ll_add_grounp_before = 2131690239;
        public static final int ll_address = 2131689894;
        public static final int ll_address_choose = 2131690637;
        public static final int ll_apply_line_btn = 2131689910;
        public static final int ll_area = 2131690640;
        public static final int ll_back_date_time = 2131691154;
        public static final int ll_balance = 2131689993;
        public static final int ll_bottom = 2131690081;
        public static final int ll_bottom_btn = 2131690646;
        public static final int ll_btn = 2131690105;
        public static final int ll_btn_ticket = 2131689665;
        public static final int ll_bus = 2131690167;
        public static final int ll_bus_info = 2131689830;
        public static final int ll_bus_time_first = 2131690168;
        public static final int ll_bus_where_after = 2131690261;
        public static final int ll_bus_where_before = 2131690238;
        public static final int ll_calendar_bg = 2131691611;
        public static final int ll_canceled = 2131690329;
        public static final int ll_car_type_list = 2131689747;
        public static final int ll_card = 2131690220;
        public static final int ll_change_icon = 2131690200;
        public static final int ll_change_new_bus = 2131690230;
        public static final int ll_charter_day = 2131689985;
        public static final int ll_chat = 2131689953;
        public static final int ll_check_ticket_main = 2131690226;
        public static final int ll_check_ticket_ok = 2131690252;
        public static final int ll_choose = 2131690786;
        public static final int ll_choose_city = 2131690694;
        public static final int ll_choose_date = 2131689869;
        public static final int ll_city = 2131689584;
        public static final int ll_clear_records = 2131689801;
        public static final int ll_close = 2131690546;
        public static final int ll_code_input = 2131689804;
        public static final int ll_contact = 2131690356;
        public static final int ll_contact_card = 2131689844;
        public static final int ll_contact_card_line = 2131689843;
        public static final int ll_contact_line = 2131690826;
        public static final int ll_contact_us = 2131690693;
        public static final int ll_content = 2131689772;
        public static final int ll_content_check = 2131690229;
        public static final int ll_date_info = 2131690780;
        public static final int ll_date_time = 2131690723;
        public static final int ll_del = 2131690788;
        public static final int ll_determine_line = 2131689789;
        public static final int ll_discount_total_price = 2131690010;
        public static final int ll_dot = 2131689992;
        public static final int ll_down_station = 2131690135;
        public static final int ll_download_progress = 2131691626;
        public static final int ll_driver_info = 2131689736;
        public static final int ll_dudu_hotline = 2131689768;
        public static final int ll_eat = 2131691407;
        public static final int ll_end = 2131690153;
        public static final int ll_enterprise_code = 2131690401;
        public static final int ll_exchange_code = 2131689805;
        public static final int ll_explain = 2131689604;
        public static final int ll_feedback = 2131690663;
        public static final int ll_feedback_btn = 2131689811;
        public static final int ll_feedback_pic = 2131690799;
        public static final int ll_first = 2131690576;
        public static final int ll_general_contact = 2131690660;
        public static final int ll_get_verify_code = 2131690476;
        public static final int ll_gift = 2131690681;
        public static final int ll_go_home = 2131690643;
        public static final int ll_go_on_check = 2131690533;
        public static final int ll_go_work = 2131690641;
        public static final int ll_gowork = 2131691482;
        public static final int ll_help = 2131690687;
        public static final int ll_home_address = 2131690207;
        public static final int ll_info = 2131689651;
        public static final int ll_init = 2131690143;
        public static final int ll_input_search = 2131690020;
        public static final int ll_insurance = 2131689849;
        public static final int ll_insurance_info = 2131689846;
        public static final int ll_intercity_banner = 2131690617;
        public static final int ll_item = 2131690499;
        public static final int ll_iv_yue = 2131690738;
        public static final int ll_left_time = 2131690305;
        public static final int ll_left_time_info = 2131690814;
        public static final int ll_line = 2131690684;
        public static final int ll_line_desc = 2131689663;
        public static final int ll_line_info = 2131690308;
        public static final int ll_line_name = 2131690758;
        public static final int ll_line_remark = 2131690063;
        public static final int ll_line_tips = 2131689863;
        public static final int ll_line_voucher_price = 2131690360;
        public static final int ll_location_detail = 2131690025;
        public static final int ll_main = 2131690066;
        public static final int ll_main_step = 2131690185;
        public static final int ll_map = 2131690235;
        public static final int ll_members = 2131689795;
        public static final int ll_message_top = 2131689950;
        public static final int ll_mod = 2131690579;
        public static final int ll_modify_contact = 2131689840;
        public static final int ll_money = 2131690675;
        public static final int ll_money_info = 2131691608;
        /**
         * The table ends at ll_more. Each constant is an independent int, so deleting one breaks
         * only the callers that name it, and the values of the others stay the same.
         */
        public static final int ll_more = 2131690160;
    }

}
