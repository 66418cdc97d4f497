package com.weldelia.dodobusapk;

// The nested Drawable2 class holds drawable resource ids.
public final class ResourceIds {

	/**
	 * Each field is a compile-time constant, so the Java compiler copies the number itself into
	 * every class that reads it. Changing a value here has no effect on already-compiled callers
	 * until they are rebuilt too. Because the fields are constants, they can also serve as switch
	 * case labels. If two fields ever held the same number, such a switch would fail to compile
	 * with a duplicate label.
	 */
	public static final class Drawable2 {
		/**
		 * Each value follows the Android resource id layout 0xPPTTEEEE. PP is the package byte, TT
		 * is the type byte and EEEE is the entry index within that type. Here 0x7f020044 splits
		 * into package 0x7f, type 0x02 and entry 0x0044, which is 68. Every field in this class
		 * shares the 0x7f02 prefix, so they differ only in their entry index. A value only
		 * identifies a drawable when it matches the resource table the app was packaged with.
		 * Editing a number here does not rename, add or move any resource.
		 */
		public static final int bg_redius_f8f8f8                 = 0x7f020044;

		/**
		 * From here on, most entries step up by one in the same order as their names. bg_register
		 * is 0x45, directly after bg_redius_f8f8f8 at 0x44. The blank lines between groups carry
		 * no meaning for the ids.
		 */
		public static final int bg_register                      = 0x7f020045;
		public static final int bg_register_bottom               = 0x7f020046;
		public static final int bg_selector_bottom_btn           = 0x7f020047;
		public static final int bg_selector_bottom_btn_blue      = 0x7f020048;

		public static final int bg_selector_btn_ghost            = 0x7f020049;
		public static final int bg_selector_btn_ghost_gray       = 0x7f02004a;
		public static final int bg_selector_btn_ghost_white      = 0x7f02004b;

		public static final int bg_selector_btn_guide            = 0x7f02004c;
		public static final int bg_selector_btn_yellow           = 0x7f02004d;
		public static final int bg_selector_result_type          = 0x7f02004e;
		public static final int bg_selector_rong_nav_btn         = 0x7f02004f;
		public static final int bg_share                         = 0x7f020050;
		public static final int bg_single_ticket                 = 0x7f020051;
		public static final int bg_single_ticket_outdate         = 0x7f020052;

		public static final int bg_subway_line_name              = 0x7f020053;

		public static final int bg_ticketcard_time               = 0x7f020054;

		public static final int bg_ticketcard_top                = 0x7f020055;
		public static final int bg_ticketcard_top_gray           = 0x7f020056;
		public static final int bg_ticketcard_top_white          = 0x7f020057;

		public static final int bg_ticketcard_whole              = 0x7f020058;
		public static final int bg_ticketcard_whole_red          = 0x7f020059;
		public static final int bg_two                           = 0x7f02005a;
		public static final int bg_unable                        = 0x7f02005b;
		public static final int bg_up_radius_gray                = 0x7f02005c;
		public static final int bg_up_radius_light_gray          = 0x7f02005d;
		public static final int bg_up_radius_red                 = 0x7f02005e;
		public static final int bg_up_radius_white               = 0x7f02005f;
		public static final int bg_wallet_no_record              = 0x7f020060;

		public static final int bg_wh_ticket_card_red            = 0x7f020061;
		public static final int bg_wh_ticket_card_white          = 0x7f020062;
		public static final int bg_wh_ticket_top                 = 0x7f020063;
		public static final int bg_where_listview                = 0x7f020064;
		public static final int bg_white_box                     = 0x7f020065;
		public static final int black_arrow                      = 0x7f020066;
		public static final int blue_arrow                       = 0x7f020067;
		public static final int blue_arrow_right                 = 0x7f020068;
		public static final int blue_location                    = 0x7f020069;
		public static final int blue_success                     = 0x7f02006a;
		/**
		 * This entry leaves the run of adjacent values. Its entry index is 0x0520, which is 1312,
		 * while its neighbours sit near 0x006a (106) and 0x006b (107). Position in this list
		 * therefore says nothing about the id, so always copy the literal rather than inferring it
		 * from nearby fields.
		 */
		public static final int bt_normal_bg                     = 0x7f020520;
		/**
		 * The run resumes at 0x6b, one after blue_success at 0x6a, as if bt_normal_bg were not in
		 * the list.
		 */
		public static final int btn_bg_verify                    = 0x7f02006b;
		public static final int btn_buy                          = 0x7f02006c;

		public static final int btn_charge_bg                    = 0x7f02006d;
		public static final int btn_charge_bg_new                = 0x7f02006e;
		public static final int btn_first_charge_bg              = 0x7f02006f;
		public static final int btn_press_bus                    = 0x7f020070;
		public static final int btn_press_condition              = 0x7f020071;
		public static final int btn_press_condition_open         = 0x7f020072;
		public static final int btn_press_location               = 0x7f020073;
		public static final int btn_yanzheng_bg                  = 0x7f020074;
		public static final int bus_end_station                  = 0x7f020075;
		public static final int bus_icon                         = 0x7f020076;
		public static final int bus_line_background              = 0x7f020077;
		public static final int bus_line_details_point_gray      = 0x7f020078;
		public static final int bus_line_details_point_red       = 0x7f020079;
		public static final int bus_line_pic                     = 0x7f02007a;
		public static final int bus_line_point                   = 0x7f02007b;
		public static final int bus_location                     = 0x7f02007c;
		public static final int bus_people                       = 0x7f02007d;
		public static final int bus_reversal                     = 0x7f02007e;
		public static final int bus_start_station                = 0x7f02007f;
		public static final int bus_subway                       = 0x7f020080;
		public static final int bus_subway_background            = 0x7f020081;
		public static final int bus_transfer                     = 0x7f020082;
		public static final int bus_walking                      = 0x7f020083;
		public static final int button_bg_dis_click              = 0x7f020084;

		public static final int button_bg_disenable              = 0x7f020085;
		public static final int button_bg_press_red              = 0x7f020086;

		public static final int button_bg_selector               = 0x7f020087;

		public static final int button_bg_selector2              = 0x7f020088;

		public static final int button_bg_selector3              = 0x7f020089;

		public static final int button_bg_selector5              = 0x7f02008a;

		public static final int button_bg_selector8              = 0x7f02008b;
		public static final int button_bg_selector_buy           = 0x7f02008c;
		public static final int button_bg_selector_consumeitem   = 0x7f02008d;
		public static final int button_bg_selector_exit          = 0x7f02008e;

		public static final int button_bg_selector_gray          = 0x7f02008f;

		public static final int button_bg_selector_login         = 0x7f020090;

		public static final int button_bg_selector_msglist       = 0x7f020091;

		public static final int button_bg_selector_no_ticket     = 0x7f020092;

		public static final int button_bg_selector_open          = 0x7f020093;

		public static final int button_bg_selector_order         = 0x7f020094;
		public static final int button_bg_selector_red_text      = 0x7f020095;

		public static final int button_bg_selector_ticketcard_whole = 0x7f020096;

		public static final int button_bg_selector_type          = 0x7f020097;

		public static final int button_bg_stroke                 = 0x7f020098;

		public static final int button_bg_voucher_selector       = 0x7f020099;
		public static final int button_coupon                    = 0x7f02009a;
		public static final int button_coupon_click              = 0x7f02009b;
		/**
		 * This is another entry from the 0x0520 block, at index 0x0521. Its neighbours
		 * button_coupon_click (0x9b) and button_left_checked (0x9c) are still adjacent to each
		 * other.
		 */
		public static final int button_green_bg                  = 0x7f020521;
		public static final int button_left_checked              = 0x7f02009c;
		public static final int button_left_corner               = 0x7f02009d;
		public static final int button_left_corner_gray          = 0x7f02009e;
		public static final int button_left_selected             = 0x7f02009f;
		public static final int button_left_unchecked            = 0x7f0200a0;
		public static final int button_nav                       = 0x7f0200a1;
		/**
		 * This is also from the 0x0520 block, at index 0x0522. It sits between button_nav (0xa1)
		 * and button_order (0xa2), which stay consecutive.
		 */
		public static final int button_normal_bg                 = 0x7f020522;
		public static final int button_order                     = 0x7f0200a2;
		public static final int button_order_click               = 0x7f0200a3;
		/**
		 * This is also from the 0x0520 block, at index 0x0523. It sits between button_order_click
		 * (0xa3) and button_right_checked (0xa4).
		 */
		public static final int button_pressed_bg                = 0x7f020523;
		public static final int button_right_checked             = 0x7f0200a4;
		public static final int button_right_corner              = 0x7f0200a5;
		public static final int button_right_selected            = 0x7f0200a6;
		public static final int button_right_unchecked           = 0x7f0200a7;

		public static final int button_stroke_bg                 = 0x7f0200a8;
		public static final int button_stroke_red                = 0x7f0200a9;
		public static final int button_stroke_refund_red         = 0x7f0200aa;
		public static final int button_stroke_refund_white       = 0x7f0200ab;
		public static final int button_stroke_white              = 0x7f0200ac;

		public static final int buy_pic                          = 0x7f0200ad;
		public static final int cancal_order                     = 0x7f0200ae;
		public static final int cancel_up                        = 0x7f0200af;
		public static final int cancel_white                     = 0x7f0200b0;
		public static final int car                              = 0x7f0200b1;
		public static final int car_end                          = 0x7f0200b2;
		public static final int car_start                        = 0x7f0200b3;
		public static final int car_where                        = 0x7f0200b4;
		public static final int card                             = 0x7f0200b5;
		public static final int cardudu                          = 0x7f0200b6;
		/**
		 * change01 to change03 hold 0xb7 to 0xb9. change_bus follows at 0xba, so a loop over this
		 * family has to stop after three entries.
		 */
		public static final int change01                         = 0x7f0200b7;
		public static final int change02                         = 0x7f0200b8;
		public static final int change03                         = 0x7f0200b9;
		public static final int change_bus                       = 0x7f0200ba;
		public static final int change_bus_btn                   = 0x7f0200bb;
		public static final int change_press                     = 0x7f0200bc;
		public static final int charter_date                     = 0x7f0200bd;
		public static final int charter_order_choose             = 0x7f0200be;
		public static final int chartered_ticket_bg              = 0x7f0200bf;
		public static final int chat                             = 0x7f0200c0;
		public static final int check_charteredbus               = 0x7f0200c1;
		public static final int check_current_location           = 0x7f0200c2;
		public static final int check_ok                         = 0x7f0200c3;
		public static final int check_ticket_after_center        = 0x7f0200c4;
		public static final int check_ticket_bottom              = 0x7f0200c5;
		public static final int check_ticket_center              = 0x7f0200c6;
		public static final int check_ticket_center_before       = 0x7f0200c7;
		public static final int check_ticket_center_one          = 0x7f0200c8;
		public static final int check_ticket_center_two          = 0x7f0200c9;

		public static final int check_ticket_ok_bg               = 0x7f0200ca;
		public static final int check_ticket_ok_right            = 0x7f0200cb;
		public static final int check_ticket_ok_top              = 0x7f0200cc;
		public static final int check_ticket_progress_bar_gradient = 0x7f0200cd;
		public static final int check_ticket_top                 = 0x7f0200ce;
		public static final int check_ticket_top_before          = 0x7f0200cf;
		public static final int check_ticket_top_ok              = 0x7f0200d0;
		public static final int choose_icon                      = 0x7f0200d1;
		public static final int choose_voucher                   = 0x7f0200d2;
		public static final int city                             = 0x7f0200d3;
		public static final int clipok                           = 0x7f0200d4;
		public static final int close                            = 0x7f0200d5;
		public static final int close_up_arrow                   = 0x7f0200d6;
		public static final int close_white                      = 0x7f0200d7;
		public static final int common_bg_gray                   = 0x7f0200d8;
		public static final int common_bg_green                  = 0x7f0200d9;
		public static final int common_input_box_clear           = 0x7f0200da;
		public static final int common_list_view_item_selector   = 0x7f0200db;
		public static final int contact_add                      = 0x7f0200dc;
		public static final int contact_edit_false               = 0x7f0200dd;
		public static final int contact_line_gohome              = 0x7f0200de;
		public static final int contact_line_gowork              = 0x7f0200df;

		public static final int continue_pay                     = 0x7f0200e0;
		public static final int coupon_bg                        = 0x7f0200e1;
		public static final int coupon_header                    = 0x7f0200e2;
		public static final int coupon_header_fail               = 0x7f0200e3;
		public static final int coupon_none                      = 0x7f0200e4;
		public static final int coupons                          = 0x7f0200e5;
		public static final int current_location                 = 0x7f0200e6;
		public static final int custom_toast_bg                  = 0x7f0200e7;
		public static final int cut_off_rule                     = 0x7f0200e8;
		public static final int dash_line                        = 0x7f0200e9;
		public static final int dash_line_wh_ticketcard          = 0x7f0200ea;
		public static final int dash_shape_rectangle             = 0x7f0200eb;
		public static final int del_custom                       = 0x7f0200ec;
		public static final int destination_pic                  = 0x7f0200ed;

		public static final int dialog_btn_bg_selector           = 0x7f0200ee;
		public static final int disagreement                     = 0x7f0200ef;
		public static final int discheck_ticket_progress_bar_gradient = 0x7f0200f0;
		public static final int dischoose_voucher                = 0x7f0200f1;
		public static final int disgreement                      = 0x7f0200f2;
		public static final int donw_station_point               = 0x7f0200f3;
		public static final int dotted_line                      = 0x7f0200f4;
		public static final int down                             = 0x7f0200f5;
		public static final int down_point                       = 0x7f0200f6;
		public static final int down_ticket                      = 0x7f0200f7;
		public static final int dudu_message                     = 0x7f0200f8;
		public static final int e_code_bg                        = 0x7f0200f9;
		public static final int e_ticket                         = 0x7f0200fa;
		public static final int e_ticket_bg                      = 0x7f0200fb;
		public static final int e_ticket_bg2                     = 0x7f0200fc;
		public static final int e_ticket_bg3                     = 0x7f0200fd;

		public static final int e_ticket_bg4                     = 0x7f0200fe;
		public static final int e_ticket_join_bg                 = 0x7f0200ff;
		public static final int edit                             = 0x7f020100;
		public static final int edit_cusor_color                 = 0x7f020101;
		public static final int edit_nickname                    = 0x7f020102;
		public static final int end                              = 0x7f020103;
		public static final int end_station                      = 0x7f020104;
		public static final int end_station_point                = 0x7f020105;
		public static final int eticet_textcolor                 = 0x7f020106;
		public static final int eticket_bg                       = 0x7f020107;
		public static final int eticket_footer                   = 0x7f020108;

		public static final int eticket_header                   = 0x7f020109;
		public static final int eticket_time                     = 0x7f02010a;
		public static final int failure                          = 0x7f02010b;
		public static final int favorable                        = 0x7f02010c;
		public static final int ffffff_top                       = 0x7f02010d;
		public static final int finish                           = 0x7f02010e;
		/**
		 * The flower_ entries are numbered in name order, not in the order of the words in their
		 * names. flower_five is 0x10f and flower_two is 0x115, so their ids cannot be computed
		 * from a numeric suffix.
		 */
		public static final int flower_five                      = 0x7f02010f;
		public static final int flower_four                      = 0x7f020110;
		public static final int flower_one                       = 0x7f020111;
		public static final int flower_seven                     = 0x7f020112;
		public static final int flower_six                       = 0x7f020113;
		public static final int flower_three                     = 0x7f020114;
		public static final int flower_two                       = 0x7f020115;
		public static final int get_in_group                     = 0x7f020116;
		public static final int gray_circle                      = 0x7f020117;
		public static final int gray_f8f8f8_top                  = 0x7f020118;
		public static final int gray_location                    = 0x7f020119;
		public static final int greement                         = 0x7f02011a;
		/**
		 * This entry and the next one close out the 0x0520 block at indices 0x0524 and 0x0525.
		 * Together with bt_normal_bg, button_green_bg, button_normal_bg and button_pressed_bg,
		 * they fill 0x0520 through 0x0525 with no gap. A new field placed here by name order must
		 * not take 0x0526 or any other number unless the resource table actually assigns it.
		 */
		public static final int green_normal_bg                  = 0x7f020524;
		public static final int green_pressed_bg                 = 0x7f020525;

		/**
		 * The main run picks up again at 0x11b, directly after greement at 0x11a.
		 */
		public static final int group                            = 0x7f02011b;
		public static final int group_chat_ic                    = 0x7f02011c;
		/**
		 * guide01 through guide04 hold consecutive ids 0x11d to 0x120. Code that walks them by
		 * adding to the first id relies on this adjacency. Inserting or removing a drawable whose
		 * name sorts between them would shift the later ids.
		 */
		public static final int guide01                          = 0x7f02011d;
		public static final int guide02                          = 0x7f02011e;
		public static final int guide03                          = 0x7f02011f;
		public static final int guide04                          = 0x7f020120;
		public static final int guide_textcolor                  = 0x7f020121;
		public static final int head_bg                          = 0x7f020122;
		public static final int hongbao                          = 0x7f020123;
		public static final int hongbao_bg                       = 0x7f020124;
		public static final int hongbao_no                       = 0x7f020125;
		public static final int hongbao_yes                      = 0x7f020126;

		public static final int ic_add_click                     = 0x7f020127;
		public static final int ic_add_unclick                   = 0x7f020128;
		public static final int ic_arrow_result                  = 0x7f020129;

		public static final int ic_arrow_right                   = 0x7f02012a;

		public static final int ic_arrow_right2                  = 0x7f02012b;
		public static final int ic_arrow_right_nospan            = 0x7f02012c;
		public static final int ic_balance                       = 0x7f02012d;
		public static final int ic_bianjie                       = 0x7f02012e;
		public static final int ic_changeline_arrow              = 0x7f02012f;
		public static final int ic_changeline_bus                = 0x7f020130;
		public static final int ic_double_arrow_right            = 0x7f020131;
		public static final int ic_down_station                  = 0x7f020132;
		public static final int ic_evening_clock                 = 0x7f020133;
		public static final int ic_exchange_invite               = 0x7f020134;

		public static final int ic_feedback                      = 0x7f020135;

		public static final int ic_green_check                   = 0x7f020136;
		public static final int ic_grey_point                    = 0x7f020137;
		public static final int ic_launcher                      = 0x7f020138;
		public static final int ic_line_split                    = 0x7f020139;
		public static final int ic_map_bus                       = 0x7f02013a;
		public static final int ic_map_bus_press                 = 0x7f02013b;
		public static final int ic_map_condition                 = 0x7f02013c;
		public static final int ic_map_condition_open            = 0x7f02013d;
		public static final int ic_map_condition_open_press      = 0x7f02013e;
		public static final int ic_map_condition_press           = 0x7f02013f;
		public static final int ic_map_location                  = 0x7f020140;
		public static final int ic_map_location_press            = 0x7f020141;
		public static final int ic_map_station                   = 0x7f020142;
		public static final int ic_message_new                   = 0x7f020143;
		public static final int ic_message_title                 = 0x7f020144;
		public static final int ic_message_title_new             = 0x7f020145;
		public static final int ic_minus_click                   = 0x7f020146;
		public static final int ic_minus_unclick                 = 0x7f020147;
		public static final int ic_morning_clock                 = 0x7f020148;
		public static final int ic_mydudu_contact                = 0x7f020149;
		public static final int ic_mydudu_feedback               = 0x7f02014a;
		public static final int ic_mydudu_order                  = 0x7f02014b;
		public static final int ic_mydudu_setting                = 0x7f02014c;
		public static final int ic_mydudu_share                  = 0x7f02014d;

		public static final int ic_mydudu_ticketcard            = 0x7f02014e;

		public static final int ic_mydudu_unopen                 = 0x7f02014f;

		public static final int ic_mydudu_wallet                 = 0x7f020150;
		public static final int ic_myticketcard_single           = 0x7f020151;
		public static final int ic_order_detail_up               = 0x7f020152;
		public static final int ic_order_item                    = 0x7f020153;
		public static final int ic_order_item_disable            = 0x7f020154;
		public static final int ic_order_line_name               = 0x7f020155;
		public static final int ic_pass_station                  = 0x7f020156;
		public static final int ic_psw                           = 0x7f020157;
		public static final int ic_qunliao_normal                = 0x7f020158;
		public static final int ic_qunliao_press                 = 0x7f020159;
		public static final int ic_red_point                     = 0x7f02015a;
		public static final int ic_refund_phone                  = 0x7f02015b;
		public static final int ic_right_arrow_single            = 0x7f02015c;
		public static final int ic_rong_location_choose          = 0x7f02015d;
		public static final int ic_rong_nav                      = 0x7f02015e;
		public static final int ic_rong_nav_press                = 0x7f02015f;
		public static final int ic_search_no_result              = 0x7f020160;
		public static final int ic_share                         = 0x7f020161;
		public static final int ic_signup_text                   = 0x7f020162;
		public static final int ic_station_desc_close            = 0x7f020163;
		public static final int ic_swift_off                     = 0x7f020164;
		public static final int ic_swift_on                      = 0x7f020165;
		public static final int ic_ticket_calander               = 0x7f020166;

		public static final int ic_ticket_card                   = 0x7f020167;
		public static final int ic_ticketcard_no_record          = 0x7f020168;
		public static final int ic_transit                       = 0x7f020169;

		public static final int ic_up_station                    = 0x7f02016a;
		public static final int ic_voucher                       = 0x7f02016b;
		public static final int ic_wallet_arrow                  = 0x7f02016c;
		public static final int ic_withdraw                      = 0x7f02016d;
		public static final int icon_buy_able                    = 0x7f02016e;
		public static final int icon_buy_disable                 = 0x7f02016f;
		public static final int icon_mine_able                   = 0x7f020170;
		public static final int icon_mine_disable                = 0x7f020171;
		public static final int icon_ticket_able                 = 0x7f020172;

		public static final int icon_ticket_disable              = 0x7f020173;
		public static final int im_map_maker_loc                 = 0x7f020174;
		public static final int im_notice_off                    = 0x7f020175;
		public static final int im_notice_on                     = 0x7f020176;
		public static final int image_plus_bg                    = 0x7f020177;
		public static final int image_stop                       = 0x7f020178;
		public static final int image_subtract_bg                = 0x7f020179;
		public static final int image_subtract_bg_two            = 0x7f02017a;
		public static final int input_map                        = 0x7f02017b;
		public static final int inter_city_arae_back             = 0x7f02017c;
		public static final int intercity_histrory_arrow         = 0x7f02017d;
		public static final int intercity_res_pakup              = 0x7f02017e;
		public static final int intercity_res_unfold             = 0x7f02017f;
		public static final int intercity_result_arrow           = 0x7f020180;
		public static final int invalid                          = 0x7f020181;
		public static final int isolated_line3                   = 0x7f020182;
		public static final int iv_issue                         = 0x7f020183;
		public static final int iv_question                      = 0x7f020184;
		public static final int iv_refresh                       = 0x7f020185;
		public static final int join_group                       = 0x7f020186;

		public static final int key_icon                         = 0x7f020187;
		public static final int lead                             = 0x7f020188;
		public static final int light                            = 0x7f020189;
		public static final int line_detail_pass                 = 0x7f02018a;
		public static final int line_end                         = 0x7f02018b;
		public static final int line_start                       = 0x7f02018c;
		public static final int line_stroke_gray                 = 0x7f02018d;
		public static final int line_type                        = 0x7f02018e;
		public static final int line_vertical                    = 0x7f02018f;
		public static final int list_item_divider                = 0x7f020190;
		public static final int list_item_divider_consume        = 0x7f020191;
		/**
		 * loading_0 through loading_7 are eight consecutive ids, 0x192 through 0x199. Code that
		 * steps from loading_0 by an offset of 0 to 7 depends on no other name sorting inside this
		 * range. An offset of 8 would already reach loading_wait at 0x19a.
		 */
		public static final int loading_0                        = 0x7f020192;
		public static final int loading_1                        = 0x7f020193;
		public static final int loading_2                        = 0x7f020194;
		public static final int loading_3                        = 0x7f020195;
		public static final int loading_4                        = 0x7f020196;
		public static final int loading_5                        = 0x7f020197;
		public static final int loading_6                        = 0x7f020198;
		public static final int loading_7                        = 0x7f020199;
		public static final int loading_wait                     = 0x7f02019a;
		public static final int loading_waiting                  = 0x7f02019b;
		public static final int loading_waiting_circle           = 0x7f02019c;
		public static final int locate                           = 0x7f02019d;
		public static final int location_icon                    = 0x7f02019e;
		public static final int lock_icon                        = 0x7f02019f;
		public static final int login_key                        = 0x7f0201a0;
		public static final int login_user                       = 0x7f0201a1;
		public static final int logo                             = 0x7f0201a2;
		public static final int logo_info                        = 0x7f0201a3;
		public static final int main_adress_exchange             = 0x7f0201a4;
		public static final int main_area_color                  = 0x7f0201a5;
		public static final int main_around                      = 0x7f0201a6;
		public static final int main_charter_car                 = 0x7f0201a7;
		public static final int main_close                       = 0x7f0201a8;
		public static final int main_color_bg                    = 0x7f0201a9;

		public static final int main_enterprise_class_line       = 0x7f0201aa;

		public static final int main_home_area                   = 0x7f0201ab;
		public static final int main_icon_buy                    = 0x7f0201ac;
		public static final int main_icon_mine                   = 0x7f0201ad;
		public static final int main_icon_ticket                 = 0x7f0201ae;
		public static final int main_info                        = 0x7f0201af;
		public static final int main_inter_city                  = 0x7f0201b0;
		public static final int main_no_network                  = 0x7f0201b1;
		public static final int main_notice                      = 0x7f0201b2;
		public static final int main_notice_red                  = 0x7f0201b3;
		public static final int main_old_user                    = 0x7f0201b4;
		public static final int main_red_packets                 = 0x7f0201b5;
		public static final int main_search                      = 0x7f0201b6;
		public static final int main_switch                      = 0x7f0201b7;
		public static final int main_switch_red                  = 0x7f0201b8;
		public static final int main_ticket_check_able           = 0x7f0201b9;
		public static final int main_ticket_check_disable        = 0x7f0201ba;
		public static final int main_top_bule                    = 0x7f0201bb;
		public static final int main_top_red                     = 0x7f0201bc;
		public static final int main_work_area                   = 0x7f0201bd;

		public static final int map_bus_where                    = 0x7f0201be;
		public static final int map_enter                        = 0x7f0201bf;
		public static final int map_pass_down                    = 0x7f0201c0;
		public static final int map_pass_up                      = 0x7f0201c1;
		public static final int menu_gift                        = 0x7f0201c2;
		public static final int menu_head                        = 0x7f0201c3;
		public static final int menu_help                        = 0x7f0201c4;
		public static final int menu_line                        = 0x7f0201c5;
		public static final int menu_money                       = 0x7f0201c6;
		public static final int menu_more                        = 0x7f0201c7;
		public static final int menu_order                       = 0x7f0201c8;
		public static final int menu_position                    = 0x7f0201c9;
		public static final int menu_redeem                      = 0x7f0201ca;
		public static final int middle_stations                  = 0x7f0201cb;
		public static final int my_dudu_bus                      = 0x7f0201cc;
		public static final int mydodo_bg_selector               = 0x7f0201cd;
		public static final int myorder_bg                       = 0x7f0201ce;
		public static final int nav_more                         = 0x7f0201cf;
		public static final int navigation                       = 0x7f0201d0;
		public static final int new_tag                          = 0x7f0201d1;
		public static final int new_user_voucher_top             = 0x7f0201d2;
		public static final int next                             = 0x7f0201d3;
		public static final int no                               = 0x7f0201d4;
		public static final int no_check_ticket                  = 0x7f0201d5;
		public static final int no_coupon                        = 0x7f0201d6;
		public static final int no_eticket                       = 0x7f0201d7;
		public static final int no_net                           = 0x7f0201d8;

		public static final int no_pic                           = 0x7f0201d9;
		public static final int no_search_line                   = 0x7f0201da;
		public static final int notice_arrow_right               = 0x7f0201db;
		public static final int notice_bg                        = 0x7f0201dc;
		public static final int notice_message_switch            = 0x7f0201dd;
		public static final int notice_off                       = 0x7f0201de;
		public static final int notice_on                        = 0x7f0201df;
		public static final int now_pos                          = 0x7f0201e0;
		public static final int official                         = 0x7f0201e1;
		public static final int open_line_bg_1                   = 0x7f0201e2;
		public static final int open_line_bg_2                   = 0x7f0201e3;
		public static final int open_lines_bg                    = 0x7f0201e4;
		public static final int open_up_arrow                    = 0x7f0201e5;
		public static final int open_white                       = 0x7f0201e6;

		public static final int order_car                        = 0x7f0201e7;
		public static final int order_car_fail                   = 0x7f0201e8;
		public static final int order_card_wh_enable             = 0x7f0201e9;
		public static final int order_down                       = 0x7f0201ea;
		public static final int order_down_fail                  = 0x7f0201eb;
		public static final int order_form                       = 0x7f0201ec;
		public static final int order_pack_up                    = 0x7f0201ed;
		public static final int order_stop_up                    = 0x7f0201ee;
		public static final int order_stop_up_fail               = 0x7f0201ef;
		public static final int order_time                       = 0x7f0201f0;
		public static final int order_unfold                     = 0x7f0201f1;
		public static final int order_wh_unenable                = 0x7f0201f2;
		public static final int pack_up                          = 0x7f0201f3;
		public static final int pass                             = 0x7f0201f4;
		public static final int pass_by                          = 0x7f0201f5;
		public static final int pass_station_down                = 0x7f0201f6;

		public static final int pass_station_up                  = 0x7f0201f7;
		public static final int password_bg                      = 0x7f0201f8;
		public static final int pay                              = 0x7f0201f9;
		/**
		 * pay_ok at 0x1fa is the highest id in the main run shown here. The only larger values in
		 * this class are the six entries in the 0x0520 block.
		 */
		public static final int pay_ok                           = 0x7f0201fa;
	}
}
