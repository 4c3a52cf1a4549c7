// Stand-in for com.solralio.payment_sdk.ui.navigator.adapters.TrainButtonData of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; the terminal it drives is a
// device). Used by ui/navigator/fragments/TrainingFragment and adapters/TrainRecyclerViewAdapter.
package com.solralio.payment_sdk.ui.navigator.adapters;

/** One row of the training list: chapter title, row state (START/STARTED) and button text. */
public class TrainButtonData {
    public String chapter;
    public int rowState;
    public String buttonState;
}
