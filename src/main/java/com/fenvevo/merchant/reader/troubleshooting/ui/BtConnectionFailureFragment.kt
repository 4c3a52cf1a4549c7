/*
 * Shows a Bluetooth connection failure screen for a troubleshot card reader and ends the
 * troubleshooting flow by finishing its host activity with a result. Dagger injection in onCreate
 * supplies the config and use cases that the view model factory needs. onViewCreated wires the
 * click handlers and observers, then calls viewModel.init with the reader and a tablet flag. The
 * view model answers through uiState, which fills the title, description and icon, and through a
 * support-URL event, which opens a web page. Every exit path, including the header icons, system
 * back and the new-setup button, goes through closeActivity, so the caller always receives
 * RESULT_OK with a completion flag.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.extensions.extraNotNull
import com.fenvevo.base.common.extensions.viewBinding
import com.fenvevo.base.common.util.WebUtil
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.databinding.SumupFragmentBtConnectionFailureBinding
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtConnectionFailureUiModelUseCase
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.merchant.reader.webview.ReaderWebViewActivity
import javax.inject.Inject

class BtConnectionFailureFragment : Fragment(R.layout.sumup_fragment_bt_connection_failure) {

    @Inject
    lateinit var getBtConnectionFailureUiModelUseCase: GetBtConnectionFailureUiModelUseCase

    @Inject
    lateinit var webUtil: WebUtil

    @Inject
    lateinit var configProvider: ConfigProvider

    @Inject
    lateinit var getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase

    @Inject
    lateinit var getMobileDeviceTypeUseCase: GetMobileDeviceTypeUseCase

    @Inject
    lateinit var getBaseSupportUrlByCountryUseCase: GetBaseSupportUrlByCountryUseCase

    /**
     * The factory lambda reads the injected fields, so it only works after onCreate has run the
     * injection.
     */
    private val viewModel: BtConnectionFailureViewModel by viewModels {
        BtConnectionFailureViewModel.Factory(
            configProvider = configProvider,
            getReaderMarketingNameUseCase = getReaderMarketingNameUseCase,
            getMobileDeviceTypeUseCase = getMobileDeviceTypeUseCase,
            getBaseSupportUrlByCountryUseCase = getBaseSupportUrlByCountryUseCase
        )
    }

    private val binding: SumupFragmentBtConnectionFailureBinding by viewBinding(
        bindingFactory = SumupFragmentBtConnectionFailureBinding::bind
    )

    /**
     * The key must match the one newInstance writes into the arguments bundle.
     */
    private val troubleshootedReader: TroubleshootedReader by extraNotNull(
        key = "TROUBLESHOOTED_READER_ARG"
    )

    /**
     * This callback is enabled from creation, so system back returns the same result as the header
     * icons instead of plain popping.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything,
        // including the view model factory, reads them.
        ReaderModuleCoreState.Instance().daggerHandler
            .readerComponent
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()
        initObservers()

        // This call comes after the observers are attached, so the state it produces reaches
        // handleUiState and the support event handler.
        viewModel.init(
            troubleshootedReader = troubleshootedReader,
            isTablet = resources.getBoolean(com.fenvevo.designbase.R.bool.isTablet)
        )
    }

    private fun handleUiState(uiState: BtConnectionFailureUiState) {
        val uiModel = uiState.btConnectionFailureUiModel
        // The device type string is resolved first because it is the format argument of the
        // description.
        val deviceType = getString(uiState.deviceType)

        // The title resource is formatted with the reader's marketing name, so a title such as
        // "%1$s not connecting" shows the actual reader name.
        binding.tvTitle.text = getString(uiModel.title, uiState.readerMarketingName)
        binding.tvDescription.text = getString(uiModel.description, deviceType)
        binding.ivIcon.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), uiModel.readerImg)
        )
    }

    private fun initListener() = binding.apply {
        headerBar.binding.apply {
            navigationIcon.setOnClickListener {
                closeActivity()
            }
            chevronNavigationIcon.setOnClickListener {
                closeActivity()
            }
            homeNavigationIcon.setOnClickListener {
                closeActivity()
            }
        }

        btnNewSetup.setOnClickListener {
            // closeActivity merges this extra into the result, so the caller gets both
            // EXTRA_TROUBLESHOOTING_FLOW_COMPLETED and EXTRA_NEW_SETUP_REQUIRED set to true.
            val intent = Intent().putExtra("EXTRA_NEW_SETUP_REQUIRED", true)
            closeActivity(intent)
        }

        btnOpenSupport.setOnClickListener {
            viewModel.onSupportClicked()
        }

        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun initObservers() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            handleUiState(uiState)
        }

        // A page opens only when contentIfNotHandled yields a URL; a null value opens nothing.
        viewModel.openSupportPageEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { url ->
                openSupportPage(Uri.parse(url))
            }
        }
    }

    private fun openSupportPage(supportUri: Uri) {
        // Register builds show the page in the in-app ReaderWebViewActivity; other builds open it
        // in a Chrome custom tab through webUtil.
        if (configProvider.isRegisterApp) {
            val intent = ReaderWebViewActivity.getIntent(requireActivity().baseContext, supportUri)
            requireActivity().startActivity(intent)
        } else {
            webUtil.openChromeTab(requireActivity(), supportUri)
        }
    }

    private fun closeActivity(additionalExtra: Intent? = null) {
        // The completion flag is always set. Extras from additionalExtra are copied on top, so a
        // key present in both takes the value from additionalExtra.
        val resultData = Intent().apply {
            putExtra("EXTRA_TROUBLESHOOTING_FLOW_COMPLETED", true)
            additionalExtra?.let { extra ->
                putExtras(extra)
            }
        }

        // The result is set before finish, so the calling activity receives this data when it gets
        // the result.
        requireActivity().setResult(RESULT_OK, resultData)
        requireActivity().finish()
    }

    companion object {
        fun newInstance(troubleshootedReader: TroubleshootedReader): BtConnectionFailureFragment {
            return BtConnectionFailureFragment().apply {
                arguments = bundleOf(
                    "TROUBLESHOOTED_READER_ARG" to troubleshootedReader
                )
            }
        }
    }
}
