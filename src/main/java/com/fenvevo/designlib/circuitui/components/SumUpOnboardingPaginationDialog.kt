/*
 * Shows onboarding slides in a ViewPager with a page indicator, next and previous buttons, and a
 * toolbar close action. The dialog is either rounded or full screen, depending on the isTablet
 * resource. onCreateDialog inflates the binding and wraps its root in an AlertDialog, and
 * onCreateView returns that same root. The next button reports the current position, then either
 * advances or, on the last slide, calls the finish callback and dismisses. The toolbar reports a
 * dismissal and closes the dialog.
 */
package com.fenvevo.designlib.circuitui.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupOnboardingPaginationBinding
import com.fenvevo.designlib.circuitui.models.OnboardingSlide

/**
 * onboardingSlides must not be empty, because initUI reads its first element for the initial
 * button label.
 */
@Suppress("LongParameterList")
internal class SumUpOnboardingPaginationDialog(
    private val onboardingSlides: List<OnboardingSlide>,
    private val onNextStepButtonClicked: (currentSlidePosition: Int) -> Unit,
    private val onFinishButtonClicked: () -> Unit,
    private val onDismissDialogClicked: () -> Unit,
    private val animate: Boolean,
    cancelable: Boolean = true
) : DialogFragment() {

    private lateinit var binding: SumupOnboardingPaginationBinding

    /**
     * Lazy because resources are only available once the fragment is attached. It is first read in
     * onCreateDialog.
     */
    private val isTablet by lazy {
        resources.getBoolean(R.bool.isTablet)
    }

    init {
        // When false, back presses and outside touches do not close the dialog. The toolbar and
        // the finish on the last slide remain the only ways out.
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        // DialogFragment calls onCreateDialog before onCreateView, so binding is already set when
        // it is read here.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = SumupOnboardingPaginationBinding.inflate(LayoutInflater.from(context))

        val theme = if (isTablet) R.style.SumUpRoundedCornersDialog else R.style.SumUpFullScreenDialog
        val builder = AlertDialog.Builder(requireContext(), theme)
        return builder.setView(binding.root).create()
    }

    fun show(manager: FragmentManager) {
        super.show(manager, SumUpOnboardingPaginationDialog::class.java.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (animate) setupScreenAnimation()

        initUI()
    }

    private fun setupScreenAnimation() {
        // Sets the window's enter and exit animation style. This only happens when animate is
        // true.
        dialog?.window?.attributes?.windowAnimations = R.style.SumUpOnboardingDialogAnimation
    }

    private fun initUI() {
        val onboardingPagerAdapter = SumUpOnboardingPaginationAdapter(requireContext(), onboardingSlides)
        // A fade from fully transparent to opaque. It is attached to the pager only when animate
        // is true.
        val animation = AlphaAnimation(0.0f, 1.0f)
        // Set directly because onPageSelected does not fire for the initial page 0.
        binding.btnNext.text = onboardingSlides[0].buttonText
        binding.onboardingPager.apply {
            adapter = onboardingPagerAdapter
            if (animate) {
                setAnimation(animation)
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                // Updates the next button label and the previous button for the shown slide
                override fun onPageSelected(position: Int) {
                    binding.btnNext.text = onboardingSlides[position].buttonText
                    setPreviousButtonVisibility(position)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
        }
        // The indicator follows the pager's current page once it is attached to it.
        binding.indicator.attachToViewPager(binding.onboardingPager)
        binding.btnNext.setOnClickListener { nextStep() }
        binding.btnPrevious.setOnClickListener { previousStep() }
        binding.toolbar.setNavigationOnClickListener {
            onDismissDialogClicked()
            dismiss()
        }
    }

    private fun previousStep() {
        // The guard stops the pager index from going below 0 on the first slide.
        if (binding.onboardingPager.currentItem > 0) {
            binding.onboardingPager.currentItem -= 1
        }
    }

    private fun nextStep() {
        with(binding.onboardingPager) {
            // The callback receives the position before it advances. With three slides, a click on
            // index 0 reports 0 and moves to 1, while a click on index 2 reports 2, then finishes
            // and dismisses.
            onNextStepButtonClicked(currentItem)
            if (currentItem == onboardingSlides.size - 1) {
                onFinishButtonClicked()
                dismiss()
            } else {
                currentItem += 1
            }
        }
    }

    internal fun setPreviousButtonVisibility(position: Int) {
        // On position 0 the previous button is hidden and next fills the row. On any other
        // position previous is shown and next shrinks to its content width. This runs only from
        // onPageSelected.
        if (position == 0) {
            binding.btnPrevious.apply {
                animate().alpha(0.1f).setDuration(1000)
                visibility = View.GONE
            }
            binding.btnNext.layoutParams.width =
                LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            binding.btnPrevious.apply {
                animate().alpha(1f).setDuration(1000)
                visibility = View.VISIBLE
            }
            binding.btnNext.layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
        }
    }
}
