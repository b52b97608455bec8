package com.veldavio.android.models;

/**
 * Answer to a comment sent on the older comments API; the same envelope as CommentServerResponse.
 */
public class CommentServerResponseNur extends CommentServerResponse {
}
