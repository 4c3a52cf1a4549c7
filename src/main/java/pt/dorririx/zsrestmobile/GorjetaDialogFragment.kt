/*
 * Shows a tip dialog where the user sets a tip for a given total in one of two ways: tapping one
 * of three smile presets, each worth a whole percentage of the total, or typing an amount in a
 * number picker. The companion show() waits until the activity is resumed, then builds the
 * fragment with its callback, total and previous tip. It skips this when an undismissed instance
 * is already added under the same tag. Every tip change goes through setValorGratificacao, which
 * stores the amount and lets updateGratificacaoUI redraw the presets, the custom field and the
 * accept button. Accepting, the no-tip button, back press and the back arrow each report to the
 * callback and then dismiss.
 */
package pt.dorririx.zsrestmobile

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment
import pt.dorririx.zsrestmobile.common.ReadByCamera
import pt.dorririx.zsrestmobile.databinding.GorjetaDialogFragmentBinding
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit

class GorjetaDialogFragment : AppCompatDialogFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView, so every UI update is guarded with
     * binding?.
     */
    private var binding: GorjetaDialogFragmentBinding? = null

    private var callback: GorjetaDialogCallback? = null

    /**
     * Bill amount that the preset percentages are applied to; it is only set by show().
     */
    private var total: Double = 0.0

    /**
     * Tip currently chosen; it starts as the previous tip passed to show() and is what gets sent
     * to the callback.
     */
    private var valorGratificacao: Double = 0.0

    /**
     * Read by show() so that a fragment still found under the tag after dismissal is replaced
     * rather than treated as open.
     */
    private var isDismissed: Boolean = false

    /**
     * 0 means no smile is highlighted; 1, 2 and 3 are the low, medium and high satisfaction
     * presets.
     */
    private var selectedGratificacao: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system recreates (rotation, process restore) has lost its callback and
        // total, which show() only holds in fields, so it closes instead of asking for a tip no
        // one receives.
        if (savedInstanceState != null) dismissGratificacaoDialog()
        return object: Dialog(requireContext(), getTheme()) {
            // Back press notifies the callback and dismisses the dialog
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // show() makes the fragment non-cancelable, so the platform handling here does not
                // close the dialog; cancelDialog does that and also notifies the callback.
                super.onBackPressed()
                cancelDialog()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            // A transparent window background lets the layout's own background define the dialog's
            // shape.
            val backgroundColor = ContextCompat.getColor(requireContext(), R.color.transparent)
            val drawable = ColorDrawable(backgroundColor)
            setBackgroundDrawable(drawable)
        }
        return inflater.inflate(R.layout.gorjeta_dialog_fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GorjetaDialogFragmentBinding.bind(view)
        setupLayout()
    }

    private fun setupLayout() {
        binding?.apply {
            imageViewGoBack.setOnClickListener { cancelDialog() }

            btnSemGratificacao.setOnClickListener {
                this@GorjetaDialogFragment.valorGratificacao = 0.0
                afterGratificacao()
            }

            btnAceitar.setOnClickListener {
                afterGratificacao()
            }

            included.customValue.setOnClickListener {
                NumberPickerDialogFragment.show(requireActivity(), getString(R.string.gratificacao),
                    this@GorjetaDialogFragment.valorGratificacao, 0, Global.getInstance().MOEDA,
                    allowNegative = false,
                    allowClose = true,
                    allowZero = true,
                    readCards = false,
                    2, ReadByCamera.NO_READ, null) {
                    // A negative result is refused with a toast. A valid amount clears the smile
                    // selection, though updateGratificacaoUI reselects a smile if the amount
                    // equals that preset exactly.
                    if (it >= 0.0) {
                        selectedGratificacao = 0
                        this@GorjetaDialogFragment.setValorGratificacao(it)
                    } else {
                        UIToolkit.toast(getContext(), R.string.InvalidValueMsg)
                    }
                }
            }

            // The tip section of the shared layout is forced visible here.
            included.gratificacaoContainer.visibility = View.VISIBLE

            included.smilePoucoSatisfeitoContainer.setOnClickListener {
                // Tapping the highlighted smile again clears the tip to 0.0. Tapping another smile
                // sets total times its rate over 100; for example, a total of 23.40 at 10 gives
                // 2.34.
                if (selectedGratificacao == 1) {
                    selectedGratificacao = 0
                    this@GorjetaDialogFragment.setValorGratificacao(0.0)
                } else {
                    selectedGratificacao = 1
                    val value = total * Global.getInstance().gorjetaTaxaPouco / 100.0
                    this@GorjetaDialogFragment.setValorGratificacao(value)
                }
            }

            included.smileSatisfeitoContainer.setOnClickListener {
                if (selectedGratificacao == 2) {
                    selectedGratificacao = 0
                    this@GorjetaDialogFragment.setValorGratificacao(0.0)
                } else {
                    selectedGratificacao = 2
                    val value = total * Global.getInstance().gorjetaTaxaSatisfeito / 100.0
                    this@GorjetaDialogFragment.setValorGratificacao(value)
                }
            }

            included.smileMuitoSatisfeitoContainer.setOnClickListener {
                if (selectedGratificacao == 3) {
                    selectedGratificacao = 0
                    this@GorjetaDialogFragment.setValorGratificacao(0.0)
                } else {
                    selectedGratificacao = 3
                    val value = total * Global.getInstance().gorjetaTaxaMuito / 100.0
                    this@GorjetaDialogFragment.setValorGratificacao(value)
                }
            }
            // First render, showing the previous tip that show() stored before the view existed.
            updateGratificacaoUI()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            attributes?.apply {
                // The width comes from a fixed dimension and is reapplied on every resume; the
                // height wraps the content.
                width = resources.getDimensionPixelSize(R.dimen.gorjeta_dialog_width)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                setAttributes(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        // After destruction, no pending click can reach the callback.
        callback = null
        binding = null
        super.onDestroy()
    }

    private fun dismissGratificacaoDialog() {
        // The flag is set before dismissing, so even if dismissal throws, show() will still open a
        // new dialog.
        isDismissed = true
        try {
            // The state-loss variant lets this run after state was saved, as in the call from
            // onCreateDialog during restore.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            Logger.w("Crashing on dismiss", e)
        }
    }

    private fun cancelDialog() {
        // The callback is notified before the dismissal starts.
        callback?.onCancel()
        dismissGratificacaoDialog()
    }

    private fun setValorGratificacao(valor: Double) {
        this.valorGratificacao = valor
        // Before the view exists, only the value is stored; setupLayout renders it later.
        binding?.apply {
            updateGratificacaoUI()
        }
    }

    private fun updateGratificacaoUI() {
        binding?.apply {
            // Accept is enabled only for a positive tip; a zero tip is sent through the no-tip
            // button instead.
            btnAceitar.isEnabled = valorGratificacao > 0.0
            // %d means the rates are whole percentages.
            included.smilePoucoSatisfeitoTaxa.text = String.format("%d%%", Global.getInstance().gorjetaTaxaPouco)
            included.smileSatisfeitoTaxa.text = String.format("%d%%", Global.getInstance().gorjetaTaxaSatisfeito)
            included.smileMuitoSatisfeitoTaxa.text = String.format("%d%%", Global.getInstance().gorjetaTaxaMuito)
            val poucoG = total * Global.getInstance().gorjetaTaxaPouco / 100.0
            val satisfeitoG = total * Global.getInstance().gorjetaTaxaSatisfeito / 100.0
            val muitoG = total * Global.getInstance().gorjetaTaxaMuito / 100.0
            included.smilePoucoSatisfeitoValor.text = Global.getValorStr(poucoG)
            included.smileSatisfeitoValor.text = Global.getValorStr(satisfeitoG)
            included.smileMuitoSatisfeitoValor.text = Global.getValorStr(muitoG)

            // Select the smile whose amount matches the current tip
            if (valorGratificacao == poucoG) {
                selectedGratificacao = 1
            } else if (valorGratificacao == satisfeitoG) {
                selectedGratificacao = 2
            } else if (valorGratificacao == muitoG) {
                selectedGratificacao = 3
            }

            val disabledGrey = ContextCompat.getColor(requireContext(), R.color.disabled_grey)
            val greyColor = ContextCompat.getColor(requireContext(), R.color.material_grey)
            val greenColor = ContextCompat.getColor(requireContext(), R.color.material_green)
            val yellowColor = ContextCompat.getColor(requireContext(), R.color.material_yellow)
            val redColor = ContextCompat.getColor(requireContext(), R.color.material_red)

            // The selected smile stays fully opaque, with its amount and rate in red, yellow or
            // green, while the others fade to 0.2 in grey. With no selection, all three are opaque
            // with disabled-grey text.
            when(selectedGratificacao) {
                1 -> {
                    included.smilePoucoSatisfeitoImage.alpha = 1.0F
                    included.smilePoucoSatisfeitoValor.setTextColor(redColor)
                    included.smilePoucoSatisfeitoTaxa.setTextColor(redColor)
                    included.smileSatisfeitoImage.alpha = 0.2F
                    included.smileSatisfeitoValor.setTextColor(greyColor)
                    included.smileSatisfeitoTaxa.setTextColor(greyColor)
                    included.smileMuitoSatisfeitoImage.alpha = 0.2F
                    included.smileMuitoSatisfeitoValor.setTextColor(greyColor)
                    included.smileMuitoSatisfeitoTaxa.setTextColor(greyColor)
                }

                2 -> {
                    included.smilePoucoSatisfeitoImage.alpha = 0.2F
                    included.smilePoucoSatisfeitoValor.setTextColor(greyColor)
                    included.smilePoucoSatisfeitoTaxa.setTextColor(greyColor)
                    included.smileSatisfeitoImage.alpha = 1.0F
                    included.smileSatisfeitoValor.setTextColor(yellowColor)
                    included.smileSatisfeitoTaxa.setTextColor(yellowColor)
                    included.smileMuitoSatisfeitoImage.alpha = 0.2F
                    included.smileMuitoSatisfeitoValor.setTextColor(greyColor)
                    included.smileMuitoSatisfeitoTaxa.setTextColor(greyColor)
                }

                3 -> {
                    included.smilePoucoSatisfeitoImage.alpha = 0.2F
                    included.smilePoucoSatisfeitoValor.setTextColor(greyColor)
                    included.smilePoucoSatisfeitoTaxa.setTextColor(greyColor)
                    included.smileSatisfeitoImage.alpha = 0.2F
                    included.smileSatisfeitoValor.setTextColor(greyColor)
                    included.smileSatisfeitoTaxa.setTextColor(greyColor)
                    included.smileMuitoSatisfeitoImage.alpha = 1.0F
                    included.smileMuitoSatisfeitoValor.setTextColor(greenColor)
                    included.smileMuitoSatisfeitoTaxa.setTextColor(greenColor)
                }

                0 -> {
                    included.smilePoucoSatisfeitoImage.alpha = 1.0F
                    included.smilePoucoSatisfeitoValor.setTextColor(disabledGrey)
                    included.smilePoucoSatisfeitoTaxa.setTextColor(disabledGrey)
                    included.smileSatisfeitoImage.alpha = 1.0F
                    included.smileSatisfeitoValor.setTextColor(disabledGrey)
                    included.smileSatisfeitoTaxa.setTextColor(disabledGrey)
                    included.smileMuitoSatisfeitoImage.alpha = 1.0F
                    included.smileMuitoSatisfeitoValor.setTextColor(disabledGrey)
                    included.smileMuitoSatisfeitoTaxa.setTextColor(disabledGrey)
                }
            }

            // The custom field shows any positive tip, including a preset amount, and is blank for
            // zero.
            valorGratificacao.takeIf { it > 0.0 }?.let {
                included.customValue.text = Global.getValorStr(it)
            } ?: {
                included.customValue.text = ""
            }()
        }
    }

    private fun afterGratificacao() {
        // Both buttons come here: the no-tip button after forcing the value to 0.0, and accept
        // only when it is positive.
        callback?.onGorjetaSet(valorGratificacao)
        dismissGratificacaoDialog()
    }

    companion object {

        fun show(activity: FragmentActivity, total: Double, previousGorjeta: Double,
                 callback: GorjetaDialogCallback) {
            // Waiting for the resumed state keeps the fragment transaction from running after the
            // activity has saved its state.
            activity.lifecycleScope.launchWhenResumed {
                val fragment = activity.supportFragmentManager.findFragmentByTag("GorjetaDialogFragment") as? GorjetaDialogFragment
                // An existing instance that is not dismissed is left open and only a warning is
                // logged. When there is none, or it is already dismissed, a new fragment is
                // created.
                fragment?.takeUnless { it.isDismissed }?.let {
                    Logger.w("fragment GorjetaDialogFragment already added!")
                } ?: {
                    GorjetaDialogFragment().apply {
                        // Non-cancelable means outside taps and default back handling do not close
                        // the dialog; only the buttons and the overridden back press do.
                        isCancelable = false
                        this.callback = callback
                        this.total = total
                        this.valorGratificacao = previousGorjeta
                    }.show(activity.supportFragmentManager, "GorjetaDialogFragment")
                }()
            }
        }
    }
}
