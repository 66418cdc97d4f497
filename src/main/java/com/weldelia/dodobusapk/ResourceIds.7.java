package com.weldelia.dodobusapk;

// View identifier constants used to look up widgets by resource ID.
public final class ResourceIds {

  /**
   * Holds one int per widget name. The numbers are written as literals rather than looked up, so
   * each must stay equal to the ID its widget actually carries. A mismatched number makes a lookup
   * find a different widget or none. Entries are in name order, which has no bearing on the
   * values: tv_addr_confirm comes before tv_addr_name yet holds the larger number (2131690928
   * against 2131690926).
   */
  public static final class Id {
    /**
     * Every field is a constant variable, a static final int set from a literal, so each class
     * that reads it takes the number at compile time. Editing a value here leaves already built
     * callers on the old number until they are recompiled. Being constants also lets these names
     * serve as switch case labels, which a computed or non-final value would not allow. The
     * largest value listed, 2131691624, sits 15792023 below Integer.MAX_VALUE (2147483647); a
     * literal past that limit would not compile as an int.
     */
    public final static int tv_addr_confirm = 2131690928;
    public final static int tv_addr_detail = 2131690927;
    public final static int tv_addr_name = 2131690926;
    public final static int tv_air_price = 2131689611;
    public final static int tv_ali_account = 2131690591;
    public final static int tv_ali_amount = 2131690593;
    public final static int tv_ali_name = 2131690592;
    public final static int tv_all_person = 2131689867;
    public final static int tv_all_price = 2131690470;
    public final static int tv_apply_line_btn_mid = 2131689922;
    public final static int tv_apply_line_btn_transit = 2131689916;
    public final static int tv_area = 2131691005;
    public final static int tv_arrived_time = 2131690935;
    public final static int tv_ask = 2131691513;
    public final static int tv_back = 2131690727;
    public final static int tv_back_bus_date = 2131691155;
    public final static int tv_back_price = 2131690728;
    public final static int tv_back_sum_price = 2131691158;
    public final static int tv_back_time = 2131691156;
    public final static int tv_back_way = 2131691448;
    public final static int tv_balance = 2131689995;
    public final static int tv_balance_info = 2131689994;
    public final static int tv_baotian = 2131690420;
    public final static int tv_bg = 2131690998;
    public final static int tv_blank = 2131690108;
    public final static int tv_boarding_point = 2131690190;
    public final static int tv_boarding_text = 2131690189;
    public final static int tv_bought_info = 2131691164;
    public final static int tv_bought_num = 2131691166;
    public final static int tv_bought_unit = 2131691165;
    public final static int tv_bus_backdate = 2131691153;
    public final static int tv_bus_backdatestr = 2131691152;
    public final static int tv_bus_date = 2131690724;
    public final static int tv_bus_info = 2131690151;
    public final static int tv_bus_insurance_name = 2131691471;
    public final static int tv_bus_insurance_num = 2131691472;
    public final static int tv_bus_insurance_price = 2131691473;
    public final static int tv_bus_line = 2131690895;
    public final static int tv_bus_line_down = 2131690752;
    public final static int tv_bus_line_name = 2131690748;
    public final static int tv_bus_line_point_num = 2131690749;
    public final static int tv_bus_line_up = 2131690747;
    public final static int tv_bus_name = 2131690534;
    /**
     * tv_bus_num (2131690463) and tv_bus_number (2131690264) differ. Code using one cannot reach
     * the widget of the other.
     */
    public final static int tv_bus_num = 2131690463;
    public final static int tv_bus_number = 2131690264;
    public final static int tv_bus_title = 2131690746;
    public final static int tv_buy = 2131691007;
    public final static int tv_buy_ticket = 2131691119;
    public final static int tv_buy_ticket_card = 2131691187;
    public final static int tv_buy_titck_limt = 2131689834;
    public final static int tv_buywater = 2131691111;
    public final static int tv_call = 2131690543;
    public final static int tv_cancel = 2131690325;
    public final static int tv_cancel_choose_pic = 2131691100;
    public final static int tv_cancel_pay_again = 2131690330;
    public final static int tv_cancel_time = 2131690482;
    public final static int tv_captcha = 2131691133;
    public final static int tv_car_code = 2131690126;
    public final static int tv_car_name = 2131690831;
    /**
     * tv_car_num (2131690784) and tv_car_number (2131689662) hold different values, as does
     * tv_car_code (2131690126).
     */
    public final static int tv_car_num = 2131690784;
    public final static int tv_car_number = 2131689662;
    public final static int tv_car_status = 2131690090;
    public final static int tv_car_type_name = 2131690782;
    public final static int tv_card_name = 2131690764;
    public final static int tv_card_name_text = 2131690939;
    public final static int tv_card_num = 2131690221;
    public final static int tv_card_rest = 2131690941;
    public final static int tv_card_rest_text = 2131690940;
    public final static int tv_change_bus = 2131690127;
    public final static int tv_change_line_alias = 2131690772;
    public final static int tv_change_line_code = 2131690773;
    public final static int tv_change_line_desc = 2131690946;
    public final static int tv_change_line_name = 2131690767;
    public final static int tv_change_line_ok = 2131690771;
    public final static int tv_change_line_position = 2131690770;
    public final static int tv_change_line_time = 2131690766;
    public final static int tv_charter_date_end = 2131689987;
    public final static int tv_charter_days = 2131689986;
    public final static int tv_chartered_type = 2131690040;
    public final static int tv_check = 2131691163;
    public final static int tv_check_info = 2131690111;
    public final static int tv_check_num = 2131690254;
    public final static int tv_check_text = 2131690245;
    public final static int tv_checking = 2131690113;
    public final static int tv_children_num = 2131690603;
    public final static int tv_chinese_info = 2131690266;
    public final static int tv_choose_pic_info = 2131691470;
    public final static int tv_choose_voucher = 2131689854;
    public final static int tv_city = 2131689585;
    public final static int tv_cityaddress = 2131691573;
    public final static int tv_close = 2131690599;
    public final static int tv_code = 2131690952;
    /**
     * Names here are used exactly as they appear. A constant renamed in this class must be renamed
     * at every use, since the value, not the name, reaches the lookup.
     */
    public final static int tv_commen_contact = 2131690218;
    public final static int tv_confirm = 2131690379;
    public final static int tv_confirm_choose_pic = 2131691101;
    public final static int tv_contact = 2131690661;
    public final static int tv_contact_identity_card = 2131690800;
    public final static int tv_contact_info = 2131689790;
    public final static int tv_contact_name = 2131689761;
    public final static int tv_contact_phone = 2131689764;
    public final static int tv_contact_us = 2131690148;
    public final static int tv_contact_weixin = 2131690333;
    public final static int tv_count_time = 2131690584;
    public final static int tv_create_order_time = 2131690480;
    public final static int tv_create_time = 2131690850;
    public final static int tv_cur_city = 2131689785;
    public final static int tv_cur_date = 2131689871;
    public final static int tv_cur_site = 2131690774;
    public final static int tv_current_city = 2131689787;
    public final static int tv_custom_open_line = 2131691533;
    public final static int tv_dancen = 2131690418;
    public final static int tv_date = 2131690073;
    public final static int tv_day_way = 2131691449;
    public final static int tv_dialog_cancel = 2131690516;
    public final static int tv_dialog_confirm = 2131690518;
    public final static int tv_dialog_content = 2131690512;
    public final static int tv_dialog_title = 2131690511;
    /**
     * tv_dicount_price (2131690804) and tv_discount_price (2131690012) are separate constants.
     * Using one name in place of the other addresses a different widget.
     */
    public final static int tv_dicount_price = 2131690804;
    public final static int tv_discount = 2131691021;
    public final static int tv_discount_info = 2131690011;
    public final static int tv_discount_price = 2131690012;
    public final static int tv_discount_tag = 2131690805;
    public final static int tv_discount_unit = 2131690803;
    public final static int tv_down_time = 2131690136;
    /**
     * Name order follows character codes, so the capital N in tv_driverName (78) sorts before the
     * underscore in tv_driver_hotel (95). This field and tv_driver_name are distinct constants,
     * 2131690088 and 2131689661, and address different widgets.
     */
    public final static int tv_driverName = 2131690088;
    public final static int tv_driver_hotel = 2131689753;
    public final static int tv_driver_meal = 2131689751;
    public final static int tv_driver_name = 2131689661;
    public final static int tv_driver_phone = 2131689739;
    public final static int tv_driver_roadfee = 2131689755;
    public final static int tv_drivetime = 2131691507;
    public final static int tv_dudu_hotline = 2131689770;
    public final static int tv_dudu_protical = 2131690415;
    public final static int tv_dudu_protical_refund = 2131690521;
    public final static int tv_endAddr = 2131690950;
    public final static int tv_end_adress = 2131690038;
    public final static int tv_end_area = 2131690461;
    public final static int tv_end_city = 2131689722;
    public final static int tv_end_date = 2131690045;
    public final static int tv_end_date_info = 2131690438;
    public final static int tv_end_location = 2131690186;
    public final static int tv_end_place = 2131690962;
    public final static int tv_end_space = 2131689898;
    public final static int tv_end_space_suff = 2131689897;
    public final static int tv_end_station = 2131690005;
    public final static int tv_end_time = 2131689681;
    public final static int tv_enterprise_code_state = 2131690402;
    public final static int tv_enterprise_info = 2131690409;
    public final static int tv_equit = 2131690527;
    public final static int tv_eticket = 2131690488;
    public final static int tv_exit = 2131690060;
    public final static int tv_expect_time = 2131690969;
    public final static int tv_expire = 2131689970;
    public final static int tv_expire_nodata = 2131689968;
    public final static int tv_fast_position = 2131690424;
    public final static int tv_favorable = 2131690732;
    public final static int tv_favorable_price = 2131690733;
    public final static int tv_feedback = 2131690664;
    public final static int tv_feedback_again = 2131689814;
    public final static int tv_feedback_content = 2131690798;
    public final static int tv_feedback_finsh = 2131689813;
    public final static int tv_feedback_time = 2131690796;
    public final static int tv_feedback_title = 2131690795;
    public final static int tv_file_name = 2131691623;
    public final static int tv_file_size = 2131691624;
    public final static int tv_finish = 2131690585;
    public final static int tv_first_station = 2131690933;
    public final static int tv_fix = 2131689812;
    public final static int tv_forget = 2131690588;
    public final static int tv_freeze = 2131691038;
    public final static int tv_getVerifyCode = 2131690478;
    public final static int tv_get_ticket_id = 2131690474;
    public final static int tv_get_ticket_name = 2131690473;
    public final static int tv_get_ticket_person = 2131689839;
    public final static int tv_get_ticket_phone = 2131690475;
    public final static int tv_gift = 2131690683;
    /**
     * Suffixes sort as text, not as numbers, giving tv_gift_10, tv_gift_30, tv_gift_5, tv_gift_80.
     * The values run 2131691544 for 5, then 2131691547, 2131691550 and 2131691553 for 10, 30 and
     * 80, so name order and value order differ here.
     */
    public final static int tv_gift_10 = 2131691547;
    public final static int tv_gift_30 = 2131691550;
    public final static int tv_gift_5 = 2131691544;
    public final static int tv_gift_80 = 2131691553;
    public final static int tv_go = 2131691146;
    public final static int tv_go_price = 2131691157;
    public final static int tv_go_sum_price = 2131691147;
    public final static int tv_go_to_buy = 2131689963;
    public final static int tv_goon_check_ticket = 2131690270;
    public final static int tv_goto_buy_ticket = 2131690145;
    public final static int tv_gotopay = 2131690824;
    public final static int tv_group_control_btn = 2131689802;
    public final static int tv_half = 2131689629;
    public final static int tv_has_refund = 2131690822;
    public final static int tv_help = 2131690690;
    public final static int tv_his_end = 2131690745;
    public final static int tv_his_start = 2131690744;
    public final static int tv_home = 2131689675;
    public final static int tv_home_address = 2131690208;
    public final static int tv_home_address_value = 2131690209;
    public final static int tv_home_line = 2131689677;
    public final static int tv_home_time_value = 2131690216;
    public final static int tv_ic_recom_price = 2131690742;
    public final static int tv_ic_recom_title = 2131690741;
    public final static int tv_info = 2131689864;
    /**
     * tv_info2 sorts between tv_info and tv_infor because '2' precedes 'r'. All three hold
     * different values (2131689864, 2131691602, 2131691597), so they are not interchangeable.
     */
    public final static int tv_info2 = 2131691602;
    public final static int tv_infor = 2131691597;
    public final static int tv_infor4 = 2131691604;
    public final static int tv_insurance = 2131689862;
    public final static int tv_insurance_agreement = 2131690471;
    public final static int tv_insurance_all_price = 2131689852;
    /**
     * tv_insurance_allprice (2131690469) and tv_insurance_all_price (2131689852) are separate
     * constants. Likewise tv_insurance_totalprice holds 2131690730, a third value.
     */
    public final static int tv_insurance_allprice = 2131690469;
    public final static int tv_insurance_info = 2131689847;
    public final static int tv_insurance_num = 2131690468;
    public final static int tv_insurance_person = 2131689851;
    public final static int tv_insurance_price = 2131689850;
    public final static int tv_insurance_totalprice = 2131690730;
    public final static int tv_inter_city_end_space = 2131689827;
    public final static int tv_inter_city_end_station = 2131689828;
    public final static int tv_inter_city_price = 2131689823;
    public final static int tv_inter_city_start_space = 2131689825;
    public final static int tv_inter_city_start_station = 2131689826;
    public final static int tv_intercity_agreement = 2131690486;
    public final static int tv_intercity_end_place = 2131690624;
    public final static int tv_intercity_end_station = 2131690625;
    public final static int tv_intercity_start_place = 2131690621;
    public final static int tv_intercity_start_station = 2131690622;
    public final static int tv_intercity_time = 2131690627;
    public final static int tv_invite = 2131689782;
    public final static int tv_invite_btn = 2131690375;
    public final static int tv_invoice = 2131689757;
    public final static int tv_invoice_content = 2131689758;
    public final static int tv_is_driver_accommodation = 2131690446;
    public final static int tv_is_driver_dining = 2131690445;
    public final static int tv_is_need_roadpay = 2131690447;
    public final static int tv_item_charter_type = 2131690776;
    public final static int tv_item_title = 2131690808;
    public final static int tv_join_group = 2131690149;
    public final static int tv_kind_tips = 2131690465;
    public final static int tv_left_num = 2131690851;
    public final static int tv_left_time = 2131690306;
    public final static int tv_left_time_info = 2131690815;
    public final static int tv_leftticket = 2131689623;
    public final static int tv_length_size = 2131691468;
    public final static int tv_line = 2131690686;
    public final static int tv_line_bus_name = 2131690122;
    public final static int tv_line_date = 2131690125;
    public final static int tv_line_desc = 2131689664;
    public final static int tv_line_desction = 2131689744;
    public final static int tv_line_discount = 2131690282;
    public final static int tv_line_end_name = 2131689658;
    public final static int tv_line_info = 2131689690;
    public final static int tv_line_name = 2131689679;
    public final static int tv_line_remark = 2131690064;
    public final static int tv_line_short_name = 2131689659;
    public final static int tv_line_start_name = 2131689657;
    public final static int tv_line_station_name = 2131690755;
    public final static int tv_line_stations = 2131690931;
    public final static int tv_line_title = 2131690123;
    public final static int tv_line_type = 2131690958;
    public final static int tv_line_type_info = 2131690457;
    public final static int tv_line_voucher_price = 2131690361;
    public final static int tv_list_desc = 2131691430;
    public final static int tv_location_detail = 2131690027;
    public final static int tv_location_info = 2131689694;
    public final static int tv_location_name = 2131690026;
    public final static int tv_look_ticket_card = 2131691186;
    public final static int tv_map = 2131690236;
    public final static int tv_map_info = 2131690544;
    public final static int tv_message_content = 2131689936;
    public final static int tv_message_content_short = 2131689939;
    public final static int tv_message_date = 2131689934;
    public final static int tv_message_info = 2131689951;
    public final static int tv_message_title = 2131689933;
    public final static int tv_modify_phone = 2131690581;
    public final static int tv_money = 2131690219;
    public final static int tv_money_sign = 2131690707;
    public final static int tv_money_suff = 2131690812;
    public final static int tv_more = 2131690692;
    public final static int tv_msg = 2131689942;
    public final static int tv_msg_voice = 2131690582;
    public final static int tv_name = 2131689652;
    public final static int tv_nav_name = 2131690996;
    public final static int tv_navigation = 2131691143;
    public final static int tv_near_by = 2131690756;
    public final static int tv_need_pay_info = 2131690000;
    public final static int tv_need_price = 2131690001;
    public final static int tv_need_price_point = 2131690002;
    public final static int tv_need_ticket = 2131691074;
    public final static int tv_nick = 2131690203;
    public final static int tv_no_result_info = 2131689884;
    public final static int tv_no_subway = 2131690178;
    public final static int tv_no_ticket = 2131691426;
    public final static int tv_no_vouchers = 2131689966;
    public final static int tv_notice = 2131690094;
    public final static int tv_notice_edit_btn = 2131689979;
    public final static int tv_num_airport = 2131689622;
    public final static int tv_num_airport_children = 2131689632;
    public final static int tv_num_info = 2131691566;
    public final static int tv_num_person = 2131690536;
    public final static int tv_ok = 2131690498;
    public final static int tv_old_price = 2131689866;
    public final static int tv_once_buy = 2131689666;
    public final static int tv_one_way = 2131691447;
    public final static int tv_online_consulting = 2131689700;
    public final static int tv_open = 2131689687;
    public final static int tv_open_buy_btn = 2131690369;
    public final static int tv_open_num = 2131689929;
    public final static int tv_open_title = 2131691529;
    public final static int tv_opennet = 2131690981;
    public final static int tv_order = 2131690057;
    public final static int tv_order_create_time = 2131690290;
    public final static int tv_order_date = 2131690706;
    public final static int tv_order_detail = 2131691179;
    public final static int tv_order_info = 2131691612;
    public final static int tv_order_left_info = 2131689981;
    public final static int tv_order_left_time = 2131689982;
    public final static int tv_order_money = 2131690708;
    public final static int tv_order_money_suff = 2131691613;
    public final static int tv_order_month = 2131690919;
    public final static int tv_order_name = 2131691144;
    /**
     * tv_order_num (2131690291) and tv_order_number (2131689728) are distinct, so a lookup by one
     * never returns the widget of the other.
     */
    public final static int tv_order_num = 2131690291;
    public final static int tv_order_number = 2131689728;
    public final static int tv_order_rest = 2131690709;
    public final static int tv_order_status = 2131690288;
    public final static int tv_order_time = 2131690322;
    public final static int tv_order_type = 2131690289;
    public final static int tv_orin_price = 2131690849;
    public final static int tv_part_refund = 2131690823;
    public final static int tv_passby_one = 2131689711;
    public final static int tv_passby_three = 2131689719;
    public final static int tv_passby_two = 2131689715;
    public final static int tv_path = 2131689860;
    public final static int tv_pay = 2131689794;
    public final static int tv_pay_again = 2131690328;
    public final static int tv_pay_complete = 2131691395;
    public final static int tv_pay_method = 2131689868;
    public final static int tv_pay_order = 2131690003;
    /**
     * tv_pay_state (2131689727) and tv_pay_status (2131690458) are separate constants with
     * different values.
     */
    public final static int tv_pay_state = 2131689727;
    public final static int tv_pay_status = 2131690458;
    public final static int tv_pay_time = 2131690273;
    public final static int tv_pay_way = 2131690594;
    public final static int tv_people_info = 2131690441;
    public final static int tv_people_name = 2131690443;
    public final static int tv_people_num = 2131689746;
    public final static int tv_people_phone = 2131690444;
    public final static int tv_person_num = 2131690888;
    public final static int tv_phone = 2131689763;
    /**
     * tv_phone_num (2131691080), tv_phone_number (2131691568) and tv_phone (2131689763) are three
     * separate values.
     */
    public final static int tv_phone_num = 2131691080;
    public final static int tv_phone_number = 2131691568;
    public final static int tv_plate_number = 2131689738;
    public final static int tv_pop_dis = 2131690116;
    public final static int tv_pop_share = 2131690118;
    public final static int tv_preheat_price = 2131691609;
    public final static int tv_price = 2131690801;
    public final static int tv_price_title = 2131690818;
    public final static int tv_product_desc = 2131690484;
    public final static int tv_products_name = 2131689858;
    public final static int tv_prompt = 2131690705;
    public final static int tv_prompt_title = 2131690496;
    public final static int tv_protocol = 2131690735;
    public final static int tv_ps1 = 2131691092;
    public final static int tv_qq = 2131689779;
    public final static int tv_qq_copy = 2131689781;
    public final static int tv_question = 2131689798;
    public final static int tv_re_start_order = 2131691180;
    public final static int tv_reading_order = 2131689701;
    public final static int tv_real_pay = 2131690287;
    public final static int tv_real_pay_info = 2131690286;
    public final static int tv_real_scene = 2131690570;
    public final static int tv_real_scene_desc = 2131690571;
    public final static int tv_real_single_price = 2131690847;
    public final static int tv_real_single_price_point = 2131690859;
    public final static int tv_real_single_price_pre = 2131690846;
    public final static int tv_real_single_price_suff = 2131690848;
    /**
     * tv_realpay (2131690366) and tv_real_pay (2131690287) differ only by an underscore in the
     * name but hold different numbers. The same holds for tv_real_pay_info (2131690286).
     */
    public final static int tv_realpay = 2131690366;
    /**
     * tv_realscene (2131691142) and tv_real_scene (2131690570) are distinct constants.
     * tv_real_scene_desc (2131690571) belongs with the latter only by name.
     */
    public final static int tv_realscene = 2131691142;
    public final static int tv_reason = 2131691070;
    public final static int tv_redeem = 2131690680;
    public final static int tv_refresh = 2131690980;
    public final static int tv_refresh_time = 2131691135;
    public final static int tv_refund = 2131690301;
    public final static int tv_refund_confirm = 2131691115;
    public final static int tv_refund_info = 2131690284;
    public final static int tv_refund_info_suff = 2131691114;
    public final static int tv_refund_money = 2131689734;
    public final static int tv_refund_unit = 2131691167;
    public final static int tv_refund_way_info = 2131689735;
    public final static int tv_refund_way_orin = 2131691120;
    public final static int tv_refund_way_yue = 2131691121;
    public final static int tv_refund_ways = 2131691171;
    public final static int tv_remark = 2131690334;
    public final static int tv_remark_reason = 2131690568;
    public final static int tv_repay = 2131690303;
    public final static int tv_repay_single = 2131690299;
    public final static int tv_retrue_ticket = 2131690358;
    public final static int tv_retry = 2131690587;
    public final static int tv_return_date = 2131691564;
    public final static int tv_right_btn_name = 2131690142;
    public final static int tv_right_btn_name_two = 2131691536;
    public final static int tv_right_name = 2131691525;
    public final static int tv_rule = 2131690074;
    public final static int tv_same_check = 2131690590;
    public final static int tv_save = 2131689888;
    public final static int tv_save_qr_code = 2131689783;
    /**
     * tv_save_qrcode (2131689775) and tv_save_qr_code (2131689783) are separate constants that
     * address different widgets.
     */
    public final static int tv_save_qrcode = 2131689775;
    public final static int tv_schedule_agreement = 2131691455;
    public final static int tv_schedule_bus = 2131691396;
    public final static int tv_search = 2131690021;
    public final static int tv_season_ticket = 2131691557;
    public final static int tv_seat_number = 2131689988;
    public final static int tv_self_verify = 2131690609;
    public final static int tv_send_voice = 2131690542;
    public final static int tv_service_content = 2131689861;
    public final static int tv_setoff_point = 2131690194;
    public final static int tv_setoff_text = 2131690193;
    public final static int tv_setting = 2131690666;
    public final static int tv_share = 2131689887;
    public final static int tv_share_discount = 2131691127;
    public final static int tv_share_line = 2131690610;
    public final static int tv_share_others = 2131691112;
    public final static int tv_share_result = 2131690376;
    public final static int tv_show = 2131689890;
    public final static int tv_show_info = 2131691178;
    public final static int tv_show_list = 2131689891;
    public final static int tv_show_phone = 2131690580;
    public final static int tv_show_ticket = 2131690114;
    public final static int tv_show_time = 2131690852;
    public final static int tv_show_type = 2131690259;
    public final static int tv_sign_up = 2131690929;
    public final static int tv_sign_up_num = 2131690062;
    public final static int tv_sign_up_text = 2131690196;
    public final static int tv_similar_continue = 2131691177;
    /**
     * tv_similar_equit (2131690589) and tv_equit (2131690527) hold different values, so one cannot
     * stand in for the other.
     */
    public final static int tv_similar_equit = 2131690589;
    public final static int tv_similar_title = 2131690525;
    public final static int tv_single_base_price = 2131690069;
    public final static int tv_single_info = 2131690068;

  }
}
