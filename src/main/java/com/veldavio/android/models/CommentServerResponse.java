package com.veldavio.android.models;

/**
 * These codes match the error codes the server returns for comment actions.
 */
public class CommentServerResponse extends ServerResponse{
    /**
     * Error code when user try to send duplicated comment
     */
    public static final int ERROR_CODE_DUPLICATE_COMMENT = 12;
    /**
     * Error code when user try to vote for comment for second time
     */
    public static final int ERROR_CODE_ALREADY_VOTED = 17;
}
