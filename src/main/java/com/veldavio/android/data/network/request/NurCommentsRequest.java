/*
 * Holds paging parameters for loading a post's comments and builds GraphQL request bodies for a
 * comments service. The outer class carries limit, post id, cursor and an asset id. Its static
 * helpers and nested body classes create objects whose public query and variables fields map onto
 * the {"query": ..., "variables": {...}} shape. The asset-id body looks up an id by URL, and that
 * id is the kind of value the comments and replies bodies take as $assetID. The comments and
 * replies bodies page with cursors returned by earlier responses.
 */
package com.veldavio.android.data.network.request;

public class NurCommentsRequest {
    private String cursor;
    private int postId;
    private int limit;

    /**
     * publicUrl is read and written only through getAssetId and setAssetId. The constructor's
     * fourth argument is stored here.
     */
    private String publicUrl;

    /**
     * Argument order is limit, postId, cursor, publicUrl. Nothing is validated or copied.
     */
    public NurCommentsRequest(int limit, int postId, String cursor, String publicUrl) {
        this.limit = limit;
        this.postId = postId;
        this.cursor = cursor;
        this.publicUrl = publicUrl;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns whatever publicUrl holds; no lookup or conversion happens here.
     */
    public String getAssetId() {
        return publicUrl;
    }

    public void setAssetId(String assetId) {
        this.publicUrl = assetId;
    }

    /**
     * Builds the comments body from the given cursor and asset id only. This object's limit is not
     * used, because the page size is fixed at 10 in the query text.
     */
    public static NurCommentsRequestBody getCommentsRequestBody(String cursor, String assetId) {
        return new NurCommentsRequestBody(cursor, assetId);
    }

    /**
     * Puts the URL into the asset lookup body as a variables entry rather than inside the query
     * string, so the query text never changes with the URL.
     */
    public static NurAssetIdRequestBody getAssetIdRequstBody(String publicUrl) {
        return new NurAssetIdRequestBody(publicUrl);
    }

    /**
     * GraphQL body for one page of top-level comments on an asset, newest first, with three levels
     * of replies nested under each comment.
     */
    public static class NurCommentsRequestBody {
        /**
         * Requests 10 comments per page, sorted by created time descending, with ignored comments
         * excluded. To get the next page, pass the returned endCursor back as $cursor while
         * hasNextPage is true. The first reply level is capped at 3 per comment, and the two
         * deeper levels give no limit. Nodes at the fourth level have no replies field, so
         * anything deeper must be loaded with another query.
         */
        public String query = "query CommentsList($assetID: ID, $cursor: Cursor) {\n" +
                "    asset(id: $assetID) {\n" +
                "        comments(query: {limit: 10, cursor: $cursor, excludeIgnored: true, sortOrder: DESC, sortBy: CREATED_AT}) {\n" +
                "            startCursor\n" +
                "            endCursor\n" +
                "            hasNextPage\n" +
                "            nodes {\n" +
                "                id\n" +
                "                body\n" +
                "                user {\n" +
                "                    username\n" +
                "                }\n" +
                "                created_at\n" +
                "                replies(query: {limit: 3, excludeIgnored: true}) {\n" +
                "                    startCursor\n" +
                "                    endCursor\n" +
                "                    hasNextPage\n" +
                "                    nodes {\n" +
                "                        id\n" +
                "                        body\n" +
                "                        user {\n" +
                "                            username\n" +
                "                        }\n" +
                "                        created_at\n" +
                "                        replies(query: {excludeIgnored: true}) {\n" +
                "                            startCursor\n" +
                "                            endCursor\n" +
                "                            hasNextPage\n" +
                "                            nodes {\n" +
                "                                id\n" +
                "                                body\n" +
                "                                user {\n" +
                "                                    username\n" +
                "                                }\n" +
                "                                created_at\n" +
                "                                replies(query: {excludeIgnored: true}) {\n" +
                "                                    startCursor\n" +
                "                                    endCursor\n" +
                "                                    hasNextPage\n" +
                "                                    nodes {\n" +
                "                                        id\n" +
                "                                        body\n" +
                "                                        user {\n" +
                "                                            username\n" +
                "                                        }\n" +
                "                                        created_at\n" +
                "                                    }\n" +
                "                                }\n" +
                "                            }\n" +
                "                        }\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}";
        /**
         * The field names assetID and cursor become the JSON keys, so they must match the query's
         * $assetID and $cursor exactly. Variables is an inner class, so it is instantiated here
         * from the enclosing body.
         */
        public Variables variables = new Variables();

        public NurCommentsRequestBody(String cursor, String assetId) {
            variables.assetID = assetId;
            variables.cursor = cursor;
        }

        public class Variables {
            public String assetID;
            public String cursor;
        }
    }

    /**
     * GraphQL body that looks up an asset by URL and selects only its id. The query declares
     * $assetID as String, while the comments query declares it as ID.
     */
    public static class NurAssetIdRequestBody {
        public String query = "query GetAsset($assetID: String) {\n" +
                "  asset (url: $assetID) {\n" +
                "    id\n" +
                "  }\n" +
                "}";
        /**
         * Variables.assetID has package access here, while the variable fields in the other bodies
         * are public. Only the constructor sets it.
         */
        public NurAssetIdRequestBody.Variables variables = new NurAssetIdRequestBody.Variables();

        public NurAssetIdRequestBody(String publicUrl) {
            variables.assetID = publicUrl;
        }

        public class Variables {
            String assetID;
        }
    }

    /**
     * GraphQL body that fetches the replies under one parent comment of an asset in ascending
     * order, resuming from a cursor.
     */
    public static class NurRepliesRequestBody {
        /**
         * The 9999 limit asks for up to that many replies in one response, and endCursor resumes
         * after an earlier page. Each reply carries two further levels: up to 3 first-level
         * replies, then one level with no limit given, whose nodes have no replies field.
         * __typename is requested on every object.
         */
        public String query = "query Replies($assetID: ID, $endCursor: Cursor, $parent: ID) {\n" +
                "  comments(query: {limit: 9999, cursor: $endCursor, asset_id: $assetID, parent_id: $parent, sortOrder: ASC}) {\n" +
                "    __typename\n" +
                "    startCursor\n" +
                "    endCursor\n" +
                "    hasNextPage\n" +
                "    nodes {\n" +
                "      __typename\n" +
                "      id\n" +
                "      body\n" +
                "      user {\n" +
                "        __typename\n" +
                "        username\n" +
                "      }\n" +
                "      created_at\n" +
                "      replies(query: {limit: 3, excludeIgnored: true}) {\n" +
                "        __typename\n" +
                "        startCursor\n" +
                "        endCursor\n" +
                "        hasNextPage\n" +
                "        nodes {\n" +
                "          __typename\n" +
                "          id\n" +
                "          body\n" +
                "          user {\n" +
                "            __typename\n" +
                "            username\n" +
                "          }\n" +
                "          created_at\n" +
                "          replies(query: {excludeIgnored: true}) {\n" +
                "            __typename\n" +
                "            startCursor\n" +
                "            endCursor\n" +
                "            hasNextPage\n" +
                "            nodes {\n" +
                "              __typename\n" +
                "              id\n" +
                "              body\n" +
                "              user {\n" +
                "                __typename\n" +
                "                username\n" +
                "              }\n" +
                "              created_at\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}";
        public NurRepliesRequestBody.Variables variables = new NurRepliesRequestBody.Variables();

        /**
         * Constructor order is assetId, cursor, parentId, while the query names them $assetID,
         * $endCursor and $parent. The cursor argument is stored as endCursor.
         */
        public NurRepliesRequestBody(String assetId, String cursor, String parentId) {
            variables.assetID = assetId;
            variables.endCursor = cursor;
            variables.parent = parentId;
        }

        public class Variables {
            public String endCursor;
            public String assetID;
            public String parent;
        }
    }
}
