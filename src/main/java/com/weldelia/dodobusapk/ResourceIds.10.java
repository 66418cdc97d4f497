package com.weldelia.dodobusapk;

/**
 * Holds Android resource ids as plain int constants. Each is a static final int set from a
 * literal, so javac copies the number into every class that reads it. After a value here changes,
 * every class using it must be recompiled, or it keeps the old id. Each value must equal the id
 * assigned to the same-named resource in the same build. A stale number resolves to whatever
 * resource now holds that id, or to none. Each constant name repeats its R.drawable name letter
 * for letter, as the trailing notes show. A rename here without the same rename of the resource
 * breaks that match.
 */
public final class ResourceIds {

    /**
     * Every id here lies between 2130838011 (0x7F0201FB) and 2130838822 (0x7F020526), so all share
     * the top 16 bits 0x7F02. In the usual Android id layout 0xPPTTEEEE, that is package byte 0x7F
     * and type byte 0x02, with the entry index in the low 16 bits. With a top byte of 0x7F every
     * value stays below 2^31 and is a positive int.
     */
    public static final class Drawable2 {
        /**
         * From here to tag_unopen the ids rise by exactly one per line, in name order. 2130838395
         * - 2130838011 = 384, so this run holds 385 entries. Because ids follow name order,
         * adding, removing or renaming a drawable that sorts inside the run moves every later id
         * by one. The block therefore has to be regenerated as a whole rather than patched entry
         * by entry.
         */
        public static final int pay_order_peopen = 2130838011; // R.drawable.pay_order_peopen
        public static final int pay_stauts_btm_selector = 2130838012; // R.drawable.pay_stauts_btm_selector
        public static final int people = 2130838013; // R.drawable.people
        public static final int personal_bg = 2130838014; // R.drawable.personal_bg
        public static final int phone_icon = 2130838015; // R.drawable.phone_icon
        public static final int phonesmall = 2130838016; // R.drawable.phonesmall
        public static final int pic_close = 2130838017; // R.drawable.pic_close
        public static final int point_bule = 2130838018; // R.drawable.point_bule
        /**
         * point_enable_false (2130838019) sorts before point_enable_true (2130838020), so true =
         * false + 1. That holds only because of name order, not because of any pairing between the
         * two names.
         */
        public static final int point_enable_false = 2130838019; // R.drawable.point_enable_false
        public static final int point_enable_true = 2130838020; // R.drawable.point_enable_true
        public static final int point_gray = 2130838021; // R.drawable.point_gray
        public static final int point_normal = 2130838022; // R.drawable.point_normal
        public static final int point_selector = 2130838023; // R.drawable.point_selector
        public static final int point_white = 2130838024; // R.drawable.point_white
        public static final int pop_gray_bg = 2130838025; // R.drawable.pop_gray_bg
        public static final int pop_im_chat_bg = 2130838026; // R.drawable.pop_im_chat_bg
        public static final int pop_lead_bottom = 2130838027; // R.drawable.pop_lead_bottom
        public static final int pop_paysuccess_bg = 2130838028; // R.drawable.pop_paysuccess_bg
        public static final int pop_red_packet = 2130838029; // R.drawable.pop_red_packet
        public static final int pop_rong_location_bg = 2130838030; // R.drawable.pop_rong_location_bg
        public static final int psw_radius01_style = 2130838031; // R.drawable.psw_radius01_style
        public static final int pulltorefresh_down_arrow = 2130838032; // R.drawable.pulltorefresh_down_arrow
        public static final int pulltorefresh_up_arrow = 2130838033; // R.drawable.pulltorefresh_up_arrow
        public static final int push = 2130838034; // R.drawable.push
        public static final int qq = 2130838035; // R.drawable.qq
        public static final int qq_friend = 2130838036; // R.drawable.qq_friend
        public static final int qq_friend_press = 2130838037; // R.drawable.qq_friend_press
        public static final int qq_press = 2130838038; // R.drawable.qq_press
        public static final int qq_pressed = 2130838039; // R.drawable.qq_pressed
        public static final int qq_zone = 2130838040; // R.drawable.qq_zone
        public static final int qq_zone_press = 2130838041; // R.drawable.qq_zone_press
        public static final int qq_zone_pressed = 2130838042; // R.drawable.qq_zone_pressed
        public static final int qrcode_group = 2130838043; // R.drawable.qrcode_group
        public static final int qunzu = 2130838044; // R.drawable.qunzu
        /**
         * Names beginning with rc_ fill 2130838045 through 2130838330 without a break. 2130838330
         * - 2130838045 = 285, so that is 286 ids in a row. A new rc_ drawable inside that span
         * would shift every later rc_ id and every id after the span.
         */
        public static final int rc_ac_audio_file_icon = 2130838045; // R.drawable.rc_ac_audio_file_icon
        public static final int rc_ac_btn_file_download_open_button = 2130838046; // R.drawable.rc_ac_btn_file_download_open_button
        public static final int rc_ac_file_preview = 2130838047; // R.drawable.rc_ac_file_preview
        public static final int rc_ac_other_file_icon = 2130838048; // R.drawable.rc_ac_other_file_icon
        public static final int rc_ac_ram_icon = 2130838049; // R.drawable.rc_ac_ram_icon
        public static final int rc_ac_sd_card_icon = 2130838050; // R.drawable.rc_ac_sd_card_icon
        public static final int rc_ac_text_file_icon = 2130838051; // R.drawable.rc_ac_text_file_icon
        public static final int rc_ac_video_file_icon = 2130838052; // R.drawable.rc_ac_video_file_icon
        public static final int rc_ad_list_audio_icon = 2130838053; // R.drawable.rc_ad_list_audio_icon
        public static final int rc_ad_list_file_checked = 2130838054; // R.drawable.rc_ad_list_file_checked
        public static final int rc_ad_list_file_icon = 2130838055; // R.drawable.rc_ad_list_file_icon
        public static final int rc_ad_list_file_unchecked = 2130838056; // R.drawable.rc_ad_list_file_unchecked
        public static final int rc_ad_list_folder_icon = 2130838057; // R.drawable.rc_ad_list_folder_icon
        public static final int rc_ad_list_other_icon = 2130838058; // R.drawable.rc_ad_list_other_icon
        public static final int rc_ad_list_video_icon = 2130838059; // R.drawable.rc_ad_list_video_icon
        public static final int rc_add_people = 2130838060; // R.drawable.rc_add_people
        public static final int rc_an_voice_receive = 2130838061; // R.drawable.rc_an_voice_receive
        public static final int rc_an_voice_sent = 2130838062; // R.drawable.rc_an_voice_sent
        public static final int rc_audio_toggle = 2130838063; // R.drawable.rc_audio_toggle
        public static final int rc_audio_toggle_hover = 2130838064; // R.drawable.rc_audio_toggle_hover
        public static final int rc_back_icon = 2130838065; // R.drawable.rc_back_icon
        public static final int rc_bg_item = 2130838066; // R.drawable.rc_bg_item
        public static final int rc_bg_mentionlist_item = 2130838067; // R.drawable.rc_bg_mentionlist_item
        public static final int rc_bg_menu = 2130838068; // R.drawable.rc_bg_menu
        public static final int rc_bg_sidebar = 2130838069; // R.drawable.rc_bg_sidebar
        public static final int rc_bg_toast = 2130838070; // R.drawable.rc_bg_toast
        public static final int rc_bg_voice_popup = 2130838071; // R.drawable.rc_bg_voice_popup
        public static final int rc_btn_download_cancel = 2130838072; // R.drawable.rc_btn_download_cancel
        public static final int rc_btn_input = 2130838073; // R.drawable.rc_btn_input
        public static final int rc_btn_open_file_normal = 2130838074; // R.drawable.rc_btn_open_file_normal
        public static final int rc_btn_open_file_selected = 2130838075; // R.drawable.rc_btn_open_file_selected
        public static final int rc_btn_pub_service_enter_hover = 2130838076; // R.drawable.rc_btn_pub_service_enter_hover
        public static final int rc_btn_pub_service_enter_normal = 2130838077; // R.drawable.rc_btn_pub_service_enter_normal
        public static final int rc_btn_pub_service_follow_hover = 2130838078; // R.drawable.rc_btn_pub_service_follow_hover
        public static final int rc_btn_pub_service_follow_normal = 2130838079; // R.drawable.rc_btn_pub_service_follow_normal
        public static final int rc_btn_public_service_enter_selector = 2130838080; // R.drawable.rc_btn_public_service_enter_selector
        public static final int rc_btn_public_service_unfollow_selector = 2130838081; // R.drawable.rc_btn_public_service_unfollow_selector
        /**
         * A base name sorts before its suffixed forms, so rc_btn_send (2130838082) comes before
         * rc_btn_send_hover (2130838083) and rc_btn_send_normal (2130838084). Here hover is below
         * normal because "h" sorts before "n". For rc_ic_location_normal (2130838200) and
         * rc_ic_location_pressed (2130838201), normal comes first. No fixed offset between a state
         * variant and its base holds across the class.
         */
        public static final int rc_btn_send = 2130838082; // R.drawable.rc_btn_send
        public static final int rc_btn_send_hover = 2130838083; // R.drawable.rc_btn_send_hover
        public static final int rc_btn_send_normal = 2130838084; // R.drawable.rc_btn_send_normal
        public static final int rc_btn_voice = 2130838085; // R.drawable.rc_btn_voice
        public static final int rc_btn_voice_hover = 2130838086; // R.drawable.rc_btn_voice_hover
        public static final int rc_btn_voice_normal = 2130838087; // R.drawable.rc_btn_voice_normal
        public static final int rc_complete = 2130838088; // R.drawable.rc_complete
        public static final int rc_complete_hover = 2130838089; // R.drawable.rc_complete_hover
        public static final int rc_conversation_list_empty = 2130838090; // R.drawable.rc_conversation_list_empty
        public static final int rc_conversation_list_msg_send_failure = 2130838091; // R.drawable.rc_conversation_list_msg_send_failure
        public static final int rc_conversation_list_msg_sending = 2130838092; // R.drawable.rc_conversation_list_msg_sending
        public static final int rc_conversation_newmsg = 2130838093; // R.drawable.rc_conversation_newmsg
        public static final int rc_corner_location_style = 2130838094; // R.drawable.rc_corner_location_style
        public static final int rc_corner_popup_dialog_style = 2130838095; // R.drawable.rc_corner_popup_dialog_style
        public static final int rc_corner_style = 2130838096; // R.drawable.rc_corner_style
        public static final int rc_corner_voice_style = 2130838097; // R.drawable.rc_corner_voice_style
        public static final int rc_cs_admin = 2130838098; // R.drawable.rc_cs_admin
        public static final int rc_cs_admin_hover = 2130838099; // R.drawable.rc_cs_admin_hover
        public static final int rc_cs_admin_selector = 2130838100; // R.drawable.rc_cs_admin_selector
        public static final int rc_cs_back_icon = 2130838101; // R.drawable.rc_cs_back_icon
        public static final int rc_cs_back_press = 2130838102; // R.drawable.rc_cs_back_press
        public static final int rc_cs_back_selector = 2130838103; // R.drawable.rc_cs_back_selector
        public static final int rc_cs_button_bg = 2130838104; // R.drawable.rc_cs_button_bg
        public static final int rc_cs_button_bg_hover = 2130838105; // R.drawable.rc_cs_button_bg_hover
        public static final int rc_cs_close = 2130838106; // R.drawable.rc_cs_close
        public static final int rc_cs_comment_bg = 2130838107; // R.drawable.rc_cs_comment_bg
        public static final int rc_cs_corner_single_check_style = 2130838108; // R.drawable.rc_cs_corner_single_check_style
        public static final int rc_cs_delete = 2130838109; // R.drawable.rc_cs_delete
        public static final int rc_cs_evaluate_plugin = 2130838110; // R.drawable.rc_cs_evaluate_plugin
        public static final int rc_cs_evaluate_plugin_hover = 2130838111; // R.drawable.rc_cs_evaluate_plugin_hover
        public static final int rc_cs_evaluate_selector = 2130838112; // R.drawable.rc_cs_evaluate_selector
        public static final int rc_cs_follow = 2130838113; // R.drawable.rc_cs_follow
        public static final int rc_cs_follow_hover = 2130838114; // R.drawable.rc_cs_follow_hover
        public static final int rc_cs_group_cancel_normal = 2130838115; // R.drawable.rc_cs_group_cancel_normal
        public static final int rc_cs_group_cancel_pressed = 2130838116; // R.drawable.rc_cs_group_cancel_pressed
        public static final int rc_cs_group_check = 2130838117; // R.drawable.rc_cs_group_check
        public static final int rc_cs_group_checkbox_selector = 2130838118; // R.drawable.rc_cs_group_checkbox_selector
        public static final int rc_cs_group_dialog_cancel_selector = 2130838119; // R.drawable.rc_cs_group_dialog_cancel_selector
        public static final int rc_cs_group_dialog_ok_selector = 2130838120; // R.drawable.rc_cs_group_dialog_ok_selector
        public static final int rc_cs_group_list_divide_line = 2130838121; // R.drawable.rc_cs_group_list_divide_line
        public static final int rc_cs_group_ok_disabled = 2130838122; // R.drawable.rc_cs_group_ok_disabled
        public static final int rc_cs_group_ok_normal = 2130838123; // R.drawable.rc_cs_group_ok_normal
        public static final int rc_cs_group_ok_pressed = 2130838124; // R.drawable.rc_cs_group_ok_pressed
        public static final int rc_cs_group_ok_text_selector = 2130838125; // R.drawable.rc_cs_group_ok_text_selector
        public static final int rc_cs_group_uncheck = 2130838126; // R.drawable.rc_cs_group_uncheck
        public static final int rc_cs_leave_message_bg = 2130838127; // R.drawable.rc_cs_leave_message_bg
        public static final int rc_cs_leave_message_bg_hover = 2130838128; // R.drawable.rc_cs_leave_message_bg_hover
        public static final int rc_cs_leave_message_btn = 2130838129; // R.drawable.rc_cs_leave_message_btn
        public static final int rc_cs_list_divider_style = 2130838130; // R.drawable.rc_cs_list_divider_style
        public static final int rc_cs_ratingbar = 2130838131; // R.drawable.rc_cs_ratingbar
        public static final int rc_cs_resolved = 2130838132; // R.drawable.rc_cs_resolved
        public static final int rc_cs_resolved_hover = 2130838133; // R.drawable.rc_cs_resolved_hover
        public static final int rc_cs_star = 2130838134; // R.drawable.rc_cs_star
        public static final int rc_cs_star_hover = 2130838135; // R.drawable.rc_cs_star_hover
        public static final int rc_cs_submit_comment = 2130838136; // R.drawable.rc_cs_submit_comment
        public static final int rc_cs_unresolved = 2130838137; // R.drawable.rc_cs_unresolved
        public static final int rc_cs_unresolved_hover = 2130838138; // R.drawable.rc_cs_unresolved_hover
        public static final int rc_default_discussion_portrait = 2130838139; // R.drawable.rc_default_discussion_portrait
        public static final int rc_default_group_portrait = 2130838140; // R.drawable.rc_default_group_portrait
        public static final int rc_default_portrait = 2130838141; // R.drawable.rc_default_portrait
        public static final int rc_ed_pub_service_search_hover = 2130838142; // R.drawable.rc_ed_pub_service_search_hover
        public static final int rc_ed_pub_service_search_normal = 2130838143; // R.drawable.rc_ed_pub_service_search_normal
        public static final int rc_ed_public_service_search_selector = 2130838144; // R.drawable.rc_ed_public_service_search_selector
        public static final int rc_edit_text_background = 2130838145; // R.drawable.rc_edit_text_background
        public static final int rc_edit_text_background_hover = 2130838146; // R.drawable.rc_edit_text_background_hover
        public static final int rc_edit_text_background_selector = 2130838147; // R.drawable.rc_edit_text_background_selector
        public static final int rc_emoji_grid_item_selector = 2130838148; // R.drawable.rc_emoji_grid_item_selector
        public static final int rc_emotion_toggle = 2130838149; // R.drawable.rc_emotion_toggle
        public static final int rc_emotion_toggle_hover = 2130838150; // R.drawable.rc_emotion_toggle_hover
        public static final int rc_emotion_toggle_selector = 2130838151; // R.drawable.rc_emotion_toggle_selector
        public static final int rc_ext_indicator = 2130838152; // R.drawable.rc_ext_indicator
        public static final int rc_ext_indicator_hover = 2130838153; // R.drawable.rc_ext_indicator_hover
        public static final int rc_ext_location_marker = 2130838154; // R.drawable.rc_ext_location_marker
        public static final int rc_ext_location_tip = 2130838155; // R.drawable.rc_ext_location_tip
        public static final int rc_ext_locator = 2130838156; // R.drawable.rc_ext_locator
        public static final int rc_ext_my_locator = 2130838157; // R.drawable.rc_ext_my_locator
        public static final int rc_ext_plugin_camera = 2130838158; // R.drawable.rc_ext_plugin_camera
        public static final int rc_ext_plugin_camera_pressed = 2130838159; // R.drawable.rc_ext_plugin_camera_pressed
        public static final int rc_ext_plugin_camera_selector = 2130838160; // R.drawable.rc_ext_plugin_camera_selector
        public static final int rc_ext_plugin_image = 2130838161; // R.drawable.rc_ext_plugin_image
        public static final int rc_ext_plugin_image_pressed = 2130838162; // R.drawable.rc_ext_plugin_image_pressed
        public static final int rc_ext_plugin_image_selector = 2130838163; // R.drawable.rc_ext_plugin_image_selector
        public static final int rc_ext_plugin_location = 2130838164; // R.drawable.rc_ext_plugin_location
        public static final int rc_ext_plugin_location_pressed = 2130838165; // R.drawable.rc_ext_plugin_location_pressed
        public static final int rc_ext_plugin_location_selector = 2130838166; // R.drawable.rc_ext_plugin_location_selector
        public static final int rc_ext_plugin_toggle = 2130838167; // R.drawable.rc_ext_plugin_toggle
        public static final int rc_ext_plugin_toggle_hover = 2130838168; // R.drawable.rc_ext_plugin_toggle_hover
        public static final int rc_ext_realtime_default_avatar = 2130838169; // R.drawable.rc_ext_realtime_default_avatar
        public static final int rc_ext_tab_add = 2130838170; // R.drawable.rc_ext_tab_add
        public static final int rc_ext_voice_btn_hover = 2130838171; // R.drawable.rc_ext_voice_btn_hover
        public static final int rc_ext_voice_btn_normal = 2130838172; // R.drawable.rc_ext_voice_btn_normal
        public static final int rc_file_icon_audio = 2130838173; // R.drawable.rc_file_icon_audio
        public static final int rc_file_icon_cancel = 2130838174; // R.drawable.rc_file_icon_cancel
        public static final int rc_file_icon_else = 2130838175; // R.drawable.rc_file_icon_else
        public static final int rc_file_icon_excel = 2130838176; // R.drawable.rc_file_icon_excel
        public static final int rc_file_icon_file = 2130838177; // R.drawable.rc_file_icon_file
        public static final int rc_file_icon_picture = 2130838178; // R.drawable.rc_file_icon_picture
        public static final int rc_file_icon_video = 2130838179; // R.drawable.rc_file_icon_video
        public static final int rc_file_icon_word = 2130838180; // R.drawable.rc_file_icon_word
        public static final int rc_fr_file_list_ad_icon_file = 2130838181; // R.drawable.rc_fr_file_list_ad_icon_file
        public static final int rc_fr_file_list_ad_icon_folder = 2130838182; // R.drawable.rc_fr_file_list_ad_icon_folder
        public static final int rc_grid_camera = 2130838183; // R.drawable.rc_grid_camera
        public static final int rc_grid_image_default = 2130838184; // R.drawable.rc_grid_image_default
        public static final int rc_ic_bubble_left = 2130838185; // R.drawable.rc_ic_bubble_left
        public static final int rc_ic_bubble_no_left = 2130838186; // R.drawable.rc_ic_bubble_no_left
        public static final int rc_ic_bubble_no_right = 2130838187; // R.drawable.rc_ic_bubble_no_right
        public static final int rc_ic_bubble_right = 2130838188; // R.drawable.rc_ic_bubble_right
        public static final int rc_ic_bubble_right_file = 2130838189; // R.drawable.rc_ic_bubble_right_file
        public static final int rc_ic_bubble_white = 2130838190; // R.drawable.rc_ic_bubble_white
        public static final int rc_ic_def_coversation_portrait = 2130838191; // R.drawable.rc_ic_def_coversation_portrait
        public static final int rc_ic_def_msg_portrait = 2130838192; // R.drawable.rc_ic_def_msg_portrait
        public static final int rc_ic_def_rich_content = 2130838193; // R.drawable.rc_ic_def_rich_content
        public static final int rc_ic_emoji_block = 2130838194; // R.drawable.rc_ic_emoji_block
        public static final int rc_ic_files_normal = 2130838195; // R.drawable.rc_ic_files_normal
        public static final int rc_ic_files_pressed = 2130838196; // R.drawable.rc_ic_files_pressed
        public static final int rc_ic_files_selector = 2130838197; // R.drawable.rc_ic_files_selector
        public static final int rc_ic_location = 2130838198; // R.drawable.rc_ic_location
        public static final int rc_ic_location_item_default = 2130838199; // R.drawable.rc_ic_location_item_default
        public static final int rc_ic_location_normal = 2130838200; // R.drawable.rc_ic_location_normal
        public static final int rc_ic_location_pressed = 2130838201; // R.drawable.rc_ic_location_pressed
        public static final int rc_ic_message_block = 2130838202; // R.drawable.rc_ic_message_block
        public static final int rc_ic_no = 2130838203; // R.drawable.rc_ic_no
        public static final int rc_ic_no_hover = 2130838204; // R.drawable.rc_ic_no_hover
        public static final int rc_ic_no_selector = 2130838205; // R.drawable.rc_ic_no_selector
        public static final int rc_ic_notice_loading = 2130838206; // R.drawable.rc_ic_notice_loading
        public static final int rc_ic_notice_point = 2130838207; // R.drawable.rc_ic_notice_point
        public static final int rc_ic_notice_wraning = 2130838208; // R.drawable.rc_ic_notice_wraning
        public static final int rc_ic_phone_normal = 2130838209; // R.drawable.rc_ic_phone_normal
        public static final int rc_ic_phone_pressed = 2130838210; // R.drawable.rc_ic_phone_pressed
        public static final int rc_ic_phone_selector = 2130838211; // R.drawable.rc_ic_phone_selector
        public static final int rc_ic_setting_friends_add = 2130838212; // R.drawable.rc_ic_setting_friends_add
        public static final int rc_ic_setting_friends_delete = 2130838213; // R.drawable.rc_ic_setting_friends_delete
        public static final int rc_ic_star = 2130838214; // R.drawable.rc_ic_star
        public static final int rc_ic_star_hover = 2130838215; // R.drawable.rc_ic_star_hover
        public static final int rc_ic_star_selector = 2130838216; // R.drawable.rc_ic_star_selector
        public static final int rc_ic_voice_receive = 2130838217; // R.drawable.rc_ic_voice_receive
        /**
         * Received play frames 1 to 3 are consecutive, so frame k is 2130838217 + k; frame 2 is
         * 2130838219. k = 0 gives rc_ic_voice_receive itself, which sorts just before its frames.
         */
        public static final int rc_ic_voice_receive_play1 = 2130838218; // R.drawable.rc_ic_voice_receive_play1
        public static final int rc_ic_voice_receive_play2 = 2130838219; // R.drawable.rc_ic_voice_receive_play2
        public static final int rc_ic_voice_receive_play3 = 2130838220; // R.drawable.rc_ic_voice_receive_play3
        public static final int rc_ic_voice_sent = 2130838221; // R.drawable.rc_ic_voice_sent
        /**
         * Sent play frames follow the same pattern: frame k is 2130838221 + k, so frame 3 is
         * 2130838224. k = 0 gives rc_ic_voice_sent, one below frame 1.
         */
        public static final int rc_ic_voice_sent_play1 = 2130838222; // R.drawable.rc_ic_voice_sent_play1
        public static final int rc_ic_voice_sent_play2 = 2130838223; // R.drawable.rc_ic_voice_sent_play2
        public static final int rc_ic_voice_sent_play3 = 2130838224; // R.drawable.rc_ic_voice_sent_play3
        /**
         * rc_ic_volume_0 to rc_ic_volume_8 are nine consecutive ids, so level n in 0..8 maps to
         * 2130838225 + n; level 5 gives 2130838230. n = 9 gives 2130838234, which is
         * rc_ic_volume_cancel, and n = -1 gives 2130838224, which is rc_ic_voice_sent_play3.
         * Offset arithmetic like this holds only while the nine stay adjacent and n stays within
         * 0..8.
         */
        public static final int rc_ic_volume_0 = 2130838225; // R.drawable.rc_ic_volume_0
        public static final int rc_ic_volume_1 = 2130838226; // R.drawable.rc_ic_volume_1
        public static final int rc_ic_volume_2 = 2130838227; // R.drawable.rc_ic_volume_2
        public static final int rc_ic_volume_3 = 2130838228; // R.drawable.rc_ic_volume_3
        public static final int rc_ic_volume_4 = 2130838229; // R.drawable.rc_ic_volume_4
        public static final int rc_ic_volume_5 = 2130838230; // R.drawable.rc_ic_volume_5
        public static final int rc_ic_volume_6 = 2130838231; // R.drawable.rc_ic_volume_6
        public static final int rc_ic_volume_7 = 2130838232; // R.drawable.rc_ic_volume_7
        public static final int rc_ic_volume_8 = 2130838233; // R.drawable.rc_ic_volume_8
        public static final int rc_ic_volume_cancel = 2130838234; // R.drawable.rc_ic_volume_cancel
        public static final int rc_ic_volume_wraning = 2130838235; // R.drawable.rc_ic_volume_wraning
        public static final int rc_ic_warning = 2130838236; // R.drawable.rc_ic_warning
        public static final int rc_ic_yes = 2130838237; // R.drawable.rc_ic_yes
        public static final int rc_ic_yes_hover = 2130838238; // R.drawable.rc_ic_yes_hover
        public static final int rc_ic_yes_selector = 2130838239; // R.drawable.rc_ic_yes_selector
        public static final int rc_icon_admin = 2130838240; // R.drawable.rc_icon_admin
        public static final int rc_icon_admin_hover = 2130838241; // R.drawable.rc_icon_admin_hover
        public static final int rc_icon_emoji_delete = 2130838242; // R.drawable.rc_icon_emoji_delete
        public static final int rc_icon_rt_message_left = 2130838243; // R.drawable.rc_icon_rt_message_left
        public static final int rc_icon_rt_message_right = 2130838244; // R.drawable.rc_icon_rt_message_right
        public static final int rc_image_default = 2130838245; // R.drawable.rc_image_default
        public static final int rc_image_error = 2130838246; // R.drawable.rc_image_error
        public static final int rc_img_camera = 2130838247; // R.drawable.rc_img_camera
        public static final int rc_input_sub_menu_bg = 2130838248; // R.drawable.rc_input_sub_menu_bg
        public static final int rc_item_list_selector = 2130838249; // R.drawable.rc_item_list_selector
        public static final int rc_item_top_list_selector = 2130838250; // R.drawable.rc_item_top_list_selector
        public static final int rc_keyboard = 2130838251; // R.drawable.rc_keyboard
        public static final int rc_keyboard_hover = 2130838252; // R.drawable.rc_keyboard_hover
        public static final int rc_keyboard_selector = 2130838253; // R.drawable.rc_keyboard_selector
        public static final int rc_loading = 2130838254; // R.drawable.rc_loading
        public static final int rc_mebmer_delete = 2130838255; // R.drawable.rc_mebmer_delete
        public static final int rc_menu_background_selector = 2130838256; // R.drawable.rc_menu_background_selector
        public static final int rc_menu_keyboard = 2130838257; // R.drawable.rc_menu_keyboard
        public static final int rc_menu_keyboard_hover = 2130838258; // R.drawable.rc_menu_keyboard_hover
        public static final int rc_menu_keyboard_selector = 2130838259; // R.drawable.rc_menu_keyboard_selector
        public static final int rc_menu_text = 2130838260; // R.drawable.rc_menu_text
        public static final int rc_menu_text_hover = 2130838261; // R.drawable.rc_menu_text_hover
        public static final int rc_menu_text_selector = 2130838262; // R.drawable.rc_menu_text_selector
        public static final int rc_menu_trangle = 2130838263; // R.drawable.rc_menu_trangle
        public static final int rc_no = 2130838264; // R.drawable.rc_no
        public static final int rc_no_hover = 2130838265; // R.drawable.rc_no_hover
        public static final int rc_notification_connecting = 2130838266; // R.drawable.rc_notification_connecting
        public static final int rc_notification_connecting_animated = 2130838267; // R.drawable.rc_notification_connecting_animated
        public static final int rc_notification_network_available = 2130838268; // R.drawable.rc_notification_network_available
        public static final int rc_origin_check_nor = 2130838269; // R.drawable.rc_origin_check_nor
        public static final int rc_origin_check_sel = 2130838270; // R.drawable.rc_origin_check_sel
        public static final int rc_pb_file_download_progress = 2130838271; // R.drawable.rc_pb_file_download_progress
        public static final int rc_pb_file_download_progress_background = 2130838272; // R.drawable.rc_pb_file_download_progress_background
        public static final int rc_pb_file_download_progress_progress = 2130838273; // R.drawable.rc_pb_file_download_progress_progress
        public static final int rc_picsel_back_normal = 2130838274; // R.drawable.rc_picsel_back_normal
        public static final int rc_picsel_back_pressed = 2130838275; // R.drawable.rc_picsel_back_pressed
        public static final int rc_picsel_catalog_pic_shadow = 2130838276; // R.drawable.rc_picsel_catalog_pic_shadow
        public static final int rc_picsel_catalog_selected = 2130838277; // R.drawable.rc_picsel_catalog_selected
        public static final int rc_picsel_empty_pic = 2130838278; // R.drawable.rc_picsel_empty_pic
        public static final int rc_picsel_pictype_normal = 2130838279; // R.drawable.rc_picsel_pictype_normal
        public static final int rc_plugin_default = 2130838280; // R.drawable.rc_plugin_default
        public static final int rc_plugin_toggle_selector = 2130838281; // R.drawable.rc_plugin_toggle_selector
        public static final int rc_praise = 2130838282; // R.drawable.rc_praise
        public static final int rc_praise_hover = 2130838283; // R.drawable.rc_praise_hover
        public static final int rc_progress_sending_style = 2130838284; // R.drawable.rc_progress_sending_style
        public static final int rc_public_service_menu_bg = 2130838285; // R.drawable.rc_public_service_menu_bg
        public static final int rc_radio_button_off = 2130838286; // R.drawable.rc_radio_button_off
        public static final int rc_radio_button_on = 2130838287; // R.drawable.rc_radio_button_on
        public static final int rc_read_receipt = 2130838288; // R.drawable.rc_read_receipt
        public static final int rc_read_receipt_request = 2130838289; // R.drawable.rc_read_receipt_request
        public static final int rc_read_receipt_request_button = 2130838290; // R.drawable.rc_read_receipt_request_button
        public static final int rc_read_receipt_request_hover = 2130838291; // R.drawable.rc_read_receipt_request_hover
        public static final int rc_real_time_location_exit = 2130838292; // R.drawable.rc_real_time_location_exit
        public static final int rc_real_time_location_hide = 2130838293; // R.drawable.rc_real_time_location_hide
        /**
         * These three follow name order, not counting order: one = 2130838294, three = 2130838295,
         * two = 2130838296. Stepping through them as one, two, three does not step the id by 1, so
         * they cannot be reached as a base id plus a frame number.
         */
        public static final int rc_receive_voice_one = 2130838294; // R.drawable.rc_receive_voice_one
        public static final int rc_receive_voice_three = 2130838295; // R.drawable.rc_receive_voice_three
        public static final int rc_receive_voice_two = 2130838296; // R.drawable.rc_receive_voice_two
        public static final int rc_rong_chat_bg = 2130838297; // R.drawable.rc_rong_chat_bg
        public static final int rc_rt_loc_myself = 2130838298; // R.drawable.rc_rt_loc_myself
        public static final int rc_rt_loc_other = 2130838299; // R.drawable.rc_rt_loc_other
        public static final int rc_rt_location_arrow = 2130838300; // R.drawable.rc_rt_location_arrow
        public static final int rc_rt_location_bar = 2130838301; // R.drawable.rc_rt_location_bar
        public static final int rc_sel_picsel_toolbar_back = 2130838302; // R.drawable.rc_sel_picsel_toolbar_back
        public static final int rc_sel_picsel_toolbar_send = 2130838303; // R.drawable.rc_sel_picsel_toolbar_send
        public static final int rc_select_check_nor = 2130838304; // R.drawable.rc_select_check_nor
        public static final int rc_select_check_sel = 2130838305; // R.drawable.rc_select_check_sel
        public static final int rc_selector_grid_camera_mask = 2130838306; // R.drawable.rc_selector_grid_camera_mask
        public static final int rc_selector_title_back_press = 2130838307; // R.drawable.rc_selector_title_back_press
        public static final int rc_selector_title_pic_back_press = 2130838308; // R.drawable.rc_selector_title_pic_back_press
        public static final int rc_send_toggle = 2130838309; // R.drawable.rc_send_toggle
        public static final int rc_send_toggle_hover = 2130838310; // R.drawable.rc_send_toggle_hover
        public static final int rc_send_toggle_selector = 2130838311; // R.drawable.rc_send_toggle_selector
        /**
         * The sent set has the same order as the received set: one = 2130838312, three =
         * 2130838313, two = 2130838314. Going by word order, two is the highest id, not the middle
         * one.
         */
        public static final int rc_send_voice_one = 2130838312; // R.drawable.rc_send_voice_one
        public static final int rc_send_voice_three = 2130838313; // R.drawable.rc_send_voice_three
        public static final int rc_send_voice_two = 2130838314; // R.drawable.rc_send_voice_two
        public static final int rc_sp_grid_mask = 2130838315; // R.drawable.rc_sp_grid_mask
        public static final int rc_switch_btn = 2130838316; // R.drawable.rc_switch_btn
        public static final int rc_tab_emoji = 2130838317; // R.drawable.rc_tab_emoji
        public static final int rc_unread_count_bg = 2130838318; // R.drawable.rc_unread_count_bg
        public static final int rc_unread_message_count = 2130838319; // R.drawable.rc_unread_message_count
        public static final int rc_unread_remind_list_count = 2130838320; // R.drawable.rc_unread_remind_list_count
        public static final int rc_unread_remind_without_count = 2130838321; // R.drawable.rc_unread_remind_without_count
        public static final int rc_voice_icon_left = 2130838322; // R.drawable.rc_voice_icon_left
        public static final int rc_voice_icon_right = 2130838323; // R.drawable.rc_voice_icon_right
        public static final int rc_voice_input_selector = 2130838324; // R.drawable.rc_voice_input_selector
        public static final int rc_voice_input_toggle = 2130838325; // R.drawable.rc_voice_input_toggle
        public static final int rc_voice_input_toggle_hover = 2130838326; // R.drawable.rc_voice_input_toggle_hover
        public static final int rc_voice_toggle_selector = 2130838327; // R.drawable.rc_voice_toggle_selector
        public static final int rc_voice_unread = 2130838328; // R.drawable.rc_voice_unread
        public static final int rc_voide_message_unread = 2130838329; // R.drawable.rc_voide_message_unread
        public static final int rc_white_bg_shape = 2130838330; // R.drawable.rc_white_bg_shape
        public static final int reach_arrow = 2130838331; // R.drawable.reach_arrow
        public static final int real_scene = 2130838332; // R.drawable.real_scene
        public static final int recyclerview_divider = 2130838333; // R.drawable.recyclerview_divider
        public static final int red_arrow_down = 2130838334; // R.drawable.red_arrow_down
        public static final int red_circle = 2130838335; // R.drawable.red_circle
        public static final int red_wallet = 2130838336; // R.drawable.red_wallet
        public static final int refresh_circle = 2130838337; // R.drawable.refresh_circle
        public static final int refresh_dudu = 2130838338; // R.drawable.refresh_dudu
        public static final int register_bg = 2130838339; // R.drawable.register_bg
        public static final int rest_pay_switch = 2130838340; // R.drawable.rest_pay_switch
        public static final int rest_payment = 2130838341; // R.drawable.rest_payment
        public static final int reverse_place = 2130838342; // R.drawable.reverse_place
        public static final int right_arrows = 2130838343; // R.drawable.right_arrows
        public static final int road_off = 2130838344; // R.drawable.road_off
        public static final int road_on = 2130838345; // R.drawable.road_on
        public static final int roads = 2130838346; // R.drawable.roads
        public static final int sch_phone = 2130838347; // R.drawable.sch_phone
        public static final int schedule_bus_bg = 2130838348; // R.drawable.schedule_bus_bg
        public static final int sdk_circle_icon = 2130838349; // R.drawable.sdk_circle_icon
        public static final int search = 2130838350; // R.drawable.search
        public static final int search_map = 2130838351; // R.drawable.search_map
        public static final int search_no_result = 2130838352; // R.drawable.search_no_result
        public static final int season_ticket = 2130838353; // R.drawable.season_ticket
        public static final int sechedule_time = 2130838354; // R.drawable.sechedule_time
        public static final int sechedule_type = 2130838355; // R.drawable.sechedule_type
        public static final int set_up = 2130838356; // R.drawable.set_up
        public static final int shadow_common = 2130838357; // R.drawable.shadow_common
        /**
         * The two share selectors are adjacent, 2130838358 and 2130838359, so index i in 1..2
         * gives 2130838357 + i. i = 0 gives 2130838357, which is shadow_common, and i = 3 gives
         * share_icon.
         */
        public static final int share_btn_selector_1 = 2130838358; // R.drawable.share_btn_selector_1
        public static final int share_btn_selector_2 = 2130838359; // R.drawable.share_btn_selector_2
        public static final int share_icon = 2130838360; // R.drawable.share_icon
        public static final int shareline = 2130838361; // R.drawable.shareline
        public static final int single_arrow = 2130838362; // R.drawable.single_arrow
        public static final int slider_bg = 2130838363; // R.drawable.slider_bg
        public static final int slidingmenu_bg_selector = 2130838364; // R.drawable.slidingmenu_bg_selector
        public static final int slidingmenu_shadow = 2130838365; // R.drawable.slidingmenu_shadow
        /**
         * software_textcolor2 and software_textcolor3 are adjacent: textcolor n is 2130838364 + n,
         * so 3 gives 2130838367. n = 1 would give 2130838365, which is slidingmenu_shadow.
         */
        public static final int software_textcolor2 = 2130838366; // R.drawable.software_textcolor2
        public static final int software_textcolor3 = 2130838367; // R.drawable.software_textcolor3
        /**
         * start, start_pic, start_station, start_station_point, startup and startup_time run from
         * 2130838368 to 2130838373. Shorter names sort before longer names that begin the same
         * way, which sets the order of these ids.
         */
        public static final int start = 2130838368; // R.drawable.start
        public static final int start_pic = 2130838369; // R.drawable.start_pic
        public static final int start_station = 2130838370; // R.drawable.start_station
        public static final int start_station_point = 2130838371; // R.drawable.start_station_point
        public static final int startup = 2130838372; // R.drawable.startup
        public static final int startup_time = 2130838373; // R.drawable.startup_time
        /**
         * The station_ entries run from 2130838374 to 2130838378, and stations_down and
         * stations_up follow at 2130838379 and 2130838380. Because "station" sorts before
         * "stations", the singular names always come first.
         */
        public static final int station = 2130838374; // R.drawable.station
        public static final int station_next = 2130838375; // R.drawable.station_next
        public static final int station_now = 2130838376; // R.drawable.station_now
        public static final int station_pass = 2130838377; // R.drawable.station_pass
        public static final int station_up = 2130838378; // R.drawable.station_up
        public static final int stations_down = 2130838379; // R.drawable.stations_down
        public static final int stations_up = 2130838380; // R.drawable.stations_up
        public static final int stick = 2130838381; // R.drawable.stick
        public static final int stick_cancle = 2130838382; // R.drawable.stick_cancle
        public static final int stroke_bg = 2130838383; // R.drawable.stroke_bg
        public static final int subway_point = 2130838384; // R.drawable.subway_point
        public static final int suggest_choose_pic = 2130838385; // R.drawable.suggest_choose_pic
        public static final int suggest_text_bg = 2130838386; // R.drawable.suggest_text_bg
        public static final int sure = 2130838387; // R.drawable.sure
        /**
         * sure (2130838387) and sure03 (2130838388) are adjacent only by name order. The number in
         * sure03 has no arithmetic link to the id.
         */
        public static final int sure03 = 2130838388; // R.drawable.sure03
        public static final int tab_bg = 2130838389; // R.drawable.tab_bg
        /**
         * tab_text_color sits at 2130838390 next to tab_bg (2130838389). It is still listed as an
         * R.drawable, not a color resource, so it belongs to this class's id range with the same
         * 0x7F02 top half.
         */
        public static final int tab_text_color = 2130838390; // R.drawable.tab_text_color
        public static final int tag_bg = 2130838391; // R.drawable.tag_bg
        public static final int tag_checked_normal = 2130838392; // R.drawable.tag_checked_normal
        public static final int tag_checked_pressed = 2130838393; // R.drawable.tag_checked_pressed
        public static final int tag_open = 2130838394; // R.drawable.tag_open
        public static final int tag_unopen = 2130838395; // R.drawable.tag_unopen
        /**
         * This value does not continue the run above. 2130838822 - 2130838395 = 427, so it cannot
         * be reached by counting on from tag_unopen; in hex it is 0x7F020526, which has the same
         * 0x7F02 top half as the rest. It is also the only entry without an R.drawable note to
         * check its name against.
         */
        public static final int textColor_0 = 2130838822;
    }
}
