/*
 * A payment is either one numbered step of a series or the final one.
 */
package com.fenvevo.receipt.contract

sealed interface PaymentInfo {
    data class NextPayment(val paymentNumber: Int, val totalPaymentsNumber: Int) : PaymentInfo
    data class FinalPayment(val totalPaymentsNumber: Int = 1) : PaymentInfo
}
