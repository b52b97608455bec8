/*
 * One page of comments holds nodes, start and end cursors and a hasNextPage flag. Each node
 * carries its replies as another CommentList, so threads nest to any depth.
 */
package com.veldavio.android.data.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentList {
    public String endCursor;
    public String startCursor;
    public boolean hasNextPage;

    public class Node {
        public String id;
        public String body;
        @SerializedName("created_at")
        public String createdAt;

        public class User {
            @SerializedName("username")
            public String userName;

        }

        public User user;

        public CommentList replies;
    }

    public List<Node> nodes;
}
