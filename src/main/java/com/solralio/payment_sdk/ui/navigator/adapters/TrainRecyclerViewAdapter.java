package com.solralio.payment_sdk.ui.navigator.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralio.payment_sdk.R;

import java.util.List;

/**
 * RecyclerView to handle the list of rows in the training mode (these contain
 * buttons for the user to activate the training state and display statuses)
 */
public class TrainRecyclerViewAdapter extends RecyclerView.Adapter<TrainRecyclerViewAdapter.ViewHolder> {

    /**
     * Rows are shared by reference with the owning fragment, which mutates them in place and then
     * calls notifyDataSetChanged; the adapter keeps no copy.
     */
    private List<TrainButtonData> mData;

    private LayoutInflater mInflater;

    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public TrainRecyclerViewAdapter(List<TrainButtonData> data, LayoutInflater inflater) {
        this.mInflater = inflater;
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.full_train_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data (used to populate the buttons) to the view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrainButtonData currentItem = mData.get(position);
        holder.chapter.setText(currentItem.chapter);

        // only rows that are not started can be pressed
        boolean enableButtons = true;
        // Any nonzero rowState disables the row, so only the value 0 leaves the button and its
        // layout pressable.
        if (currentItem.rowState != 0) {
            enableButtons = false;
        }
        holder.toggleButton.setEnabled(enableButtons);
        holder.buttonLayout.setEnabled(enableButtons);

        // buttonState is bound as display text, unlike rowState, which only drives enabling.
        holder.toggleButton.setText(currentItem.buttonState);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView chapter;
        TextView toggleButton;
        RelativeLayout buttonLayout;

        ViewHolder(View itemView) {
            super(itemView);
            chapter = itemView.findViewById(R.id.full_train_row_text);
            buttonLayout = itemView.findViewById(R.id.full_train_row_layout);
            toggleButton = itemView.findViewById(R.id.full_train_row_start_button);
            // The listener is read at click time, so setClickListener may be called after holders
            // exist; clicks before that are dropped.
            toggleButton.setOnClickListener(view -> {
                if (mClickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is mid-update,
                    // so receivers must tolerate an out-of-range index.
                    mClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
