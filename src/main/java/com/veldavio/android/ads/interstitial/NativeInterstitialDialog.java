/*
 * Shows a loaded Facebook native ad as a full-width dialog, filled with the ad's title, body,
 * icon, media and call-to-action. newInstance stores the ad, initView looks up the views, and
 * onCreateView fills them. onStart sizes the window and turns off back-press and outside-touch
 * dismissal, so the dialog closes only through the close text or onResume.
 */
package com.veldavio.android.ads.interstitial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.utils.Utils;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class NativeInterstitialDialog extends DialogFragment {

    public static final String TAG = "NativeInterstitialDialog";

    /**
     * When true, onResume dismisses the dialog as soon as it becomes visible; it starts false.
     */
    private boolean isDisplayingPostEnable = false;
    private NativeAd nativeAd;

    TextView tvTitle;
    LinearLayout llClickContent;
    TextView tvDescription;
    ImageView logoIcon;
    TextView tvCallToAction;
    MediaView mvContent;
    TextView tvClose;

    /**
     * The Bundle stays empty and the ad is kept only in a field. A dialog recreated by the system
     * therefore has nativeAd null, and onCreateView leaves the layout unfilled.
     */
    public static NativeInterstitialDialog newInstance(NativeAd nativeAd) {
        Bundle args = new Bundle();
        NativeInterstitialDialog fragment = new NativeInterstitialDialog();
        fragment.setArguments(args);
        fragment.setNativeAd(nativeAd);
        return fragment;
    }

    /**
     * Goes through getDialog, so it is used only while the dialog is showing, from the close
     * text's click handler.
     */
    private void performCloseClick() {
        getDialog().dismiss();
    }

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only once the dialog is created, so sizing waits for onStart.
        if (dialog != null && dialog.getWindow() != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With cancelling turned off, neither the back button nor a touch outside closes the
            // ad.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_interstitial_native, container, false);
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView(view);

        if (nativeAd != null) {
            // An empty ad field leaves the layout's default text in place.
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                tvTitle.setText(nativeAd.getAdTitle());
            }

            if (!TextUtils.isEmpty(nativeAd.getAdBody())) {
                tvDescription.setText(nativeAd.getAdBody());
            }

            mvContent.setAutoplay(true);
            mvContent.setNativeAd(nativeAd);

            // The icon is fetched only when the ad supplies a non-empty URL.
            if (!TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
                Utils.loadImage(getActivity(), nativeAd.getAdIcon().getUrl(), logoIcon);
            }

            if (!TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
                tvCallToAction.setText(nativeAd.getAdCallToAction().toUpperCase());
            }

            // Registers the container so the ad SDK handles taps on it as ad clicks.
            nativeAd.registerViewForInteraction(llClickContent);

        }
        return view;
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        llClickContent = (LinearLayout) view.findViewById(R.id.ll_click_content);
        tvDescription = (TextView) view.findViewById(R.id.tv_description);
        logoIcon = (ImageView) view.findViewById(R.id.view_icon);
        tvCallToAction = (TextView) view.findViewById(R.id.tv_call_to_action);
        mvContent = (MediaView) view.findViewById(R.id.mv_content);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performCloseClick();
            }
        });
    }

    /**
     * Checked on every resume, so a dialog restored while the flag is set closes straight away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isDisplayingPostEnable) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
