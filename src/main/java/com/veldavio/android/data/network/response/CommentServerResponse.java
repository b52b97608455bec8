package com.veldavio.android.data.network.response;

/**
 * The comments server's answer to a sent comment: the same envelope and error codes as
 * models.CommentServerResponse.
 */
public class CommentServerResponse extends com.veldavio.android.models.CommentServerResponse {
}
