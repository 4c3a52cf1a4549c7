/*
 * Shows the payment-done overlay as a preview screen, drawn by PaymentDoneOverlayRenderer.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.os.Bundle
import kotlin.random.Random
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.databinding.LayoutOverlayPaymentDoneBinding
import pt.dorririx.zsrestmobile.entidades.PaymentType

class PreviewPaymentDoneActivity : LanguagePackActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutOverlayPaymentDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupLayout(binding)
    }

    private fun setupLayout(binding: LayoutOverlayPaymentDoneBinding ) {
        // Each opening uses a random payment type code from 0 to 19 (the upper bound of nextInt is
        // exclusive) and a random flag, so the preview can differ each time; "PT" and true stay
        // fixed.
        PaymentDoneOverlayRenderer().renderData(binding, "PT", true
            , PaymentType.Companion.forCode(Random.nextInt(0, 20)),  Random.nextBoolean())

    }

}
