/*
 * Defines what the comments presenter can ask of its screen: show loading and error states,
 * replace or extend the comment list, insert replies or a moderated comment under a given comment,
 * show feedback messages, and open registration or authorization. CommentsFragment implements it.
 */
package com.veldavio.android.presentation.view.fragment.comments.view;

import com.veldavio.android.data.network.response.BaseComment;
import com.veldavio.android.data.network.response.ModeratedComment;
import com.veldavio.android.presentation.core.fragment.BaseView;

import java.util.List;

public interface NurCommentsView extends BaseView {
    void showMessage(int resourceId);

    void showMessageTooShortError();

    void showNoInternetError();

    void showError();

    void showSuccessMessage();

    void showText(int textId);

    void startLoading();

    void stopLoading();

    void onError();

    void removeAllComments();

    void addComments(List<BaseComment> comments);

    void setIsShowProgressBar(boolean isShow);

    /**
     * Lets the presenter base its decisions on how many items are currently shown.
     */
    int getCommentsCount();

    /**
     * The id names the comment where the replies are inserted, not the comment being expanded.
     */
    void addMoreReplies(List<BaseComment> comments, String commentId);

    void showModeratedMessage(ModeratedComment moderatedComment, String parentId);

    void showRegistrationScreen();

    void showAuthorizationScreen();
}
