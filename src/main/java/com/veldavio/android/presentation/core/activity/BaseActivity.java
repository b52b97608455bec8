package com.veldavio.android.presentation.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.veldavio.android.R;
import com.veldavio.android.presentation.core.BaseScreenFactory;

/**
 * Sets the layout from setUpView() and shows the screens in the R.id.content container: a root
 * screen replaces everything, a next screen goes on the back stack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final BaseScreenFactory screenFactory = new BaseScreenFactory();
    private boolean isBaseResumed;

    protected abstract int setUpView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setUpView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBaseResumed = true;
    }

    @Override
    protected void onPause() {
        isBaseResumed = false;
        super.onPause();
    }

    public boolean isBaseResumed() {
        return isBaseResumed;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows a root screen: the back stack is emptied first.
     */
    public void showScreen(BaseScreenFactory.ScreenType screenType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.content, screenFactory.createScreen(screenType, null), screenType.name())
                .commit();
    }

    /**
     * Shows a screen over the current one; Back returns to the current one.
     */
    public void showNextScreen(BaseScreenFactory.ScreenType screenType, Bundle extras, String screenTag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, screenFactory.createScreen(screenType, extras), screenTag)
                .addToBackStack(screenTag)
                .commit();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
