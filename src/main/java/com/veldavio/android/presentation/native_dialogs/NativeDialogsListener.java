package com.veldavio.android.presentation.native_dialogs;

import com.veldavio.android.presentation.view.adapter.feed.viewholder.FeedItemType;

/**
 * Answers given on the in-feed prompts; the type tells which prompt was answered.
 */
public interface NativeDialogsListener {

    void onLaterClick(FeedItemType type);

    void onNoClick(FeedItemType type);

    void onYesClick(FeedItemType type);

    void onSendFeedbackClick(FeedItemType type, String text);
}
