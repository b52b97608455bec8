/*
 * Optional update prompt: an alert offering to skip, which just dismisses the fragment, or to
 * install, which calls Utils.openAppInPlayMarket. Unlike the hard update dialog, it keeps the
 * default cancel behaviour and never finishes the host activity.
 */
package com.veldavio.android.presentation.view.dialog.update;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.veldavio.android.R;
import com.veldavio.android.presentation.util.Utils;

public class SoftUpdateDialog extends DialogFragment {

    public static SoftUpdateDialog newInstance() {
        Bundle bundle = new Bundle();

        SoftUpdateDialog fragment = new SoftUpdateDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = null;
        if (getContext() != null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setMessage(getString(R.string.version_outdated));
            // Skip only closes the prompt; nothing in this class records that it was skipped.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.version_skip), (dialog1, which) -> dismiss());
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.version_install), (dialog12, which) -> Utils.openAppInPlayMarket(getContext()));
        }
        return dialog;
    }
}
