package com.veldavio.android.presentation.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.veldavio.android.R;
import com.veldavio.android.presentation.core.BaseScreenFactory;
import com.veldavio.android.presentation.core.CoreApplication;
import com.veldavio.android.presentation.core.activity.BaseActivity;
import com.veldavio.android.presentation.di.component.AppComponent;
import com.veldavio.android.presentation.util.ViewExtKt;
import com.veldavio.android.presentation.view.activity.BaseMainActivity;

/**
 * Injects the fragment in onCreate, so injected fields can be used from onCreateView on, and
 * inflates getLayoutId() with its views found through findViews.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void findViews(View view);

    protected abstract void injectFragment(AppComponent appComponent);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectFragment(((CoreApplication) getActivity().getApplication()).appComponent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        findViews(view);
        return view;
    }

    /**
     * The parameters are the fragment's arguments, so they survive recreation.
     */
    public Bundle getParameters() {
        return getArguments();
    }

    public void setParameters(Bundle parameters) {
        setArguments(parameters);
    }

    /**
     * Sets the toolbar as the action bar with the title, and its navigation icon opens the drawer.
     */
    protected void initBaseToolbarTitle(Toolbar toolbar, @StringRes int titleId) {
        toolbar.setTitle(titleId);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> ((BaseMainActivity) getActivity()).openDrawer());
    }

    public void hideKeyboard() {
        View currentFocusedView = getActivity().getCurrentFocus();
        // Nothing to hide from when no view holds focus.
        if (currentFocusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            currentFocusedView.clearFocus();
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * Back from the fragment's own toolbar goes through the host's back handling.
     */
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * A failure with no text of its own (the REST stores throw bare exceptions) shows the generic
     * error.
     */
    public void showMessage(String message) {
        ViewExtKt.showMessage(this, message != null ? message : getString(R.string.unknown_error), Toast.LENGTH_SHORT);
    }

    /**
     * Shows the screen over this one; the host must be a BaseActivity.
     */
    public void showNextFragment(BaseScreenFactory.ScreenType screenType, Bundle parameters, String screenTag) {
        ((BaseActivity) getActivity()).showNextScreen(screenType, parameters, screenTag);
    }
}
