/*
 * Checks that marking the same post read twice stores its id only once, reading the ids back
 * through the visited-ids use case over the same local store.
 */
package com.veldavio.android.domain.posts;

import static com.veldavio.android.data.DataLayer.execute;
import static org.junit.Assert.assertEquals;

import com.veldavio.android.data.DataLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarkReadUseCaseTest {

    private final DataLayer data = new DataLayer();

    private void markRead(int postId) throws InterruptedException {
        MarkReadUseCase markRead = new MarkReadUseCase(data.posts);
        markRead.setParams(postId);
        execute(markRead);
    }

    @Test
    public void markingReadTwiceRecordsThePostOnce() throws InterruptedException {
        markRead(5);
        markRead(5);

        // The visited-ids result is compared as a plain list, so a duplicate entry for post 5
        // would fail here.
        assertEquals(Arrays.asList(5), execute(new GetVisitedIdsUseCase(data.localPostStore)));
    }
}
