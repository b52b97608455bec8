/*
 * Finds and shows a "read next" post for the post being viewed. queryNextPost first asks the
 * content provider for the current post's publish date. The nested handler then chains a query for
 * the newest post in the same category and language published before that date. When no older post
 * exists, it falls back to the newest such post at any date. The result fills the inflated view,
 * and a click opens that post. createView or setContext must run first, because updateView reads
 * the views and context they store.
 */
package com.veldavio.android.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.db.NewsContract;
import com.veldavio.android.db.repository.CategoryRepository;
import com.veldavio.android.models.ModelsConverter;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.ui.activities.LinkedPostActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReadNextManager {

    /**
     * Tokens that tell onQueryComplete which stage a cursor belongs to: 0 is the date lookup, 1 is
     * the older post and 2 is the fallback.
     */
    private static final int POST_QUERY = 1;
    private static final int POST_DATE_QUERY = 0;
    private static final int NEW_POST_QUERY = 2;

    /**
     * Last post shown; the image and section click listeners read it.
     */
    private Post post;
    /**
     * Zero means no category; queryNextPost then replaces it with the id of the first active
     * category.
     */
    private long categoryId;
    private long postId;
    private String screen;
    private AppHelper.EventsCategory categoryEvent;

    private TextView tvViews;
    private TextView tvTitle;
    private ImageView ivPostImage;
    private RelativeLayout btnNextSection;
    /**
     * Held weakly so the manager does not keep the context alive; the query steps return early
     * once it is cleared.
     */
    private WeakReference<Context> contextWeakReference;
    private View view;


    public ReadNextManager(long categoryId, long postId, String screen, AppHelper.EventsCategory  categoryEvent) {
        this.categoryId = categoryId;
        this.postId = postId;
        this.categoryEvent = categoryEvent;
        this.screen = screen;
    }

    /**
     * The view is inflated with no parent, so layout params are set here: wrap content, with left,
     * right and bottom margins of post_text_padding. Also stores the context used by the later
     * query steps.
     */
    public View createView(Context ctx) {
        contextWeakReference = new WeakReference<>(ctx);
        view = View.inflate(ctx, R.layout.item_read_next_section, null);
        init(view);
        int paddingBetweenTextAndBorder =
                ctx.getResources().getDimensionPixelSize(R.dimen.post_text_padding);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.bottomMargin =
                paddingBetweenTextAndBorder;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public void setContext(Context context){
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Caches the views that updateView writes to; this must happen before any query result
     * arrives.
     */
    private void init(View view) {
        ImageView ivViews = view.findViewById(R.id.iv_views);
        ivViews.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        tvViews = view.findViewById(R.id.tv_views);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPostImage = view.findViewById(R.id.iv_post_image);
        btnNextSection = view.findViewById(R.id.rl_next_section);

        // With image loading turned off, the picture loads only when tapped, using no_images as
        // the placeholder.
        if (!PreferencesManager.getInstance().shouldLoadImages(view.getContext())) {
            ivPostImage.setOnClickListener(v -> {
                if (post != null && post.getImageSmall() != null) {
                    Utils.forceToLoadImage(view.getContext(), post.getImageSmall(), (ImageView) v, R.drawable.no_images);
                }
            });
        }
    }

    public void bindNextPost(Context context) {
        queryNextPost(context);
    }

    /**
     * Does nothing on a null context. The category lookup runs synchronously on the calling
     * thread, while the date query goes through AsyncQueryHandler, whose result arrives on the
     * thread that created the handler.
     */
    private void queryNextPost(Context context) {
        if (context != null) {
            ReadNextAsyncQueryHandler asyncQueryHandler = new ReadNextAsyncQueryHandler(context.getContentResolver(), this);
            if(categoryId == 0){
                List<Category> categories = CategoryRepository.getInstance().loadActiveCategories(context);
                if(categories != null && categories.size() > 0){
                    categoryId = categories.get(0).getId();
                }
            }
            // First stage: fetch the current post's row to learn its publish date.
            asyncQueryHandler.startQuery(POST_DATE_QUERY, null, NewsContract.NEWS_POST_URI, getProjection(), "_id =?", new String[]{postId + ""}, null);
        }
    }

    private void openNextPost(Context context, long postId) {
        if (context != null) {
            // NEW_TASK lets the activity start from a context that is not an Activity.
            Intent intent = LinkedPostActivity.getLaunchIntent(context, LinkedPostActivity.class, postId, null, -1L);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("post " + postId);
            context.startActivity(intent);
            AppHelper.getInstance().sendUserAction(context, screen, categoryEvent, "read_next_section__open news", null,null);
        }
    }

    protected String[] getProjection() {
        List<String> projection = new ArrayList<>();
        projection.add("_id");
        projection.add("IMG_SMALL");
        projection.add("TITLE");
        projection.add("VIEWS");
        projection.add("PUBLISH_DATE");
        return projection.toArray(new String[projection.size()]);
    }

    /**
     * Keeps a strong reference to the manager for as long as its queries run; each result either
     * starts the next stage or fills the view.
     */
    private static class ReadNextAsyncQueryHandler extends AsyncQueryHandler {

        private ReadNextManager readNextManager;

        public ReadNextAsyncQueryHandler(ContentResolver cr, ReadNextManager readNextManager) {
            super(cr);
            this.readNextManager = readNextManager;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null && readNextManager != null) {
                if(token == POST_DATE_QUERY) {
                    long date = 0;
                    // With no row, date stays 0, so the next stage matches only posts dated below
                    // 0. If the column is absent, the index falls back to column 0.
                    if (cursor.moveToFirst()) {
                        date = cursor.getLong(cursor.getColumnIndex("PUBLISH_DATE")!= -1 ? cursor.getColumnIndex("PUBLISH_DATE") : 0);
                    }
                    readNextManager.startQueryReadNextPost(this, date);
                } else if (token == POST_QUERY) {
                    // An empty result means there is no older post in this category and language,
                    // as when the current post is the oldest one; the code then falls back to the
                    // newest post.
                    if (cursor.getCount() == 0) {
                        readNextManager.startQueryNewPost(this);
                    }else{
                        readNextManager.updateView(cursor);
                    }
                } else if(token == NEW_POST_QUERY){
                    readNextManager.updateView(cursor);
                }
                cursor.close();
            }
        }
    }

    /**
     * Returns if the context is gone; a null converted post hides the whole section instead of
     * showing empty fields.
     */
    private void updateView(Cursor cursor){
        if(contextWeakReference.get() == null || cursor == null){
            return;
        }
        post = ModelsConverter.convertPostAndClose(contextWeakReference.get(), cursor, null);
        if (post != null) {
                tvViews.setText(String.valueOf(post.getViews()));
                tvTitle.setText(post.getTitle());
                Utils.loadImage(contextWeakReference.get(), post.getImageSmall(), ivPostImage);
                // Reads the context at click time, so a cleared reference passes null and
                // openNextPost does nothing.
                btnNextSection.setOnClickListener(v -> openNextPost(contextWeakReference.get(), post.getId()));
        } else {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        cursor.close();
    }

    //get next post after date
    private void startQueryReadNextPost(AsyncQueryHandler asyncQueryHandler, long date){
        if(contextWeakReference == null || contextWeakReference.get() == null){
            return;
        }
        // The category id from queryNextPost, which may be the first active category, selects the
        // provider URI.
        Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
        String lang = PreferencesManager.getInstance().getCurrentLanguage(contextWeakReference.get()).getLocale();
        String where =  "_id !=? AND LANG =? AND PUBLISH_DATE < ?";
        // Example: a current post dated 1000 yields the newest other post dated below 1000 in the
        // current language; the LIMIT in the sort argument keeps a single row.
        asyncQueryHandler.startQuery(POST_QUERY, null, uri, getProjection(),
                where,
                new String[]{postId + "", lang, date + ""}, "PUBLISH_DATE DESC LIMIT 1");
    }

    /**
     * Fallback stage: the newest post in the category and language other than the current one,
     * with no date bound.
     */
    private void startQueryNewPost(AsyncQueryHandler asyncQueryHandler) {
        Uri uri = Uri.withAppendedPath(NewsContract.NEWS_POSTS_BY_CATEGORY_URI_ITEM, String.valueOf(categoryId));
        String lang = PreferencesManager.getInstance().getCurrentLanguage(contextWeakReference.get()).getLocale();
        String where =  "LANG =? AND _id !=?";
        asyncQueryHandler.startQuery(NEW_POST_QUERY, null, uri, getProjection(),
                where,
                new String[]{lang, postId + ""}, "PUBLISH_DATE DESC LIMIT 1");
    }
}
