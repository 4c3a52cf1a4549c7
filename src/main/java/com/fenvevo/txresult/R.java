package com.fenvevo.txresult;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int sumup_ic_tx_error = 0x7f0805d7;
        public static int sumup_ic_tx_error_frame_1 = 0x7f0805d8;
        public static int sumup_ic_tx_error_frame_2 = 0x7f0805d9;
        public static int sumup_ic_tx_error_frame_3 = 0x7f0805da;
        public static int sumup_ic_tx_error_frame_4 = 0x7f0805db;
        public static int sumup_ic_tx_error_frame_5 = 0x7f0805dc;
        public static int sumup_ic_tx_error_frame_6 = 0x7f0805dd;
        public static int sumup_ic_tx_error_frame_7 = 0x7f0805de;
        public static int sumup_ic_tx_success = 0x7f0805df;
        public static int sumup_ic_tx_success_frame_1 = 0x7f0805e0;
        public static int sumup_ic_tx_success_frame_2 = 0x7f0805e1;
        public static int sumup_ic_tx_success_frame_3 = 0x7f0805e2;
        public static int sumup_ic_tx_success_frame_4 = 0x7f0805e3;
        public static int sumup_ic_tx_success_frame_5 = 0x7f0805e4;
        public static int sumup_ic_tx_success_frame_6 = 0x7f0805e5;
        public static int sumup_ic_tx_success_frame_7 = 0x7f0805e6;
        public static int sumup_ic_tx_warn = 0x7f0805e7;
        public static int sumup_ic_tx_warn_frame_1 = 0x7f0805e8;
        public static int sumup_ic_tx_warn_frame_2 = 0x7f0805e9;
        public static int sumup_ic_tx_warn_frame_3 = 0x7f0805ea;
        public static int sumup_ic_tx_warn_frame_4 = 0x7f0805eb;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_done = 0x7f0b013f;
        public static int btn_primary = 0x7f0b014c;
        public static int btn_print = 0x7f0b014d;
        public static int btn_secondary = 0x7f0b014f;
        public static int btn_send_receipt = 0x7f0b0150;
        public static int btn_show_qr_code = 0x7f0b0151;
        public static int iv_icon = 0x7f0b03ba;
        public static int iv_success = 0x7f0b03cc;
        public static int notification_and_buttons = 0x7f0b04fd;
        public static int progress_bar = 0x7f0b05aa;
        public static int toast_notification = 0x7f0b0766;
        public static int tv_amount = 0x7f0b07bf;
        public static int tv_description = 0x7f0b07c8;
        public static int tv_details = 0x7f0b07c9;
        public static int tv_title = 0x7f0b07f6;
        public static int tv_transaction_successful = 0x7f0b07f7;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_transaction_failed = 0x7f0e00a7;
        public static int fragment_transaction_success = 0x7f0e00a8;
        public static int layout_toast_and_buttons_success = 0x7f0e00c0;

        private layout() {
        }
    }

    public static final class string {
        public static int sumup_btn_done = 0x7f140a10;
        public static int sumup_l10n_printing = 0x7f140a80;
        public static int sumup_mobile_payments_qr_scan = 0x7f140a9f;
        public static int sumup_receipt_alert_title_print = 0x7f140af3;
        public static int sumup_receipt_btn_send = 0x7f140af4;
        public static int sumup_receipt_field_qr_code_cta = 0x7f140afb;
        public static int sumup_successful_transaction = 0x7f140b17;
        public static int sumup_tx_successful_next_payment = 0x7f140b3a;
        public static int sumup_txresult_cash_result_info = 0x7f140b3c;
        public static int sumup_txresult_dismiss = 0x7f140b3d;
        public static int sumup_txresult_print_missing_transaction_data_message = 0x7f140b3e;
        public static int sumup_txresult_print_receipt = 0x7f140b3f;
        public static int sumup_txresult_print_receipt_download_failed_message = 0x7f140b40;
        public static int sumup_txresult_print_timed_out_message = 0x7f140b41;
        public static int sumup_txresult_tip_result_info = 0x7f140b42;

        private string() {
        }
    }
}
