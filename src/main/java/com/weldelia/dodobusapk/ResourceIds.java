package com.weldelia.dodobusapk;

/*
 * Resource identifier constants and the index arrays of styleable attributes,
 * xml resources, styles and strings.
 */
public final class ResourceIds {
    /**
     * Resource ids grouped by kind, one nested class per kind. Every field is a static final int with
     * a literal initializer, which makes it a compile-time constant. javac copies the number into each
     * class that reads it, so changing a value here only reaches those classes once they are
     * recompiled too. The same property is what lets these fields appear as case labels in a switch.
     */
    // Resource identifier constants for layouts, integers and view ids.
    /**
     * Holder class with no state and no methods; the only content is the nested id table. Every field
     * is a static final int set from a literal, so it is a compile-time constant that javac copies
     * into each class that reads it. Editing a value here does not change already-compiled callers
     * until they are rebuilt.
     */
    /**
     * Holder for int constants only; it has no fields or methods of its own. Being final, it cannot be
     * subclassed, so the constants are reached only through the nested id class.
     */
    /**
     * Holds the integer identifiers that the Android resource tool assigned to resources, so code can
     * name them without string lookups. Each value must match the compiled resource table it was
     * generated with. A constant that drifts from that table still compiles, but it resolves to the
     * wrong resource, or to none, at run time.
     */
    // View identifier constants used to look up widgets by resource ID.
    /**
     * Holder for integer resource ids, grouped by kind in static nested classes and read as
     * ResourceIds.id.name or ResourceIds.drawable.name. Every field is a static final int set from a
     * literal, so it is a compile-time constant. javac copies the number into each class that reads
     * it. Changing a value here reaches a caller only after that caller is recompiled too.
     */
    // The nested drawable class holds drawable resource ids.
    /**
     * Holds Android resource ids as plain int constants. Each is a static final int set from a
     * literal, so javac copies the number into every class that reads it. After a value here changes,
     * every class using it must be recompiled, or it keeps the old id. Each value must equal the id
     * assigned to the same-named resource in the same build. A stale number resolves to whatever
     * resource now holds that id, or to none. Each constant name repeats its R.drawable name letter
     * for letter, as the trailing notes show. A rename here without the same rename of the resource
     * breaks that match.
     */
    /**
     * Holds resource ids as plain int constants. The class is final, so no subclass can shadow or add
     * to these ids. Every value must equal the id the packaged resource table gives the same name. A
     * wrong number compiles cleanly and only fails at run time, when the lookup finds another resource
     * or none.
     */
    // Resource id constants, grouped by resource type.
    // Generated resource ID constants, grouped by resource type.

    /**
     * Each int[] here is an attribute set passed to obtainStyledAttributes. Each int named
     * Set_attr is a position within that set, not a resource id. The returned TypedArray has one
     * slot per array entry, in array order, so index k reads the attribute whose id is array[k].
     * Inserting or removing an id shifts every later slot, so every index constant of that set has
     * to be renumbered with it.
     */
    public static final class styleable {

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
    public static final class xml{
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
    public static final class style{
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
    public static final class string {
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

    /**
     * String ids use the high half 0x7F0A. In this list the low half runs from 0x01C3 (451) to
     * 0x020D (525), 75 consecutive values, one per field in ASCII name order.
     */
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

    /**
     * Mipmap ids use the high half 0x7F03: 2130903040 is 0x7F030000, the first value of that
     * range.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    /**
     * Raw ids here use the high half 0x7F08: 2131230720 is 0x7F080000. The third byte differs from
     * every other nested class (0x03, 0x04, 0x0A), so no value here can equal one in another
     * group.
     */
    public static final class raw {
        public static final int ysf_audio_end_tip = 2131230720;
    }

    /**
     * Layout ids all share the high half 0x7F04. The low half counts up by one in field order,
     * from 0x0000 to 0x0146, which gives 327 values with no gaps and no duplicates. Each value
     * therefore equals 2130968576 plus the field's position in this list.
     */
    public static final class layout {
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

    /**
     * The 203 layout values form one gap-free run, from 2130968903 for the first entry to
     * 2130969105 for the last (2130969105 - 2130968903 + 1 = 203). Each entry is one more than the
     * entry above it, and the names are in alphabetical order. Inserting a new name in its sorted
     * place and keeping the run unbroken would shift every later value by one. Any caller that
     * stored or compared the old numbers would then point at a different layout.
     */
        /**
         * Every field here is a static final int with a constant initializer, which makes it a
         * compile-time constant. The compiler copies the number into each class that reads it.
         * Changing a value here has no effect on callers that are already compiled until they are
         * rebuilt. For the same reason these fields can be used as switch case labels and
         * annotation values.
         */
        public static final int rc_dialog_popup_prompt = 2130968903;
        public static final int rc_dialog_popup_prompt_warning = 2130968904;
        public static final int rc_ext_emoji_grid_view = 2130968905;
        public static final int rc_ext_emoji_item = 2130968906;
        public static final int rc_ext_emoji_pager = 2130968907;
        public static final int rc_ext_emoticon_tab_container = 2130968908;
        public static final int rc_ext_emoticon_tab_item = 2130968909;
        public static final int rc_ext_extension_bar = 2130968910;
        public static final int rc_ext_indicator = 2130968911;
        public static final int rc_ext_input_edit_text = 2130968912;
        public static final int rc_ext_menu_container = 2130968913;
        public static final int rc_ext_plugin_grid_view = 2130968914;
        public static final int rc_ext_plugin_item = 2130968915;
        public static final int rc_ext_plugin_pager = 2130968916;
        public static final int rc_ext_root_menu_item = 2130968917;
        public static final int rc_ext_sub_menu_container = 2130968918;
        public static final int rc_ext_sub_menu_item = 2130968919;
        public static final int rc_ext_voice_input = 2130968920;
        public static final int rc_fr_conversation = 2130968921;
        public static final int rc_fr_conversation_member_list = 2130968922;
        public static final int rc_fr_conversationlist = 2130968923;
        public static final int rc_fr_dialog_alter = 2130968924;
        public static final int rc_fr_file_list = 2130968925;
        public static final int rc_fr_image = 2130968926;
        public static final int rc_fr_messagelist = 2130968927;
        public static final int rc_fr_photo = 2130968928;
        public static final int rc_fr_public_service_inf = 2130968929;
        public static final int rc_fr_public_service_search = 2130968930;
        public static final int rc_fr_public_service_sub_list = 2130968931;
        public static final int rc_fragment_base_setting = 2130968932;
        public static final int rc_icon_rt_location_marker = 2130968933;
        public static final int rc_input_pager_layout = 2130968934;
        public static final int rc_item_app_service_conversation = 2130968935;
        public static final int rc_item_base_conversation = 2130968936;
        public static final int rc_item_conversation = 2130968937;
        public static final int rc_item_conversation_member = 2130968938;
        public static final int rc_item_discussion_conversation = 2130968939;
        public static final int rc_item_discussion_notification_message = 2130968940;
        public static final int rc_item_file_message = 2130968941;
        public static final int rc_item_group_conversation = 2130968942;
        public static final int rc_item_group_information_notification_message = 2130968943;
        public static final int rc_item_image_message = 2130968944;
        public static final int rc_item_information_notification_message = 2130968945;
        public static final int rc_item_location_message = 2130968946;
        public static final int rc_item_message = 2130968947;
        public static final int rc_item_preview_fragment = 2130968948;
        public static final int rc_item_progress = 2130968949;
        public static final int rc_item_public_service_conversation = 2130968950;
        public static final int rc_item_public_service_input_menu = 2130968951;
        public static final int rc_item_public_service_input_menu_item = 2130968952;
        public static final int rc_item_public_service_input_menus = 2130968953;
        public static final int rc_item_public_service_list = 2130968954;
        public static final int rc_item_public_service_message = 2130968955;
        public static final int rc_item_public_service_multi_rich_content_message = 2130968956;
        public static final int rc_item_public_service_rich_content_message = 2130968957;
        public static final int rc_item_public_service_search = 2130968958;
        public static final int rc_item_rich_content_message = 2130968959;
        public static final int rc_item_system_conversation = 2130968960;
        public static final int rc_item_text_message = 2130968961;
        public static final int rc_item_text_message_evaluate = 2130968962;
        public static final int rc_item_voice_message = 2130968963;
        public static final int rc_location_preview_activity = 2130968964;
        public static final int rc_location_real_time_activity = 2130968965;
        public static final int rc_mention_list_item = 2130968966;
        public static final int rc_mention_members = 2130968967;
        public static final int rc_notification_realtime_location = 2130968968;
        public static final int rc_pic_popup_window = 2130968969;
        public static final int rc_picprev_activity = 2130968970;
        public static final int rc_picsel_activity = 2130968971;
        public static final int rc_picsel_catalog_listview = 2130968972;
        public static final int rc_picsel_grid_camera = 2130968973;
        public static final int rc_picsel_grid_item = 2130968974;
        public static final int rc_picsel_original = 2130968975;
        public static final int rc_picsel_preview = 2130968976;
        public static final int rc_plugin_location_activity = 2130968977;
        public static final int rc_refresh_list_view = 2130968978;
        public static final int rc_share_location_message = 2130968979;
        public static final int rc_wi_block = 2130968980;
        public static final int rc_wi_block_popup = 2130968981;
        public static final int rc_wi_file_list_adapter = 2130968982;
        public static final int rc_wi_notice = 2130968983;
        public static final int rc_wi_vo_popup = 2130968984;
        /**
         * The rc_ prefix ends at rc_wi_vo_popup (2130968984), and the next name continues the same
         * run at 2130968985. A prefix change does not start a new numbering block.
         */
        public static final int register = 2130968985;
        public static final int register_confirm = 2130968986;
        public static final int schedule_bus_item = 2130968987;
        public static final int schedule_next = 2130968988;
        public static final int searchcitybuses_activity_result = 2130968989;
        public static final int searchcitybuses_result_adapter = 2130968990;
        /**
         * This name is used exactly as spelled. Any reference to this layout has to match the
         * spelling character for character, or it refers to a different field or does not compile.
         */
        public static final int sechedule_item2 = 2130968991;
        public static final int set_expend_password = 2130968992;
        public static final int set_pay_psw_sure = 2130968993;
        public static final int slidingmenumain = 2130968994;
        public static final int start_up_activity_layout = 2130968995;
        public static final int stations_airport_detail = 2130968996;
        public static final int stations_tours_detail = 2130968997;
        public static final int suggest_box = 2130968998;
        public static final int surround_order_layout = 2130968999;
        public static final int surround_orderadapter_layout = 2130969000;
        public static final int tab01 = 2130969001;
        public static final int tab02 = 2130969002;
        public static final int tab04 = 2130969003;
        public static final int tag_view = 2130969004;
        public static final int ticket_card_buy = 2130969005;
        public static final int ticket_card_show_error = 2130969006;
        public static final int ticket_check_pop_lead = 2130969007;
        public static final int ticket_qrcode_layout = 2130969008;
        public static final int ticket_rule = 2130969009;
        public static final int ticketleft_item = 2130969010;
        public static final int title_address_search = 2130969011;
        public static final int title_airport_head = 2130969012;
        public static final int title_ask = 2130969013;
        public static final int title_back = 2130969014;
        public static final int title_cancel = 2130969015;
        public static final int title_charter_cancel = 2130969016;
        public static final int title_charter_paid = 2130969017;
        public static final int title_conversation = 2130969018;
        public static final int title_eticketcard = 2130969019;
        public static final int title_icres_back = 2130969020;
        public static final int title_main = 2130969021;
        public static final int title_message = 2130969022;
        public static final int title_one_right = 2130969023;
        public static final int title_open_lines = 2130969024;
        public static final int title_rong_group = 2130969025;
        public static final int title_search = 2130969026;
        public static final int title_search_result = 2130969027;
        public static final int title_setup = 2130969028;
        public static final int title_text = 2130969029;
        public static final int title_text_right = 2130969030;
        public static final int title_two_right = 2130969031;
        public static final int title_userinfo = 2130969032;
        public static final int title_vouchers = 2130969033;
        public static final int title_wallet = 2130969034;
        public static final int title_where_bus = 2130969035;
        public static final int to_charge = 2130969036;
        public static final int tour_detail_lines = 2130969037;
        public static final int toursaround_detail_layout = 2130969038;
        public static final int toursaround_item = 2130969039;
        public static final int ucrop_view = 2130969040;
        public static final int umeng_common_download_notification = 2130969041;
        public static final int umeng_update_dialog = 2130969042;
        public static final int unopen_line_header = 2130969043;
        public static final int unopen_search_lines = 2130969044;
        public static final int unopened_line_item_layout = 2130969045;
        public static final int view_step = 2130969046;
        public static final int wh_recommend_lines = 2130969047;
        public static final int wh_single_order_item = 2130969048;
        public static final int wh_ticket_single_item = 2130969049;
        public static final int work_date_ticket_item = 2130969050;
        public static final int work_date_ticket_refund_item = 2130969051;
        public static final int work_date_ticket_refund_item_v2 = 2130969052;
        public static final int work_home_lines = 2130969053;
        public static final int xlistview_footer = 2130969054;
        public static final int xlistview_header = 2130969055;
        public static final int ysf_action_bar_custom_view = 2130969056;
        public static final int ysf_action_bar_right_clickable_tv = 2130969057;
        public static final int ysf_action_bar_right_picker_preview = 2130969058;
        public static final int ysf_actions_item_layout = 2130969059;
        public static final int ysf_activity_file_download = 2130969060;
        public static final int ysf_common_dialog_unicorn = 2130969061;
        public static final int ysf_custom_dialog_list_item = 2130969062;
        public static final int ysf_easy_alert_dialog_bottom_button = 2130969063;
        public static final int ysf_easy_alert_dialog_default_layout = 2130969064;
        public static final int ysf_easy_alert_dialog_title = 2130969065;
        public static final int ysf_easy_alert_dialog_with_listview = 2130969066;
        public static final int ysf_emoji_item = 2130969067;
        public static final int ysf_emoji_layout = 2130969068;
        public static final int ysf_evaluation_dialog = 2130969069;
        public static final int ysf_fragment_translate = 2130969070;
        public static final int ysf_include_divider = 2130969071;
        public static final int ysf_listview_refresh = 2130969072;
        public static final int ysf_message_activity = 2130969073;
        public static final int ysf_message_activity_actions_layout = 2130969074;
        public static final int ysf_message_activity_bottom_layout = 2130969075;
        public static final int ysf_message_activity_text_layout = 2130969076;
        public static final int ysf_message_fragment = 2130969077;
        public static final int ysf_message_item = 2130969078;
        public static final int ysf_message_item_audio = 2130969079;
        public static final int ysf_message_item_clickable_item = 2130969080;
        public static final int ysf_message_item_clickable_list = 2130969081;
        public static final int ysf_message_item_evaluation = 2130969082;
        public static final int ysf_message_item_file = 2130969083;
        public static final int ysf_message_item_name_layout = 2130969084;
        public static final int ysf_message_item_notification = 2130969085;
        public static final int ysf_message_item_picture = 2130969086;
        public static final int ysf_message_item_rich_text = 2130969087;
        public static final int ysf_message_item_text = 2130969088;
        public static final int ysf_message_item_thumb_progress_bar_text = 2130969089;
        public static final int ysf_message_item_unknown = 2130969090;
        public static final int ysf_new_message_tip_layout = 2130969091;
        public static final int ysf_pick_image_activity = 2130969092;
        public static final int ysf_picker_album_activity = 2130969093;
        public static final int ysf_picker_image_folder_activity = 2130969094;
        public static final int ysf_picker_image_preview_activity = 2130969095;
        public static final int ysf_picker_images_fragment = 2130969096;
        public static final int ysf_picker_photo_grid_item = 2130969097;
        public static final int ysf_picker_photofolder_item = 2130969098;
        public static final int ysf_preview_image_from_camera_activity = 2130969099;
        public static final int ysf_preview_image_layout_multi_touch = 2130969100;
        public static final int ysf_screen_lock_layout = 2130969101;
        public static final int ysf_service_icon_panel = 2130969102;
        public static final int ysf_title_bar = 2130969103;
        public static final int ysf_watch_media_download_progress_layout = 2130969104;
        public static final int ysf_watch_picture_activity = 2130969105;
    }

    /**
     * The eight integer ids run from 2131755008 to 2131755015 with no gaps. The names are sorted,
     * and the values rise one per line in the same order.
     */
    public static final class integer {
        /**
         * All three nested classes use plain int, so the compiler cannot tell an integer id from a
         * layout or view id. Passing one where another kind is expected still compiles. The three
         * classes do occupy separate numeric ranges in this file: layouts stay below 2130969106,
         * view ids fall between 2131689538 and 2131691763, and integer ids start at 2131755008. No
         * value is shared between classes.
         */
        public static final int rc_audio_encoding_bit_rate = 2131755008;
        public static final int rc_chatroom_first_pull_message_count = 2131755009;
        public static final int rc_custom_service_evaluation_interval = 2131755010;
        public static final int rc_extension_emoji_count_per_page = 2131755011;
        public static final int rc_extension_plugin_count_per_page = 2131755012;
        public static final int rc_image_quality = 2131755013;
        public static final int rc_image_size = 2131755014;
        public static final int rc_message_recall_interval = 2131755015;
    }

    /**
     * Unlike the two classes above, entries here are sorted by name, not by value. Java string
     * order puts capitals first, so C, CE and CheckOrder_bt come before lowercase names. Values
     * jump around: CheckOrder_bt is 2131691094 but sits between CE at 2131689567 and EC at
     * 2131689568. Look an id up by its name; its position in the list says nothing about its
     * number.
     */
    public static final class id {
        /**
         * C, CE, EC, SC and SCE take the consecutive values 2131689566 to 2131689570, in that name
         * order. FILL and STROKE follow at 2131689571 and 2131689572. These are the only short
         * all-capital names in this class, and they are used as they stand.
         */
        public static final int C = 2131689566;
        public static final int CE = 2131689567;
        public static final int CheckOrder_bt = 2131691094;
        public static final int EC = 2131689568;
        public static final int FILL = 2131689571;
        public static final int JoinGroup_bt = 2131691093;
        public static final int MyGridViewItemLayout = 2131691569;
        public static final int OK_btn = 2131690616;
        public static final int SC = 2131689569;
        public static final int SCE = 2131689570;
        public static final int STROKE = 2131689572;
        /**
         * From here on every name starts with a lowercase letter. String order places all
         * capitalised names above this line. A new capitalised name therefore belongs in the block
         * above, not among the entries that share its letter.
         */
        public static final int account = 2131691308;
        public static final int act_ucrop = 2131691099;
        public static final int action_bar_right_clickable_textview = 2131691620;
        public static final int action_list_trigger_button = 2131691675;
        public static final int actionsLayout = 2131691660;
        public static final int actions_page_indicator = 2131691662;
        public static final int activity_tv = 2131691487;
        public static final int activity_tv_line = 2131691488;
        public static final int add_button = 2131691554;
        public static final int add_voucher = 2131689592;
        public static final int addlines = 2131691594;
        public static final int airport_tv = 2131691489;
        public static final int airport_tv_line = 2131691490;
        public static final int all = 2131689560;
        public static final int all_price = 2131690734;
        public static final int alpha = 2131690948;
        public static final int app_logo = 2131690083;
        public static final int arrow = 2131691189;
        public static final int arrow_between = 2131691518;
        public static final int audioRecord = 2131691673;
        public static final int audioTextSwitchLayout = 2131691671;
        public static final int back = 2131689587;
        public static final int back_img = 2131691532;
        public static final int back_layout = 2131689586;
        public static final int back_time = 2131691451;
        public static final int bannerLayoutId = 2131690029;
        public static final int bannerPagerId = 2131690373;
        public static final int bmapView = 2131689593;
        public static final int both = 2131689563;
        public static final int bottom = 2131689546;
        public static final int bottomToTop = 2131689538;
        public static final int bottom_divider_line = 2131691648;
        public static final int bottom_txt = 2131690492;
        public static final int bt_e_ticket = 2131690817;
        public static final int bt_find_psw = 2131690554;
        public static final int bt_gotopay = 2131690884;
        public static final int bt_info = 2131691400;
        public static final int bt_joingroup = 2131690557;
        public static final int bt_next = 2131690051;
        public static final int bt_not_sure = 2131690551;
        public static final int bt_now_pay = 2131691401;
        public static final int bt_order_review = 2131690555;
        public static final int bt_pay = 2131690297;
        public static final int bt_refund = 2131691474;
        public static final int bt_retry = 2131690553;
        public static final int bt_search_ic = 2131690628;
        public static final int bt_share = 2131690556;
        public static final int bt_sure = 2131690552;
        public static final int btnCancel = 2131690718;
        public static final int btnSubmit = 2131690720;
        public static final int btn_check_ticket = 2131690243;
        public static final int btn_gps_quit = 2131691160;
        public static final int btn_gps_submit = 2131691161;
        public static final int btn_invite_friend = 2131689967;
        public static final int btn_lauch_route = 2131689907;
        public static final int btn_login = 2131690987;
        public static final int btn_refund_submit = 2131691174;
        public static final int btn_submit = 2131689900;
        public static final int bus_time_first = 2131690169;
        public static final int button1 = 2131691057;
        public static final int buttonAudioMessage = 2131691669;
        public static final int buttonId = 2131691498;
        public static final int buttonSend = 2131691763;
        public static final int buttonTextMessage = 2131691670;
        public static final int buy_button = 2131691055;
        public static final int buy_rule = 2131689645;
        public static final int buy_ticket_num = 2131689620;
        public static final int camera_mask = 2131691373;
        /**
         * This name and cancle_return_date are used exactly as spelled. A reference spelled
         * differently names another field, so code that compiles still refers to whatever that
         * other name holds.
         */
        public static final int cancal_order = 2131691089;
        public static final int canceled_line = 2131691014;
        public static final int canceled_tv = 2131691013;
        public static final int cancle_return_date = 2131690152;
        public static final int cancle_vouchers = 2131689581;
        public static final int car_number = 2131690606;
        public static final int catalog_listview = 2131691363;
        public static final int catalog_window = 2131691362;
        public static final int cb_alipay = 2131689999;
        public static final int cb_choose_contact = 2131690825;
        public static final int cb_choose_custom = 2131690978;
        public static final int cb_need_insurance = 2131689848;
        public static final int cb_rule = 2131689865;
        public static final int cb_wxpay = 2131689998;
        public static final int center = 2131689547;
        public static final int center_horizontal = 2131689548;
        public static final int center_txt = 2131690491;
        public static final int center_vertical = 2131689549;
        public static final int change_expend_psw_layout = 2131690015;
        public static final int change_psw_layout = 2131690395;
        /**
         * The four charge buttons are listed in name order (100, 200, 30, 50), but their values
         * rise in steps of three in the numeric order of the suffix. So 30 is 2131691542, 50 is
         * 2131691545, 100 is 2131691548 and 200 is 2131691551. Do not assume that the first listed
         * button has the smallest amount or the smallest id.
         */
        public static final int charge_100_btn = 2131691548;
        public static final int charge_200_btn = 2131691551;
        public static final int charge_30_btn = 2131691542;
        public static final int charge_50_btn = 2131691545;
        public static final int charge_date = 2131690399;
        public static final int charge_info = 2131690398;
        public static final int charge_money = 2131690397;
        public static final int charge_type = 2131690396;
        public static final int chartered_bus_banner = 2131690030;
        public static final int checkbox = 2131691375;
        public static final int children = 2131689628;
        public static final int children_layout = 2131689626;
        public static final int choose_voucher = 2131689637;
        public static final int cir_loading = 2131690242;
        public static final int cir_view = 2131690241;
        public static final int circle = 2131689542;
        public static final int city = 2131691528;
        public static final int city_area_list = 2131689885;
        public static final int city_layout = 2131691527;
        public static final int city_list = 2131690423;
        public static final int ckb_rule = 2131689644;
        public static final int clickable_item_divider = 2131691708;
        public static final int clickable_item_text = 2131691707;
        public static final int clickable_list_container = 2131691712;
        public static final int clickable_list_footer = 2131691713;
        public static final int clickable_list_footer_divider = 2131691714;
        public static final int clickable_list_footer_text = 2131691715;
        public static final int clickable_list_header = 2131691709;
        public static final int clickable_list_header_divider = 2131691711;
        public static final int clickable_list_header_text = 2131691710;
        public static final int clip_horizontal = 2131689550;
        public static final int clip_vertical = 2131689551;
        public static final int code = 2131690393;
        public static final int consume_date = 2131690505;
        public static final int consume_info = 2131690504;
        public static final int consume_price = 2131690501;
        public static final int consume_record_listview = 2131691042;
        public static final int consume_title = 2131690500;
        public static final int contact = 2131689760;
        public static final int contact_name = 2131691452;
        public static final int contact_phone = 2131691453;
        public static final int container = 2131690899;
        public static final int content = 2131689672;
        public static final int content_container = 2131690887;
        public static final int content_frame = 2131689932;
        public static final int content_text = 2131690522;
        public static final int continue_pay = 2131691090;
        public static final int conversation = 2131690507;
        public static final int conversationlist = 2131690508;
        public static final int custom_dialog_text_view = 2131691634;
        public static final int custom_text = 2131690509;
        public static final int dash_child_num = 2131689824;
        public static final int dash_ticket_num = 2131690600;
        public static final int dash_verify_code = 2131690442;
        public static final int date = 2131690924;
        public static final int datepicker = 2131690493;
        public static final int day = 2131691108;
        public static final int description = 2131691191;
        public static final int dialog = 2131690528;
        public static final int discount = 2131689635;
        /**
         * dodoidTextView and dodoidTextView2 hold the consecutive values 2131690651 and
         * 2131690652. They are two different views, so swapping one name for the other changes
         * which view a caller reaches.
         */
        public static final int dodoidTextView = 2131690651;
        public static final int dodoidTextView2 = 2131690652;
        public static final int dotLayout = 2131690374;
        public static final int down_station_button = 2131691084;
        public static final int download_btn = 2131691625;
        public static final int drawer = 2131689671;
        public static final int dudu_group_info_img = 2131689974;
        public static final int dudu_group_notice_et = 2131689978;
        public static final int dudu_group_notice_ev = 2131689977;
        public static final int dudu_group_notice_time = 2131689976;
        public static final int dudu_group_title = 2131689975;
        public static final int dudu_notice_content_sv = 2131689973;
        public static final int easy_alert_dialog_layout = 2131691638;
        public static final int easy_dialog_btn_divide_view = 2131691636;
        public static final int easy_dialog_list_view = 2131691644;
        public static final int easy_dialog_message_2 = 2131691641;
        public static final int easy_dialog_message_text_view = 2131691640;
        public static final int easy_dialog_negative_btn = 2131691635;
        public static final int easy_dialog_positive_btn = 2131691637;
        public static final int easy_dialog_title_button = 2131691642;
        public static final int easy_dialog_title_text_view = 2131691643;
        public static final int easy_dialog_title_view = 2131691639;
        public static final int editTextMessage = 2131691668;
        public static final int edit_clear = 2131689590;
        public static final int edit_end = 2131690164;
        /**
         * edit_end, edit_end2, edit_end222 and edit_end222222 are four separate constants with
         * four different values (2131690164, 2131690041, 2131690044, 2131690048). Choose among
         * them by exact name; a longer suffix does not mean a larger or later value.
         */
        public static final int edit_end2 = 2131690041;
        public static final int edit_end222 = 2131690044;
        public static final int edit_end222222 = 2131690048;
        public static final int edit_start = 2131690162;
        public static final int edit_start22222 = 2131690046;
        public static final int emojiLayout = 2131691646;
        public static final int emoji_button = 2131691672;
        public static final int emoticon_picker_view = 2131691665;
        public static final int emotion_icon_pager = 2131691650;
        public static final int end = 2131689552;
        public static final int end_layout = 2131689904;
        public static final int end_place = 2131690435;
        public static final int end_time = 2131691030;
        public static final int enter = 2131691311;
        public static final int et_car_number = 2131690050;
        public static final int et_cheap = 2131689641;
        public static final int et_code_num = 2131690541;
        /**
         * The four command fields take the consecutive values 2131690890 to 2131690893 in suffix
         * order, and et_command_cover follows at 2131690894. Code that steps through these ids by
         * adding one relies on that run staying unbroken.
         */
        public static final int et_command1 = 2131690890;
        public static final int et_command2 = 2131690891;
        public static final int et_command3 = 2131690892;
        public static final int et_command4 = 2131690893;
        public static final int et_command_cover = 2131690894;
        public static final int et_duduid = 2131690596;
        public static final int et_enterprise_code = 2131690403;
        /**
         * Within this class the values are not sorted. The highest value listed is buttonSend at
         * 2131691763 and the lowest is bottomToTop at 2131689538, and both appear far from the
         * ends of the list. Finding the first or last id takes a scan of every entry, not a look
         * at the ends.
         */
        public static final int et_input_alipay_account = 2131690345;
    /**
     * Values follow Android's packed resource id layout: a package byte, a type byte, then a
     * 16-bit entry index. Every value in this table has 0x7F0F in its upper 16 bits. For example,
     * 2131689553 is 0x7F0F0051, and 2131691762 is 0x7F0F08F2. An entry outside 0x7F0F0000 to
     * 0x7F0FFFFF would not share the package and type bytes of the rest. The fields are constant
     * expressions, so callers may use them as switch case labels. Java rejects a switch with two
     * labels of equal value, so a duplicated value compiles here and only fails in a caller that
     * switches over both names.
     */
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
         * declare the same name. Reference them as ResourceIds.id.<name> rather than through a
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
    /**
     * Every field below is a static final int initialised with a literal, which makes it a
     * compile-time constant. The Java compiler copies such values into each class that reads them.
     * If a value here changes, every class that uses it must be recompiled, or it keeps the old
     * number.
     */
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
/** View ID values, defined in layout resources. */
	/**
	 * Every field here is a static final int set from a literal, so Java treats it as a
	 * compile-time constant. The compiler copies the number into each class that uses it. Editing
	 * a value here has no effect on those classes until they are recompiled too. Because the
	 * fields are constants, they can also serve as switch case labels. Two fields with the same
	 * value would then make any switch that lists both fail to compile as a duplicate case. The
	 * fields are ordered by name, not by value, and Java gives the order no meaning.
	 */
	public final static int pullDownFromTop = 2131689564;
	public final static int pullUpFromBottom = 2131689565;
	public final static int pull_to_refresh_head = 2131691188;
	public final static int pull_to_refresh_image = 2131691195;
	public final static int pull_to_refresh_load_progress = 2131690974;
	public final static int pull_to_refresh_loadmore_text = 2131690975;
	public final static int pull_to_refresh_progress = 2131691194;
	public final static int pull_to_refresh_text = 2131691193;
	public final static int rc_ac_btn_download_button = 2131691200;
	public final static int rc_ac_fl_storage_folder_list_fragment = 2131691204;
	public final static int rc_ac_iv_file_type_image = 2131691197;
	public final static int rc_ac_ll_download_file_detail_info = 2131691196;
	public final static int rc_ac_ll_progress_view = 2131691201;
	public final static int rc_ac_ll_sd_card = 2131691210;
	public final static int rc_ac_ll_sd_card_one = 2131691212;
	public final static int rc_ac_ll_sd_card_two = 2131691214;
	public final static int rc_ac_pb_download_progress = 2131691202;
	public final static int rc_ac_tv_download_progress = 2131691203;
	public final static int rc_ac_tv_file_manager_SD_card = 2131691211;
	public final static int rc_ac_tv_file_manager_SD_card_one = 2131691213;
	public final static int rc_ac_tv_file_manager_SD_card_two = 2131691215;
	public final static int rc_ac_tv_file_manager_audio = 2131691207;
	public final static int rc_ac_tv_file_manager_file = 2131691205;
	public final static int rc_ac_tv_file_manager_mobile_memory = 2131691209;
	public final static int rc_ac_tv_file_manager_picture = 2131691208;
	public final static int rc_ac_tv_file_manager_video = 2131691206;
	public final static int rc_ac_tv_file_name = 2131691198;
	public final static int rc_ac_tv_file_size = 2131691199;
	public final static int rc_action_bar_back = 2131691219;
	public final static int rc_action_bar_ok = 2131691221;
	public final static int rc_action_bar_title = 2131691220;
	/**
	 * The values are not contiguous and do not follow the name order. This one is lower than most
	 * of its rc_ neighbours. Code must not assume a range, a sort order or a gap between ids. It
	 * should only compare against the named constants.
	 */
	public final static int rc_actionbar = 2131689472;
	public final static int rc_ad_iv_file_list_go_back = 2131691293;
	public final static int rc_ad_ll_file_list_title = 2131691292;
	public final static int rc_ad_tv_file_list_select_state = 2131691295;
	public final static int rc_ad_tv_file_list_title = 2131691294;
	public final static int rc_audio_input_toggle = 2131691285;
	public final static int rc_audio_state_image = 2131691383;
	public final static int rc_audio_state_text = 2131691385;
	public final static int rc_audio_timer = 2131691384;
	public final static int rc_back = 2131689473;
	public final static int rc_base_container = 2131691222;
	public final static int rc_btn_cancel = 2131689474;
	public final static int rc_btn_ok = 2131689475;
	public final static int rc_checkbox = 2131689476;
	public final static int rc_close_button = 2131691230;
	public final static int rc_container_layout = 2131691272;
	public final static int rc_content = 2131689477;
	public final static int rc_conversation_content = 2131689478;
	public final static int rc_conversation_list_empty_layout = 2131691290;
	public final static int rc_conversation_msg_block = 2131689479;
	public final static int rc_conversation_notification_container = 2131691223;
	public final static int rc_conversation_notification_textView = 2131691224;
	public final static int rc_conversation_status = 2131689480;
	public final static int rc_conversation_time = 2131689481;
	public final static int rc_conversation_title = 2131689482;
	public final static int rc_cs_btn_cancel = 2131691248;
	public final static int rc_cs_btn_ok = 2131691249;
	public final static int rc_cs_btn_select = 2131691247;
	public final static int rc_cs_evaluate_content = 2131691238;
	public final static int rc_cs_group_checkBox = 2131691241;
	public final static int rc_cs_group_dialog_listView = 2131691250;
	public final static int rc_cs_msg = 2131691227;
	public final static int rc_cs_resolved = 2131691235;
	public final static int rc_cs_resolved_or_not = 2131691233;
	public final static int rc_cs_resolving = 2131691236;
	public final static int rc_cs_rootView = 2131691244;
	public final static int rc_cs_stars = 2131691225;
	public final static int rc_cs_tv_divide = 2131691246;
	public final static int rc_cs_tv_group_name = 2131691240;
	public final static int rc_cs_tv_title = 2131691245;
	public final static int rc_cs_unresolved = 2131691237;
	public final static int rc_cs_yes_no = 2131691226;
	public final static int rc_description = 2131691330;
	public final static int rc_dialog_popup_item_name = 2131691252;
	public final static int rc_edit_text = 2131689483;
	public final static int rc_emoticon_tab_add = 2131691264;
	public final static int rc_emoticon_tab_iv = 2131691266;
	public final static int rc_emoticon_toggle = 2131691275;
	public final static int rc_emotion_scroll_tab = 2131691265;
	public final static int rc_emotion_tab_bar = 2131691263;
	public final static int rc_empty_tv = 2131691291;
	public final static int rc_evaluate_level = 2131691232;
	public final static int rc_ext_amap = 2131691338;
	public final static int rc_ext_emoji_item = 2131691260;
	public final static int rc_ext_location_marker = 2131691376;
	public final static int rc_ext_my_location = 2131691377;
	public final static int rc_ext_plugin_icon = 2131691279;
	public final static int rc_ext_plugin_title = 2131691280;
	public final static int rc_extension = 2131691286;
	public final static int rc_fm_ll_storage_folder_list_load = 2131691297;
	public final static int rc_fm_lv_storage_folder_list_files = 2131691296;
	public final static int rc_fm_pb_storage_folder_list_load_progress = 2131691298;
	public final static int rc_fm_tv_no_file_message = 2131691300;
	public final static int rc_fm_tv_storage_folder_list_load_message = 2131691299;
	public final static int rc_fragment = 2131689484;
	public final static int rc_frame = 2131689485;
	public final static int rc_icon = 2131689486;
	public final static int rc_img = 2131689487;
	public final static int rc_indicator = 2131691262;
	public final static int rc_input_extension = 2131689488;
	public final static int rc_input_main = 2131689489;
	public final static int rc_input_switch = 2131689490;
	/**
	 * rc_item0 to rc_item9 currently hold consecutive values. Code that reaches item n as rc_item0
	 * + n would rely on that layout, which the names do not promise. Indexing through the named
	 * fields keeps each lookup tied to its own resource.
	 */
	public final static int rc_item0 = 2131689491;
	public final static int rc_item1 = 2131689492;
	public final static int rc_item2 = 2131689493;
	public final static int rc_item3 = 2131689494;
	public final static int rc_item4 = 2131689495;
	public final static int rc_item5 = 2131689496;
	public final static int rc_item6 = 2131689497;
	public final static int rc_item7 = 2131689498;
	public final static int rc_item8 = 2131689499;
	public final static int rc_item9 = 2131689500;
	public final static int rc_item_conversation = 2131689501;
	public final static int rc_layout = 2131689502;
	/**
	 * When an id is looked up in a view tree that does not contain it, Android's findViewById
	 * returns null rather than throwing. A constant that points at a view from another layout
	 * fails only when the result is first used.
	 */
	public final static int rc_layout_item_message = 2131691326;
	public final static int rc_layout_msg_list = 2131689503;
	public final static int rc_left = 2131689504;
	public final static int rc_list = 2131689505;
	public final static int rc_list_dialog_popup_options = 2131691251;
	public final static int rc_logo = 2131689506;
	public final static int rc_menu_bar = 2131691277;
	public final static int rc_menu_icon = 2131691282;
	public final static int rc_menu_item_text = 2131691327;
	public final static int rc_menu_line = 2131691328;
	public final static int rc_menu_title = 2131691281;
	public final static int rc_message = 2131691320;
	public final static int rc_message_send_failed = 2131689507;
	public final static int rc_msg = 2131689508;
	public final static int rc_msg_canceled = 2131691324;
	public final static int rc_msg_iv_file_type_image = 2131691321;
	public final static int rc_msg_pb_file_upload_progress = 2131691325;
	public final static int rc_msg_tv_file_name = 2131691322;
	public final static int rc_msg_tv_file_size = 2131691323;
	public final static int rc_new = 2131689509;
	public final static int rc_new_message_count = 2131691303;
	public final static int rc_new_message_number = 2131691304;
	public final static int rc_notification_container = 2131691305;
	public final static int rc_pager = 2131689510;
	public final static int rc_pager_fragment = 2131691216;
	public final static int rc_photoView = 2131691301;
	public final static int rc_plugin_layout = 2131691273;
	public final static int rc_plugin_toggle = 2131691274;
	public final static int rc_popup_bg = 2131691348;
	public final static int rc_portrait = 2131689511;
	public final static int rc_portrait_right = 2131689512;
	public final static int rc_progress = 2131689513;
	public final static int rc_rating_bar = 2131691231;
	public final static int rc_read_receipt = 2131689514;
	public final static int rc_read_receipt_request = 2131689515;
	public final static int rc_read_receipt_status = 2131689516;
	public final static int rc_resolve_progress = 2131691234;
	public final static int rc_right = 2131689517;
	public final static int rc_scroll = 2131691228;
	public final static int rc_scroll_item = 2131691229;
	public final static int rc_search_btn = 2131691315;
	public final static int rc_search_ed = 2131691314;
	public final static int rc_search_list = 2131691316;
	public final static int rc_send = 2131689518;
	public final static int rc_send_toggle = 2131691276;
	public final static int rc_sent_status = 2131689519;
	public final static int rc_setting_item = 2131691317;
	public final static int rc_sidebar = 2131691349;
	public final static int rc_status_bar = 2131691287;
	public final static int rc_status_bar_image = 2131691288;
	public final static int rc_status_bar_text = 2131691289;
	public final static int rc_sub_menu_divider_line = 2131691284;
	public final static int rc_sub_menu_title = 2131691283;
	public final static int rc_submit_button = 2131691239;
	public final static int rc_submit_message = 2131691243;
	public final static int rc_switch_divider = 2131691270;
	public final static int rc_switch_layout = 2131691268;
	public final static int rc_switch_to_keyboard = 2131691278;
	public final static int rc_switch_to_menu = 2131691269;
	public final static int rc_time = 2131689520;
	public final static int rc_title = 2131689521;
	public final static int rc_title_layout = 2131689522;
	public final static int rc_toolbar = 2131691339;
	public final static int rc_toolbar_close = 2131691340;
	public final static int rc_toolbar_hide = 2131691342;
	public final static int rc_txt = 2131689523;
	public final static int rc_unread_message = 2131689524;
	public final static int rc_unread_message_count = 2131691302;
	public final static int rc_unread_message_icon = 2131691318;
	public final static int rc_unread_message_icon_right = 2131691319;
	public final static int rc_unread_message_right = 2131689525;
	public final static int rc_user_icons = 2131691341;
	public final static int rc_user_name = 2131691347;
	public final static int rc_user_portrait = 2131691346;
	public final static int rc_user_text = 2131691343;
	public final static int rc_view_pager = 2131691261;
	public final static int rc_voice_toggle = 2131691271;
	public final static int rc_voice_unread = 2131691337;
	public final static int rc_warning = 2131689526;
	public final static int rc_web_progressbar = 2131691217;
	public final static int rc_webview = 2131691218;
	public final static int rc_wi_ad_iv_file_check_state = 2131691382;
	public final static int rc_wi_ad_iv_file_icon = 2131691379;
	public final static int rc_wi_ad_tv_file_details = 2131691381;
	public final static int rc_wi_ad_tv_file_name = 2131691380;
	public final static int rcv_kindof_ticket = 2131691501;
	public final static int reach_arrow = 2131691061;
	public final static int real_pay = 2131691087;
	public final static int real_time_location_bar = 2131691350;
	public final static int real_time_location_text = 2131691351;
	public final static int recharge_by_alipay = 2131690574;
	public final static int recharge_by_wx = 2131690573;
	public final static int recycler_contact_line = 2131689793;
	public final static int recycler_my_ticket_card = 2131689964;
	public final static int recycler_ticket_card = 2131690101;
	public final static int recycler_verify_result = 2131691182;
	public final static int refresh_layout = 2131690632;
	public final static int refresh_loading_indicator = 2131691378;
	public final static int reg_account_edit_clear = 2131690392;
	public final static int reg_confirm_key = 2131691392;
	public final static int reg_confirm_psw_edit_clear = 2131691394;
	public final static int reg_key = 2131691389;
	public final static int reg_password = 2131691390;
	public final static int reg_psw_edit_clear = 2131691391;
	public final static int reg_user = 2131690390;
	public final static int register = 2131690988;
	public final static int register_confirm_layout = 2131691388;
	public final static int register_layout = 2131691386;
	public final static int rel_group_intro = 2131691309;
	public final static int remark = 2131689766;
	public final static int rest_money = 2131691037;
	public final static int rest_ticket2_number = 2131690922;
	public final static int return_way = 2131691097;
	public final static int right = 2131689557;
	public final static int rightToLeft = 2131689540;
	public final static int rl_acti_list = 2131689945;
	public final static int rl_call_bar = 2131689583;
	public final static int rl_car_type = 2131690049;
	public final static int rl_commen_contact = 2131690217;
	public final static int rl_contact_name = 2131689759;
	public final static int rl_content = 2131690225;
	public final static int rl_driver_hotel = 2131689752;
	public final static int rl_driver_meal = 2131689750;
	public final static int rl_driver_roadfee = 2131689754;
	public final static int rl_end_time = 2131689723;
	public final static int rl_gotopay_layout = 2131690813;
	public final static int rl_header = 2131690942;
	public final static int rl_intercity_end = 2131690623;
	public final static int rl_intercity_start = 2131690620;
	public final static int rl_invoice = 2131689756;
	public final static int rl_line_desction = 2131689743;
	public final static int rl_line_discount = 2131690281;
	public final static int rl_line_name = 2131690275;
	public final static int rl_msg_list = 2131689941;
	public final static int rl_parent = 2131691570;
	public final static int rl_passby_one = 2131689709;
	public final static int rl_passby_three = 2131689717;
	public final static int rl_passby_two = 2131689713;
	public final static int rl_pay_layout = 2131691478;
	public final static int rl_phone_num = 2131689762;
	public final static int rl_popup_dialog_prompt_message = 2131691255;
	public final static int rl_popup_dialog_title = 2131691253;
	public final static int rl_price = 2131690845;
	public final static int rl_protocol_refund_layout = 2131690519;
	public final static int rl_refund_info = 2131689733;
	public final static int rl_remarks = 2131689765;
	public final static int rl_sum = 2131690365;
	public final static int rl_ticket_list = 2131690277;
	public final static int rl_title_head = 2131691526;
	public final static int rl_title_top = 2131690841;
	public final static int rl_voucher = 2131689729;
	public final static int rl_yue_consume_type = 2131690502;
	public final static int rll_back_time = 2131691450;
	public final static int rll_remark_phone = 2131690411;
	public final static int rly_payment = 2131691150;
	public final static int rlyt_1 = 2131691136;
	public final static int rlyt_2 = 2131691141;
	public final static int rlyt_car_number = 2131690605;
	public final static int rlyt_child_num = 2131690602;
	public final static int rlyt_container = 2131689698;
	public final static int rlyt_explain = 2131689605;
	public final static int rlyt_num = 2131689630;
	public final static int rlyt_old_pwd = 2131690016;
	public final static int rlyt_order_num = 2131689619;
	public final static int rlyt_refund = 2131691170;
	public final static int rlyt_stations = 2131689607;
	public final static int rlyt_usebus = 2131689616;
	public final static int rlyt_usebus_date = 2131689613;
	public final static int rlyt_verify_code = 2131690604;
	public final static int rlyt_voucher_result = 2131690408;
	public final static int rlyt_vouchers_money = 2131691019;
	public final static int roundProgressBar = 2131690244;
	public final static int rv_second = 2131690908;
	public final static int rv_stations = 2131690138;
	public final static int rv_work = 2131689678;
	public final static int sale_price = 2131691088;
	public final static int scl_container = 2131689578;
	public final static int scl_schedule = 2131691442;
	public final static int screen_lock_layout = 2131691765;
	public final static int scrl_parent = 2131690426;
	public final static int scrollView = 2131690199;
	/**
	 * sdk2_pwd_one_img to sdk2_pwd_six_img are also consecutive at present, ascending from one to
	 * six. sdk2_pwd_edit_simple follows directly after them. As with rc_item0 to rc_item9, step
	 * through the named fields rather than adding an offset to the first one.
	 */
	public final static int sdk2_pwd_edit_simple = 2131690906;
	public final static int sdk2_pwd_five_img = 2131690904;
	public final static int sdk2_pwd_four_img = 2131690903;
	public final static int sdk2_pwd_one_img = 2131690900;
	public final static int sdk2_pwd_six_img = 2131690905;
	public final static int sdk2_pwd_three_img = 2131690902;
	public final static int sdk2_pwd_two_img = 2131690901;
	public final static int search = 2131691511;
	public final static int search_button = 2131690991;
	public final static int search_cancel1 = 2131690163;
	public final static int search_cancel2 = 2131690165;
	public final static int search_layout = 2131690911;
	public final static int search_lines_layout = 2131690636;
	public final static int sechedule = 2131691446;
	public final static int sechedule_tv = 2131691491;
	public final static int sechedule_tv_line = 2131691492;
	public final static int sechedule_type = 2131690039;
	public final static int seek_bar = 2131690112;
	public final static int select_check = 2131691360;
	public final static int selected = 2131691371;
	public final static int selected_view = 2131689527;
	public final static int send = 2131691355;
	public final static int sendLayout = 2131691674;
	public final static int send_code = 2131690615;
	public final static int send_message_button = 2131691676;
	public final static int set_expend_password_layout = 2131691456;
	public final static int set_up = 2131691062;
	/**
	 * showtips1 to showtips6 form another consecutive run. The same rule applies: each constant is
	 * valid only as itself, not as a base for arithmetic.
	 */
	public final static int showtips1 = 2131689528;
	public final static int showtips2 = 2131689529;
	public final static int showtips3 = 2131689530;
	public final static int showtips4 = 2131689531;
	public final static int showtips5 = 2131689532;
	public final static int showtips6 = 2131689533;
	public final static int sidrbar = 2131690425;
	public final static int skip_view = 2131690085;
	public final static int sl_content = 2131690304;
	public final static int sl_detail = 2131689822;
	public final static int slidingmenumain = 2131691459;
	public final static int smart = 2131689576;
	public final static int special_tv = 2131691494;
	public final static int special_tv_line = 2131691495;
	public final static int spinnerId = 2131689906;
	public final static int splash_container = 2131690084;
	public final static int splash_holder = 2131690086;
	public final static int square = 2131689543;
	public final static int srl_container = 2131690698;
	public final static int srl_detail = 2131689599;
	public final static int start = 2131689558;
	public final static int start_layout = 2131689902;
	public final static int start_place = 2131690430;
	public final static int start_place_icon = 2131691433;
	public final static int start_time = 2131690914;
	public final static int startup = 2131690711;
	public final static int station_image = 2131691085;
	public final static int station_name = 2131691086;
	public final static int stations = 2131690092;
	public final static int submission_time = 2131691079;
	public final static int submit = 2131690388;
	public final static int submit_btn = 2131691458;
	public final static int suggest_edit = 2131691467;
	public final static int suggest_lines_btn = 2131691032;
	public final static int sure = 2131690947;
	public final static int sv_check_ticket_before = 2131690228;
	public final static int sv_check_ticket_ok = 2131690251;
	public final static int sv_conent = 2131689949;
	public final static int sv_content = 2131689689;
	public final static int sv_gif = 2131690910;
	public final static int sv_main_layout = 2131689892;
	public final static int sv_qrcode = 2131689886;
	public final static int sv_staions = 2131689683;
	public final static int sv_video = 2131690909;
	public final static int switchLayout = 2131691667;
	public final static int tab = 2131689534;
	public final static int tab_layout = 2131689959;
	public final static int tag_title = 2131691465;
	public final static int tagview = 2131691466;
	public final static int text = 2131691359;
	public final static int textMessageLayout = 2131691666;
	public final static int textView = 2131690321;
	public final static int textView1 = 2131690572;
	public final static int textView2 = 2131690147;
	public final static int textViewName = 2131691722;
	public final static int the_name = 2131691072;
	public final static int the_phone = 2131691073;
	public final static int ticket_children_img = 2131689627;
	public final static int ticket_monthly_img = 2131690923;
	public final static int ticket_monthly_layout = 2131690920;
	public final static int ticket_once_img = 2131690918;
	public final static int ticket_once_layout = 2131690917;
	public final static int ticket_start = 2131691406;
	public final static int ticket_start_info = 2131691420;
	public final static int ticket_start_pic = 2131691419;
	public final static int time_period_icon = 2131691438;
	public final static int timepicker = 2131690494;
	public final static int title = 2131689901;
	public final static int title_from = 2131691517;
	public final static int title_text = 2131690529;
	public final static int title_to = 2131691519;
	public final static int titlebar = 2131690198;
	public final static int to_be_voted_button = 2131691058;
	public final static int to_place = 2131691445;
	public final static int tohome_tv = 2131691485;
	public final static int tohome_tv_line = 2131691486;
	public final static int toolbar = 2131689535;
	public final static int toolbar_bottom = 2131691356;
	public final static int toolbar_top = 2131691353;
	public final static int top = 2131689559;
	public final static int topToBottom = 2131689541;
	public final static int top_divider_line = 2131691647;
	public final static int top_line = 2131690155;
	public final static int top_txt = 2131690489;
	public final static int total_price = 2131689647;
	public final static int towork_tv = 2131691483;
	public final static int towork_tv_line = 2131691484;
	public final static int tv1 = 2131690031;
	public final static int tv12 = 2131691402;
	public final static int tv2 = 2131690037;
	public final static int tv22 = 2131691405;
	public final static int tvTitle = 2131690719;
	/**
	 * The number in names such as tv_30, tv_50, tv_100 and tv_200 is part of the name only. The
	 * field values are unrelated ids, so code must not read an amount from the constant.
	 */
	public final static int tv_100 = 2131691549;
	public final static int tv_200 = 2131691552;
	public final static int tv_30 = 2131691543;
	public final static int tv_50 = 2131691546;
	public final static int tv_Home_time = 2131690215;
	public final static int tv_about = 2131690059;
	public final static int tv_acti = 2131689946;
	public final static int tv_actual_time = 2131690970;
	/**
	 * This is the last entry. A new id belongs wherever its name sorts, and it needs the value
	 * from the same generated resource table as the rest. A number picked by hand might collide
	 * with an id the tool has already assigned.
	 */
	public final static int tv_ad_time = 2131691463;

  /**
   * Holds one int per widget name. The numbers are written as literals rather than looked up, so
   * each must stay equal to the ID its widget actually carries. A mismatched number makes a lookup
   * find a different widget or none. Entries are in name order, which has no bearing on the
   * values: tv_addr_confirm comes before tv_addr_name yet holds the larger number (2131690928
   * against 2131690926).
   */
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


    /**
     * View ids, listed by name in ASCII order, not by value. Uppercase sorts before the
     * underscore, which is why tv_startAddr comes before tv_start_adress. Declaration order has no
     * effect on any value, so entries can be moved freely. Nothing in this class checks that two
     * names hold different numbers, so a new entry needs that check by hand.
     */
		/**
		 * The id values shown run from 2131689536 (viewpager) to 2131691783 (volume_animation).
		 * All of them stay below the drawable range, so no id value here equals a drawable
		 * value. The largest is still under Integer.MAX_VALUE (2147483647), so each one fits as a
		 * plain int literal.
		 */
		public static final int tv_site_info = 2131689653;
		public static final int tv_site_surrounding = 2131689654;
		public static final int tv_size = 2131691588;
		public static final int tv_sliding_tip = 2131690099;
		public static final int tv_spend_time = 2131691439;
		public static final int tv_startAddr = 2131690949;
		public static final int tv_start_adress = 2131690032;
		public static final int tv_start_area = 2131690459;
		public static final int tv_start_city = 2131689706;
		public static final int tv_start_date = 2131689829;
		public static final int tv_start_date_info = 2131690436;
		public static final int tv_start_line = 2131689927;
		public static final int tv_start_location = 2131690184;
		public static final int tv_start_place = 2131690961;
		public static final int tv_start_space = 2131689896;
		/**
		 * Name order and value order differ here: tv_start_space_suff is 2131689895, one less than
		 * tv_start_space above it. Don't infer one id from its neighbour's position in this list.
		 */
		public static final int tv_start_space_suff = 2131689895;
		public static final int tv_start_station = 2131690004;
		public static final int tv_start_time = 2131689680;
		public static final int tv_start_time_left = 2131691027;
		public static final int tv_start_time_right = 2131691029;
		public static final int tv_station = 2131690957;
		public static final int tv_station_date = 2131690781;
		public static final int tv_station_desc = 2131691140;
		public static final int tv_station_down_name = 2131690137;
		public static final int tv_station_info = 2131689692;
		public static final int tv_station_list = 2131690761;
		public static final int tv_station_name = 2131690778;
		public static final int tv_station_time = 2131691139;
		public static final int tv_station_type = 2131689608;
		public static final int tv_station_up_name = 2131690134;
		public static final int tv_status = 2131690317;
		public static final int tv_step_finsh_info = 2131690352;
		public static final int tv_step_one_next = 2131690350;
		public static final int tv_step_title = 2131690344;
		public static final int tv_step_two_cash = 2131690339;
		public static final int tv_step_two_info = 2131690340;
		public static final int tv_step_two_sure = 2131690342;
		public static final int tv_step_two_up = 2131690341;
		public static final int tv_subway_down = 2131690838;
		public static final int tv_subway_line_name = 2131690757;
		public static final int tv_subway_name = 2131690834;
		public static final int tv_subway_next = 2131690835;
		public static final int tv_subway_point_num = 2131690836;
		public static final int tv_subway_title = 2131690832;
		public static final int tv_subway_up = 2131690833;
		public static final int tv_supplier_info = 2131690722;
		public static final int tv_supplier_name = 2131689859;
		public static final int tv_sure = 2131689640;
		public static final int tv_sure_change = 2131691116;
		public static final int tv_tag = 2131691610;
		public static final int tv_take_bus = 2131690150;
		public static final int tv_take_bus_date = 2131690231;
		public static final int tv_take_bus_date_after = 2131690255;
		public static final int tv_take_bus_time = 2131690232;
		public static final int tv_take_bus_time_after = 2131690256;
		public static final int tv_tell = 2131690249;
		public static final int tv_tell_info = 2131690269;
		public static final int tv_test = 2131691443;
		public static final int tv_ticket_allprice = 2131690467;
		public static final int tv_ticket_card = 2131690654;
		public static final int tv_ticket_card_base_price = 2131690078;
		public static final int tv_ticket_card_info = 2131690077;
		public static final int tv_ticket_card_money = 2131690765;
		public static final int tv_ticket_card_type = 2131690973;
		public static final int tv_ticket_date = 2131690313;
		public static final int tv_ticket_notice = 2131689625;
		public static final int tv_ticket_num = 2131690009;
		public static final int tv_ticket_price = 2131690357;
		public static final int tv_ticket_price_num = 2131690466;
		public static final int tv_ticket_start = 2131690449;
		public static final int tv_ticket_start_space = 2131690234;
		public static final int tv_ticket_type = 2131690595;
		public static final int tv_ticket_type_info = 2131690312;
		public static final int tv_ticketcard_date = 2131690857;
		public static final int tv_ticketcard_info = 2131690858;
		public static final int tv_ticketleft_info_back = 2131691509;
		public static final int tv_ticketleft_info_front = 2131691508;
		public static final int tv_time = 2131690181;
		public static final int tv_time_pass = 2131690307;
		public static final int tv_time_period = 2131691437;
		/**
		 * tv_tip1 and tv_tip2 are consecutive, 2131689925 and 2131689926. tv_start_line follows
		 * directly at 2131689927. That leaves no free value between them for a tv_tip3 taken as
		 * tip1 + 2.
		 */
		public static final int tv_tip1 = 2131689925;
		public static final int tv_tip2 = 2131689926;
		public static final int tv_tips = 2131691629;
		public static final int tv_tishi = 2131691068;
		public static final int tv_title = 2131690763;
		public static final int tv_toPosition = 2131690089;
		public static final int tv_to_pay = 2131690326;
		public static final int tv_to_sign_up = 2131690065;
		/**
		 * tv_toast_info is the only toast-named id here, at 2131690510. Its value is far from the
		 * other status ids such as tv_status (2131690317), so nothing can be inferred from
		 * neighbouring names.
		 */
		public static final int tv_toast_info = 2131690510;
		public static final int tv_today = 2131691424;
		public static final int tv_tomorrow = 2131691425;
		public static final int tv_top_info = 2131690253;
		public static final int tv_top_remark = 2131689773;
		public static final int tv_total_days = 2131690809;
		public static final int tv_total_distance = 2131690182;
		public static final int tv_total_fee = 2131690318;
		public static final int tv_total_info = 2131690014;
		public static final int tv_total_num = 2131690880;
		public static final int tv_total_pay = 2131689731;
		public static final int tv_total_pay_detail = 2131689732;
		public static final int tv_total_price = 2131689682;
		public static final int tv_total_sum_price = 2131690729;
		public static final int tv_total_walking_distance = 2131690183;
		public static final int tv_totle_price = 2131690843;
		public static final int tv_totle_price_title = 2131690842;
		public static final int tv_toursname = 2131691574;
		public static final int tv_transfer_first = 2131690175;
		public static final int tv_transfer_name = 2131690863;
		public static final int tv_transfers_distance = 2131690865;
		public static final int tv_transfers_info = 2131690864;
		public static final int tv_transit_distance = 2131690869;
		public static final int tv_transit_time = 2131690868;
		public static final int tv_transit_walking = 2131690870;
		public static final int tv_travel_date = 2131691562;
		public static final int tv_travel_type = 2131689707;
		public static final int tv_trunk = 2131689989;
		public static final int tv_turn_to = 2131690597;
		public static final int tv_type = 2131690309;
		public static final int tv_type_end = 2131690434;
		public static final int tv_type_home = 2131690854;
		public static final int tv_type_info = 2131691023;
		public static final int tv_type_multiline = 2131690855;
		public static final int tv_type_voucher = 2131690856;
		public static final int tv_type_work = 2131690853;
		public static final int tv_unopen = 2131689923;
		public static final int tv_unread_count = 2131689955;
		public static final int tv_up_time = 2131690133;
		public static final int tv_upstation = 2131689610;
		public static final int tv_use_date = 2131689615;
		public static final int tv_use_info = 2131690807;
		public static final int tv_use_time = 2131689618;
		public static final int tv_user_remark = 2131689767;
		public static final int tv_verified_num = 2131690896;
		public static final int tv_verify_code = 2131690477;
		public static final int tv_verify_num = 2131690897;
		public static final int tv_verify_num_text = 2131690938;
		public static final int tv_verify_result = 2131691184;
		public static final int tv_verify_result_title = 2131691181;
		public static final int tv_verify_ticket = 2131690337;
		public static final int tv_version = 2131690054;
		public static final int tv_version_name = 2131690695;
		public static final int tv_vision_check = 2131690053;
		public static final int tv_voucher = 2131690657;
		public static final int tv_voucher_choose = 2131690407;
		public static final int tv_voucher_choose_state = 2131690406;
		public static final int tv_voucher_code_btn = 2131689807;
		public static final int tv_voucher_discount = 2131690283;
		public static final int tv_voucher_flag = 2131691024;
		public static final int tv_voucher_info = 2131689730;
		public static final int tv_voucher_money = 2131690319;
		public static final int tv_voucher_num = 2131690224;
		public static final int tv_voucher_price = 2131690364;
		public static final int tv_voucher_tag = 2131690872;
		public static final int tv_voucher_title = 2131690530;
		public static final int tv_voucher_title2 = 2131690531;
		public static final int tv_voucher_type = 2131690806;
		public static final int tv_vouchers_info = 2131691025;
		public static final int tv_vouchers_wrong_info = 2131690410;
		public static final int tv_walk_distance = 2131690866;
		public static final int tv_walk_first = 2131690172;
		public static final int tv_walk_time = 2131690873;
		public static final int tv_wallet = 2131690656;
		public static final int tv_wangfan = 2131690419;
		public static final int tv_way_one = 2131691172;
		public static final int tv_way_second = 2131691173;
		public static final int tv_week = 2131690819;
		/**
		 * tv_week0 to tv_week6 form an unbroken run, 2131689874 to 2131689880, so tv_week0 + n
		 * equals tv_weekn for n from 0 to 6. Code that finds a day's view by adding an offset to
		 * tv_week0 depends on this run staying contiguous and in this order. Renumbering any one
		 * entry without the others breaks that arithmetic.
		 */
		public static final int tv_week0 = 2131689874;
		public static final int tv_week1 = 2131689875;
		public static final int tv_week2 = 2131689876;
		public static final int tv_week3 = 2131689877;
		public static final int tv_week4 = 2131689878;
		public static final int tv_week5 = 2131689879;
		public static final int tv_week6 = 2131689880;
		public static final int tv_weixin = 2131689778;
		public static final int tv_weixin_copy = 2131689780;
		public static final int tv_where_desc = 2131690945;
		public static final int tv_window_line_name = 2131690453;
		public static final int tv_work = 2131689674;
		public static final int tv_work_address = 2131690211;
		public static final int tv_work_address_value = 2131690212;
		public static final int tv_work_line = 2131689676;
		public static final int tv_work_time = 2131690213;
		public static final int tv_work_time_value = 2131690214;
		public static final int tv_workday = 2131690913;
		public static final int tv_yesterday = 2131691423;
		public static final int tx_bus_num = 2131689748;
		public static final int tx_cancel_info = 2131690575;
		public static final int tx_cancel_order = 2131691516;
		public static final int tx_countdown_time = 2131690456;
		public static final int tx_create_time = 2131690875;
		public static final int tx_depart_time = 2131691477;
		public static final int tx_dudu_hotline = 2131689769;
		public static final int tx_dudu_protical1 = 2131690414;
		public static final int tx_dudu_protical2 = 2131690416;
		public static final int tx_endAddr = 2131689905;
		public static final int tx_end_site = 2131690811;
		public static final int tx_huo = 2131690404;
		public static final int tx_info = 2131690550;
		public static final int tx_invoice_title = 2131691076;
		public static final int tx_line_desc = 2131691560;
		public static final int tx_line_type = 2131689726;
		public static final int tx_loading = 2131690271;
		public static final int tx_no_record = 2131691041;
		public static final int tx_official_remark = 2131689703;
		public static final int tx_order_type = 2131690874;
		public static final int tx_pay_status = 2131690876;
		public static final int tx_payornot = 2131691048;
		public static final int tx_people_num = 2131689745;
		public static final int tx_price_rmb = 2131691052;
		public static final int tx_real_pay = 2131690881;
		public static final int tx_refund = 2131690816;
		public static final int tx_refund_info = 2131690882;
		public static final int tx_remark = 2131690294;
		public static final int tx_share_title_text = 2131691122;
		public static final int tx_startAddr = 2131689903;
		public static final int tx_start_site = 2131690810;
		public static final int tx_ticket_num = 2131690359;
		public static final int tx_time_count = 2131690885;
		public static final int tx_time_count_text = 2131690883;
		public static final int tx_voucher_desc = 2131690363;
		public static final int tx_voucher_name = 2131690362;
		public static final int tx_whichtype = 2131691045;
		public static final int txt_explain = 2131689606;
		public static final int type_image = 2131691366;
		public static final int type_text = 2131691365;
		/**
		 * The umeng_ prefixed ids run 2131691577 to 2131691593, and tv_size (2131691588) falls
		 * inside that span. The block is not a reserved range for the umeng_ prefix alone, so
		 * adding a new umeng_ id by picking the next number in the span risks reusing a value.
		 */
		public static final int umeng_common_icon_view = 2131691577;
		public static final int umeng_common_notification = 2131691581;
		public static final int umeng_common_notification_controller = 2131691578;
		public static final int umeng_common_progress_bar = 2131691584;
		public static final int umeng_common_progress_text = 2131691583;
		public static final int umeng_common_rich_notification_cancel = 2131691580;
		public static final int umeng_common_rich_notification_continue = 2131691579;
		public static final int umeng_common_title = 2131691582;
		public static final int umeng_update_content = 2131691589;
		public static final int umeng_update_frame = 2131691585;
		public static final int umeng_update_id_cancel = 2131691592;
		public static final int umeng_update_id_check = 2131691590;
		public static final int umeng_update_id_close = 2131691587;
		public static final int umeng_update_id_ignore = 2131691593;
		public static final int umeng_update_id_ok = 2131691591;
		public static final int umeng_update_wifi_indicator = 2131691586;
		public static final int unexpired_line = 2131691010;
		public static final int unexpired_tv = 2131691009;
		public static final int unfollow = 2131691313;
		public static final int unline_listview = 2131690717;
		public static final int up_down_staions = 2131689670;
		public static final int up_layout = 2131691534;
		public static final int up_station_button = 2131691083;
		public static final int up_text = 2131691535;
		public static final int updated_at = 2131691192;
		public static final int v_blank = 2131689591;
		public static final int v_bottom = 2131690517;
		public static final int v_bottom_line = 2131690302;
		public static final int v_dash = 2131691605;
		public static final int v_dash_line = 2131690237;
		public static final int v_focus = 2131690495;
		public static final int v_left_time_line = 2131690821;
		public static final int v_line = 2131690314;
		public static final int v_line_before = 2131690797;
		public static final int v_line_center = 2131690514;
		public static final int v_line_circle_down = 2131690792;
		public static final int v_line_circle_up = 2131690791;
		public static final int v_line_code = 2131690634;
		public static final int v_line_down = 2131690754;
		public static final int v_line_phone = 2131690633;
		public static final int v_line_title_down = 2131690794;
		public static final int v_line_title_up = 2131690790;
		public static final int v_line_up = 2131690753;
		public static final int v_pop_dismiss = 2131691004;
		public static final int v_share_line = 2131690117;
		public static final int v_similar_line_2 = 2131690526;
		public static final int v_station_bottom = 2131690965;
		public static final int v_station_top = 2131690963;
		public static final int vertical = 2131689545;
		public static final int vi_black = 2131689598;
		public static final int vi_protocal_line = 2131691149;
		public static final int vi_protocol_line = 2131691502;
		public static final int viewPager = 2131691661;
		public static final int view_after = 2131690267;
		public static final int view_before = 2131690265;
		public static final int view_black = 2131690907;
		public static final int view_bottom = 2131690335;
		public static final int view_dash_line_after = 2131690263;
		public static final int view_dash_line_before = 2131690240;
		public static final int view_foot_white = 2131690971;
		public static final int view_head_white = 2131690967;
		public static final int view_line = 2131690279;
		public static final int view_line1 = 2131690739;
		public static final int view_line2 = 2131689669;
		public static final int view_line3 = 2131690285;
		/**
		 * view_line_one and view_line_two are adjacent values (2131689816 and 2131689817), while
		 * view_line1 to view_line3 further up are not. Only the first pair can be stepped through
		 * by adding 1.
		 */
		public static final int view_line_one = 2131689816;
		public static final int view_line_two = 2131689817;
		public static final int view_more = 2131691479;
		public static final int view_overlay = 2131691576;
		public static final int view_return_time_line = 2131690042;
		public static final int view_second_line = 2131689776;
		public static final int view_split_line = 2131689838;
		/**
		 * viewpager and viewpagertab are the two lowest id values (2131689536 and 2131689537).
		 * They sit apart from the other view ids, which start at 2131689545 with vertical.
		 */
		public static final int viewpager = 2131689536;
		public static final int viewpager_banner = 2131690618;
		public static final int viewpagertab = 2131689537;
		public static final int viewstub_refund_top = 2131691169;
		public static final int viewstub_startpage_video = 2131691462;
		public static final int viewstub_verify_failure = 2131691183;
		public static final int volume_animation = 2131691783;
		public static final int vote_lines_btn = 2131691031;
		public static final int vouchers_money = 2131691020;
		public static final int vp_banner = 2131690611;
		public static final int vp_car_type = 2131689991;
		public static final int vp_order = 2131689960;
		public static final int vp_unopenline = 2131691500;
		public static final int vv_last_line = 2131690827;
		public static final int watch_picture_activity_layout = 2131691781;
		public static final int whole_layout = 2131691352;
		public static final int xlistview_footer_content = 2131691617;
		public static final int xlistview_footer_hint_textview = 2131691619;
		public static final int xlistview_footer_progressbar = 2131691618;
		public static final int year = 2131691106;
		public static final int youhuima = 2131689638;
		/**
		 * The ysf_ prefixed ids lie between 2131691630 and 2131691782, mixed in with values used
		 * elsewhere such as ysf_watch_picture_view_pager at 2131691782 next to
		 * watch_picture_activity_layout at 2131691781. Group membership by prefix says nothing
		 * about value ranges.
		 */
		public static final int ysf_amplitude_indicator = 2131691686;
		public static final int ysf_audio_amplitude_panel = 2131691684;
		public static final int ysf_audio_record_end_tip = 2131691688;
		public static final int ysf_audio_recording_animation_view = 2131691683;
		public static final int ysf_audio_recording_panel = 2131691682;
		public static final int ysf_btn_message_item_evaluation = 2131691718;
		public static final int ysf_btn_submit = 2131691654;
		public static final int ysf_cancel_recording_text_view = 2131691690;
		public static final int ysf_common_dialog_btn_divider = 2131691632;
		public static final int ysf_common_dialog_btn_left = 2131691631;
		public static final int ysf_common_dialog_btn_right = 2131691633;
		public static final int ysf_common_dialog_tv_message = 2131691630;
		public static final int ysf_evaluation_container = 2131691769;
		public static final int ysf_evaluation_dialog = 2131691651;
		public static final int ysf_evaluation_dialog_close = 2131691655;
		public static final int ysf_evaluation_dialog_et_remark = 2131691653;
		public static final int ysf_evaluation_dialog_radio_group = 2131691652;
		public static final int ysf_evaluation_star = 2131691770;
		public static final int ysf_evaluation_text = 2131691771;
		public static final int ysf_recording_cancel_indicator = 2131691689;
		public static final int ysf_recording_count_down_label = 2131691687;
		public static final int ysf_recording_view_mic = 2131691685;
		public static final int ysf_robot_switch_container = 2131691772;
		public static final int ysf_robot_switch_icon = 2131691773;
		public static final int ysf_robot_switch_label = 2131691774;
		public static final int ysf_session_list_entrance = 2131691691;
		public static final int ysf_shop_entrance = 2131691766;
		public static final int ysf_shop_logo = 2131691767;
		public static final int ysf_shop_name = 2131691768;
		public static final int ysf_title_bar = 2131691775;
		public static final int ysf_title_bar_actions_layout = 2131691776;
		public static final int ysf_title_bar_back_area = 2131691777;
		public static final int ysf_title_bar_back_view = 2131691778;
		public static final int ysf_title_bar_title = 2131691779;
		public static final int ysf_translate_cancel_button = 2131691658;
		public static final int ysf_translated_text = 2131691657;
		public static final int ysf_watch_picture_view_pager = 2131691782;
		public static final int yuan = 2131689612;
		public static final int yue_consume_info = 2131690503;
    }
    /**
     * Drawable ids, in ASCII name order. Unlike id, the values follow declaration order exactly:
     * each entry is one more than the entry above it. Inserting a name in the middle without
     * renumbering everything below would give two names the same value.
     */
    public static final class drawable {
		/**
		 * Base of the drawable run. Entry k below this line (counting from 0) holds 2130837504 +
		 * k. For example, arrow_01 is entry 13, so 2130837504 + 13 = 2130837517, matching its
		 * literal.
		 */
		public static final int able_check_ticket = 2130837504;
		public static final int activity_declare = 2130837505;
		public static final int activity_icon = 2130837506;
		public static final int addlines = 2130837507;
		public static final int address_bg = 2130837508;
		public static final int adress = 2130837509;
		public static final int adress_exchange = 2130837510;
		public static final int affiliate_background_5_0 = 2130837511;
		public static final int agreement_bg = 2130837512;
		public static final int air_arrow = 2130837513;
		public static final int air_end = 2130837514;
		public static final int air_start = 2130837515;
		public static final int arrow = 2130837516;
		/**
		 * arrow_01, arrow_02 and arrow_03 are consecutive (2130837517 to 2130837519). An index 1
		 * to 3 maps to arrow_01 + (index - 1).
		 */
		public static final int arrow_01 = 2130837517;
		public static final int arrow_02 = 2130837518;
		public static final int arrow_03 = 2130837519;
		public static final int arrow_charter_grey = 2130837520;
		public static final int arrow_down_gray = 2130837521;
		public static final int arrow_down_white = 2130837522;
		public static final int arrow_left = 2130837523;
		public static final int arrow_right = 2130837524;
		public static final int arrow_right_for_stationname = 2130837525;
		public static final int arrow_right_white = 2130837526;
		public static final int arrow_roundtrip_gray = 2130837527;
		public static final int arrow_ticket_check = 2130837528;
		public static final int arrow_up_gray = 2130837529;
		public static final int arrow_up_white = 2130837530;
		public static final int back_page = 2130837531;
		public static final int background_tab = 2130837532;
		public static final int banner_defalue = 2130837533;
		public static final int banner_hongbao = 2130837534;
		public static final int bg_btm_radius = 2130837535;
		public static final int bg_btm_radius_blue = 2130837536;
		public static final int bg_btm_radius_grey = 2130837537;
		public static final int bg_btm_radius_red = 2130837538;
		public static final int bg_btn_able_check_ticket = 2130837539;
		public static final int bg_btn_cf8f8f8 = 2130837540;
		public static final int bg_btn_checked_ticket = 2130837541;
		public static final int bg_bus_banner = 2130837542;
		public static final int bg_cccccc_big = 2130837543;
		public static final int bg_cccccc_ghost = 2130837544;
		public static final int bg_changeline_down = 2130837545;
		public static final int bg_changeline_up = 2130837546;
		public static final int bg_check_ticket_cccccc = 2130837547;
		public static final int bg_check_ticket_cff4a39 = 2130837548;
		public static final int bg_check_ticket_cff4a39_gradient = 2130837549;
		public static final int bg_down_radius = 2130837550;
		public static final int bg_down_radius_white = 2130837551;
		public static final int bg_exchang_bottom = 2130837552;
		public static final int bg_exchang_top = 2130837553;
		public static final int bg_exchange_bottom = 2130837554;
		public static final int bg_exchange_top = 2130837555;
		public static final int bg_hongbao_bottom = 2130837556;
		public static final int bg_hongbao_top = 2130837557;
		public static final int bg_intercity_no_area = 2130837558;
		public static final int bg_main_pop_white = 2130837559;
		public static final int bg_new_voucher = 2130837560;
		public static final int bg_no_code = 2130837561;
		public static final int bg_no_message = 2130837562;
		public static final int bg_no_order = 2130837563;
		public static final int bg_no_result_tour = 2130837564;
		public static final int bg_one = 2130837565;
		public static final int bg_order_tab = 2130837566;
		public static final int bg_password_white = 2130837567;
		public static final int bg_pop_voucher_bottom_cff4a39 = 2130837568;
		public static final int bg_radius_solid_white = 2130837569;
		public static final int bg_radius_trans = 2130837570;
		/**
		 * Last entry of the run: 68 names from 2130837504 to 2130837571, since 2130837504 + 67 =
		 * 2130837571. A name appended after it takes 2130837572, which keeps the one-per-step
		 * pattern. A name whose value breaks that pattern can no longer be found by offset from
		 * the base.
		 */
		public static final int bg_redius_f4f4f4 = 2130837571;

	/**
	 * Each field is a compile-time constant, so the Java compiler copies the number itself into
	 * every class that reads it. Changing a value here has no effect on already-compiled callers
	 * until they are rebuilt too. Because the fields are constants, they can also serve as switch
	 * case labels. If two fields ever held the same number, such a switch would fail to compile
	 * with a duplicate label.
	 */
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

    /**
     * Every id here lies between 2130838011 (0x7F0201FB) and 2130838822 (0x7F020526), so all share
     * the top 16 bits 0x7F02. In the usual Android id layout 0xPPTTEEEE, that is package byte 0x7F
     * and type byte 0x02, with the entry index in the low 16 bits. With a top byte of 0x7F every
     * value stays below 2^31 and is a positive int.
     */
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

	/**
	 * Each field is a static final int set from a literal, so it is a compile-time constant. The
	 * compiler copies the number into every class that reads it. A caller built against an older
	 * value keeps that old number until it is recompiled too. Because they are constants, the
	 * fields can also serve as case labels in a switch. Turning any of them into a computed value
	 * would break such labels.
	 */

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

    /**
     * Drawable ids here share type byte 0x02. This class starts at entry 0x04fd and runs without a
     * gap to 0x051f, which is 35 values. Any other drawable ids of the same type use other entry
     * indexes, so a new drawable must not reuse anything in this range.
     */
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
     * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type byte
     * and a 16-bit entry index. For activity_horizontal_margin, 0x7f0b000d splits into package
     * 0x7f, type 0x0b and entry 0x000d. Every dimension in this class shares type 0x0b. Type bytes
     * and entry indexes are handed out when the resource table is built, so these numbers match
     * only the table they came from. If that table changes, the whole class has to be regenerated
     * with it rather than edited one value at a time. Each field is a static final int with a
     * constant initializer, so javac copies the number into every class that reads it. A changed
     * value reaches callers only once they are recompiled too.
     */
    public static final class dimen {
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
     * Color ids share type byte 0x09 and cover entries 0x000 to 0x10f without a gap. That is 272
     * fields, matching the count of declarations below, and no two share a value.
     */
    public static final class color {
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
