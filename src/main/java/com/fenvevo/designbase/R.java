package com.fenvevo.designbase;

/**
 * Resource-ID-Klasse, die auf Ressourceninhalte in diesem Projekt verweist.
 * Beispiele für Ressourceninhalte sind umfasst:
 *
 *  <li>String-Werte
 *  <li>Farbwerte
 *  <li>Grafiken
 *  <li>XML-Elemente
 */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in=0x7f010037;

    public static int fade_out=0x7f010038;

    public static int slide_in_left=0x7f010050;

    public static int slide_in_right=0x7f010051;

    public static int slide_out_left=0x7f010055;

    public static int slide_out_right=0x7f010056;

    public static int tween=0x7f01005b;

    public static int zoom_in=0x7f01005d;
  }

  public static final class attr {
    private attr() {}

    public static int SumUpActionBar=0x7f040004;

    public static int SumUpEditField=0x7f040005;

    public static int SumUpEditFieldInverse=0x7f040006;

    public static int SumUpInputField=0x7f040007;

    public static int SumUpToolbar=0x7f040033;

    public static int circle_finished_color=0x7f040134;

    public static int circle_max=0x7f040135;

    public static int circle_prefix_text=0x7f040136;

    public static int circle_progress=0x7f040137;

    public static int circle_suffix_text=0x7f040138;

    public static int circle_text_color=0x7f040139;

    public static int circle_text_size=0x7f04013a;

    public static int circle_unfinished_color=0x7f04013b;

    public static int currencySymbolReducedSize=0x7f040272;

    public static int forPhoneNumber=0x7f040370;

    public static int preferenceTheme=0x7f040598;

    public static int sumUpColorTxCancelledBackground=0x7f04069d;

    public static int sumUpColorTxFailedBackground=0x7f04069e;

    public static int sumUpItemRippleColor=0x7f04069f;

    public static int sumup_circularStrokeColor=0x7f040738;

    public static int sumup_circularStrokeWidth=0x7f040739;
  }

  public static final class bool {
    private bool() {}

    public static int isTablet=0x7f050020;
  }

  public static final class color {
    private color() {}

    public static int btn_borderless_text=0x7f060036;

    public static int colors_sumup_numeric_key_font=0x7f060056;

    public static int sumup_blue_500_alpha_50=0x7f06042f;

    public static int sumup_button_transparent_background_disabled=0x7f06043c;

    public static int sumup_button_transparent_background_enabled=0x7f06043d;

    public static int sumup_button_transparent_background_pressed=0x7f06043e;

    public static int sumup_custom_switch_dark_green=0x7f060449;

    public static int sumup_custom_switch_light_green=0x7f06044a;

    public static int sumup_onboarding_step_widget_step_action_text_color=0x7f06046c;

    public static int sumup_transparent=0x7f060482;
  }

  public static final class dimen {
    private dimen() {}

    public static int action_bar_height=0x7f070054;

    public static int card_outline_width=0x7f070090;

    public static int card_radius=0x7f070091;

    public static int charge_button_min_height=0x7f070095;

    public static int checkout_payment_flow_top_padding=0x7f070096;

    public static int checkout_pick_contact_icon_size=0x7f070097;

    public static int checkout_signature_long_text_height=0x7f070098;

    public static int checkout_top_container_size=0x7f070099;

    public static int dialog_permission_explanation_image_size=0x7f070105;

    public static int divider_height=0x7f070109;

    public static int item_list_failure_image_placeholder_max_height=0x7f070157;

    public static int item_list_failure_image_placeholder_max_width=0x7f070158;

    public static int item_list_image_horizontal_margin=0x7f070159;

    public static int item_list_image_size=0x7f07015a;

    public static int item_list_image_vertical_margin=0x7f07015b;

    public static int item_list_item_bottom_margin=0x7f07015c;

    public static int item_list_item_height=0x7f07015d;

    public static int item_list_item_top_margin=0x7f07015e;

    public static int key_radius=0x7f070162;

    public static int loading_indicator_size=0x7f070165;

    public static int login_margin=0x7f070166;

    public static int login_sumup_logo_height=0x7f070167;

    public static int login_sumup_logo_width=0x7f070168;

    public static int margin_0_25x=0x7f07042e;

    public static int margin_0_5x=0x7f07042f;

    public static int margin_10x=0x7f070430;

    public static int margin_12x=0x7f070431;

    public static int margin_14x=0x7f070432;

    public static int margin_16x=0x7f070433;

    public static int margin_18x=0x7f070434;

    public static int margin_1_5x=0x7f070435;

    public static int margin_1x=0x7f070436;

    public static int margin_20x=0x7f070437;

    public static int margin_23x=0x7f070438;

    public static int margin_24x=0x7f070439;

    public static int margin_25x=0x7f07043a;

    public static int margin_28x=0x7f07043b;

    public static int margin_2x=0x7f07043c;

    public static int margin_32x=0x7f07043d;

    public static int margin_36x=0x7f07043e;

    public static int margin_3x=0x7f07043f;

    public static int margin_4x=0x7f070440;

    public static int margin_5x=0x7f070441;

    public static int margin_6x=0x7f070442;

    public static int margin_7x=0x7f070443;

    public static int margin_8x=0x7f070444;

    public static int margin_9x=0x7f070445;

    public static int match_parent=0x7f070446;

    public static int mobile_inbox_circle_adapter_size=0x7f07046e;

    public static int mobile_inbox_circle_stroke_size=0x7f07046f;

    public static int mobile_inbox_icon_adapter_size=0x7f070470;

    public static int mobile_payments_hint_width=0x7f070471;

    public static int option_checkmark_size=0x7f07054a;

    public static int option_icon_size=0x7f07054b;

    public static int payment_result_screen_image_padding=0x7f070552;

    public static int payment_settings_icon_size=0x7f070553;

    public static int payment_settings_qr_container_height=0x7f070554;

    public static int payment_settings_reader_image_height=0x7f070555;

    public static int payment_settings_reader_image_width=0x7f070556;

    public static int progress_bar_height=0x7f070586;

    public static int qr_code_size=0x7f070587;

    public static int secondary_item_top_margin=0x7f07058d;

    public static int setup_button_container_height=0x7f0705a0;

    public static int setup_instruction_image_size=0x7f0705a1;

    public static int setup_instruction_text_line_spacing=0x7f0705a3;

    public static int setup_instruction_text_size=0x7f0705a4;

    public static int setup_margin_top=0x7f0705a5;

    public static int share_option_app_icon_size=0x7f0705a6;

    public static int slide_dot_margin=0x7f0705a8;

    public static int slide_dot_margin_selected=0x7f0705a9;

    public static int slide_dot_size=0x7f0705aa;

    public static int slide_dot_size_selected=0x7f0705ab;

    public static int stroke_size=0x7f0705dd;

    public static int stroke_size_large=0x7f0705de;

    public static int stroke_size_small=0x7f0705df;

    public static int sumup_icon_size_16=0x7f070603;

    public static int sumup_numeric_key_gap=0x7f070639;

    public static int sumup_numeric_key_horizontal_gap=0x7f07063a;

    public static int sumup_numeric_key_text_size=0x7f07063b;

    public static int sumup_numeric_key_vertical_gap=0x7f07063c;

    public static int target_margin=0x7f07066d;

    public static int terminal_add_to_cart_button_height=0x7f07066e;

    public static int terminal_add_to_cart_button_padding=0x7f07066f;

    public static int terminal_description_margin=0x7f070670;

    public static int terminal_layout_bottom_margin=0x7f070671;

    public static int terminal_money_text_container_size=0x7f070672;

    public static int terminal_money_text_size=0x7f070673;

    public static int text_body_giga=0x7f070677;

    public static int text_body_tera=0x7f070678;

    public static int text_heading_kilo=0x7f07067a;

    public static int tipping_checkout_tip_button_height=0x7f070684;

    public static int tx_history_icon_size=0x7f07069b;

    public static int tx_history_refresh_layout_end=0x7f07069c;

    public static int tx_history_status_icon_size=0x7f07069d;

    public static int voucher_checkmark=0x7f07069e;

    public static int voucher_design_height=0x7f07069f;

    public static int voucher_selected_outline_radius=0x7f0706a0;

    public static int voucher_selected_outline_width=0x7f0706a1;

    public static int welcome_text_size=0x7f0706a2;

    public static int wrap_content=0x7f0706a3;
  }

  public static final class drawable {
    private drawable() {}

    public static int btn_key_background=0x7f0800bd;

    public static int btn_key_blank_background=0x7f0800be;

    public static int btn_key_border_background=0x7f0800bf;

    public static int generic_circle=0x7f08016b;

    public static int generic_corner_rectangle=0x7f08016c;

    public static int generic_rectangle=0x7f08016d;

    public static int generic_vector_led=0x7f08016e;

    public static int ic_action_remove=0x7f080176;

    public static int ic_checkmark=0x7f08019c;

    public static int ic_close_dark_grey=0x7f0801ac;

    public static int ic_print=0x7f080203;

    public static int legacy_btn_transparent_background=0x7f080252;

    public static int legacy_btn_transparent_text=0x7f080253;

    public static int progress_horizontal=0x7f080306;

    public static int selector_dropdown_chevron_arrow=0x7f080313;

    public static int sumup_list_selector=0x7f08061b;

    public static int sumup_vector_check_circle=0x7f080663;

    public static int sumup_vector_check_circle_medium=0x7f080664;

    public static int sumup_vector_check_medium=0x7f080665;

    public static int sumup_vector_contact=0x7f080667;

    public static int sumup_vector_ic_circle_cross=0x7f080668;

    public static int sumup_vector_loading_placeholder=0x7f080669;

    public static int sumup_vector_next_day_payouts=0x7f08066a;

    public static int sumup_vector_print_logo=0x7f08066c;

    public static int sumup_vector_send_to_mobile=0x7f08066d;

    public static int sumup_vector_stop_automatic_receipts=0x7f080670;

    public static int sumup_vector_tx_failed=0x7f080672;

    public static int sumup_vector_update_payout_settings_error=0x7f080673;

    public static int sumup_wifi_icon=0x7f080676;

    public static int wide_corner_rectangle=0x7f080690;
  }

  public static final class fraction {
    private fraction() {}

    public static int cash_checkout_keyboard_bottom_percentage=0x7f0a0000;

    public static int cash_checkout_keyboard_top_percentage=0x7f0a0001;

    public static int cash_checkout_left_boundary=0x7f0a0002;

    public static int cash_checkout_right_boundary=0x7f0a0003;

    public static int sms_keyboard_bottom_percentage=0x7f0a0004;

    public static int sms_keyboard_top_percentage=0x7f0a0005;

    public static int sms_left_boundary=0x7f0a0006;

    public static int sms_right_boundary=0x7f0a0007;

    public static int sumup_numeric_key_width=0x7f0a0008;

    public static int sumup_numeric_keyboard_percentage_height_size=0x7f0a0009;

    public static int sumup_numeric_keyboard_percentage_width_size=0x7f0a000a;
  }

  public static final class id {
    private id() {}

    public static int btn_close=0x7f0b013d;

    public static int button=0x7f0b015c;

    public static int fragment_container=0x7f0b0306;

    public static int guideline_left=0x7f0b0334;

    public static int guideline_right=0x7f0b0337;

    public static int message=0x7f0b04ac;
  }

  public static final class integer {
    private integer() {}

    public static int activity_anim_duration=0x7f0c0002;

    public static int landscape_35_30_35_content_weight=0x7f0c0019;

    public static int landscape_35_30_35_margin_weight=0x7f0c001a;

    public static int landscape_guideline_left_20_60_20_ratio=0x7f0c001b;

    public static int landscape_guideline_left_25_50_25_ratio=0x7f0c001c;

    public static int landscape_guideline_left_30_40_30_ratio=0x7f0c001d;

    public static int landscape_guideline_left_35_30_35_ratio=0x7f0c001e;

    public static int landscape_guideline_right_20_60_20_ratio=0x7f0c001f;

    public static int landscape_guideline_right_25_50_25_ratio=0x7f0c0020;

    public static int landscape_guideline_right_30_40_30_ratio=0x7f0c0021;

    public static int landscape_guideline_right_35_30_35_ratio=0x7f0c0022;
  }

  public static final class layout {
    private layout() {}

    public static int layout_guidelines=0x7f0e00bc;

    public static int pagination_loading_error_view_holder=0x7f0e011c;

    public static int pagination_loading_view_holder=0x7f0e011d;

    public static int sumup_button_close=0x7f0e015e;

    public static int sumup_fragment_container=0x7f0e016e;

    public static int sumup_fragment_container_transparent=0x7f0e016f;
  }

  public static final class string {
    private string() {}

    public static int sumup_setting_image_folder=0x7f140b0c;
  }

  public static final class style {
    private style() {}

    public static int AppBarOverlay_Light=0x7f15000b;

    public static int AppBarOverlay_Search=0x7f15000c;

    public static int LegacySumUpButtonTransparent=0x7f150175;

    public static int LegacySumUpTextRefundError=0x7f150176;

    public static int LegacySumUpTextTransactionError=0x7f150177;

    public static int OverflowMenu=0x7f1501b8;

    public static int PosBigButtonStyle=0x7f1501c9;

    public static int PosThemeOverlay=0x7f1501ca;

    public static int ProgressBarDialogHorizontal=0x7f1501eb;

    public static int ShareOptionsTitle=0x7f150263;

    public static int SumUpActionBar=0x7f150292;

    public static int SumUpActionBarTheme=0x7f150294;

    public static int SumUpActionBarTheme_Inverse=0x7f150295;

    public static int SumUpActionBar_Inverse=0x7f150293;

    public static int SumUpCardView=0x7f15029c;

    public static int SumUpEditField=0x7f1502a5;

    public static int SumUpEditFieldThemeOverlay=0x7f1502a7;

    public static int SumUpEditFieldThemeOverlay_Inverse=0x7f1502a8;

    public static int SumUpEditField_Inverse=0x7f1502a6;

    public static int SumUpGreyEditText=0x7f1502aa;

    public static int SumUpInputField=0x7f1502ad;

    public static int SumUpMaterialAlertDialog=0x7f1502ae;

    public static int SumUpNumericKey=0x7f1502b2;

    public static int SumUpNumericKey_Blank=0x7f1502b3;

    public static int SumUpNumericKey_Bold=0x7f1502b4;

    public static int SumUpNumericKey_Kilo=0x7f1502b5;

    public static int SumUpNumericKey_Kilo_Bold=0x7f1502b6;

    public static int SumUpSnackbar=0x7f1502bb;

    public static int SumUpSnackbarTextView=0x7f1502bc;

    public static int SumUpTabLayoutStyleLegacy=0x7f1502ec;

    public static int SumUpTertiaryButtonOnGreenBackground=0x7f1502ee;

    public static int SumUpTextHeadline_3_Regular=0x7f15030c;

    public static int SumUpTheme=0x7f15031a;

    public static int SumUpThemeBase=0x7f150320;

    public static int SumUpTheme_ActionBarNoShadow=0x7f15031b;

    public static int SumUpTheme_ActionBarNoShadow_Inverse=0x7f15031c;

    public static int SumUpTheme_NoActionBar=0x7f15031d;

    public static int SumUpTheme_Transparent=0x7f15031e;

    public static int SumUpTheme_Transparent_NoActionBar=0x7f15031f;

    public static int SumUpToolbar=0x7f150323;

    public static int SumUpToolbar_Button=0x7f150324;

    public static int SumUpToolbar_Button_Inverse=0x7f150325;

    public static int SumUpToolbar_Inverse=0x7f150326;

    public static int SumUpViewDivider=0x7f150327;

    public static int SumupAlertDialog=0x7f150328;

    public static int SumupIndeterminateCircularProgress=0x7f150329;

    public static int SumupIndeterminateCircularProgress_Inverse=0x7f15032a;

    public static int SumupIndeterminateCircularProgress_Large=0x7f15032b;

    public static int SumupIndeterminateCircularProgress_Small=0x7f15032c;

    public static int SumupTabTextAppearance=0x7f15032d;

    public static int SumupTextLegacy=0x7f15032e;

    public static int SumupTextLegacyMedium=0x7f15032f;

    public static int SumupTextLegacyMedium_Inverse=0x7f150330;
  }

  public static final class styleable {
    private styleable() {}

    public static int CircleProgress_circle_finished_color=0;

    public static int CircleProgress_circle_max=1;

    public static int CircleProgress_circle_prefix_text=2;

    public static int CircleProgress_circle_progress=3;

    public static int CircleProgress_circle_suffix_text=4;

    public static int CircleProgress_circle_text_color=5;

    public static int CircleProgress_circle_text_size=6;

    public static int CircleProgress_circle_unfinished_color=7;

    public static int IndeterminateCircularProgress_sumup_circularStrokeColor=0;

    public static int IndeterminateCircularProgress_sumup_circularStrokeWidth=1;

    public static int SumUpMoneyTextView_currencySymbolReducedSize=0;

    public static int SumUpNumericKeyboardView_forPhoneNumber=0;

    public static int[] CircleProgress={
      0x7f040134, 0x7f040135, 0x7f040136, 0x7f040137,
      0x7f040138, 0x7f040139, 0x7f04013a, 0x7f04013b
    };

    public static int[] IndeterminateCircularProgress={
      0x7f040738, 0x7f040739
    };

    public static int[] SumUpMoneyTextView={
      0x7f040272
    };

    public static int[] SumUpNumericKeyboardView={
      0x7f040370
    };
  }
}
