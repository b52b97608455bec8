package com.veldavio.android.data.preference;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryPreferencesTest {

    @Test
    public void keepsEachCategorysLoadTimeAcrossInstances() {
        new RepositoryPreferences(RuntimeEnvironment.getApplication()).setNewsLoadTime(1234L, "sport");

        RepositoryPreferences again = new RepositoryPreferences(RuntimeEnvironment.getApplication());
        assertEquals(1234L, again.getNewsLoadTime("sport"));
        assertEquals(0L, again.getNewsLoadTime("politics"));
    }
}
