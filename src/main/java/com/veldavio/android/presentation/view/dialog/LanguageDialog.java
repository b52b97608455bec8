/*
 * Shows a custom dialog with two radio buttons for picking the app language and hands the pick to
 * a listener. The constructor stores the starting language, makes the window background
 * transparent, drops the title and builds the view. The radio group listener keeps the appLanguage
 * field matching the checked button, and the save label passes that field to the listener before
 * dismissing. The hide label only dismisses, without calling the listener.
 */
package com.veldavio.android.presentation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences.AppLanguage;

public class LanguageDialog extends Dialog {

    private OnLanguageChangedListener onLanguageChangedListener;
    private RadioGroup langGroup;
    private TextView tvSaveChanges;
    private RadioButton rbLangRu, rbLangKz;
    private TextView tvHide;
    /**
     * Starts as the constructor value and changes as buttons are checked; when null, no button
     * starts checked and saving passes null to the listener unless one is picked.
     */
    private AppLanguage appLanguage;

    public LanguageDialog(@NonNull Context context, AppLanguage appLanguage, OnLanguageChangedListener onLanguageChangedListener) {
        super(context);
        this.appLanguage = appLanguage;
        this.onLanguageChangedListener=onLanguageChangedListener;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come before setContentView below, since a window accepts feature requests only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
    }

    private void setContentView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_language, null, false);
        tvHide = v.findViewById(R.id.tvHide);
        langGroup = v.findViewById(R.id.langGroup);
        tvSaveChanges = v.findViewById(R.id.tvSaveChanges);
        rbLangRu = v.findViewById(R.id.rbLangRu);
        rbLangKz = v.findViewById(R.id.rbLangKz);
        tvHide.setOnClickListener(v1 -> this.dismiss());
        tvSaveChanges.setOnClickListener(v1 -> {
            onLanguageChangedListener.onChanged(appLanguage);
            dismiss();
        });
        langGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbLangKz:
                    appLanguage = AppLanguage.KZ;
                    break;
                case R.id.rbLangRu:
                    appLanguage = AppLanguage.RU;
                    break;
            }
        });
        // Runs after the group listener is attached, so checking the matching button sets
        // appLanguage to the value it already holds.
        updateCurrentLanguage();

        setContentView(v);
    }

    private void updateCurrentLanguage() {
        if (appLanguage != null) {
            if (appLanguage == AppLanguage.RU) {
                rbLangRu.setChecked(true);
            } else if (appLanguage == AppLanguage.KZ) {
                rbLangKz.setChecked(true);
            }
        }

    }

    public interface OnLanguageChangedListener {
        void onChanged(AppLanguage language);
    }
}
