/*
 * Checks the cache use cases over a FileCache on the test context: the size counts files in nested
 * folders of the cache directory, and clearing empties both that directory and the posts saved in
 * the local store.
 */
package com.veldavio.android.domain.settings;

import static com.veldavio.android.data.DataLayer.execute;
import static com.veldavio.android.data.DataLayer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldavio.android.data.DataLayer;
import com.veldavio.android.data.network.request.PostsRequest;
import com.veldavio.android.data.network.response.Either;
import com.veldavio.android.data.repository.datasource.filecache.FileCache;
import com.veldavio.android.domain.repository.CacheRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheUseCasesTest {

    private final DataLayer data = new DataLayer();
    /**
     * The cache is built over the same context whose cache directory the test writes into, so the
     * files written below are the ones it measures.
     */
    private final CacheRepository cache = new FileCache(data.context);

    /**
     * Writes a file of exactly the given number of zero bytes, so its size in bytes is known.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    private long size() throws InterruptedException {
        return ((Either.Value<Long>) execute(new CacheSizeUseCase(cache))).getValue();
    }

    @Test
    public void sizeCountsNestedFilesAndClearEmptiesCacheAndStoredPosts() throws Exception {
        // The size is taken first and later compared relative to this value, so files already in
        // the cache directory don't affect the check.
        long before = size();
        File images = new File(data.context.getCacheDir(), "images");
        assertTrue(images.mkdirs());
        write(new File(data.context.getCacheDir(), "page"), 100);
        write(new File(images, "picture"), 50);
        data.localPostStore.savePosts(Arrays.asList(post(1, 1)), 2);

        // 100 bytes at the top level plus 50 in the images folder make 150, which proves the size
        // includes the nested folder.
        assertEquals(before + 150, size());

        // Clearing reports the size left afterwards, 0, wrapped as a success value and compared by
        // equality.
        assertEquals(new Either.Value<>(0L), execute(new ClearCacheUseCase(cache, data.posts)));
        assertFalse(new File(images, "picture").exists());
        assertEquals(0L, size());
        // Clearing also removes the post saved under category 2, so a page for it comes back
        // empty.
        assertTrue(data.localPostStore.getPostsByOffset(new PostsRequest(0, 10, "sport", 2)).isEmpty());
    }
}
