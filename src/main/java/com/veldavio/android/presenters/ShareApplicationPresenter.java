/*
 * Shares the app from a chooser dialog that the inherited ShareButtonPresenter builds. This class
 * supplies the listener for the dialog's items. Picking the Facebook app goes through the
 * inherited shareToFacebook with fixed recommend text and link. Any other pick gets an ACTION_SEND
 * intent aimed at that activity, carrying the text from setTextForSharing turned from HTML into
 * plain text. Either choice reports the chosen activity name to analytics. handleOnClick only
 * calls the inherited onClick().
 */
package com.veldavio.android.presenters;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Html;

import com.veldavio.android.AppHelper;
import com.veldavio.android.R;

import java.util.List;

public class ShareApplicationPresenter extends ShareButtonPresenter {

    /**
     * Must be set before a non-Facebook target is picked; it is parsed with Html.fromHtml.
     */
    private String mTextForSharing;

    public void setTextForSharing(String text) {
        mTextForSharing = text;
    }

    @Override
    protected DialogInterface.OnClickListener getItemClickListener(List<ResolveInfo> resInfo) {
        return new ItemClickListener(resInfo);
    }

    @Override
    public void handleOnClick() {
        onClick();
    }

    protected class ItemClickListener implements DialogInterface.OnClickListener {
        private List<ResolveInfo> mResolveInfos;

        public ItemClickListener(List<ResolveInfo> resolveInfos) {
            mResolveInfos = resolveInfos;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the clicked item's position and is used as an index into the same
            // ResolveInfo list, so the dialog items must follow that list's order.
            final ActivityInfo activityInfo = mResolveInfos.get(which).activityInfo;
            ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The Facebook app takes a separate path that ignores mTextForSharing and uses string
            // resources.
            if(name.getPackageName().equals("com.facebook.katana")) {
                shareToFacebook(mContext.get().getString(R.string.recommend_text), mContext.get().getString(R.string.recommend_link_android));
                AppHelper.getInstance().sendUserAction(mContext.get(), "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY,
                        "share app__select_provider", activityInfo.name, null);
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mTextForSharing).toString());
                shareIntent.setType("text/plain");
                // The target is started as a new task, since the start goes through the inherited
                // mContext.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                mContext.get().startActivity(shareIntent);

                AppHelper.getInstance().sendUserAction(mContext.get(), "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY,
                        "share app__select_provider", activityInfo.name, null);
            }
        }
    }
}
