/*
 * Drives the training screen, which has one short-training row and a list of six full-training
 * chapter rows shown through TrainRecyclerViewAdapter. Clicks start a mode through
 * mAccessibilityManager and then update the rows. onResume reads mAccessibilityModeStatus to show
 * whichever mode is already active. The rows are backed by mButtonDataList, which is changed in
 * place and then pushed to the list with notifyDataSetChanged. The short row and the chapter rows
 * are kept exclusive: starting one resets the other. onResume's restore paths use the views and
 * adapter set up in init, so they rely on init having run first.
 */
package com.solralio.payment_sdk.ui.navigator.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solralio.payment_sdk.R;
import com.solralio.payment_sdk.ui.navigator.adapters.TrainButtonData;
import com.solralio.payment_sdk.ui.navigator.adapters.TrainRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements button and display logic for the training section of settings.
 */
public class TrainingFragment extends BaseFragment implements TrainRecyclerViewAdapter.ItemClickListener {
    /**
     * Matches no list index, so updateButtonData(-1) puts every row back to START.
     */
    public static final int DEFAULT_ACTIVE_POSITION = -1;
    /**
     * Row states: the adapter enables a row's button only when rowState is 0, which is START.
     */
    public static final int START = 0;
    public static final int STARTED = 1;

    /**
     * These indexes must match the order of chapterNames in getButtonData and the cases in
     * startTrainingMode.
     */
    public static final int EXPLORATION_POSITION = 0;
    public static final int DOUBLE_TAP_POSITION = 1;
    public static final int EDGES_POSITION = 2;
    public static final int NAVIGATE_POSITION = 3;
    public static final int SUBMIT_DIGIT_POSITION = 4;
    public static final int ENTER_PIN_POSITION = 5;

    private Button mExitButton;
    private RelativeLayout mShortTrainLayout;
    private TextView mShortStartButton;
    private TextView mActivateTV;
    private TrainRecyclerViewAdapter mAdapter;
    private List<TrainButtonData> mButtonDataList;

    public TrainingFragment() {
    }

    @Override
    protected void init() {
        if (getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // The adapter is built before the layout is inflated because initViewIds hands
                // mAdapter to the RecyclerView; in the other order it would get null.
                initRecyclerViewAdapter(inflater);

                // With a non-null root, inflate attaches the layout to mFrameLayout and returns
                // that root, and findViewById then searches its descendants.
                View rootView = inflater.inflate(R.layout.training_fragment_layout, mFrameLayout);

                initViewIds(rootView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no status object the rows keep their initial START state.
        if (mAccessibilityModeStatus == null) {
            return;
        }

        // Only the first active mode in this order is restored, and short training is checked
        // before the chapters.
        if (mAccessibilityModeStatus.isShortTrainingActive()) {
            setLogMessage("ShortTrainingActive");
            // This only updates the UI and does not call startShortTraining, because the mode is
            // already running.
            onShortStartButton();
        } else if (mAccessibilityModeStatus.isExplorationTrainingActive()) {
            setLogMessage("ExplorationTrainingActive");
            // activateFullTraining is UI-only, so the running chapter is shown without being
            // started again.
            activateFullTraining(EXPLORATION_POSITION);
        } else if (mAccessibilityModeStatus.isDoubleTapTrainingActive()) {
            setLogMessage("DoubleTapTrainingActive");
            activateFullTraining(DOUBLE_TAP_POSITION);
        } else if (mAccessibilityModeStatus.isEdgesTrainingActive()) {
            setLogMessage("EdgesTrainingActive");
            activateFullTraining(EDGES_POSITION);
        } else if (mAccessibilityModeStatus.isNavigationTrainingActive()) {
            setLogMessage("NavigationTrainingActive");
            activateFullTraining(NAVIGATE_POSITION);
        } else if (mAccessibilityModeStatus.isSubmitDigitTrainingActive()) {
            setLogMessage("SubmitDigitTrainingActive");
            activateFullTraining(SUBMIT_DIGIT_POSITION);
        } else if (mAccessibilityModeStatus.isEnterPinTrainingActive()) {
            setLogMessage("EnterPinTrainingActive");
            activateFullTraining(ENTER_PIN_POSITION);
        }
        else {
            setLogMessage("No training mode is active");
        }
    }

    private void initRecyclerViewAdapter(LayoutInflater inflater) {
        // data to populate the RecyclerView with
        mButtonDataList = getButtonData();

        // set up the RecyclerView
        mAdapter = new TrainRecyclerViewAdapter(mButtonDataList, inflater);
        mAdapter.setClickListener(this);
    }

    private void initViewIds(View rootView) {
        mActivateTV = rootView.findViewById(R.id.train_double_tap_tv);

        mShortTrainLayout = rootView.findViewById(R.id.short_train_row_layout);

        mExitButton = rootView.findViewById(R.id.train_exit_button);
        // Exit returns to standard mode, then puts both the chapter rows and the short row back to
        // START and hides the hint before leaving the screen.
        mExitButton.setOnClickListener(v -> {
            if (mAccessibilityManager != null) {
                mAccessibilityManager.returnToStandardMode();
            }

            resetFullTrainButtons();
            resetShortStartButton();

            displayActivateText(false);

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });


        mShortStartButton = rootView.findViewById(R.id.short_train_row_start_button);
        // The UI is marked as started even when mAccessibilityManager is null.
        mShortStartButton.setOnClickListener(v -> {
            if (mAccessibilityManager != null) {
                mAccessibilityManager.startShortTraining();
            }
            onShortStartButton();
        });

        // set up the RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.full_train_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every row, including the binding of its buttons, comes from mAdapter.
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Invoked when the short training start button is activated: the button is marked as started and disabled.
     */
    public void onShortStartButton() {
        //the rows of the full training chapters go back to their initial state
        resetFullTrainButtons();

        // The row layout and its button are both disabled, so the short row cannot be started
        // twice.
        mShortTrainLayout.setEnabled(false);
        mShortStartButton.setText(R.string.started);
        mShortStartButton.setEnabled(false);

        // Shows the hint text while a mode is active; only the exit button hides it again.
        displayActivateText(true);
    }

    private void resetFullTrainButtons() {
        updateButtonData(DEFAULT_ACTIVE_POSITION);
        // Rows are changed in place, so the list must be told to rebind or it keeps showing the
        // old labels.
        mAdapter.notifyDataSetChanged();
    }

    private void resetShortStartButton() {
        mShortTrainLayout.setEnabled(true);
        mShortStartButton.setText(R.string.start);
        mShortStartButton.setEnabled(true);
    }

    /**
     * Returns a list containing all information required by the RecycleView to display the rows.
     */
    private List<TrainButtonData> getButtonData() {
        List<TrainButtonData> buttonDataList = new ArrayList<>();
        // The order of these names gives each chapter its position constant.
        String[] chapterNames = {getString(R.string.exploration), getString(R.string.double_tap), getString(R.string.corners), getString(R.string.navigation), getString(R.string.submit_digit), getString(R.string.enter_training_pin)};
        for (String chapter : chapterNames) {
            TrainButtonData buttonData = new TrainButtonData(); //row data
            buttonData.chapter = chapter;
            buttonData.rowState = START; //all the rows are initially identical so they have the same state
            // Only the label of each row is set; it is swapped between start and started text by
            // updateButtonData.
            buttonData.buttonState = getResources().getString(R.string.start);
            buttonDataList.add(buttonData);
        }
        return buttonDataList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The mode is started first and the rows are updated afterwards, even when
        // startTrainingMode returned early because there is no manager.
        startTrainingMode(position);
        activateFullTraining(position);
    }

    private void startTrainingMode(int position) {
        if (mAccessibilityManager == null) {
            return;
        }

        switch (position) {
            case EXPLORATION_POSITION:
                mAccessibilityManager.startExplorationTraining();
                break;
            case DOUBLE_TAP_POSITION:
                mAccessibilityManager.startDoubleTapTraining();
                break;
            case EDGES_POSITION:
                mAccessibilityManager.startEdgesTraining();
                break;
            case NAVIGATE_POSITION:
                mAccessibilityManager.startNavigationTraining();
                break;
            case SUBMIT_DIGIT_POSITION:
                mAccessibilityManager.startSubmitDigitTraining();
                break;
            case ENTER_PIN_POSITION:
                mAccessibilityManager.startEnterPinTraining();
                break;
            // An unknown position only logs here, and activateFullTraining then matches no row, so
            // every row stays at START.
            default:
                setLogMessage("Not a valid chapter");
        }
    }

    /**
     * Method to be invoked when a row button is pressed: updates button status and indicator.
     */
    public void activateFullTraining(int position) {
        // Clearing the short row keeps it exclusive with the selected chapter.
        resetShortStartButton();
        setSelectedChapter(position);
    }

    private void displayActivateText(boolean shouldDisplay) {
        int visibility = View.GONE;
        if(shouldDisplay) {
            visibility = View.VISIBLE;
        }
        mActivateTV.setVisibility(visibility);
    }

    /**
     * Updates the rows to match the selected chapter,
     * or if no chapter is selected their initial states
     */
    private void setSelectedChapter(int chapterIndex) {
        // The hint is shown even for an index that matches no row.
        displayActivateText(true);
        updateButtonData(chapterIndex);
        mAdapter.notifyDataSetChanged();
    }

    private void updateButtonData(int selected) {
        // Example: with selected = 2, row 2 gets STARTED and the started label, which disables its
        // button, while rows 0, 1, 3, 4 and 5 get START and stay pressable.
        for (int i = 0; i < mButtonDataList.size(); i++) {
            if (i == selected) {
                mButtonDataList.get(i).rowState = STARTED;
                mButtonDataList.get(i).buttonState = getResources().getString(R.string.started);
            } else {
                mButtonDataList.get(i).rowState = START;
                mButtonDataList.get(i).buttonState = getResources().getString(R.string.start);
            }
        }
    }
}
