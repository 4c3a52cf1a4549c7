package com.fenvevo.designlib.circuitui;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_out = 2130772024;

    public static int slide_in_from_bottom = 2130772047;
  }

  public static final class attr {
    private attr() {}

    public static int SumUpTextBadgeLabel = 2130968589;

    public static int SumUpTextBadgeLabelInverse = 2130968590;

    public static int SumUpTextBody1 = 2130968591;

    public static int SumUpTextBody1Error = 2130968592;

    public static int SumUpTextBody1Highlight = 2130968593;

    public static int SumUpTextBody1HighlightInverse = 2130968594;

    public static int SumUpTextBody1Inverse = 2130968595;

    public static int SumUpTextBody1Subtle = 2130968596;

    public static int SumUpTextBody1Success = 2130968597;

    public static int SumUpTextBody2 = 2130968598;

    public static int SumUpTextBody2Error = 2130968599;

    public static int SumUpTextBody2Highlight = 2130968600;

    public static int SumUpTextBody2Inverse = 2130968601;

    public static int SumUpTextBody2Subtle = 2130968602;

    public static int SumUpTextBody2Success = 2130968603;

    public static int SumUpTextBottomNavigationBar = 2130968604;

    public static int SumUpTextContextualNavigationLabel = 2130968605;

    public static int SumUpTextContextualNavigationLabel_Vertical = 2130968606;

    public static int SumUpTextCtaLabel1 = 2130968607;

    public static int SumUpTextCtaLabel2 = 2130968608;

    public static int SumUpTextHeadline1 = 2130968609;

    public static int SumUpTextHeadline1Inverse = 2130968610;

    public static int SumUpTextHeadline2 = 2130968611;

    public static int SumUpTextHeadline2Inverse = 2130968612;

    public static int SumUpTextHeadline3 = 2130968613;

    public static int SumUpTextHeadline4 = 2130968614;

    public static int SumUpTextHeadline4Inverse = 2130968615;

    public static int SumUpTextInteractiveLabel1 = 2130968616;

    public static int SumUpTextInteractiveLabel1Highlight = 2130968617;

    public static int SumUpTextInteractiveLabel2 = 2130968618;

    public static int SumUpTextInteractiveLabel2Highlight = 2130968619;

    public static int SumUpTextLargeAmount = 2130968620;

    public static int SumUpTextLargeAmountInput = 2130968621;

    public static int SumUpTextLink1 = 2130968622;

    public static int SumUpTextLink2 = 2130968623;

    public static int SumUpTextNotificationDescription = 2130968624;

    public static int SumUpTextNotificationTitle = 2130968625;

    public static int SumUpTextSubheadline = 2130968626;

    public static int bodyTextSize = 2130968779;

    public static int bodyTextWeight = 2130968780;

    public static int circuitUi_tokens_background_Accent = 2130968892;

    public static int circuitUi_tokens_background_Accent_Disabled = 2130968893;

    public static int circuitUi_tokens_background_Accent_Hovered = 2130968894;

    public static int circuitUi_tokens_background_Accent_Pressed = 2130968895;

    public static int circuitUi_tokens_background_Accent_Strong = 2130968896;

    public static int circuitUi_tokens_background_Accent_Strong_Disabled = 2130968897;

    public static int circuitUi_tokens_background_Accent_Strong_Hovered = 2130968898;

    public static int circuitUi_tokens_background_Accent_Strong_Pressed = 2130968899;

    public static int circuitUi_tokens_background_Danger = 2130968900;

    public static int circuitUi_tokens_background_Danger_Disabled = 2130968901;

    public static int circuitUi_tokens_background_Danger_Hovered = 2130968902;

    public static int circuitUi_tokens_background_Danger_Pressed = 2130968903;

    public static int circuitUi_tokens_background_Danger_Strong = 2130968904;

    public static int circuitUi_tokens_background_Danger_Strong_Disabled = 2130968905;

    public static int circuitUi_tokens_background_Danger_Strong_Hovered = 2130968906;

    public static int circuitUi_tokens_background_Danger_Strong_Pressed = 2130968907;

    public static int circuitUi_tokens_background_Elevated = 2130968908;

    public static int circuitUi_tokens_background_Highlight = 2130968909;

    public static int circuitUi_tokens_background_Highlight_Disabled = 2130968910;

    public static int circuitUi_tokens_background_Highlight_Hovered = 2130968911;

    public static int circuitUi_tokens_background_Highlight_Pressed = 2130968912;

    public static int circuitUi_tokens_background_Normal = 2130968913;

    public static int circuitUi_tokens_background_Normal_Disabled = 2130968914;

    public static int circuitUi_tokens_background_Normal_Hovered = 2130968915;

    public static int circuitUi_tokens_background_Normal_Pressed = 2130968916;

    public static int circuitUi_tokens_background_Overlay = 2130968917;

    public static int circuitUi_tokens_background_Promo = 2130968918;

    public static int circuitUi_tokens_background_Promo_Disabled = 2130968919;

    public static int circuitUi_tokens_background_Promo_Hovered = 2130968920;

    public static int circuitUi_tokens_background_Promo_Pressed = 2130968921;

    public static int circuitUi_tokens_background_Promo_Strong = 2130968922;

    public static int circuitUi_tokens_background_Promo_Strong_Disabled = 2130968923;

    public static int circuitUi_tokens_background_Promo_Strong_Hovered = 2130968924;

    public static int circuitUi_tokens_background_Promo_Strong_Pressed = 2130968925;

    public static int circuitUi_tokens_background_Strong = 2130968926;

    public static int circuitUi_tokens_background_Strong_Disabled = 2130968927;

    public static int circuitUi_tokens_background_Strong_Hovered = 2130968928;

    public static int circuitUi_tokens_background_Strong_Pressed = 2130968929;

    public static int circuitUi_tokens_background_Subtle = 2130968930;

    public static int circuitUi_tokens_background_Subtle_Disabled = 2130968931;

    public static int circuitUi_tokens_background_Subtle_Hovered = 2130968932;

    public static int circuitUi_tokens_background_Subtle_Pressed = 2130968933;

    public static int circuitUi_tokens_background_Success = 2130968934;

    public static int circuitUi_tokens_background_Success_Disabled = 2130968935;

    public static int circuitUi_tokens_background_Success_Hovered = 2130968936;

    public static int circuitUi_tokens_background_Success_Pressed = 2130968937;

    public static int circuitUi_tokens_background_Success_Strong = 2130968938;

    public static int circuitUi_tokens_background_Success_Strong_Disabled = 2130968939;

    public static int circuitUi_tokens_background_Success_Strong_Hovered = 2130968940;

    public static int circuitUi_tokens_background_Success_Strong_Pressed = 2130968941;

    public static int circuitUi_tokens_background_Transparent = 2130968942;

    public static int circuitUi_tokens_background_Warning = 2130968943;

    public static int circuitUi_tokens_background_Warning_Disabled = 2130968944;

    public static int circuitUi_tokens_background_Warning_Hovered = 2130968945;

    public static int circuitUi_tokens_background_Warning_Pressed = 2130968946;

    public static int circuitUi_tokens_background_Warning_Strong = 2130968947;

    public static int circuitUi_tokens_background_Warning_Strong_Disabled = 2130968948;

    public static int circuitUi_tokens_background_Warning_Strong_Hovered = 2130968949;

    public static int circuitUi_tokens_background_Warning_Strong_Pressed = 2130968950;

    public static int circuitUi_tokens_border_Accent = 2130968951;

    public static int circuitUi_tokens_border_Accent_Disabled = 2130968952;

    public static int circuitUi_tokens_border_Accent_Hovered = 2130968953;

    public static int circuitUi_tokens_border_Accent_Pressed = 2130968954;

    public static int circuitUi_tokens_border_Danger = 2130968955;

    public static int circuitUi_tokens_border_Danger_Disabled = 2130968956;

    public static int circuitUi_tokens_border_Danger_Hovered = 2130968957;

    public static int circuitUi_tokens_border_Danger_Pressed = 2130968958;

    public static int circuitUi_tokens_border_Divider = 2130968959;

    public static int circuitUi_tokens_border_Divider_Disabled = 2130968960;

    public static int circuitUi_tokens_border_Divider_Hovered = 2130968961;

    public static int circuitUi_tokens_border_Divider_Pressed = 2130968962;

    public static int circuitUi_tokens_border_Focus = 2130968963;

    public static int circuitUi_tokens_border_Normal = 2130968964;

    public static int circuitUi_tokens_border_Normal_Disabled = 2130968965;

    public static int circuitUi_tokens_border_Normal_Hovered = 2130968966;

    public static int circuitUi_tokens_border_Normal_Pressed = 2130968967;

    public static int circuitUi_tokens_border_Promo = 2130968968;

    public static int circuitUi_tokens_border_Promo_Disabled = 2130968969;

    public static int circuitUi_tokens_border_Promo_Hovered = 2130968970;

    public static int circuitUi_tokens_border_Promo_Pressed = 2130968971;

    public static int circuitUi_tokens_border_Strong = 2130968972;

    public static int circuitUi_tokens_border_Strong_Disabled = 2130968973;

    public static int circuitUi_tokens_border_Strong_Hovered = 2130968974;

    public static int circuitUi_tokens_border_Strong_Pressed = 2130968975;

    public static int circuitUi_tokens_border_Subtle = 2130968976;

    public static int circuitUi_tokens_border_Subtle_Disabled = 2130968977;

    public static int circuitUi_tokens_border_Subtle_Hovered = 2130968978;

    public static int circuitUi_tokens_border_Subtle_Pressed = 2130968979;

    public static int circuitUi_tokens_border_Success = 2130968980;

    public static int circuitUi_tokens_border_Success_Disabled = 2130968981;

    public static int circuitUi_tokens_border_Success_Hovered = 2130968982;

    public static int circuitUi_tokens_border_Success_Pressed = 2130968983;

    public static int circuitUi_tokens_border_Warning = 2130968984;

    public static int circuitUi_tokens_border_Warning_Disabled = 2130968985;

    public static int circuitUi_tokens_border_Warning_Hovered = 2130968986;

    public static int circuitUi_tokens_border_Warning_Pressed = 2130968987;

    public static int circuitUi_tokens_foreground_Accent = 2130968988;

    public static int circuitUi_tokens_foreground_Accent_Disabled = 2130968989;

    public static int circuitUi_tokens_foreground_Accent_Hovered = 2130968990;

    public static int circuitUi_tokens_foreground_Accent_Pressed = 2130968991;

    public static int circuitUi_tokens_foreground_Danger = 2130968992;

    public static int circuitUi_tokens_foreground_Danger_Disabled = 2130968993;

    public static int circuitUi_tokens_foreground_Danger_Hovered = 2130968994;

    public static int circuitUi_tokens_foreground_Danger_Pressed = 2130968995;

    public static int circuitUi_tokens_foreground_Normal = 2130968996;

    public static int circuitUi_tokens_foreground_Normal_Disabled = 2130968997;

    public static int circuitUi_tokens_foreground_Normal_Hovered = 2130968998;

    public static int circuitUi_tokens_foreground_Normal_Pressed = 2130968999;

    public static int circuitUi_tokens_foreground_OnStrong = 2130969000;

    public static int circuitUi_tokens_foreground_OnStrong_Disabled = 2130969001;

    public static int circuitUi_tokens_foreground_OnStrong_Hovered = 2130969002;

    public static int circuitUi_tokens_foreground_OnStrong_Pressed = 2130969003;

    public static int circuitUi_tokens_foreground_OnStrong_Subtle = 2130969004;

    public static int circuitUi_tokens_foreground_OnStrong_Subtle_Disabled = 2130969005;

    public static int circuitUi_tokens_foreground_OnStrong_Subtle_Hovered = 2130969006;

    public static int circuitUi_tokens_foreground_OnStrong_Subtle_Pressed = 2130969007;

    public static int circuitUi_tokens_foreground_Placeholder = 2130969008;

    public static int circuitUi_tokens_foreground_Placeholder_Disabled = 2130969009;

    public static int circuitUi_tokens_foreground_Placeholder_Hovered = 2130969010;

    public static int circuitUi_tokens_foreground_Placeholder_Pressed = 2130969011;

    public static int circuitUi_tokens_foreground_Promo = 2130969012;

    public static int circuitUi_tokens_foreground_Promo_Disabled = 2130969013;

    public static int circuitUi_tokens_foreground_Promo_Hovered = 2130969014;

    public static int circuitUi_tokens_foreground_Promo_Pressed = 2130969015;

    public static int circuitUi_tokens_foreground_Subtle = 2130969016;

    public static int circuitUi_tokens_foreground_Subtle_Disabled = 2130969017;

    public static int circuitUi_tokens_foreground_Subtle_Hovered = 2130969018;

    public static int circuitUi_tokens_foreground_Subtle_Pressed = 2130969019;

    public static int circuitUi_tokens_foreground_Success = 2130969020;

    public static int circuitUi_tokens_foreground_Success_Disabled = 2130969021;

    public static int circuitUi_tokens_foreground_Success_Hovered = 2130969022;

    public static int circuitUi_tokens_foreground_Success_Pressed = 2130969023;

    public static int circuitUi_tokens_foreground_Warning = 2130969024;

    public static int circuitUi_tokens_foreground_Warning_Disabled = 2130969025;

    public static int circuitUi_tokens_foreground_Warning_Hovered = 2130969026;

    public static int circuitUi_tokens_foreground_Warning_Pressed = 2130969027;

    public static int compactTextSize = 2130969133;

    public static int compactTextWeight = 2130969134;

    public static int displayTextSize = 2130969250;

    public static int displayTextWeight = 2130969251;

    public static int ellipsize = 2130969305;

    public static int headlineTextSize = 2130969484;

    public static int icon = 2130969510;

    public static int numeralTextSize = 2130969908;

    public static int sumUpBottomSheetStyle = 2130970268;

    public static int sumupAccordionLabel = 2130970276;

    public static int sumupAccordionLeadingIcon = 2130970277;

    public static int sumupAccordionShowBottomDivider = 2130970278;

    public static int sumupAccordionTitle = 2130970279;

    public static int sumupBadgeStyle = 2130970280;

    public static int sumupButtonCornerRadius = 2130970281;

    public static int sumupButtonFocusStrokeSize = 2130970282;

    public static int sumupButtonHeightGiga = 2130970283;

    public static int sumupButtonHeightKilo = 2130970284;

    public static int sumupButtonHeightTera = 2130970285;

    public static int sumupButtonIsDestructive = 2130970286;

    public static int sumupButtonMaxWidth = 2130970287;

    public static int sumupButtonOnColoredBackgroundColorOfBackground = 2130970288;

    public static int sumupButtonOnColoredBackgroundType = 2130970289;

    public static int sumupButtonSecondaryBackgroundBorderDisabled = 2130970290;

    public static int sumupButtonSecondaryBackgroundBorderEnabled = 2130970291;

    public static int sumupButtonSecondaryBackgroundBorderHovered = 2130970292;

    public static int sumupButtonSecondaryBackgroundBorderPressed = 2130970293;

    public static int sumupButtonSecondaryBackgroundDisabled = 2130970294;

    public static int sumupButtonSecondaryBackgroundEnabled = 2130970295;

    public static int sumupButtonSecondaryBackgroundHovered = 2130970296;

    public static int sumupButtonSecondaryBackgroundPressed = 2130970297;

    public static int sumupButtonSecondaryDestructiveBackgroundBorderDisabled = 2130970298;

    public static int sumupButtonSecondaryDestructiveBackgroundBorderEnabled = 2130970299;

    public static int sumupButtonSecondaryDestructiveBackgroundBorderHovered = 2130970300;

    public static int sumupButtonSecondaryDestructiveBackgroundBorderPressed = 2130970301;

    public static int sumupButtonSecondaryDestructiveBackgroundDisabled = 2130970302;

    public static int sumupButtonSecondaryDestructiveBackgroundEnabled = 2130970303;

    public static int sumupButtonSecondaryDestructiveBackgroundHovered = 2130970304;

    public static int sumupButtonSecondaryDestructiveBackgroundPressed = 2130970305;

    public static int sumupButtonSize = 2130970306;

    public static int sumupButtonStrokeSize = 2130970308;

    public static int sumupButtonTextDisabled = 2130970309;

    public static int sumupButtonTextEnabled = 2130970310;

    public static int sumupButtonTextPressed = 2130970311;

    public static int sumupButtonTextSize = 2130970312;

    public static int sumupButtonTextSizeGiga = 2130970313;

    public static int sumupButtonTextSizeKilo = 2130970314;

    public static int sumupButtonTextSizeTera = 2130970315;

    public static int sumupButtonType = 2130970316;

    public static int sumupColorAlert = 2130970317;

    public static int sumupColorBackground = 2130970318;

    public static int sumupColorBody = 2130970319;

    public static int sumupColorConfirm = 2130970320;

    public static int sumupColorNotify = 2130970321;

    public static int sumupColorOverlay = 2130970322;

    public static int sumupColorPrimary = 2130970323;

    public static int sumupContextualNavigationOrientation = 2130970324;

    public static int sumupContextualNavigationStyle = 2130970325;

    public static int sumupDefaultBorder = 2130970326;

    public static int sumupDescription = 2130970327;

    public static int sumupDescriptionColor = 2130970328;

    public static int sumupDetail = 2130970329;

    public static int sumupDetailColor = 2130970330;

    public static int sumupDetailDecoration = 2130970331;

    public static int sumupDetailWeight = 2130970332;

    public static int sumupDividerColor = 2130970333;

    public static int sumupHeaderBarActionItemContentDescription = 2130970334;

    public static int sumupHeaderBarActionItemEnabled = 2130970335;

    public static int sumupHeaderBarActionItemIcon = 2130970336;

    public static int sumupHeaderBarOverflowMenuItemContentDescription = 2130970337;

    public static int sumupHeaderBarOverflowMenuItemIcon = 2130970338;

    public static int sumupHeaderBarStyle = 2130970339;

    public static int sumupHeaderBarSuperscriptTitle = 2130970340;

    public static int sumupHeaderBarTitle = 2130970341;

    public static int sumupHeaderBarTitleSuperscriptTitleStyle = 2130970342;

    public static int sumupHint = 2130970343;

    public static int sumupIcon = 2130970344;

    public static int sumupIconSize = 2130970345;

    public static int sumupIconTint = 2130970346;

    public static int sumupImage = 2130970347;

    public static int sumupImageInputCTAType = 2130970348;

    public static int sumupImageInputSize = 2130970349;

    public static int sumupImageInputType = 2130970350;

    public static int sumupIndeterminateStyle = 2130970351;

    public static int sumupIsExpanded = 2130970352;

    public static int sumupLabel = 2130970353;

    public static int sumupLabelColor = 2130970354;

    public static int sumupLabelDecoration = 2130970355;

    public static int sumupLabelWeight = 2130970356;

    public static int sumupLeadingRadioButton = 2130970357;

    public static int sumupLeadingType = 2130970358;

    public static int sumupListItemState = 2130970359;

    public static int sumupListItemStyle = 2130970360;

    public static int sumupListItemTrailingVisibility = 2130970361;

    public static int sumupMultiInfoButtonEndText = 2130970362;

    public static int sumupMultiInfoButtonStartText = 2130970363;

    public static int sumupMultilineContentStyle = 2130970364;

    public static int sumupMultilineDescription = 2130970365;

    public static int sumupNotificationBannerActionText = 2130970366;

    public static int sumupNotificationBannerIsDismissable = 2130970367;

    public static int sumupNotificationBannerStyle = 2130970368;

    public static int sumupNotificationToastActionText = 2130970369;

    public static int sumupNotificationToastIsDismissable = 2130970370;

    public static int sumupNotificationToastStyle = 2130970371;

    public static int sumupPhoneInputAlertMessage = 2130970372;

    public static int sumupPhoneInputEmptyListMessage = 2130970373;

    public static int sumupPhoneInputHint = 2130970374;

    public static int sumupPhoneInputSearchHint = 2130970375;

    public static int sumupPinFilledIcon = 2130970376;

    public static int sumupPinIsAnimated = 2130970377;

    public static int sumupPinIsHidden = 2130970378;

    public static int sumupPinLength = 2130970379;

    public static int sumupPinTextColor = 2130970380;

    public static int sumupPinType = 2130970381;

    public static int sumupPinUnfilledIcon = 2130970382;

    public static int sumupPrimaryButtonTitle = 2130970383;

    public static int sumupSecondaryImage = 2130970384;

    public static int sumupSelectAlert = 2130970385;

    public static int sumupSelectDescription = 2130970386;

    public static int sumupSelectFieldState = 2130970387;

    public static int sumupSelectLabel = 2130970388;

    public static int sumupSelectOverlapAnchor = 2130970389;

    public static int sumupSelectStyle = 2130970390;

    public static int sumupSelectorType = 2130970391;

    public static int sumupSelectorWrapHorizontally = 2130970392;

    public static int sumupStatusLineIcon = 2130970393;

    public static int sumupStatusLineText = 2130970394;

    public static int sumupStatusPillEndText = 2130970395;

    public static int sumupStatusPillText = 2130970396;

    public static int sumupStatusStyle = 2130970397;

    public static int sumupStatusText = 2130970398;

    public static int sumupTabIcons = 2130970399;

    public static int sumupTabLabels = 2130970400;

    public static int sumupTabLayoutStyle = 2130970401;

    public static int sumupTertiaryButtonTitle = 2130970402;

    public static int sumupTextColor = 2130970403;

    public static int sumupTextColorInverse = 2130970404;

    public static int sumupTextColorSubtle = 2130970405;

    public static int sumupTextDisabled = 2130970406;

    public static int sumupTextEnabled = 2130970407;

    public static int sumupTextFieldAction = 2130970408;

    public static int sumupTextFieldAllowZeroAmount = 2130970409;

    public static int sumupTextFieldDecimalPlaces = 2130970410;

    public static int sumupTextFieldDescription = 2130970411;

    public static int sumupTextFieldFractionalPlaces = 2130970412;

    public static int sumupTextFieldHint = 2130970413;

    public static int sumupTextFieldInputType = 2130970414;

    public static int sumupTextFieldIsClearable = 2130970415;

    public static int sumupTextFieldIsPercentage = 2130970416;

    public static int sumupTextFieldLabel = 2130970417;

    public static int sumupTextFieldLines = 2130970418;

    public static int sumupTextFieldMaxLength = 2130970419;

    public static int sumupTextFieldState = 2130970420;

    public static int sumupTextFieldTrailingIcon = 2130970421;

    public static int sumupTitle = 2130970422;

    public static int sumupTitleColor = 2130970423;

    public static int testTag = 2130970497;

    public static int textDecoration = 2130970560;

    public static int tierIndicatorSize = 2130970608;

    public static int tierIndicatorType = 2130970609;
  }

  public static final class bool {
    private bool() {}

    public static int isSmallScreen = 2131034143;

    public static int isTablet = 2131034144;
  }

  public static final class color {
    private color() {}

    public static int sumup_b_10 = 2131100712;

    public static int sumup_b_40 = 2131100713;

    public static int sumup_b_70 = 2131100714;

    public static int sumup_b_70_alpha_40 = 2131100715;

    public static int sumup_b_70_alpha_50 = 2131100716;

    public static int sumup_b_80 = 2131100717;

    public static int sumup_b_90 = 2131100718;

    public static int sumup_border_default = 2131100720;

    public static int sumup_btn_cta_text = 2131100721;

    public static int sumup_btn_primary_on_green_text = 2131100722;

    public static int sumup_btn_primary_on_yellow_text = 2131100723;

    public static int sumup_btn_primary_text = 2131100724;

    public static int sumup_btn_secondary_destructive_text = 2131100725;

    public static int sumup_btn_secondary_on_green_text = 2131100726;

    public static int sumup_btn_secondary_on_yellow_text = 2131100727;

    public static int sumup_btn_secondary_text = 2131100728;

    public static int sumup_btn_tertiary_destructive_text = 2131100730;

    public static int sumup_btn_tertiary_text = 2131100731;

    public static int sumup_color_alert = 2131100735;

    public static int sumup_color_background = 2131100736;

    public static int sumup_color_body = 2131100737;

    public static int sumup_color_confirm = 2131100738;

    public static int sumup_color_notify = 2131100739;

    public static int sumup_color_overlay = 2131100740;

    public static int sumup_color_primary = 2131100741;

    public static int sumup_colors_text = 2131100742;

    public static int sumup_contextual_nav_label_color_selector = 2131100743;

    public static int sumup_cta_label_text = 2131100744;

    public static int sumup_divider_color = 2131100747;

    public static int sumup_g_80 = 2131100748;

    public static int sumup_icons_only_contextual_vertical_nav_item_background_selector = 2131100749;

    public static int sumup_interactive_text = 2131100750;

    public static int sumup_interactive_text_highlight = 2131100751;

    public static int sumup_link_text = 2131100752;

    public static int sumup_list_item_icon_color_selector = 2131100753;

    public static int sumup_list_item_title_color_selector = 2131100754;

    public static int sumup_n_0 = 2131100755;

    public static int sumup_n_0_alpha_10 = 2131100756;

    public static int sumup_n_0_alpha_20 = 2131100757;

    public static int sumup_n_0_alpha_30 = 2131100758;

    public static int sumup_n_0_alpha_40 = 2131100759;

    public static int sumup_n_0_alpha_60 = 2131100760;

    public static int sumup_n_0_alpha_80 = 2131100761;

    public static int sumup_n_100 = 2131100762;

    public static int sumup_n_100_alpha_10 = 2131100763;

    public static int sumup_n_100_alpha_20 = 2131100764;

    public static int sumup_n_100_alpha_30 = 2131100765;

    public static int sumup_n_100_alpha_40 = 2131100766;

    public static int sumup_n_100_alpha_60 = 2131100767;

    public static int sumup_n_100_alpha_80 = 2131100768;

    public static int sumup_n_20 = 2131100769;

    public static int sumup_n_30 = 2131100770;

    public static int sumup_n_40 = 2131100771;

    public static int sumup_n_50 = 2131100772;

    public static int sumup_n_50_alpha_40 = 2131100773;

    public static int sumup_n_60 = 2131100774;

    public static int sumup_n_60_alpha_20 = 2131100775;

    public static int sumup_n_70 = 2131100776;

    public static int sumup_n_80 = 2131100777;

    public static int sumup_n_80_alpha_90 = 2131100778;

    public static int sumup_o_80 = 2131100779;

    public static int sumup_p_80 = 2131100781;

    public static int sumup_phone_input_background_selector = 2131100782;

    public static int sumup_phone_input_border_selector = 2131100783;

    public static int sumup_phone_input_mcc_item_background = 2131100784;

    public static int sumup_r_70 = 2131100785;

    public static int sumup_r_70_alpha_40 = 2131100786;

    public static int sumup_r_80 = 2131100787;

    public static int sumup_r_90 = 2131100788;

    public static int sumup_selector_background_color_state_list = 2131100789;

    public static int sumup_selector_border_color_state_list = 2131100790;

    public static int sumup_selector_text_color_state_list = 2131100791;

    public static int sumup_text_disabled = 2131100800;

    public static int sumup_text_enabled = 2131100801;

    public static int sumup_transparent = 2131100802;

    public static int sumup_y_80 = 2131100803;
  }

  public static final class dimen {
    private dimen() {}

    public static int button_corner_radius = 2131165295;

    public static int button_cta_text_size_giga = 2131165296;

    public static int button_cta_text_size_kilo = 2131165297;

    public static int button_focus_stroke_size = 2131165298;

    public static int button_height_giga = 2131165299;

    public static int button_height_kilo = 2131165300;

    public static int button_height_tera = 2131165301;

    public static int button_icon_text_margin_giga = 2131165302;

    public static int button_icon_text_margin_kilo = 2131165303;

    public static int button_icon_text_margin_tera = 2131165304;

    public static int button_margin_giga = 2131165305;

    public static int button_margin_kilo = 2131165306;

    public static int button_margin_tera = 2131165307;

    public static int button_max_width = 2131165308;

    public static int button_min_width = 2131165309;

    public static int button_min_width_giga = 2131165310;

    public static int button_min_width_kilo = 2131165311;

    public static int button_min_width_multi_info = 2131165312;

    public static int button_min_width_tera = 2131165313;

    public static int button_pressed_top_inset_spacing_primary = 2131165315;

    public static int button_pressed_top_inset_spacing_secondary = 2131165316;

    public static int button_pressed_top_inset_spacing_tertiary = 2131165317;

    public static int button_stroke_size = 2131165318;

    public static int button_text_size = 2131165319;

    public static int button_text_size_kilo = 2131165320;

    public static int button_text_size_tera = 2131165321;

    public static int circuit_ui_button_corner_radius = 2131165338;

    public static int circuit_ui_button_focus_stroke_size = 2131165339;

    public static int circuit_ui_button_stroke_size = 2131165340;

    public static int sumup_accordion_content_panel_padding = 2131166688;

    public static int sumup_accordion_divider_height = 2131166689;

    public static int sumup_accordion_header_layout_height = 2131166690;

    public static int sumup_accordion_header_margin_2x = 2131166691;

    public static int sumup_accordion_header_margin_3x = 2131166692;

    public static int sumup_accordion_header_margin_4x = 2131166693;

    public static int sumup_carousel_pagination_item_margin = 2131166694;

    public static int sumup_carousel_pagination_item_padding = 2131166695;

    public static int sumup_carousel_pagination_item_radius = 2131166696;

    public static int sumup_carousel_pagination_item_size = 2131166697;

    public static int sumup_carousel_pagination_item_width_selected = 2131166698;

    public static int sumup_contextual_nav_border_width = 2131166699;

    public static int sumup_contextual_nav_corner_radius = 2131166700;

    public static int sumup_contextual_nav_horizontal_badge_top_margin = 2131166701;

    public static int sumup_contextual_nav_inner_padding_medium = 2131166702;

    public static int sumup_contextual_nav_inner_padding_small = 2131166703;

    public static int sumup_contextual_nav_item_minwidth = 2131166704;

    public static int sumup_contextual_nav_outer_item_minwidth = 2131166705;

    public static int sumup_contextual_nav_vertical_item_minwidth = 2131166706;

    public static int sumup_contextual_nav_vertical_outer_item_minwidth = 2131166707;

    public static int sumup_divider_thin_width = 2131166708;

    public static int sumup_divider_thin_width_inverse = 2131166709;

    public static int sumup_header_bar_action_items_margin = 2131166710;

    public static int sumup_header_bar_action_margin_end = 2131166711;

    public static int sumup_header_bar_action_padding = 2131166712;

    public static int sumup_header_bar_default_margin = 2131166713;

    public static int sumup_header_bar_elevation = 2131166714;

    public static int sumup_header_bar_navigation_item_back_to_home_margin_start = 2131166715;

    public static int sumup_header_bar_navigation_item_height = 2131166716;

    public static int sumup_header_bar_navigation_item_width = 2131166717;

    public static int sumup_header_bar_overflow_menu_item_padding_left = 2131166718;

    public static int sumup_header_bar_superscript_text_margin = 2131166719;

    public static int sumup_header_bar_superscript_text_size = 2131166720;

    public static int sumup_header_bar_title_margin_end = 2131166721;

    public static int sumup_header_bar_title_margin_start = 2131166722;

    public static int sumup_image_input_cta_icon_giga_size = 2131166724;

    public static int sumup_image_input_cta_icon_yotta_size = 2131166725;

    public static int sumup_image_input_giga_identity_radius = 2131166726;

    public static int sumup_image_input_giga_object_radius = 2131166727;

    public static int sumup_image_input_giga_size = 2131166728;

    public static int sumup_image_input_icon_margin = 2131166729;

    public static int sumup_image_input_yotta_identity_radius = 2131166730;

    public static int sumup_image_input_yotta_object_radius = 2131166731;

    public static int sumup_image_input_yotta_size = 2131166732;

    public static int sumup_image_view_large_size = 2131166733;

    public static int sumup_image_view_medium_size = 2131166734;

    public static int sumup_image_view_small_size = 2131166735;

    public static int sumup_list_item_focus_border_width = 2131166736;

    public static int sumup_list_item_horizontal_padding = 2131166737;

    public static int sumup_list_item_inner_horizontal_padding = 2131166738;

    public static int sumup_list_item_inner_line_detail_padding = 2131166739;

    public static int sumup_list_item_inner_line_height = 2131166740;

    public static int sumup_list_item_inset_stroke_size = 2131166741;

    public static int sumup_list_item_inset_style_corner_radius = 2131166742;

    public static int sumup_list_item_inset_style_status_pill_top_margin = 2131166743;

    public static int sumup_list_item_multiline_icon_size = 2131166744;

    public static int sumup_list_item_one_line_height = 2131166745;

    public static int sumup_list_item_second_line_content_separator_padding = 2131166746;

    public static int sumup_list_item_selected_border_width = 2131166747;

    public static int sumup_list_item_selected_corner_radius = 2131166748;

    public static int sumup_list_item_status_pill_end_margin = 2131166749;

    public static int sumup_list_item_vertical_padding = 2131166750;

    public static int sumup_notification_banner_corner_radius = 2131166751;

    public static int sumup_notification_banner_inner_margin = 2131166752;

    public static int sumup_notification_banner_outer_margin = 2131166753;

    public static int sumup_notification_banner_text_margin = 2131166754;

    public static int sumup_notification_description_top_margin = 2131166755;

    public static int sumup_notification_main_button_top_margin = 2131166756;

    public static int sumup_notification_max_width = 2131166757;

    public static int sumup_notification_modal_buttons_bottom_margin = 2131166758;

    public static int sumup_notification_modal_buttons_horizontal_margin = 2131166759;

    public static int sumup_notification_modal_buttons_vertical_margin = 2131166760;

    public static int sumup_notification_modal_content_padding = 2131166761;

    public static int sumup_notification_modal_corner_radius = 2131166762;

    public static int sumup_notification_modal_description_margin = 2131166763;

    public static int sumup_notification_modal_image_margin = 2131166764;

    public static int sumup_notification_modal_image_max_height = 2131166765;

    public static int sumup_notification_modal_image_max_width = 2131166766;

    public static int sumup_notification_modal_title_margin = 2131166767;

    public static int sumup_notification_tertiary_button_top_margin = 2131166768;

    public static int sumup_notification_toast_close_btn_padding = 2131166769;

    public static int sumup_notification_toast_close_btn_size = 2131166770;

    public static int sumup_notification_toast_corner_radius = 2131166771;

    public static int sumup_notification_toast_horizontal_padding = 2131166772;

    public static int sumup_notification_toast_inner_horizontal_padding = 2131166773;

    public static int sumup_notification_toast_inner_vertical_padding = 2131166774;

    public static int sumup_notification_toast_stroke_size = 2131166775;

    public static int sumup_notification_toast_vertical_padding = 2131166776;

    public static int sumup_onboarding_body_horizontal_margin = 2131166781;

    public static int sumup_onboarding_body_top_margin = 2131166782;

    public static int sumup_onboarding_button_margin = 2131166783;

    public static int sumup_onboarding_pagination_content_proportion = 2131166784;

    public static int sumup_onboarding_pagination_image_proportion = 2131166785;

    public static int sumup_onboarding_pagination_margin_top = 2131166786;

    public static int sumup_onboarding_title_margin = 2131166787;

    public static int sumup_phone_input_border_width = 2131166788;

    public static int sumup_phone_input_border_width_focused = 2131166789;

    public static int sumup_phone_input_corner_radius = 2131166790;

    public static int sumup_phone_input_empty_list_margin = 2131166791;

    public static int sumup_phone_input_horizontal_padding = 2131166792;

    public static int sumup_phone_input_margin = 2131166793;

    public static int sumup_phone_input_vertical_padding = 2131166794;

    public static int sumup_pin_text_view_height = 2131166795;

    public static int sumup_pin_text_view_text_size = 2131166796;

    public static int sumup_pin_text_view_width = 2131166797;

    public static int sumup_radio_item_list_item_margin_start = 2131166798;

    public static int sumup_radio_list_item_vertical_padding = 2131166799;

    public static int sumup_search_bar_icon_padding = 2131166800;

    public static int sumup_search_bar_padding = 2131166801;

    public static int sumup_search_cta_horizontal_padding = 2131166802;

    public static int sumup_search_cta_icon_padding = 2131166803;

    public static int sumup_search_cta_vertical_padding = 2131166804;

    public static int sumup_select_dropdown_extra_minimum_width = 2131166805;

    public static int sumup_select_dropdown_view_height = 2131166806;

    public static int sumup_selector_border_active_width = 2131166807;

    public static int sumup_selector_border_default_width = 2131166808;

    public static int sumup_selector_border_radius_width = 2131166809;

    public static int sumup_selector_inner_spacing = 2131166810;

    public static int sumup_side_navigation_component_top_bottom_item_vertical_padding = 2131166811;

    public static int sumup_simple_toast_margin_bottom = 2131166812;

    public static int sumup_snack_bar_margin_bottom = 2131166813;

    public static int sumup_status_badge_border_width = 2131166814;

    public static int sumup_status_badge_padding = 2131166815;

    public static int sumup_status_line_icon_margin = 2131166816;

    public static int sumup_status_line_icon_size = 2131166817;

    public static int sumup_status_line_minimum_height = 2131166818;

    public static int sumup_status_pill_corner_radius = 2131166819;

    public static int sumup_text_field_description_compound_drawable_padding = 2131166820;

    public static int sumup_text_field_description_padding = 2131166821;

    public static int sumup_text_field_horizontal_padding = 2131166822;

    public static int sumup_text_field_label_padding = 2131166823;

    public static int sumup_text_field_margin = 2131166824;

    public static int sumup_text_field_vertical_padding = 2131166825;

    public static int tabIndicatorHeight = 2131166827;

    public static int tabLayoutHeight = 2131166828;

    public static int text_badge_line_spacing = 2131166836;

    public static int text_body_1_line_spacing = 2131166837;

    public static int text_body_2_line_spacing = 2131166838;

    public static int text_button_line_spacing = 2131166841;

    public static int text_headline_4_line_spacing = 2131166843;

    public static int text_headline_default_line_spacing = 2131166844;

    public static int text_interactive_label_line_spacing = 2131166845;

    public static int text_large_amount_input_line_spacing = 2131166846;

    public static int text_large_amount_line_spacing = 2131166847;

    public static int text_link_1_line_spacing = 2131166848;

    public static int text_link_2_line_spacing = 2131166849;

    public static int text_subheadline_line_spacing = 2131166851;
  }

  public static final class drawable {
    private drawable() {}

    public static int sumup_badge_outline_background_shape = 2131231536;

    public static int sumup_btn_cta_background = 2131231538;

    public static int sumup_btn_onboarding_chevron = 2131231539;

    public static int sumup_btn_primary_background = 2131231540;

    public static int sumup_btn_primary_destructive_background = 2131231541;

    public static int sumup_btn_primary_on_green_background = 2131231542;

    public static int sumup_btn_primary_on_yellow_background = 2131231543;

    public static int sumup_btn_secondary_background = 2131231544;

    public static int sumup_btn_secondary_destructive_background = 2131231545;

    public static int sumup_btn_secondary_on_green_background = 2131231546;

    public static int sumup_btn_secondary_on_yellow_background = 2131231547;

    public static int sumup_btn_tertiary_background = 2131231548;

    public static int sumup_btn_tertiary_destructive_background = 2131231549;

    public static int sumup_carousel_pagination_item_transition = 2131231553;

    public static int sumup_contextual_bottom_nav_background_first = 2131231554;

    public static int sumup_contextual_bottom_nav_background_first_default = 2131231555;

    public static int sumup_contextual_bottom_nav_background_first_focus = 2131231556;

    public static int sumup_contextual_bottom_nav_background_first_pressed = 2131231557;

    public static int sumup_contextual_bottom_nav_background_last = 2131231558;

    public static int sumup_contextual_bottom_nav_background_last_default = 2131231559;

    public static int sumup_contextual_bottom_nav_background_last_focus = 2131231560;

    public static int sumup_contextual_bottom_nav_background_last_pressed = 2131231561;

    public static int sumup_contextual_bottom_nav_background_middle = 2131231562;

    public static int sumup_contextual_bottom_nav_background_middle_default = 2131231563;

    public static int sumup_contextual_bottom_nav_background_middle_focus = 2131231564;

    public static int sumup_contextual_bottom_nav_background_middle_pressed = 2131231565;

    public static int sumup_contextual_vertical_nav_background_first = 2131231566;

    public static int sumup_contextual_vertical_nav_background_first_default = 2131231567;

    public static int sumup_contextual_vertical_nav_background_first_focus = 2131231568;

    public static int sumup_contextual_vertical_nav_background_first_pressed = 2131231569;

    public static int sumup_contextual_vertical_nav_background_last = 2131231570;

    public static int sumup_contextual_vertical_nav_background_last_default = 2131231571;

    public static int sumup_contextual_vertical_nav_background_last_focus = 2131231572;

    public static int sumup_contextual_vertical_nav_background_last_pressed = 2131231573;

    public static int sumup_contextual_vertical_nav_background_middle = 2131231574;

    public static int sumup_contextual_vertical_nav_background_middle_default = 2131231575;

    public static int sumup_contextual_vertical_nav_background_middle_focus = 2131231576;

    public static int sumup_contextual_vertical_nav_background_middle_pressed = 2131231577;

    public static int sumup_disabled_text_field_background = 2131231578;

    public static int sumup_error_text_field_background = 2131231579;

    public static int sumup_ic_account_24 = 2131231580;

    public static int sumup_ic_account_48 = 2131231581;

    public static int sumup_ic_account_details_24 = 2131231582;

    public static int sumup_ic_accounting_48 = 2131231583;

    public static int sumup_ic_activate_card_24 = 2131231584;

    public static int sumup_ic_active_16 = 2131231585;

    public static int sumup_ic_active_24 = 2131231586;

    public static int sumup_ic_add_24 = 2131231587;

    public static int sumup_ic_add_employees_24 = 2131231588;

    public static int sumup_ic_add_items_24 = 2131231589;

    public static int sumup_ic_add_items_filled_24 = 2131231590;

    public static int sumup_ic_add_items_outline_24 = 2131231591;

    public static int sumup_ic_add_round_32 = 2131231592;

    public static int sumup_ic_alarm_24 = 2131231593;

    public static int sumup_ic_alert_16 = 2131231594;

    public static int sumup_ic_alert_24 = 2131231595;

    public static int sumup_ic_american_express_24 = 2131231596;

    public static int sumup_ic_apple_pay_24 = 2131231597;

    public static int sumup_ic_apps_filled_24 = 2131231598;

    public static int sumup_ic_apps_outlined_24 = 2131231599;

    public static int sumup_ic_archive_24 = 2131231600;

    public static int sumup_ic_arrow_down_24 = 2131231601;

    public static int sumup_ic_arrow_left_16 = 2131231602;

    public static int sumup_ic_arrow_left_24 = 2131231603;

    public static int sumup_ic_arrow_right_16 = 2131231604;

    public static int sumup_ic_arrow_right_24 = 2131231605;

    public static int sumup_ic_arrow_slanted_16 = 2131231606;

    public static int sumup_ic_arrow_slanted_24 = 2131231607;

    public static int sumup_ic_arrow_up_24 = 2131231608;

    public static int sumup_ic_atm_24 = 2131231609;

    public static int sumup_ic_attachment_24 = 2131231610;

    public static int sumup_ic_automatic_pix_16 = 2131231611;

    public static int sumup_ic_automatic_pix_24 = 2131231612;

    public static int sumup_ic_automatic_pix_48 = 2131231613;

    public static int sumup_ic_banco_estado_24 = 2131231614;

    public static int sumup_ic_bank_16 = 2131231615;

    public static int sumup_ic_bank_24 = 2131231616;

    public static int sumup_ic_bank_filled_24 = 2131231617;

    public static int sumup_ic_bank_outlined_24 = 2131231618;

    public static int sumup_ic_barcode_24 = 2131231619;

    public static int sumup_ic_battery_24 = 2131231620;

    public static int sumup_ic_bitcoin_24 = 2131231621;

    public static int sumup_ic_browser_secure_24 = 2131231622;

    public static int sumup_ic_calendar_24 = 2131231623;

    public static int sumup_ic_calendar_coins_24 = 2131231624;

    public static int sumup_ic_calendar_filled_24 = 2131231625;

    public static int sumup_ic_calendar_outlined_24 = 2131231626;

    public static int sumup_ic_camera_24 = 2131231627;

    public static int sumup_ic_card_16 = 2131231628;

    public static int sumup_ic_card_in_24 = 2131231629;

    public static int sumup_ic_card_out_24 = 2131231630;

    public static int sumup_ic_card_reader_air_24 = 2131231631;

    public static int sumup_ic_card_reader_solo_24 = 2131231632;

    public static int sumup_ic_card_reader_solo_lite_24 = 2131231633;

    public static int sumup_ic_card_reader_solo_lite_outlined_24 = 2131231634;

    public static int sumup_ic_card_reader_three_g_24 = 2131231635;

    public static int sumup_ic_card_scheme_alternative_payment_method_24 = 2131231636;

    public static int sumup_ic_card_scheme_american_express_24 = 2131231637;

    public static int sumup_ic_card_scheme_apple_pay_24 = 2131231638;

    public static int sumup_ic_card_scheme_bancontact_24 = 2131231639;

    public static int sumup_ic_card_scheme_card_unknown_24 = 2131231640;

    public static int sumup_ic_card_scheme_conecs_24 = 2131231641;

    public static int sumup_ic_card_scheme_diners_24 = 2131231642;

    public static int sumup_ic_card_scheme_discover_24 = 2131231643;

    public static int sumup_ic_card_scheme_eftpos_24 = 2131231644;

    public static int sumup_ic_card_scheme_elo_24 = 2131231645;

    public static int sumup_ic_card_scheme_elv_24 = 2131231646;

    public static int sumup_ic_card_scheme_girocard_24 = 2131231647;

    public static int sumup_ic_card_scheme_google_pay_24 = 2131231648;

    public static int sumup_ic_card_scheme_hipercard_24 = 2131231649;

    public static int sumup_ic_card_scheme_ideal_24 = 2131231650;

    public static int sumup_ic_card_scheme_interac_24 = 2131231651;

    public static int sumup_ic_card_scheme_jcb_24 = 2131231652;

    public static int sumup_ic_card_scheme_maestro_24 = 2131231653;

    public static int sumup_ic_card_scheme_mastercard_24 = 2131231654;

    public static int sumup_ic_card_scheme_paypal_24 = 2131231655;

    public static int sumup_ic_card_scheme_sumup_pay_24 = 2131231656;

    public static int sumup_ic_card_scheme_swile_24 = 2131231657;

    public static int sumup_ic_card_scheme_unionpay_24 = 2131231658;

    public static int sumup_ic_card_scheme_visa_24 = 2131231659;

    public static int sumup_ic_card_scheme_visa_electron_24 = 2131231660;

    public static int sumup_ic_card_scheme_vpay_24 = 2131231661;

    public static int sumup_ic_card_scheme_vr_24 = 2131231662;

    public static int sumup_ic_card_security_24 = 2131231663;

    public static int sumup_ic_card_unknown_24 = 2131231664;

    public static int sumup_ic_carousel_pagination_item = 2131231665;

    public static int sumup_ic_carousel_pagination_item_selected = 2131231666;

    public static int sumup_ic_cash_24 = 2131231667;

    public static int sumup_ic_cash_advance_24 = 2131231668;

    public static int sumup_ic_cash_advance_48 = 2131231669;

    public static int sumup_ic_cash_advance_outlined_24 = 2131231670;

    public static int sumup_ic_cash_outline_24 = 2131231671;

    public static int sumup_ic_cash_stack_24 = 2131231672;

    public static int sumup_ic_challenge_24 = 2131231673;

    public static int sumup_ic_checkmark_16 = 2131231674;

    public static int sumup_ic_checkmark_24 = 2131231675;

    public static int sumup_ic_checkout_24 = 2131231676;

    public static int sumup_ic_checkout_filled_24 = 2131231677;

    public static int sumup_ic_checkout_outlined_24 = 2131231678;

    public static int sumup_ic_chevron_down_16 = 2131231679;

    public static int sumup_ic_chevron_down_20 = 2131231680;

    public static int sumup_ic_chevron_down_24 = 2131231681;

    public static int sumup_ic_chevron_left_16 = 2131231682;

    public static int sumup_ic_chevron_left_24 = 2131231683;

    public static int sumup_ic_chevron_right_16 = 2131231684;

    public static int sumup_ic_chevron_right_24 = 2131231685;

    public static int sumup_ic_chevron_right_thin_24 = 2131231686;

    public static int sumup_ic_chevron_up_16 = 2131231687;

    public static int sumup_ic_chevron_up_24 = 2131231688;

    public static int sumup_ic_close_16 = 2131231690;

    public static int sumup_ic_close_24 = 2131231691;

    public static int sumup_ic_company_24 = 2131231692;

    public static int sumup_ic_company_48 = 2131231693;

    public static int sumup_ic_confirm_16 = 2131231694;

    public static int sumup_ic_confirm_24 = 2131231695;

    public static int sumup_ic_connect_24 = 2131231696;

    public static int sumup_ic_contact_picker_22 = 2131231697;

    public static int sumup_ic_contact_picker_24 = 2131231698;

    public static int sumup_ic_contact_picker_48 = 2131231699;

    public static int sumup_ic_cookies_24 = 2131231700;

    public static int sumup_ic_copy_paste_24 = 2131231701;

    public static int sumup_ic_crop_24 = 2131231702;

    public static int sumup_ic_customise_24 = 2131231703;

    public static int sumup_ic_customise_outlined_24 = 2131231704;

    public static int sumup_ic_dankort_24 = 2131231705;

    public static int sumup_ic_delete_24 = 2131231706;

    public static int sumup_ic_delivery_note_24 = 2131231707;

    public static int sumup_ic_deposits_24 = 2131231708;

    public static int sumup_ic_diners_club_24 = 2131231709;

    public static int sumup_ic_direct_debit_24 = 2131231710;

    public static int sumup_ic_discount_22 = 2131231711;

    public static int sumup_ic_discount_24 = 2131231712;

    public static int sumup_ic_discover_24 = 2131231713;

    public static int sumup_ic_document_24 = 2131231714;

    public static int sumup_ic_download_24 = 2131231715;

    public static int sumup_ic_download_cloud_24 = 2131231716;

    public static int sumup_ic_drag_24 = 2131231717;

    public static int sumup_ic_ec_24 = 2131231718;

    public static int sumup_ic_edit_16 = 2131231719;

    public static int sumup_ic_edit_24 = 2131231720;

    public static int sumup_ic_edit_round_32 = 2131231721;

    public static int sumup_ic_elo_24 = 2131231722;

    public static int sumup_ic_elv_24 = 2131231723;

    public static int sumup_ic_email_chat_24 = 2131231724;

    public static int sumup_ic_employees_24 = 2131231725;

    public static int sumup_ic_expenses_24 = 2131231726;

    public static int sumup_ic_expenses_48 = 2131231727;

    public static int sumup_ic_expenses_outlined_24 = 2131231728;

    public static int sumup_ic_facebook_24 = 2131231729;

    public static int sumup_ic_favourite_24 = 2131231730;

    public static int sumup_ic_fee_calculator_24 = 2131231731;

    public static int sumup_ic_file_24 = 2131231732;

    public static int sumup_ic_filter_16 = 2131231733;

    public static int sumup_ic_filter_24 = 2131231734;

    public static int sumup_ic_filter_applied_16 = 2131231735;

    public static int sumup_ic_filter_applied_24 = 2131231736;

    public static int sumup_ic_filter_legacy_24 = 2131231737;

    public static int sumup_ic_flag_ad_24 = 2131231738;

    public static int sumup_ic_flag_ae_24 = 2131231739;

    public static int sumup_ic_flag_af_24 = 2131231740;

    public static int sumup_ic_flag_ag_24 = 2131231741;

    public static int sumup_ic_flag_ai_24 = 2131231742;

    public static int sumup_ic_flag_al_24 = 2131231743;

    public static int sumup_ic_flag_am_24 = 2131231744;

    public static int sumup_ic_flag_ao_24 = 2131231745;

    public static int sumup_ic_flag_ar_24 = 2131231746;

    public static int sumup_ic_flag_as_24 = 2131231747;

    public static int sumup_ic_flag_at_16 = 2131231748;

    public static int sumup_ic_flag_at_24 = 2131231749;

    public static int sumup_ic_flag_au_24 = 2131231750;

    public static int sumup_ic_flag_aw_24 = 2131231751;

    public static int sumup_ic_flag_az_24 = 2131231752;

    public static int sumup_ic_flag_ba_24 = 2131231753;

    public static int sumup_ic_flag_bb_24 = 2131231754;

    public static int sumup_ic_flag_bd_24 = 2131231755;

    public static int sumup_ic_flag_be_16 = 2131231756;

    public static int sumup_ic_flag_be_24 = 2131231757;

    public static int sumup_ic_flag_bf_24 = 2131231758;

    public static int sumup_ic_flag_bg_16 = 2131231759;

    public static int sumup_ic_flag_bg_24 = 2131231760;

    public static int sumup_ic_flag_bh_24 = 2131231761;

    public static int sumup_ic_flag_bi_24 = 2131231762;

    public static int sumup_ic_flag_bj_24 = 2131231763;

    public static int sumup_ic_flag_bl_24 = 2131231764;

    public static int sumup_ic_flag_bm_24 = 2131231765;

    public static int sumup_ic_flag_bn_24 = 2131231766;

    public static int sumup_ic_flag_bo_24 = 2131231767;

    public static int sumup_ic_flag_bq_24 = 2131231768;

    public static int sumup_ic_flag_br_16 = 2131231769;

    public static int sumup_ic_flag_br_24 = 2131231770;

    public static int sumup_ic_flag_bs_24 = 2131231771;

    public static int sumup_ic_flag_bt_24 = 2131231772;

    public static int sumup_ic_flag_bw_24 = 2131231773;

    public static int sumup_ic_flag_by_24 = 2131231774;

    public static int sumup_ic_flag_bz_24 = 2131231775;

    public static int sumup_ic_flag_ca_24 = 2131231776;

    public static int sumup_ic_flag_cc_24 = 2131231777;

    public static int sumup_ic_flag_cd_24 = 2131231778;

    public static int sumup_ic_flag_cf_24 = 2131231779;

    public static int sumup_ic_flag_cg_24 = 2131231780;

    public static int sumup_ic_flag_ch_16 = 2131231781;

    public static int sumup_ic_flag_ch_24 = 2131231782;

    public static int sumup_ic_flag_ci_24 = 2131231783;

    public static int sumup_ic_flag_ck_24 = 2131231784;

    public static int sumup_ic_flag_cl_16 = 2131231785;

    public static int sumup_ic_flag_cl_24 = 2131231786;

    public static int sumup_ic_flag_cm_24 = 2131231787;

    public static int sumup_ic_flag_cn_24 = 2131231788;

    public static int sumup_ic_flag_co_24 = 2131231789;

    public static int sumup_ic_flag_cr_24 = 2131231790;

    public static int sumup_ic_flag_cu_24 = 2131231791;

    public static int sumup_ic_flag_cv_24 = 2131231792;

    public static int sumup_ic_flag_cw_24 = 2131231793;

    public static int sumup_ic_flag_cx_24 = 2131231794;

    public static int sumup_ic_flag_cy_16 = 2131231795;

    public static int sumup_ic_flag_cy_24 = 2131231796;

    public static int sumup_ic_flag_cz_16 = 2131231797;

    public static int sumup_ic_flag_cz_24 = 2131231798;

    public static int sumup_ic_flag_de_16 = 2131231799;

    public static int sumup_ic_flag_de_24 = 2131231800;

    public static int sumup_ic_flag_dj_24 = 2131231801;

    public static int sumup_ic_flag_dk_16 = 2131231802;

    public static int sumup_ic_flag_dk_24 = 2131231803;

    public static int sumup_ic_flag_dm_24 = 2131231804;

    public static int sumup_ic_flag_do_24 = 2131231805;

    public static int sumup_ic_flag_dz_24 = 2131231806;

    public static int sumup_ic_flag_ea_24 = 2131231807;

    public static int sumup_ic_flag_ec_24 = 2131231808;

    public static int sumup_ic_flag_ee_16 = 2131231809;

    public static int sumup_ic_flag_ee_24 = 2131231810;

    public static int sumup_ic_flag_eg_24 = 2131231811;

    public static int sumup_ic_flag_eh_24 = 2131231812;

    public static int sumup_ic_flag_er_24 = 2131231813;

    public static int sumup_ic_flag_es_16 = 2131231814;

    public static int sumup_ic_flag_es_24 = 2131231815;

    public static int sumup_ic_flag_et_24 = 2131231816;

    public static int sumup_ic_flag_eu_24 = 2131231817;

    public static int sumup_ic_flag_fi_16 = 2131231818;

    public static int sumup_ic_flag_fi_24 = 2131231819;

    public static int sumup_ic_flag_fj_24 = 2131231820;

    public static int sumup_ic_flag_fk_24 = 2131231821;

    public static int sumup_ic_flag_fm_24 = 2131231822;

    public static int sumup_ic_flag_fo_24 = 2131231823;

    public static int sumup_ic_flag_fr_16 = 2131231824;

    public static int sumup_ic_flag_fr_24 = 2131231825;

    public static int sumup_ic_flag_ga_24 = 2131231826;

    public static int sumup_ic_flag_gb_16 = 2131231827;

    public static int sumup_ic_flag_gb_24 = 2131231828;

    public static int sumup_ic_flag_gd_24 = 2131231829;

    public static int sumup_ic_flag_ge_24 = 2131231830;

    public static int sumup_ic_flag_gg_24 = 2131231831;

    public static int sumup_ic_flag_gh_24 = 2131231832;

    public static int sumup_ic_flag_gi_24 = 2131231833;

    public static int sumup_ic_flag_gl_24 = 2131231834;

    public static int sumup_ic_flag_gm_24 = 2131231835;

    public static int sumup_ic_flag_gn_24 = 2131231836;

    public static int sumup_ic_flag_gq_24 = 2131231837;

    public static int sumup_ic_flag_gr_16 = 2131231838;

    public static int sumup_ic_flag_gr_24 = 2131231839;

    public static int sumup_ic_flag_gt_24 = 2131231840;

    public static int sumup_ic_flag_gu_24 = 2131231841;

    public static int sumup_ic_flag_gw_24 = 2131231842;

    public static int sumup_ic_flag_gy_24 = 2131231843;

    public static int sumup_ic_flag_hk_24 = 2131231844;

    public static int sumup_ic_flag_hn_24 = 2131231845;

    public static int sumup_ic_flag_hr_24 = 2131231846;

    public static int sumup_ic_flag_ht_24 = 2131231847;

    public static int sumup_ic_flag_hu_16 = 2131231848;

    public static int sumup_ic_flag_hu_24 = 2131231849;

    public static int sumup_ic_flag_id_24 = 2131231850;

    public static int sumup_ic_flag_ie_16 = 2131231851;

    public static int sumup_ic_flag_ie_24 = 2131231852;

    public static int sumup_ic_flag_il_24 = 2131231853;

    public static int sumup_ic_flag_im_24 = 2131231854;

    public static int sumup_ic_flag_in_24 = 2131231855;

    public static int sumup_ic_flag_io_24 = 2131231856;

    public static int sumup_ic_flag_iq_24 = 2131231857;

    public static int sumup_ic_flag_ir_24 = 2131231858;

    public static int sumup_ic_flag_is_24 = 2131231859;

    public static int sumup_ic_flag_it_16 = 2131231860;

    public static int sumup_ic_flag_it_24 = 2131231861;

    public static int sumup_ic_flag_je_24 = 2131231862;

    public static int sumup_ic_flag_jm_24 = 2131231863;

    public static int sumup_ic_flag_jo_24 = 2131231864;

    public static int sumup_ic_flag_jp_24 = 2131231865;

    public static int sumup_ic_flag_ke_24 = 2131231866;

    public static int sumup_ic_flag_kg_24 = 2131231867;

    public static int sumup_ic_flag_kh_24 = 2131231868;

    public static int sumup_ic_flag_ki_24 = 2131231869;

    public static int sumup_ic_flag_km_24 = 2131231870;

    public static int sumup_ic_flag_kn_24 = 2131231871;

    public static int sumup_ic_flag_kp_24 = 2131231872;

    public static int sumup_ic_flag_kr_24 = 2131231873;

    public static int sumup_ic_flag_kw_24 = 2131231874;

    public static int sumup_ic_flag_ky_24 = 2131231875;

    public static int sumup_ic_flag_kz_24 = 2131231876;

    public static int sumup_ic_flag_la_24 = 2131231877;

    public static int sumup_ic_flag_lb_24 = 2131231878;

    public static int sumup_ic_flag_lc_24 = 2131231879;

    public static int sumup_ic_flag_li_24 = 2131231880;

    public static int sumup_ic_flag_lk_24 = 2131231881;

    public static int sumup_ic_flag_lr_24 = 2131231882;

    public static int sumup_ic_flag_ls_24 = 2131231883;

    public static int sumup_ic_flag_lt_24 = 2131231884;

    public static int sumup_ic_flag_lu_16 = 2131231885;

    public static int sumup_ic_flag_lu_24 = 2131231886;

    public static int sumup_ic_flag_lv_16 = 2131231887;

    public static int sumup_ic_flag_lv_24 = 2131231888;

    public static int sumup_ic_flag_ly_24 = 2131231889;

    public static int sumup_ic_flag_ma_24 = 2131231890;

    public static int sumup_ic_flag_mc_24 = 2131231891;

    public static int sumup_ic_flag_md_24 = 2131231892;

    public static int sumup_ic_flag_me_24 = 2131231893;

    public static int sumup_ic_flag_mf_24 = 2131231894;

    public static int sumup_ic_flag_mg_24 = 2131231895;

    public static int sumup_ic_flag_mh_24 = 2131231896;

    public static int sumup_ic_flag_mk_24 = 2131231897;

    public static int sumup_ic_flag_ml_24 = 2131231898;

    public static int sumup_ic_flag_mm_24 = 2131231899;

    public static int sumup_ic_flag_mn_24 = 2131231900;

    public static int sumup_ic_flag_mo_24 = 2131231901;

    public static int sumup_ic_flag_mp_24 = 2131231902;

    public static int sumup_ic_flag_mr_24 = 2131231903;

    public static int sumup_ic_flag_ms_24 = 2131231904;

    public static int sumup_ic_flag_mt_16 = 2131231905;

    public static int sumup_ic_flag_mt_24 = 2131231906;

    public static int sumup_ic_flag_mu_24 = 2131231907;

    public static int sumup_ic_flag_mv_24 = 2131231908;

    public static int sumup_ic_flag_mw_24 = 2131231909;

    public static int sumup_ic_flag_mx_24 = 2131231910;

    public static int sumup_ic_flag_my_24 = 2131231911;

    public static int sumup_ic_flag_mz_24 = 2131231912;

    public static int sumup_ic_flag_na_24 = 2131231913;

    public static int sumup_ic_flag_nc_24 = 2131231914;

    public static int sumup_ic_flag_ne_24 = 2131231915;

    public static int sumup_ic_flag_ng_24 = 2131231916;

    public static int sumup_ic_flag_ni_24 = 2131231917;

    public static int sumup_ic_flag_nl_16 = 2131231918;

    public static int sumup_ic_flag_nl_24 = 2131231919;

    public static int sumup_ic_flag_no_16 = 2131231920;

    public static int sumup_ic_flag_no_24 = 2131231921;

    public static int sumup_ic_flag_np_24 = 2131231922;

    public static int sumup_ic_flag_nr_24 = 2131231923;

    public static int sumup_ic_flag_nu_24 = 2131231924;

    public static int sumup_ic_flag_nz_24 = 2131231925;

    public static int sumup_ic_flag_om_24 = 2131231926;

    public static int sumup_ic_flag_pa_24 = 2131231927;

    public static int sumup_ic_flag_pe_24 = 2131231928;

    public static int sumup_ic_flag_pf_24 = 2131231929;

    public static int sumup_ic_flag_pg_24 = 2131231930;

    public static int sumup_ic_flag_ph_24 = 2131231931;

    public static int sumup_ic_flag_pk_24 = 2131231932;

    public static int sumup_ic_flag_pl_16 = 2131231933;

    public static int sumup_ic_flag_pl_24 = 2131231934;

    public static int sumup_ic_flag_pm_24 = 2131231935;

    public static int sumup_ic_flag_pn_24 = 2131231936;

    public static int sumup_ic_flag_pr_24 = 2131231937;

    public static int sumup_ic_flag_ps_24 = 2131231938;

    public static int sumup_ic_flag_pt_16 = 2131231939;

    public static int sumup_ic_flag_pt_24 = 2131231940;

    public static int sumup_ic_flag_pw_24 = 2131231941;

    public static int sumup_ic_flag_py_24 = 2131231942;

    public static int sumup_ic_flag_qa_24 = 2131231943;

    public static int sumup_ic_flag_re_24 = 2131231944;

    public static int sumup_ic_flag_ro_24 = 2131231945;

    public static int sumup_ic_flag_rs_24 = 2131231946;

    public static int sumup_ic_flag_ru_24 = 2131231947;

    public static int sumup_ic_flag_rw_24 = 2131231948;

    public static int sumup_ic_flag_sa_24 = 2131231949;

    public static int sumup_ic_flag_sb_24 = 2131231950;

    public static int sumup_ic_flag_sc_24 = 2131231951;

    public static int sumup_ic_flag_sd_24 = 2131231952;

    public static int sumup_ic_flag_se_16 = 2131231953;

    public static int sumup_ic_flag_se_24 = 2131231954;

    public static int sumup_ic_flag_sg_24 = 2131231955;

    public static int sumup_ic_flag_sh_24 = 2131231956;

    public static int sumup_ic_flag_si_16 = 2131231957;

    public static int sumup_ic_flag_si_24 = 2131231958;

    public static int sumup_ic_flag_sj_24 = 2131231959;

    public static int sumup_ic_flag_sk_16 = 2131231960;

    public static int sumup_ic_flag_sk_24 = 2131231961;

    public static int sumup_ic_flag_sl_24 = 2131231962;

    public static int sumup_ic_flag_sm_24 = 2131231963;

    public static int sumup_ic_flag_sn_24 = 2131231964;

    public static int sumup_ic_flag_so_24 = 2131231965;

    public static int sumup_ic_flag_sr_24 = 2131231966;

    public static int sumup_ic_flag_ss_24 = 2131231967;

    public static int sumup_ic_flag_st_24 = 2131231968;

    public static int sumup_ic_flag_sv_24 = 2131231969;

    public static int sumup_ic_flag_sx_24 = 2131231970;

    public static int sumup_ic_flag_sy_24 = 2131231971;

    public static int sumup_ic_flag_sz_24 = 2131231972;

    public static int sumup_ic_flag_tc_24 = 2131231973;

    public static int sumup_ic_flag_td_24 = 2131231974;

    public static int sumup_ic_flag_tg_24 = 2131231975;

    public static int sumup_ic_flag_th_24 = 2131231976;

    public static int sumup_ic_flag_tj_24 = 2131231977;

    public static int sumup_ic_flag_tk_24 = 2131231978;

    public static int sumup_ic_flag_tl_24 = 2131231979;

    public static int sumup_ic_flag_tm_24 = 2131231980;

    public static int sumup_ic_flag_tn_24 = 2131231981;

    public static int sumup_ic_flag_to_24 = 2131231982;

    public static int sumup_ic_flag_tr_24 = 2131231983;

    public static int sumup_ic_flag_tt_24 = 2131231984;

    public static int sumup_ic_flag_tv_24 = 2131231985;

    public static int sumup_ic_flag_tw_24 = 2131231986;

    public static int sumup_ic_flag_tz_24 = 2131231987;

    public static int sumup_ic_flag_ua_24 = 2131231988;

    public static int sumup_ic_flag_ug_24 = 2131231989;

    public static int sumup_ic_flag_us_16 = 2131231990;

    public static int sumup_ic_flag_us_24 = 2131231991;

    public static int sumup_ic_flag_uy_24 = 2131231992;

    public static int sumup_ic_flag_uz_24 = 2131231993;

    public static int sumup_ic_flag_va_24 = 2131231994;

    public static int sumup_ic_flag_vc_24 = 2131231995;

    public static int sumup_ic_flag_ve_24 = 2131231996;

    public static int sumup_ic_flag_vn_24 = 2131231997;

    public static int sumup_ic_flag_vu_24 = 2131231998;

    public static int sumup_ic_flag_ws_24 = 2131231999;

    public static int sumup_ic_flag_ye_24 = 2131232000;

    public static int sumup_ic_flag_za_24 = 2131232001;

    public static int sumup_ic_flag_zm_24 = 2131232002;

    public static int sumup_ic_flag_zw_24 = 2131232003;

    public static int sumup_ic_flash_on_24 = 2131232004;

    public static int sumup_ic_flat_lt_16 = 2131232005;

    public static int sumup_ic_floor_plan_filled_24 = 2131232006;

    public static int sumup_ic_floor_plan_outline_24 = 2131232007;

    public static int sumup_ic_gauge_24 = 2131232008;

    public static int sumup_ic_gift_card_24 = 2131232009;

    public static int sumup_ic_gift_card_48 = 2131232010;

    public static int sumup_ic_gift_card_outlined_24 = 2131232011;

    public static int sumup_ic_google_pay_24 = 2131232012;

    public static int sumup_ic_hamburger_menu_24 = 2131232013;

    public static int sumup_ic_help_16 = 2131232014;

    public static int sumup_ic_help_24 = 2131232015;

    public static int sumup_ic_hide_24 = 2131232016;

    public static int sumup_ic_hiper_24 = 2131232017;

    public static int sumup_ic_hipercard_24 = 2131232018;

    public static int sumup_ic_history_24 = 2131232019;

    public static int sumup_ic_history_filled_24 = 2131232020;

    public static int sumup_ic_history_outlined_24 = 2131232021;

    public static int sumup_ic_home_24 = 2131232022;

    public static int sumup_ic_home_filled_24 = 2131232023;

    public static int sumup_ic_home_outlined_24 = 2131232024;

    public static int sumup_ic_hospitality_24 = 2131232025;

    public static int sumup_ic_hospitality_outline_24 = 2131232026;

    public static int sumup_ic_image_24 = 2131232027;

    public static int sumup_ic_image_loader_32 = 2131232028;

    public static int sumup_ic_info_16 = 2131232029;

    public static int sumup_ic_info_24 = 2131232030;

    public static int sumup_ic_instagram_24 = 2131232031;

    public static int sumup_ic_interest_on_balance_24 = 2131232032;

    public static int sumup_ic_invoice_24 = 2131232033;

    public static int sumup_ic_invoice_outlined_24 = 2131232034;

    public static int sumup_ic_invoices_48 = 2131232035;

    public static int sumup_ic_items_24 = 2131232036;

    public static int sumup_ic_items_filled_24 = 2131232037;

    public static int sumup_ic_items_outline_24 = 2131232038;

    public static int sumup_ic_jcb_24 = 2131232039;

    public static int sumup_ic_key_24 = 2131232040;

    public static int sumup_ic_klarna_24 = 2131232041;

    public static int sumup_ic_laptop_24 = 2131232042;

    public static int sumup_ic_legal_24 = 2131232043;

    public static int sumup_ic_like_24 = 2131232044;

    public static int sumup_ic_link_24 = 2131232045;

    public static int sumup_ic_linkedin_24 = 2131232046;

    public static int sumup_ic_live_chat_24 = 2131232047;

    public static int sumup_ic_location_24 = 2131232048;

    public static int sumup_ic_lock_24 = 2131232049;

    public static int sumup_ic_login_24 = 2131232050;

    public static int sumup_ic_logo = 2131232051;

    public static int sumup_ic_logout_24 = 2131232052;

    public static int sumup_ic_maestro_24 = 2131232053;

    public static int sumup_ic_manage_24 = 2131232054;

    public static int sumup_ic_manage_outlined_24 = 2131232055;

    public static int sumup_ic_mastercard_24 = 2131232056;

    public static int sumup_ic_messenger_24 = 2131232057;

    public static int sumup_ic_minus_16 = 2131232058;

    public static int sumup_ic_minus_24 = 2131232059;

    public static int sumup_ic_mobile_phone_24 = 2131232060;

    public static int sumup_ic_moon_24 = 2131232061;

    public static int sumup_ic_more_24 = 2131232062;

    public static int sumup_ic_more_android_24 = 2131232063;

    public static int sumup_ic_more_filled_24 = 2131232064;

    public static int sumup_ic_more_outlined_24 = 2131232065;

    public static int sumup_ic_move_24 = 2131232066;

    public static int sumup_ic_moved_16 = 2131232067;

    public static int sumup_ic_moved_24 = 2131232068;

    public static int sumup_ic_navigation_add_24 = 2131232069;

    public static int sumup_ic_navigation_back_24 = 2131232070;

    public static int sumup_ic_navigation_chat_24 = 2131232071;

    public static int sumup_ic_navigation_close_24 = 2131232072;

    public static int sumup_ic_navigation_delete_24 = 2131232073;

    public static int sumup_ic_navigation_discount_24 = 2131232074;

    public static int sumup_ic_navigation_filter_24 = 2131232075;

    public static int sumup_ic_navigation_help_24 = 2131232076;

    public static int sumup_ic_navigation_hide_24 = 2131232077;

    public static int sumup_ic_navigation_inbox_24 = 2131232078;

    public static int sumup_ic_navigation_minimize_24 = 2131232079;

    public static int sumup_ic_navigation_more_24 = 2131232080;

    public static int sumup_ic_navigation_print_24 = 2131232081;

    public static int sumup_ic_navigation_refresh_24 = 2131232082;

    public static int sumup_ic_navigation_report_24 = 2131232083;

    public static int sumup_ic_navigation_search_24 = 2131232084;

    public static int sumup_ic_navigation_settings_24 = 2131232085;

    public static int sumup_ic_navigation_share_24 = 2131232086;

    public static int sumup_ic_navigation_show_24 = 2131232087;

    public static int sumup_ic_nfc_24 = 2131232088;

    public static int sumup_ic_nfc_disabled_24 = 2131232089;

    public static int sumup_ic_no_costs_24 = 2131232090;

    public static int sumup_ic_notification_center_24 = 2131232091;

    public static int sumup_ic_notify_16 = 2131232092;

    public static int sumup_ic_notify_24 = 2131232093;

    public static int sumup_ic_notify_2_16 = 2131232094;

    public static int sumup_ic_notify_2_24 = 2131232095;

    public static int sumup_ic_notify_rectangle_16 = 2131232096;

    public static int sumup_ic_notify_rectangle_24 = 2131232097;

    public static int sumup_ic_online_store_24 = 2131232098;

    public static int sumup_ic_online_store_48 = 2131232099;

    public static int sumup_ic_online_store_outlined_24 = 2131232100;

    public static int sumup_ic_orders_24 = 2131232101;

    public static int sumup_ic_package_24 = 2131232102;

    public static int sumup_ic_paid_out_16 = 2131232103;

    public static int sumup_ic_paid_out_24 = 2131232104;

    public static int sumup_ic_pause_16 = 2131232105;

    public static int sumup_ic_pause_24 = 2131232106;

    public static int sumup_ic_paused_16 = 2131232107;

    public static int sumup_ic_paused_24 = 2131232108;

    public static int sumup_ic_payment_links_24 = 2131232109;

    public static int sumup_ic_payment_links_48 = 2131232110;

    public static int sumup_ic_payment_links_outlined_24 = 2131232111;

    public static int sumup_ic_payment_method_blik_24 = 2131232112;

    public static int sumup_ic_payment_method_giropay_24 = 2131232113;

    public static int sumup_ic_payment_method_przelewy_24 = 2131232114;

    public static int sumup_ic_payment_method_satispay_24 = 2131232115;

    public static int sumup_ic_payment_methods_24 = 2131232116;

    public static int sumup_ic_payouts_24 = 2131232117;

    public static int sumup_ic_payouts_filled_24 = 2131232118;

    public static int sumup_ic_payouts_outlined_24 = 2131232119;

    public static int sumup_ic_payouts_settings_24 = 2131232120;

    public static int sumup_ic_percentage = 2131232121;

    public static int sumup_ic_personal_support_64 = 2131232122;

    public static int sumup_ic_phone_chat_24 = 2131232123;

    public static int sumup_ic_pinterest_24 = 2131232124;

    public static int sumup_ic_pix_24 = 2131232125;

    public static int sumup_ic_pix_filled_24 = 2131232126;

    public static int sumup_ic_pix_outlined_24 = 2131232127;

    public static int sumup_ic_placeholder_icon_16 = 2131232128;

    public static int sumup_ic_placeholder_icon_24 = 2131232129;

    public static int sumup_ic_play_16 = 2131232130;

    public static int sumup_ic_play_24 = 2131232131;

    public static int sumup_ic_play_48 = 2131232132;

    public static int sumup_ic_plus_16 = 2131232133;

    public static int sumup_ic_plus_24 = 2131232134;

    public static int sumup_ic_printer_24 = 2131232135;

    public static int sumup_ic_profile_24 = 2131232136;

    public static int sumup_ic_profile_48 = 2131232137;

    public static int sumup_ic_profile_outline = 2131232138;

    public static int sumup_ic_profile_round = 2131232139;

    public static int sumup_ic_profile_with_dot_outline = 2131232140;

    public static int sumup_ic_qr_code_24 = 2131232141;

    public static int sumup_ic_qr_code_outlined_24 = 2131232142;

    public static int sumup_ic_receipt_24 = 2131232143;

    public static int sumup_ic_receipt_attached_24 = 2131232144;

    public static int sumup_ic_red_compra_24 = 2131232145;

    public static int sumup_ic_refer_24 = 2131232146;

    public static int sumup_ic_refer_friend_24 = 2131232147;

    public static int sumup_ic_refresh_16 = 2131232148;

    public static int sumup_ic_refresh_24 = 2131232149;

    public static int sumup_ic_refresh_two_arrows_24 = 2131232150;

    public static int sumup_ic_refunded_16 = 2131232151;

    public static int sumup_ic_refunded_24 = 2131232152;

    public static int sumup_ic_reliable_technology_64 = 2131232153;

    public static int sumup_ic_remove_24 = 2131232154;

    public static int sumup_ic_reports_24 = 2131232155;

    public static int sumup_ic_reports_filled_24 = 2131232156;

    public static int sumup_ic_reports_outline_24 = 2131232157;

    public static int sumup_ic_ripple_effect_background = 2131232158;

    public static int sumup_ic_sales_24 = 2131232159;

    public static int sumup_ic_sales_filled_24 = 2131232160;

    public static int sumup_ic_sales_outline_24 = 2131232161;

    public static int sumup_ic_samsung_pay_24 = 2131232162;

    public static int sumup_ic_search_24 = 2131232163;

    public static int sumup_ic_search_bar_back = 2131232164;

    public static int sumup_ic_search_cta = 2131232165;

    public static int sumup_ic_secure_24 = 2131232166;

    public static int sumup_ic_secure_48 = 2131232167;

    public static int sumup_ic_secure_payment_64 = 2131232168;

    public static int sumup_ic_secure_payments_24 = 2131232169;

    public static int sumup_ic_security_24 = 2131232170;

    public static int sumup_ic_send_24 = 2131232171;

    public static int sumup_ic_sepa_24 = 2131232172;

    public static int sumup_ic_settings_24 = 2131232173;

    public static int sumup_ic_settings_filled_24 = 2131232174;

    public static int sumup_ic_settings_outlined_24 = 2131232175;

    public static int sumup_ic_share_24 = 2131232176;

    public static int sumup_ic_shop_24 = 2131232177;

    public static int sumup_ic_shop_filled_24 = 2131232178;

    public static int sumup_ic_shop_outline_24 = 2131232179;

    public static int sumup_ic_shuffle_24 = 2131232180;

    public static int sumup_ic_simcard_24 = 2131232181;

    public static int sumup_ic_sofort_24 = 2131232182;

    public static int sumup_ic_split_16 = 2131232183;

    public static int sumup_ic_split_24 = 2131232184;

    public static int sumup_ic_step_attention_24 = 2131232185;

    public static int sumup_ic_step_current_24 = 2131232186;

    public static int sumup_ic_step_future_24 = 2131232187;

    public static int sumup_ic_stop_16 = 2131232188;

    public static int sumup_ic_stop_24 = 2131232189;

    public static int sumup_ic_stopped_16 = 2131232190;

    public static int sumup_ic_stopped_24 = 2131232191;

    public static int sumup_ic_store_editor_24 = 2131232192;

    public static int sumup_ic_sumup_card_24 = 2131232193;

    public static int sumup_ic_sumup_card_48 = 2131232194;

    public static int sumup_ic_sumup_card_filled_24 = 2131232195;

    public static int sumup_ic_sumup_card_outlined_24 = 2131232196;

    public static int sumup_ic_sun_24 = 2131232197;

    public static int sumup_ic_support_24 = 2131232198;

    public static int sumup_ic_tap_to_pay_24 = 2131232199;

    public static int sumup_ic_tap_to_pay_48 = 2131232200;

    public static int sumup_ic_tap_to_pay_outlined_24 = 2131232201;

    public static int sumup_ic_taxes_24 = 2131232202;

    public static int sumup_ic_thumb_down_24 = 2131232203;

    public static int sumup_ic_thumb_up_24 = 2131232204;

    public static int sumup_ic_time_16 = 2131232205;

    public static int sumup_ic_time_24 = 2131232206;

    public static int sumup_ic_tipping_16 = 2131232207;

    public static int sumup_ic_tipping_24 = 2131232208;

    public static int sumup_ic_transfer_in_24 = 2131232209;

    public static int sumup_ic_transfer_out_24 = 2131232210;

    public static int sumup_ic_transit_16 = 2131232211;

    public static int sumup_ic_transit_24 = 2131232212;

    public static int sumup_ic_truck_24 = 2131232213;

    public static int sumup_ic_twitter_24 = 2131232214;

    public static int sumup_ic_unfavourite_24 = 2131232236;

    public static int sumup_ic_union_pay_24 = 2131232237;

    public static int sumup_ic_upload_24 = 2131232238;

    public static int sumup_ic_upload_cloud_24 = 2131232239;

    public static int sumup_ic_view_24 = 2131232240;

    public static int sumup_ic_virtual_terminal_24 = 2131232241;

    public static int sumup_ic_visa_24 = 2131232242;

    public static int sumup_ic_visa_electron_24 = 2131232243;

    public static int sumup_ic_vpay_24 = 2131232244;

    public static int sumup_ic_wealth_16 = 2131232245;

    public static int sumup_ic_wealth_24 = 2131232246;

    public static int sumup_ic_wealth_48 = 2131232247;

    public static int sumup_ic_whatsapp_24 = 2131232248;

    public static int sumup_ic_wifi_24 = 2131232249;

    public static int sumup_ic_wire_transfer_24 = 2131232250;

    public static int sumup_ic_youtube_24 = 2131232251;

    public static int sumup_ic_zip_file_24 = 2131232252;

    public static int sumup_icons_only_contextual_vertical_nav_item_ripple = 2131232253;

    public static int sumup_ill_bank_your_business_account = 2131232254;

    public static int sumup_ill_barcode = 2131232255;

    public static int sumup_ill_clap_simple = 2131232256;

    public static int sumup_ill_earning_reports = 2131232257;

    public static int sumup_ill_interest_on_balance_central = 2131232258;

    public static int sumup_ill_mobile_top_up = 2131232259;

    public static int sumup_ill_pay_bill = 2131232260;

    public static int sumup_ill_tier_indicator_plus = 2131232261;

    public static int sumup_ill_unable_to_pay_bill = 2131232262;

    public static int sumup_image_input_identity_business_placeholder = 2131232263;

    public static int sumup_image_input_identity_profile_placeholder = 2131232264;

    public static int sumup_image_input_object_placeholder = 2131232265;

    public static int sumup_image_input_progress_overlay = 2131232266;

    public static int sumup_indeterminate_alert_background = 2131232267;

    public static int sumup_indeterminate_alert_outline_background = 2131232268;

    public static int sumup_indeterminate_confirm_background = 2131232269;

    public static int sumup_indeterminate_confirm_outline_background = 2131232270;

    public static int sumup_indeterminate_neutral_background = 2131232271;

    public static int sumup_indeterminate_neutral_outline_background = 2131232272;

    public static int sumup_indeterminate_promo_background = 2131232273;

    public static int sumup_indeterminate_promo_outline_background = 2131232274;

    public static int sumup_list_item_background = 2131232275;

    public static int sumup_list_item_background_default = 2131232276;

    public static int sumup_list_item_background_focus = 2131232277;

    public static int sumup_list_item_background_pressed = 2131232278;

    public static int sumup_list_item_background_selected = 2131232279;

    public static int sumup_list_item_inset_style_background = 2131232280;

    public static int sumup_list_item_inset_style_default_background = 2131232281;

    public static int sumup_list_item_inset_style_selected_background = 2131232282;

    public static int sumup_notification_modal_background = 2131232285;

    public static int sumup_notification_toast_background = 2131232286;

    public static int sumup_phone_input_background = 2131232288;

    public static int sumup_phone_input_default_background = 2131232289;

    public static int sumup_phone_input_divider_background = 2131232290;

    public static int sumup_phone_input_focused_background = 2131232291;

    public static int sumup_phone_input_mcc_background = 2131232292;

    public static int sumup_phone_input_mcc_default_background = 2131232293;

    public static int sumup_phone_input_mcc_focused_background = 2131232294;

    public static int sumup_pin_background = 2131232295;

    public static int sumup_pin_empty = 2131232296;

    public static int sumup_pin_filled = 2131232297;

    public static int sumup_read_only_text_field_background = 2131232298;

    public static int sumup_search_cta_background = 2131232303;

    public static int sumup_select_chevron_selector = 2131232304;

    public static int sumup_select_field_background = 2131232305;

    public static int sumup_select_field_dropdown_item_background = 2131232306;

    public static int sumup_select_field_error_background = 2131232307;

    public static int sumup_select_field_no_border_background = 2131232308;

    public static int sumup_select_popup_background = 2131232309;

    public static int sumup_status_badge_alert_background_shape = 2131232311;

    public static int sumup_status_badge_alert_outline_background_shape = 2131232312;

    public static int sumup_status_badge_neutral_background_shape = 2131232313;

    public static int sumup_status_badge_neutral_outline_background_shape = 2131232314;

    public static int sumup_status_badge_notify_background_shape = 2131232315;

    public static int sumup_status_badge_notify_outline_background_shape = 2131232316;

    public static int sumup_status_badge_promo_background_shape = 2131232317;

    public static int sumup_status_badge_promo_outline_background_shape = 2131232318;

    public static int sumup_status_badge_special_background_shape = 2131232319;

    public static int sumup_status_badge_special_outline_background_shape = 2131232320;

    public static int sumup_status_badge_special_outline_black_background_shape = 2131232321;

    public static int sumup_status_badge_success_background_shape = 2131232322;

    public static int sumup_status_badge_success_outline_background_shape = 2131232323;

    public static int sumup_status_line_icon_background_shape = 2131232324;

    public static int sumup_tab_indicator = 2131232327;

    public static int sumup_tab_states = 2131232328;

    public static int sumup_text_field_background = 2131232329;

    public static int sumup_text_field_default_background = 2131232330;

    public static int sumup_text_field_error_background = 2131232331;

    public static int sumup_text_field_focused_background = 2131232332;

    public static int sumup_underline_background = 2131232347;

    public static int sumup_warning_text_field_background = 2131232373;
  }

  public static final class font {
    private font() {}

    public static int roboto_flex = 2131296260;
  }

  public static final class id {
    private id() {}

    public static int actionItem = 2131427451;

    public static int add = 2131427478;

    public static int alert = 2131427492;

    public static int alert_message = 2131427494;

    public static int alert_outline = 2131427495;

    public static int back_to_home = 2131427548;

    public static int barrier = 2131427560;

    public static int bold = 2131427575;

    public static int bottom_guide = 2131427581;

    public static int btn_next = 2131427656;

    public static int btn_previous = 2131427659;

    public static int button_1 = 2131427699;

    public static int button_2 = 2131427700;

    public static int button_3 = 2131427701;

    public static int button_4 = 2131427702;

    public static int button_5 = 2131427703;

    public static int button_6 = 2131427704;

    public static int button_7 = 2131427705;

    public static int button_8 = 2131427706;

    public static int checkbox = 2131427773;

    public static int chevron = 2131427784;

    public static int chevronNavigationIcon = 2131427785;

    public static int chevron_icon = 2131427786;

    public static int closable = 2131427801;

    public static int confirm = 2131427823;

    public static int confirm_outline = 2131427825;

    public static int container = 2131427840;

    public static int counrty_name_code = 2131427870;

    public static int country_code = 2131427874;

    public static int country_name = 2131427875;

    public static int default_state = 2131427905;

    public static int description = 2131427912;

    public static int detail = 2131427920;

    public static int disabled = 2131427941;

    public static int divider = 2131427944;

    public static int done = 2131427953;

    public static int edit = 2131427975;

    public static int edit_search = 2131427979;

    public static int email = 2131427983;

    public static int empty_list_message = 2131427989;

    public static int error = 2131427997;

    public static int flag_icon = 2131428093;

    public static int focused = 2131428098;

    public static int giga = 2131428120;

    public static int gone = 2131428123;

    public static int homeNavigationIcon = 2131428189;

    public static int horizontal = 2131428191;

    public static int icon = 2131428195;

    public static int iconsOnly = 2131428200;

    public static int identityBusiness = 2131428201;

    public static int identityProfile = 2131428202;

    public static int image = 2131428206;

    public static int image_input_container = 2131428217;

    public static int images_barrier = 2131428223;

    public static int indicator = 2131428239;

    public static int info = 2131428241;

    public static int inputField = 2131428249;

    public static int inset = 2131428252;

    public static int italic = 2131428266;

    public static int item_content = 2131428268;

    public static int item_description = 2131428269;

    public static int item_title = 2131428270;

    public static int iv_back = 2131428276;

    public static int iv_clear = 2131428277;

    public static int iv_cta = 2131428279;

    public static int iv_input = 2131428283;

    public static int iv_loader = 2131428284;

    public static int iv_notification_toast_dismiss_icon = 2131428287;

    public static int iv_notification_toast_icon = 2131428288;

    public static int iv_onboarding_slide_image = 2131428290;

    public static int l = 2131428338;

    public static int label = 2131428339;

    public static int label_chevron = 2131428340;

    public static int large = 2131428343;

    public static int layout_container = 2131428350;

    public static int leading_barrier = 2131428357;

    public static int leading_icon = 2131428358;

    public static int lettersAndDigits = 2131428363;

    public static int m = 2131428431;

    public static int materialCardViewLayout = 2131428468;

    public static int mcc_layout = 2131428495;

    public static int mcc_list_RV = 2131428496;

    public static int medium = 2131428497;

    public static int multiSelect = 2131428565;

    public static int multi_info_button = 2131428566;

    public static int multi_info_end_text = 2131428567;

    public static int nav_container = 2131428571;

    public static int navigationIcon = 2131428574;

    public static int navigational = 2131428585;

    public static int neutral = 2131428586;

    public static int neutral_outline = 2131428587;

    public static int next = 2131428591;

    public static int none = 2131428602;

    public static int normal = 2131428603;

    public static int notification_banner_body = 2131428607;

    public static int notification_banner_cta_button = 2131428608;

    public static int notification_banner_dismiss = 2131428609;

    public static int notification_banner_frame_layout = 2131428610;

    public static int notification_banner_image = 2131428611;

    public static int notification_banner_title = 2131428612;

    public static int notification_description = 2131428613;

    public static int notification_image = 2131428614;

    public static int notification_modal_buttons_holder = 2131428617;

    public static int notification_modal_description = 2131428618;

    public static int notification_modal_image = 2131428619;

    public static int notification_modal_title = 2131428620;

    public static int notification_primary_button = 2131428621;

    public static int notification_tertiary_button = 2131428622;

    public static int notification_title = 2131428623;

    public static int notification_toast_container = 2131428624;

    public static int notify = 2131428625;

    public static int notify_outline = 2131428626;

    public static int number = 2131428631;

    public static int numberDecimal = 2131428632;

    public static int object = 2131428635;

    public static int onboarding_pager = 2131428647;

    public static int onlyDigits = 2131428649;

    public static int overflowMenuItem = 2131428683;

    public static int paid_out = 2131428691;

    public static int pair = 2131428692;

    public static int pairInverted = 2131428693;

    public static int password = 2131428702;

    public static int passwordNumber = 2131428703;

    public static int phone = 2131428730;

    public static int phone_input = 2131428731;

    public static int pin_container = 2131428734;

    public static int pin_image_view = 2131428735;

    public static int pin_invisible_edit_text = 2131428736;

    public static int pin_item_switcher = 2131428737;

    public static int pin_text_view = 2131428738;

    public static int plain = 2131428739;

    public static int plus = 2131428740;

    public static int prefix = 2131428754;

    public static int progress = 2131428775;

    public static int promo = 2131428784;

    public static int promo_outline = 2131428785;

    public static int promotional = 2131428786;

    public static int radio_button = 2131428816;

    public static int radio_buttons_view_group = 2131428817;

    public static int read_only = 2131428820;

    public static int refunded = 2131428842;

    public static int regular = 2131428844;

    public static int right_guide = 2131428871;

    public static int s = 2131428900;

    public static int search_bar = 2131428916;

    public static int second_line_content_separator = 2131428927;

    public static int secondary_image = 2131428930;

    public static int select_alert = 2131428947;

    public static int select_description = 2131428948;

    public static int select_input_field = 2131428951;

    public static int select_input_field_overlap_anchor = 2131428952;

    public static int selected = 2131428953;

    public static int semibold = 2131428960;

    public static int side_nav = 2131428992;

    public static int side_nav_bottom_icon = 2131428993;

    public static int side_nav_chevron = 2131428994;

    public static int side_nav_contextual_navigation = 2131428995;

    public static int side_nav_top_icon = 2131428996;

    public static int side_nav_top_view = 2131428997;

    public static int singleSelect = 2131429009;

    public static int small = 2131429020;

    public static int special = 2131429045;

    public static int special_outline = 2131429047;

    public static int special_outline_black = 2131429048;

    public static int status_line = 2131429072;

    public static int status_line_icon = 2131429073;

    public static int status_line_text = 2131429074;

    public static int status_pill = 2131429075;

    public static int status_pill_end = 2131429076;

    public static int strikeThrough = 2131429080;

    public static int suffix = 2131429086;

    public static int sumup_contextual_icons_only_vertical_navigation_item_icon = 2131429089;

    public static int sumup_contextual_icons_only_vertical_navigation_item_middle_badge = 2131429090;

    public static int sumup_contextual_icons_only_vertical_navigation_item_middle_guideline = 2131429091;

    public static int sumup_contextual_icons_only_vertical_navigation_item_middle_indeterminate = 2131429092;

    public static int sumup_notification_modal_divider = 2131429095;

    public static int sumup_notification_modal_negative_button = 2131429096;

    public static int sumup_notification_modal_positive_button = 2131429097;

    public static int sumup_notification_modal_scroll_view = 2131429098;

    public static int superscriptTitleText = 2131429099;

    public static int swapped = 2131429103;

    public static int system = 2131429114;

    public static int text = 2131429143;

    public static int tier_indicator = 2131429210;

    public static int time = 2131429214;

    public static int title = 2131429216;

    public static int titleText = 2131429218;

    public static int toolbar = 2131429227;

    public static int tooltip_description = 2131429229;

    public static int tooltip_dismiss = 2131429230;

    public static int tooltip_next = 2131429231;

    public static int tooltip_steps = 2131429232;

    public static int tooltip_title = 2131429233;

    public static int tooltip_title_icon = 2131429234;

    public static int top_divider = 2131429241;

    public static int top_guide = 2131429242;

    public static int trailing_barrier = 2131429260;

    public static int trailing_icon = 2131429261;

    public static int tv_notification_toast_action = 2131429337;

    public static int tv_notification_toast_description = 2131429338;

    public static int tv_notification_toast_title = 2131429339;

    public static int tv_onboard_slide_body = 2131429343;

    public static int tv_onboarding_slide_title = 2131429344;

    public static int tv_search = 2131429358;

    public static int vertical = 2131429408;

    public static int vertical_center_barrier = 2131429409;

    public static int visible = 2131429424;

    public static int warning = 2131429429;

    public static int withoutBorder = 2131429440;

    public static int yotta = 2131429451;
  }

  public static final class layout {
    private layout() {}

    public static int sumup_accordion_header = 2131624275;

    public static int sumup_carousel_pagination_item = 2131624292;

    public static int sumup_contextual_bottom_navigation = 2131624293;

    public static int sumup_contextual_icons_only_vertical_navigation = 2131624294;

    public static int sumup_contextual_icons_only_vertical_navigation_item = 2131624295;

    public static int sumup_contextual_vertical_navigation = 2131624296;

    public static int sumup_fullscreen_notification = 2131624316;

    public static int sumup_header_bar = 2131624317;

    public static int sumup_image_input = 2131624318;

    public static int sumup_image_load_progress = 2131624319;

    public static int sumup_multi_info_button = 2131624350;

    public static int sumup_multi_line_action_list_item = 2131624351;

    public static int sumup_multi_line_navigation_list_item = 2131624352;

    public static int sumup_notification_banner = 2131624353;

    public static int sumup_notification_modal_horizontal_destructive = 2131624354;

    public static int sumup_notification_modal_hotizontal = 2131624355;

    public static int sumup_notification_modal_vertical = 2131624356;

    public static int sumup_notification_modal_vertical_destructive = 2131624357;

    public static int sumup_notification_toast = 2131624358;

    public static int sumup_onboarding_pagination = 2131624359;

    public static int sumup_onboarding_slide = 2131624360;

    public static int sumup_one_line_navigation_list_item = 2131624361;

    public static int sumup_phone_input = 2131624362;

    public static int sumup_phone_input_mcc_picker_layout = 2131624363;

    public static int sumup_phone_number_mcc_picker_item = 2131624364;

    public static int sumup_pin = 2131624365;

    public static int sumup_pin_item = 2131624366;

    public static int sumup_radio_button_list_item = 2131624367;

    public static int sumup_radio_group = 2131624368;

    public static int sumup_radio_item = 2131624369;

    public static int sumup_search_bar = 2131624370;

    public static int sumup_search_cta = 2131624371;

    public static int sumup_select = 2131624372;

    public static int sumup_select_dropdown_view = 2131624373;

    public static int sumup_select_view = 2131624374;

    public static int sumup_selector_item = 2131624375;

    public static int sumup_side_navigation_component_icons_only = 2131624376;

    public static int sumup_side_navigation_component_normal = 2131624377;

    public static int sumup_status_line = 2131624381;

    public static int sumup_text_field = 2131624382;

    public static int sumup_tooltip = 2131624383;
  }

  public static final class string {
    private string() {}

    public static int circuit_navigationHeader_addButton_title = 2132017753;

    public static int circuit_navigationHeader_backButton_title = 2132017754;

    public static int circuit_navigationHeader_cancelButton_title = 2132017755;

    public static int circuit_navigationHeader_chatButton_title = 2132017756;

    public static int circuit_navigationHeader_closeButton_title = 2132017757;

    public static int circuit_navigationHeader_deleteButton_title = 2132017758;

    public static int circuit_navigationHeader_discountButton_title = 2132017759;

    public static int circuit_navigationHeader_filterButton_title = 2132017760;

    public static int circuit_navigationHeader_helpButton_title = 2132017761;

    public static int circuit_navigationHeader_hideButton_title = 2132017762;

    public static int circuit_navigationHeader_inboxButton_title = 2132017763;

    public static int circuit_navigationHeader_minimizeButton_title = 2132017764;

    public static int circuit_navigationHeader_moreButton_title = 2132017765;

    public static int circuit_navigationHeader_printButton_title = 2132017766;

    public static int circuit_navigationHeader_refreshButton_title = 2132017767;

    public static int circuit_navigationHeader_reportButton_title = 2132017768;

    public static int circuit_navigationHeader_saveButton_title = 2132017769;

    public static int circuit_navigationHeader_searchButton_title = 2132017770;

    public static int circuit_navigationHeader_settingsButton_title = 2132017771;

    public static int circuit_navigationHeader_shareButton_title = 2132017772;

    public static int circuit_navigationHeader_showButton_title = 2132017773;

    public static int circuit_tierIndicator_plusTier_accessibilityLabel = 2132017774;

    public static int sumup_multi_line_navigation_content_separator = 2132019872;

    public static int sumup_pin_valid_letters_and_digits = 2132019897;

    public static int sumup_pin_valid_only_digits = 2132019898;
  }

  public static final class style {
    private style() {}

    public static int CircuitUITheme = 2132083014;

    public static int CircuitUIThemeBase = 2132083017;

    public static int CircuitUIThemeBase_Debug = 2132083018;

    public static int CircuitUITheme_ActionBarNoShadow = 2132083015;

    public static int CircuitUITheme_NoActionBar = 2132083016;

    public static int OneDesignLanguageTheme = 2132083126;

    public static int SumUpBottomNavigationBar = 2132083350;

    public static int SumUpBottomSheetDialogStyle = 2132083351;

    public static int SumUpBottomSheetShapeAppearanceOverlay = 2132083352;

    public static int SumUpBottomSheetStyle = 2132083353;

    public static int SumUpButton = 2132083354;

    public static int SumUpButtonThemeOverlay = 2132083355;

    public static int SumUpContextualNavigation = 2132083357;

    public static int SumUpContextualNavigationIcon = 2132083360;

    public static int SumUpContextualNavigationIcon_Vertical = 2132083361;

    public static int SumUpContextualNavigationIcon_Vertical_IconsOnly = 2132083362;

    public static int SumUpContextualNavigationLabel = 2132083363;

    public static int SumUpContextualNavigationLabel_Vertical = 2132083364;

    public static int SumUpContextualNavigation_Vertical = 2132083358;

    public static int SumUpContextualNavigation_Vertical_IconsOnly = 2132083359;

    public static int SumUpFullScreenDialog = 2132083369;

    public static int SumUpImageRoundedCorners = 2132083371;

    public static int SumUpIndeterminate = 2132083372;

    public static int SumUpNotificationDescription = 2132083375;

    public static int SumUpNotificationImage = 2132083376;

    public static int SumUpNotificationTitle = 2132083377;

    public static int SumUpOnboardingDialogAnimation = 2132083383;

    public static int SumUpPhoneInputPickerStyle = 2132083384;

    public static int SumUpRoundedCornersDialog = 2132083385;

    public static int SumUpSelectorStyle = 2132083386;

    public static int SumUpStoriesDialog_Compact = 2132083433;

    public static int SumUpStoriesDialog_Expended = 2132083434;

    public static int SumUpTabLayoutStyle = 2132083435;

    public static int SumUpTabTextAppearance = 2132083437;

    public static int SumUpText = 2132083439;

    public static int SumUpTextBadgeLabel = 2132083440;

    public static int SumUpTextBadgeLabel_Inverse = 2132083441;

    public static int SumUpTextBody = 2132083442;

    public static int SumUpTextBody_1 = 2132083443;

    public static int SumUpTextBody_1_Error = 2132083445;

    public static int SumUpTextBody_1_Highlight = 2132083446;

    public static int SumUpTextBody_1_Highlight_Inverse = 2132083449;

    public static int SumUpTextBody_1_Inverse = 2132083450;

    public static int SumUpTextBody_1_Subtle = 2132083451;

    public static int SumUpTextBody_1_Success = 2132083452;

    public static int SumUpTextBody_2 = 2132083453;

    public static int SumUpTextBody_2_Error = 2132083454;

    public static int SumUpTextBody_2_Highlight = 2132083455;

    public static int SumUpTextBody_2_Inverse = 2132083456;

    public static int SumUpTextBody_2_Subtle = 2132083457;

    public static int SumUpTextBody_2_Success = 2132083458;

    public static int SumUpTextCtaLabel = 2132083459;

    public static int SumUpTextCtaLabel_1 = 2132083460;

    public static int SumUpTextCtaLabel_2 = 2132083461;

    public static int SumUpTextHeadline = 2132083462;

    public static int SumUpTextHeadline_1 = 2132083463;

    public static int SumUpTextHeadline_1_Inverse = 2132083464;

    public static int SumUpTextHeadline_2 = 2132083465;

    public static int SumUpTextHeadline_2_Inverse = 2132083466;

    public static int SumUpTextHeadline_3 = 2132083467;

    public static int SumUpTextHeadline_4 = 2132083469;

    public static int SumUpTextHeadline_4_Inverse = 2132083470;

    public static int SumUpTextInteractiveLabel = 2132083471;

    public static int SumUpTextInteractiveLabel_1 = 2132083472;

    public static int SumUpTextInteractiveLabel_1_Highlight = 2132083473;

    public static int SumUpTextInteractiveLabel_2 = 2132083474;

    public static int SumUpTextInteractiveLabel_2_Highlight = 2132083475;

    public static int SumUpTextLargeAmount = 2132083476;

    public static int SumUpTextLargeAmountInput = 2132083477;

    public static int SumUpTextLink = 2132083478;

    public static int SumUpTextLink_1 = 2132083479;

    public static int SumUpTextLink_2 = 2132083480;

    public static int SumUpTextSubheadline = 2132083481;

    public static int SumUpToggle = 2132083489;

    public static int SumUpToggle_Primary = 2132083490;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] SumUpAccordion = {
      2130970276, 2130970277, 2130970278, 2130970279, 2130970352
    };

    public static int SumUpAccordion_sumupAccordionLabel = 0;

    public static int SumUpAccordion_sumupAccordionLeadingIcon = 1;

    public static int SumUpAccordion_sumupAccordionShowBottomDivider = 2;

    public static int SumUpAccordion_sumupAccordionTitle = 3;

    public static int SumUpAccordion_sumupIsExpanded = 4;

    public static int[] SumUpBadge = {
      2130970280
    };

    public static int SumUpBadge_sumupBadgeStyle = 0;

    public static int[] SumUpBodyText = {
      16842904, 16842927, 16843039, 16843040, 16843071, 16843072, 16843087, 16843091, 16843093, 16843094, 16843097, 16843099, 16843101, 16843660, 2130968779, 2130968780, 2130969305, 2130970497, 2130970560
    };

    public static int SumUpBodyText_android_gravity = 1;

    public static int SumUpBodyText_android_height = 8;

    public static int SumUpBodyText_android_maxHeight = 3;

    public static int SumUpBodyText_android_maxLines = 7;

    public static int SumUpBodyText_android_maxWidth = 2;

    public static int SumUpBodyText_android_minHeight = 5;

    public static int SumUpBodyText_android_minLines = 9;

    public static int SumUpBodyText_android_minWidth = 4;

    public static int SumUpBodyText_android_scrollHorizontally = 11;

    public static int SumUpBodyText_android_singleLine = 12;

    public static int SumUpBodyText_android_text = 6;

    public static int SumUpBodyText_android_textAllCaps = 13;

    public static int SumUpBodyText_android_textColor = 0;

    public static int SumUpBodyText_android_width = 10;

    public static int SumUpBodyText_bodyTextSize = 14;

    public static int SumUpBodyText_bodyTextWeight = 15;

    public static int SumUpBodyText_ellipsize = 16;

    public static int SumUpBodyText_testTag = 17;

    public static int SumUpBodyText_textDecoration = 18;

    public static int[] SumUpButton = {
      2130970286, 2130970306, 2130970316
    };

    public static int SumUpButton_sumupButtonIsDestructive = 0;

    public static int SumUpButton_sumupButtonSize = 1;

    public static int SumUpButton_sumupButtonType = 2;

    public static int[] SumUpButtonOnColoredBackground = {
      2130970288, 2130970289
    };

    public static int SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundColorOfBackground = 0;

    public static int SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundType = 1;

    public static int[] SumUpCompactText = {
      16842904, 16842927, 16843039, 16843040, 16843071, 16843072, 16843087, 16843091, 16843093, 16843094, 16843097, 16843099, 16843101, 16843660, 2130969133, 2130969134, 2130969305, 2130970497, 2130970560
    };

    public static int SumUpCompactText_android_gravity = 1;

    public static int SumUpCompactText_android_height = 8;

    public static int SumUpCompactText_android_maxHeight = 3;

    public static int SumUpCompactText_android_maxLines = 7;

    public static int SumUpCompactText_android_maxWidth = 2;

    public static int SumUpCompactText_android_minHeight = 5;

    public static int SumUpCompactText_android_minLines = 9;

    public static int SumUpCompactText_android_minWidth = 4;

    public static int SumUpCompactText_android_scrollHorizontally = 11;

    public static int SumUpCompactText_android_singleLine = 12;

    public static int SumUpCompactText_android_text = 6;

    public static int SumUpCompactText_android_textAllCaps = 13;

    public static int SumUpCompactText_android_textColor = 0;

    public static int SumUpCompactText_android_width = 10;

    public static int SumUpCompactText_compactTextSize = 14;

    public static int SumUpCompactText_compactTextWeight = 15;

    public static int SumUpCompactText_ellipsize = 16;

    public static int SumUpCompactText_testTag = 17;

    public static int SumUpCompactText_textDecoration = 18;

    public static int[] SumUpContextualNavigation = {
      2130970324, 2130970325, 2130970399, 2130970400
    };

    public static int SumUpContextualNavigation_sumupContextualNavigationOrientation = 0;

    public static int SumUpContextualNavigation_sumupContextualNavigationStyle = 1;

    public static int SumUpContextualNavigation_sumupTabIcons = 2;

    public static int SumUpContextualNavigation_sumupTabLabels = 3;

    public static int[] SumUpDisplayText = {
      16842904, 16842927, 16843039, 16843040, 16843071, 16843072, 16843087, 16843091, 16843093, 16843094, 16843097, 16843099, 16843101, 16843660, 2130969250, 2130969251, 2130969305, 2130970497, 2130970560
    };

    public static int SumUpDisplayText_android_gravity = 1;

    public static int SumUpDisplayText_android_height = 8;

    public static int SumUpDisplayText_android_maxHeight = 3;

    public static int SumUpDisplayText_android_maxLines = 7;

    public static int SumUpDisplayText_android_maxWidth = 2;

    public static int SumUpDisplayText_android_minHeight = 5;

    public static int SumUpDisplayText_android_minLines = 9;

    public static int SumUpDisplayText_android_minWidth = 4;

    public static int SumUpDisplayText_android_scrollHorizontally = 11;

    public static int SumUpDisplayText_android_singleLine = 12;

    public static int SumUpDisplayText_android_text = 6;

    public static int SumUpDisplayText_android_textAllCaps = 13;

    public static int SumUpDisplayText_android_textColor = 0;

    public static int SumUpDisplayText_android_width = 10;

    public static int SumUpDisplayText_displayTextSize = 14;

    public static int SumUpDisplayText_displayTextWeight = 15;

    public static int SumUpDisplayText_ellipsize = 16;

    public static int SumUpDisplayText_testTag = 17;

    public static int SumUpDisplayText_textDecoration = 18;

    public static int[] SumUpFullscreenNotification = {
      2130970327, 2130970347, 2130970383, 2130970402, 2130970422
    };

    public static int SumUpFullscreenNotification_sumupDescription = 0;

    public static int SumUpFullscreenNotification_sumupImage = 1;

    public static int SumUpFullscreenNotification_sumupPrimaryButtonTitle = 2;

    public static int SumUpFullscreenNotification_sumupTertiaryButtonTitle = 3;

    public static int SumUpFullscreenNotification_sumupTitle = 4;

    public static int[] SumUpHeaderBar = {
      2130970334, 2130970335, 2130970336, 2130970337, 2130970338, 2130970339, 2130970340, 2130970341, 2130970342
    };

    public static int SumUpHeaderBar_sumupHeaderBarActionItemContentDescription = 0;

    public static int SumUpHeaderBar_sumupHeaderBarActionItemEnabled = 1;

    public static int SumUpHeaderBar_sumupHeaderBarActionItemIcon = 2;

    public static int SumUpHeaderBar_sumupHeaderBarOverflowMenuItemContentDescription = 3;

    public static int SumUpHeaderBar_sumupHeaderBarOverflowMenuItemIcon = 4;

    public static int SumUpHeaderBar_sumupHeaderBarStyle = 5;

    public static int SumUpHeaderBar_sumupHeaderBarSuperscriptTitle = 6;

    public static int SumUpHeaderBar_sumupHeaderBarTitle = 7;

    public static int SumUpHeaderBar_sumupHeaderBarTitleSuperscriptTitleStyle = 8;

    public static int[] SumUpHeadlineText = {
      16842904, 16842927, 16843039, 16843040, 16843071, 16843072, 16843087, 16843091, 16843093, 16843094, 16843097, 16843099, 16843101, 16843660, 2130969305, 2130969484, 2130970497, 2130970560
    };

    public static int SumUpHeadlineText_android_gravity = 1;

    public static int SumUpHeadlineText_android_height = 8;

    public static int SumUpHeadlineText_android_maxHeight = 3;

    public static int SumUpHeadlineText_android_maxLines = 7;

    public static int SumUpHeadlineText_android_maxWidth = 2;

    public static int SumUpHeadlineText_android_minHeight = 5;

    public static int SumUpHeadlineText_android_minLines = 9;

    public static int SumUpHeadlineText_android_minWidth = 4;

    public static int SumUpHeadlineText_android_scrollHorizontally = 11;

    public static int SumUpHeadlineText_android_singleLine = 12;

    public static int SumUpHeadlineText_android_text = 6;

    public static int SumUpHeadlineText_android_textAllCaps = 13;

    public static int SumUpHeadlineText_android_textColor = 0;

    public static int SumUpHeadlineText_android_width = 10;

    public static int SumUpHeadlineText_ellipsize = 14;

    public static int SumUpHeadlineText_headlineTextSize = 15;

    public static int SumUpHeadlineText_testTag = 16;

    public static int SumUpHeadlineText_textDecoration = 17;

    public static int[] SumUpImageButton = {
      16842766, 2130970286, 2130970306, 2130970316
    };

    public static int SumUpImageButton_android_enabled = 0;

    public static int SumUpImageButton_sumupButtonIsDestructive = 1;

    public static int SumUpImageButton_sumupButtonSize = 2;

    public static int SumUpImageButton_sumupButtonType = 3;

    public static int[] SumUpImageInput = {
      2130970347, 2130970348, 2130970349, 2130970350
    };

    public static int SumUpImageInput_sumupImage = 0;

    public static int SumUpImageInput_sumupImageInputCTAType = 1;

    public static int SumUpImageInput_sumupImageInputSize = 2;

    public static int SumUpImageInput_sumupImageInputType = 3;

    public static int[] SumUpIndeterminate = {
      2130970351
    };

    public static int SumUpIndeterminate_sumupIndeterminateStyle = 0;

    public static int[] SumUpMultiInfoButton = {
      16842766, 2130969510, 2130970306, 2130970316, 2130970362, 2130970363
    };

    public static int SumUpMultiInfoButton_android_enabled = 0;

    public static int SumUpMultiInfoButton_icon = 1;

    public static int SumUpMultiInfoButton_sumupButtonSize = 2;

    public static int SumUpMultiInfoButton_sumupButtonType = 3;

    public static int SumUpMultiInfoButton_sumupMultiInfoButtonEndText = 4;

    public static int SumUpMultiInfoButton_sumupMultiInfoButtonStartText = 5;

    public static int[] SumUpMultiLineActionListItem = {
      2130970327, 2130970328, 2130970344, 2130970345, 2130970353, 2130970354, 2130970355, 2130970356, 2130970358, 2130970365, 2130970384, 2130970393, 2130970394, 2130970397, 2130970422, 2130970423
    };

    public static int SumUpMultiLineActionListItem_sumupDescription = 0;

    public static int SumUpMultiLineActionListItem_sumupDescriptionColor = 1;

    public static int SumUpMultiLineActionListItem_sumupIcon = 2;

    public static int SumUpMultiLineActionListItem_sumupIconSize = 3;

    public static int SumUpMultiLineActionListItem_sumupLabel = 4;

    public static int SumUpMultiLineActionListItem_sumupLabelColor = 5;

    public static int SumUpMultiLineActionListItem_sumupLabelDecoration = 6;

    public static int SumUpMultiLineActionListItem_sumupLabelWeight = 7;

    public static int SumUpMultiLineActionListItem_sumupLeadingType = 8;

    public static int SumUpMultiLineActionListItem_sumupMultilineDescription = 9;

    public static int SumUpMultiLineActionListItem_sumupSecondaryImage = 10;

    public static int SumUpMultiLineActionListItem_sumupStatusLineIcon = 11;

    public static int SumUpMultiLineActionListItem_sumupStatusLineText = 12;

    public static int SumUpMultiLineActionListItem_sumupStatusStyle = 13;

    public static int SumUpMultiLineActionListItem_sumupTitle = 14;

    public static int SumUpMultiLineActionListItem_sumupTitleColor = 15;

    public static int[] SumUpMultiLineNavigationListItem = {
      2130970327, 2130970328, 2130970329, 2130970330, 2130970331, 2130970332, 2130970344, 2130970346, 2130970353, 2130970354, 2130970355, 2130970356, 2130970357, 2130970359, 2130970360, 2130970361, 2130970364, 2130970365, 2130970384, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970422, 2130970423, 2130970608, 2130970609
    };

    public static int SumUpMultiLineNavigationListItem_sumupDescription = 0;

    public static int SumUpMultiLineNavigationListItem_sumupDescriptionColor = 1;

    public static int SumUpMultiLineNavigationListItem_sumupDetail = 2;

    public static int SumUpMultiLineNavigationListItem_sumupDetailColor = 3;

    public static int SumUpMultiLineNavigationListItem_sumupDetailDecoration = 4;

    public static int SumUpMultiLineNavigationListItem_sumupDetailWeight = 5;

    public static int SumUpMultiLineNavigationListItem_sumupIcon = 6;

    public static int SumUpMultiLineNavigationListItem_sumupIconTint = 7;

    public static int SumUpMultiLineNavigationListItem_sumupLabel = 8;

    public static int SumUpMultiLineNavigationListItem_sumupLabelColor = 9;

    public static int SumUpMultiLineNavigationListItem_sumupLabelDecoration = 10;

    public static int SumUpMultiLineNavigationListItem_sumupLabelWeight = 11;

    public static int SumUpMultiLineNavigationListItem_sumupLeadingRadioButton = 12;

    public static int SumUpMultiLineNavigationListItem_sumupListItemState = 13;

    public static int SumUpMultiLineNavigationListItem_sumupListItemStyle = 14;

    public static int SumUpMultiLineNavigationListItem_sumupListItemTrailingVisibility = 15;

    public static int SumUpMultiLineNavigationListItem_sumupMultilineContentStyle = 16;

    public static int SumUpMultiLineNavigationListItem_sumupMultilineDescription = 17;

    public static int SumUpMultiLineNavigationListItem_sumupSecondaryImage = 18;

    public static int SumUpMultiLineNavigationListItem_sumupStatusLineIcon = 19;

    public static int SumUpMultiLineNavigationListItem_sumupStatusLineText = 20;

    public static int SumUpMultiLineNavigationListItem_sumupStatusPillEndText = 21;

    public static int SumUpMultiLineNavigationListItem_sumupStatusPillText = 22;

    public static int SumUpMultiLineNavigationListItem_sumupStatusStyle = 23;

    public static int SumUpMultiLineNavigationListItem_sumupTitle = 24;

    public static int SumUpMultiLineNavigationListItem_sumupTitleColor = 25;

    public static int SumUpMultiLineNavigationListItem_tierIndicatorSize = 26;

    public static int SumUpMultiLineNavigationListItem_tierIndicatorType = 27;

    public static int[] SumUpNotificationBanner = {
      2130970316, 2130970327, 2130970347, 2130970366, 2130970367, 2130970368, 2130970422
    };

    public static int SumUpNotificationBanner_sumupButtonType = 0;

    public static int SumUpNotificationBanner_sumupDescription = 1;

    public static int SumUpNotificationBanner_sumupImage = 2;

    public static int SumUpNotificationBanner_sumupNotificationBannerActionText = 3;

    public static int SumUpNotificationBanner_sumupNotificationBannerIsDismissable = 4;

    public static int SumUpNotificationBanner_sumupNotificationBannerStyle = 5;

    public static int SumUpNotificationBanner_sumupTitle = 6;

    public static int[] SumUpNotificationToast = {
      2130970327, 2130970369, 2130970370, 2130970371, 2130970422
    };

    public static int SumUpNotificationToast_sumupDescription = 0;

    public static int SumUpNotificationToast_sumupNotificationToastActionText = 1;

    public static int SumUpNotificationToast_sumupNotificationToastIsDismissable = 2;

    public static int SumUpNotificationToast_sumupNotificationToastStyle = 3;

    public static int SumUpNotificationToast_sumupTitle = 4;

    public static int[] SumUpNumeralText = {
      16842904, 16842927, 16843039, 16843040, 16843071, 16843072, 16843087, 16843091, 16843093, 16843094, 16843097, 16843099, 16843101, 16843660, 2130969305, 2130969908, 2130970497, 2130970560
    };

    public static int SumUpNumeralText_android_gravity = 1;

    public static int SumUpNumeralText_android_height = 8;

    public static int SumUpNumeralText_android_maxHeight = 3;

    public static int SumUpNumeralText_android_maxLines = 7;

    public static int SumUpNumeralText_android_maxWidth = 2;

    public static int SumUpNumeralText_android_minHeight = 5;

    public static int SumUpNumeralText_android_minLines = 9;

    public static int SumUpNumeralText_android_minWidth = 4;

    public static int SumUpNumeralText_android_scrollHorizontally = 11;

    public static int SumUpNumeralText_android_singleLine = 12;

    public static int SumUpNumeralText_android_text = 6;

    public static int SumUpNumeralText_android_textAllCaps = 13;

    public static int SumUpNumeralText_android_textColor = 0;

    public static int SumUpNumeralText_android_width = 10;

    public static int SumUpNumeralText_ellipsize = 14;

    public static int SumUpNumeralText_numeralTextSize = 15;

    public static int SumUpNumeralText_testTag = 16;

    public static int SumUpNumeralText_textDecoration = 17;

    public static int[] SumUpOneLineNavigationItem = {
      16842766, 2130970344, 2130970353, 2130970354, 2130970355, 2130970356, 2130970360, 2130970397, 2130970398, 2130970422, 2130970423, 2130970608, 2130970609
    };

    public static int SumUpOneLineNavigationItem_android_enabled = 0;

    public static int SumUpOneLineNavigationItem_sumupIcon = 1;

    public static int SumUpOneLineNavigationItem_sumupLabel = 2;

    public static int SumUpOneLineNavigationItem_sumupLabelColor = 3;

    public static int SumUpOneLineNavigationItem_sumupLabelDecoration = 4;

    public static int SumUpOneLineNavigationItem_sumupLabelWeight = 5;

    public static int SumUpOneLineNavigationItem_sumupListItemStyle = 6;

    public static int SumUpOneLineNavigationItem_sumupStatusStyle = 7;

    public static int SumUpOneLineNavigationItem_sumupStatusText = 8;

    public static int SumUpOneLineNavigationItem_sumupTitle = 9;

    public static int SumUpOneLineNavigationItem_sumupTitleColor = 10;

    public static int SumUpOneLineNavigationItem_tierIndicatorSize = 11;

    public static int SumUpOneLineNavigationItem_tierIndicatorType = 12;

    public static int[] SumUpPhoneInput = {
      16842766, 2130970372, 2130970373, 2130970374, 2130970375
    };

    public static int SumUpPhoneInput_android_enabled = 0;

    public static int SumUpPhoneInput_sumupPhoneInputAlertMessage = 1;

    public static int SumUpPhoneInput_sumupPhoneInputEmptyListMessage = 2;

    public static int SumUpPhoneInput_sumupPhoneInputHint = 3;

    public static int SumUpPhoneInput_sumupPhoneInputSearchHint = 4;

    public static int[] SumUpPin = {
      2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382
    };

    public static int SumUpPin_sumupPinFilledIcon = 0;

    public static int SumUpPin_sumupPinIsAnimated = 1;

    public static int SumUpPin_sumupPinIsHidden = 2;

    public static int SumUpPin_sumupPinLength = 3;

    public static int SumUpPin_sumupPinTextColor = 4;

    public static int SumUpPin_sumupPinType = 5;

    public static int SumUpPin_sumupPinUnfilledIcon = 6;

    public static int[] SumUpSearchBar = {
      2130970343
    };

    public static int SumUpSearchBar_sumupHint = 0;

    public static int[] SumUpSearchCTA = {
      2130970353
    };

    public static int SumUpSearchCTA_sumupLabel = 0;

    public static int[] SumUpSelect = {
      2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390
    };

    public static int SumUpSelect_sumupSelectAlert = 0;

    public static int SumUpSelect_sumupSelectDescription = 1;

    public static int SumUpSelect_sumupSelectFieldState = 2;

    public static int SumUpSelect_sumupSelectLabel = 3;

    public static int SumUpSelect_sumupSelectOverlapAnchor = 4;

    public static int SumUpSelect_sumupSelectStyle = 5;

    public static int[] SumUpSelector = {
      2130970391, 2130970392
    };

    public static int SumUpSelector_sumupSelectorType = 0;

    public static int SumUpSelector_sumupSelectorWrapHorizontally = 1;

    public static int[] SumUpSideNavigationComponent = {
      2130970325, 2130970399, 2130970400
    };

    public static int SumUpSideNavigationComponent_sumupContextualNavigationStyle = 0;

    public static int SumUpSideNavigationComponent_sumupTabIcons = 1;

    public static int SumUpSideNavigationComponent_sumupTabLabels = 2;

    public static int[] SumUpStatusLine = {
      2130970393, 2130970394, 2130970397
    };

    public static int SumUpStatusLine_sumupStatusLineIcon = 0;

    public static int SumUpStatusLine_sumupStatusLineText = 1;

    public static int SumUpStatusLine_sumupStatusStyle = 2;

    public static int[] SumUpStatusPill = {
      16843087, 2130970397
    };

    public static int SumUpStatusPill_android_text = 0;

    public static int SumUpStatusPill_sumupStatusStyle = 1;

    public static int[] SumUpText = {
      2130970403, 2130970404, 2130970405, 2130970406, 2130970407
    };

    public static int SumUpText_sumupTextColor = 0;

    public static int SumUpText_sumupTextColorInverse = 1;

    public static int SumUpText_sumupTextColorSubtle = 2;

    public static int SumUpText_sumupTextDisabled = 3;

    public static int SumUpText_sumupTextEnabled = 4;

    public static int[] SumUpTextField = {
      2130970408, 2130970409, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970417, 2130970418, 2130970419, 2130970420, 2130970421
    };

    public static int SumUpTextField_sumupTextFieldAction = 0;

    public static int SumUpTextField_sumupTextFieldAllowZeroAmount = 1;

    public static int SumUpTextField_sumupTextFieldDecimalPlaces = 2;

    public static int SumUpTextField_sumupTextFieldDescription = 3;

    public static int SumUpTextField_sumupTextFieldFractionalPlaces = 4;

    public static int SumUpTextField_sumupTextFieldHint = 5;

    public static int SumUpTextField_sumupTextFieldInputType = 6;

    public static int SumUpTextField_sumupTextFieldIsClearable = 7;

    public static int SumUpTextField_sumupTextFieldIsPercentage = 8;

    public static int SumUpTextField_sumupTextFieldLabel = 9;

    public static int SumUpTextField_sumupTextFieldLines = 10;

    public static int SumUpTextField_sumupTextFieldMaxLength = 11;

    public static int SumUpTextField_sumupTextFieldState = 12;

    public static int SumUpTextField_sumupTextFieldTrailingIcon = 13;

    public static int[] SumUpTierIndicator = {
      16842927, 2130970608, 2130970609
    };

    public static int SumUpTierIndicator_android_gravity = 0;

    public static int SumUpTierIndicator_tierIndicatorSize = 1;

    public static int SumUpTierIndicator_tierIndicatorType = 2;
  }
}
