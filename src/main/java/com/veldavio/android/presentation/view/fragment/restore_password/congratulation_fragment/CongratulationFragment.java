/*
 * Shows the last screen of the password flow. It picks the title and description from the host
 * activity's mode, then closes the activity when OK is tapped or after a 2.5 second delay. The
 * host is captured as a ChangePasswordCallback in onAttach, which must happen before initViews
 * reads its mode from onViewCreated. Fields are injected from a newly built Dagger component, and
 * the presenter gets its view only once the activity exists.
 */
package com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.fragment.BaseFragment;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.change_password.ChangePasswordCallback;

import javax.inject.Inject;

public class CongratulationFragment extends BaseFragment implements CongratulationView {

    @Inject
    CongratulationPresenter presenter;

    @Inject
    Preferences preferences;

    private Button btOk;
    private TextView tvTitle;
    private TextView tvDescription;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * runnable field keeps the pending auto-close so that onPause can cancel exactly that post.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private ChangePasswordCallback changePasswordCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ChangePasswordCallback)
            changePasswordCallback = (ChangePasswordCallback) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        changePasswordCallback = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_congratulation;
    }

    @Override
    protected void injectFragment(AppComponent appComponent) {
        // Fields come from the component that createAppComponent builds; the appComponent argument
        // is not read.
        createAppComponent().inject(this);
    }

    @Override
    protected void findViews(View view) {
        btOk = view.findViewById(R.id.btOk_FC);
        tvTitle = view.findViewById(R.id.tvTitle_FC);
        tvDescription = view.findViewById(R.id.tvDescription_FC);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending auto-close, so a screen paused within 2.5 seconds does not finish
        // the activity by itself. Nothing in this class posts the runnable again.
        handler.removeCallbacks(runnable);
    }

    private AppComponent createAppComponent() {
        // Each call builds a whole new component. getActivity() must be non-null here, so this
        // works only while the fragment is attached.
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getActivity().getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    private void initViews() {
        // mode ordinal 0 is the restore flow
        tvTitle.setText(changePasswordCallback.getMode().ordinal() == 0 ? R.string.congratulation_restore_title :
                R.string.congratulation_change_title);

        tvDescription.setText(changePasswordCallback.getMode().ordinal() == 0 ? R.string.congratulation_restore_description :
                R.string.congratulation_change_description);

        // The null check covers a click that arrives after the fragment has left its activity,
        // including the delayed one.
        btOk.setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().finish();
        });

        // The auto-close reuses the button's listener, so the timed path and the tap path finish
        // the activity in the same way.
        runnable = () -> btOk.performClick();

        handler.postDelayed(runnable, 2500);
    }
}
