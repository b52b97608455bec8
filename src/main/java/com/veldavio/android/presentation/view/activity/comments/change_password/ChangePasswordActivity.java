/*
 * Runs a multi-step password flow inside one activity. The steps are phone-number entry,
 * confirmation code, new password and congratulation, and each is shown as a fragment in the same
 * container. The injected presenter holds the mode, phone number and user name, and the activity
 * forwards the callback getters and setters to it, so the steps share that state through the
 * activity. Every step after the first is pushed onto the back stack with slide animations; the
 * first step is not. Phone and name go into the saved-state bundle and are read back on
 * recreation, because onCreate builds a new component and presenter each time.
 */
package com.veldavio.android.presentation.view.activity.comments.change_password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.veldavio.android.R;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.di.component.DaggerAppComponent;
import com.veldavio.android.presentation.di.module.AppModule;
import com.veldavio.android.presentation.di.module.DataModule;
import com.veldavio.android.presentation.di.module.DomainModule;
import com.veldavio.android.presentation.di.module.NetworkModule;
import com.veldavio.android.presentation.di.module.RemoteConfigModule;
import com.veldavio.android.presentation.view.activity.comments.BaseCommentsActivity;
import com.veldavio.android.presentation.view.fragment.restore_password.confirm_code_fragment.ConfirmCodeFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.congratulation_fragment.CongratulationFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.input_phone_number.InputPhoneNumberFragment;
import com.veldavio.android.presentation.view.fragment.restore_password.new_password_fragment.NewPasswordFragment;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseCommentsActivity implements ChangePasswordCallback, ChangePasswordView {

    /**
     * Bundle keys for the presenter's phone number and user name. onSaveInstanceState writes under
     * these keys and onCreate reads under them, so both sides must keep using the same constants
     * or the values are lost on recreation.
     */
    private static final String PHONE_NUMBER = "phone_number";
    private static final String USER_NAME = "user_name";

    /**
     * Set by inject in onCreate. Every other method reads it, so none of them may run before
     * injection.
     */
    @Inject
    ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because setView, setMode and initToolbar all dereference the
        // presenter.
        createAppComponent().inject(this);
        presenter.setView(this);
        // The mode comes from the int extra and must be set before initToolbar, which picks the
        // title from it.
        presenter.setMode(ChangePasswordPresenter.Mode.getModeByValue(getIntent().getExtras().getInt("mode")));
        initToolbar();
        // On a fresh start only the first step is added. After recreation the FragmentManager
        // restores the fragments and back stack itself, and calling showInputPhoneNumberFragment
        // again would replace whichever restored step was showing.
        if (savedInstanceState == null) {
            showInputPhoneNumberFragment();
        } else {
            // The restored steps read the phone number and user name that the first step found.
            presenter.setPhoneNumber(savedInstanceState.getString(PHONE_NUMBER));
            presenter.setUserName(savedInstanceState.getString(USER_NAME));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the first step has not set the values yet, null is stored, and getString returns null
        // for it on restore.
        outState.putString(PHONE_NUMBER, presenter.getPhoneNumber());
        outState.putString(USER_NAME, presenter.getUserName());
    }

    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        setSupportActionBar(toolbar);
        // Ordinal 0 selects the restore title and any other mode selects the change title. For
        // example, the first constant declared in Mode shows R.string.restore_password, so
        // reordering the enum changes which title appears.
        getSupportActionBar().setTitle(presenter.getMode().ordinal() == 0 ? R.string.restore_password : R.string.change_password);
        // The navigation icon goes through onBackPressed, so it follows the same step rules as the
        // system Back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        final ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar is declared as possibly returning null.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private AppComponent createAppComponent() {
        // Builds a new component with fresh module instances on each call. onCreate calls it once
        // per activity instance.
        return DaggerAppComponent.builder()
                .appModule(new AppModule((CoreApplication) getApplication()))
                .dataModule(new DataModule())
                .domainModule(new DomainModule())
                .networkModule(new NetworkModule())
                .remoteConfigModule(new RemoteConfigModule())
                .build();
    }

    /**
     * This is the first step. It reuses a fragment already tagged in the manager. After
     * recreation the restored steps are kept. It is not added to the back stack, so Back from
     * this step finishes the activity.
     */
    private void showInputPhoneNumberFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up by the class's simple name, the same tag the replace below uses.
        Fragment inputPhoneNumberFragment = fragmentManager.findFragmentByTag(InputPhoneNumberFragment.class.getSimpleName());
        if (inputPhoneNumberFragment == null) {
            inputPhoneNumberFragment = new InputPhoneNumberFragment();
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container before adding this one.
        transaction.replace(R.id.flFragmentContainer_ARP, inputPhoneNumberFragment, InputPhoneNumberFragment.class.getSimpleName());
        // commit is asynchronous, so the fragment is attached when the manager runs its pending
        // transactions, not on this line.
        transaction.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_restore_password;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before any branch runs, so it does not stay over the previous step or
        // the closing activity.
        hideKeyboard();
        final Fragment newPasswordFragment = getSupportFragmentManager().findFragmentByTag(NewPasswordFragment.class.getSimpleName());
        final Fragment congratulationFragment = getSupportFragmentManager().findFragmentByTag(CongratulationFragment.class.getSimpleName());
        // From the new-password or congratulation step, Back closes the whole flow instead of
        // popping to the code step. isVisible is checked because a tagged fragment can still be
        // held on the back stack while another step is showing.
        if (newPasswordFragment != null && newPasswordFragment.isVisible()) {
            finish();
        } else if (congratulationFragment != null && congratulationFragment.isVisible()) {
            finish();
        } else {
            // Otherwise the default behaviour pops the back stack, so Back from the code step
            // returns to the phone step. The phone step has no back-stack entry, so Back from it
            // finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void showConfirmCodeFragment() {
        hideKeyboard();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment with this tag if the manager still holds one, instead of creating a
        // second instance.
        Fragment confirmCodeFragment = fragmentManager.findFragmentByTag(ConfirmCodeFragment.class.getSimpleName());
        if (confirmCodeFragment == null) {
            confirmCodeFragment = new ConfirmCodeFragment();
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The arguments are enter, exit, pop-enter and pop-exit animations; the last two play when
        // Back pops this entry.
        transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.pop_slide_right, R.anim.pop_slide_left);
        transaction.replace(R.id.flFragmentContainer_ARP, confirmCodeFragment, ConfirmCodeFragment.class.getSimpleName());
        // An unnamed back-stack entry, so Back from the code step returns to the phone step.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showChangePasswordScreen() {
        hideKeyboard();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment newPasswordFragment = fragmentManager.findFragmentByTag(NewPasswordFragment.class.getSimpleName());
        if (newPasswordFragment == null) {
            newPasswordFragment = new NewPasswordFragment();
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.pop_slide_right, R.anim.pop_slide_left);
        transaction.replace(R.id.flFragmentContainer_ARP, newPasswordFragment, NewPasswordFragment.class.getSimpleName());
        // The step is kept on the back stack, but while it is visible onBackPressed finishes the
        // activity instead of popping it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showCongratulationScreen() {
        hideKeyboard();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment congratulationFragment = fragmentManager.findFragmentByTag(CongratulationFragment.class.getSimpleName());
        if (congratulationFragment == null) {
            congratulationFragment = new CongratulationFragment();
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.pop_slide_right, R.anim.pop_slide_left);
        transaction.replace(R.id.flFragmentContainer_ARP, congratulationFragment, CongratulationFragment.class.getSimpleName());
        // As with the new-password step, Back from here finishes the activity rather than popping
        // this entry.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public String getPhoneNumber() {
        // These accessors read or write the presenter, so the values survive step changes and,
        // through onSaveInstanceState, recreation.
        return presenter.getPhoneNumber();
    }

    @Override
    public String getUserName() {
        return presenter.getUserName();
    }

    @Override
    public void setUserName(String userName) {
        presenter.setUserName(userName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        presenter.setPhoneNumber(phoneNumber);
    }

    @Override
    public ChangePasswordPresenter.Mode getMode() {
        // Set once in onCreate from the intent extra.
        return presenter.getMode();
    }
}
