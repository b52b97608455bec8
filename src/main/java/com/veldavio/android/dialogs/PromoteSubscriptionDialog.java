/*
 * Shows a non-cancelable prompt with two buttons: close, or learn more, which opens
 * SubscriptionsActivity. Each click closes the dialog with dismissAllowingStateLoss and logs a
 * user action named after this class. show commits with state loss allowed, so the prompt can be
 * added after the host has saved its state.
 */
package com.veldavio.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.ui.activities.SubscriptionsActivity;

public class PromoteSubscriptionDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes so the prompt survives rotation.
        setRetainInstance(true);
        // Blocks cancel by touching outside and the default back handling; initBackPressListener
        // gives back its own behaviour.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_promote_subscription, container, false);
        ((TextView) view.findViewById(R.id.btn_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                AppHelper.getInstance()
                        .sendUserAction(getContext(), PromoteSubscriptionDialog.class.getSimpleName(), AppHelper.EventsCategory.DIALOGS,
                                "Clicked__closed_dialog", "", null);
            }
        });

        ((TextView) view.findViewById(R.id.btn_learn_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started while the fragment is still attached, before the dialog
                // is dismissed.
                SubscriptionsActivity.startActivity(getContext());
                dismissAllowingStateLoss();

                AppHelper.getInstance()
                        .sendUserAction(getContext(), PromoteSubscriptionDialog.class.getSimpleName(), AppHelper.EventsCategory.DIALOGS,
                                "Clicked__lear_more", "", null);
            }
        });

        initBackPressListener();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState, at the cost of the add being lost if that state is later restored.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private void initBackPressListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // With setCancelable(false) in place, this listener is the only way the back key
                // closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
