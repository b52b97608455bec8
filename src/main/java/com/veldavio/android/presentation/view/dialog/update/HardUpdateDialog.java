/*
 * Blocking update prompt: an alert with a single install button that calls
 * Utils.openAppInPlayMarket. It cannot be cancelled by touching outside. Dismissing it finishes
 * the hosting activity unless that activity is only being recreated for a configuration change.
 */
package com.veldavio.android.presentation.view.dialog.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.veldavio.android.R;
import com.veldavio.android.presentation.util.Utils;

public class HardUpdateDialog extends DialogFragment {

    public static HardUpdateDialog newInstance() {
        Bundle bundle = new Bundle();

        HardUpdateDialog fragment = new HardUpdateDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Reapplied on every start to the dialog the fragment shows; the window check means
        // nothing is set before a window exists.
        if (dialog != null && dialog.getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = null;
        if (getContext() != null) {
            dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setMessage(getString(R.string.version_not_supported));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.version_install), (dialog1, which) -> Utils.openAppInPlayMarket(getContext()));
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Skipped while the activity is changing configuration, when onDismiss also runs as the
        // dialog is torn down with it, so only a real dismissal closes the screen.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
