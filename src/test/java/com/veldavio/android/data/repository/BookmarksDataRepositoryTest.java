/*
 * Runs bookmark use cases against a DataLayer and checks that adding the same post twice leaves
 * one bookmark.
 */
package com.veldavio.android.data.repository;

import static com.veldavio.android.data.DataLayer.execute;
import static com.veldavio.android.data.DataLayer.post;
import static org.junit.Assert.assertEquals;

import com.veldavio.android.data.DataLayer;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.network.response.Either;
import com.veldavio.android.domain.bookmarks.AddBookmarkUseCase;
import com.veldavio.android.domain.bookmarks.GetBookmarksUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksDataRepositoryTest {

    private final DataLayer data = new DataLayer();

    @SuppressWarnings("unchecked")
    private List<Post> bookmarks() throws InterruptedException {
        // The cast expects success; an error result would fail the test with a ClassCastException.
        return ((Either.Value<List<Post>>) execute(new GetBookmarksUseCase(data.bookmarks))).getValue();
    }

    private void bookmark(int postId) throws InterruptedException {
        AddBookmarkUseCase add = new AddBookmarkUseCase(data.bookmarks);
        add.setPostId(postId);
        // A successful add reports the bookmarked post's id.
        assertEquals(new Either.Value<>(postId), execute(add));
    }

    @Test
    public void bookmarkingTwiceKeepsOneBookmark() throws InterruptedException {
        // The post is stored first, in the local post store that the bookmarks repository was
        // given.
        data.localPostStore.savePosts(Arrays.asList(post(1, 1)), 3);

        bookmark(1);
        // The second add must still succeed, as bookmark asserts.
        bookmark(1);

        assertEquals(1, bookmarks().size());
    }
}
