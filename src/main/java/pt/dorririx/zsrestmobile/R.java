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

    public static final class integer {
        private integer() {}

        public static int animation_duration = 2131492867;
        public static int card_flip_time_full = 2131492871;
        public static int card_flip_time_half = 2131492872;
        public static int default_grid_num_columns = 2131492874;
        public static int default_pref_key_sibs_smart_pos_timeout_value = 2131492877;
        public static int grid_empregados_span_count = 2131492886;
        public static int grid_mesas_span_count = 2131492887;
    }

    public static final class layout {
        private layout() {}

        public static int action_progress = 2131623964;
        public static int activity_about = 2131623965;
        public static int activity_altice_pay = 2131623966;
        public static int activity_aprovar_ementa = 2131623967;
        public static int activity_barcode_scanner2 = 2131623968;
        public static int activity_comercia_payments = 2131623969;
        public static int activity_digital_menu_bill = 2131623970;
        public static int activity_digital_menu_feedback = 2131623971;
        public static int activity_digital_menu_home = 2131623972;
        public static int activity_digital_menu_order_summary = 2131623973;
        public static int activity_digital_menu_product_detail = 2131623974;
        public static int activity_digital_menu_section_detail = 2131623975;
        public static int activity_digital_menu_select_people = 2131623976;
        public static int activity_digital_menu_select_product_menu = 2131623977;
        public static int activity_digital_menu_select_product_normal = 2131623978;
        public static int activity_digital_menu_select_section = 2131623979;
        public static int activity_divisao_contas = 2131623980;
        public static int activity_ementa_digital_familia = 2131623981;
        public static int activity_ementa_digital_new = 2131623982;
        public static int activity_ementa_digital_produto = 2131623983;
        public static int activity_ementa_digital_produtos = 2131623984;
        public static int activity_ementa_digital_resumo = 2131623985;
        public static int activity_ementa_digital_seccao = 2131623986;
        public static int activity_epay_euronet = 2131623987;
        public static int activity_export_import_db = 2131623988;
        public static int activity_login = 2131623989;
        public static int activity_main_new = 2131623990;
        public static int activity_menuprod = 2131623991;
        public static int activity_mostrar_conta = 2131623992;
        public static int activity_torvemex = 2131623994;
        public static int activity_paytef = 2131623995;
        public static int activity_salt_pay = 2131623997;
        public static int activity_select_cliente = 2131623998;
        public static int activity_select_mesa = 2131623999;
        public static int activity_select_produto_opcoes = 2131624000;
        public static int activity_select_produtos = 2131624001;
        public static int activity_stone_payments = 2131624002;
        public static int activity_stress_tester = 2131624003;
        public static int activity_sumup = 2131624004;
        public static int activity_sync_data = 2131624005;
        public static int activity_solralio_payments = 2131624006;
        public static int activity_viva_wallet = 2131624007;
        public static int backup_listitem = 2131624008;
        public static int bottom_sheet_content_fast_pay = 2131624011;
        public static int button_preference = 2131624015;
        public static int checkout = 2131624017;
        public static int color_picker_layout_pref = 2131624019;
        public static int consumo_fragment = 2131624023;
        public static int custom_ip_port_edittext = 2131624025;
        public static int dialog_contrast_generic = 2131624042;
        public static int dialog_divisao_cancelar = 2131624043;
        public static int dialog_image_size_picker = 2131624044;
        public static int dialog_insert_table_name = 2131624045;
        public static int dialog_layout_scroll_imageview = 2131624046;
        public static int dialog_payment_options = 2131624047;
        public static int dialog_transfer_consumo = 2131624048;
        public static int digital_menu_add_confirm = 2131624049;
        public static int digital_menu_add_menu_confirm = 2131624050;
        public static int digital_menu_banner = 2131624051;
        public static int digital_menu_bill_rv_header = 2131624052;
        public static int digital_menu_bill_rv_item = 2131624053;
        public static int digital_menu_category_item = 2131624054;
        public static int digital_menu_comment_item = 2131624055;
        public static int digital_menu_complementar_qty_item = 2131624056;
        public static int digital_menu_complementar_select_item = 2131624057;
        public static int digital_menu_highlight_item = 2131624058;
        public static int digital_menu_message_dialog = 2131624059;
        public static int digital_menu_nivelext_item = 2131624060;
        public static int digital_menu_ordered_rv_header = 2131624061;
        public static int digital_menu_ordered_rv_item = 2131624062;
        public static int digital_menu_pending_rv_header = 2131624063;
        public static int digital_menu_pending_rv_item = 2131624064;
        public static int digital_menu_remove_confirm = 2131624065;
        public static int digital_menu_rv_horiz_header = 2131624066;
        public static int digital_menu_select_dose = 2131624067;
        public static int digital_menu_tag_item = 2131624068;
        public static int digital_menu_waiter_confirm = 2131624069;
        public static int edittext_with_button = 2131624071;
        public static int ementa_actionbar = 2131624072;
        public static int ementa_complementares = 2131624073;
        public static int ementa_familia_item = 2131624074;
        public static int ementa_lista_item_detail = 2131624075;
        public static int ementa_offline_layout = 2131624076;
        public static int ementa_popup_item_detail = 2131624077;
        public static int ementa_produto_item = 2131624078;
        public static int ementa_produto_item_list = 2131624079;
        public static int ementa_select_dose = 2131624080;
        public static int empregado = 2131624081;
        public static int empregado_resetpwd = 2131624082;
        public static int enter_nif = 2131624083;
        public static int familia_button = 2131624095;
        public static int familia_button_selected = 2131624096;
        public static int familia_item = 2131624097;
        public static int familias_fragment = 2131624098;
        public static int flag_layout = 2131624099;
        public static int fragment_card_back = 2131624100;
        public static int fragment_card_front = 2131624101;
        public static int fragment_pedido_rapido = 2131624102;
        public static int freebee_root_layout = 2131624105;
        public static int gorjeta_conta_layout = 2131624107;
        public static int gorjeta_dialog_fragment = 2131624108;
        public static int home_fragment = 2131624109;
        public static int image_view_preference = 2131624111;
        public static int ip_input_layout_dialog = 2131624116;
        public static int item_consumo_mostrar_conta = 2131624117;
        public static int item_divisao_subconta = 2131624118;
        public static int item_torvemex_response_data = 2131624119;
        public static int item_payment_option = 2131624120;
        public static int item_produto = 2131624121;
        public static int item_recycler_consumo = 2131624122;
        public static int layout_mesa_mapa_fragment = 2131624125;
        public static int layout_no_network_connection = 2131624126;
        public static int layout_overlay_payment_done = 2131624127;
        public static int loading_layout = 2131624136;
        public static int login_container = 2131624137;
        public static int loyalty_textinput = 2131624138;
        public static int main_settings_activity = 2131624151;
        public static int mbway_payment = 2131624166;
        public static int menu_list_group = 2131624167;
        public static int menu_list_item = 2131624168;
        public static int menu_produto = 2131624169;
        public static int mesa = 2131624170;
        public static int multiple_edittext_preference = 2131624203;
        public static int nivel_button = 2131624205;
        public static int nivel_button_selected = 2131624206;
        public static int number_picker_layout2 = 2131624214;
        public static int opcoes_actionbar_button = 2131624215;
        public static int opcoes_popup = 2131624216;
        public static int opcoes_popup_item_detail = 2131624217;
        public static int opcoes_sessao = 2131624218;
        public static int order_items = 2131624219;
        public static int payment_square = 2131624222;
        public static int pergunta_layout = 2131624223;
        public static int preco_item = 2131624224;
        public static int questionario_dados_layout = 2131624244;
        public static int questionario_layout = 2131624245;
        public static int resumo_pedido = 2131624248;
        public static int resumo_seccao = 2131624249;
        public static int search_client_item = 2131624251;
        public static int search_country_item = 2131624252;
        public static int seccao_layout = 2131624253;
        public static int secondary_presentation_client = 2131624254;
        public static int secondary_presentation_default = 2131624255;
        public static int secondary_presentation_layout = 2131624256;
        public static int select_mesa_zona_fragment = 2131624260;
        public static int select_payment_layout = 2131624261;
        public static int select_product_detail = 2131624262;
        public static int select_produto_opcao_detail = 2131624263;
        public static int select_produto_opcao_fragment = 2131624264;
        public static int select_tip_layout = 2131624265;
        public static int spinner_drop_item = 2131624268;
        public static int spinner_item = 2131624269;
        public static int subconta = 2131624270;
        public static int subconta_layout = 2131624271;
        public static int subfamilia_button = 2131624272;
        public static int subfamilia_button_selected = 2131624273;
        public static int sugerido_button = 2131624274;
        public static int taxa_servico_layout = 2131624388;
        public static int top_action_bar_in_live_camera = 2131624391;
        public static int tpa_payment = 2131624392;
        public static int troco_layout = 2131624394;
    }

    public static final class string {
        public static int AberturaN = 2132017152;
        public static int AberturaPorN = 2132017153;
        public static int AcceptOption = 2132017154;
        public static int AceitarConta = 2132017155;
        public static int AceitarContaMsg = 2132017156;
        public static int AceitarContaNext = 2132017157;
        public static int AceitarContaSemGratificacao = 2132017158;
        public static int AceitarEmenta = 2132017159;
        public static int AddressInvalid = 2132017160;
        public static int Adicionado = 2132017161;
        public static int AdicionadoContaCorrente = 2132017162;
        public static int BALCAO = 2132017163;
        public static int CARTAO = 2132017164;
        public static int CancelledReason = 2132017165;
        public static int CardBlocked = 2132017166;
        public static int CardCancelled = 2132017167;
        public static int CardCannotUse = 2132017168;
        public static int CardCreditLimitReached = 2132017169;
        public static int CardNotActive = 2132017170;
        public static int CardNotExist = 2132017171;
        public static int CardNotPaid = 2132017172;
        public static int CardPago = 2132017173;
        public static int CardTransferNotAllowed = 2132017174;
        public static int ChequeN = 2132017175;
        public static int ClearBKMsg = 2132017176;
        public static int ClearBKTitle = 2132017177;
        public static int ClearDataMsg = 2132017178;
        public static int ClearDataTitle = 2132017179;
        public static int ConfirmDeleteAllEmenta = 2132017180;
        public static int ConfirmDeleteEmenta = 2132017181;
        public static int ConsultaMesaN = 2132017182;
        public static int ContaCerta = 2132017183;
        public static int CreditoN = 2132017184;
        public static int Current = 2132017185;
        public static int DadosCliente = 2132017186;
        public static int DayN = 2132017187;
        public static int DebitoN = 2132017188;
        public static int Del = 2132017189;
        public static int DinheiroN = 2132017190;
        public static int DocCliente = 2132017191;
        public static int DocDetailAtCode = 2132017192;
        public static int DocNVia = 2132017193;
        public static int DocTotal = 2132017194;
        public static int DocTotalSDesc = 2132017195;
        public static int DocumentosN = 2132017196;
        public static int DownloadingClients = 2132017197;
        public static int EmitirDocumentoA = 2132017239;
        public static int EmpregadoN = 2132017240;
        public static int EmpregadoNHead = 2132017241;
        public static int EnableBalcaoButton = 2132017242;
        public static int EnableCardsButton = 2132017243;
        public static int EnableContaButton = 2132017244;
        public static int EnableEmentaButton = 2132017245;
        public static int EnableEmpregadoButton = 2132017246;
        public static int EnableMostrarContaButton = 2132017247;
        public static int EnablePrintConsultaButton = 2132017248;
        public static int EnableSuspendedButton = 2132017249;
        public static int EnableTablesButton = 2132017250;
        public static int EnableWifiButton = 2132017251;
        public static int ErrorPendingQty = 2132017252;
        public static int ErrorSelectMesa = 2132017253;
        public static int EuroticketN = 2132017254;
        public static int FAN = 2132017255;
        public static int FSN = 2132017256;
        public static int FTN = 2132017257;
        public static int FacturaSimplificadaN = 2132017258;
        public static int FaltaDinheiro = 2132017259;
        public static int FechadoPorN = 2132017260;
        public static int FechoN = 2132017261;
        public static int GrupoComentarios = 2132017262;
        public static int IdentificarClienteMsg = 2132017263;
        public static int IdentificarClienteTitle = 2132017264;
        public static int ImportMsg = 2132017265;
        public static int ImportTitle = 2132017266;
        public static int IntegrationOptions = 2132017267;
        public static int IntegrationsSummary = 2132017268;
        public static int InvalidCountry = 2132017269;
        public static int InvalidValueMsg = 2132017270;
        public static int InvalidValueTitle = 2132017271;
        public static int LockedTable = 2132017272;
        public static int LockedTableEmp = 2132017273;
        public static int MESA = 2132017274;
        public static int MeiaDoseOption = 2132017275;
        public static int MenuAllLevelsProcessed = 2132017276;
        public static int MenuMaxExceeded = 2132017277;
        public static int MenuMinRequired = 2132017278;
        public static int MenuQtyRangeError = 2132017279;
        public static int MenuRequiredLevel = 2132017280;
        public static int MenuSelectQty = 2132017281;
        public static int MeoQRCode = 2132017282;
        public static int MeoWalletError = 2132017283;
        public static int MeoWalletPOSKey = 2132017284;
        public static int MeoWalletPOSKeySummary = 2132017285;
        public static int ModificarDados = 2132017286;
        public static int ModificarPreco = 2132017287;
        public static int ModificarQtd = 2132017288;
        public static int ModoPagamento = 2132017289;
        public static int ModosPagN = 2132017290;
        public static int MostrarConta = 2132017291;
        public static int MsgSelectCountry = 2132017292;
        public static int NCN = 2132017293;
        public static int NIFIsEmpty = 2132017294;
        public static int NeedToSend = 2132017295;
        public static int NifHint = 2132017296;
        public static int NoZonesMsg = 2132017298;
        public static int NoZonesTitle = 2132017299;
        public static int OnlyMinimoConsumo = 2132017300;
        public static int PLUTitle = 2132017301;
        public static int PagCheque = 2132017520;
        public static int PagCredito = 2132017521;
        public static int PagDinheiro = 2132017522;
        public static int PagMB = 2132017523;
        public static int PagamentoParcial = 2132017524;
        public static int PagamentoTotal = 2132017525;
        public static int PagamentoTotalOuParcial = 2132017526;
        public static int PedidoEmProcessamento = 2132017527;
        public static int PrintOptionDuplicado = 2132017528;
        public static int PrintOptionNo = 2132017529;
        public static int PrintOptionOriginal = 2132017530;
        public static int PrintOptionQuadriplicado = 2132017531;
        public static int PrintOptionTitle = 2132017532;
        public static int PrintOptionTriplicado = 2132017533;
        public static int PrintRefer = 2132017534;
        public static int PrinterError = 2132017535;
        public static int PrinterErrorTitle = 2132017536;
        public static int Printing = 2132017537;
        public static int PrintingMsg = 2132017538;
        public static int ProcessaConta = 2132017539;
        public static int ProcessaContaMsgError = 2132017540;
        public static int ProcessingMsg = 2132017541;
        public static int ProductNotExist = 2132017542;
        public static int ProductsAvailableOnDate = 2132017543;
        public static int ProdutoEsgotado = 2132017544;
        public static int Qtd = 2132017545;
        public static int QtdTitle = 2132017546;
        public static int RecusarEmenta = 2132017547;
        public static int RequiredFields = 2132017548;
        public static int SEQRError20 = 2132017549;
        public static int SEQRError21 = 2132017550;
        public static int SEQRError29 = 2132017551;
        public static int SEQRError37 = 2132017552;
        public static int SEQRError49 = 2132017553;
        public static int SEQRError53 = 2132017554;
        public static int SEQRError54 = 2132017555;
        public static int SEQRError64 = 2132017556;
        public static int SEQRError90 = 2132017557;
        public static int SEQRError91 = 2132017558;
        public static int SEQRError94 = 2132017559;
        public static int SEQRError95 = 2132017560;
        public static int SaldoInicialN = 2132017561;
        public static int SeamlessCanceled = 2132017562;
        public static int SeamlessError = 2132017563;
        public static int SelectCard = 2132017564;
        public static int SelectClientMsg = 2132017565;
        public static int SelectClientResult = 2132017566;
        public static int SelectNrPersons = 2132017567;
        public static int SelectTable = 2132017568;
        public static int SelectTerminal = 2132017569;
        public static int SemConsumo = 2132017570;
        public static int ServerDownMsg = 2132017571;
        public static int SessaoN = 2132017572;
        public static int StoreExpiredMsg = 2132017573;
        public static int SuspendedRequests = 2132017574;
        public static int SwissRoundingConfirmation = 2132017575;
        public static int SwissRoundingTitle = 2132017576;
        public static int SyncFinished = 2132017577;
        public static int SyncLoading = 2132017578;
        public static int SyncManual = 2132017579;
        public static int SyncProcessing = 2132017580;
        public static int SyncTotalTime = 2132017581;
        public static int TableGroupAlreadySet = 2132017582;
        public static int TableNotExist = 2132017583;
        public static int TentarNovamente = 2132017584;
        public static int TerminalInvalid = 2132017585;
        public static int TitleSelectCountry = 2132017586;
        public static int TitleSubConta = 2132017587;
        public static int TotalCaixaN = 2132017588;
        public static int TotalDescontos = 2132017589;
        public static int TotalVendasN = 2132017590;
        public static int TransferirPara = 2132017591;
        public static int UseMeoWalletApp = 2132017592;
        public static int nfc_reader_castles=0x7f14057b;
        public static int nfc_reader_default=0x7f14057c;
        public static int nfc_reader_ingenico_dx=0x7f14057d;
        public static int nfc_reader_nextek_sp20=0x7f14057e;
        public static int nfc_reader_pax=0x7f14057f;
        public static int nfc_reader_sunmi=0x7f140580;
        public static int nfc_reader_ts7002=0x7f140581;
        public static int nfc_reader_solralio=0x7f140582;
        public static int no=0x7f140583;
        public static int noNetworkOption=0x7f140584;
        public static int noNetworkOptionSummary=0x7f140585;
        public static int no_consumo=0x7f140586;
        public static int no_data_for_transaction=0x7f140587;
        public static int no_employees=0x7f140588;
        public static int no_func=0x7f140589;
        public static int no_internet_zicket_payment=0x7f14058a;
        public static int no_payment_data=0x7f14058d;
        public static int no_permission=0x7f14058e;
        public static int no_permission_19=0x7f14058f;
        public static int no_print=0x7f140590;
        public static int no_response_code_received=0x7f140591;
        public static int no_route_to_paytef_server=0x7f140592;
        public static int nome_da_mesa=0x7f140595;
        public static int nome_hint=0x7f140596;
        public static int none=0x7f140597;
        public static int notPaid=0x7f140598;
        public static int not_allowed=0x7f140599;
        public static int not_card=0x7f14059a;
        public static int observacoes=0x7f14059d;
        public static int off=0x7f14059e;
        public static int ok=0x7f14059f;
        public static int only_original=0x7f1405a0;
        public static int op_cancelled=0x7f1405a1;
        public static int op_declined=0x7f1405a2;
        public static int op_failed=0x7f1405a3;
        public static int op_not_allowed=0x7f1405a4;
        public static int open_day=0x7f1405a5;
        public static int open_session=0x7f1405a6;
        public static int open_session_question=0x7f1405a7;
        public static int operation_canceled=0x7f1405a8;
        public static int operation_success=0x7f1405a9;
        public static int ops_in_progress=0x7f1405aa;
        public static int optConsulta=0x7f1405ab;
        public static int optDeleteAssociacaoCartao=0x7f1405ac;
        public static int optEditMenu=0x7f1405ad;
        public static int optEditTaxa=0x7f1405ae;
        public static int optEmenta=0x7f1405af;
        public static int optLimpar=0x7f1405b0;
        public static int optMudarEmp=0x7f1405b1;
        public static int optSaidaCozinha=0x7f1405b2;
        public static int optSuspensos=0x7f1405b3;
        public static int optTransferir=0x7f1405b4;
        public static int order_code=0x7f1405b5;
        public static int origin_cards=0x7f1405b6;
        public static int origin_destination_cards_required=0x7f1405b7;
        public static int original_bg_image_payment_done_filename=0x7f1405b8;
        public static int original_logo_payment_done_filename=0x7f1405b9;
        public static int overlay_thanks=0x7f1405bb;
        public static int overtimereached=0x7f1405bc;
        public static int pagamento=0x7f1405bd;
        public static int pagamento_dividir_desc=0x7f1405be;
        public static int pagamento_multiplo=0x7f1405bf;
        public static int pagamento_parcial_desc=0x7f1405c0;
        public static int pagamento_recusado_tentar_novamente=0x7f1405c1;
        public static int pagamento_total_desc=0x7f1405c2;
        public static int paid=0x7f1405c3;
        public static int pay_app_busy=0x7f1405ca;
        public static int pay_app_not_configured=0x7f1405cb;
        public static int torvemex_aborted=0x7f1405cc;
        public static int torvemex_code_failed=0x7f1405cd;
        public static int torvemex_no_open_shift=0x7f1405ce;
        public static int torvemex_not_installed=0x7f1405cf;
        public static int torvemex_start_error=0x7f1405d0;
        public static int torvemex_status_aborted=0x7f1405d1;
        public static int torvemex_status_approved=0x7f1405d2;
        public static int torvemex_status_declined=0x7f1405d3;
        public static int torvemex_status_error=0x7f1405d4;
        public static int torvemex_status_failed=0x7f1405d5;
        public static int torvemex_status_unknown=0x7f1405d6;
        public static int torvemex_terminal_init_fail=0x7f1405d7;
        public static int torvemex_terminal_not_init=0x7f1405d8;
        public static int torvemex_tx_not_found=0x7f1405d9;
        public static int payment_app_not_installed=0x7f1405db;
        public static int payment_done=0x7f1405dd;
        public static int payment_failed=0x7f1405de;
        public static int payment_not_finished_try_again=0x7f1405df;
        public static int payment_ok=0x7f1405e0;
        public static int payment_pending_check=0x7f1405e1;
        public static int payment_refused=0x7f1405e3;
        public static int payment_timeout=0x7f1405e4;
        public static int payment_was_ok=0x7f1405e5;
        public static int paytef_not_installed=0x7f1405e6;
        public static int pedido=0x7f1405e7;
        public static int pedidos_talao=0x7f1405e8;
        public static int pending=0x7f1405e9;
        public static int phoneCountryCode=0x7f1405f3;
        public static int phoneNumber=0x7f1405f4;
        public static int please_check_the_signature_in_the_termminal=0x7f1405fc;
        public static int please_wait=0x7f1405fd;
        public static int point=0x7f1405fe;
        public static int pos_not_found_select_the_pos=0x7f1405ff;
        public static int posicao=0x7f140600;
        public static int precoZero=0x7f140601;
        public static int prefAlertSound=0x7f140602;
        public static int prefDefaultQRPixelSize=0x7f140603;
        public static int prefKeyQrMethod=0x7f140604;
        public static int prefKeyboardOptions=0x7f140605;
        public static int prefKeyboardOptionsSummary=0x7f140606;
        public static int prefShowStocks=0x7f140607;
        public static int prefShowStocks_summary=0x7f140608;
        public static int prefTitleBarIcons=0x7f140609;
        public static int prefTitleBarIconsSummary=0x7f14060a;
        public static int pref_Acerca=0x7f14060b;
        public static int pref_AcercaSummary=0x7f14060c;
        public static int pref_AcercaVersion=0x7f14060d;
        public static int pref_DBExport=0x7f14060e;
        public static int pref_DBExportSummary=0x7f14060f;
        public static int pref_DirectDBAccept=0x7f140610;
        public static int pref_DirectDBMsg=0x7f140611;
        public static int pref_DirectDBTitle=0x7f140612;
        public static int pref_FamilySequence=0x7f140613;
        public static int pref_Function1=0x7f140614;
        public static int pref_Function10=0x7f140615;
        public static int pref_Function10_summary=0x7f140616;
        public static int pref_Function11=0x7f140617;
        public static int pref_Function11_summary=0x7f140618;
        public static int pref_Function12=0x7f140619;
        public static int pref_Function12_summary=0x7f14061a;
        public static int pref_Function1_summary=0x7f14061b;
        public static int pref_Function2=0x7f14061c;
        public static int pref_Function2_summary=0x7f14061d;
        public static int pref_Function3=0x7f14061e;
        public static int pref_Function3_summary=0x7f14061f;
        public static int pref_Function4=0x7f140620;
        public static int pref_Function4_summary=0x7f140621;
        public static int pref_Function5=0x7f140622;
        public static int pref_Function5_summary=0x7f140623;
        public static int pref_Function6=0x7f140624;
        public static int pref_Function6_summary=0x7f140625;
        public static int pref_Function7=0x7f140626;
        public static int pref_Function7_summary=0x7f140627;
        public static int pref_Function8=0x7f140628;
        public static int pref_Function8_summary=0x7f140629;
        public static int pref_Function9=0x7f14062a;
        public static int pref_Function9_summary=0x7f14062b;
        public static int pref_Keyboard=0x7f14062c;
        public static int pref_Keyboard_summary=0x7f14062d;
        public static int pref_LayoutEmenta=0x7f14062e;
        public static int pref_LayoutEmenta_summary=0x7f14062f;
        public static int pref_Ligacao=0x7f140630;
        public static int pref_Ligacoes_summary=0x7f140631;
        public static int pref_Logout=0x7f140632;
        public static int pref_LogoutSummary=0x7f140633;
        public static int pref_Options=0x7f140634;
        public static int pref_Options_summary=0x7f140635;
        public static int pref_OrderEmentaProd=0x7f140636;
        public static int pref_OrderEmentaProd_summary=0x7f140637;
        public static int pref_Screen=0x7f140638;
        public static int pref_ScreenModel=0x7f140639;
        public static int pref_ScreenPort=0x7f14063a;
        public static int pref_ScreenSummary=0x7f14063b;
        public static int pref_SerialDefinitions=0x7f14063c;
        public static int pref_SerialPort=0x7f14063d;
        public static int pref_SerialPort_summary=0x7f14063e;
        public static int pref_TCPPrintDevice=0x7f14063f;
        public static int pref_TCPPrintDevice_summary=0x7f140640;
        public static int pref_UsbDefinitions=0x7f140641;
        public static int pref_ask_menu_quantity=0x7f140642;
        public static int pref_ask_menu_quantity_summary=0x7f140643;
        public static int pref_castles_nfc_reader=0x7f140644;
        public static int pref_config_print_sum=0x7f140645;
        public static int pref_config_tickets_sum=0x7f140646;
        public static int pref_default_nfc_reader=0x7f140647;
        public static int pref_default_paytef_ip=0x7f140648;
        public static int pref_default_print_tone=0x7f140649;
        public static int pref_default_vivawallet_business_name=0x7f14064a;
        public static int pref_directdb=0x7f14064b;
        public static int pref_directdb_summary=0x7f14064c;
        public static int pref_dojo_settings=0x7f14064d;
        public static int pref_draweroption=0x7f14064e;
        public static int pref_draweroption_summary=0x7f14064f;
        public static int pref_ementa_readonly=0x7f140650;
        public static int pref_ementa_readonly_summary=0x7f140651;
        public static int pref_enableQuestion=0x7f140652;
        public static int pref_enableQuestion_Summary=0x7f140653;
        public static int pref_europay_password_summary=0x7f140654;
        public static int pref_europay_password_title=0x7f140655;
        public static int pref_europay_print_tickets_summary=0x7f140656;
        public static int pref_europay_summary=0x7f140657;
        public static int pref_europay_terminal_id_summary=0x7f140658;
        public static int pref_europay_terminal_id_title=0x7f140659;
        public static int pref_europay_title=0x7f14065a;
        public static int pref_europay_title_print_tickets=0x7f14065b;
        public static int pref_europay_user_summary=0x7f14065c;
        public static int pref_europay_user_title=0x7f14065d;
        public static int pref_familysequence_summary=0x7f14065e;
        public static int pref_fs_copias=0x7f14065f;
        public static int pref_fs_copias_summary=0x7f140660;
        public static int pref_ft_copias=0x7f140661;
        public static int pref_ft_copias_summary=0x7f140662;
        public static int pref_groupQtdBill=0x7f140663;
        public static int pref_groupQtdBill_Summary=0x7f140664;
        public static int pref_groupQtdTalao=0x7f140665;
        public static int pref_groupQtdTalaoSummary=0x7f140666;
        public static int pref_group_consumo=0x7f140667;
        public static int pref_images_ementa=0x7f140668;
        public static int pref_images_ementa_summary=0x7f140669;
        public static int pref_ingenico_dx8000_nfc_reader=0x7f14066a;
        public static int pref_insertmode=0x7f14066b;
        public static int pref_insertmode_summary=0x7f14066c;
        public static int pref_key_NFCReader=0x7f14066d;
        public static int pref_key_altice_pay_enabled=0x7f14066e;
        public static int pref_key_ask_table_name=0x7f14066f;
        public static int pref_key_bg_image_payment_done_enable=0x7f140670;
        public static int pref_key_bg_payment_done=0x7f140671;
        public static int pref_key_codigo_produto_zicket_topup=0x7f140672;
        public static int pref_key_comercia_payments_enabled=0x7f140673;
        public static int pref_key_default_printer_ip=0x7f140674;
        public static int pref_key_desenho_mesas_mobile_interface=0x7f140675;
        public static int pref_key_dojo_payments=0x7f140676;
        public static int pref_key_epay_pass=0x7f140677;
        public static int pref_key_epay_print_receipt=0x7f140678;
        public static int pref_key_epay_terminal_id=0x7f140679;
        public static int pref_key_epay_user=0x7f14067a;
        public static int pref_key_fast_pay_ask_freebee=0x7f14067b;
        public static int pref_key_fast_pay_mode=0x7f14067c;
        public static int pref_key_fast_pay_mode_auto_open=0x7f14067d;
        public static int pref_key_goto_mesas=0x7f14067e;
        public static int pref_key_logo_payment_done=0x7f14067f;
        public static int pref_key_logo_payment_done_enable=0x7f140680;
        public static int pref_key_logo_screen_enable=0x7f140681;
        public static int pref_key_max_chars_line=0x7f140682;
        public static int pref_key_mypos_client_ticket_enabled=0x7f140683;
        public static int pref_key_mypos_enabled=0x7f140684;
        public static int pref_key_mypos_merchant_ticket_enabled=0x7f140685;
        public static int pref_key_num_columns=0x7f140686;
        public static int pref_key_pay_modes_on_fast_mode=0x7f140687;
        public static int pref_key_torvemex_enabled=0x7f140688;
        public static int pref_key_payment_done_bg_color=0x7f140689;
        public static int pref_key_payment_done_line_1=0x7f14068a;
        public static int pref_key_payment_done_line_2=0x7f14068b;
        public static int pref_key_payment_done_line_3=0x7f14068c;
        public static int pref_key_paytef_enabled=0x7f14068d;
        public static int pref_key_paytef_ip=0x7f14068e;
        public static int pref_key_preview_payment_done=0x7f14068f;
        public static int pref_key_print_qr_code=0x7f140690;
        public static int pref_key_printer_ip=0x7f140691;
        public static int pref_key_printer_tone=0x7f140692;
        public static int pref_key_qr_pixel_size=0x7f140693;
        public static int pref_key_read_card_by_camera=0x7f140694;
        public static int pref_key_read_qr_code_on_card=0x7f140695;
        public static int pref_key_screen_model=0x7f140696;
        public static int pref_key_selected_logo_screen=0x7f140697;
        public static int pref_key_sibs_smart_pos_enabled=0x7f140698;
        public static int pref_key_sibs_smart_pos_timeout_enabled=0x7f140699;
        public static int pref_key_sibs_smart_pos_timeout_value=0x7f14069a;
        public static int pref_key_stone_payments_enabled=0x7f14069b;
        public static int pref_key_sumup_payments=0x7f14069c;
        public static int pref_key_text_color_line_base=0x7f14069d;
        public static int pref_key_text_line_base=0x7f14069e;
        public static int pref_key_text_size_line_base=0x7f14069f;
        public static int pref_key_teya_braveno_enabled=0x7f1406a0;
        public static int pref_key_teya_tickets=0x7f1406a1;
        public static int pref_key_teya_tips_enabled=0x7f1406a2;
        public static int pref_key_use_isv_viva_wallet=0x7f1406a3;
        public static int pref_key_use_mapa_mesas=0x7f1406a4;
        public static int pref_key_use_urovo_reader=0x7f1406a5;
        public static int pref_key_solralio_payments_enabled=0x7f1406a6;
        public static int pref_key_solralio_status=0x7f1406a7;
        public static int pref_key_viva_wallet=0x7f1406a8;
        public static int pref_key_viva_wallet_isv_client_id=0x7f1406a9;
        public static int pref_key_viva_wallet_isv_client_secret=0x7f1406aa;
        public static int pref_key_viva_wallet_isv_source_code=0x7f1406ab;
        public static int pref_key_vivawallet_businessDescriptionEnabled=0x7f1406ac;
        public static int pref_key_vivawallet_businessDescriptionType=0x7f1406ad;
        public static int pref_key_vivawallet_isBarcodeEnabled=0x7f1406ae;
        public static int pref_key_vivawallet_isCustomerReceiptEnabled=0x7f1406af;
        public static int pref_key_vivawallet_isMerchantReceiptEnabled=0x7f1406b0;
        public static int pref_key_vivawallet_printAddressOnReceipt=0x7f1406b1;
        public static int pref_key_vivawallet_printLogoOnMerchantReceipt=0x7f1406b2;
        public static int pref_key_vivawallet_printVATOnMerchantReceipt=0x7f1406b3;
        public static int pref_key_vivawallet_send_print_config=0x7f1406b4;
        public static int pref_key_wordline_customer_receipt=0x7f1406b5;
        public static int pref_key_wordline_merchant_receipt=0x7f1406b6;
        public static int pref_key_wordline_payments=0x7f1406b7;
        public static int pref_key_zicket_balance=0x7f1406b8;
        public static int pref_key_zoom_mapa_mesas=0x7f1406b9;
        public static int pref_local_summary=0x7f1406ba;
        public static int pref_locale=0x7f1406bb;
        public static int pref_logo_screen=0x7f1406bc;
        public static int pref_menu_copias=0x7f1406bd;
        public static int pref_menu_copias_summary=0x7f1406be;
        public static int pref_mpos_address=0x7f1406bf;
        public static int pref_mpos_address_summary=0x7f1406c0;
        public static int pref_mpos_authid=0x7f1406c1;
        public static int pref_mpos_authkey=0x7f1406c2;
        public static int pref_mpos_category=0x7f1406c3;
        public static int pref_mpos_category_summary=0x7f1406c4;
        public static int pref_mpos_connection=0x7f1406c5;
        public static int pref_mpos_connection_env=0x7f1406c6;
        public static int pref_mpos_connection_env_summary=0x7f1406c7;
        public static int pref_mpos_connection_summary=0x7f1406c8;
        public static int pref_mpos_device=0x7f1406c9;
        public static int pref_mpos_device_summary=0x7f1406ca;
        public static int pref_mpos_enable=0x7f1406cb;
        public static int pref_mpos_enable_bill=0x7f1406cc;
        public static int pref_mpos_enable_bill_summary=0x7f1406cd;
        public static int pref_mpos_enable_summary=0x7f1406ce;
        public static int pref_mpos_importjson=0x7f1406cf;
        public static int pref_mpos_importjson_summary=0x7f1406d0;
        public static int pref_mpos_merchantid=0x7f1406d1;
        public static int pref_mpos_terminalid=0x7f1406d2;
        public static int pref_mypos=0x7f1406d3;
        public static int pref_mypos_client_ticket=0x7f1406d4;
        public static int pref_mypos_client_ticket_summary=0x7f1406d5;
        public static int pref_mypos_merchant_ticket=0x7f1406d6;
        public static int pref_mypos_merchant_ticket_summary=0x7f1406d7;
        public static int pref_mypos_summary=0x7f1406d8;
        public static int pref_nfc_nextek_sp20=0x7f1406d9;
        public static int pref_nfc_off=0x7f1406da;
        public static int pref_nfc_reader_summary=0x7f1406db;
        public static int pref_nfc_reader_title=0x7f1406dc;
        public static int pref_nfc_sunmi=0x7f1406dd;
        public static int pref_nfc_ts7002=0x7f1406de;
        public static int pref_papercut_cmd=0x7f1406df;
        public static int pref_papercut_cmd_summary=0x7f1406e0;
        public static int pref_pax_nfc_reader=0x7f1406e1;
        public static int pref_perifericos=0x7f1406e2;
        public static int pref_perifericos_summary=0x7f1406e3;
        public static int pref_printComments_Bill=0x7f1406e4;
        public static int pref_printComments_Bill_Summary=0x7f1406e5;
        public static int pref_printObsSummaryOff=0x7f1406e6;
        public static int pref_printObsSummaryOn=0x7f1406e7;
        public static int pref_printTalaoSummaryOff=0x7f1406e8;
        public static int pref_printTalaoSummaryOn=0x7f1406e9;
        public static int pref_print_Enable=0x7f1406ea;
        public static int pref_print_Obs=0x7f1406eb;
        public static int pref_print_baud=0x7f1406ec;
        public static int pref_print_baud_summary=0x7f1406ed;
        public static int pref_print_cut=0x7f1406ee;
        public static int pref_print_cut_summary=0x7f1406ef;
        public static int pref_print_databits=0x7f1406f0;
        public static int pref_print_databits_summary=0x7f1406f1;
        public static int pref_print_device=0x7f1406f2;
        public static int pref_print_deviceType=0x7f1406f3;
        public static int pref_print_deviceType_summary=0x7f1406f4;
        public static int pref_print_device_summary=0x7f1406f5;
        public static int pref_print_driver=0x7f1406f6;
        public static int pref_print_driver_summary=0x7f1406f7;
        public static int pref_print_linesbeforecut=0x7f1406f8;
        public static int pref_print_linesbeforecut_summary=0x7f1406f9;
        public static int pref_print_logo=0x7f1406fa;
        public static int pref_print_logoSummary=0x7f1406fb;
        public static int pref_print_maxcharslines=0x7f1406fc;
        public static int pref_print_maxcharslines_summary=0x7f1406fd;
        public static int pref_print_multiline=0x7f1406fe;
        public static int pref_print_multilineSummary=0x7f1406ff;
        public static int pref_print_parity=0x7f140700;
        public static int pref_print_parity_summary=0x7f140701;
        public static int pref_print_prefQRPixelSize=0x7f140702;
        public static int pref_print_qr_code=0x7f140703;
        public static int pref_print_qr_code_summary=0x7f140704;
        public static int pref_print_speed=0x7f140705;
        public static int pref_print_speed_summary=0x7f140706;
        public static int pref_print_stopbits=0x7f140707;
        public static int pref_print_stopbits_summary=0x7f140708;
        public static int pref_print_test=0x7f140709;
        public static int pref_print_tone=0x7f14070a;
        public static int pref_print_tone_summary=0x7f14070b;
        public static int pref_printing=0x7f14070c;
        public static int pref_restartAppBtn=0x7f14070d;
        public static int pref_restartAppMsg=0x7f14070e;
        public static int pref_restartAppTitle=0x7f14070f;
        public static int pref_screenCMD0=0x7f140710;
        public static int pref_screenCMD1=0x7f140711;
        public static int pref_screenCMD2=0x7f140712;
        public static int pref_screenCMD3=0x7f140713;
        public static int pref_screen_port_summary=0x7f140714;
        public static int pref_screenmodel_summary=0x7f140715;
        public static int pref_seleccao_mesa=0x7f140716;
        public static int pref_seleccao_mesa_summary=0x7f140717;
        public static int pref_smart_mypos=0x7f140718;
        public static int pref_smart_pos_summary=0x7f140719;
        public static int pref_smart_pos_summary_on=0x7f14071a;
        public static int pref_sound_consumo_added=0x7f14071b;
        public static int pref_sumary_alerta_sonoro=0x7f14071c;
        public static int pref_summary_altice_pay=0x7f14071d;
        public static int pref_summary_ask_table_name=0x7f14071e;
        public static int pref_summary_camera_card=0x7f14071f;
        public static int pref_summary_checkbox_fast_payment=0x7f140720;
        public static int pref_summary_comercia_payments=0x7f140721;
        public static int pref_summary_config_line=0x7f140722;
        public static int pref_summary_config_line1=0x7f140723;
        public static int pref_summary_config_line2=0x7f140724;
        public static int pref_summary_config_line3=0x7f140725;
        public static int pref_summary_dojo_config=0x7f140726;
        public static int pref_summary_enable_vivawallet=0x7f140727;
        public static int pref_summary_escpos_qr_method=0x7f140728;
        public static int pref_summary_fast_mode_payments=0x7f140729;
        public static int pref_summary_fast_pay_ask_freebee=0x7f14072a;
        public static int pref_summary_fast_pay_auto_open=0x7f14072b;
        public static int pref_summary_goto_mesas=0x7f14072c;
        public static int pref_summary_icone_camera_card=0x7f14072d;
        public static int pref_summary_isv_viva_wallet=0x7f14072e;
        public static int pref_summary_off_dojo_payments=0x7f14072f;
        public static int pref_summary_on_dojo_payments=0x7f140730;
        public static int pref_summary_torvemex=0x7f140731;
        public static int pref_summary_payment_done_info=0x7f140732;
        public static int pref_solralio_nfc_reader=2132019064;
        public static int pref_summary_solralio_payments=2132019010;
        public static int pref_title_solralio_payments=2132019048;
        public static int pref_summary_solralio_status=2132019011;
        public static int pref_title_solralio_status=2132019049;
        public static int pref_summary_paytef_ip=2132018996;
        public static int pref_title_paytef_ip=2132019036;
        public static int pref_summary_paytef=2132018995;
        public static int pref_title_paytef=2132019035;
        public static int pref_title_alerta_sonoro_consumo=2132019019;
        public static int pref_summary_vibrate_consumo=2132019012;
        public static int pref_title_vibrate_consumo=2132019050;
        public static int pref_summary_stone_payments_on=2132019001;
        public static int pref_summary_stone_payments_off=2132019000;
        public static int pref_title_stone_payments=2132019040;
        public static int pref_summary_title_alerta_sonoro_para_consumo=2132019009;
        public static int pref_summary_zicket_balance=2132019015;
        public static int pref_title_zicket_balance=2132019053;
        public static int pref_summary_viva_wallet=2132019013;
        public static int pref_title_viva_wallet=2132019051;
        public static int pref_summary_wordline_payments=2132019014;
        public static int pref_title_wordline_payments=2132019052;
        public static int pref_title_modo_pagamento_rapido=2132019032;
        public static int pref_title_fast_mode_payments=2132019026;
        public static int pref_title_payment_done=2132019034;
        public static int pref_summary_sibs_smart_pos_timeout_value=2132018998;
        public static int pref_title_sibs_smart_pos_timeout_value=2132019038;
        public static int pref_summary_smart_pos_timeout_enabled=2132018999;
        public static int pref_title_smart_pos_timeout_enabled=2132019039;
        public static int pref_title_isv_viva_wallet=2132019031;
        public static int pref_title_ask_table_name=2132019021;
        public static int pref_title_dojo_payments=2132019024;
        public static int pref_title_altice_pay=2132019020;
        public static int pref_title_torvemex=2132019033;
        public static int pref_summary_sumup_payments=2132019004;
        public static int pref_title_sumup_payments=2132019043;
        public static int pref_summary_sumup_login=2132019003;
        public static int pref_title_sumup_login=2132019042;
        public static int pref_summary_sumup_cardreader=2132019002;
        public static int pref_title_sumup_cardreader=2132019041;
        public static int pref_title_fast_pay_ask_freebee=2132019027;
        public static int pref_title_comercia_payments=2132019023;
        public static int pref_summary_product_columns=2132018997;
        public static int pref_title_camera_card=2132019022;
        public static int pref_title_product_columns=2132019037;
        public static int pref_title_fast_pay_auto_open=2132019028;
        public static int pref_ts901sBC_summary=2132019058;
        public static int pref_ts901sBC=2132019057;
        public static int pref_vd_copias=2132019062;
        public static int pref_vd_copias_summary=2132019063;
        public static int pref_tk_copias=2132019055;
        public static int pref_tk_copias_summary=2132019056;
        public static int pref_urovo_reader_title=2132019060;
        public static int pref_urovo_reader_summary=2132019059;
        public static int pref_summary_table_map=2132019005;
        public static int pref_title_table_map=2132019044;
        public static int pref_summary_zoom_table_map=2132019016;
        public static int pref_title_zoom_table_map=2132019054;
        public static int pref_title_icone_camera_card=2132019030;
        public static int pref_summary_teya_braveno_pay=2132019006;
        public static int pref_title_teya_braveno=2132019045;
        public static int pref_summary_teya_braveno_ticket=2132019007;
        public static int pref_title_teya_braveno_ticket=2132019046;
        public static int pref_summary_teya_braveno_tips=2132019008;
        public static int pref_title_teya_braveno_tips=2132019047;
        public static int pref_title_goto_mesas=2132019029;
        public static int pref_vibrate_consumo_added=2132019065;
        public static int pref_sumup_cardreader=2132019017;
        public static int pref_sumup_login=2132019018;
        public static int sumup_login_ok=2132019866;
        public static int select_balcao=2132019183;
        public static int select=2132019181;
        public static int printPrecosTitle=2132019074;
        public static int printPrecosMsg=2132019073;
        public static int printSession=2132019075;
        public static int print_config_ok=2132019080;
        public static int save_vw_print_config=2132019140;
        public static int selected_image_size=2132019196;
        public static int transfer=2132020152;
        public static int read_card_barcode=2132019101;
        public static int syncOrdensPedidos=2132020085;
        public static int sync_ementa=2132020091;
        public static int unknown=2132020160;
        public static int unknownLoginError=2132020161;
        public static int pref_title_escpos_qr_method=2132019025;
        public static int pref_use_epay_europay=2132019061;
        public static int pref_zicket_topup_product_code=2132019066;
        public static int pref_zicket_topup_product_code_summary=2132019067;
        public static int preparing_zone=2132019070;
        public static int preparing_zones=2132019071;
        public static int preview=2132019072;
        public static int print_address_vw=2132019076;
        public static int print_barcode_vw=2132019077;
        public static int print_client_receipt=2132019078;
        public static int print_company_vw=2132019079;
        public static int print_merchant_receipt=2132019081;
        public static int print_nif_vw=2132019082;
        public static int produto_enviado=2132019084;
        public static int project_id=2132019085;
        public static int prompt_password=2132019086;
        public static int prompt_posto=2132019087;
        public static int prompt_store=2132019088;
        public static int proximo_pagamento=2132019089;
        public static int qrcode_biip_pay=2132019096;
        public static int read_table_barcode=2132019102;
        public static int recibo_cliente=2132019119;
        public static int recibo_comerciante=2132019120;
        public static int reconciliation_action=2132019121;
        public static int reconfigure=2132019122;
        public static int refund=2132019123;
        public static int refund_ok=2132019124;
        public static int refund_payment_failed=2132019125;
        public static int remaining=2132019126;
        public static int remove=2132019127;
        public static int repeat_password=2132019128;
        public static int requestEmp=2132019129;
        public static int requestEmpMsg=2132019130;
        public static int resumo=2132019131;
        public static int reverse_last_payment_failed=2132019132;
        public static int sair_q=2132019133;
        public static int saldo=2132019134;
        public static int saldo_atual=2132019135;
        public static int saldo_zicket_insuficiente=2132019136;
        public static int braveno_app_name=2132019137;
        public static int same_cards=2132019138;
        public static int save=2132019139;
        public static int search=2132019150;
        public static int search_hint=2132019151;
        public static int second_display_not_found=2132019156;
        public static int select_at_least_one_item=2132019182;
        public static int select_card=2132019184;
        public static int select_change_type=2132019185;
        public static int select_color=2132019186;
        public static int select_image_first=2132019187;
        public static int select_item=2132019188;
        public static int select_ordem_title=2132019189;
        public static int select_saida_title=2132019190;
        public static int select_table=2132019191;
        public static int select_table_by_map=2132019192;
        public static int select_table_by_num=2132019193;
        public static int select_upto_items=2132019194;
        public static int sem_ordem=2132019197;
        public static int send=2132019198;
        public static int sending_order=2132019199;
        public static int seq_fam_all=2132019200;
        public static int seq_no_sub_fam=2132019201;
        public static int server_address=2132019203;
        public static int sessionClose=2132019205;
        public static int sessionOpen=2132019206;
        public static int session_already_open=2132019207;
        public static int session_already_open_other=2132019208;
        public static int session_not_open=2132019209;
        public static int session_options=2132019210;
        public static int set_the_device_data=2132019211;
        public static int sibs_app_not_installed=2132019214;
        public static int sibs_empty_response=2132019215;
        public static int sibs_estado_desconhecido=2132019216;
        public static int sibs_smart_pos_printer=2132019217;
        public static int signature=2132019220;
        public static int signature_not_needed=2132019221;
        public static int size=2132019222;
        public static int softPrint=2132019224;
        public static int sprt_t9_bt_printer=2132019587;
        public static int starting_mbway_payment=2132019591;
        public static int status_connection_0=2132019596;
        public static int status_connection_1=2132019597;
        public static int status_connection_2=2132019598;
        public static int status_connection_start=2132019599;
        public static int status_connection_success=2132019600;
        public static int status_device_1=2132019601;
        public static int status_device_128=2132019602;
        public static int status_device_16=2132019603;
        public static int status_device_2=2132019604;
        public static int status_device_256=2132019605;
        public static int status_device_32=2132019606;
        public static int status_device_4=2132019607;
        public static int status_device_512=2132019608;
        public static int status_device_64=2132019609;
        public static int status_device_8=2132019610;
        public static int status_info_0=2132019611;
        public static int status_info_1=2132019612;
        public static int status_info_2=2132019613;
        public static int status_info_3=2132019614;
        public static int status_info_f1=2132019615;
        public static int status_info_f2=2132019616;
        public static int status_info_f3=2132019617;
        public static int status_info_f4=2132019618;
        public static int status_payment_0=2132019619;
        public static int status_payment_1=2132019620;
        public static int status_payment_10=2132019621;
        public static int status_payment_11=2132019622;
        public static int status_payment_12=2132019623;
        public static int status_payment_13=2132019624;
        public static int status_payment_14=2132019625;
        public static int status_payment_2=2132019626;
        public static int status_payment_3=2132019627;
        public static int status_payment_4=2132019628;
        public static int status_payment_5=2132019629;
        public static int status_payment_6=2132019630;
        public static int status_payment_7=2132019631;
        public static int status_payment_8=2132019632;
        public static int status_payment_9=2132019633;
        public static int stone_payment_return_scheme=2132019635;
        public static int stone_payments_app_name=2132019636;
        public static int stone_payments_contact=2132019637;
        public static int stone_print_return_scheme=2132019638;
        public static int stone_refund_return_scheme=2132019639;
        public static int store_locket_to_another_device=2132019640;
        public static int subfamilies=2132019642;
        public static int subtotal_select_artigos=2132019644;
        public static int survey=2132020079;
        public static int swipe_zicket_card=2132020080;
        public static int syncFamilias=2132020082;
        public static int syncGroups=2132020083;
        public static int syncMotivosQuebra=2132020084;
        public static int syncProdutos=2132020086;
        public static int syncTables=2132020087;
        public static int sync_at=2132020088;
        public static int sync_at2=2132020089;
        public static int sync_configs=2132020090;
        public static int sync_license=2132020092;
        public static int sync_questionario=2132020093;
        public static int sync_tipos_pagamento=2132020094;
        public static int t9_bt_already_connected=2132020095;
        public static int t9_bt_already_connecting=2132020096;
        public static int t9_bt_printer_not_found=2132020097;
        public static int t9_printer_connecion_closed=2132020098;
        public static int t9_printer_connecion_failed=2132020099;
        public static int t9_printer_connected=2132020100;
        public static int taxa_continuar=2132020106;
        public static int taxa_percent=2132020107;
        public static int taxa_subtotalValue=2132020108;
        public static int taxa_sugested=2132020109;
        public static int taxa_totalValue=2132020110;
        public static int taxa_valor=2132020111;
        public static int terminal_id=2132020113;
        public static int thanks=2132020114;
        public static int this_product_cant_be_sell_to_minors=2132020115;
        public static int ticketN=2132020116;
        public static int ticketPreferences=2132020117;
        public static int ticket_printed=2132020118;
        public static int timeout=2132020119;
        public static int title_activity_about=2132020120;
        public static int title_activity_aprovar_ementa=2132020121;
        public static int title_activity_barcode=2132020122;
        public static int title_activity_ementa_digital_familia=2132020123;
        public static int title_activity_ementa_digital_produto=2132020124;
        public static int title_activity_ementa_digital_produtos=2132020125;
        public static int title_activity_ementa_digital_resumo=2132020126;
        public static int title_activity_ementa_digital_seccao=2132020127;
        public static int title_activity_export_import_db=2132020128;
        public static int title_activity_login=2132020129;
        public static int title_activity_mostrar_conta=2132020130;
        public static int title_activity_select_cliente=2132020131;
        public static int title_activity_select_mesa=2132020132;
        public static int title_activity_select_produto_opcoes=2132020133;
        public static int title_activity_select_produtos=2132020134;
        public static int title_activity_sync_data=2132020135;
        public static int title_print_zicket_charge=2132020136;
        public static int title_section1=2132020137;
        public static int title_section2=2132020138;
        public static int title_section3=2132020139;
        public static int title_section4=2132020140;
        public static int too_many_retries=2132020141;
        public static int totalValue=2132020144;
        public static int transaction_cancelled=2132020150;
        public static int transaction_ok=2132020151;
        public static int transfer_balance=2132020153;
        public static int transfer_completed=2132020154;
        public static int try_again=2132020155;
        public static int try_again_q=2132020156;
        public static int txtMorada=2132020157;
        public static int txtNIF=2132020158;
        public static int txtNome=2132020159;
        public static int unknown_error=2132020162;
        public static int unknown_payment_status=2132020163;
        public static int unload_data=2132020164;
        public static int unloadingSite=2132020165;
        public static int usb_device_attached=2132020166;
        public static int usb_device_detached=2132020167;
        public static int user_cancel=2132020168;
        public static int valEntTicket=2132020171;
        public static int valTrocoTicket=2132020172;
        public static int valorentregue=2132020173;
        public static int valorinvalido=2132020174;
        public static int value_must_be_greater_than_zero=2132020175;
        public static int value_zero=2132020176;
        public static int venda=2132020177;
        public static int vendadinheiroN=2132020178;
        public static int solralio_app_name=2132020179;
        public static int solralio_error_help_mesage=2132020180;
        public static int verifyPayment=2132020182;
        public static int verifying=2132020183;
        public static int viva_wallet=2132020184;
        public static int viva_wallet_callback_scheme=2132020185;
        public static int viva_wallet_host=2132020186;
        public static int viva_wallet_not_found=2132020187;
        public static int voltar=2132020188;
        public static int vw_print_logo_receipt=2132020189;
        public static int wait=2132020190;
        public static int wait_waiter=2132020191;
        public static int waiting_for_altice_pay=2132020192;
        public static int waiting_for_comercia=2132020193;
        public static int waiting_for_epay=2132020194;
        public static int waiting_for_torvemex=2132020195;
        public static int waiting_for_payment=2132020196;
        public static int waiting_for_paytef=2132020197;
        public static int waiting_for_salt_pay=2132020198;
        public static int waiting_for_sumup=2132020199;
        public static int waiting_for_solralio=2132020200;
        public static int waiting_for_vivawallet=2132020201;
        public static int waiting_for_wordline=2132020202;
        public static int waiting_mbway_payment=2132020203;
        public static int warning=2132020204;
        public static int wpi_err_aborted=2132020206;
        public static int wpi_err_app_not_supported=2132020207;
        public static int wpi_err_busy=2132020208;
        public static int wpi_err_card_read_error=2132020209;
        public static int wpi_err_encryption_issue=2132020210;
        public static int wpi_err_generic=2132020211;
        public static int wpi_err_host_refusal=2132020212;
        public static int wpi_err_internal=2132020213;
        public static int wpi_err_invalid_amount=2132020214;
        public static int wpi_err_invalid_currency=2132020215;
        public static int wpi_err_invalid_key=2132020216;
        public static int wpi_err_invalid_password=2132020217;
        public static int wpi_err_invalid_transaction_req=2132020218;
        public static int wpi_err_missing_mandatory_parameter=2132020219;
        public static int wpi_err_network_issue=2132020220;
        public static int wpi_err_none=2132020221;
        public static int wpi_err_receipt_delegation_not_supported=2132020222;
        public static int wpi_err_service_not_supported=2132020223;
        public static int wpi_err_session_id_already_in_use=2132020224;
        public static int wpi_err_tip_amount_exceeds_maximum=2132020225;
        public static int wpi_err_tip_not_supported_by_brand=2132020226;
        public static int wpi_err_tip_not_supported_by_payment_solution=2132020227;
        public static int wpi_err_tip_not_supported_by_service_type=2132020228;
        public static int wpi_err_transaction_timeout=2132020229;
        public static int wpi_err_user_cancel=2132020230;
        public static int wpi_err_user_timeout=2132020231;
        public static int wpi_err_version_not_supported=2132020232;
        public static int x_items=2132020233;
        public static int yes=2132020234;
        public static int zicket=2132020236;
        public static int zicket_balance_not_enough=2132020237;
        public static int zicket_confirm=2132020238;
        public static int zicket_error=2132020239;
        public static int zicket_payment_started=2132020240;
        public static int zicket_topup_started=2132020241;
        public static int zicket_value_charged=2132020242;
        public static int zickets_and_normal=2132020243;
        private string() {}
    }

    public static final class raw {
        private raw() {}

        public static int beepping = 2131951617;
        public static int bep = 2131951618;
        public static int bip = 2131951619;
        public static int ca_root_r6 = 2131951620;
        public static int dingdingmp3 = 2131951621;
        public static int globalsign_root_r3 = 2131951622;
        public static int isrgrootx1 = 2131951623;
        public static int lets_encript_r13 = 2131951625;
        public static int root_yr_by_x1 = 2131951627;
        public static int third_party_license_metadata = 2131951629;
        public static int third_party_licenses = 2131951630;
    }

    public static final class id {
        private id() {}

        public static int totalpedido = 2131429257;
        public static int tpa_message = 2131429259;
        public static int transferirConsumo = 2131429267;
        public static int troco = 2131429281;
        public static int tv = 2131429282;
        public static int tvComerciaStatus = 2131429283;
        public static int tvDescLine1 = 2131429284;
        public static int tvDescLine2 = 2131429285;
        public static int tvDesconto = 2131429286;
        public static int tvDivisaoBillNum = 2131429287;
        public static int tvDivisaoCancelarSubtitle = 2131429288;
        public static int tvDivisaoCancelarTitle = 2131429289;
        public static int tvDivisaoMesa = 2131429290;
        public static int tvDivisaoTotal = 2131429291;
        public static int tvIdioma = 2131429292;
        public static int tvInfo = 2131429293;
        public static int tvItemCount = 2131429294;
        public static int tvLogFileLocation = 2131429295;
        public static int tvLogoInfo = 2131429296;
        public static int tvMesa = 2131429297;
        public static int tvOverlayLine1 = 2131429298;
        public static int tvOverlayLine2 = 2131429299;
        public static int tvOverlayLine3 = 2131429300;
        public static int tvPaymentOptionSubtitle = 2131429301;
        public static int tvPaymentOptionTitle = 2131429302;
        public static int tvPaymentOptionsMesa = 2131429303;
        public static int tvPaymentOptionsTotal = 2131429304;
        public static int tvPrinting = 2131429305;
        public static int tvTimer = 2131429306;
        public static int tvTitle = 2131429307;
        public static int tvTotalPrice = 2131429308;
        public static int tv_payment_type_description = 2131429349;
        public static int tv_stone = 2131429362;
        public static int tv_teya = 2131429365;
        public static int tv_solralio = 2131429368;
        public static int txtCntPessoas = 2131429369;
        public static int txtCountEmenta = 2131429370;
        public static int txtMorada = 2131429371;
        public static int txtNewPwd1 = 2131429372;
        public static int txtNewPwd2 = 2131429373;
        public static int txtNome = 2131429374;
        public static int txtSeccao = 2131429375;
        public static int txtTotalMesa = 2131429376;
        public static int txt_PLU = 2131429377;
        public static int txt_QTD = 2131429378;
        public static int txt_inputNumber = 2131429379;
        public static int txtalergenios = 2131429380;
        public static int txtcalorias = 2131429381;
        public static int txtdieta = 2131429382;
        public static int txtdose = 2131429383;
        public static int txtgluten = 2131429384;
        public static int txtlactose = 2131429385;
        public static int txtpicante = 2131429386;
        public static int txtresumo = 2131429387;
        public static int txtsal = 2131429388;
        public static int txttempo = 2131429389;
        public static int txtvegetariano = 2131429390;
        public static int valdoc = 2131429398;
        public static int valdocVal = 2131429399;
        public static int valentregueVal = 2131429400;
        public static int valfaltaVal = 2131429401;
        public static int valorDesconto = 2131429402;
        public static int valorGratificacao = 2131429403;
        public static int valtotaltablet = 2131429404;
        public static int valtrocoVal = 2131429405;
        public static int vegetariano = 2131429406;
        public static int vertSeparator = 2131429407;
        public static int vertical_scroll = 2131429411;
        public static int viewCheckout = 2131429413;
        public static int view_pager_select_mesa = 2131429416;
        public static int waitWaiterOverlayRoot = 2131429426;
        public static int waiter_confirm_description = 2131429427;
        public static int waiter_confirm_title = 2131429428;
        public static int welcomeSubTitle = 2131429431;
        public static int welcomeTitle = 2131429432;
        public static int wireless_signal = 2131429436;
        public static int zicket_balance = 2131429452;
        public static int zoneLoading = 2131429453;
    }

    public static final class menu {
        private menu() {}

        public static int options_consumo_menu = 2131755012;
        public static int options_consumo_menu_br = 2131755013;
        public static int options_menu_main = 2131755014;
        public static int selectmesa = 2131755015;
    }

    public static final class plurals {
        private plurals() {}

        public static int ProdutosEsgotados = 2131886080;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131820544;
        public static int ic_launcher_background = 2131820545;
        public static int ic_launcher_foreground = 2131820546;
        public static int ic_launcher_monochrome = 2131820547;
        public static int ic_torvemex = 2131820548;
        public static int ic_paytef = 2131820549;
    }

    public static final class style {
        public static int AppCompatDialogTheme=2132082701;
        public static int AppCompatDialogTheme_NoTitle=2132082702;
        public static int AppThemeDialog=2132082709;
        public static int AppTheme_MaterialSearchBarLook=2132082705;
        public static int AppTheme_NoTitle=2132082706;
        public static int AppTheme_Translucent=2132082708;
        public static int BarcodeScannerTheme=2132082716;
        public static int ButtonStyle=2132083006;
        public static int ButtonText=2132083007;
        public static int ButtonTextLarge=2132083008;
        public static int ButtonTextNoMargin=2132083009;
        public static int CheckBoxStyle=2132083013;
        public static int DialogButtonStyle=2132083019;
        public static int GreenButton=2132083056;
        public static int GreenButtonStyle=2132083057;
        public static int MaterialAccentButton=2132083064;
        public static int MaterialAppTheme=2132083090;
        public static int MaterialAppTheme_NoActionBar=2132083091;
        public static int MaterialBlueButton=2132083092;
        public static int MaterialBreakerBayButton=2132083093;
        public static int MaterialButton=2132083094;
        public static int MaterialCancelButton=2132083095;
        public static int MaterialGrayButton=2132083096;
        public static int MaterialOkButton=2132083097;
        public static int MaterialSmokeButton=2132083098;
        public static int MaterialYellowButton=2132083099;
        public static int OutlineButton=2132083127;
        public static int PaytefOverlayTheme=2132083129;
        public static int RedButton=2132083180;
        public static int RedButtonStyle=2132083181;
        public static int SecondaryLayoutKeyboardButtonStyle=2132083199;
        public static int SelectMesaTheme=2132083200;
        public static int SelectTableTransferConsumoTheme=2132083201;
        public static int SplashTheme=2132083344;
        public static int ToolbarSelectMesaTheme=2132084012;
        public static int UnselectedButton=2132084013;
        public static int VivaWalletOverlayTheme=2132084015;
        public static int Widget_MaterialSheetFab_Fab=2132084519;
        public static int ZSAppBaseTheme=2132084521;
        private style() {}
    }

    public static final class styleable {
        public static int[] ColorPickerPreference={2130968686, 2130968687, 2130968781, 2130969129, 2130969232,
                2130969236, 2130969547, 2130969701, 2130969702, 2130969962, 2130969963, 2130969964, 2130969965,
                2130969967, 2130970739};
        public static int ColorPickerPreference_alphaSlider=0;
        public static int ColorPickerPreference_alphaSliderView=1;
        public static int ColorPickerPreference_border=2;
        public static int ColorPickerPreference_color_description=3;
        public static int ColorPickerPreference_default_color=4;
        public static int ColorPickerPreference_density=5;
        public static int ColorPickerPreference_initialColor=6;
        public static int ColorPickerPreference_lightnessSlider=7;
        public static int ColorPickerPreference_lightnessSliderView=8;
        public static int ColorPickerPreference_pickerButtonCancel=9;
        public static int ColorPickerPreference_pickerButtonOk=10;
        public static int ColorPickerPreference_pickerColorEdit=11;
        public static int ColorPickerPreference_pickerColorEditTextColor=12;
        public static int ColorPickerPreference_pickerTitle=13;
        public static int ColorPickerPreference_wheelType=14;
        public static int[] ImageViewPreference={2130969233, 2130969531, 2130969918};
        public static int ImageViewPreference_default_on=0;
        public static int ImageViewPreference_image_ref=1;
        public static int ImageViewPreference_on_off_pref_key=2;
        public static int[] IntegerRangeEditTextPreference={2130969815, 2130969833, 2130970275};
        public static int IntegerRangeEditTextPreference_maxValue=0;
        public static int IntegerRangeEditTextPreference_minValue=1;
        public static int IntegerRangeEditTextPreference_summaryResourceId=2;
        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config=2132213767;
        public static int settings_buttons=2132213769;
        public static int settings_integrations=2132213770;
        public static int settings_keyboard=2132213771;
        public static int settings_main=2132213772;
        public static int settings_mpos=2132213773;
        public static int settings_mpos_server=2132213774;
        public static int settings_options=2132213775;
        public static int settings_payment_done=2132213776;
        public static int settings_peripheral=2132213777;
        public static int settings_printer=2132213778;
        public static int settings_printer_serial=2132213779;
        public static int settings_printer_usb=2132213780;
        public static int settings_screen=2132213781;
        public static int settings_ticket=2132213782;
        public static int settings_tickets_copias=2132213783;
        public static int settings_viva_wallet=2132213784;
        private xml() {}
    }
}
