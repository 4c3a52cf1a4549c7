/*
 * Collects a star rating, one tag for that rating and an optional comment, sends them, and then
 * returns to DigitalMenuHome. loadFeedback passes TaskExecutor two tasks: the first fetches the
 * star definitions and the second builds the views from them. When stars arrive, each rating
 * change calls loadTags, which shows the tags of the matching star in a wrapping flexbox list.
 * Tapping a tag stores it and reveals the comment box. onFinish saves only when a tag is chosen
 * and then always goes home. selectedStar, selectedTag and selectedComment are shared by the
 * activity and its inner adapter.
 */
package pt.dorririx.zsrestmobile.activities.digitalmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.EmentaBaseActivity;
import pt.dorririx.zsrestmobile.api.FeedbackComunicator;
import pt.dorririx.zsrestmobile.entidades.FeedbackAnswer;
import pt.dorririx.zsrestmobile.entidades.FeedbackStars;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;

public class DigitalMenuFeedback extends EmentaBaseActivity {
    /**
     * Stays 0 until the rating bar reports a change, so the first loadTags call looks for a star
     * entry whose value is 0.
     */
    private int selectedStar = 0;
    private String selectedComment = "";

    private List<FeedbackStars.Star> stars;
    /**
     * Set by a tag click and cleared by every loadTags call, so a tag picked under an earlier
     * rating is never saved with a new one.
     */
    private FeedbackStars.Tag selectedTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digital_menu_feedback);

        applyInsetsToBanner();
        initializeBaseViews();

        loadViews();
    }

    public void loadViews() {
        ((TextView) findViewById(R.id.feedbackTitle)).setText(getTraducaoGeral("feedbacktitle", "Gostou da experiência?"));
        ((TextView) findViewById(R.id.feedbackDescription)).setText(getTraducaoGeral("feedbackdescription", "Deixe a sua avaliação"));

        loadFeedback();

        findViewById(R.id.buttonFinish).setOnClickListener(this::onFinish);
    }

    public void loadFeedback() {
        showProgress(this);
        TaskExecutor.submitTask(
            () -> {
                // Written by the first task and read by the second, which treats both null and an
                // empty list as a failed load.
                stars = FeedbackComunicator.getFeedbackStars(this, id_country);
            },
            () -> {
                RatingBar ratingBar = findViewById(R.id.ratingBar);

                if (stars == null || stars.isEmpty()) {
                    if(ratingBar != null)
                        ratingBar.setVisibility(View.INVISIBLE);
                    // On failure the rating bar is hidden and the message's callback, idleTime,
                    // returns to the home screen.
                    String errorMsg = DbAdapter.getInstance(this).getTraducaoGeral(id_country, "error", "Ocorreu um erro ao executar a operação.\nPor favor chame um funcionário.");
                    showMessage("", errorMsg, this::idleTime);
                } else {
                    if(ratingBar != null) {
                        ratingBar.setVisibility(View.VISIBLE);

                        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
                            // The float rating is truncated, so a value of 3.5 becomes 3 and
                            // selects the tags of star 3.
                            this.selectedStar = (int) rating;
                            loadTags();
                        });
                    }

                    // Fills the tag list for the current selectedStar before the user has touched
                    // the bar.
                    loadTags();
                }

                hideProgress();
            }
        );
    }

    public void loadTags() {
        // Resetting the tag and the typed comment forces a fresh choice whenever the rating
        // changes.
        selectedTag = null;
        selectedComment = "";
        findViewById(R.id.commentContainer).setVisibility(View.GONE);
        EditText commentEditText = findViewById(R.id.feedbackCommentEditText);
        if(commentEditText != null)
            commentEditText.setText("");

        List<FeedbackStars.Tag> tags = null;
        // In the shown calls, stars is known to be non-empty here. The first entry with a matching
        // value wins; when none matches, tags stays null and the list and its heading are hidden.
        for(FeedbackStars.Star star : stars) {
            if(star.getStar() == this.selectedStar) {
                tags = star.getTags();
                break;
            }
        }

        RecyclerView rvFeedbackTags = findViewById(R.id.rvFeedbackTags);
        TextView feedbackSelectTag = findViewById(R.id.feedbackSelectTag);

        if(tags != null) {
            feedbackSelectTag.setText(getTraducaoGeral("opiniao", "A sua opinião"));
            // A new layout manager and adapter are built on each call, laying tags out in rows
            // that wrap and are centred.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            rvFeedbackTags.setLayoutManager(flexboxLayoutManager);

            rvFeedbackTags.setAdapter(new TagsAdapter(tags));
            rvFeedbackTags.setVisibility(View.VISIBLE);
            feedbackSelectTag.setVisibility(View.VISIBLE);
        } else {
            rvFeedbackTags.setVisibility(View.GONE);
            feedbackSelectTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void idleTime() {
        Intent intent = new Intent(this, DigitalMenuHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    public void onFinish(View v) {
        EditText commentEditText = findViewById(R.id.feedbackCommentEditText);
        // Read at finish time, so text typed after the last rating change is what gets saved.
        if(commentEditText != null)
            this.selectedComment = commentEditText.getText().toString();

        TaskExecutor.submitTask(
            () -> {
                // Without a tag, or when the tag's original is null, nothing is sent, yet idleTime
                // still runs, so the screen closes either way.
                if (this.selectedTag != null && this.selectedTag.getOriginal() != null) {
                    FeedbackComunicator.saveFeedback(this, new FeedbackAnswer(selectedStar, selectedTag.getOriginal(), selectedComment, Global.getInstance().mesa));
                }
            },
            this::idleTime
        );
    }

    public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<FeedbackStars.Tag> tags;

        public TagsAdapter(List<FeedbackStars.Tag> tags) {
            this.tags = tags;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

            public TextView description;

            ItemViewHolder(final View itemView) {
                super(itemView);
                this.description = itemView.findViewById(R.id.description);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {
                DigitalMenuFeedback.this.selectedTag = getItem(getBindingAdapterPosition());
                findViewById(R.id.commentContainer).setVisibility(View.VISIBLE);
                // Rebinds every row, so onBindViewHolder moves the selected state from the
                // previous tag to the tapped one.
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.digital_menu_tag_item, parent,false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                FeedbackStars.Tag tag = getItem(position);

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.description.setText(tag.getTraducao());

                // Highlight is decided by equals against selectedTag, so at most the rows equal to
                // it appear selected.
                holder.itemView.setSelected(DigitalMenuFeedback.this.selectedTag != null && selectedTag.equals(tag));
            }

        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows instead of failing.
            return tags != null ? tags.size() : 0;
        }

        public FeedbackStars.Tag getItem(final int position) {
            return tags.get(position);
        }
    }
}
