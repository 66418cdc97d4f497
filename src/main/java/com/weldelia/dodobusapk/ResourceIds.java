package com.weldelia.dodobusapk;

/*
 * Resource identifier constants and the index arrays of styleable attributes,
 * xml resources, styles and strings.
 */
public final class ResourceIds {

    /**
     * Each int[] here is an attribute set passed to obtainStyledAttributes. Each int named
     * Set_attr is a position within that set, not a resource id. The returned TypedArray has one
     * slot per array entry, in array order, so index k reads the attribute whose id is array[k].
     * Inserting or removing an id shifts every later slot, so every index constant of that set has
     * to be renumbered with it.
     */
    public static final class Styleable {

        /**
         * This set is empty and has no index constants. Reading it gives a TypedArray of length
         * zero, so any index read on it is out of range.
         */
        public static final int[] divider = {
        };
        /**
         * This is a single-entry set with no named index. Its only attribute sits at position 0.
         */
        public static final int[] divider_recycler = {
            0x7f01006f
        };
        /**
         * The index constants below are positions, not id offsets. For example,
         * pickerview_pickerview_textColorCenter = 3 reads 0x7f010073, and
         * pickerview_pickerview_dividerColor = 4 reads 0x7f010074.
         */
        public static final int[] pickerview = {
            0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074
        };
        public static final int pickerview_pickerview_dividerColor = 4;
        public static final int pickerview_pickerview_gravity = 0;
        public static final int pickerview_pickerview_textColorCenter = 3;
        public static final int pickerview_pickerview_textColorOut = 2;
        public static final int pickerview_pickerview_textSize = 1;
        /**
         * This is a one-entry set, so TintableImageView_tint can only be 0.
         */
        public static final int[] TintableImageView = {
            0x7f01006e
        };
        public static final int TintableImageView_tint = 0;
        /**
         * Positions follow the array in ascending id order. Ripple_rippleColor = 0 reads
         * 0x7f010046, and Ripple_rippleActionDownColor = 4 reads 0x7f01004a.
         */
        public static final int[] Ripple = {
            0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a
        };
        public static final int Ripple_rippleActionDownColor = 4;
        public static final int Ripple_rippleBorderRadius = 2;
        public static final int Ripple_rippleColor = 0;
        public static final int Ripple_rippleSize = 3;
        public static final int Ripple_rippleSpeed = 1;
        public static final int[] FileNameTextView = {
            0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int FileNameTextView_ysf_fntText = 0;
        public static final int FileNameTextView_ysf_fntTextColor = 1;
        public static final int FileNameTextView_ysf_fntTextSize = 2;
        public static final int[] ShapedImageView = {
            0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a
        };
        public static final int ShapedImageView_ysf_siv_border_color = 1;
        public static final int ShapedImageView_ysf_siv_border_overlay = 2;
        public static final int ShapedImageView_ysf_siv_border_width = 0;
        public static final int ShapedImageView_ysf_siv_fill_color = 3;
        public static final int ShapedImageView_ysf_siv_shape = 4;
        /**
         * Position 3 holds the text-size attribute and position 4 the text colour, so the
         * constants are not in name order.
         */
        public static final int[] SlideLockView = {
            0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f
        };
        public static final int SlideLockView_lock_drawable = 0;
        public static final int SlideLockView_lock_radius = 1;
        public static final int SlideLockView_lock_tips_tx = 2;
        public static final int SlideLockView_lock_tips_tx_color = 4;
        /**
         * The constant name is kept exactly as declared, because callers refer to it by this
         * spelling.
         */
        public static final int SlideLockView_locl_tips_tx_size = 3;
        /**
         * There are four ids, with positions 0 to 3 in the order listed.
         */
        public static final int[] PullToRefresh = {
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045
        };
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * There are 14 ids, and the 14 constants below cover positions 0 to 13, each used once.
         */
        public static final int[] SlidingMenu = {
            0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d
        };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode_menu = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * The framework id android.R.attr.gravity comes first. Framework attribute ids (package
         * 0x01) sort below the app's 0x7f ids, so it must lead for the set to stay in ascending id
         * order. Its index constant, FlowLayout_android_gravity = 0, and the rest of this set's
         * constants are declared further down.
         */
        public static final int[] FlowLayout = {
            android.R.attr.gravity, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
         * This is a one-entry set holding only the framework layout_gravity attribute, read at
         * position 0.
         */
        public static final int[] FlowLayout_Layout = {
            android.R.attr.layout_gravity
        };
        /**
         * The framework layout_gravity attribute again leads at position 0, and the app's own
         * attributes take positions 1 to 5.
         */
        public static final int[] FlowLayout_LayoutParams = {
            android.R.attr.layout_gravity, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
        };
        /**
         * This is a one-entry set, and CircularLoading_cirColor is its position 0.
         */
        public static final int[] CircularLoading = {
            0x7f010013
        };
        /**
         * There are nine ids. The CircleIndicator_* constants, declared further down, cover
         * positions 0 to 8.
         */
        public static final int[] CircleIndicator = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
         * There are twelve ids, and the constants below cover positions 0 to 11. Indicator colour
         * is at 0 and text-all-caps at 11.
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
        public static final int PagerSlidingTabStrip_tabSelectedTextColor = 1;
        /**
         * There are five ids. The AsyncImageView_* constants declared further down cover positions
         * 0 to 4.
         */
        public static final int[] AsyncImageView = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
         * There are two ids: RoundImageView_borderRadius is 0 and RoundImageView_type is 1.
         */
        public static final int[] RoundImageView = {
            0x7f01004c, 0x7f01004d
        };
        /**
         * There are eight ids. The RoundProgressBar_* constants further down cover positions 0 to
         * 7.
         */
        public static final int[] RoundProgressBar = {
            0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055
        };
        /**
         * There are 21 ids. The stl_SmartTabLayout_* constants further down cover positions 0 to
         * 20, each used once.
         */
        public static final int[] stl_SmartTabLayout = {
            0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089
        };
        /**
         * This is a one-entry set, and RongExtension_RCStyle is its position 0.
         */
        public static final int [] RongExtension = {
                 0x7f01004b
        };
        
        /**
         * The ids skip 0x7f010001, which is listed in MultiDirectionSlidingDrawer. An attribute id
         * is global and may belong to several sets, but within one set its position is what
         * counts. For example, ChangeColorText_text = 2 reads 0x7f010003, not 0x7f010002.
         */
        public static final int[] ChangeColorText = {
            0x7f010000, 0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
         * The lowest id, 0x7f010001, is at position 0, so MultiDirectionSlidingDrawer_direction
         * reads it. The remaining attributes fill positions 1 to 6.
         */
        public static final int[] MultiDirectionSlidingDrawer = {
            0x7f010001, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035
        };
        /**
         * These are the positions for the FlowLayout set declared above. The nine constants cover
         * positions 0 to 8 of its nine ids.
         */
        public static final int FlowLayout_android_gravity = 0;
        public static final int FlowLayout_centerJustified = 8;

        public static final int FlowLayout_debugDraw = 5;
        public static final int FlowLayout_fillLines = 4;
        public static final int FlowLayout_horizontalSpacing = 1;
        public static final int FlowLayout_orientation = 3;
        public static final int FlowLayout_verticalSpacing = 2;
        public static final int FlowLayout_weightDefault = 7;
        public static final int FlowLayout_weightSum = 6;
        /**
         * FlowLayout_Layout has a single entry, so its only valid index is 0.
         */
        public static final int FlowLayout_Layout_android_layout_gravity = 0;
        /**
         * These are the positions for FlowLayout_LayoutParams, covering 0 to 5 of its six ids.
         */
        public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
        public static final int FlowLayout_LayoutParams_layout_centerJustified = 5;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 2;
        public static final int FlowLayout_LayoutParams_layout_newLine = 1;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 3;
        public static final int FlowLayout_LayoutParams_layout_weight = 4;

        /**
         * There are twelve ids, and the constants below cover positions 0 to 11. mrl_rippleColor
         * is at 0 and mrl_rippleRoundedCorners at 11.
         */
        public static final int[] MaterialRippleLayout = {
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int MaterialRippleLayout_mrl_rippleAlpha = 3;
        public static final int MaterialRippleLayout_mrl_rippleBackground = 7;
        public static final int MaterialRippleLayout_mrl_rippleColor = 0;
        public static final int MaterialRippleLayout_mrl_rippleDelayClick = 8;
        public static final int MaterialRippleLayout_mrl_rippleDimension = 1;
        public static final int MaterialRippleLayout_mrl_rippleDuration = 4;
        public static final int MaterialRippleLayout_mrl_rippleFadeDuration = 5;
        public static final int MaterialRippleLayout_mrl_rippleHover = 6;
        public static final int MaterialRippleLayout_mrl_rippleInAdapter = 10;
        public static final int MaterialRippleLayout_mrl_rippleOverlay = 2;
        public static final int MaterialRippleLayout_mrl_ripplePersistent = 9;
        public static final int MaterialRippleLayout_mrl_rippleRoundedCorners = 11;

        /**
         * These are positions in the RoundImageView, RongExtension and RoundProgressBar sets
         * declared above.
         */
        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;
        public static final int RongExtension_RCStyle = 0;
        public static final int RoundProgressBar_maxx = 5;
        public static final int RoundProgressBar_proTextSize = 4;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
         * These are positions in stl_SmartTabLayout. For example, stl_indicatorAlwaysInCenter = 0
         * reads 0x7f010075, and stl_distributeEvenly = 20 reads 0x7f010089.
         */
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId = 18;
        public static final int stl_SmartTabLayout_stl_customTabTextViewId = 19;
        public static final int stl_SmartTabLayout_stl_defaultTabBackground = 12;
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps = 13;
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor = 14;
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding = 16;
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth = 17;
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize = 15;
        public static final int stl_SmartTabLayout_stl_distributeEvenly = 20;
        public static final int stl_SmartTabLayout_stl_dividerColor = 9;
        public static final int stl_SmartTabLayout_stl_dividerColors = 10;
        public static final int stl_SmartTabLayout_stl_dividerThickness = 11;
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter = 0;
        public static final int stl_SmartTabLayout_stl_indicatorColor = 3;
        public static final int stl_SmartTabLayout_stl_indicatorColors = 4;
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius = 6;
        public static final int stl_SmartTabLayout_stl_indicatorInFront = 1;
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation = 2;
        public static final int stl_SmartTabLayout_stl_indicatorThickness = 5;
        public static final int stl_SmartTabLayout_stl_underlineColor = 7;
        public static final int stl_SmartTabLayout_stl_underlineThickness = 8;
        /**
         * These are positions in AsyncImageView. RCMinShortSideSize = 0 reads 0x7f010005, and
         * RCDefDrawable = 4 reads 0x7f010009.
         */
        public static final int AsyncImageView_RCCornerRadius = 1;
        public static final int AsyncImageView_RCDefDrawable = 4;
        public static final int AsyncImageView_RCMask = 2;
        public static final int AsyncImageView_RCMinShortSideSize = 0;
        public static final int AsyncImageView_RCShape = 3;

        /**
         * These are positions in CircleIndicator. ci_width = 0 reads 0x7f01000a, and ci_gravity =
         * 8 reads 0x7f010012.
         */
        public static final int CircleIndicator_ci_animator = 3;
        public static final int CircleIndicator_ci_animator_reverse = 4;
        public static final int CircleIndicator_ci_drawable = 5;
        public static final int CircleIndicator_ci_drawable_unselected = 6;
        public static final int CircleIndicator_ci_gravity = 8;
        public static final int CircleIndicator_ci_height = 1;
        public static final int CircleIndicator_ci_margin = 2;
        public static final int CircleIndicator_ci_orientation = 7;
        public static final int CircleIndicator_ci_width = 0;
        public static final int CircularLoading_cirColor = 0;
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
        public static final int MultiDirectionSlidingDrawer_content = 2;
        public static final int MultiDirectionSlidingDrawer_direction = 0;
        public static final int MultiDirectionSlidingDrawer_handle = 1;
        public static final int MultiDirectionSlidingDrawer_topOffset = 4;
        public static final int ChangeColorText_color = 0;
        public static final int ChangeColorText_icon = 1;
        public static final int ChangeColorText_text = 2;
        public static final int ChangeColorText_textSize = 3;

        /**
         * These are positions in the ucrop_UCropView array declared after them. Java resolves the
         * names regardless of declaration order. Note that show_oval_crop_frame is 2 and
         * oval_dimmed_layer is 3, the reverse of their declaration order here.
         */
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 3;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 2;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 4;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 5;
        public static final int ucrop_UCropView_ucrop_grid_color = 6;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 7;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 8;
        public static final int ucrop_UCropView_ucrop_show_grid = 9;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 10;
        public static final int ucrop_UCropView_ucrop_frame_color = 11;
        public static final int ucrop_UCropView_ucrop_show_frame = 12;
        /**
         * There are 13 ids, so the valid positions are 0 to 12. For example, ucrop_show_frame = 12
         * reads 0x7f010096.
         */
        public static final int[] ucrop_UCropView={0x7f01008a,0x7f01008b,
                0x7f01008c,0x7f01008d,
                0x7f01008e, 0x7f01008f,
                0x7f010090, 0x7f010091,
                0x7f010092, 0x7f010093,
                0x7f010094, 0x7f010095,0x7f010096};
    };
    /**
     * Xml resource ids use type byte 0x07 within the app package 0x7f.
     */
    public static final class Xml2{
        public static final int rc_file_path = 0x7f070000;
    }
    /**
     * Style ids use type byte 0x0c. The order of declaration here does not matter, and
     * AppBaseTheme holds the lowest entry, 0x7f0c0000. Each value has to match the id the packaged
     * resource table assigns to that style. A value that drifts makes a lookup resolve to another
     * style or throw Resources.NotFoundException. These static final ints are compile-time
     * constants, so they are inlined into calling classes, and a changed value only reaches
     * callers that are recompiled.
     */
    public static final class Styles{
        public static final int AppTheme = 0x7f0c0001;
        public static final int AirPaddingStyle = 0x7f0c0003;
        public static final int AnimBottom = 0x7f0c0004;
        public static final int AnimRight = 0x7f0c0005;
        public static final int AnimScale = 0x7f0c0006;
        public static final int AnimShow = 0x7f0c0007;
        public static final int AnimTop = 0x7f0c0008;
        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int BottomDialog = 0x7f0c0009;
        public static final int Botton_anim = 0x7f0c000a;
        public static final int DialogAnimation = 0x7f0c000b;
        public static final int Dialog_Tips_Login = 0x7f0c000c;
        public static final int Dialog_Tips_Wait = 0x7f0c000d;
        public static final int Haha = 0x7f0c000e;
        public static final int ListViewStyle = 0x7f0c000f;
        public static final int Pop_anim = 0x7f0c0010;
        public static final int QiYuTitleStyle = 0x7f0c0011;
        public static final int RCTheme = 0x7f0c0012;
        public static final int RefundTextStyle = 0x7f0c001f;
        public static final int ScheduleBusImageStyle = 0x7f0c0020;
        public static final int SechedulePaddingStyle = 0x7f0c0021;
        public static final int SecheduleRadioGroup = 0x7f0c0022;
        public static final int Sechedulebackground = 0x7f0c0023;
        public static final int TabLineStyle = 0x7f0c0024;
        public static final int TabTextStyle = 0x7f0c0025;
        public static final int WHScale = 0x7f0c0026;
        public static final int checkTicketProgressBar = 0x7f0c0027;
        public static final int half_transparent = 0x7f0c0028;
        public static final int horizontal_light_thin_divider = 0x7f0c0029;
        public static final int RCTheme_Message_RichContent_TextView = 0x7f0c0013;
        public static final int RCTheme_Message_TextView = 0x7f0c0014;
        public static final int RCTheme_Message_Username_TextView = 0x7f0c0015;
        public static final int RCTheme_MessageTime = 0x7f0c0016;
        public static final int RCTheme_Notification = 0x7f0c0017;
        public static final int RCTheme_TextView = 0x7f0c0018;
        public static final int RCTheme_TextView_Large = 0x7f0c0019;
        public static final int RCTheme_TextView_Large_Inverse = 0x7f0c001a;
        public static final int RCTheme_TextView_Medium = 0x7f0c001b;
        public static final int RCTheme_TextView_New = 0x7f0c001c;
        public static final int RCTheme_TextView_Small = 0x7f0c001d;
        public static final int RcDialog = 0x7f0c001e;
        public static final int popwindow_anim_style = 0x7f0c002a;
        public static final int rc_ac_file_manager_image_style = 0x7f0c002b;
        public static final int rc_ac_file_manager_line = 0x7f0c002c;
        public static final int rc_ac_file_manager_style = 0x7f0c002d;
        public static final int rc_ac_file_manager_title = 0x7f0c002e;
        public static final int rc_cs_rating_bar = 0x7f0c002f;
        public static final int rc_pb_file_download_progress = 0x7f0c0030;
        public static final int transparent = 0x7f0c0031;
        public static final int vertical_light_thin_divider = 0x7f0c0032;
        public static final int weekName = 0x7f0c0033;
        public static final int weixinActionOverflowButtonStyle = 0x7f0c0002;
        public static final int welcome = 0x7f0c0034;
        public static final int ysf_custom_dialog_message_text_style = 0x7f0c0035;
        public static final int ysf_dialog_button_text_style = 0x7f0c0036;
        public static final int ysf_dialog_default_style = 0x7f0c0037;
        public static final int ysf_dialog_message_text_style = 0x7f0c0038;
        public static final int ysf_dialog_title_text_style = 0x7f0c0039;
        public static final int ysf_dialog_window_animation_style = 0x7f0c003a;
        public static final int ysf_horizontal_light_thin_divider = 0x7f0c003b;
        public static final int ysf_list_view = 0x7f0c003c;
        public static final int ysf_title_bar_background = 0x7f0c003d;
        public static final int ysf_window_theme = 0x7f0c003e;
    }

    /**
     * String ids use type byte 0x0a. The 0X prefix on some entries is the same hexadecimal prefix
     * as 0x in Java. As with the styles, each value must match the packaged resource table. Values
     * must also stay distinct, because two names sharing one id would read the same string.
     */
    public static final class StringIds {
        public static final int UMAppUpdate = 0x7f0a0000;
        public static final int UMBreak_Network = 0x7f0a0001;
        public static final int UMDialog_InstallAPK = 0x7f0a0002;
        public static final int UMGprsCondition = 0x7f0a0003;
        public static final int UMIgnore = 0x7f0a0004;
        public static final int UMNewVersion = 0x7f0a0005;
        public static final int UMNotNow = 0x7f0a0006;
        public static final int UMTargetSize = 0x7f0a0007;
        public static final int UMToast_IsUpdating = 0x7f0a0008;
        public static final int UMUpdateCheck = 0x7f0a0009;
        public static final int UMUpdateContent = 0x7f0a000a;
        public static final int UMUpdateNow = 0x7f0a000b;
        public static final int UMUpdateSize = 0x7f0a000c;
        public static final int UMUpdateTitle = 0x7f0a000d;
        public static final int action_add = 0x7f0a000f;
        public static final int action_search = 0x7f0a0010;
        public static final int action_settings = 0x7f0a0011;
        public static final int add=0x7f0a0012;
        public static final int address_search = 0x7f0a0013;
        public static final int app_name = 0x7f0a001b;
        public static final int app_tip=0x7f0a001c;
        public static final int generic_error=0x7f0a002d;
        public static final int generic_server_down=0X7f0a002e;
        public static final int getting_prepayid=0X7f0a002f;
        public static final int has_voted_button=0X7f0a0030;
        public static final int hello_world = 0x7f0a0031;
        public static final int input_end_location=0X7f0a0033;
        public static final int affiliate_msg=0X7f0a0016;
        public static final int affiliate_people_invited=0X7f0a0017;
        public static final int affiliate_ranking_list=0X7f0a0018;
        public static final int affiliate_title=0X7f0a0019;
        public static final int affiliate_your_invite_code=0X7f0a001a;
        public static final int affiliate_click_to_share=0X7f0a0014;
        public static final int affiliate_coupon=0X7f0a0015;
        public static final int join_group=0x7f0a0035;
        public static final int input_start_location=0X7f0a0034;
        public static final int login=0X7f0a0037;
        public static final int not_updated_yet=0X7f0a0044;
        public static final int pay_result_tip=0x7f0a004a;
        public static final int pay_result_callback_msg=0X7f0a0049;
        public static final int im_reconnect_tips = 0x7f0a0032;
        public static final int cancel_up = 0x7f0a001d;
        public static final int change_expend_password = 0x7f0a0021;
        public static final int change_ticket_over_time = 0x7f0a0022;
        public static final int pull_to_refresh=0X7f0a0058;
        public static final int findpsw=0X7f0a002c;
        public static final int commencontact=0x7f0a0024;
        public static final int charge=0X7f0a0023;
        public static final int mydodo = 0x7f0a0038;
        public static final int cur_city = 0x7f0a0026;
        public static final int dodo1 = 0x7f0a0027;
        public static final int dodo2=0X7f0a0028;
        public static final int dodo3=0X7f0a0029;
        public static final int no_internet=0X7f0a0043;
        public static final int common_question=0X7f0a0025;
        public static final int changePaymentPassword=0X7f0a001f;
        public static final int changePassword=0X7f0a001e;
        public static final int mydododialog=0X7f0a0039;
        public static final int dodoid=0X7f0a002a;
        public static final int eticket=0X7f0a002b;
        public static final int openlines = 0x7f0a0045;
        public static final int mylines = 0x7f0a003a;
        public static final int lineinfo = 0x7f0a0036;
        public static final int myticketcard = 0x7f0a003c;
        public static final int myunopen = 0x7f0a003d;
        public static final int orderinfo = 0x7f0a0047;
        public static final int changePaymentpsw=0X7f0a0020;
        public static final int ordersuccess = 0x7f0a0048;
        public static final int orderdetails = 0x7f0a0046;
        public static final int personal_crop_error = 0x7f0a004e;
        public static final int mywallet = 0x7f0a003e;
        public static final int mywallet_consume = 0x7f0a003f;
        public static final int mywallet_recharge = 0x7f0a0042;
        public static final int mywallet_money = 0x7f0a0040;
        public static final int mywallet_pay_code = 0x7f0a0041;
        public static final int paymentsuccess = 0x7f0a004b;
        public static final int personal_choose_error = 0x7f0a004c;
        public static final int pickerview_seconds = 0x7f0a0056;
        public static final int personal_choose_picture = 0x7f0a004d;
        public static final int personal_no_choose_pic = 0x7f0a004f;
        public static final int personal_take_a_picture = 0x7f0a0051;
        public static final int personal_no_sdcard = 0x7f0a0050;
        public static final int pickerview_day = 0x7f0a0052;
        public static final int pickerview_hours = 0x7f0a0053;
        public static final int pickerview_minutes = 0x7f0a0054;
        public static final int pickerview_month = 0x7f0a0055;
        public static final int pickerview_year = 0x7f0a0057;
        public static final int myorder=0X7f0a003b;
        public static final int aboutdodo=0X7f0a000e;
    }

}
