/*
 * Supplies one row per reaction for a list view. Each row shows the reaction label and its share
 * of the total vote count as a whole-number percentage, in text and in a progress bar. The models
 * and the total are set separately, and getCount reports zero until a list is set.
 */
package com.veldavio.android.presentation.view.adapter.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.ReactionModel;

import java.util.List;

public class ReactionAdapter extends BaseAdapter {
    private List<ReactionModel> reactionModels;
    /**
     * This is the denominator for every row's percentage, so it should match the sum the models
     * were counted against.
     */
    private int totalVoteCount;
    @Override
    public int getCount() {
        return reactionModels == null ? 0 : reactionModels.size();
    }

    @Override
    public ReactionModel getItem(int i) {
        return reactionModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ReactionModel reactionModel = reactionModels.get(i);
        // A new row is inflated on every call; the passed-in convertView is not reused.
        convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_reaction,null,false);

        TextView tvReactionLabel = convertView.findViewById(R.id.tvReactionLabel);
        TextView tvReactionPercentage = convertView.findViewById(R.id.tvReactionPercentage);
        ProgressBar pbReactionProgress = convertView.findViewById(R.id.pbReactionProgress);

        tvReactionLabel.setText(reactionModel.getLabel());
        int percentage = 0;
        // A total of zero or less leaves every row at 0 %, which avoids division by zero.
        if (totalVoteCount>0) {
            // Integer division truncates. For example, a value of 3 out of 7 votes gives 300 / 7 =
            // 42, not 43.
            percentage = (reactionModel.getValue() * 100) / totalVoteCount;
        }
        String percentageStr = percentage +" %";
        tvReactionPercentage.setText(percentageStr);
        // The percentage is used directly as progress, which assumes the bar's max is 100.
        pbReactionProgress.setProgress(percentage);

        return convertView;
    }

    public void setReactionModels(List<ReactionModel> reactionModels) {
        this.reactionModels = reactionModels;
    }

    public void setTotalVoteCount(int totalVoteCount) {
        this.totalVoteCount = totalVoteCount;
    }
}
