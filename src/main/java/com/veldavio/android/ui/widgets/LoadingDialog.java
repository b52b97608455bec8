/*
 * Builds its dialog in onCreateDialog: an indeterminate spinner with the app's loading text. The
 * factory sets the cancel flag first.
 */
package com.veldavio.android.ui.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.veldavio.android.R;

/**
 * Progress dialog shown while a request runs; the user can't close it.
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        // A DialogFragment flag that it passes on to the dialog it creates, so neither back nor
        // outside taps dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.loading));
        return dialog;
    }
}
