package com.veldavio.android.data.entity.elements;

import com.veldavio.android.data.entity.Post;

/**
 * The "worth spreading" share block of a post.
 */
public class WorthSpreadElement extends AbstractElement {

    private Post post;

    public WorthSpreadElement(Post post) {
        super(ElementType.WORTH_SPREAD);
        this.post = post;
    }

    public Post getPost() {
        return post;
    }
}
