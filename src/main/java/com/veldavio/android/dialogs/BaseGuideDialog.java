/*
 * Shows a one-time guide dialog whose text, image, button labels and preference tag come from
 * subclasses. Callers use showDialogIfNeeded, which shows the dialog only if the stored seen flag
 * for the tag is unset and isVisible is false, and logs a show event. Done, skip, the back key and
 * cancel all go through dismiss(), which, while attached, calls dismiss(Context) to clear
 * isVisible and write the seen flag.
 */
package com.veldavio.android.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;

import java.util.HashMap;

/**
 * Base guide dialog with "skip" (optional) and "done" buttons; whether the dialog
 * has already been shown is stored in preferences under its dialog tag.
 */
public abstract class BaseGuideDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = BaseGuideDialog.class.getSimpleName();
    /**
     * True from showDialogIfNeeded until dismiss(Context); it stops a second show call from adding
     * the dialog again while it is up.
     */
    private boolean isVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it isVisible and any chained dialog fields in subclasses,
        // across configuration changes.
        setRetainInstance(true);
    }

    private void initBackPressListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes through dismiss() so the guide is recorded as seen; returning true
                // consumes the key so the default cancel path does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_guide_layout, null, false);
        TextView title = (TextView) view.findViewById(R.id.guide_title);
        title.setText(getTitleResId());
        TextView body = (TextView) view.findViewById(R.id.guide_body);
        ImageView image = (ImageView) view.findViewById(R.id.guide_image);
        image.setImageResource(getImageResId());
        TextView skipButton = (TextView) view.findViewById(R.id.guide_skip);
        body.setText(getBodyResId());
        body.setMinLines(getBodyMinLines());
        // The listener is set even when the button is hidden; an INVISIBLE view keeps its layout
        // space but receives no clicks.
        skipButton.setOnClickListener(this);
        if (getSkipButtonResId() != -1) {
            skipButton.setText(getSkipButtonResId());
        } else {
            skipButton.setVisibility(View.INVISIBLE);
        }
        TextView doneButton = (TextView) view.findViewById(R.id.guide_done);
        doneButton.setText(getDoneButtonResId());
        doneButton.setOnClickListener(this);
        initBackPressListener();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both branches send the same payload holding the resolved title text; any other view id
        // does nothing and the dialog stays open.
        HashMap<String, String> payload = new HashMap<>();
        payload.put("dialog_title", getContext().getString(getTitleResId()));
        switch (view.getId()) {
            case R.id.guide_skip:
                AppHelper.getInstance().sendUserAction(getContext(),
                        "SpecificPostScreen", AppHelper.EventsCategory.DIALOGS,
                        "guide click__skip", null, payload);
                dismiss();
                break;
            case R.id.guide_done:
                dismiss();
                AppHelper.getInstance().sendUserAction(getContext(),
                        "SpecificPostScreen", AppHelper.EventsCategory.DIALOGS,
                        "guide click__done", null, payload);
                break;
        }
    }

    public void showDialogIfNeeded(Context context, FragmentManager fragmentManager) {
        // Otherwise the call does nothing, so it can be made on every screen visit without showing
        // a guide twice.
        if (!PreferencesManager.getInstance().isDialogShown(context, getDialogTag())
                && !isVisible) {
            show(fragmentManager, getDialogTag());
            HashMap<String, String> payload = new HashMap<>();
            String title = context.getString(getTitleResId());
            payload.put("dialog_title", title);
            AppHelper.getInstance().sendUserAction(
                    context,
                    "SpecificPostScreen", AppHelper.EventsCategory.DIALOGS,
                    "show guide: " + title, null, payload);
            isVisible = true; //marks that dialog is visible
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key IS_VISIBLE must match the one read in onViewStateRestored.
        outState.putBoolean("IS_VISIBLE", isVisible);
    }

    /**
     * restore state to know whether the dialog was visible when the orientation has been changed
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            isVisible = savedInstanceState.getBoolean("IS_VISIBLE");
        }
    }

    /**
     * mark that the dialog is not visible anymore, in order to show the next dialog from the
     * series
     */
    public void dismiss() {
        // Once detached there is no context to write the seen flag with, so nothing happens, not
        // even the dismissal.
        if (getContext() != null) {
            dismiss(getContext());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, e.g. a touch outside the dialog, is recorded as seen too.
        dismiss();
        super.onCancel(dialog);
    }

    public void dismiss(Context context) {
        isVisible = false; //not visible anymore
        // Written even when the dialog was never shown, which lets a caller mark a guide as seen
        // in advance.
        PreferencesManager.getInstance().setDialogShow(context, getDialogTag());
        if (getDialog() != null) { //dialog may not have been created
            super.dismiss();
        }
    }

    protected int getBodyMinLines() {
        return 3;
    }

    protected abstract int getImageResId();

    /**
     * Return -1 to hide the skip button; any other value is set as its text resource.
     */
    protected abstract int getSkipButtonResId();

    /**
     * Used both as the fragment tag and as the preference key for the seen flag, so each guide
     * needs its own value.
     */
    protected abstract String getDialogTag();

    protected abstract int getBodyResId();

    protected abstract int getDoneButtonResId();

    public abstract int getTitleResId();

}
