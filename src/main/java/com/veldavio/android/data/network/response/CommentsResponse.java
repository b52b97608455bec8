/*
 * Nests data, then asset, then that asset's page of comments as a CommentList.
 */
package com.veldavio.android.data.network.response;

public class CommentsResponse {

    public Data data;

    public class Data {

        public Asset asset;

        public class Asset {

            public CommentList comments;
        }
    }
}
