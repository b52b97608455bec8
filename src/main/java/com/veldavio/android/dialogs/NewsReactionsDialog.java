/*
 * First step of a three-dialog guide chain: done, labelled next, hands on to NewsShareDialog,
 * while skip marks both the share and swipe guides as seen and closes. This override replaces the
 * base onClick, so neither button sends a user action.
 */
package com.veldavio.android.dialogs;

import android.view.View;

import com.veldavio.android.R;

public class NewsReactionsDialog extends BaseGuideDialog {

    /**
     * Not shown by this class; it is used only so dismiss(Context) can write its seen flag, which
     * is keyed by tag rather than by instance.
     */
    private NewsShareDialog mNewsShareDialog = new NewsShareDialog();
    private NewsSwipeDialog mNewsSwipeDialog = new NewsSwipeDialog();

    @Override
    public int getTitleResId() {
        return R.string.guide_news_reactions_title;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.guide_emotion_image;
    }

    @Override
    protected int getSkipButtonResId() {
        return R.string.skip_guide;
    }

    @Override
    protected String getDialogTag() {
        return "news_reactions_dialog";
    }

    @Override
    protected int getBodyResId() {
        return R.string.guide_news_reactions_body;
    }

    @Override
    protected int getDoneButtonResId() {
        return R.string.next_guide;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_skip:
                mNewsShareDialog.dismiss(getContext());
                mNewsSwipeDialog.dismiss(getContext());
                dismiss();
                break;
            case R.id.guide_done:
                // The next guide is shown before this one is dismissed, through this fragment's
                // manager.
                mNewsShareDialog.showDialogIfNeeded(getContext(), getFragmentManager());
                dismiss();
                break;
        }
    }
}
