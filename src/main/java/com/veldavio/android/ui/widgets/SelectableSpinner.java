/*
 * Spinner that also fires its item-selected listener when the selection is set to the position
 * already selected, a case in which Spinner itself sends no notification.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SelectableSpinner extends Spinner {

    private static final String TAG = SelectableSpinner.class.getSimpleName();

    public SelectableSpinner(Context context) {
        super(context);
    }

    public SelectableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super, which updates the selected position. The listener is called
        // directly only for the same position, because a real change already notifies it through
        // the normal Spinner path.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Same check as the two-argument form, for calls that pass no animate flag.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
