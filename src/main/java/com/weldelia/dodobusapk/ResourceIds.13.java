package com.weldelia.dodobusapk;

// Generated resource ID constants, grouped by resource type.
public final class ResourceIds {
    /**
     * Each ID packs three fields as 0xPPTTEEEE: a package byte, a type byte and an entry index.
     * For example, rc_enable_mentioned_message is 2131623937, which is 0x7F0E0001. That means
     * package 0x7F, type 0x0E and entry 1. Every bool here shares the 0x7F0E prefix, and the
     * entries rise by one in the order listed, from 0 to 9. Each entry index has to match its
     * position in the compiled resource table. So the numbers are regenerated together with the
     * resources rather than edited or reordered one at a time.
     */
    public static final class bool {
        /**
         * These are static final int constants with literal values, so javac copies each value
         * into every class that reads it. A class compiled against an older table keeps the old
         * number until it is rebuilt. Being compile-time constants, they are also valid switch
         * case labels.
         */
        public static final int pickerview_customTextSize = 2131623936;
        public static final int rc_enable_mentioned_message = 2131623937;
        public static final int rc_enable_message_recall = 2131623938;
        public static final int rc_enable_sync_read_status = 2131623939;
        public static final int rc_extension_history = 2131623940;
        public static final int rc_is_show_warning_notification = 2131623941;
        public static final int rc_play_audio_continuous = 2131623942;
        public static final int rc_read_receipt = 2131623943;
        public static final int rc_stop_custom_service_when_quit = 2131623944;
        public static final int rc_typing_status = 2131623945;
    }

    /**
     * Attr IDs use type 0x01 and cover entries 0 to 150 with no gaps, one per constant. The list
     * is sorted by name, not by ID. For example, color is 2130771968 (0x7F010000, entry 0),
     * direction is entry 1 and icon is entry 2. Neighbours in the source are therefore not
     * neighbouring IDs, and the gaps between names reveal nothing.
     */
    public static final class attr {
        /**
         * The RC-prefixed attrs are entries 5 to 9, but not in name order. RCMinShortSideSize is
         * entry 5 (2130771973) and RCCornerRadius is entry 6. RCStyle sits far away at entry 75
         * (2130772043).
         */
        public static final int RCCornerRadius = 2130771974;
        public static final int RCDefDrawable = 2130771977;
        public static final int RCMask = 2130771975;
        public static final int RCMinShortSideSize = 2130771973;
        public static final int RCShape = 2130771976;
        public static final int RCStyle = 2130772043;
        public static final int adapterViewBackground = 2130772034;
        public static final int allowSingleTap = 2130772020;
        public static final int animateOnClick = 2130772021;
        public static final int behindOffset = 2130772067;
        public static final int behindScrollScale = 2130772069;
        public static final int behindWidth = 2130772068;
        public static final int borderRadius = 2130772044;
        public static final int bottomOffset = 2130772018;
        public static final int centerJustified = 2130771998;
        public static final int ci_animator = 2130771981;
        public static final int ci_animator_reverse = 2130771982;
        public static final int ci_drawable = 2130771983;
        public static final int ci_drawable_unselected = 2130771984;
        public static final int ci_gravity = 2130771986;
        public static final int ci_height = 2130771979;
        public static final int ci_margin = 2130771980;
        public static final int ci_orientation = 2130771985;
        public static final int ci_width = 2130771978;
        public static final int cirColor = 2130771987;
        public static final int color = 2130771968;
        public static final int content = 2130772017;
        public static final int d_divider = 2130772079;
        public static final int debugDraw = 2130771995;
        public static final int direction = 2130771969;
        public static final int fadeDegree = 2130772075;
        public static final int fadeEnabled = 2130772074;
        public static final int fillLines = 2130771994;
        public static final int handle = 2130772016;
        public static final int headerBackground = 2130772035;
        public static final int headerTextColor = 2130772036;
        public static final int horizontalSpacing = 2130771991;
        public static final int icon = 2130771970;
        public static final int layout_centerJustified = 2130772003;
        public static final int layout_horizontalSpacing = 2130772000;
        public static final int layout_newLine = 2130771999;
        public static final int layout_verticalSpacing = 2130772001;
        public static final int layout_weight = 2130772002;
        public static final int lock_drawable = 2130772059;
        public static final int lock_radius = 2130772060;
        public static final int lock_tips_tx = 2130772061;
        public static final int lock_tips_tx_color = 2130772063;
        public static final int locl_tips_tx_size = 2130772062;
        public static final int maxx = 2130772051;
        public static final int mode = 2130772037;
        public static final int mode_menu = 2130772064;
        public static final int mrl_rippleAlpha = 2130772007;
        public static final int mrl_rippleBackground = 2130772011;
        public static final int mrl_rippleColor = 2130772004;
        public static final int mrl_rippleDelayClick = 2130772012;
        public static final int mrl_rippleDimension = 2130772005;
        public static final int mrl_rippleDuration = 2130772008;
        public static final int mrl_rippleFadeDuration = 2130772009;
        public static final int mrl_rippleHover = 2130772010;
        public static final int mrl_rippleInAdapter = 2130772014;
        public static final int mrl_rippleOverlay = 2130772006;
        public static final int mrl_ripplePersistent = 2130772013;
        public static final int mrl_rippleRoundedCorners = 2130772015;
        public static final int orientation = 2130771993;
        public static final int pickerview_dividerColor = 2130772084;
        public static final int pickerview_gravity = 2130772080;
        public static final int pickerview_textColorCenter = 2130772083;
        public static final int pickerview_textColorOut = 2130772082;
        public static final int pickerview_textSize = 2130772081;
        public static final int proTextSize = 2130772050;
        public static final int pstsDividerColor = 2130772025;
        public static final int pstsDividerPadding = 2130772028;
        public static final int pstsIndicatorColor = 2130772022;
        public static final int pstsIndicatorHeight = 2130772026;
        public static final int pstsScrollOffset = 2130772030;
        public static final int pstsShouldExpand = 2130772032;
        public static final int pstsTabBackground = 2130772031;
        public static final int pstsTabPaddingLeftRight = 2130772029;
        public static final int pstsTextAllCaps = 2130772033;
        public static final int pstsUnderlineColor = 2130772024;
        public static final int pstsUnderlineHeight = 2130772027;
        public static final int rippleActionDownColor = 2130772042;
        public static final int rippleBorderRadius = 2130772040;
        public static final int rippleColor = 2130772038;
        public static final int rippleSize = 2130772041;
        public static final int rippleSpeed = 2130772039;
        public static final int roundColor = 2130772046;
        public static final int roundProgressColor = 2130772047;
        public static final int roundWidth = 2130772048;
        public static final int selectorDrawable = 2130772077;
        public static final int selectorEnabled = 2130772076;
        public static final int shadowDrawable = 2130772072;
        public static final int shadowWidth = 2130772073;
        public static final int stl_customTabTextLayoutId = 2130772103;
        public static final int stl_customTabTextViewId = 2130772104;
        public static final int stl_defaultTabBackground = 2130772097;
        public static final int stl_defaultTabTextAllCaps = 2130772098;
        public static final int stl_defaultTabTextColor = 2130772099;
        public static final int stl_defaultTabTextHorizontalPadding = 2130772101;
        public static final int stl_defaultTabTextMinWidth = 2130772102;
        public static final int stl_defaultTabTextSize = 2130772100;
        public static final int stl_distributeEvenly = 2130772105;
        public static final int stl_dividerColor = 2130772094;
        public static final int stl_dividerColors = 2130772095;
        public static final int stl_dividerThickness = 2130772096;
        public static final int stl_indicatorAlwaysInCenter = 2130772085;
        public static final int stl_indicatorColor = 2130772088;
        public static final int stl_indicatorColors = 2130772089;
        public static final int stl_indicatorCornerRadius = 2130772091;
        public static final int stl_indicatorInFront = 2130772086;
        public static final int stl_indicatorInterpolation = 2130772087;
        public static final int stl_indicatorThickness = 2130772090;
        public static final int stl_underlineColor = 2130772092;
        public static final int stl_underlineThickness = 2130772093;
        public static final int style = 2130772053;
        public static final int tabSelectedTextColor = 2130772023;
        public static final int text = 2130771971;
        public static final int textColor = 2130772049;
        public static final int textIsDisplayable = 2130772052;
        public static final int textSize = 2130771972;
        public static final int tint = 2130772078;
        public static final int topOffset = 2130772019;
        public static final int touchModeAbove = 2130772070;
        public static final int touchModeBehind = 2130772071;
        public static final int type = 2130772045;
        public static final int ucrop_aspect_ratio_x = 2130772106;
        public static final int ucrop_aspect_ratio_y = 2130772107;
        public static final int ucrop_dimmed_color = 2130772110;
        public static final int ucrop_frame_color = 2130772117;
        public static final int ucrop_frame_stroke_size = 2130772116;
        public static final int ucrop_grid_color = 2130772112;
        public static final int ucrop_grid_column_count = 2130772114;
        public static final int ucrop_grid_row_count = 2130772113;
        public static final int ucrop_grid_stroke_size = 2130772111;
        public static final int ucrop_oval_dimmed_layer = 2130772109;
        public static final int ucrop_show_frame = 2130772118;
        public static final int ucrop_show_grid = 2130772115;
        public static final int ucrop_show_oval_crop_frame = 2130772108;
        public static final int verticalSpacing = 2130771992;
        public static final int viewAbove = 2130772065;
        public static final int viewBehind = 2130772066;
        public static final int weightDefault = 2130771997;
        public static final int weightSum = 2130771996;
        public static final int ysf_fntText = 2130771988;
        public static final int ysf_fntTextColor = 2130771989;
        public static final int ysf_fntTextSize = 2130771990;
        public static final int ysf_siv_border_color = 2130772055;
        public static final int ysf_siv_border_overlay = 2130772056;
        public static final int ysf_siv_border_width = 2130772054;
        public static final int ysf_siv_fill_color = 2130772057;
        public static final int ysf_siv_shape = 2130772058;
    }

    /**
     * Array IDs use type 0x0D. The first is 2131558400 (0x7F0D0000), and the entries run from 0 to
     * 9 in the order listed.
     */
    public static final class array {
        public static final int custom_tab_colors = 2131558400;
        public static final int rc_audio_file_suffix = 2131558401;
        public static final int rc_emoji_code = 2131558402;
        public static final int rc_emoji_res = 2131558403;
        public static final int rc_excel_file_suffix = 2131558404;
        public static final int rc_file_file_suffix = 2131558405;
        public static final int rc_image_file_suffix = 2131558406;
        public static final int rc_other_file_suffix = 2131558407;
        public static final int rc_video_file_suffix = 2131558408;
        public static final int rc_word_file_suffix = 2131558409;
    }

    /**
     * Animator is its own resource type, 0x06, separate from anim's 0x05. Its single entry is
     * 2131099648, which is 0x7F060000. The two classes therefore never share an ID, even though
     * both hold animation resources.
     */
    public static final class animator {
        public static final int scale_with_alpha = 2131099648;
    }

    /**
     * Anim IDs use type 0x05 and run from 2131034112 (0x7F050000, entry 0) to 2131034140 (entry
     * 28). They rise by one with each constant in the order listed, with no gaps.
     */
    public static final class anim {
        public static final int activity_anim_no = 2131034112;
        public static final int activity_enter = 2131034113;
        public static final int activity_exit = 2131034114;
        public static final int alpha_in = 2131034115;
        public static final int alpha_out = 2131034116;
        public static final int alpha_show = 2131034117;
        public static final int crop_fade_in = 2131034118;
        public static final int disvover_rotate = 2131034119;
        public static final int fade_in = 2131034120;
        public static final int pop_bottom_enter = 2131034121;
        public static final int pop_bottom_out = 2131034122;
        public static final int pop_enter = 2131034123;
        public static final int pop_out = 2131034124;
        public static final int pophidden_anim = 2131034125;
        public static final int popshow_anim = 2131034126;
        public static final int push_bottom_in = 2131034127;
        public static final int push_bottom_out = 2131034128;
        public static final int push_right_in = 2131034129;
        public static final int push_right_out = 2131034130;
        public static final int push_top_in = 2131034131;
        public static final int push_top_out = 2131034132;
        public static final int scale_bigger = 2131034133;
        public static final int scale_less = 2131034134;
        public static final int slide_in_bottom = 2131034135;
        public static final int slide_out_bottom = 2131034136;
        public static final int wh_bigger = 2131034137;
        public static final int wh_less = 2131034138;
        public static final int ysf_dialog_enter_animation = 2131034139;
        public static final int ysf_dialog_exit_animation = 2131034140;
    }
}
