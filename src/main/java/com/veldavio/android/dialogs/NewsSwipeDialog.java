/*
 * Last step of the news guide chain; it shows only a done button, and clicking it closes the
 * dialog without opening another guide.
 */
package com.veldavio.android.dialogs;

import android.view.View;

import com.veldavio.android.R;

public class NewsSwipeDialog extends BaseGuideDialog {

    @Override
    public int getTitleResId() {
        return R.string.guide_news_swipe_title;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.guide_swipe_image;
    }

    @Override
    protected int getSkipButtonResId() {
        return -1;
    }

    @Override
    protected String getDialogTag() {
        return "news_swipe_dialog";
    }

    @Override
    protected int getBodyResId() {
        return R.string.guide_news_swipe_body;
    }

    @Override
    protected int getDoneButtonResId() {
        return R.string.done_guide;
    }

    @Override
    public void onClick(View view) {
        // Skip is hidden by the -1 label, so in practice only done reaches here; this override
        // sends no user action because the base onClick is not called.
        switch (view.getId()) {
            case R.id.guide_skip:
            case R.id.guide_done:
                dismiss();
                break;
        }
    }
}
