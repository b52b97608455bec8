/*
 * Tests paging over the local post store: posts are saved under a category id, then read page by
 * page through PostsRequest, which takes an offset post id, a page size, a slug and a category id.
 * The slug matters for order, since the "latest" feed puts trending posts ahead of the rest.
 */
package com.veldavio.android.data.repository.datasource.post;

import static com.veldavio.android.data.DataLayer.post;
import static org.junit.Assert.assertEquals;

import com.veldavio.android.data.DataLayer;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.network.request.PostsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryFeedTest {

    private final DataLayer data = new DataLayer();

    /**
     * Reads one page from the store and keeps only the post ids, in the store's order, so each
     * assertion compares plain id lists.
     */
    private List<Integer> feed(int offsetPostId, int perPage, String slug, int categoryId) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : data.localPostStore.getPostsByOffset(new PostsRequest(offsetPostId, perPage, slug, categoryId))) {
            ids.add(post.getId());
        }
        return ids;
    }

    @Test
    public void savedPostsComeBackNewestFirstPageByPage() {
        // Posts go in out of order under category 7, and post 9 under category 8 must never show
        // in the category 7 pages.
        data.localPostStore.savePosts(Arrays.asList(post(2, 2), post(5, 5), post(1, 1), post(4, 4), post(3, 3)), 7);
        data.localPostStore.savePosts(Collections.singletonList(post(9, 9)), 8);

        // Offset 0 starts at the newest post (5, 4), offset 4 continues after post 4 (3, 2), and
        // offset 2 leaves only post 1, a short last page.
        assertEquals(Arrays.asList(5, 4), feed(0, 2, "sport", 7));
        assertEquals(Arrays.asList(3, 2), feed(4, 2, "sport", 7));
        assertEquals(Collections.singletonList(1), feed(2, 2, "sport", 7));
    }

    @Test
    public void pagingAfterAPostNotStoredStartsFromTheNewest() {
        data.localPostStore.savePosts(Arrays.asList(post(2, 2), post(5, 5), post(1, 1), post(4, 4), post(3, 3)), 7);

        // Offset 99 is not among the stored ids, yet the page starts at the newest post, exactly
        // as offset 0 does.
        assertEquals(Arrays.asList(5, 4), feed(99, 2, "sport", 7));
    }

    @Test
    public void latestFeedPutsTrendingPostsFirst() {
        Post trending = post(1, 1);
        trending.setTrending(true);
        List<Post> posts = Arrays.asList(trending, post(2, 2), post(3, 3));
        data.localPostStore.savePosts(posts, 1);
        data.trendingPostStore.putFrom(posts);

        // Under "latest" the trending post 1 comes first and the others follow newest first; under
        // "sport" the same posts come plainly newest first.
        assertEquals(Arrays.asList(1, 3, 2), feed(0, 10, "latest", 1));
        assertEquals(Arrays.asList(3, 2, 1), feed(0, 10, "sport", 1));
    }
}
