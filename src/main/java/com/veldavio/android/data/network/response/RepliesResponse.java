/*
 * Nests data, then a CommentList page of comments, with no asset level.
 */
package com.veldavio.android.data.network.response;

public class RepliesResponse {

    public Data data;

    public class Data {

        public CommentList comments;
    }
}
