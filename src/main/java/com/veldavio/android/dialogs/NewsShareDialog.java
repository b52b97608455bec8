/*
 * Middle step of the news guide chain: done shows NewsSwipeDialog if it has not been seen, skip
 * marks the swipe guide as seen without showing it, and both then close this dialog.
 */
package com.veldavio.android.dialogs;

import android.view.View;

import com.veldavio.android.R;

public class NewsShareDialog extends BaseGuideDialog {

    /**
     * A separate instance from NewsReactionsDialog's; the two agree only through the shared
     * news_swipe_dialog preference tag.
     */
    private NewsSwipeDialog mNewsSwipeDialog = new NewsSwipeDialog();

    @Override
    public int getTitleResId() {
        return R.string.guide_news_share_title;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.guide_share_image;
    }

    @Override
    protected int getSkipButtonResId() {
        return R.string.skip_guide;
    }

    @Override
    protected String getDialogTag() {
        return "news_share_dialog";
    }

    @Override
    protected int getBodyResId() {
        return R.string.guide_news_share_body;
    }

    @Override
    protected int getDoneButtonResId() {
        return R.string.next_guide;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_skip:
                // dismiss(Context) works on a dialog that was never shown and only writes the seen
                // flag.
                mNewsSwipeDialog.dismiss(getContext());
                dismiss();
                break;
            case R.id.guide_done:
                mNewsSwipeDialog.showDialogIfNeeded(getContext(), getFragmentManager());
                dismiss();
                break;
        }
    }
}
