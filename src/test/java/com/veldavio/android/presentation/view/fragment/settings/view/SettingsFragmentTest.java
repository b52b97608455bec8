/*
 * Tests the settings screen inside a fully set-up MainActivity, opened through the navigation
 * drawer: clearing the cache, picking a text size from a dialog, and the no-images switch. Each
 * test builds its own activity, then calls openSettings to show and fetch the fragment, acts on
 * its views, and drives Robolectric's main looper so posted work runs before the assertions. await
 * polls for results that may arrive after the UI action.
 */
package com.veldavio.android.presentation.view.fragment.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.preference.Preferences;
import com.veldavio.android.presentation.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Polls at most 100 times, idling the main looper and sleeping 100 ms each round, so it waits
     * roughly 10 seconds at most. It never fails on timeout; the caller's next assertion decides,
     * and the last idle runs any work posted during the final sleep.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the activity's own drawer handler, as a tap would. The idle lets the fragment
     * transaction finish before the lookup, and a missing fragment fails the test with
     * AssertionError.
     */
    private static SettingsFragment openSettings(MainActivity main) {
        NavigationView navigation = main.findViewById(R.id.nvNavigationView);
        main.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_settings));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) return (SettingsFragment) fragment;
        }
        throw new AssertionError("settings not shown");
    }

    @Test
    public void clearingCacheEmptiesIt() throws IOException, InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file sits in a subfolder of the cache dir, so the size must count nested files and
        // clearing must reach them.
        File cached = new File(main.getCacheDir(), "images/picture.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1,048,576 bytes is 1024 × 1024, which is why the expected label is formatted with
            // 1.00.
            out.write(new byte[1_048_576]);
        }
        SettingsFragment settings = openSettings(main);
        TextView cacheSize = settings.getView().findViewById(R.id.tvCacheSizeDesc);
        // The label may be set after the fragment appears, so wait until it starts with 1 before
        // checking the exact text.
        await(() -> cacheSize.getText().toString().startsWith("1"));
        assertEquals(String.format(main.getString(R.string.cash_preference_mb_size), "1.00"), cacheSize.getText().toString());

        // performClick returns true only when a click listener is attached, so this also checks
        // the row is clickable.
        assertTrue(settings.getView().findViewById(R.id.llContainerCacheSize).performClick());
        await(() -> cacheSize.getText().toString().startsWith("0"));
        assertFalse(cached.exists());
        assertEquals(String.format(main.getString(R.string.cash_preference_mb_size), "0.00"), cacheSize.getText().toString());
    }

    @Test
    public void choosingTextSizeChangesPostScale() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Preferences preferences = new Preferences(main);
        float before = preferences.getTextSizeProperty().getScale();
        SettingsFragment settings = openSettings(main);
        assertTrue(settings.getView().findViewById(R.id.llContainerTextSize).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sizes = dialog.getListView();
        // Choosing the last item means the new scale can exceed the old one only if the default
        // size is not already the largest.
        int largest = sizes.getAdapter().getCount() - 1;
        sizes.performItemClick(sizes.getAdapter().getView(largest, null, sizes), largest, largest);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Assumes the dialog lists its items in the same order as the textSizeNames array.
        assertEquals(main.getResources().getTextArray(R.array.textSizeNames)[largest].toString(),
                ((TextView) settings.getView().findViewById(R.id.tvTextSizeDesc)).getText().toString());
        assertTrue(preferences.getTextSizeProperty().getScale() > before);
    }

    @Test
    public void noImagesSwitchStopsImagesAndFollowsInDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Preferences preferences = new Preferences(main);
        assertTrue(preferences.shouldLoadImages());
        SettingsFragment settings = openSettings(main);
        SwitchCompat settingsSwitch = settings.getView().findViewById(R.id.scNoImagesMode);
        // The drawer holds its own switch with the same id; assertNotSame proves the later check
        // reads a separate view kept in sync.
        SwitchCompat drawerSwitch = main.findViewById(R.id.nvNavigationView).findViewById(R.id.scNoImagesMode);
        assertNotSame(settingsSwitch, drawerSwitch);
        assertFalse(settingsSwitch.isChecked());
        settingsSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.shouldLoadImages());
        assertTrue(drawerSwitch.isChecked());
    }
}
