/*
 * Displays a list of BtResetOption rows, each with a title that includes the reader's marketing
 * name, a description, an icon and three indicators. Whether the progress bar, confirmation mark
 * and navigation icon show depends on the option's kind, the Android version and a reset flag
 * fixed at construction. A tap updates the indicators first, then passes the option to the
 * callback. DiffCallback compares options only by equality.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenvevo.base.common.extensions.invisible
import com.fenvevo.base.common.extensions.visible
import com.fenvevo.merchant.reader.databinding.SumupItemResetOptionBinding
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOption
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase

/**
 * All constructor values stay fixed for the adapter's lifetime, so a change to
 * hasBluetoothOnDeviceBeenReset needs a new adapter before rows reflect it.
 */
class BtResetOptionAdapter(
    private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
    private val reader: Reader.Type,
    private val hasBluetoothOnDeviceBeenReset: Boolean,
    private val onResetOptionClickedListener: (BtResetOption) -> Unit,
) : ListAdapter<BtResetOption, BtResetOptionAdapter.ViewHolder>(DiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SumupItemResetOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class ViewHolder(val binding: SumupItemResetOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(btResetOption: BtResetOption) {
            // The title resource takes one format argument, the marketing name the use case
            // returns for the reader type.
            binding.tvTitle.text = binding.root.context.getString(btResetOption.title, getReaderMarketingNameUseCase.invoke(reader))
            binding.tvDescription.text = binding.root.context.getString(btResetOption.description)
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, btResetOption.icon))
            // This when has no else, so an option matching no branch keeps the indicator
            // visibility left by whichever item the recycled row showed before.
            when {
                btResetOption == BtResetOption.Air || btResetOption == BtResetOption.Solo -> {
                    binding.progressBar.invisible()
                    binding.ivConfirmation.invisible()
                    binding.ivNavigationIcon.visible()
                }

                // For example, below API 33 with the reset flag true, the progress bar and
                // confirmation both show and the navigation icon is hidden. On API 33 or higher
                // only the navigation icon shows, whatever the flag says.
                btResetOption is BtResetOption.Phone || btResetOption is BtResetOption.Tablet -> {
                    binding.progressBar.visibility =
                        if (hasBluetoothOnDeviceBeenReset && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) View.VISIBLE else View.INVISIBLE
                    binding.ivConfirmation.isVisible = hasBluetoothOnDeviceBeenReset && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    binding.ivNavigationIcon.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                }

                btResetOption == BtResetOption.ThreeG -> {
                    binding.progressBar.invisible()
                    binding.ivConfirmation.invisible()
                    binding.ivNavigationIcon.visible()
                }
            }
            // The indicators change before the callback runs. For Phone or Tablet below API 33,
            // the tap shows the progress bar and hides the confirmation.
            binding.root.setOnClickListener {
                when {
                    btResetOption == BtResetOption.Air || btResetOption == BtResetOption.Solo -> {
                        binding.progressBar.invisible()
                        binding.ivConfirmation.invisible()
                    }

                    btResetOption is BtResetOption.Phone || btResetOption is BtResetOption.Tablet -> {
                        binding.progressBar.isVisible = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        binding.ivConfirmation.invisible()
                    }

                    btResetOption == BtResetOption.ThreeG -> {
                        binding.progressBar.invisible()
                        binding.ivConfirmation.invisible()
                    }
                }
                onResetOptionClickedListener(btResetOption)
            }
        }
    }

    /**
     * Both checks use equality, so an option that differs in any way counts as a removal plus an
     * insertion, never an in-place change.
     */
    class DiffCallback : DiffUtil.ItemCallback<BtResetOption>() {
        override fun areItemsTheSame(oldItem: BtResetOption, newItem: BtResetOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BtResetOption, newItem: BtResetOption): Boolean {
            return oldItem == newItem
        }
    }
}
