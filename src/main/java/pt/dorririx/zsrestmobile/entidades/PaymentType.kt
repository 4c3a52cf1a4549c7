/*
 * Maps numeric payment codes to an icon and a "paid by" string resource. Its lookups fall back to
 * defaults when a code is unknown.
 */
package pt.dorririx.zsrestmobile.entidades

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import kotlin.jvm.JvmStatic

import pt.dorririx.zsrestmobile.R

enum class PaymentType(@JvmField val code: Int, @DrawableRes val icon: Int, @JvmField @param:StringRes val paidByResId: Int) {
    DINHEIRO(1, R.drawable.money_coins, R.string.docPagNumerario),
    CHEQUE(2, R.drawable.ic_cheque, R.string.docPagCheck),
    CARTAO_DEBITO(3, R.drawable.card_white, R.string.docPagDebito),
    CARTAO_CREDITO(4, R.drawable.card_white, R.string.docPagCredito),
    EUROTICKET(12, R.drawable.ic_euro_ticket, R.string.docPagEuroticket),
    /**
     * DESDOBRADO carries 0 instead of a paid-by string resource.
     */
    DESDOBRADO(9, R.drawable.ic_multiple_payments, 0),
    MEOWALLET(17, R.drawable.meo, R.string.docPagMeoWallet),
    SEAMLESS(18, R.drawable.money, R.string.docPagSeamless),
    MBWAY(20, R.drawable.ic_mbway_white, R.string.docPagMBWay),
    CARTAO_PREPAGO(10, R.drawable.card_white, R.string.docPagCartaoPrePago),
    ZICKET(56, R.drawable.ic_zicket, R.string.docPagZicket),
    OTHER(0, R.drawable.money, R.string.docPagOther)
    ;


    companion object {
        @JvmStatic
        fun getIconForCode(code: Int) = entries.firstOrNull { it.code == code }?.icon ?: R.drawable.money_coins

        @JvmStatic
        fun forCode(code: Int) = entries.firstOrNull { it.code == code } ?: OTHER
    }
}
