package com.veldavio.android.presentation.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.Gson;
import com.veldavio.android.R;
import com.veldavio.android.data.entity.ConfigItem;
import com.veldavio.android.data.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private MainActivity main;

    private AlertDialog startWithConfigs(String json) {
        new Preferences(RuntimeEnvironment.getApplication())
                .setConfigs(Arrays.asList(new Gson().fromJson(json, ConfigItem[].class)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String message = main.getString(R.string.update_message);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void hardUpdateValueShowsBlockingPrompt() {
        AlertDialog prompt = startWithConfigs("[{\"key\":\"force_update\",\"value\":\"1\"}]");
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void softUpdateValueShowsDismissablePrompt() {
        AlertDialog prompt = startWithConfigs("[{\"key\":\"update\",\"value\":\"1\"},{\"key\":\"force_update\",\"value\":\"0\"}]");
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void noUpdateValueShowsNoPrompt() {
        assertNull(startWithConfigs("[{\"key\":\"update\",\"value\":\"0\"},{\"key\":\"force_update\",\"value\":\"0\"}]"));
    }
}
