/*
 * Shows a dialog that displays the view model's balance state for a card, and only a button-driven
 * dismiss closes it because touches outside are ignored. A lookup starts when the view is created,
 * using the "zicketcard" argument, and again for each UID the NFC reader delivers. The reader is
 * started on attach and stopped when the view is destroyed, using the same activity.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceUIState
import pt.dorririx.zsrestmobile.helpers.playOKSound
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl

@AndroidEntryPoint(DialogFragment::class)
class ZicketBalanceDialog :
    Hilt_ZicketBalanceDialog() {

    private val viewModel: ZicketBalanceViewmodel by viewModels()
    /**
     * Kept so onDestroyView stops the reader on the activity it started on. It stays null when the
     * host isn't a FragmentActivity, and then no reader is started.
     */
    private var nfcHost: FragmentActivity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        // A missing argument becomes an empty string, which is still passed to getBalance.
        val zicketNumber = arguments?.getString("zicketcard") ?: ""
        viewModel.getBalance(zicketNumber)

        setContent {
            val uiState: State<ZicketBalanceUIState> = viewModel.uiState
            ZicketBalanceDialogView(
                uiState = uiState,
                onAction = viewModel::onAction,
                onDismissRequest = this@ZicketBalanceDialog::dismiss
            )
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as? FragmentActivity ?: return
        nfcHost = activity
        NfcReaderInterfaceImpl.startReader(
            context = activity,
            owner = this
        ) { uid ->
            if (!isAdded) return@startReader
            viewModel.getBalance(uid)
            activity.playOKSound()
        }
    }

    override fun onDestroyView() {
        nfcHost?.let { activity ->
            NfcReaderInterfaceImpl.stopReader(activity, this)
        }
        super.onDestroyView()
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Checking the tag first keeps repeated calls from stacking a second dialog.
            if (fm.findFragmentByTag("ZicketBalanceDialog") == null) {
                ZicketBalanceDialog().show(fm, "ZicketBalanceDialog")
            }
        }
    }
}
