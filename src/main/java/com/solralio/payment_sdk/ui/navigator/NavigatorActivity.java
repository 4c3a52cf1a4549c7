/*
 * Runs a full-screen activity that swaps between a main fragment and a training fragment and keeps
 * a slide-in help panel in step with them, driven by accessibility status events from the payment
 * SDK. The SDK instance must be supplied through the static setPaymentSdk before the activity
 * starts. Setup then runs in onPostCreate, which fetches the AccessibilityManager, registers a
 * listener and requests the current mode. Each status event is moved onto the UI thread and passed
 * to onHandleEvent, which forwards it to both fragments and then either switches fragment or sets
 * mode flags on the one shown. mCurrentFragment tracks the shown fragment across switches and back
 * presses, and the listener is detached while paused.
 */
package com.solralio.payment_sdk.ui.navigator;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solralio.payment_sdk.AccessibilityListener;
import com.solralio.payment_sdk.AccessibilityManager;
import com.solralio.payment_sdk.AccessibilityModeStatus;
import com.solralio.payment_sdk.PaymentSdkBase;
import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.ui.navigator.fragments.BaseFragment;
import com.solralio.payment_sdk.ui.navigator.fragments.MainFragment;
import com.solralio.payment_sdk.ui.navigator.fragments.TrainingFragment;
import com.solralio.payment_sdk.ui.navigator.listeners.FragmentListener;
import com.solralio.payment_sdk.ui.navigator.listeners.HelpViewUpdateListener;

public class NavigatorActivity extends FragmentActivity implements HelpViewUpdateListener, FragmentListener {

    private static final String TAG = "NavigatorActivity";

    /**
     * Static, so it is shared by every instance of this activity; null until setPaymentSdk is
     * called, and a null value makes initAccessibilityManager close the activity.
     */
    private static PaymentSdkBase mPsdk;
    private MainFragment mMainFragment;
    private TrainingFragment mTrainingFragment;
    private FragmentManager mFragmentManager;
    private AccessibilityManager mAccessibilityManager;
    private AccessibilityListener mAccessibilityListener;
    /**
     * Read by onHandleEvent to decide whether an event only switches fragment or is applied to the
     * fragment already shown.
     */
    private int mCurrentFragment; // 0 == main, 1 == train

    private RelativeLayout mMainContentLayout;
    private ImageView mHelpMenuIV;
    private ImageView mHelpCancelIV;
    private LinearLayout mHideOneLayout;
    private LinearLayout mHideTwoLayout;
    private LinearLayout mShowInfoLayout;
    private LinearLayout mHelpMenuLayout;

    private LinearLayout mHelpMainLayout; // main help layout
    private LinearLayout mHelpAccessibilityLayout; // accessibility layout
    private LinearLayout mHelpAssistanceLayout; // assistance layout
    private LinearLayout mHelpTrainLayout; // train layout
    private TextView mHelpMainDisabledDesc;
    private TextView mHelpMainDescText;
    private TextView mHelpMainSubHeading2;
    /**
     * True between showHelpMenu and hideHelpMenu; onBackPressed checks it so an open panel closes
     * before the back stack is touched.
     */
    private boolean isShowingHelpMenu = false;


    public static void setPaymentSdk(PaymentSdkBase psdk) {
        mPsdk = psdk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the framework from restoring saved
        // fragments, so after recreation the container holds only what onPostCreate adds.
        super.onCreate(null);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_navigator);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, so the views inflated by setContentView exist for
        // initViewIds. It also runs before the first onResume, so the listener exists when
        // onResume registers it.
        init();
        addMainFragment();
    }

    private void initAccessibilityManager() {
        //get accessibility manager
        if (mPsdk != null) {
            mAccessibilityManager = mPsdk.getAccessibilityManager();
        }
        // Both a missing SDK and a null manager end here. finish only schedules closing and return
        // leaves just this method, so init and addMainFragment still run, which is why
        // initFragments checks the manager for null.
        if (mAccessibilityManager == null) {
            displayToast("Unable to get AccessibilityManager. Please try again");
            setLogMessage("AccessibilityManager is NULL. Closing NavigatorActivity.");
            finish();
            return;
        }

        //AccessibilityListener listen for callbacks from PSDK
        mAccessibilityListener = new AccessibilityListener() {
            @Override
            public void handleEvent(final AccessibilityModeStatus status) {
                setLogMessage("initAccessibilityManager:handleEvent: AccessibilityModeStatus on terminal = " + status);

                // handleEvent may be called off the UI thread, so the status is moved there before
                // any view or fragment is touched.
                runOnUiThread(() -> onHandleEvent(status));

            }
        };

        // The listener is set before retrieveMode so it is in place when the request goes out; the
        // same object is detached in onPause and attached again in onResume.
        mAccessibilityManager.setListener(mAccessibilityListener);
        mAccessibilityManager.retrieveMode();

    }

    private void init() {
        // Order matters: the manager must exist before initFragments hands it to the fragments,
        // and views must be found before setViewListeners attaches click handlers to them.
        mFragmentManager = getSupportFragmentManager();
        initAccessibilityManager();
        initFragments();
        initViewIds();
        setViewListeners();
    }

    private void initFragments() {
        mMainFragment = new MainFragment();
        mTrainingFragment = new TrainingFragment();
        // Only the main fragment gets the help-view and fragment-change callbacks; the training
        // fragment gets neither.
        mMainFragment.setUpdateHelpListener(this);
        mMainFragment.setFragmentChangeListener(this);
        if (mAccessibilityManager != null) {
            mMainFragment.setAccessibilityManager(mAccessibilityManager);
            mTrainingFragment.setAccessibilityManager(mAccessibilityManager);
        }
    }

    private void initViewIds() {
        mHideOneLayout = findViewById(R.id.on_hide_one_layout);
        mHideTwoLayout = findViewById(R.id.on_hide_two_layout);
        mShowInfoLayout = findViewById(R.id.on_show_info_layout);
        mHelpMenuLayout = findViewById(R.id.main_help_menu_layout);
        mMainContentLayout = findViewById(R.id.main_content_layout);
        mHelpMenuIV = findViewById(R.id.main_help_menu_button);
        mHelpCancelIV = findViewById(R.id.main_help_cancel_button);
        mHelpMainDisabledDesc = findViewById(R.id.help_main_disabled_desc_text);
        mHelpMainLayout = findViewById(R.id.help_main_layout); // main help layout
        mHelpMainDescText = findViewById(R.id.help_main_desc_text1);
        mHelpMainSubHeading2 = findViewById(R.id.help_main_subheading_text2);
        mHelpAccessibilityLayout = findViewById(R.id.help_accessibility_layout);
        mHelpAssistanceLayout = findViewById(R.id.help_assistance_layout);
        mHelpTrainLayout = findViewById(R.id.help_train_layout);
    }

    /**
     * Uses add with no back stack entry, so a back press on the first screen falls through to the
     * default handling.
     */
    private void addMainFragment() {
        mCurrentFragment = 0;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.main_fragment_root_layout, mMainFragment);
        ft.commit();
    }

    /**
     * 1 selects training and any other value selects main, and the help panel switches to the
     * matching screen. Each switch is added to the back stack, so a back press undoes it.
     */
    public void updateFragment(int val) {
        mCurrentFragment = val;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        BaseFragment fragment;
        if (val == 1) {
            fragment = mTrainingFragment;
            showActiveTrainHelpScreen();
        } else {
            fragment = mMainFragment;
            showDisabledMainHelpScreen();
        }
        ft.replace(R.id.main_fragment_root_layout, fragment);
        ft.addToBackStack("navFragment");
        ft.commit();
    }

    /**
     * Every show method calls this first, so of these five views only the ones it then sets
     * visible stay shown.
     */
    public void hideAllHelpLayout() {
        mHelpMainDisabledDesc.setVisibility(View.GONE);
        mHelpMainLayout.setVisibility(View.GONE);
        mHelpAccessibilityLayout.setVisibility(View.GONE);
        mHelpAssistanceLayout.setVisibility(View.GONE);
        mHelpTrainLayout.setVisibility(View.GONE);
    }

    public void showDisabledMainHelpScreen() {
        hideAllHelpLayout();
        mHelpMainDisabledDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Shares mHelpMainLayout with the assistance screen; the two differ in the texts they set and
     * in which extra layout they show.
     */
    public void showActiveMainHelpScreen() {
        hideAllHelpLayout();
        mHelpMainLayout.setVisibility(View.VISIBLE);
        mHelpMainDescText.setText(R.string.tap_assistance_button);
        mHelpMainSubHeading2.setText(R.string.blind);
        mHelpAccessibilityLayout.setVisibility(View.VISIBLE);
    }

    public void showActiveAccessibilityHelpScreen() {
        hideAllHelpLayout();
        mHelpAccessibilityLayout.setVisibility(View.VISIBLE);
    }

    public void showActiveAssistanceHelpScreen() {
        hideAllHelpLayout();
        mHelpMainLayout.setVisibility(View.VISIBLE);
        mHelpMainDescText.setText(R.string.tap_keypad_colors_button);
        mHelpMainSubHeading2.setText(R.string.still_cant_see);
        mHelpAssistanceLayout.setVisibility(View.VISIBLE);
    }

    public void showActiveTrainHelpScreen() {
        hideAllHelpLayout();
        mHelpTrainLayout.setVisibility(View.VISIBLE);
    }

    private void setViewListeners() {
        mHelpMenuIV.setOnClickListener(view -> showHelpMenu());

        mHelpCancelIV.setOnClickListener(view -> hideHelpMenu());

    }

    /**
     * The two hide layouts disappear and the info layout appears at once, then the info layout and
     * the main content slide; mHelpMenuLayout is hidden as the slide starts.
     */
    private void showHelpMenu() {
        isShowingHelpMenu = true;
        Animation hideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        Animation moveMainLayout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_main_left);
        hideButton.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHelpMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mHideOneLayout.setVisibility(View.GONE);
        mHideTwoLayout.setVisibility(View.GONE);
        mShowInfoLayout.setVisibility(View.VISIBLE);
        mShowInfoLayout.startAnimation(hideButton);
        mMainContentLayout.startAnimation(moveMainLayout);
    }

    /**
     * Reverses showHelpMenu, but the layouts are restored only when the slide ends, so they stay
     * hidden while it runs.
     */
    public void hideHelpMenu() {
        isShowingHelpMenu = false;
        Animation showFragment = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_main_right);
        Animation showButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
        showButton.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHideOneLayout.setVisibility(View.VISIBLE);
                mHideTwoLayout.setVisibility(View.VISIBLE);
                mHelpMenuLayout.setVisibility(View.VISIBLE);
                mShowInfoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mShowInfoLayout.startAnimation(showButton);
        mMainContentLayout.startAnimation(showFragment);
    }

    @Override
    public void onBackPressed() {
        // An open help panel is closed first; otherwise a fragment switch is undone, and only an
        // empty back stack reaches the default handling.
        if (isShowingHelpMenu) {
            hideHelpMenu();
        } else {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                // popBackStackImmediate runs synchronously, so findFragmentById already sees the
                // restored fragment and mCurrentFragment can be recomputed from it.
                mFragmentManager.popBackStackImmediate();
                mCurrentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_root_layout) == mTrainingFragment ? 1 : 0;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Clears the listener so SDK events stop reaching this activity while it is paused. onResume
     * registers it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // stop receiving accessibility events
        if (mAccessibilityManager != null) {
            mAccessibilityManager.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume receiving accessibility events
        if (mAccessibilityManager != null) {
            // On the first resume this registers the same listener that initAccessibilityManager
            // already set, because onPostCreate runs first.
            mAccessibilityManager.setListener(mAccessibilityListener);
        }
    }

    @Override
    public void updateHelpView(int val) {
        // Codes 0 to 4 map to disabled main, active main, accessibility, assistance and training
        // help; any other value leaves the panel unchanged.
        switch (val) {
            case 0:
                showDisabledMainHelpScreen();
                break;
            case 1:
                showActiveMainHelpScreen();
                break;
            case 2:
                showActiveAccessibilityHelpScreen();
                break;
            case 3:
                showActiveAssistanceHelpScreen();
                break;
            case 4:
                showActiveTrainHelpScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNavigateUp(){
        // Closes the whole activity instead of popping a fragment.
        finish();
        return true;
    }

    @Override
    public void onFragmentChange(int i) {
        updateFragment(i);
    }

    protected void onHandleEvent(AccessibilityModeStatus status) {
        // Both fragments receive every status, whichever one is shown.
        mMainFragment.setAccessibilityModeStatus(status);
        mTrainingFragment.setAccessibilityModeStatus(status);
        // Any training flag counts. If training is not yet shown, this event only switches
        // fragment. If it is shown, the first set flag in this order wins: with double tap and
        // edges both set, activateFullTraining(1) is called. If only the short flag is set, short
        // training starts.
        if (status.isShortTrainingActive() || status.isExplorationTrainingActive() ||
                status.isDoubleTapTrainingActive() || status.isEdgesTrainingActive() ||
                status.isNavigationTrainingActive() || status.isSubmitDigitTrainingActive() ||
                status.isEnterPinTrainingActive()) {
            if (mCurrentFragment != 1) {
                updateFragment(1);
                setLogMessage("update training fragment");
            } else if (status.isExplorationTrainingActive()) {
                setLogMessage("ExplorationTrainingActive");
                mTrainingFragment.activateFullTraining(0);
            } else if (status.isDoubleTapTrainingActive()) {
                setLogMessage("DoubleTapTrainingActive");
                mTrainingFragment.activateFullTraining(1);
            } else if (status.isEdgesTrainingActive()) {
                setLogMessage("EdgesTrainingActive");
                mTrainingFragment.activateFullTraining(2);
            } else if (status.isNavigationTrainingActive()) {
                setLogMessage("NavigationTrainingActive");
                mTrainingFragment.activateFullTraining(3);
            } else if (status.isSubmitDigitTrainingActive()) {
                setLogMessage("SubmitDigitTrainingActive");
                mTrainingFragment.activateFullTraining(4);
            } else if (status.isEnterPinTrainingActive()) {
                setLogMessage("EnterPinTrainingActive");
                mTrainingFragment.activateFullTraining(5);
            } else {
                setLogMessage("ShortTrainingActive");
                mTrainingFragment.onShortStartButton();
            }
        } else if (mCurrentFragment != 0) {
            // Reached only with no training flag set. Leaving training uses up the whole event, so
            // mode flags are applied only while main is shown, with accessibility checked before
            // assistance.
            updateFragment(0);
            setLogMessage("update main fragment");
        } else if (status.isAccessibilityModeActive()) {
            setLogMessage("AccessibilityModeActive");
            mMainFragment.setAccessibilityModeActive(true);
        } else if (status.isAssistanceModeActive()) {
            setLogMessage("AssistanceModeActive");
            mMainFragment.setAssistanceModeActive(true);
            // Each flag is passed on negated: an active colour selection or enabled voice
            // activation yields false, and an inactive one yields true.
            if (status.isColorSelectionActive()) {
                mMainFragment.setColorSelectionActive(false);
                setLogMessage("ColorSelectionActive");
            } else {
                mMainFragment.setColorSelectionActive(true);
            }
            if (status.isVoiceActivationEnabled()) {
                mMainFragment.setVoiceActive(false);
                setLogMessage("VoiceActivationEnabled");
            } else {
                mMainFragment.setVoiceActive(true);
            }
        } else {
            // Neither mode is active, so both flags on the main fragment are cleared.
            setLogMessage("StandardModeActive");
            mMainFragment.setAssistanceModeActive(false);
            mMainFragment.setAccessibilityModeActive(false);
        }
    }


    private void setLogMessage(String msg) {
        // Debug output appears only when the loggable level for this tag allows DEBUG; the default
        // level is INFO, so these calls are normally silent.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    private void displayToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
