package pt.dorririx.zsrestmobile;

public final class R {

    private R() {}

    public static final class anim {
        private anim() {}

        public static int btadd_click = 0x7f010020;

        public static int button_click = 0x7f01002d;

        public static int down_top = 0x7f010032;

        public static int enter_from_left = 0x7f010033;

        public static int enter_from_right = 0x7f010034;

        public static int exit_to_left = 0x7f010035;

        public static int exit_to_right = 0x7f010036;

        public static int pull_in_left = 0x7f010049;

        public static int pull_in_right = 0x7f01004a;

        public static int push_out_left = 0x7f01004b;

        public static int push_out_right = 0x7f01004c;

        public static int scale_in = 0x7f01004d;

        public static int scale_out = 0x7f01004e;

        public static int up_top = 0x7f01005c;
    }

    public static final class animator {
        private animator() {}

        public static int card_flip_left_in = 0x7f020000;

        public static int card_flip_left_out = 0x7f020001;

        public static int card_flip_right_in = 0x7f020002;

        public static int card_flip_right_out = 0x7f020003;
    }

    public static final class array {
        private array() {}

        public static int BaudRate = 0x7f030000;

        public static int Databits = 0x7f030001;

        public static int DeviceType = 0x7f030002;

        public static int DeviceTypeValues = 0x7f030003;

        public static int DriverValues = 0x7f030004;

        public static int Drivers = 0x7f030005;

        public static int FamSequences = 0x7f030006;

        public static int FamSequencesValues = 0x7f030007;

        public static int KeyFunction = 0x7f030009;

        public static int KeyFunctionValues = 0x7f03000a;

        public static int LayoutEmenta = 0x7f03000b;

        public static int LayoutEmentaValues = 0x7f03000c;

        public static int LocalOptions = 0x7f03000d;

        public static int LocalOptionsValues = 0x7f03000e;

        public static int MPOSConnectionType = 0x7f03000f;

        public static int MPOSConnectionTypeValues = 0x7f030010;

        public static int OrderEmenta = 0x7f030011;

        public static int OrderEmentaValues = 0x7f030012;

        public static int Parity = 0x7f030013;

        public static int ParityValues = 0x7f030014;

        public static int PortSpeeds = 0x7f030015;

        public static int PortSpeedsValues = 0x7f030016;

        public static int PrintCopias = 0x7f030017;

        public static int PrintCopiasValues = 0x7f030018;

        public static int PrintToneEntries = 0x7f030019;

        public static int PrintToneValues = 0x7f03001a;

        public static int ScreenModel = 0x7f03001b;

        public static int ScreenModelValues = 0x7f03001c;

        public static int ScreenPorts = 0x7f03001d;

        public static int ScreenPortsValues = 0x7f03001e;

        public static int SelectInputMethod = 0x7f03001f;

        public static int SelectInputMethodValues = 0x7f030020;

        public static int SelectMesas = 0x7f030021;

        public static int SelectMesasValues = 0x7f030022;

        public static int StopBits = 0x7f030023;

        public static int StopBitsValues = 0x7f030024;

        public static int column_entries = 0x7f030026;

        public static int column_values = 0x7f030027;

        public static int nfc_reader_entries = 0x7f03002c;

        public static int nfc_reader_values = 0x7f03002d;

        public static int pref_qr_method_entries = 0x7f03002e;

        public static int pref_qr_method_values = 0x7f03002f;

        public static int sound_entries = 0x7f030038;

        public static int sound_entry_values = 0x7f030039;

        public static int vivawallet_business_type_keys = 0x7f03003b;

        public static int vivawallet_business_type_values = 0x7f03003c;
    }

    public static final class attr {
        private attr() {}

        public static int color_description = 0x7f040229;

        public static int default_color = 0x7f040290;

        public static int default_on = 0x7f040291;

        public static int image_ref = 0x7f0403bb;

        public static int maxValue = 0x7f0404d7;

        public static int minValue = 0x7f0404e9;

        public static int on_off_pref_key = 0x7f04053e;

        public static int summaryResourceId = 0x7f0406a3;

        public static int sv_animationDuration = 0x7f04073b;

        public static int sv_background = 0x7f04073d;

        public static int sv_textSize = 0x7f040752;
    }

    public static final class bool {
        private bool() {}

        public static int default_pref_ask_menu_quantity = 0x7f050004;

        public static int default_pref_ask_table_name = 0x7f050005;

        public static int default_pref_auto_zoom_mapa_mesas = 0x7f050006;

        public static int default_pref_enable_mapa_mesas = 0x7f050007;

        public static int default_pref_fast_pay_ask_freebee = 0x7f050008;

        public static int default_pref_fast_pay_mode = 0x7f050009;

        public static int default_pref_fast_pay_mode_auto_open = 0x7f05000a;

        public static int default_pref_goto_mesas = 0x7f05000b;

        public static int default_pref_key_sibs_smart_pos_timeout_enabled = 0x7f05000c;

        public static int default_pref_mapa_mesas_mobile_interface = 0x7f05000d;

        public static int default_pref_mypos_client_ticket_enabled = 0x7f05000e;

        public static int default_pref_mypos_merchant_ticket_enabled = 0x7f05000f;

        public static int default_pref_print_qr_code = 0x7f050010;

        public static int default_pref_read_card_by_camera_enabled = 0x7f050011;

        public static int default_pref_read_card_by_qr_code_enabled = 0x7f050012;

        public static int default_pref_use_altice_pay = 0x7f050013;

        public static int default_pref_use_comercia_payments = 0x7f050014;

        public static int default_pref_use_dojo_payments = 0x7f050015;

        public static int default_pref_use_isv_viva_wallet = 0x7f050016;

        public static int default_pref_use_torvemex = 0x7f050017;

        public static int default_pref_use_paytef = 0x7f050018;

        public static int default_pref_use_sibs_smart_pos = 0x7f050019;

        public static int default_pref_use_stone_payments = 0x7f05001a;

        public static int default_pref_use_teya_braveno_payments = 0x7f05001b;

        public static int default_pref_use_solralio_payments = 0x7f05001c;

        public static int default_pref_use_viva_wallet = 0x7f05001d;

        public static int pref_default_vivawallet_print_address_on_receipt = 0x7f050023;

        public static int pref_default_vivawallet_print_business_description = 0x7f050024;

        public static int pref_default_vivawallet_print_customer_receipt = 0x7f050025;

        public static int pref_default_vivawallet_print_logo_on_merchant_receipt = 0x7f050026;

        public static int pref_default_vivawallet_print_merchant_receipt = 0x7f050027;

        public static int pref_default_vivawallet_print_vat_on_merchant_receipt = 0x7f050028;
    }

    public static final class color {
        private color() {}

        public static int app_bg_color_grey = 0x7f060020;

        public static int background_card = 0x7f060021;

        public static int barcode_reticle_background = 0x7f060028;

        public static int black = 0x7f060029;

        public static int box_background = 0x7f06002a;

        public static int call_waiter_background = 0x7f060041;

        public static int call_waiter_textcolor = 0x7f060042;

        public static int checkbox_color = 0x7f060047;

        public static int colorAccent = 0x7f060048;

        public static int colorAccent2 = 0x7f06004a;

        public static int colorAccentDark = 0x7f06004b;

        public static int colorPrimary = 0x7f06004e;

        public static int colorPrimary1 = 0x7f06004f;

        public static int colorPrimaryDark = 0x7f060051;

        public static int dark_blue_40 = 0x7f060062;

        public static int dark_blue_50 = 0x7f060063;

        public static int dark_text_color = 0x7f060064;

        public static int dialog_error_color = 0x7f06008c;

        public static int dialog_info_color = 0x7f06008d;

        public static int dialog_question_color = 0x7f06008e;

        public static int dialog_success_color = 0x7f06008f;

        public static int dialog_warning_color = 0x7f060090;

        public static int disabled_grey = 0x7f060095;

        public static int fast_payment_button1 = 0x7f0600a1;

        public static int fast_payment_button2 = 0x7f0600a2;

        public static int green = 0x7f0600a5;

        public static int green_text = 0x7f0600a6;

        public static int grey70 = 0x7f0600a7;

        public static int ip_edittext_bg_color = 0x7f0600aa;

        public static int light_grey = 0x7f0600ab;

        public static int lockingViewColor = 0x7f0600ac;

        public static int material_green = 0x7f06036a;

        public static int material_grey = 0x7f06036b;

        public static int material_on_surface_emphasis_high = 0x7f06037e;

        public static int material_on_surface_medium = 0x7f060381;

        public static int material_red = 0x7f0603b7;

        public static int material_yellow = 0x7f0603c3;

        public static int md_theme_primary = 0x7f0603c4;

        public static int md_theme_secondary = 0x7f0603c5;

        public static int plu_button_color = 0x7f0603ff;

        public static int red_text = 0x7f060410;

        public static int reticle_ripple = 0x7f060411;

        public static int search_view_background_color = 0x7f060415;

        public static int search_view_stroke_color = 0x7f060416;

        public static int selected_blue = 0x7f06041c;

        public static int selected_item = 0x7f06041d;

        public static int table_color = 0x7f06048a;

        public static int teal_700 = 0x7f06048b;

        public static int text_black_87 = 0x7f06048c;

        public static int text_black_b15 = 0x7f06048d;

        public static int text_grey = 0x7f060491;

        public static int transparent = 0x7f060495;

        public static int transparent_black = 0x7f060496;

        public static int transparent_black_50 = 0x7f060497;

        public static int transparent_black_color = 0x7f060498;

        public static int transparent_white = 0x7f060499;

        public static int white = 0x7f06049c;

        public static int yellow_600 = 0x7f06049e;
    }

    public static final class dimen {
        private dimen() {}

        public static int accept_button_height = 0x7f070051;

        public static int accept_button_text_size = 0x7f070052;

        public static int accept_button_width = 0x7f070053;

        public static int activity_horizontal_margin = 0x7f070055;

        public static int activity_vertical_margin = 0x7f070056;

        public static int banner_max_height = 0x7f070058;

        public static int barcode_reticle_corner_radius = 0x7f070059;

        public static int barcode_reticle_ripple_size_offset = 0x7f07005a;

        public static int barcode_reticle_ripple_stroke_width = 0x7f07005b;

        public static int barcode_reticle_stroke_width = 0x7f07005c;

        public static int bill_form_margin = 0x7f070062;

        public static int bill_subtitle_textsize = 0x7f070063;

        public static int bill_title_textsize = 0x7f070064;

        public static int bottom_back_button_height = 0x7f070065;

        public static int bottom_back_button_width = 0x7f070066;

        public static int bottom_bar_height = 0x7f070067;

        public static int bottom_bottom_bar_icon_dimension = 0x7f070068;

        public static int bottom_bottom_bar_padding = 0x7f070069;

        public static int bottom_bottom_bar_textsize = 0x7f07006a;

        public static int bottom_sheet_collapsed_height = 0x7f07006b;

        public static int bottom_sheet_expanded_height = 0x7f07006c;

        public static int button_corner_radius = 0x7f07006f;

        public static int button_padding = 0x7f070082;

        public static int button_width = 0x7f07008a;

        public static int call_waiter_height = 0x7f07008b;

        public static int call_waiter_image_width = 0x7f07008c;

        public static int call_waiter_right_margin = 0x7f07008d;

        public static int call_waiter_textsize = 0x7f07008e;

        public static int call_waiter_width = 0x7f07008f;

        public static int column_count_gridview = 0x7f07009e;

        public static int comments_button_textsize = 0x7f07009f;

        public static int comments_description_height = 0x7f0700a0;

        public static int comments_item_width = 0x7f0700a1;

        public static int complementares_button_height = 0x7f0700a9;

        public static int complementares_button_textsize = 0x7f0700aa;

        public static int complementares_description_height = 0x7f0700ab;

        public static int complementares_increment_button_textsize = 0x7f0700ac;

        public static int complementares_width = 0x7f0700ad;

        public static int complementares_window_height = 0x7f0700ae;

        public static int dialog_description_textsize = 0x7f070102;

        public static int dialog_detail_textsize = 0x7f070103;

        public static int dialog_layout_padding = 0x7f070104;

        public static int dialog_title_textsize = 0x7f070106;

        public static int fab_elevation = 0x7f07012e;

        public static int fab_size = 0x7f07012f;

        public static int familylisttextsize = 0x7f070130;

        public static int fast_pay_buttons_size = 0x7f070131;

        public static int freebeeTextSize = 0x7f070135;

        public static int functions_button_width = 0x7f070136;

        public static int gorjeta_dialog_width = 0x7f070139;

        public static int gratificacao_header_textsize = 0x7f07013a;

        public static int gratificacao_image_height = 0x7f07013b;

        public static int gratificacao_smile_container_margin = 0x7f07013c;

        public static int gratificacao_smile_taxa_textsize = 0x7f07013d;

        public static int gratificacao_smile_valor_textsize = 0x7f07013e;

        public static int header_image_height = 0x7f07013f;

        public static int home_flags_height = 0x7f070151;

        public static int home_logo_margin = 0x7f070152;

        public static int home_taptostart_textsize = 0x7f070153;

        public static int home_wallpaper_bottom_margin = 0x7f070154;

        public static int info_mesa_text_size = 0x7f070155;

        public static int ip_selector_dialog_width = 0x7f070156;

        public static int langbarmargin = 0x7f070163;

        public static int listview_height = 0x7f070164;

        public static int mesa_card_height = 0x7f07046d;

        public static int number_picker_dialog_width = 0x7f070549;

        public static int ordem_spinner_height = 0x7f07054c;

        public static int pay_buttons_icons_size = 0x7f07054d;

        public static int payment_badge_size = 0x7f07054e;

        public static int payment_button_height = 0x7f07054f;

        public static int payment_card_spacing = 0x7f070550;

        public static int payment_number_input_textsize = 0x7f070551;

        public static int payment_total_big_textsize = 0x7f070557;

        public static int payment_total_label_textsize = 0x7f070558;

        public static int payment_total_separator_width = 0x7f070559;

        public static int payment_total_small_textsize = 0x7f07055a;

        public static int pending_order_item_detail_textsize = 0x7f07055b;

        public static int pending_order_item_height = 0x7f07055c;

        public static int pending_order_item_title_textsize = 0x7f07055d;

        public static int people_card_dimension = 0x7f07055e;

        public static int people_card_spacing = 0x7f07055f;

        public static int people_card_textsize = 0x7f070560;

        public static int people_icon_height = 0x7f070561;

        public static int people_icons_top_margin = 0x7f070562;

        public static int people_instruction_textsize = 0x7f070563;

        public static int people_picker_textsize = 0x7f070564;

        public static int people_picker_top_margin = 0x7f070565;

        public static int people_welcome_textsize = 0x7f070566;

        public static int plu_button_height = 0x7f070568;

        public static int proddetailimgsize = 0x7f070570;

        public static int prodheaderheight = 0x7f070571;

        public static int prodimgsize = 0x7f070572;

        public static int prodinfotextsize = 0x7f070573;

        public static int prodlayoutheight = 0x7f070574;

        public static int prodpricesize = 0x7f070575;

        public static int prodtextsize = 0x7f070576;

        public static int product_description_detail_textsize = 0x7f070577;

        public static int product_description_textsize = 0x7f070578;

        public static int product_detail_info_textsize = 0x7f070579;

        public static int product_detail_symbol_dimension = 0x7f07057a;

        public static int product_dosedesc_textsize = 0x7f07057b;

        public static int product_image_height = 0x7f07057c;

        public static int product_info_icon_dimension = 0x7f07057d;

        public static int product_item_height = 0x7f07057e;

        public static int product_level_description_textsize = 0x7f07057f;

        public static int product_level_navigation_height = 0x7f070580;

        public static int product_level_navigation_textsize = 0x7f070581;

        public static int product_list_horizontal_margin = 0x7f070582;

        public static int product_price_textsize = 0x7f070583;

        public static int product_qty_textsize = 0x7f070584;

        public static int product_summary_textsize = 0x7f070585;

        public static int right_column_width = 0x7f070588;

        public static int seccaodetailtextsize = 0x7f070589;

        public static int seccaoheight = 0x7f07058a;

        public static int seccaoimgsize = 0x7f07058b;

        public static int seccaotextsize = 0x7f07058c;

        public static int section_category_description_textsize = 0x7f07058e;

        public static int section_category_height = 0x7f07058f;

        public static int section_category_image_dimension = 0x7f070590;

        public static int section_category_width = 0x7f070591;

        public static int section_highlight_description_textsize = 0x7f070592;

        public static int section_highlight_height = 0x7f070593;

        public static int section_highlight_recyclerview_height = 0x7f070594;

        public static int section_highlight_width = 0x7f070595;

        public static int section_title_margin_bottom = 0x7f070596;

        public static int section_title_margin_left = 0x7f070597;

        public static int section_title_textsize = 0x7f070598;

        public static int sectiondetail_products_margin_top = 0x7f070599;

        public static int sectiondetail_tag_height = 0x7f07059a;

        public static int sectiondetail_tag_rv_height = 0x7f07059b;

        public static int sectiondetail_tag_textsize = 0x7f07059c;

        public static int sectiondetail_tag_width = 0x7f07059d;

        public static int sectiondetail_title_textsize = 0x7f07059e;

        public static int session_info_textsize = 0x7f07059f;

        public static int simbolowidth = 0x7f0705a7;

        public static int stock_badge_text_size = 0x7f0705db;

        public static int stock_badge_text_size_bigger = 0x7f0705dc;

        public static int text_size_send_pedido = 0x7f070682;

        public static int total_text_size = 0x7f070690;

        public static int transferir_para_dialog_width = 0x7f070696;
    }
}
