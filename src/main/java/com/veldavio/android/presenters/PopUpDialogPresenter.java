/*
 * Runs the "do you love the app" rating flow as a chain of dialogs. The first dialog branches on
 * the answer: "yes" opens a second dialog offering the Play Store page, and "no" opens a dialog
 * with a feedback field whose text is sent through a chooser intent. Every button sends a DIALOGS
 * user action under the "HomeScreen" screen name, with a label that records the path taken, such
 * as "pop_up yes__rate". The shared instance holds no state, and each call builds fresh dialogs
 * from the Context passed in.
 */
package com.veldavio.android.presenters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;

import org.jetbrains.annotations.NotNull;

public class PopUpDialogPresenter {

    private static PopUpDialogPresenter instance;

    private PopUpDialogPresenter() {
    }

    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static PopUpDialogPresenter getInstance() {
        if (instance == null) {
            instance = new PopUpDialogPresenter();
        }
        return instance;
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must precede setContentView, because Android rejects feature requests after content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private View inflateView(Context context, int dialogLayoutRes) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(dialogLayoutRes, null);
        ViewGroup contentView = (ViewGroup) view;
        int padding = Utils.getHeightInPx(context, R.dimen.posts_list_text_padding);
        // Bottom padding is three times the side and top padding taken from
        // posts_list_text_padding.
        contentView.setPadding(padding, padding, padding, padding * 3);
        View separatorView = contentView.findViewById(R.id.separator);
        if (separatorView != null) {
            separatorView.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Rating dialog
     */
    public void showRateDialog(Context context) {
        // Builds a new dialog on each call, so two calls show two stacked dialogs.
        Dialog showRateDialog = getShowRateDialog(context);
        showRateDialog.show();
    }

    private Dialog getShowRateDialog(@NotNull final Context context) {
        final Dialog dialog = createDialog(context);
        View contentView = inflateView(context, R.layout.item_imaged_rate_our_app);
        // Inserts the app_name string into the do_you_love format to produce the title.
        String title = context.getResources().getString(R.string.do_you_love,
                context.getResources().getString(R.string.app_name));
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_like_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up yes", null, null);
                // The follow-up dialog is shown before this one is dismissed, so the two calls run
                // in sequence on the same click.
                showPositiveDialog(context);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_like_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up no", null, null);
                showNegativeDialog(context);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_hide_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up hide", null, null);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void showPositiveDialog(@NotNull final Context context) {
        Dialog dialog = createDialog(context);
        View contentView = inflateView(context, R.layout.item_imaged_rate_our_app_positive);
        dialog.setContentView(contentView);
        // Final copy so the anonymous listeners can reference the dialog.
        final Dialog finalDialog = dialog;
        contentView.findViewById(R.id.tv_rate_our_app_positive).setOnClickListener(new
                                                                                           View
                                                                                           .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page first, then dismisses and records the rate event.
                Utils.openAppInPlayMarket(context);
                finalDialog.dismiss();
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory.DIALOGS, "pop_up yes__rate", null, null);
            }
        });
        contentView.findViewById(R.id.tv_hide_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up yes__hide", null, null);
                finalDialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showNegativeDialog(@NotNull final Context context) {
        Dialog dialog = createDialog(context);
        View contentView = inflateView(context, R.layout.item_imaged_rate_our_app_negative);
        // Looked up before the dialog is shown so that the click handler can read whatever text is
        // in the field when Send is pressed.
        final EditText etFeedback = (EditText) contentView.findViewById(R.id.et_feedback);
        dialog.setContentView(contentView);
        final Dialog finalDialog = dialog;
        contentView.findViewById(R.id.tv_send_feedback).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // Starts the chooser before the analytics event and dismissal, reading the
                // feedback text at click time.
                sendFeedback(context, etFeedback);
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up no__feedback", null, null);
                finalDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_hide_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(context, "HomeScreen", AppHelper
                        .EventsCategory
                        .DIALOGS, "pop_up no__hide", null, null);
                finalDialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sendFeedback(@NotNull Context context, @NotNull EditText etFeedback) {
        // Utils.getFeedbackIntent builds the intent from the typed text, and the chooser lets the
        // user pick the app that sends it.
        context.startActivity(Intent.createChooser(Utils.getFeedbackIntent(context, etFeedback.getText()
                .toString()), "Send Feedback:"));
    }

}
