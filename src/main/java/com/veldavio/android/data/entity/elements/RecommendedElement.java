/*
 * Pairs one post with its place in the recommended list, under the RECOMMENDED element type.
 */
package com.veldavio.android.data.entity.elements;

import com.veldavio.android.data.entity.Post;

/**
 * One recommended post with its place in the recommended list.
 */
public class RecommendedElement extends AbstractElement {

    private Post post;
    /**
     * The position is stored as passed, with no check against the list's size or for negative
     * values.
     */
    private int recommendedPosition;

    public RecommendedElement(Post post, int recommendedPosition) {
        super(ElementType.RECOMMENDED);
        this.post = post;
        this.recommendedPosition = recommendedPosition;
    }

    public Post getPost() {
        return post;
    }

    public int getRecommendedPosition() {
        return recommendedPosition;
    }
}
