// Stand-in for com.solralio.payment_sdk.ui.navigator.fragments.MainFragment of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; the terminal it drives is a
// device). Used by ui/navigator/NavigatorActivity: the first navigator page, showing which
// accessibility mode the terminal is in; the activity sets the listeners and the mode flags.
package com.solralio.payment_sdk.ui.navigator.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.ui.navigator.listeners.FragmentListener;
import com.solralio.payment_sdk.ui.navigator.listeners.HelpViewUpdateListener;

/**
 * Main navigator page: the current mode (standard, accessibility or assistance), in assistance
 * mode the keypad-colour and voice options still available, a button to open the training page
 * and one to return to standard mode. Help values sent to the listener are those of
 * NavigatorActivity.updateHelpView: 0 disabled main, 1 active main, 2 accessibility,
 * 3 assistance.
 */
public class MainFragment extends BaseFragment {

    private static final int HELP_MAIN_DISABLED = 0;
    private static final int HELP_MAIN_ACTIVE = 1;
    private static final int HELP_ACCESSIBILITY = 2;
    private static final int HELP_ASSISTANCE = 3;
    /** Page index of the training fragment in NavigatorActivity.updateFragment. */
    private static final int TRAINING_FRAGMENT = 1;

    private HelpViewUpdateListener mUpdateHelpListener;
    private FragmentListener mFragmentChangeListener;

    private boolean mAccessibilityModeActive;
    private boolean mAssistanceModeActive;
    private boolean mColorSelectionActive;
    private boolean mVoiceActive;

    private TextView mModeText;
    private TextView mColorSelectionText;
    private TextView mVoiceText;
    private Button mStandardModeButton;

    public MainFragment() {
    }

    public void setUpdateHelpListener(HelpViewUpdateListener listener) {
        mUpdateHelpListener = listener;
    }

    public void setFragmentChangeListener(FragmentListener listener) {
        mFragmentChangeListener = listener;
    }

    public void setAccessibilityModeActive(boolean active) {
        mAccessibilityModeActive = active;
        updateViews();
    }

    public void setAssistanceModeActive(boolean active) {
        mAssistanceModeActive = active;
        updateViews();
    }

    /** Whether the keypad-colour option can still be chosen (false once colours are selected). */
    public void setColorSelectionActive(boolean active) {
        mColorSelectionActive = active;
        updateViews();
    }

    /** Whether the voice option can still be chosen (false once voice is enabled). */
    public void setVoiceActive(boolean active) {
        mVoiceActive = active;
        updateViews();
    }

    @Override
    protected void init() {
        Context context = mFrameLayout.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        mModeText = new TextView(context);
        content.addView(mModeText);

        mColorSelectionText = new TextView(context);
        mColorSelectionText.setText(R.string.tap_keypad_colors_button);
        content.addView(mColorSelectionText);

        mVoiceText = new TextView(context);
        mVoiceText.setText("Voice guidance available");
        content.addView(mVoiceText);

        Button trainingButton = new Button(context);
        trainingButton.setText("Training");
        trainingButton.setOnClickListener(v -> {
            if (mFragmentChangeListener != null) {
                mFragmentChangeListener.onFragmentChange(TRAINING_FRAGMENT);
            }
        });
        content.addView(trainingButton);

        mStandardModeButton = new Button(context);
        mStandardModeButton.setText("Standard mode");
        mStandardModeButton.setOnClickListener(v -> {
            if (mAccessibilityManager != null) {
                mAccessibilityManager.returnToStandardMode();
            }
        });
        content.addView(mStandardModeButton);

        mFrameLayout.addView(content);
        updateViews();
    }

    /** Shows the current flags and tells the activity which help screen fits them. */
    private void updateViews() {
        int help;
        if (mAccessibilityModeActive) {
            help = HELP_ACCESSIBILITY;
        } else if (mAssistanceModeActive) {
            help = HELP_ASSISTANCE;
        } else if (mAccessibilityManager != null) {
            help = HELP_MAIN_ACTIVE;
        } else {
            help = HELP_MAIN_DISABLED;
        }
        if (mModeText != null) {
            if (mAccessibilityModeActive) {
                mModeText.setText("Accessibility mode");
            } else if (mAssistanceModeActive) {
                mModeText.setText("Assistance mode");
            } else {
                mModeText.setText("Standard mode");
            }
            mColorSelectionText.setVisibility(
                    mAssistanceModeActive && mColorSelectionActive ? View.VISIBLE : View.GONE);
            mVoiceText.setVisibility(
                    mAssistanceModeActive && mVoiceActive ? View.VISIBLE : View.GONE);
            mStandardModeButton.setEnabled(mAccessibilityModeActive || mAssistanceModeActive);
        }
        if (mUpdateHelpListener != null && isResumed()) {
            mUpdateHelpListener.updateHelpView(help);
        }
    }
}
