/*
 * Holder that pairs an access token with the ServerComment to send. The token is set only in the
 * constructor and has no setter, while the comment can be replaced later.
 */
package com.veldavio.android.data.network.request;

import com.veldavio.android.data.network.response.ServerComment;

public class SendCommentRequest {

    private String accessToken;
    private ServerComment serverComment;

    public SendCommentRequest(String accessToken, ServerComment serverComment) {
        this.accessToken = accessToken;
        this.serverComment = serverComment;
    }


    public ServerComment getServerComment() {
        return serverComment;
    }

    public void setServerComment(ServerComment serverComment) {
        this.serverComment = serverComment;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
