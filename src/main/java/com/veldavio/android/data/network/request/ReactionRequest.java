/*
 * Mutable pair of a post id and a reaction key string for that post. Neither value is validated.
 */
package com.veldavio.android.data.network.request;

public class ReactionRequest {

    private int postId;
    private String reactionKey;

    public ReactionRequest(int postId, String reactionKey) {
        this.postId = postId;
        this.reactionKey = reactionKey;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getReactionKey() {
        return reactionKey;
    }

    public void setReactionKey(String reaction) {
        this.reactionKey = reaction;
    }
}
