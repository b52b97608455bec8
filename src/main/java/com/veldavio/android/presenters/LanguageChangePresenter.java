/*
 * Shows a dialog for choosing between the KZ and RU app languages and reports a changed choice
 * through LanguageCallback. getShowRateDialog builds the dialog and preselects a radio button from
 * mLangValue, or from the stored preference when that field is empty. mLangValue is set while the
 * dialog is open and cleared on dismiss. onSaveInstanceState and onRestoreInstanceState use it to
 * reopen the dialog after the host is recreated. Call onRestoreInstanceState after the host
 * restores its state so that a dialog that was open is shown again.
 */
package com.veldavio.android.presenters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import com.veldavio.android.AppHelper;
import com.veldavio.android.AppHelper.EventsCategory;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.PreferencesManager.AppLanguage;
import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class LanguageChangePresenter {

    private static final String SHOW_DIALOG_EXTRA = "SHOW_DIALOG_EXTRA";
    /**
     * Language the open dialog started with, not the button the user has since checked; null means
     * no dialog is showing.
     */
    private AppLanguage mLangValue;

    private Dialog getShowRateDialog(@NotNull final Context context,
                                     final LanguageCallback callback) {
        final Dialog dialog = createDialog(context);
        View contentView = inflateView(context, R.layout.dialog_change_language);
        final RadioButton rbLangKz = (RadioButton) contentView.findViewById(R.id.rb_lang_kz);
        final RadioButton rbLangRu = (RadioButton) contentView.findViewById(R.id.rb_lang_ru);
        // Prefers the restored value so a recreated dialog preselects the same language as before,
        // and falls back to the stored preference on a fresh open.
        final AppLanguage lang = mLangValue == null ?
                PreferencesManager.getInstance().getCurrentLanguage(context) : mLangValue;
        mLangValue = lang;
        // Only KZ and RU are handled, so any other language value leaves both buttons unchecked.
        switch (lang) {
            case KZ:
                rbLangKz.setChecked(true);
                break;
            case RU:
                rbLangRu.setChecked(true);
                break;
        }
        contentView.findViewById(R.id.save_changes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isKz = rbLangKz.isChecked();
                // Compares the checked button with the starting language. For example, opened with
                // RU and KZ checked gives isKz true and lang RU, so the else branch fires the
                // callback with KZ. Picking the same language only closes the dialog.
                if (lang == AppLanguage.KZ && isKz || lang == AppLanguage.RU && !isKz) {
                    dialog.dismiss();
                } else {
                    callback.onLanguageChanged(isKz ? AppLanguage.KZ : AppLanguage.RU);
                    HashMap<String, String> itemMap = new HashMap<>();
                    // The analytics event carries the enum name of the newly selected language
                    // under "selected_lang".
                    itemMap.put("selected_lang", isKz ? AppLanguage.KZ.name() : AppLanguage.RU.name());
                    AppHelper.getInstance().sendUserAction(context, "LanguageDialog", EventsCategory.DIALOGS, "changed__language", null, itemMap);
                    dialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing here means a dialog closed by Save, Hide or cancel is not written to
                // the bundle and is not reopened on restore.
                mLangValue = null;
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }

    public void showDialog(Context context, LanguageCallback languageCallback) {
        Dialog showRateDialog = getShowRateDialog(context, languageCallback);
        showRateDialog.show();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mLangValue != null) {
            // Saves only while a dialog is open.
            outState.putSerializable(SHOW_DIALOG_EXTRA, mLangValue);
        }
    }

    public void onRestoreInstanceState(Context context, LanguageCallback callback, Bundle
            savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable(SHOW_DIALOG_EXTRA);
            if (serializable != null) {
                // Setting the field before showDialog makes getShowRateDialog preselect the saved
                // language instead of the preference.
                mLangValue = (AppLanguage) serializable;
                showDialog(context, callback);
            }
        }
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The transparent window background lets the inflated layout's own background and padding
        // define the dialog's look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this runs
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private View inflateView(Context context, int dialogLayoutRes) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(dialogLayoutRes, null);
        // Assumes the layout root is a ViewGroup, because the cast fails otherwise.
        ViewGroup contentView = (ViewGroup) view;
        int padding = Utils.getHeightInPx(context, R.dimen.posts_list_text_padding);
        // Bottom padding is triple the others, for example 16 px gives 16, 16, 16 and 48.
        contentView.setPadding(padding, padding, padding, padding * 3);
        View separatorView = contentView.findViewById(R.id.separator);
        if (separatorView != null) {
            separatorView.setVisibility(View.GONE);
        }
        return contentView;
    }

    public interface LanguageCallback {
        void onLanguageChanged(AppLanguage language);
    }

}
