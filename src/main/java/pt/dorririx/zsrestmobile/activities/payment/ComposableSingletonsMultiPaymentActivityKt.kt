/*
 * Holds ready-made composable lambdas as fields of one object, so the multi-payment UI and its
 * previews can reuse fixed content instead of building it inline. Most fields draw one
 * string-resource label or one icon. The larger fields build sample TipoPagamento, PaymentLine,
 * ValueInputStep and ZicketStep data and pass it to PaymentTypeDialogContent, ValueInputStepCard
 * or MultiPaymentScreen with do-nothing callbacks. Two fields wrap other fields of this object in
 * a padded Surface and call them when they are composed, so those inner fields are shared between
 * a bare form and a wrapped form.
 */
package pt.dorririx.zsrestmobile.activities.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.zicket.models.UIZicketBalance
import pt.dorririx.zsrestmobile.entidades.TipoPagamento

/**
 * Shared composable lambdas used by the multi-payment screen and its previews.
 */
public object ComposableSingletonsMultiPaymentActivityKt {
    /**
     * Its LazyItemScope receiver lets it serve as the item content of a lazy list. It ignores the
     * scope and only draws EmptyState.
     */
    internal val lambda_2099148746: @Composable() (LazyItemScope.() -> Unit) =
        @Composable {
            EmptyState()
        }

    /**
     * Bare content of the payment-type dialog. lambda_429718505 shows the same content inside a
     * padded Surface.
     */
    internal val lambda_409797550: @Composable() (() -> Unit) =
        @Composable {
            // Puts a titleLarge heading above the options, with 16.dp of bottom padding between
            // them.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.ModoPagamento), style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(bottom = 16.dp,),)

                // Sample payment types with ids 1 to 4, held in an immutable persistent list.
                val dummyTipos = persistentListOf(
                    TipoPagamento(1, "Dinheiro"),
                    TipoPagamento(2, "Cheque"),
                    TipoPagamento(3, "Multibanco"),
                    TipoPagamento(4, "Zicket"),
                )
                // onSelect does nothing, so tapping an option here has no effect.
                PaymentTypeDialogContent(options = dummyTipos, onSelect = {})
            }
        }

    internal val lambda_429718505: @Composable() (() -> Unit) =
        @Composable {
            // Wraps lambda_409797550 in a Material Surface with 16.dp padding, so the bare content
            // gets a surface background behind it.
            Surface(modifier = Modifier.padding(16.dp)) {
                lambda_409797550()
            }
        }

    internal val lambda_520595365: @Composable() (() -> Unit) =
        @Composable {
            // Shows the value-entry card for the type with id 1, prefilled with the string "50.0".
            // valor is passed as text, not a number. onValueChange, onConfirm and onCancel all do
            // nothing.
            ValueInputStepCard(
                step = ValueInputStep(
                        tipo = TipoPagamento(1, "Dinheiro"),
                        valor = "50.0"
                    ),
                onValueChange = {},
                onConfirm = {},
                onCancel = {},
                modifier = Modifier
            )
        }

    internal val lambda_96954240: @Composable() (() -> Unit) =
        @Composable {
            // The same padded Surface wrapper as lambda_429718505, here around the card from
            // lambda_520595365.
            Surface(modifier = Modifier.padding(16.dp)) {
                lambda_520595365()
            }
        }

    internal val lambda_410339251: @Composable() (() -> Unit) =
        @Composable {
            // A 64.dp card icon tinted with the theme's primary color at 0.4 alpha. A null
            // contentDescription makes accessibility services treat it as decorative.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Default.CreditCard,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
                )
            }
        }

    /**
     * A 16.dp close icon with a hard-coded ARGB tint instead of a theme color, so its color does
     * not change when the MaterialTheme colors change.
     */
    internal val removeLineIcon: @Composable() (() -> Unit) =
        @Composable {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF757575)
            )
        }

    internal val lambda_1377133462: @Composable() (() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.ModoPagamento))
        }

    internal val lambda_1825599898: @Composable() (() -> Unit) =
        @Composable {
        }

    /**
     * The RowScope receiver fits the content slot of row-based Material components such as
     * buttons.
     */
    internal val lambda_483237477: @Composable() (RowScope.() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.cancel))
        }

    internal val lambda_1470331474: @Composable() (() -> Unit) =
        @Composable {
            // A 20.dp NFC icon centered in a Box, with a fixed white tint that does not follow the
            // theme.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Default.Nfc,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }
        }

    internal val lambda_276568078: @Composable() (() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.multipagamento_zicket_card))
        }

    /**
     * Same content as lambda_483237477 and lambda_1294190573: a plain cancel label.
     */
    internal val lambda_2032523594: @Composable() (RowScope.() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.cancel))
        }

    internal val lambda_1390788296: @Composable() (RowScope.() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.multipagamento_zicket_check))
        }

    internal val lambda_243301326: @Composable() (RowScope.() -> Unit) =
        @Composable {
            // Styled with the theme's labelMedium instead of the ambient text style.
            Text(
                text = stringResource(R.string.multipagamento_zicket_change_card),
                style = MaterialTheme.typography.labelMedium
            )
        }

    internal val lambda_869263153: @Composable() (() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.valorentregue))
        }

    internal val lambda_1294190573: @Composable() (RowScope.() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.cancel))
        }

    internal val lambda_998185259: @Composable() (RowScope.() -> Unit) =
        @Composable {
            Text(text = stringResource(R.string.multipagamento_zicket_add))
        }

    internal val lambda_709986192: @Composable() (() -> Unit) =
        @Composable {
            // Same icon, size and fixed tint as removeLineIcon.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF757575)
            )
        }

    internal val lambda_201919934: @Composable() (() -> Unit) =
        @Composable {
            // Same valorentregue label as lambda_869263153.
            Text(text = stringResource(R.string.valorentregue))
        }

    internal val lambda_657718842: @Composable() (() -> Unit) =
        @Composable {
            // The only icon here with a contentDescription, taken from R.string.add, so screen
            // readers announce it. The icon is 30.dp.
            Icon(
                imageVector = Icons.Default.ArrowRight,
                contentDescription = stringResource(R.string.add),
                modifier = Modifier.size(30.dp,)
            )
        }

    internal val lambda_1467452444: @Composable() (() -> Unit) =
        @Composable {
            // Sample state with two lines summing to 20.0 + 30.0 = 50.0 against a totalConta of
            // 100.0. The fifteen positional lambdas fill the screen's callback parameters in
            // order, and each is a no-op, so no interaction changes anything.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        lines = persistentListOf(
                            PaymentLine(1, "Dinheiro", 20.0),
                            PaymentLine(3, "Multibanco", 30.0)
                        ),
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(2, "Cheque"),
                            TipoPagamento(3, "Multibanco"),
                            TipoPagamento(4, "Cartão Crédito")
                        )
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_1713518571: @Composable() (() -> Unit) =
        @Composable {
            // Three lines summing to 20.0 + 30.0 + 50.0 = 100.0, so the line total equals
            // totalConta exactly. The same four payment types and fifteen no-op callbacks are used
            // as in lambda_1467452444.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        lines = persistentListOf(
                            PaymentLine(1, "Dinheiro", 20.0),
                            PaymentLine(3, "Multibanco", 30.0),
                            PaymentLine(4, "Cartão Crédito", 50.0)
                        ),
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(2, "Cheque"),
                            TipoPagamento(3, "Multibanco"),
                            TipoPagamento(4, "Cartão Crédito")
                        )
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_1245398122: @Composable() (() -> Unit) =
        @Composable {
            // Builds exactly the same state as lambda_1467452444: the same total, the same two
            // lines and the same four payment types.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        lines = persistentListOf(
                            PaymentLine(1, "Dinheiro", 20.0),
                            PaymentLine(3, "Multibanco", 30.0)
                        ),
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(2, "Cheque"),
                            TipoPagamento(3, "Multibanco"),
                            TipoPagamento(4, "Cartão Crédito")
                        )
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_747516308: @Composable() (() -> Unit) =
        @Composable {
            // lines is not passed, so it and every other omitted field take MultiPaymentUiState's
            // default values. The fourth type here is named Zicket instead of Cartão Crédito.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(2, "Cheque"),
                            TipoPagamento(3, "Multibanco"),
                            TipoPagamento(4, "Zicket")
                        )
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_2063113701: @Composable() (() -> Unit) =
        @Composable {
            // Offers only two payment types and a ZicketStep that holds just a card number. Its
            // other parameters, such as balance and valor, keep their defaults.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(4, "Zicket")
                        ),
                        zicketStep = ZicketStep(card = "123456789")
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_1181954870: @Composable() (() -> Unit) =
        @Composable {
            // Combines one existing 20.0 line with a ZicketStep that has a looked-up balance and a
            // valor of "30.0". The balance fields are passed as ready-made strings with currency
            // text, not as numbers. paymentTypes here does not include id 4, even though
            // zicketStep is set.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        paymentTypes = persistentListOf(
                            TipoPagamento(1, "Dinheiro"),
                            TipoPagamento(3, "Multibanco")
                        ),
                        lines = persistentListOf(PaymentLine(1, "Dinheiro", 20.0)),
                        zicketStep = ZicketStep(
                            card = "123456789",
                            balance = UIZicketBalance(
                                nome = "João Silva",
                                desconto = "50.00 €",
                                saldo = "0.00 €"
                            ),
                            valor = "30.0"
                        )
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }

    internal val lambda_519915077: @Composable() (() -> Unit) =
        @Composable {
            // Empty lines and empty paymentTypes against a 100.0 total, so the screen has nothing
            // to list and no type to choose.
            MultiPaymentScreen(
                state = MultiPaymentUiState(
                        totalConta = 100.0,
                        lines = persistentListOf(),
                        paymentTypes = persistentListOf()
                    ),
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}
            )
        }
}
