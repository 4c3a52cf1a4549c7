package androidx.coordinatorlayout;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130968685;
        public static int coordinatorLayoutStyle = 2130969182;
        public static int font = 2130969443;
        public static int fontProviderAuthority = 2130969445;
        public static int fontProviderCerts = 2130969446;
        public static int fontProviderFetchStrategy = 2130969448;
        public static int fontProviderFetchTimeout = 2130969449;
        public static int fontProviderPackage = 2130969450;
        public static int fontProviderQuery = 2130969451;
        public static int fontStyle = 2130969453;
        public static int fontVariationSettings = 2130969454;
        public static int fontWeight = 2130969455;
        public static int keylines = 2130969594;
        public static int layout_anchor = 2130969611;
        public static int layout_anchorGravity = 2130969612;
        public static int layout_behavior = 2130969613;
        public static int layout_dodgeInsetEdges = 2130969665;
        public static int layout_insetEdge = 2130969679;
        public static int layout_keyline = 2130969680;
        public static int statusBarBackground = 2130970242;
        public static int ttcIndex = 2130970680;
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100669;
        public static int notification_icon_bg_color = 2131100670;
        public static int ripple_material_light = 2131100691;
        public static int secondary_text_default_material_light = 2131100696;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165346;
        public static int compat_button_inset_vertical_material = 2131165347;
        public static int compat_button_padding_horizontal_material = 2131165348;
        public static int compat_button_padding_vertical_material = 2131165349;
        public static int compat_control_corner_material = 2131165350;
        public static int compat_notification_large_icon_max_height = 2131165351;
        public static int compat_notification_large_icon_max_width = 2131165352;
        public static int notification_action_icon_size = 2131166522;
        public static int notification_action_text_size = 2131166523;
        public static int notification_big_circle_margin = 2131166524;
        public static int notification_content_margin_start = 2131166525;
        public static int notification_large_icon_height = 2131166526;
        public static int notification_large_icon_width = 2131166527;
        public static int notification_main_column_padding_top = 2131166528;
        public static int notification_media_narrow_margin = 2131166529;
        public static int notification_right_icon_size = 2131166530;
        public static int notification_right_side_padding_top = 2131166531;
        public static int notification_small_icon_background_padding = 2131166532;
        public static int notification_small_icon_size_as_large = 2131166533;
        public static int notification_subtext_size = 2131166534;
        public static int notification_top_pad = 2131166535;
        public static int notification_top_pad_large_text = 2131166536;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231453;
        public static int notification_bg = 2131231454;
        public static int notification_bg_low = 2131231455;
        public static int notification_bg_low_normal = 2131231456;
        public static int notification_bg_low_pressed = 2131231457;
        public static int notification_bg_normal = 2131231458;
        public static int notification_bg_normal_pressed = 2131231459;
        public static int notification_icon_background = 2131231460;
        public static int notification_template_icon_bg = 2131231462;
        public static int notification_template_icon_low_bg = 2131231463;
        public static int notification_tile_bg = 2131231464;
        public static int notify_panel_notification_icon_bg = 2131231465;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131427463;
        public static int action_divider = 2131427465;
        public static int action_image = 2131427466;
        public static int action_text = 2131427474;
        public static int actions = 2131427475;
        public static int async = 2131427523;
        public static int blocking = 2131427573;
        public static int chronometer = 2131427787;
        public static int dialog_button = 2131427923;
        public static int forever = 2131428100;
        public static int icon = 2131428195;
        public static int icon_group = 2131428198;
        public static int info = 2131428241;
        public static int italic = 2131428266;
        public static int line1 = 2131428372;
        public static int line3 = 2131428373;
        public static int normal = 2131428603;
        public static int notification_background = 2131428606;
        public static int notification_main_column = 2131428615;
        public static int notification_main_column_container = 2131428616;
        public static int right_icon = 2131428872;
        public static int right_side = 2131428873;
        public static int tag_transition_group = 2131429131;
        public static int tag_unhandled_key_event_manager = 2131429132;
        public static int tag_unhandled_key_listeners = 2131429133;
        public static int text = 2131429143;
        public static int text2 = 2131429144;
        public static int time = 2131429214;
        public static int title = 2131429216;

        public static int bottom = 2131427576;
        public static int end = 2131427991;
        public static int left = 2131428359;
        public static int none = 2131428602;
        public static int right = 2131428869;
        public static int start = 2131429065;
        public static int top = 2131429235;
        public static int accessibility_action_clickable_span = 2131427410;
        public static int accessibility_custom_action_0 = 2131427411;
        public static int accessibility_custom_action_1 = 2131427412;
        public static int accessibility_custom_action_10 = 2131427413;
        public static int accessibility_custom_action_11 = 2131427414;
        public static int accessibility_custom_action_12 = 2131427415;
        public static int accessibility_custom_action_13 = 2131427416;
        public static int accessibility_custom_action_14 = 2131427417;
        public static int accessibility_custom_action_15 = 2131427418;
        public static int accessibility_custom_action_16 = 2131427419;
        public static int accessibility_custom_action_17 = 2131427420;
        public static int accessibility_custom_action_18 = 2131427421;
        public static int accessibility_custom_action_19 = 2131427422;
        public static int accessibility_custom_action_2 = 2131427423;
        public static int accessibility_custom_action_20 = 2131427424;
        public static int accessibility_custom_action_21 = 2131427425;
        public static int accessibility_custom_action_22 = 2131427426;
        public static int accessibility_custom_action_23 = 2131427427;
        public static int accessibility_custom_action_24 = 2131427428;
        public static int accessibility_custom_action_25 = 2131427429;
        public static int accessibility_custom_action_26 = 2131427430;
        public static int accessibility_custom_action_27 = 2131427431;
        public static int accessibility_custom_action_28 = 2131427432;
        public static int accessibility_custom_action_29 = 2131427433;
        public static int accessibility_custom_action_3 = 2131427434;
        public static int accessibility_custom_action_30 = 2131427435;
        public static int accessibility_custom_action_31 = 2131427436;
        public static int accessibility_custom_action_4 = 2131427437;
        public static int accessibility_custom_action_5 = 2131427438;
        public static int accessibility_custom_action_6 = 2131427439;
        public static int accessibility_custom_action_7 = 2131427440;
        public static int accessibility_custom_action_8 = 2131427441;
        public static int accessibility_custom_action_9 = 2131427442;
        public static int tag_accessibility_actions = 2131429120;
        public static int tag_accessibility_clickable_spans = 2131429121;
        public static int tag_accessibility_heading = 2131429122;
        public static int tag_accessibility_pane_title = 2131429123;
        public static int tag_screen_reader_focusable = 2131429128;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131492966;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131624024;
        public static int notification_action = 2131624207;
        public static int notification_action_tombstone = 2131624208;
        public static int notification_template_custom_big = 2131624209;
        public static int notification_template_icon_group = 2131624210;
        public static int notification_template_part_chronometer = 2131624211;
        public static int notification_template_part_time = 2131624212;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2132019595;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132083553;
        public static int TextAppearance_Compat_Notification_Info = 2132083554;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083555;
        public static int TextAppearance_Compat_Notification_Time = 2132083556;
        public static int TextAppearance_Compat_Notification_Title = 2132083557;
        public static int Widget_Compat_NotificationActionContainer = 2132084089;
        public static int Widget_Compat_NotificationActionText = 2132084090;
        public static int Widget_Support_CoordinatorLayout = 2132084520;

        private style() {
        }
    }

    public static final class styleable {
        private styleable() { }

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968685, 2130969595};

        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;

        public static int[] CoordinatorLayout = {2130969594, 2130970242};

        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;

        public static int[] CoordinatorLayout_Layout = {16842931, 2130969611, 2130969612, 2130969613, 2130969665,
                2130969679, 2130969680};

        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static int[] FontFamily = {2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
                2130969451, 2130969452};

        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969443, 2130969453,
                2130969454, 2130969455, 2130970680};

        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;

        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};

        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;

        public static int[] GradientColorItem = {16843173, 16844052};

        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
    }
}
