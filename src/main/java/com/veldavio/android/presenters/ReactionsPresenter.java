/*
 * Binds a post's reactions to one or more spinners, lets the user cast one vote, records it
 * locally and on a server, and then offers to share the post. The intended order is onCreateView
 * to register the spinners weakly and start the share presenter's background thread, then setPost,
 * then refreshPostReactions. The fetched post goes through PostResponseCallback into
 * inflateWithData, which builds one ReactionAdapter shared by every spinner. That adapter puts a
 * dummy item at position 0, so each adapter position equals the reaction index plus one. The vote
 * index in mUserSelectedReaction is shared by the adapter and the listeners. Once it is set, it
 * pins what the closed spinners show and blocks further votes.
 */
package com.veldavio.android.presenters;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.data.DataProvider;
import com.veldavio.android.data.remote.ResponseCallback;
import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.data.remote.requests.PostRequest;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.models.ReactionModel;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.widgets.SelectableSpinner;
import com.veldavio.android.utils.BackgroundThread;
import com.veldavio.android.utils.Utils;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.RestAdapter;

public class ReactionsPresenter {
    private static final String TAG = ReactionsPresenter.class.getSimpleName();
    private ReactionAdapter mReactionsAdapter;
    private Post mPost;
    /**
     * Zero-based index into the server reaction list of the reaction the user voted for, or -1
     * while there is no vote. Only disableSelection writes it, and only while it is -1, so the
     * first recorded vote stays until the presenter is discarded.
     */
    private int mUserSelectedReaction = -1;
    /**
     * Spinners are held weakly, so each loop over this list checks get() for null before using
     * one.
     */
    private List<WeakReference<SelectableSpinner>> mSpinnerObservableList =
            new ArrayList<>();
    private ShareApplicationPresenter mShareApplicationPresenter = new ShareApplicationPresenter();

    /**
     * Returns null when the id is null or -1, or when the list is null. Returns a blank
     * ReactionModel when the id is at or past the list size. Otherwise it returns the list element
     * itself with its resource ids set on it. For example, id 2 with five reactions returns
     * reactions.get(2), carrying the case-2 feed drawable.
     */
    @Nullable
    public static ReactionModel getFeedReactionById(Integer reactionId,
            List<ReactionModel> reactions) {
        ReactionModel result = null;
        if (reactionId != null && reactionId != -1 && reactions != null) {
            result = new ReactionModel();
            if (reactionId < reactions.size()) {
                result = reactions.get(reactionId);
                result.setFeedResId(getFeedReactionResource(reactionId));
                result.setPostResId(getPostReactionResource(reactionId));
            }
        }
        return result;
    }

    /**
     * Maps ids 0 to 4 to five drawables; any other id falls back to the id-0 drawable.
     */
    public static int getFeedReactionResource(int reactionId) {
        int imageResId;
        switch (reactionId) {
            case 0:
                imageResId = R.drawable.ic_gbam_big;
                break;
            case 1:
                imageResId = R.drawable.ic_haba_big;
                break;
            case 2:
                imageResId = R.drawable.ic_chai_big;
                break;
            case 3:
                imageResId = R.drawable.ic_lwkmd_big;
                break;
            case 4:
                imageResId = R.drawable.ic_ehyah_big;
                break;
            default:
                imageResId = R.drawable.ic_gbam_big;
        }
        return imageResId;
    }

    /**
     * Always returns -1, which getView and getDropDownView read as no icon, so they leave the
     * ImageView as inflated.
     */
    public static int getPostReactionResource(int reactionId) {
        return -1;
    }

    public void setPost(Post post) {
        mPost = post;
    }

    /**
     * Rebuilds the adapter from mPost on each call. The first registered spinner must still be
     * alive, because the adapter's context is taken from it.
     */
    private void inflateWithData() {
        if (mPost != null) {
            if (mPost.getDisableReactions() == 1) {
                hideSpinners();
            } else {
                mReactionsAdapter = new ReactionAdapter(
                        mSpinnerObservableList.get(0).get().getContext().getApplicationContext(),
                        R.layout.spinner_dropdown_item, mPost.calculateTotalVotesCount());

                // The blank model at position 0 shifts every real reaction up by one position;
                // getDropDownView gives it its own layout and the listener ignores position 0.
                mReactionsAdapter.add(new ReactionModel());
                List<ReactionModel> reactionList = mPost.getServerReactions();
                int selectedReactionId = -1;
                if (reactionList != null) {
                    for (int i = 0; i < reactionList.size(); i++) {
                        ReactionModel feedReaction = reactionList.get(i);
                        // The reaction whose key equals the stored user reaction is marked
                        // SELECTED and the rest DEFAULT. With keys a, b, c and user reaction b,
                        // selectedReactionId becomes 1 and the spinners are set to position 2.
                        if (feedReaction.getKey().equals(mPost.getUserReaction())) {
                            selectedReactionId = i;
                            feedReaction.setStatus(ReactionModel.Status.SELECTED);
                        } else feedReaction.setStatus(ReactionModel.Status.DEFAULT);
                        mReactionsAdapter.add(feedReaction);
                    }
                }

                mReactionsAdapter.notifyDataSetChanged();
                for (WeakReference<SelectableSpinner> spinner : mSpinnerObservableList) {
                    inflateWithData(spinner);
                }

                // With a prior vote, the spinners show it and the vote is locked. Otherwise they
                // show mPost.getReaction() shifted by one, or position 1, the first real reaction,
                // when that is null or -1.
                if (selectedReactionId != -1) {
                    updatePostView(selectedReactionId + 1);//ignore dummy item
                    disableSelection(selectedReactionId);
                } else {
                    int reaction = -1;
                    if (mPost.getReaction() != null && mPost.getReaction() != -1) {
                        reaction = mPost.getReaction() + 1;
                    } else
                        reaction = 1; //position of the first reaction
                    updatePostView(reaction);
                }
            }
        }
    }

    private void hideSpinners() {
        for (WeakReference<SelectableSpinner> spinner : mSpinnerObservableList) {
            SelectableSpinner temp = spinner.get();
            if (temp != null) {
                temp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each spinner gets its own listener, so each has its own first-selection flag.
     */
    private void inflateWithData(WeakReference<SelectableSpinner> spinnerRef) {
        if (spinnerRef.get() != null) {
            spinnerRef.get().setAdapter(mReactionsAdapter);
            spinnerRef.get().setOnItemSelectedListener(new OnReactionSelectionListener());
        }
    }

    /**
     * Must run before any data arrives, since inflateWithData reads the first registered spinner.
     */
    public void onCreateView(Activity activity, SelectableSpinner... spinners) {
        for (SelectableSpinner spinner : spinners) {
            WeakReference<SelectableSpinner> weakSpinner = new WeakReference<>(spinner);
            mSpinnerObservableList.add(weakSpinner);
        }
        initSharePresenter(activity);
    }

    /**
     * The share presenter receives a Handler on a freshly started BackgroundThread's looper, so
     * work it posts there runs off the main thread.
     */
    private void initSharePresenter(Activity activity) {
        BackgroundThread backgroundThread = new BackgroundThread();
        backgroundThread.start();
        Handler threadHandler = new Handler(backgroundThread.getLooper());
        mShareApplicationPresenter.onCreateView(activity, threadHandler);
    }

    /**
     * The title may hold HTML, and Html.fromHtml reduces it to plain text. When the Facebook app
     * is installed, title and link go out separately; otherwise they are joined with a newline and
     * handed to the share presenter's click handling.
     */
    private void showShareSheet(Context context) {
        String postInformation = "";
        if (mPost.getTitle() != null) {
            postInformation = Html.fromHtml(mPost.getTitle()).toString();
        }
        String postLink = mPost.getUrl();

        if (Utils.isFacebookAppInstalled(context)) {
            mShareApplicationPresenter.shareToFacebook(postInformation, postLink);
        } else {
            mShareApplicationPresenter.setTextForSharing(postInformation + '\n' + postLink);
            mShareApplicationPresenter.handleOnClick();
        }

    }

    private void showMessage(Context context, int trimId) {
        Toast.makeText(context, trimId, Toast.LENGTH_SHORT)
                .show();
    }

    private void showNotification(Context context) {
        showMessage(context, R.string.user_has_voted_notification);
    }

    /**
     * Updates the count locally before any server reply: the reaction's count and the adapter
     * total each rise by one, so the dropdown percentages change at once.
     */
    private void updateViewCount(ReactionModel reaction) {
        reaction.incrementReactionCount();
        reaction.setStatus(ReactionModel.Status.SELECTED);
        mReactionsAdapter.setVotesTotalCount(mReactionsAdapter.getTotalVotesCount() + 1);
        mReactionsAdapter.notifyDataSetChanged();
    }

    /**
     * The vote is saved locally before the request, so mPost and the content provider hold it
     * whatever the request does. The endpoint comes from the host.reactions system property, with
     * a default. The callback does nothing, so the server's answer never changes the UI.
     */
    private void sendSelectedModelToServer(final Context context, ReactionModel reaction) {
        saveModelAsSelected(context, reaction.getKey());
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("host.reactions", "https://api.newsapp.example/"))
                .build();

        restAdapter.create(ServerService.class)
                .sendReactionToServer(mPost.getId(), reaction.getKey(),
                        new com.twitter.sdk.android.core.Callback<JSONObject>() {
                    @Override
                    public void success(Result<JSONObject> result) {
                        // nothing to be done or handled here.
                    }

                    @Override
                    public void failure(TwitterException exception) {
                    }
                });
    }

    /**
     * Writes the reaction key into the USER_REACTION column of the row at NEWS_POST_URI_ITEM plus
     * the post id. The write is asynchronous, with token 1, no cookie and no selection.
     * BookmarkHandler overrides no callbacks, so completion is not observed.
     */
    private void saveModelAsSelected(Context context, String reactionKey) {
        mPost.setUserReaction(reactionKey);
        ContentValues values = new ContentValues();
        values.put("USER_REACTION", reactionKey);
        new BookmarkHandler(context.getContentResolver())
                .startUpdate(1, null, Uri.withAppendedPath(NewsContract.NEWS_POST_URI_ITEM,
                        String.valueOf(mPost.getId())), values, null, null);
    }

    /**
     * Takes an adapter position, so callers add one to a reaction index to skip the dummy item.
     */
    private void updatePostView(int reactionId) {
        for (WeakReference<SelectableSpinner> spinner : mSpinnerObservableList) {
            updatePostView(spinner, reactionId);
        }
    }

    private void updatePostView(WeakReference<SelectableSpinner> spinnerRef, int reactionId) {
        if (spinnerRef.get() != null) {
            spinnerRef.get().setSelection(reactionId);
        }
    }

    private void disableSelection(int reactionId) {
        if (mUserSelectedReaction == -1) {
            mUserSelectedReaction = reactionId;
        }
    }

    /**
     * Fetches a fresh copy of the post by id. PostResponseCallback then rebuilds the spinners on
     * both success and error.
     */
    public void refreshPostReactions(Context context) {
        PostRequest request = new PostRequest(context, mPost.getId());
        DataProvider.getInstance().executeRequest(request, new PostResponseCallback());
    }

    /**
     * After this mPost is null, so a late response is dropped by the null checks in onNext and
     * inflateWithData. mUserSelectedReaction is not reset here.
     */
    public void onDestroyView() {
        mPost = null;
        mReactionsAdapter = null;
        mSpinnerObservableList.clear();
        mShareApplicationPresenter.onDestroyView();
    }

    class ReactionAdapter extends ArrayAdapter<ReactionModel> {

        /**
         * Denominator for the percentages shown in dropdown rows.
         */
        private int mTotalVoteCount;

        public ReactionAdapter(Context context, int resource, int votesTotalCount) {
            super(context, resource);
            setVotesTotalCount(votesTotalCount);
        }

        public void setVotesTotalCount(int votesTotalCount) {
            mTotalVoteCount = votesTotalCount;
        }

        public int getTotalVotesCount() {
            return mTotalVoteCount;
        }

        /**
         * Renders the closed spinner and reuses convertView through the holder stored in its tag.
         * Once a vote exists, every position renders the voted reaction, at its index plus one, so
         * the closed spinner stays pinned to it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout
                        .spinner_selected_view, parent, false);
                holder = new CustomViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.spinner_selected_icon);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.spinner_selected_name);
                convertView.setTag(holder);
            } else holder = (CustomViewHolder) convertView.getTag();

            ReactionModel feedReaction;
            if (mUserSelectedReaction == -1) {
                feedReaction = getItem(position);
            } else
                feedReaction = getItem(mUserSelectedReaction + 1); //ignore dummy reaction;
            if (feedReaction != null) {
                int iconResId = feedReaction.getPostResId();
                if (iconResId != -1) {
                    holder.iconView.setImageResource(iconResId);
                }
                holder.nameView.setText(feedReaction.getLabel());
            }

            return convertView;
        }

        /**
         * Returns null for out-of-range positions instead of throwing; getView checks for that
         * null.
         */
        @Override
        public ReactionModel getItem(int position) {
            if (position >= 0 && position < getCount())
                return super.getItem(position);
            else return null;
        }

        /**
         * Dropdown rows are inflated fresh each time and not recycled, so the selected-color
         * change needs no reset for other rows.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position == 0) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.dummy_reaction_layout,
                        null, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item,
                        null, false);

                ReactionModel feedReaction = getItem(position);
                ImageView iconView = (ImageView) view.findViewById(R.id.reaction_icon);
                TextView nameView = (TextView) view.findViewById(R.id.reaction_label);
                int resId = feedReaction.getPostResId();

                // Integer division truncates: 7 votes of 30 gives 700 / 30 = 23%. A zero total
                // leaves 0%, which avoids dividing by zero.
                int percentage = 0;
                if (mTotalVoteCount > 0) {
                    percentage = feedReaction.getValue() * 100 / mTotalVoteCount;
                }
                ((TextView) view.findViewById(R.id.reaction_percentage)).setText(percentage + "%");
                ((ProgressBar) view.findViewById(R.id.reaction_progress)).setProgress(percentage);

                if (resId != -1) {
                    iconView.setImageResource(resId);
                }
                nameView.setText(feedReaction.getLabel());

                if (feedReaction.getStatus() == ReactionModel.Status.SELECTED)
                    nameView.setTextColor(getContext().getResources()
                            .getColor(R.color.reaction_selected_by_user_color));
            }
            return view;
        }


        private class CustomViewHolder {
            private ImageView iconView;
            private TextView nameView;
        }

    }

    private class OnReactionSelectionListener implements AdapterView.OnItemSelectedListener {

        /**
         * The first onItemSelected call after the adapter is set is treated as programmatic and
         * swallowed by this flag. Position 0, the dummy item, is ignored as well.
         */
        private boolean isInitReactionSelection = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0 || isInitReactionSelection) {
                isInitReactionSelection = false;
            } else {
                // With a vote already recorded, the user only gets a message and a tracking event;
                // disableSelection changes nothing here because the index is already set.
                if (mUserSelectedReaction != -1) {
                    //track hit
                    AppHelper.getInstance().sendUserAction(parent.getContext(),
                            "SpecificPostScreen",
                            AppHelper.EventsCategory.NEWS_BODY,
                            "open reactions__react 2nd time",
                            null,
                            null);

                    showMessage(view.getContext(), R.string.user_has_voted_before);
                    disableSelection(position - 1);
                } else {
                    // First vote, in this order: lock the index, save and send the vote, raise the
                    // counts, show a toast, offer sharing when online, then track the post id,
                    // title and label.
                    ReactionModel feedReaction = mReactionsAdapter.getItem(position);
                    disableSelection(position - 1);
                    sendSelectedModelToServer(parent.getContext(), feedReaction);
                    updateViewCount(feedReaction);
                    showNotification(view.getContext());

                    //share only when there is an internet connection
                    if (AppHelper.getInstance().hasConnection(view.getContext()))
                        showShareSheet(view.getContext());

                    //track hit
                    final HashMap<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("post_id",
                            String.valueOf(mPost.getId()));
                    eventInfo.put("post_title", mPost.getTitle());
                    eventInfo.put("reaction_label", feedReaction.getLabel());
                    AppHelper.getInstance().sendUserAction(parent.getContext(),
                            "SpecificPostScreen",
                            AppHelper.EventsCategory.NEWS_BODY,
                            "open reactions__react",
                            null,
                            eventInfo
                    );
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    private class PostResponseCallback extends ResponseCallback<Post> {

        /**
         * Falls back to rebuilding from whatever reaction data mPost already holds.
         */
        @Override
        public void onError(Throwable e) {
            inflateWithData();
        }

        /**
         * Assigns resource ids to each fetched reaction by its index. The list and the disable
         * flag are copied into mPost only while the presenter still holds a post.
         */
        @Override
        public void onNext(Post post) {
            //got post, update reactions
            List<ReactionModel> serverReactionList = post.getServerReactions();
            if (serverReactionList != null) {
                for (int i = 0; i < serverReactionList.size(); i++) {
                    ReactionModel updatedReaction = serverReactionList.get(i);
                    updatedReaction.setPostResId(getPostReactionResource(i));
                    updatedReaction.setFeedResId(getFeedReactionResource(i));
                }
            }

            if (mPost != null) {
                mPost.setServerReactions(serverReactionList);
                mPost.setDisableReactions(post.getDisableReactions());
                inflateWithData();
            }
        }
    }

    /**
     * Adds nothing to AsyncQueryHandler; it is used only to start the asynchronous update.
     */
    private static class BookmarkHandler extends AsyncQueryHandler {

        public BookmarkHandler(ContentResolver cr) {
            super(cr);
        }

    }

}
