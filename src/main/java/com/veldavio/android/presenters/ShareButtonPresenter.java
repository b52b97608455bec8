/*
 * Builds a share bottom sheet for a single post, listing the installed apps that accept plain-text
 * ACTION_SEND intents and sending the post to whichever one the user picks. onCreateView must run
 * first: it stores the activity weakly, creates the sheet builder and subscribes to a background
 * query whose result arrives on the main thread and becomes sheet items plus a click listener.
 * setPost supplies the post, and handleOnClick shows the sheet and logs an analytics event. The
 * click listener either opens the Facebook share dialog or launches the chosen activity directly,
 * and onDestroyView drops the pending query.
 */
package com.veldavio.android.presenters;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import com.cocosw.bottomsheet.BottomSheet;
import com.veldavio.android.AppHelper;
import com.veldavio.android.R;
import com.veldavio.android.models.db.Post;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.schedulers.HandlerScheduler;

public class ShareButtonPresenter {


    @SuppressWarnings("unused")
    private static final String TAG = ShareButtonPresenter.class.getSimpleName();

    /**
     * App items are only added when the query result arrives, so showing the sheet before then
     * shows none of them.
     */
    private BottomSheet.Builder mBottomSheetBuilder;

    /**
     * Held weakly so the presenter does not keep the activity alive; handleOnClick treats a null
     * reference as not yet set up, and shareToFacebook casts it back to Activity, which holds
     * because onCreateView only accepts an Activity.
     */
    protected WeakReference<Context> mContext;

    private ItemClickListener mItemClickListener;

    private Handler mBackgroundHandler;

    /**
     * Kept so onDestroyView can unsubscribe and stop the result from reaching a sheet whose view
     * is gone.
     */
    private Subscription mAppsSubscription;

    private Post mPost;

    /*
    * PUBLIC
    * */

    /*
    * This should be called from view onCreateView() method.
    * Pass parent activity as context and a background handler
    * */
    public void onCreateView(Activity context, Handler backgroundHandler){

        mContext = new WeakReference<Context>(context);
        mBackgroundHandler = backgroundHandler;

        mBottomSheetBuilder = new BottomSheet.Builder(context)
                .title("Share");

        // Getting the list of applications that can handle a sharing intent
        mAppsSubscription = getShareApplicationsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResolveInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ResolveInfo> resolveInfos) {
                        // Runs on the main thread because of observeOn, and that is where the
                        // builder is modified.
                        inflateSheetBuilder(resolveInfos);
                    }
                });
    }

    /*
    * PRIVATE
    * */

    private void inflateSheetBuilder(List<ResolveInfo> resolveInfos){
        // The loop index becomes the sheet item id, so ids equal list positions even where null
        // entries are skipped; ItemClickListener indexes the same list with the clicked id.
        for(int i = 0; i < resolveInfos.size(); i++){
            ResolveInfo info = resolveInfos.get(i);
            PackageManager manager = mContext.get().getPackageManager();
            if(info != null)
                mBottomSheetBuilder
                        .sheet(i,
                                info.loadIcon(manager),
                                info.loadLabel(manager));
        }

        mBottomSheetBuilder
                .listener(getItemClickListener(resolveInfos))
                .limit(R.integer.bs_initial_grid_row);
    }

    protected DialogInterface.OnClickListener getItemClickListener(List<ResolveInfo> resolveInfos){
        // Created only once: later calls return the first listener, still bound to the list it was
        // first given.
        if(mItemClickListener == null)
            mItemClickListener = new ItemClickListener(resolveInfos);

        return mItemClickListener;
    }

    private Observable<List<ResolveInfo>> getShareApplicationsObservable(){
        // Wraps the resolved list in a single-item stream subscribed on the handler passed to
        // onCreateView.
        return Observable.just(getShareApplications())
                .subscribeOn(HandlerScheduler.from(mBackgroundHandler));
    }

    protected void shareToFacebook(String title, String url){
        // The dialog is shown only when the SDK reports it can display link content; otherwise the
        // tap does nothing.
        ShareDialog dialog = new ShareDialog((Activity)mContext.get());
        if(ShareDialog.canShow(ShareLinkContent.class)){
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentUrl(Uri.parse(url))
                    .build();

            dialog.show(content);
        }
    }

    public void setPost(Post post){
        mPost = post;
    }

    protected void onClick(){
        // grid() lays the items out as a grid before show() builds and displays the sheet.
        mBottomSheetBuilder.grid()
                .show();
    }

    public void handleOnClick(){
        // Both setPost and onCreateView must have run; otherwise the tap is ignored and nothing is
        // logged.
        if(mPost == null || mContext == null)
            return;

        onClick();

        HashMap<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("post_id", String.valueOf(mPost.getId()));
        analyticsParams.put("post_title", mPost.getTitle());

        AppHelper.getInstance()
                .sendUserAction(mContext.get(),
                        "SpecificPostScreen",
                        AppHelper.EventsCategory.NEWS_BODY,
                        "share news",
                        null,
                        analyticsParams);
    }

    private List<ResolveInfo> getShareApplications(){

        // Three collections: the full query result, the prioritised matches keyed by short names,
        // and the ordered output.
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        Map<String, ResolveInfo> finaldInfoPriority = new HashMap<>();
        List<ResolveInfo> finalResolveInfos = new ArrayList<>();

        PackageManager manager = mContext.get().getPackageManager();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Flag 0 asks for every activity that can handle a plain-text send.
        resolveInfos.addAll(manager.queryIntentActivities(shareIntent, 0));

        Iterator<ResolveInfo> resolveInfoIterator = resolveInfos.iterator();
        while (resolveInfoIterator.hasNext()){
            ResolveInfo info = resolveInfoIterator.next();

            Log.d(ShareButtonPresenter.class.getSimpleName(), info.activityInfo.packageName);

            // Each of the four listed packages is taken out of the general list and stored under
            // its own key, so it appears once, at the top, rather than in query order.
            switch (info.activityInfo.packageName){
                case "com.whatsapp":
                    finaldInfoPriority.put("whatsapp", info);
                    resolveInfoIterator.remove();
                    break;
                case "com.facebook.orca":
                    finaldInfoPriority.put("messenger", info);
                    resolveInfoIterator.remove();
                    break;
                case "com.viber.voip":
                    finaldInfoPriority.put("viber", info);
                    resolveInfoIterator.remove();
                    break;
                case "com.facebook.katana":
                    finaldInfoPriority.put("fb", info);
                    resolveInfoIterator.remove();
                    break;
            }
        }

        // Fixed order for the prioritised apps; map.get returns null for any not found, so the
        // list always starts with four entries, some possibly null, followed by the rest. Example:
        // with only the fourth app and two others installed, the result is null, null, null,
        // fourth, other1, other2.
        finalResolveInfos.add(finaldInfoPriority.get("whatsapp"));
        finalResolveInfos.add(finaldInfoPriority.get("messenger"));
        finalResolveInfos.add(finaldInfoPriority.get("viber"));
        finalResolveInfos.add(finaldInfoPriority.get("fb"));
        finalResolveInfos.addAll(resolveInfos);

        return finalResolveInfos;
    }

    /*
    * This should be called from view onDestroyView() method
    * */
    public void onDestroyView(){
        // Only unsubscribes while still subscribed; the builder and listener are kept.
        if(mAppsSubscription != null && !mAppsSubscription.isUnsubscribed())
            mAppsSubscription.unsubscribe();
    }

    /*
    * INNER CLASSES
    * */

    protected class ItemClickListener implements DialogInterface.OnClickListener{

        /**
         * Same list that was used to build the sheet, so a clicked id maps to the app shown at
         * that position.
         */
        private List<ResolveInfo> mResolveInfos;

        public ItemClickListener(List<ResolveInfo> resolveInfos){
            mResolveInfos = resolveInfos;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ResolveInfo info = mResolveInfos.get(which);
            ActivityInfo activityInfo = info.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

            Intent intent = new Intent(Intent.ACTION_SEND);

            // Fallback link used when the post has no URL of its own, built from the host string
            // resource.
            String defaultLink = "https://" + mContext.get().getString(R.string.host_uri);

            // The Facebook app gets the SDK share dialog with a link preview instead of a text
            // intent.
            if(componentName.getPackageName().equals("com.facebook.katana")) {
                shareToFacebook(Html.fromHtml(mPost.getTitle()).toString(),
                        mPost.getUrl() != null ? mPost.getUrl() : defaultLink);

                AppHelper.getInstance()
                    .sendUserAction(mContext.get(),
                        "SpecificPostScreen",
                        AppHelper.EventsCategory.NEWS_BODY,
                        "share app__select_provider",
                        activityInfo.name,
                        null);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT,
                        String.format("%s: %s",
                                Html.fromHtml(mPost.getTitle()),
                                mPost.getUrl() != null ? mPost.getUrl() : defaultLink));
                intent.setType("text/plain");
                // The target opens in a fresh task, with any existing task for it cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The explicit component sends the intent straight to the chosen activity,
                // skipping the system chooser.
                intent.setComponent(componentName);
                mContext.get().startActivity(intent);

                // Unlike the Facebook branch, this event also carries the post id, title and
                // chosen activity name.
                HashMap<String, String> analyticsParams = new HashMap<>();
                analyticsParams.put("post_id", String.valueOf(mPost.getId()));
                analyticsParams.put("post_title", mPost.getTitle());
                analyticsParams.put("sharing_provider", activityInfo.name);

                AppHelper.getInstance()
                    .sendUserAction(mContext.get(),
                        "SpecificPostScreen",
                        AppHelper.EventsCategory.NEWS_BODY,
                        "share news__select_provider",
                        activityInfo.name,
                        analyticsParams);
            }
        }
    }
}
