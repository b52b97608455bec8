/*
 * Configures BaseGuideDialog for the manage-categories guide with a single done button and the
 * preference tag manage_categories_dialog, which records whether it has been seen.
 */
package com.veldavio.android.dialogs;

import com.veldavio.android.R;

public class ManageCategoriesDialog extends BaseGuideDialog {
    @Override
    public int getTitleResId() {
        return R.string.guide_manage_categories_title;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.guide_manage_categories;
    }

    @Override
    protected int getSkipButtonResId() {
        // -1 makes the base class hide the skip button.
        return -1;
    }

    @Override
    protected String getDialogTag() {
        return "manage_categories_dialog";
    }

    @Override
    protected int getBodyResId() {
        return R.string.guide_manage_categories_body;
    }

    @Override
    protected int getDoneButtonResId() {
        return R.string.done_guide;
    }



}
