package com.veldavio.android.data.network.response;

/**
 * Dummy comment that stands for a progress bar in the comment list
 */
public class ProgressBarComment extends BaseComment {

    /**
     * Type code 1 marks the progress bar row.
     */
    public ProgressBarComment() {
        type = 1;
    }
}
