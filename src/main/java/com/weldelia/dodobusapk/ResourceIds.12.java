package com.weldelia.dodobusapk;

// Resource id constants, grouped by resource type.
public final class ResourceIds {

    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type byte
     * and a 16-bit entry index. For activity_horizontal_margin, 0x7f0b000d splits into package
     * 0x7f, type 0x0b and entry 0x000d. Every dimension in this class shares type 0x0b. Type bytes
     * and entry indexes are handed out when the resource table is built, so these numbers match
     * only the table they came from. If that table changes, the whole class has to be regenerated
     * with it rather than edited one value at a time. Each field is a static final int with a
     * constant initializer, so javac copies the number into every class that reads it. A changed
     * value reaches callers only once they are recompiled too.
     */
    public static final class DimenIds {
        /**
         * The fields are listed by name, not by id. This one is entry 0x0d, while the twelve
         * ic_map_ and ic_where_bus_ entries hold 0x00 to 0x0b and price_size holds 0x0c. Look
         * constants up by name, and never rely on declaration order or on neighbouring fields
         * having neighbouring ids. The value is also an id, not a size. Used as pixels it would
         * read as 2131427341, so resolve it through Resources.getDimensionPixelSize or a similar
         * call first.
         */
        public static final int activity_horizontal_margin = 0x7f0b000d;
        public static final int activity_vertical_margin = 0x7f0b000e;
        /**
         * Entries 0x00 to 0x0c belong to these ic_map_ and ic_where_bus_ dimensions plus
         * price_size. Together with the rest of the class they cover 0x00 to 0x54, which is 85
         * fields with no gap and no repeated id.
         */
        public static final int ic_map_down_point_height = 0x7f0b0000;
        public static final int ic_map_navi_top = 0x7f0b0001;
        public static final int ic_map_pass_top = 0x7f0b0002;
        public static final int ic_map_station_height = 0x7f0b0003;
        public static final int ic_map_station_width = 0x7f0b0004;
        public static final int ic_map_unopen_station_height = 0x7f0b0005;
        public static final int ic_map_unopen_station_width = 0x7f0b0006;
        public static final int ic_map_up_point_width = 0x7f0b0007;
        /**
         * ic_station_line and ic_station_up take 0x0f and 0x10. That places them after the two
         * activity margins, not beside the other ic_ entries at 0x00 to 0x0b.
         */
        public static final int ic_station_line = 0x7f0b000f;
        public static final int ic_station_up = 0x7f0b0010;
        public static final int ic_where_bus_driver_heigh = 0x7f0b0008;
        public static final int ic_where_bus_driver_width = 0x7f0b0009;
        public static final int ic_where_bus_site_heigh = 0x7f0b000a;
        public static final int ic_where_bus_site_width = 0x7f0b000b;
        /**
         * pickerview_textsize is entry 0x11. It comes after ic_station_up at 0x10, and the rc_,
         * ysf_ and remaining dimensions continue the count in name order from 0x12.
         */
        public static final int pickerview_textsize = 0x7f0b0011;
        public static final int price_size = 0x7f0b000c;
        public static final int rc_conversation_item_data_size = 0x7f0b0012;
        public static final int rc_conversation_item_name_size = 0x7f0b0013;
        public static final int rc_conversation_item_time_size = 0x7f0b0014;
        public static final int rc_extension_board_height = 0x7f0b0015;
        public static final int rc_popup_dialog_distance_to_edge = 0x7f0b0016;
        public static final int shadow_width = 0x7f0b0017;
        public static final int slidingmenu_offset = 0x7f0b0018;
        public static final int tab_height = 0x7f0b0019;
        public static final int textSize_1 = 0x7f0b001a;
        public static final int textSize_2 = 0x7f0b001b;
        public static final int textSize_3 = 0x7f0b001c;
        public static final int textSize_4 = 0x7f0b001d;
        public static final int text_size_qiyu_title = 0x7f0b001e;
        public static final int ucrop_default_crop_frame_stoke_width = 0x7f0b001f;
        public static final int ucrop_default_crop_grid_stoke_width = 0x7f0b0020;
        public static final int ucrop_padding_crop_frame = 0x7f0b0021;
        public static final int ysf_action_bar_height = 0x7f0b0022;
        public static final int ysf_avatar_size = 0x7f0b0023;
        public static final int ysf_bottom_component_margin_horizontal = 0x7f0b0024;
        public static final int ysf_bottom_component_margin_vertical = 0x7f0b0025;
        public static final int ysf_bubble_head_margin_horizontal = 0x7f0b0026;
        public static final int ysf_bubble_layout_margin_side = 0x7f0b0027;
        public static final int ysf_bubble_margin_top = 0x7f0b0028;
        public static final int ysf_bubble_name_layout_margin_bottom = 0x7f0b0029;
        public static final int ysf_bubble_time_layout_margin_bottom = 0x7f0b002a;
        public static final int ysf_bubble_time_layout_margin_top = 0x7f0b002b;
        public static final int ysf_bubble_unread_tip_layout_margin_top = 0x7f0b002c;
        public static final int ysf_custom_dialog_padding_vertical = 0x7f0b002d;
        public static final int ysf_dark_line_size = 0x7f0b002e;
        public static final int ysf_dialog_big_text_size = 0x7f0b002f;
        public static final int ysf_dialog_light_line_size = 0x7f0b0030;
        public static final int ysf_dialog_medium_text_size = 0x7f0b0031;
        public static final int ysf_dialog_normal_text_size = 0x7f0b0032;
        public static final int ysf_dialog_padding_vertical = 0x7f0b0033;
        public static final int ysf_dialog_small_text_size = 0x7f0b0034;
        public static final int ysf_dialog_text_margin_horizontal = 0x7f0b0035;
        public static final int ysf_dialog_thick_line_size = 0x7f0b0036;
        public static final int ysf_divider_height = 0x7f0b0037;
        public static final int ysf_input_panel_image_margin_bottom = 0x7f0b0038;
        public static final int ysf_input_panel_image_margin_top = 0x7f0b0039;
        public static final int ysf_input_send_button_corner = 0x7f0b003a;
        public static final int ysf_input_send_button_padding_hor = 0x7f0b003b;
        public static final int ysf_input_send_button_padding_ver = 0x7f0b003c;
        public static final int ysf_message_action_list_height = 0x7f0b003d;
        public static final int ysf_message_input_height = 0x7f0b003e;
        public static final int ysf_message_thumb_corner = 0x7f0b003f;
        public static final int ysf_split_one_pixels = 0x7f0b0040;
        public static final int ysf_text_bubble_max_width = 0x7f0b0041;
        public static final int ysf_text_size_10 = 0x7f0b0042;
        public static final int ysf_text_size_11 = 0x7f0b0043;
        public static final int ysf_text_size_12 = 0x7f0b0044;
        public static final int ysf_text_size_13 = 0x7f0b0045;
        public static final int ysf_text_size_14 = 0x7f0b0046;
        public static final int ysf_text_size_15 = 0x7f0b0047;
        public static final int ysf_text_size_16 = 0x7f0b0048;
        public static final int ysf_text_size_17 = 0x7f0b0049;
        public static final int ysf_text_size_18 = 0x7f0b004a;
        public static final int ysf_text_size_19 = 0x7f0b004b;
        public static final int ysf_text_size_20 = 0x7f0b004c;
        public static final int ysf_text_size_21 = 0x7f0b004d;
        public static final int ysf_text_size_22 = 0x7f0b004e;
        public static final int ysf_text_size_23 = 0x7f0b004f;
        public static final int ysf_text_size_24 = 0x7f0b0050;
        public static final int ysf_text_size_9 = 0x7f0b0051;
        public static final int ysf_title_bar_height = 0x7f0b0052;
        public static final int ysf_title_bar_icon_size = 0x7f0b0053;
        public static final int ysf_title_bar_text_size = 0x7f0b0054;
    }

    /**
     * Drawable ids here share type byte 0x02. This class starts at entry 0x04fd and runs without a
     * gap to 0x051f, which is 35 values. Any other drawable ids of the same type use other entry
     * indexes, so a new drawable must not reuse anything in this range.
     */
    public static final class Drawable2 {
        /**
         * Like the other constants, this is an id to pass to a drawable lookup such as
         * ContextCompat.getDrawable. It is not the drawable itself, and it is not valid in a
         * different resource table.
         */
        public static final int ysf_message_unread_news_icon_pressed = 0x7f0204fd;
        public static final int ysf_message_unread_news_icon_selector = 0x7f0204fe;
        public static final int ysf_message_view_bottom = 0x7f0204ff;
        public static final int ysf_moon_page_selected = 0x7f020500;
        public static final int ysf_moon_page_unselected = 0x7f020501;
        public static final int ysf_new_message_notify = 0x7f020502;
        public static final int ysf_picker_preview_disable = 0x7f020503;
        public static final int ysf_picker_preview_normal = 0x7f020504;
        public static final int ysf_picker_preview_pressed = 0x7f020505;
        public static final int ysf_play_audio_mode_earphone = 0x7f020506;
        public static final int ysf_play_audio_mode_speaker = 0x7f020507;
        public static final int ysf_progress_bar_background = 0x7f020508;
        public static final int ysf_progress_bar_foreground = 0x7f020509;
        public static final int ysf_progress_small_white = 0x7f02050a;
        public static final int ysf_recording_alert = 0x7f02050b;
        public static final int ysf_recording_background = 0x7f02050c;
        public static final int ysf_recording_cancel = 0x7f02050d;
        public static final int ysf_recording_mic = 0x7f02050e;
        public static final int ysf_scrollbar_handle_holo_dark = 0x7f02050f;
        public static final int ysf_session_list_entrance_left = 0x7f020510;
        public static final int ysf_session_list_entrance_right = 0x7f020511;
        public static final int ysf_theme_button_shape = 0x7f020512;
        public static final int ysf_title_bar_back_icon = 0x7f020513;
        public static final int ysf_title_bar_back_icon_white = 0x7f020514;
        public static final int ysf_title_bar_back_selector = 0x7f020515;
        public static final int ysf_title_bar_bg = 0x7f020516;
        public static final int ysf_title_bar_bg_black = 0x7f020517;
        public static final int ysf_unsupport_mime_type = 0x7f020518;
        public static final int ysf_view_pager_indicator_selector = 0x7f020519;
        public static final int zfb_pay = 0x7f02051a;
        public static final int zhitongche_bg_location = 0x7f02051b;
        public static final int zhitongche_bg_time = 0x7f02051c;
        public static final int zhitongche_im_arrow = 0x7f02051d;
        public static final int zhitongche_im_clock = 0x7f02051e;
        public static final int zhitongche_recom_bg = 0x7f02051f;
    }

    /**
     * Color ids share type byte 0x09 and cover entries 0x000 to 0x10f without a gap. That is 272
     * fields, matching the count of declarations below, and no two share a value.
     */
    public static final class ColorIds {
        /**
         * This int is a resource id, not an ARGB color. Read as a color, 0x7f090001 would give
         * alpha 0x7f, red 0x09, green 0x00 and blue 0x01, which is a half-transparent near-black.
         * Resolve it first through ContextCompat.getColor or Resources.getColor and pass that
         * result to anything that paints.
         */
        public static final int accent = 0x7f090001;
        public static final int airportText = 0x7f090002;
        public static final int backgray = 0x7f090003;
        public static final int bgColor_overlay = 0x7f090004;
        public static final int black = 0x7f090005;
        public static final int blackOrder = 0x7f090006;
        public static final int black_20 = 0x7f090007;
        public static final int black_date = 0x7f090008;
        public static final int button_green_bg = 0x7f090009;
        public static final int button_normal_bg = 0x7f09000a;
        /**
         * A name such as c007aff is only a name. The color it resolves to lives in the resource
         * table, and this constant keeps its value if that color is changed there. Do not treat
         * the hex digits in the name as the painted color.
         */
        public static final int c007aff = 0x7f09000b;
        public static final int c007bd6 = 0x7f09000c;
        public static final int c19000000 = 0x7f09000d;
        public static final int c1caf9d = 0x7f09000e;
        public static final int c222222 = 0x7f09000f;
        public static final int c23beae = 0x7f090010;
        public static final int c272727 = 0x7f090011;
        public static final int c333333 = 0x7f090012;
        public static final int c398dff = 0x7f090013;
        public static final int c3f3f4a = 0x7f090014;
        public static final int c3f3f4d = 0x7f090015;
        public static final int c3f404d = 0x7f090016;
        public static final int c3f9bea = 0x7f090017;
        public static final int c409dea = 0x7f090018;
        public static final int c49a3ea = 0x7f090019;
        public static final int c4d000000 = 0x7f09001a;
        public static final int c4d7887a0 = 0x7f09001b;
        public static final int c4f4f4f = 0x7f09001c;
        public static final int c502000 = 0x7f09001d;
        public static final int c666666 = 0x7f09001e;
        public static final int c73e0ce = 0x7f09001f;
        public static final int c77a23400 = 0x7f090020;
        public static final int c7b7b7b = 0x7f090021;
        public static final int c8fc31f = 0x7f090022;
        public static final int c91c600 = 0x7f090023;
        public static final int c9639ff = 0x7f090024;
        public static final int c999999 = 0x7f090025;
        public static final int c99ffffff = 0x7f090026;
        public static final int c9d9da3 = 0x7f090027;
        public static final int c9e9da3 = 0x7f090028;
        public static final int c9f9ea4 = 0x7f090029;
        public static final int c_gray_efeff4 = 0x7f09002a;
        public static final int c_transparent_ddffffff = 0x7f09002b;
        public static final int ca23400 = 0x7f09002c;
        public static final int ca7c88d = 0x7f09002d;
        public static final int cb3ffffff = 0x7f09002e;
        public static final int cbc2618 = 0x7f09002f;
        public static final int cc1c1d1 = 0x7f090030;
        public static final int cc9c9d0 = 0x7f090031;
        public static final int ccccccc = 0x7f090032;
        public static final int ccecdd3 = 0x7f090033;
        public static final int cceced1 = 0x7f090034;
        public static final int ccfcfd0 = 0x7f090035;
        public static final int cd8d8d8 = 0x7f090036;
        public static final int cd9d9d9 = 0x7f090037;
        public static final int cdcdcdc = 0x7f090038;
        public static final int ce6dcdcdc = 0x7f090039;
        public static final int ce6f8f8f8 = 0x7f09003a;
        public static final int ce6ffffff = 0x7f09003b;
        public static final int ce9ecf1 = 0x7f09003c;
        public static final int cea3a32 = 0x7f09003d;
        public static final int ceb7a4d = 0x7f09003e;
        public static final int ceceff4 = 0x7f09003f;
        public static final int ceeeeee = 0x7f090040;
        public static final int cefffffff = 0x7f090041;
        public static final int cf1f1f1 = 0x7f090042;
        public static final int cf2f2f2 = 0x7f090043;
        public static final int cf4c81f = 0x7f090044;
        public static final int cf4f4f4 = 0x7f090045;
        public static final int cf6f8fa = 0x7f090046;
        public static final int cf8f8f8 = 0x7f090047;
        public static final int cfafafa = 0x7f090048;
        public static final int cfbe3c9 = 0x7f090049;
        public static final int cfec9c1 = 0x7f09004a;
        public static final int cff4a39 = 0x7f09004b;
        public static final int cff5809 = 0x7f09004c;
        public static final int cffb4ae = 0x7f09004d;
        public static final int cffc5ac = 0x7f09004e;
        public static final int cffce00 = 0x7f09004f;
        public static final int cffeaea = 0x7f090050;
        public static final int cfff5d7 = 0x7f090051;
        public static final int cffffff = 0x7f090052;
        public static final int check_red = 0x7f090053;
        public static final int check_ticket = 0x7f090054;
        public static final int check_white = 0x7f090055;
        public static final int color_bule = 0x7f090056;
        public static final int color_bule2 = 0x7f090057;
        public static final int color_bule3 = 0x7f090058;
        public static final int common_bg_ebebeb = 0x7f090059;
        /**
         * custom_tab and custom_tab_icon take entries 0x10a and 0x10b. They sit with the four ysf_
         * selector entries at 0x10c to 0x10f, all numbered after ysf_white at 0x109. Both their
         * names and their ids therefore break the alphabetical run of the rest of the class. Code
         * that walks colors by id range must not assume that name order and id order agree.
         */
        public static final int custom_tab = 0x7f09010a;
        public static final int custom_tab_icon = 0x7f09010b;
        public static final int cyan_500 = 0x7f09005a;
        public static final int f8f8f8 = 0x7f09005b;
        public static final int gray = 0x7f09005c;
        public static final int gray2 = 0x7f09005d;
        public static final int gray3 = 0x7f09005e;
        public static final int grayOrder = 0x7f09005f;
        public static final int gray_background = 0x7f090060;
        public static final int gray_calendar = 0x7f090061;
        public static final int gray_splite_line = 0x7f090062;
        public static final int graybutton = 0x7f090063;
        public static final int green = 0x7f090064;
        public static final int green_500 = 0x7f090065;
        public static final int green_normal_bg = 0x7f090066;
        public static final int green_pressed_bg = 0x7f090067;
        public static final int half_transparent = 0x7f090068;
        public static final int holo_blue_bright = 0x7f090069;
        public static final int holo_blue_dark = 0x7f09006a;
        public static final int holo_blue_light = 0x7f09006b;
        public static final int holo_green_dark = 0x7f09006c;
        public static final int holo_green_light = 0x7f09006d;
        public static final int holo_orange_dark = 0x7f09006e;
        public static final int holo_orange_light = 0x7f09006f;
        public static final int holo_purple = 0x7f090070;
        public static final int holo_red_dark = 0x7f090071;
        public static final int holo_red_light = 0x7f090072;
        public static final int icon_disabled = 0x7f090073;
        public static final int icon_enabled = 0x7f090074;
        public static final int invalidGray = 0x7f090075;
        public static final int kt_middle_black = 0x7f090076;
        public static final int light9d9da3 = 0x7f090077;
        public static final int lightBlue = 0x7f090078;
        public static final int lightOrange = 0x7f090079;
        public static final int light_blue_500 = 0x7f09007a;
        public static final int light_green_500 = 0x7f09007b;
        public static final int lightgray = 0x7f09007c;
        public static final int lightred = 0x7f09007d;
        public static final int loginBtnAble = 0x7f09007e;
        public static final int loginBtnUnable = 0x7f09007f;
        public static final int loginTextAble = 0x7f090080;
        public static final int loginTextUnable = 0x7f090081;
        public static final int md__defaultBackground = 0x7f090082;
        public static final int msg_emote_divider = 0x7f090083;
        public static final int myred = 0x7f090084;
        public static final int noTicketGray = 0x7f090085;
        public static final int orange = 0x7f090086;
        public static final int personal_crop_color = 0x7f090087;
        public static final int pickerview_bg_topbar = 0x7f090088;
        public static final int pickerview_timebtn_nor = 0x7f090089;
        public static final int pickerview_timebtn_pre = 0x7f09008a;
        public static final int pickerview_topbar_title = 0x7f09008b;
        public static final int pickerview_wheelview_textcolor_center = 0x7f09008c;
        public static final int pickerview_wheelview_textcolor_divider = 0x7f09008d;
        public static final int pickerview_wheelview_textcolor_out = 0x7f09008e;
        public static final int primary = 0x7f09008f;
        public static final int primary_dark = 0x7f090090;
        public static final int rc_ad_file_list_no_select_file_text_state = 0x7f090091;
        public static final int rc_ad_file_list_select_file_text_state = 0x7f090092;
        public static final int rc_conversation_list_divider_color = 0x7f090093;
        public static final int rc_conversation_top_bg = 0x7f090094;
        public static final int rc_divider_color = 0x7f090095;
        public static final int rc_divider_line = 0x7f090096;
        public static final int rc_draft_color = 0x7f090097;
        public static final int rc_emoji_grid_item_bg = 0x7f090098;
        public static final int rc_extension_normal = 0x7f090099;
        public static final int rc_input_bg = 0x7f09009a;
        public static final int rc_input_gap_color = 0x7f09009b;
        public static final int rc_location_text = 0x7f09009c;
        public static final int rc_main_theme = 0x7f09009d;
        public static final int rc_mentioned_color = 0x7f09009e;
        public static final int rc_message_user_name = 0x7f09009f;
        public static final int rc_normal_bg = 0x7f0900a0;
        public static final int rc_notice_normal = 0x7f0900a1;
        public static final int rc_notice_text = 0x7f0900a2;
        public static final int rc_notice_warning = 0x7f0900a3;
        public static final int rc_notification_bg = 0x7f0900a4;
        public static final int rc_picprev_toolbar_transparent = 0x7f0900a5;
        public static final int rc_picsel_catalog_shadow = 0x7f0900a6;
        public static final int rc_picsel_grid_mask = 0x7f0900a7;
        public static final int rc_picsel_grid_mask_pressed = 0x7f0900a8;
        public static final int rc_picsel_toolbar = 0x7f0900a9;
        public static final int rc_picsel_toolbar_send_disable = 0x7f0900aa;
        public static final int rc_picsel_toolbar_send_normal = 0x7f0900ab;
        public static final int rc_picsel_toolbar_send_pressed = 0x7f0900ac;
        public static final int rc_picsel_toolbar_send_text_disable = 0x7f0900ad;
        public static final int rc_picsel_toolbar_send_text_normal = 0x7f0900ae;
        public static final int rc_picsel_toolbar_transparent = 0x7f0900af;
        public static final int rc_plugins_bg = 0x7f0900b0;
        public static final int rc_popup_dialog_list_divider_color = 0x7f0900b1;
        public static final int rc_popup_dialog_prompt_cancel_color = 0x7f0900b2;
        public static final int rc_popup_dialog_prompt_clear_color = 0x7f0900b3;
        public static final int rc_popup_dialog_prompt_ok_color = 0x7f0900b4;
        public static final int rc_popup_dialog_text_color = 0x7f0900b5;
        public static final int rc_read_receipt_status = 0x7f0900b6;
        public static final int rc_text_color_primary = 0x7f0900b7;
        public static final int rc_text_color_primary_inverse = 0x7f0900b8;
        public static final int rc_text_color_secondary = 0x7f0900b9;
        public static final int rc_text_color_tertiary = 0x7f0900ba;
        public static final int rc_text_voice = 0x7f0900bb;
        public static final int rc_voice_cancel = 0x7f0900bc;
        public static final int rc_voice_color = 0x7f0900bd;
        public static final int rc_voice_color_left = 0x7f0900be;
        public static final int rc_voice_color_right = 0x7f0900bf;
        public static final int rc_web_progress_bar = 0x7f0900c0;
        public static final int red = 0x7f0900c1;
        public static final int redOrder = 0x7f0900c2;
        public static final int redbutton = 0x7f0900c3;
        public static final int rounded_line_black = 0x7f0900c4;
        public static final int routelinecolor = 0x7f0900c5;
        public static final int sdk_color_pwd_line = 0x7f0900c6;
        public static final int selectedGray = 0x7f0900c7;
        public static final int tab_line = 0x7f0900c8;
        public static final int tab_text = 0x7f0900c9;
        /**
         * tb_munion_item_force holds entry 0x000, ahead of accent at 0x001, even though its name
         * sorts near the end of the list. This is another case where the numbering does not follow
         * the field order.
         */
        public static final int tb_munion_item_force = 0x7f090000;
        public static final int teal_500 = 0x7f0900ca;
        public static final int textColor_1 = 0x7f0900cb;
        public static final int textColor_3 = 0x7f0900cc;
        public static final int textMoneyColor_1 = 0x7f0900cd;
        public static final int textOrderColor_1 = 0x7f0900ce;
        public static final int textTimeColor_1 = 0x7f0900cf;
        public static final int textView_normal_bg = 0x7f0900d0;
        public static final int textView_pressed_bg = 0x7f0900d1;
        public static final int text_disabled = 0x7f0900d2;
        public static final int text_enabled = 0x7f0900d3;
        public static final int transparent = 0x7f0900d4;
        public static final int ucrop_color_default_crop_frame = 0x7f0900d5;
        public static final int ucrop_color_default_crop_grid = 0x7f0900d6;
        public static final int ucrop_color_default_dimmed = 0x7f0900d7;
        public static final int ucrop_color_default_logo = 0x7f0900d8;
        public static final int white = 0x7f0900d9;
        public static final int yellow = 0x7f0900da;
        public static final int ysf_black = 0x7f0900db;
        public static final int ysf_black_222222 = 0x7f0900dc;
        public static final int ysf_black_2b2b2b = 0x7f0900dd;
        public static final int ysf_black_333333 = 0x7f0900de;
        public static final int ysf_black_b3000000 = 0x7f0900df;
        public static final int ysf_blue_5e94e2 = 0x7f0900e0;
        public static final int ysf_blue_61a7ea = 0x7f0900e1;
        public static final int ysf_blue_bbd6f5 = 0x7f0900e2;
        /**
         * This is the first of the four ysf_ entries at 0x10c to 0x10f that are numbered after
         * ysf_white. ysf_evaluation_dialog_select_text_selector and the two
         * ysf_title_bar_text_color_ selectors further down belong to the same block.
         */
        public static final int ysf_button_color_state_list = 0x7f09010c;
        public static final int ysf_edit_text_border_default = 0x7f0900e3;
        public static final int ysf_evaluation_dialog_select_text_selector = 0x7f09010d;
        public static final int ysf_evaluation_text_dark = 0x7f0900e4;
        public static final int ysf_evaluation_text_dark_disabled = 0x7f0900e5;
        public static final int ysf_evaluation_text_light = 0x7f0900e6;
        public static final int ysf_evaluation_text_light_disabled = 0x7f0900e7;
        public static final int ysf_grey_555555 = 0x7f0900e8;
        public static final int ysf_grey_666666 = 0x7f0900e9;
        public static final int ysf_grey_999999 = 0x7f0900ea;
        public static final int ysf_grey_b3b3b3 = 0x7f0900eb;
        public static final int ysf_grey_c5c4c4 = 0x7f0900ec;
        public static final int ysf_grey_cccccc = 0x7f0900ed;
        public static final int ysf_grey_d9d9d9 = 0x7f0900ee;
        public static final int ysf_grey_dbdbdb = 0x7f0900ef;
        public static final int ysf_grey_e4e4e4 = 0x7f0900f0;
        public static final int ysf_grey_e6e6e6 = 0x7f0900f1;
        public static final int ysf_grey_eaeaea = 0x7f0900f2;
        public static final int ysf_grey_ececec = 0x7f0900f3;
        /**
         * The name is kept exactly as the resource table spells it. Renaming the field would break
         * every reference to it without changing the id it holds.
         */
        public static final int ysf_grey_eoeoeo = 0x7f0900f4;
        public static final int ysf_grey_f1f1f1 = 0x7f0900f5;
        public static final int ysf_grey_f3f3f3 = 0x7f0900f6;
        public static final int ysf_grey_f8f8f8 = 0x7f0900f7;
        public static final int ysf_input_panel_text_757572 = 0x7f0900f8;
        public static final int ysf_message_default_bg = 0x7f0900f9;
        public static final int ysf_notification_bg = 0x7f0900fa;
        public static final int ysf_notification_text = 0x7f0900fb;
        public static final int ysf_picker_unselected_color = 0x7f0900fc;
        public static final int ysf_play_audio_mode_background = 0x7f0900fd;
        public static final int ysf_recording_background_color = 0x7f0900fe;
        public static final int ysf_red_9d3b39 = 0x7f0900ff;
        public static final int ysf_text_link_color_blue = 0x7f090100;
        public static final int ysf_theme_color_disabled = 0x7f090101;
        public static final int ysf_theme_color_normal = 0x7f090102;
        public static final int ysf_theme_color_pressed = 0x7f090103;
        public static final int ysf_tips_background_fff9e2 = 0x7f090104;
        public static final int ysf_tips_text_c08722 = 0x7f090105;
        /**
         * This entry and the next hold 0x10e and 0x10f, the last two color ids. They come after
         * ysf_title_bar_title_color at 0x106 even though they appear before it in the listing.
         */
        public static final int ysf_title_bar_text_color_dark_selector = 0x7f09010e;
        public static final int ysf_title_bar_text_color_light_selector = 0x7f09010f;
        public static final int ysf_title_bar_title_color = 0x7f090106;
        public static final int ysf_translucent_30 = 0x7f090107;
        public static final int ysf_translucent_black = 0x7f090108;
        public static final int ysf_white = 0x7f090109;
    }
}
