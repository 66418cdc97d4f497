package com.weldelia.dodobusapk;

/**
 * Holds resource ids as plain int constants. The class is final, so no subclass can shadow or add
 * to these ids. Every value must equal the id the packaged resource table gives the same name. A
 * wrong number compiles cleanly and only fails at run time, when the lookup finds another resource
 * or none.
 */
public final class ResourceIds {

	/**
	 * Each field is a static final int set from a literal, so it is a compile-time constant. The
	 * compiler copies the number into every class that reads it. A caller built against an older
	 * value keeps that old number until it is recompiled too. Because they are constants, the
	 * fields can also serve as case labels in a switch. Turning any of them into a computed value
	 * would break such labels.
	 */
	public static final class Drawable2 {

		/**
		 * These eight run from 2130838823 to 2130838830. That is above every other value in this
		 * class, although their names sort first. Value order does not follow name order, so never
		 * derive an id from a neighbouring field. Always read the field itself.
		 */
		public static final int textColor_1=2130838823;
		public static final int textColor_2=2130838824;
		public static final int textColor_3=2130838825;
		public static final int textMoneyColor_1=2130838826;
		public static final int textOrderColor_1=2130838827;
		public static final int textTimeColor_1=2130838828;
		public static final int textView_normal_bg=2130838829;
		public static final int textView_pressed_bg=2130838830;
		/**
		 * From this line on, values rise by exactly one per line: 2130838396 up to 2130838780,
		 * which is 385 entries. Inserting a field here with a hand-picked number would reuse a
		 * value some other name already holds. Two names would then resolve to one resource, so
		 * new entries must take the id the resource table assigns.
		 */
		public static final int textview_bg_on=2130838396;
		public static final int ticket_after=2130838397;
		public static final int ticket_before=2130838398;
		public static final int ticket_bg_top=2130838399;
		public static final int ticket_button_before=2130838400;
		public static final int ticket_button_not=2130838401;
		public static final int ticket_button_press=2130838402;
		public static final int ticket_buy_ok=2130838403;
		public static final int ticket_buy_ok_bottom=2130838404;
		public static final int ticket_buy_ok_check=2130838405;
		public static final int ticket_buy_ok_conncet=2130838406;
		public static final int ticket_buy_ok_connct_line=2130838407;
		public static final int ticket_buy_ok_hand=2130838408;
		public static final int ticket_buy_ok_join=2130838409;
		public static final int ticket_buy_ok_time=2130838410;
		public static final int ticket_card_month=2130838411;
		public static final int ticket_card_one=2130838412;
		public static final int ticket_card_show_error=2130838413;
		public static final int ticket_center=2130838414;
		public static final int ticket_check_hongbao=2130838415;
		public static final int ticket_check_lead=2130838416;
		public static final int ticket_check_ok=2130838417;
		public static final int ticket_check_ok_where_bus=2130838418;
		public static final int ticket_check_star1=2130838419;
		public static final int ticket_check_star2=2130838420;
		public static final int ticket_default=2130838421;
		public static final int ticket_indicator_large=2130838422;
		public static final int ticket_indicator_small=2130838423;
		public static final int ticket_info=2130838424;
		public static final int ticket_ng=2130838425;
		public static final int ticket_ok=2130838426;
		public static final int ticket_plus=2130838427;
		public static final int ticket_press_plus=2130838428;
		public static final int ticket_press_subtract=2130838429;
		public static final int ticket_red=2130838430;
		public static final int ticket_single=2130838431;
		public static final int ticket_subtract=2130838432;
		public static final int ticket_top_bg=2130838433;
		public static final int ticket_white=2130838434;
		/**
		 * The names in this class are only identifiers. Nothing here ties a name to an image
		 * except the number. Renaming a field keeps the resource it points to but breaks every
		 * caller that uses the old name.
		 */
		public static final int time=2130838435;
		public static final int time_info_im=2130838436;
		public static final int tips_station_bg=2130838437;
		public static final int tours_around=2130838438;
		public static final int touxiang_pic_default=2130838439;
		public static final int trunk=2130838440;
		public static final int turn_to_bg=2130838441;
		/**
		 * The u-prefixed fields form one unbroken block, 2130838442 through 2130838571, which is
		 * 130 entries. Their names are kept exactly as spelled. Any code that picks one of these
		 * fields by building its name would stop finding an entry that is renamed or dropped.
		 */
		public static final int u1f004=2130838442;
		public static final int u1f30f=2130838443;
		public static final int u1f319=2130838444;
		public static final int u1f332=2130838445;
		public static final int u1f339=2130838446;
		public static final int u1f33b=2130838447;
		public static final int u1f349=2130838448;
		public static final int u1f356=2130838449;
		public static final int u1f35a=2130838450;
		public static final int u1f366=2130838451;
		public static final int u1f36b=2130838452;
		public static final int u1f377=2130838453;
		public static final int u1f37b=2130838454;
		public static final int u1f381=2130838455;
		public static final int u1f382=2130838456;
		public static final int u1f384=2130838457;
		public static final int u1f389=2130838458;
		public static final int u1f393=2130838459;
		public static final int u1f3a4=2130838460;
		public static final int u1f3b2=2130838461;
		public static final int u1f3b5=2130838462;
		public static final int u1f3c0=2130838463;
		public static final int u1f3c2=2130838464;
		public static final int u1f3e1=2130838465;
		public static final int u1f434=2130838466;
		public static final int u1f436=2130838467;
		public static final int u1f437=2130838468;
		public static final int u1f44a=2130838469;
		public static final int u1f44c=2130838470;
		public static final int u1f44d=2130838471;
		public static final int u1f44e=2130838472;
		public static final int u1f44f=2130838473;
		public static final int u1f451=2130838474;
		public static final int u1f46a=2130838475;
		public static final int u1f46b=2130838476;
		public static final int u1f47b=2130838477;
		public static final int u1f47c=2130838478;
		public static final int u1f47d=2130838479;
		public static final int u1f47f=2130838480;
		public static final int u1f484=2130838481;
		public static final int u1f48a=2130838482;
		public static final int u1f48b=2130838483;
		public static final int u1f48d=2130838484;
		public static final int u1f494=2130838485;
		public static final int u1f4a1=2130838486;
		public static final int u1f4a2=2130838487;
		public static final int u1f4a3=2130838488;
		public static final int u1f4a4=2130838489;
		public static final int u1f4a9=2130838490;
		public static final int u1f4aa=2130838491;
		public static final int u1f4b0=2130838492;
		public static final int u1f4da=2130838493;
		public static final int u1f4de=2130838494;
		public static final int u1f4e2=2130838495;
		public static final int u1f525=2130838496;
		public static final int u1f52b=2130838497;
		public static final int u1f556=2130838498;
		public static final int u1f600=2130838499;
		public static final int u1f601=2130838500;
		public static final int u1f602=2130838501;
		public static final int u1f603=2130838502;
		public static final int u1f605=2130838503;
		public static final int u1f606=2130838504;
		public static final int u1f607=2130838505;
		public static final int u1f608=2130838506;
		public static final int u1f609=2130838507;
		public static final int u1f60a=2130838508;
		public static final int u1f60b=2130838509;
		public static final int u1f60c=2130838510;
		public static final int u1f60d=2130838511;
		public static final int u1f60e=2130838512;
		public static final int u1f60f=2130838513;
		public static final int u1f611=2130838514;
		public static final int u1f612=2130838515;
		public static final int u1f613=2130838516;
		public static final int u1f614=2130838517;
		public static final int u1f615=2130838518;
		public static final int u1f616=2130838519;
		public static final int u1f618=2130838520;
		public static final int u1f61a=2130838521;
		public static final int u1f61c=2130838522;
		public static final int u1f61d=2130838523;
		public static final int u1f61e=2130838524;
		public static final int u1f61f=2130838525;
		public static final int u1f621=2130838526;
		public static final int u1f622=2130838527;
		public static final int u1f623=2130838528;
		public static final int u1f624=2130838529;
		public static final int u1f628=2130838530;
		public static final int u1f629=2130838531;
		public static final int u1f62a=2130838532;
		public static final int u1f62b=2130838533;
		public static final int u1f62c=2130838534;
		public static final int u1f62d=2130838535;
		public static final int u1f62e=2130838536;
		public static final int u1f62f=2130838537;
		public static final int u1f630=2130838538;
		public static final int u1f631=2130838539;
		public static final int u1f632=2130838540;
		public static final int u1f633=2130838541;
		public static final int u1f634=2130838542;
		public static final int u1f635=2130838543;
		public static final int u1f636=2130838544;
		public static final int u1f637=2130838545;
		public static final int u1f648=2130838546;
		public static final int u1f649=2130838547;
		public static final int u1f64a=2130838548;
		public static final int u1f64f=2130838549;
		public static final int u1f680=2130838550;
		public static final int u1f6ab=2130838551;
		public static final int u1f6b2=2130838552;
		public static final int u1f6bf=2130838553;
		public static final int u23f0=2130838554;
		public static final int u23f3=2130838555;
		public static final int u2600=2130838556;
		public static final int u2601=2130838557;
		public static final int u2614=2130838558;
		public static final int u2615=2130838559;
		public static final int u261d=2130838560;
		public static final int u263a=2130838561;
		public static final int u26a1=2130838562;
		public static final int u26bd=2130838563;
		public static final int u26c4=2130838564;
		public static final int u26c5=2130838565;
		public static final int u270a=2130838566;
		public static final int u270b=2130838567;
		public static final int u270c=2130838568;
		public static final int u270f=2130838569;
		public static final int u2744=2130838570;
		public static final int u2b50=2130838571;
		/**
		 * This entry sits between the u-prefixed block and the umeng_ block. Its value is
		 * 2130838572, one past the last u-prefixed id, so it shares the same run.
		 */
		public static final int u_code_bg=2130838572;
		/**
		 * The umeng_ entries fill 2130838573 through 2130838596, which is 24 consecutive values.
		 * Like the rest, they are fixed numbers and are not looked up when the class loads.
		 */
		public static final int umeng_common_gradient_green=2130838573;
		public static final int umeng_common_gradient_orange=2130838574;
		public static final int umeng_common_gradient_red=2130838575;
		public static final int umeng_update_btn_check_off_focused_holo_light=2130838576;
		public static final int umeng_update_btn_check_off_holo_light=2130838577;
		public static final int umeng_update_btn_check_off_pressed_holo_light=2130838578;
		public static final int umeng_update_btn_check_on_focused_holo_light=2130838579;
		public static final int umeng_update_btn_check_on_holo_light=2130838580;
		public static final int umeng_update_btn_check_on_pressed_holo_light=2130838581;
		public static final int umeng_update_button_cancel_bg_focused=2130838582;
		public static final int umeng_update_button_cancel_bg_normal=2130838583;
		/**
		 * Several names here end in _selector, alongside sibling names for single states such as
		 * _focused, _normal and _tap. Each state has its own distinct id. Swapping a state id for
		 * the selector id, or the other way round, still compiles, because all are plain ints.
		 */
		public static final int umeng_update_button_cancel_bg_selector=2130838584;
		public static final int umeng_update_button_cancel_bg_tap=2130838585;
		public static final int umeng_update_button_check_selector=2130838586;
		public static final int umeng_update_button_close_bg_selector=2130838587;
		public static final int umeng_update_button_ok_bg_focused=2130838588;
		public static final int umeng_update_button_ok_bg_normal=2130838589;
		public static final int umeng_update_button_ok_bg_selector=2130838590;
		public static final int umeng_update_button_ok_bg_tap=2130838591;
		public static final int umeng_update_close_bg_normal=2130838592;
		public static final int umeng_update_close_bg_tap=2130838593;
		public static final int umeng_update_dialog_bg=2130838594;
		public static final int umeng_update_title_bg=2130838595;
		public static final int umeng_update_wifi_disable=2130838596;
		public static final int unable_check_ticket=2130838597;
		public static final int unfold=2130838598;
		public static final int unopen_line_bg=2130838599;
		public static final int up_point=2130838600;
		public static final int up_station_point=2130838601;
		public static final int up_ticket=2130838602;
		public static final int user_down=2130838603;
		public static final int user_up=2130838604;
		public static final int viewpager_del=2130838605;
		public static final int voucher_add=2130838606;
		public static final int voucher_enable=2130838607;
		public static final int voucher_hema=2130838608;
		public static final int voucher_out_date=2130838609;
		public static final int voucher_unenable=2130838610;
		public static final int voucher_used=2130838611;
		public static final int waiting=2130838612;
		public static final int walk=2130838613;
		public static final int water_arrow=2130838614;
		public static final int water_bottle=2130838615;
		public static final int weixin_friends_press=2130838616;
		public static final int weixin_pay=2130838617;
		public static final int weixin_press=2130838618;
		public static final int welcome_1=2130838619;
		public static final int welcome_2=2130838620;
		public static final int welcome_3=2130838621;
		public static final int welcome_4=2130838622;
		public static final int welcome_5=2130838623;
		public static final int welcome_6=2130838624;
		public static final int welcome_7=2130838625;
		public static final int welcome_8=2130838626;
		public static final int welcome_9=2130838627;
		public static final int welcome_splash=2130838628;
		public static final int wh_choose_gray=2130838629;
		public static final int wh_choose_red=2130838630;
		public static final int wh_down_point=2130838631;
		public static final int wh_not_open=2130838632;
		public static final int wh_up_point=2130838633;
		public static final int where_bus=2130838634;
		public static final int where_bus_driver=2130838635;
		public static final int where_bus_end=2130838636;
		public static final int where_bus_start=2130838637;
		public static final int where_bus_vertical_line=2130838638;
		public static final int white_log=2130838639;
		public static final int white_radius=2130838640;
		public static final int winxin=2130838641;
		public static final int winxin_press=2130838642;
		public static final int withdraw_carsh_alipay_pic=2130838643;
		public static final int withdraw_carsh_choosed=2130838644;
		public static final int withdraw_carsh_people=2130838645;
		public static final int withdraw_carsh_unchoosed=2130838646;
		/**
		 * The ysf_ entries start here at 2130838647 and run to 2130838780, which is 134
		 * consecutive values. The last ysf_ field is also the highest value in the contiguous run
		 * that began at textview_bg_on.
		 */
		public static final int ysf_action_bar_button_selector=2130838647;
		public static final int ysf_action_bar_icon_transparent=2130838648;
		/**
		 * The numbered names such as _1 to _6 map to consecutive ids, 2130838649 to 2130838654. A
		 * caller that steps through them by adding to the first id would depend on that adjacency
		 * holding. Naming each field keeps working even if the numbers change.
		 */
		public static final int ysf_amplitude_1=2130838649;
		public static final int ysf_amplitude_2=2130838650;
		public static final int ysf_amplitude_3=2130838651;
		public static final int ysf_amplitude_4=2130838652;
		public static final int ysf_amplitude_5=2130838653;
		public static final int ysf_amplitude_6=2130838654;
		public static final int ysf_amplitude_list=2130838655;
		/**
		 * The _left and _right groups each have a list entry followed by three numbered frames.
		 * The frames are ordered by id: left 2130838657 to 2130838659, right 2130838661 to
		 * 2130838663.
		 */
		public static final int ysf_audio_animation_list_left=2130838656;
		public static final int ysf_audio_animation_list_left_1=2130838657;
		public static final int ysf_audio_animation_list_left_2=2130838658;
		public static final int ysf_audio_animation_list_left_3=2130838659;
		public static final int ysf_audio_animation_list_right=2130838660;
		public static final int ysf_audio_animation_list_right_1=2130838661;
		public static final int ysf_audio_animation_list_right_2=2130838662;
		public static final int ysf_audio_animation_list_right_3=2130838663;
		public static final int ysf_audio_cancel_record_red_bg=2130838664;
		public static final int ysf_audio_record_end=2130838665;
		public static final int ysf_border_button_background=2130838666;
		public static final int ysf_btn_blue_bg_selector=2130838667;
		public static final int ysf_circle_shape_bg=2130838668;
		public static final int ysf_common_btn_text_color_selector=2130838669;
		public static final int ysf_common_dialog_unicorn_bg=2130838670;
		public static final int ysf_common_dialog_unicorn_btn_left_bg_selector=2130838671;
		public static final int ysf_common_dialog_unicorn_btn_right_bg_selector=2130838672;
		public static final int ysf_common_dialog_unicorn_single_btn_bg_selector=2130838673;
		public static final int ysf_def_avatar_staff=2130838674;
		public static final int ysf_def_avatar_user=2130838675;
		public static final int ysf_default_shop_logo_dark=2130838676;
		public static final int ysf_default_shop_logo_light=2130838677;
		public static final int ysf_emoji_ck_bg=2130838678;
		public static final int ysf_emoji_del=2130838679;
		public static final int ysf_emoji_icon=2130838680;
		public static final int ysf_emoji_icon_inactive=2130838681;
		public static final int ysf_emoji_item_selector=2130838682;
		public static final int ysf_evaluation_button_bg=2130838683;
		public static final int ysf_evaluation_common=2130838684;
		public static final int ysf_evaluation_dialog_bg=2130838685;
		public static final int ysf_evaluation_dialog_btn_submit_bg_selector=2130838686;
		public static final int ysf_evaluation_dialog_close=2130838687;
		public static final int ysf_evaluation_dialog_select_text_bg=2130838688;
		public static final int ysf_evaluation_dialog_select_text_bg_selector=2130838689;
		public static final int ysf_evaluation_dissatisfied=2130838690;
		public static final int ysf_evaluation_message_item_bg=2130838691;
		public static final int ysf_evaluation_remark_border=2130838692;
		public static final int ysf_evaluation_satisfied=2130838693;
		public static final int ysf_evaluation_star_complete_dark=2130838694;
		public static final int ysf_evaluation_star_complete_light=2130838695;
		public static final int ysf_evaluation_star_disabled_dark=2130838696;
		public static final int ysf_evaluation_star_disabled_light=2130838697;
		public static final int ysf_evaluation_star_enabled_dark=2130838698;
		public static final int ysf_evaluation_star_enabled_light=2130838699;
		public static final int ysf_evaluation_star_level_list_dark=2130838700;
		public static final int ysf_evaluation_star_level_list_light=2130838701;
		public static final int ysf_evaluation_very_dissatisfied=2130838702;
		public static final int ysf_evaluation_very_satisfied=2130838703;
		public static final int ysf_file_download_progress_bar=2130838704;
		public static final int ysf_file_download_stop=2130838705;
		public static final int ysf_g_download_progress_bar=2130838706;
		public static final int ysf_g_download_progress_bar_bg=2130838707;
		public static final int ysf_g_unread_badge=2130838708;
		public static final int ysf_human_service_dark=2130838709;
		public static final int ysf_human_service_light=2130838710;
		public static final int ysf_ic_failed=2130838711;
		public static final int ysf_ic_selected=2130838712;
		public static final int ysf_image_default=2130838713;
		public static final int ysf_image_download_failed=2130838714;
		public static final int ysf_list_item_selector=2130838715;
		public static final int ysf_loading_small_white=2130838716;
		public static final int ysf_message_activity_top_tip=2130838717;
		public static final int ysf_message_button_bottom_add_selector=2130838718;
		public static final int ysf_message_button_bottom_audio_selector=2130838719;
		public static final int ysf_message_button_bottom_emoji_selector=2130838720;
		public static final int ysf_message_button_bottom_text_selector=2130838721;
		public static final int ysf_message_evaluation_background=2130838722;
		public static final int ysf_message_file_icon_doc=2130838723;
		public static final int ysf_message_file_icon_jpg=2130838724;
		public static final int ysf_message_file_icon_key=2130838725;
		public static final int ysf_message_file_icon_mp3=2130838726;
		public static final int ysf_message_file_icon_mp4=2130838727;
		public static final int ysf_message_file_icon_pdf=2130838728;
		public static final int ysf_message_file_icon_ppt=2130838729;
		public static final int ysf_message_file_icon_txt=2130838730;
		public static final int ysf_message_file_icon_unknown=2130838731;
		public static final int ysf_message_file_icon_unknown_preview=2130838732;
		public static final int ysf_message_file_icon_xls=2130838733;
		public static final int ysf_message_file_icon_zip=2130838734;
		public static final int ysf_message_image_cover_left=2130838735;
		public static final int ysf_message_image_cover_left_pressed=2130838736;
		public static final int ysf_message_image_cover_left_selector=2130838737;
		public static final int ysf_message_image_cover_right=2130838738;
		public static final int ysf_message_image_cover_right_pressed=2130838739;
		public static final int ysf_message_image_cover_right_selector=2130838740;
		public static final int ysf_message_input_edit_text=2130838741;
		public static final int ysf_message_input_edit_text_default=2130838742;
		public static final int ysf_message_input_edit_text_disabled=2130838743;
		public static final int ysf_message_input_edit_text_focused=2130838744;
		public static final int ysf_message_input_emotion=2130838745;
		public static final int ysf_message_input_emotion_pressed=2130838746;
		public static final int ysf_message_input_keyboard=2130838747;
		public static final int ysf_message_input_keyboard_pressed=2130838748;
		public static final int ysf_message_input_plus=2130838749;
		public static final int ysf_message_input_plus_pressed=2130838750;
		public static final int ysf_message_input_record_selector=2130838751;
		public static final int ysf_message_input_voice_normal=2130838752;
		public static final int ysf_message_input_voice_pressed=2130838753;
		public static final int ysf_message_item_clickable_item_bg_selector=2130838754;
		public static final int ysf_message_item_clickable_item_indicator=2130838755;
		public static final int ysf_message_item_left_no_padding_selector=2130838756;
		public static final int ysf_message_item_left_selector=2130838757;
		public static final int ysf_message_item_rich_text_left_selector=2130838758;
		public static final int ysf_message_item_rich_text_right_selector=2130838759;
		public static final int ysf_message_item_right_no_padding_selector=2130838760;
		public static final int ysf_message_item_right_selector=2130838761;
		public static final int ysf_message_item_round_bg=2130838762;
		public static final int ysf_message_left_bg=2130838763;
		public static final int ysf_message_left_bg_no_padding=2130838764;
		public static final int ysf_message_left_bg_pressed=2130838765;
		public static final int ysf_message_left_bg_pressed_no_padding=2130838766;
		public static final int ysf_message_notification_bg=2130838767;
		public static final int ysf_message_plus_photo_normal=2130838768;
		public static final int ysf_message_plus_photo_pressed=2130838769;
		public static final int ysf_message_plus_photo_selector=2130838770;
		public static final int ysf_message_rich_text_default_thumb=2130838771;
		public static final int ysf_message_rich_text_left_bg=2130838772;
		public static final int ysf_message_rich_text_left_bg_pressed=2130838773;
		public static final int ysf_message_rich_text_right_bg=2130838774;
		public static final int ysf_message_rich_text_right_bg_pressed=2130838775;
		public static final int ysf_message_right_bg=2130838776;
		public static final int ysf_message_right_bg_no_padding=2130838777;
		public static final int ysf_message_right_bg_pressed=2130838778;
		public static final int ysf_message_right_bg_pressed_no_padding=2130838779;
		/**
		 * Last entry. Its value 2130838780 is still below the eight text* ids at the top of the
		 * class. The highest value here is therefore textView_pressed_bg at 2130838830, not this
		 * field.
		 */
		public static final int ysf_message_unread_news_icon_normal=2130838780;
	}
}
