/*
 * Keeps a process-wide stack of post-list snapshots in a lazily created single instance. Each
 * snapshot holds posts, a position, a category and a post ID. Callers push with setData or
 * setPostId, read the top with getCurrentData, and pop with removeData or empty everything with
 * clear. The newest entry is always the one read, so pushes and pops must pair up.
 */
package com.veldavio.android.presentation.additional;

import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.entity.Post;

import java.util.ArrayList;
import java.util.List;

public class PostsHolder {
    private List<Data> data = new ArrayList<>();

    private static PostsHolder instance;

    private PostsHolder() {
    }

    /**
     * The instance is created on the first call and reused afterwards, so all callers see the same
     * stack.
     */
    public static PostsHolder getInstance() {
        if (instance == null) {
            instance = new PostsHolder();
        }

        return instance;
    }

    public void setData(List<Post> posts, int position, Category category) {
        data.add(new Data(posts, position, category));
    }

    /**
     * Pushes an entry that holds only an ID and a category. Its post list is a new empty list and
     * its position is 0. For example, setPostId(42, c) gives posts=[], position=0, postId=42.
     */
    public void setPostId(int postId, Category category) {
        Data data = new Data(new ArrayList<>(), 0, category);
        data.postId = postId;
        this.data.add(data);
    }

    /**
     * Pops the newest entry. Calling it on an empty stack does nothing rather than throwing.
     */
    public void removeData() {
        if (data.size() > 0) {
            data.remove(data.size() - 1);
        }
    }

    public void clear() {
        data.clear();
    }

    /**
     * Peeks at the newest entry without removing it. Returns null when the stack is empty, so
     * callers must check.
     */
    public Data getCurrentData() {
        if (data.size() > 0) {
            return data.get(data.size() - 1);
        }

        return null;
    }

    /**
     * A non-static inner class, so each Data is tied to a PostsHolder. Entries pushed through
     * setData keep the default postId of 0.
     */
    public class Data {
        private int postId;

        private Category category;

        private List<Post> posts;

        private int position;
        public Data(List<Post> posts, int position, Category category) {
            this.category = category;
            this.posts = posts;
            this.position = position;
        }

        public Category getCategory() {
            return category;
        }

        public List<Post> getPosts() {
            return posts;
        }

        public int getPosition() {
            return position;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public void setPosts(List<Post> posts) {
            this.posts = posts;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }
    }
}
