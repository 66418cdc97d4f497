package com.weldelia.dodobusapk;

/**
 * Holder for int constants only; it has no fields or methods of its own. Being final, it cannot be
 * subclassed, so the constants are reached only through the nested Id class.
 */
public final class ResourceIds {
    /**
     * Every field below is a static final int initialised with a literal, which makes it a
     * compile-time constant. The Java compiler copies such values into each class that reads them.
     * If a value here changes, every class that uses it must be recompiled, or it keeps the old
     * number.
     */
    public static final class Id {
        /**
         * Fields are declared in neither name order nor value order. Moving a line changes no
         * value, so declarations can be regrouped freely.
         */
        public static final int next_there=2131689639;
        /**
         * llty1 (2131689803) and llyt1 (2131689577) differ only in letter order but hold different
         * values, so they are not interchangeable.
         */
        public static final int llty1=2131689803;
        public static final int lly_no_order=2131689961;
        public static final int lv_bus_lines=2131690180;
        public static final int ll_work_address=2131690210;
        public static final int ll_phone=2131690205;
        public static final int ll_nick=2131690202;
        public static final int ll_voucher=2131690222;
        public static final int ll_ticket_start_space=2131690233;
        public static final int ll_show_type=2131690258;
        public static final int lv_type=2131690257;
        public static final int lv_kindof_ticket=2131690280;
        public static final int ll_time=2131690272;
        public static final int ll_tell=2131690248;
        public static final int ll_yet_check_ticket=2131690115;
        public static final int ll_top=2131690119;
        public static final int ll_top_content=2131690121;
        public static final int ll_order_pay_time=2131689980;
        public static final int ll_refund=2131690320;
        public static final int ll_payed=2131690327;
        public static final int ll_station_list=2131690760;
        public static final int ll_to_pay=2131690324;
        public static final int ll_ticket_notice=2131690323;
        public static final int llt_reason=2131691069;
        /**
         * ll_reason_one to ll_reason_five run from 2131690558 to 2131690566 in steps of 2. Nothing
         * here fixes that spacing, so refer to each reason by its own constant rather than by
         * adding an offset to ll_reason_one.
         */
        public static final int ll_reason_one=2131690558;
        public static final int ll_reason_two=2131690560;
        public static final int ll_reason_three=2131690562;
        public static final int ll_reason_four=2131690564;
        public static final int ll_reason_five=2131690566;
        public static final int lly_paySuccess=2131691113;
        public static final int ll_second=2131690578;
        public static final int ll_step_one=2131690343;
        public static final int ll_step_three=2131690351;
        /**
         * ll_step_no1 to ll_step_no3 are 2131691596, 2131691598 and 2131691600, but ll_step_no4 is
         * 2131691603, a gap of 3. The series does not follow one fixed step.
         */
        public static final int ll_step_no1=2131691596;
        public static final int ll_step_no2=2131691598;
        public static final int ll_step_no3=2131691600;
        public static final int ll_voucher_choose=2131690405;
        public static final int ll_ticketcard_info=2131690860;
        public static final int person_num=2131691071;
        public static final int ll_ticket_num=2131690008;
        public static final int ll_show_ticket_ok=2131690106;
        public static final int lly_start_time=2131690462;
        public static final int ll_stations=2131689600;
        public static final int ll_open_line_split=2131689912;
        public static final int ll_unopen=2131690662;
        public static final int memory=2131690380;
        public static final int lly_hot_city=2131690715;
        public static final int ll_recommend_line=2131690158;
        public static final int ll_more_content=2131690159;
        public static final int ll_more_driver=2131689741;
        public static final int ll_myorder=2131690653;
        public static final int ll_mywallet=2131690655;
        public static final int ll_need_roadfee=2131691413;
        /**
         * The name is spelled ll_need_titcket and must be used exactly so. ll_titcket_start
         * further down uses the same spelling.
         */
        public static final int ll_need_titcket=2131691416;
        public static final int ll_new_custom=2131690146;
        public static final int ll_no_date_line=2131690779;
        public static final int ll_no_qrcode=2131689889;
        public static final int ll_no_record=2131691040;
        public static final int ll_no_result=2131689972;
        public static final int ll_no_result_info=2131689883;
        public static final int ll_no_search_result_but_transit=2131689915;
        public static final int ll_no_search_result_to_apply=2131689909;
        public static final int ll_no_search_result_to_organize=2131689921;
        public static final int ll_no_subway=2131690177;
        public static final int ll_none_able_voucher=2131689965;
        /**
         * ll_nonet (2131689784), llyt_nonet (2131689580) and llyt_no_net (2131690979) are three
         * separate values despite their similar names.
         */
        public static final int ll_nonet=2131689784;
        public static final int ll_notice=2131691522;
        public static final int ll_notice_close=2131690095;
        public static final int ll_notice_info=2131690506;
        public static final int ll_official_remark=2131689702;
        public static final int ll_old_custom=2131689699;
        public static final int ll_online=2131690672;
        public static final int ll_order=2131690673;
        public static final int ll_order_date=2131691614;
        public static final int ll_other=2131691493;
        /**
         * The passby constants are declared in the order one, three, two, but their values run one
         * = 2131690431, two = 2131690432, three = 2131690433.
         */
        public static final int ll_passby_one=2131690431;
        public static final int ll_passby_three=2131690433;
        public static final int ll_passby_two=2131690432;
        public static final int ll_pop_content=2131690999;
        public static final int ll_pop_lead=2131690697;
        public static final int ll_pop_top=2131691000;
        public static final int ll_pop_window_close=2131690993;
        public static final int ll_price=2131691056;
        public static final int ll_price_layout=2131690439;
        public static final int ll_pro_desc=2131689856;
        public static final int ll_product_tag=2131690485;
        public static final int ll_prompt_content=2131690497;
        /**
         * ll_protocal_info (2131691159) and ll_protocol_info (2131691503) are separate constants
         * with different values. Correcting the spelling of one would collide with the other name.
         */
        public static final int ll_protocal_info=2131691159;
        public static final int ll_protocol=2131690056;
        public static final int ll_protocol_info=2131691503;
        public static final int ll_protocol_layout=2131690412;
        public static final int ll_public_tranfic_split=2131689917;
        public static final int ll_question=2131689797;
        public static final int ll_recommend=2131690645;
        public static final int ll_recommend_content=2131690156;
        public static final int ll_redeem=2131690678;
        public static final int ll_remark=2131690450;
        public static final int ll_return_date=2131690437;
        public static final int ll_return_time=2131690043;
        public static final int ll_reversal=2131689685;
        public static final int ll_right_btn_name=2131690141;
        public static final int ll_road=2131690336;
        public static final int ll_save=2131691514;
        public static final int ll_setting=2131690665;
        public static final int ll_share=2131690659;
        public static final int ll_show_error=2131691504;
        public static final int ll_single_choose=2131690070;
        public static final int ll_single_content=2131690072;
        public static final int ll_single_driver=2131689737;
        public static final int ll_single_item=2131690067;
        public static final int ll_sliding_drawer=2131690100;
        public static final int ll_split_line=2131689836;
        public static final int ll_stations_line=2131689832;
        public static final int ll_step_no4=2131691603;
        public static final int ll_step_two=2131690338;
        public static final int ll_subway=2131690839;
        public static final int ll_supplier_info=2131690721;
        public static final int ll_switch=2131691521;
        public static final int ll_test=2131690668;
        public static final int ll_test_web=2131690669;
        public static final int ll_ticket=2131690840;
        public static final int ll_ticket_card=2131690075;
        public static final int ll_ticket_card_content=2131690080;
        public static final int ll_ticket_card_item=2131690076;
        public static final int ll_time_navi=2131691422;
        public static final int ll_titcket_start=2131690448;
        public static final int ll_title=2131691520;
        public static final int ll_title_cancel=2131691515;
        public static final int ll_top_advert=2131690371;
        public static final int ll_top_info=2131690649;
        public static final int ll_total_price=2131690013;
        public static final int ll_transfer_first=2131690174;
        public static final int ll_transit_info=2131690867;
        public static final int ll_unopen_line_split=2131689913;
        public static final int ll_up_down_station=2131690128;
        public static final int ll_up_station=2131690129;
        public static final int ll_vision=2131690052;
        public static final int ll_vouchers_layout=2131690400;
        public static final int ll_walk_first=2131690171;
        public static final int ll_window_change_bus=2131690452;
        public static final int ll_withdraw=2131691039;
        public static final int ll_zs=2131691410;
        public static final int lly_area=2131691428;
        public static final int lly_boom=2131690421;
        public static final int lly_bus_backtime=2131691151;
        public static final int lly_countdown_time=2131690455;
        public static final int lly_cur_city=2131689786;
        public static final int lly_custom=2131689833;
        public static final int lly_end_place=2131691434;
        public static final int lly_favorable=2131690731;
        public static final int lly_history_city=2131690713;
        public static final int lly_login=2131690538;
        public static final int lly_no_ticket=2131690670;
        public static final int lly_notes=2131690479;
        public static final int lly_pay_by_rest=2131690737;
        public static final int lly_payment=2131690736;
        public static final int lly_phone_number=2131691567;
        public static final int lly_price=2131690487;
        public static final int lly_product_description=2131690483;
        /**
         * The share rows are not numbered in name order. lly_share_wx_friend = 2131691123,
         * lly_share_qq = 2131691124, lly_share_wx_moments = 2131691125 and lly_share_qq_zone =
         * 2131691129.
         */
        public static final int lly_share_qq=2131691124;
        public static final int lly_share_qq_zone=2131691129;
        public static final int lly_share_wx_friend=2131691123;
        public static final int lly_share_wx_moments=2131691125;
        public static final int lly_start_place=2131691432;
        public static final int lly_time_period=2131691436;
        public static final int lly_title=2131690187;
        public static final int lly_travel_date=2131691561;
        public static final int lly_voucher=2131691148;
        public static final int lly_weixin_pay=2131689997;
        public static final int lly_zfb_pay=2131690740;
        public static final int llyt=2131690954;
        public static final int llyt1=2131689577;
        public static final int llyt_available_ticket=2131690700;
        public static final int llyt_back=2131690726;
        public static final int llyt_bottom=2131690417;
        public static final int llyt_bottom_one=2131690298;
        public static final int llyt_bottom_pay=2131690296;
        public static final int llyt_bottom_two=2131690300;
        public static final int llyt_btn=2131690515;
        public static final int llyt_cancel_time=2131690481;
        public static final int llyt_car_code=2131689660;
        public static final int llyt_car_num=2131690916;
        public static final int llyt_card_btn=2131691185;
        public static final int llyt_child_rule=2131689642;
        public static final int llyt_choose_voucher=2131689853;
        public static final int llyt_contacts=2131689777;
        public static final int llyt_contain_radius=2131690513;
        public static final int llyt_container=2131689582;
        public static final int llyt_coupon_detail=2131691022;
        public static final int llyt_edit=2131691538;
        public static final int llyt_first_container=2131689696;
        public static final int llyt_first_station=2131690932;
        public static final int llyt_history=2131690629;
        public static final int llyt_kind_tips=2131690464;
        public static final int llyt_left_time=2131690428;
        public static final int llyt_line_info=2131689656;
        public static final int llyt_line_stations=2131690930;
        public static final int llyt_login=2131690984;
        public static final int llyt_mapbottom=2131690091;
        public static final int llyt_no_net=2131690979;
        public static final int llyt_no_qrcode=2131689771;
        public static final int llyt_nonet=2131689580;
        public static final int llyt_noopen_result=2131689924;
        public static final int llyt_now_city=2131690712;
        public static final int llyt_open_result=2131689928;
        public static final int llyt_order_result=2131689646;
        public static final int llyt_parent=2131689655;
        public static final int llyt_prompt=2131690704;
        public static final int llyt_replace_container=2131690696;
        public static final int llyt_rule=2131689643;
        public static final int llyt_share_icon=2131691131;
        public static final int llyt_station_detail=2131690377;
        public static final int llyt_station_time=2131690934;
        public static final int llyt_status=2131690427;
        public static final int llyt_ticket_card_code=2131690699;
        public static final int llyt_ticket_card_code2=2131690703;
        public static final int llyt_ticket_num=2131690601;
        public static final int llyt_time=2131691028;
        public static final int llyt_title=2131690140;
        public static final int llyt_title_layout=2131689649;
        public static final int llyt_type=2131691481;
        public static final int llyt_weekend=2131689873;
        public static final int llyt_where_bus=2131690701;
        public static final int llyt_wv_activity=2131689650;
        public static final int load_more_footer=2131690982;
        public static final int load_more_progressBar=2131690983;
        public static final int loading_layout=2131691780;
        public static final int login=2131690989;
        public static final int login_account_edit_clear=2131690614;
        public static final int login_key=2131691595;
        public static final int login_text=2131691387;
        public static final int login_user=2131690613;
        public static final int look_around=2131690990;
        public static final int lr_appley_line=2131689920;
        public static final int lr_step_one_next=2131690349;
        public static final int lv_acti_list=2131689957;
        public static final int lv_addr=2131689596;
        public static final int lv_addr_search=2131689597;
        public static final int lv_addr_search_his=2131691003;
        public static final int lv_address=2131690019;
        public static final int lv_airport_time=2131690378;
        public static final int lv_back_ticket=2131690725;
        public static final int lv_bueline_station_lines=2131690750;
        public static final int lv_bus_line_point_num=2131690751;
        public static final int lv_car_type_list=2131689749;
        public static final int lv_card_list=2131690316;
        public static final int lv_change_bus_detail=2131690454;
        public static final int lv_choose_car_type=2131691117;
        public static final int lv_city=2131689788;
        public static final int lv_condition_choose=2131691431;
        public static final int lv_custom_info=2131689837;
        public static final int lv_custom_line=2131689958;
        public static final int lv_driver_info_list=2131689740;
        public static final int lv_feedback_list=2131689810;
        public static final int lv_general_contact=2131689815;
        public static final int lv_go_ticket=2131691145;
        public static final int lv_line_result=2131689691;
        public static final int lv_lines=2131690144;
        public static final int lv_list_choose=2131691051;
        public static final int lv_message_list=2131689956;
        public static final int lv_open_result=2131689908;
        public static final int lv_order_list=2131690671;
        public static final int lv_order_price_info=2131690440;
        public static final int lv_pass_station=2131689984;
        public static final int lv_passenger=2131690472;
        public static final int lv_point_result=2131689695;
        public static final int lv_public_tranfic_result_bus=2131689918;
        public static final int lv_public_tranfic_result_first=2131689919;
        public static final int lv_red_packet=2131691118;
        public static final int lv_search_history=2131690630;
        public static final int lv_search_result=2131689930;
        public static final int lv_searchcity_lines=2131691427;
        public static final int lv_similar_lines=2131691176;
        public static final int lv_station=2131690936;
        public static final int lv_station_detail=2131691464;
        public static final int lv_station_lines=2131689684;
        public static final int lv_station_result=2131689693;
        public static final int lv_subway_station_lines=2131690837;
        public static final int lv_ticket_card=2131690007;
        /**
         * The name is spelled lv_tickt_info and must be used as written.
         */
        public static final int lv_tickt_info=2131689882;
        public static final int lv_unopen_line=2131689931;
        public static final int lv_unopen_result=2131689914;
        public static final int lv_voucher=2131691162;
        public static final int lv_work_home_lines=2131690992;
        public static final int ly_navigation=2131691043;
        public static final int ly_order_item=2131691475;
        public static final int ly_ordertype=2131691044;
        public static final int ly_payornot=2131691047;
        public static final int mail_view_content_layout=2131691764;
        public static final int mapView=2131690103;
        public static final int map_enter=2131689603;
        public static final int mapaddress=2131690829;
        public static final int mapname=2131690828;
        public static final int margin=2131689574;
        public static final int mask=2131691374;
        public static final int memberItem=2131691345;
        public static final int menu_frame=2131691008;
        public static final int messageActivityBottomLayout=2131691663;
        public static final int messageActivityLayout=2131691677;
        public static final int messageListView=2131691681;
        public static final int message_activity_background=2131691680;
        public static final int message_activity_list_view_container=2131691679;
        public static final int message_fragment_container=2131691659;
        public static final int message_item_alert=2131691700;
        public static final int message_item_audio_container=2131691702;
        public static final int message_item_audio_duration=2131691704;
        public static final int message_item_audio_playing_animation=2131691703;
        public static final int message_item_audio_unread_indicator=2131691705;
        public static final int message_item_body=2131691699;
        public static final int message_item_content=2131691701;
        public static final int message_item_description=2131691728;
        public static final int message_item_evaluation=2131691717;
        public static final int message_item_file_icon_image=2131691721;
        public static final int message_item_file_name_label=2131691719;
        public static final int message_item_file_status_label=2131691720;
        public static final int message_item_image=2131691726;
        public static final int message_item_layout=2131691725;
        public static final int message_item_nickname=2131691696;
        public static final int message_item_note=2131691729;
        public static final int message_item_notification_label=2131691716;
        public static final int message_item_portrait_left=2131691697;
        public static final int message_item_portrait_right=2131691698;
        public static final int message_item_progress=2131691656;
        public static final int message_item_thumb_cover=2131691724;
        public static final int message_item_thumb_progress_cover=2131691730;
        public static final int message_item_thumb_progress_text=2131691731;
        public static final int message_item_thumb_thumbnail=2131691723;
        public static final int message_item_time=2131691695;
        public static final int message_item_title=2131691727;
        public static final int message_item_unsupport_container=2131691732;
        public static final int message_item_unsupport_desc=2131691735;
        public static final int message_item_unsupport_image=2131691733;
        public static final int message_item_unsupport_title=2131691734;
        public static final int message_tips_label=2131691678;
        public static final int middle_stations=2131691064;
        public static final int middle_stations_layout=2131691065;
        public static final int middle_stations_text=2131691066;
        public static final int min=2131691110;
        public static final int mobile_number=2131690391;
        public static final int month=2131691107;
        public static final int mrl_appley_line=2131689899;
        public static final int mrl_buy_ticket=2131690097;
        public static final int mrl_serach=2131690638;
        public static final int my_suggest_lines=2131691036;
        public static final int my_vote_lines=2131691034;
        public static final int my_vouchers_list=2131689579;
        public static final int mymapListView=2131690024;
        public static final int name=2131691307;
        public static final int new_confirm_key=2131690386;
        public static final int new_key=2131690384;
        public static final int new_message_tip_head_image_view=2131691737;
        public static final int new_message_tip_layout=2131691736;
        public static final int new_message_tip_text_view=2131691738;
        public static final int new_psw=2131690017;
        public static final int new_psw_confirm=2131690018;
        public static final int new_psw_confirm_edit_clear=2131690387;
        public static final int new_psw_edit_clear=2131690385;
        public static final int next=2131689617;
        public static final int next_four=2131689614;
        public static final int next_one=2131689609;
        public static final int next_two=2131689636;
        public static final int nim_message_bottom_container=2131691664;
        public static final int nim_message_item_text_body=2131691706;
        /**
         * no_order (2131691015), no_order_2 (2131691050) and lly_no_order (2131689961) are three
         * distinct values.
         */
        public static final int no_order=2131691015;
        public static final int no_order_2=2131691050;
        public static final int no_suggest_lines=2131691035;
        public static final int no_vote_lines=2131691033;
        public static final int none=2131689562;
        public static final int number=2131691370;
        public static final int number_applied=2131691059;
        public static final int old_key=2131690381;
        public static final int old_price=2131690422;
        public static final int old_psw=2131690382;
        public static final int old_psw_edit_clear=2131690383;
        public static final int oldphone_layout=2131690389;
        /**
         * options1 to options3 are 2131691103 to 2131691105, directly following optionspicker at
         * 2131691102.
         */
        public static final int options1=2131691103;
        public static final int options2=2131691104;
        public static final int options3=2131691105;
        public static final int optionspicker=2131691102;
        /**
         * The three order list constants are declared canceled, expired, unexpired, while their
         * values run unexpired = 2131691016, expired = 2131691017, canceled = 2131691018.
         */
        public static final int order_canceled_listview=2131691018;
        public static final int order_expired_listview=2131691017;
        public static final int order_id=2131691081;
        public static final int order_listview=2131691067;
        public static final int order_number=2131691078;
        public static final int order_review=2131691095;
        public static final int order_time=2131691082;
        public static final int order_type_icon=2131691476;
        public static final int order_unexpired_listview=2131691016;
        public static final int orders_sub=2131690451;
        /**
         * origin_check, original_price and orin_price have similar names but unrelated values
         * (2131691357, 2131691054, 2131691441).
         */
        public static final int origin_check=2131691357;
        public static final int original_price=2131691054;
        public static final int orin_price=2131691441;
        public static final int outmost_container=2131690886;
        public static final int password_confirm=2131691393;
        public static final int pay_method=2131689648;
        public static final int pb_download=2131691627;
        public static final int pic_camera=2131691372;
        public static final int pic_type=2131691364;
        public static final int picker_album_fragment=2131691742;
        public static final int picker_bottombar=2131691739;
        public static final int picker_bottombar_preview=2131691740;
        public static final int picker_bottombar_select=2131691741;
        public static final int picker_image_folder_listView=2131691747;
        public static final int picker_image_folder_loading=2131691744;
        public static final int picker_image_folder_loading_empty=2131691746;
        public static final int picker_image_folder_loading_tips=2131691745;
        public static final int picker_image_preview_operator_bar=2131691750;
        public static final int picker_image_preview_orignal_image=2131691751;
        public static final int picker_image_preview_orignal_image_tip=2131691752;
        public static final int picker_image_preview_photos_select=2131691621;
        public static final int picker_image_preview_root=2131691748;
        public static final int picker_image_preview_send=2131691754;
        public static final int picker_image_preview_viewpager=2131691749;
        public static final int picker_images_gridview=2131691755;
        public static final int picker_photo_grid_item_img=2131691756;
        public static final int picker_photo_grid_item_select=2131691758;
        public static final int picker_photo_grid_item_select_hotpot=2131691757;
        public static final int picker_photofolder_cover=2131691759;
        public static final int picker_photofolder_info=2131691760;
        public static final int picker_photofolder_num=2131691761;
        public static final int picker_photos_fragment=2131691743;
        public static final int play_audio_mode_tips_bar=2131691692;
        public static final int play_audio_mode_tips_indicator=2131691693;
        public static final int play_audio_mode_tips_label=2131691694;
        public static final int popup_dialog_button_cancel=2131691258;
        public static final int popup_dialog_button_ok=2131691259;
        public static final int popup_dialog_message=2131691256;
        public static final int popup_dialog_prompt_button=2131691257;
        public static final int popup_dialog_title=2131691254;
        public static final int portrait=2131691306;
        public static final int preview=2131691367;
        public static final int preview_text=2131691368;
        public static final int price=2131691053;
        /**
         * price, price_before, price_monthly and price_tag each hold a separate value. old_price
         * and original_price above are also separate from all of these.
         */
        public static final int price_before=2131691615;
        public static final int price_monthly=2131690921;
        public static final int price_tag=2131691440;
        public static final int progress_bar=2131691190;
        /**
         * psw_layout (2131691537) and pswlayout (2131690548) differ only by the underscore and
         * hold different values.
         */
        public static final int psw_layout=2131691537;
        public static final int pswlayout=2131690548;
    }
}
