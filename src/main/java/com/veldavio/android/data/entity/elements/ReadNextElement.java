package com.veldavio.android.data.entity.elements;

import com.veldavio.android.data.entity.Post;

import java.util.List;

/**
 * The "read next" block: the posts offered after the current one.
 */
public class ReadNextElement extends AbstractElement {

    private List<Post> posts;

    public ReadNextElement(List<Post> posts) {
        super(ElementType.READ_NEXT);
        this.posts = posts;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
