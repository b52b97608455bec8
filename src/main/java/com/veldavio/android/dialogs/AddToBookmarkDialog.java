/*
 * Supplies the bookmark guide's title, body, image, done label and preference tag to
 * BaseGuideDialog, with no skip button.
 */
package com.veldavio.android.dialogs;

import com.veldavio.android.R;

public class AddToBookmarkDialog extends BaseGuideDialog {

    @Override
    public int getTitleResId() {
        return R.string.guide_bookmark_title;
    }

    @Override
    protected int getBodyResId() {
        return R.string.guide_bookmark_body;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.guide_bookmark_image;
    }

    @Override
    protected String getDialogTag() {
        return "add_to_bookmark_guide";
    }

    @Override
    protected int getDoneButtonResId() {
        return R.string.done_guide;
    }

    /**
     * -1 tells the base class to make the skip button invisible, so done is the only way forward.
     */
    @Override
    protected int getSkipButtonResId() {
        return -1;
    }


}
