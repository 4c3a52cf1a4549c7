package pt.dorririx.zsrestmobile.integrations.wordline

import androidx.compose.runtime.Composable

/**
 * The screen content is held in one shared instance rather than rebuilt each time.
 */
internal object `ComposableSingletons$WordlinePaymentActivityKt` {
  // Content of the payment activity, kept as a single shared instance
  internal val `lambda$1838822068`: @Composable () -> Unit = {
    WordlinePaymentScreen()
  }
}
