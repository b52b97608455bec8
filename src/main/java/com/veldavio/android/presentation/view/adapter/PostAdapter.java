/*
 * Shows a post as a RecyclerView list of AbstractElement items, each drawn by a view holder picked
 * from its element type. getItemViewType turns the type's ordinal into a view type, first
 * rewriting embedded-frame elements into YouTube or Facebook types. onCreateViewHolder maps that
 * number to a holder and layout, and onBindViewHolder casts the holder back by the element's
 * current type and binds it with the shared PostCallback and image-loading flag. The insert,
 * remove, hideAd and showAd methods edit the single postData list and notify the view of each
 * change.
 */
package com.veldavio.android.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.veldavio.android.R;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.AbstractElement.ElementType;
import com.veldavio.android.data.entity.elements.IframeElement;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.ad.MopubNativeVH;
import com.veldavio.android.presentation.view.adapter.feed.viewholder.ad.UnderrecommendedNativeVH;
import com.veldavio.android.presentation.view_holders.BannerViewHolder;
import com.veldavio.android.presentation.view_holders.BannerViewHolder2;
import com.veldavio.android.presentation.view_holders.FacebookViewHolder;
import com.veldavio.android.presentation.view_holders.InstagramViewHolder;
import com.veldavio.android.presentation.view_holders.MarkupListViewHolder;
import com.veldavio.android.presentation.view_holders.NurTvViewHolder;
import com.veldavio.android.presentation.view_holders.PlaybuzzViewHolder;
import com.veldavio.android.presentation.view_holders.PostImageViewHolder;
import com.veldavio.android.presentation.view_holders.PostTextViewHolder;
import com.veldavio.android.presentation.view_holders.PostTitleViewHolder;
import com.veldavio.android.presentation.view_holders.QuoteViewHolder;
import com.veldavio.android.presentation.view_holders.ReadNextViewHolder;
import com.veldavio.android.presentation.view_holders.RecommendedPostViewHolder;
import com.veldavio.android.presentation.view_holders.SimpleTextViewHolder;
import com.veldavio.android.presentation.view_holders.TableViewHolder;
import com.veldavio.android.presentation.view_holders.TwitterViewHolder;
import com.veldavio.android.presentation.view_holders.WorthSpreadingViewHolder;
import com.veldavio.android.presentation.view_holders.YouTubeViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostAdapter extends RecyclerView.Adapter {

    /**
     * Single backing list: every position the RecyclerView asks about indexes into it, so each
     * edit must be followed by a notify call.
     */
    private List<AbstractElement> postData = new ArrayList<>();
    /**
     * Passed to most holders on bind. Set it with setPostCallback before items are bound, or those
     * holders receive null.
     */
    private PostCallback postCallback;
    private boolean refreshItem = false;
    private Map<String, RecyclerView.ViewHolder> viewHolders = new HashMap<>();
    /**
     * Forwarded to the holders that show images; changed through setIsShouldLoadImage.
     */
    private boolean isShouldLoadImages = true;
    /**
     * Ads removed by hideAd, keyed by the list index each one had before hideAd removed any.
     */
    Map<Integer, AbstractElement> deleteditems = new HashMap<>();
    /**
     * Set on the first insertInTextBanner2 call whatever the list size, so that method inserts at
     * most once per adapter.
     */
    private boolean isIntextBanner2Present = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder rvh;
        // Fallback for any view type not listed below: a PostImageViewHolder over
        // item_comment_count, inflated with no parent, so a number outside the switch still yields
        // a holder.
        rvh = new PostImageViewHolder(inflater.inflate(R.layout.item_comment_count, null));
        switch (type) {

            // These numbers are the values getItemViewType returns. Type 25 must stay in step with
            // onViewDetachedFromWindow, which casts that type to NurTvViewHolder.
            case 25:
                rvh = new NurTvViewHolder(inflater.inflate(R.layout.item_frame_nur_tv, parent, false));
                break;
            case 0:
                rvh = new PostTextViewHolder(inflater.inflate(R.layout.item_post_text, parent, false));
                break;
            case 1:
                rvh = new PostImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
                break;
            case 5:
                rvh = new TwitterViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
                break;
            case 6:
                rvh = new QuoteViewHolder(inflater.inflate(R.layout.item_quote, parent, false));
                break;
            case 8:
                rvh = new InstagramViewHolder(inflater.inflate(R.layout.item_instagram, parent, false));
                break;
            case 9:
                rvh = new TableViewHolder(inflater.inflate(R.layout.item_post_table, parent, false));
                break;
            case 10:
                rvh = new MarkupListViewHolder(inflater.inflate(R.layout.item_markup_list, parent, false));
                break;
            case 11:
                rvh = new ReadNextViewHolder(inflater.inflate(R.layout.item_read_next_section, parent, false));
                break;
            case 12:
                rvh = new PlaybuzzViewHolder(inflater.inflate(R.layout.item_playbuzz, parent, false));
                break;
            case 13:
                rvh = new WorthSpreadingViewHolder(inflater.inflate(R.layout.item_worth_spreading, parent, false));
                break;
            case 14:
                rvh = new RecommendedPostViewHolder(inflater.inflate(R.layout.item_recommended_news, parent, false));
                break;
            case 15:
                rvh = new SimpleTextViewHolder(inflater.inflate(R.layout.item_recommended_posts, parent, false));
                break;
            case 16:
                rvh = new PostTitleViewHolder(inflater.inflate(R.layout.item_post_header, parent, false));
                break;
            case 17:
                rvh = new BannerViewHolder(inflater.inflate(R.layout.item_banner, parent, false));
                break;
            case 26:
                rvh = new BannerViewHolder2(inflater.inflate(R.layout.item_banner, parent, false));
                break;
            case 18:
                rvh = new MopubNativeVH(inflater.inflate(R.layout.holder_native_ad_container, parent, false));
                break;
            case 24:
                rvh = new UnderrecommendedNativeVH(inflater.inflate(R.layout.holder_native_ad_container, parent, false));
                break;
            case 19:
                rvh = new YouTubeViewHolder(inflater.inflate(R.layout.item_youtube_thumbnail, parent, false));
                break;
            case 20:
                rvh = new FacebookViewHolder(inflater.inflate(R.layout.item_facebook, parent, false));
                break;
            // Types 20 to 23 share one holder and layout, and onBindViewHolder binds all four
            // Facebook element types the same way.
            case 21:
                rvh = new FacebookViewHolder(inflater.inflate(R.layout.item_facebook, parent, false));
                break;
            case 22:
                rvh = new FacebookViewHolder(inflater.inflate(R.layout.item_facebook, parent, false));
                break;
            case 23:
                rvh = new FacebookViewHolder(inflater.inflate(R.layout.item_facebook, parent, false));
                break;
        }
        return rvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractElement abstractItem = postData.get(position);

        // Dispatches on the element type, not the holder's view type, so each cast relies on
        // getItemViewType having produced the matching holder. For embedded frames this works
        // because RecyclerView asks for the view type before binding, and setFacebookItemView has
        // by then rewritten the element's type. Element types without a case leave the holder
        // unbound.
        switch (postData.get(position).getElementType()) {
            case TEXT:
                ((PostTextViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case IMAGE:
                ((PostImageViewHolder) holder).bind(postCallback, abstractItem, isShouldLoadImages);
                break;
            case READ_NEXT:
                ((ReadNextViewHolder) holder).bind(postCallback, abstractItem, isShouldLoadImages);
                break;
            case PLAYBUZZ:
                ((PlaybuzzViewHolder) holder).bind(abstractItem);
                break;
            case RECOMMENDED:
                ((RecommendedPostViewHolder) holder).bind(postCallback, abstractItem, isShouldLoadImages);
                break;
            case SIMPLE_TEXT:
                ((SimpleTextViewHolder) holder).bind(abstractItem);
                break;
            case POST_TITLE:
                ((PostTitleViewHolder) holder).bind(abstractItem);
                break;
            case TABLE:
                ((TableViewHolder) holder).bind(abstractItem);
                break;
            case INSTAGRAM:
                ((InstagramViewHolder) holder).bind(postCallback, abstractItem, isShouldLoadImages);
                break;
            case WORTH_SPREAD:
                ((WorthSpreadingViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case TWITTER:
                ((TwitterViewHolder) holder).bind(abstractItem);
                break;
            case BANNER:
                ((BannerViewHolder) holder).bind(abstractItem);
                break;
            case BANNER2:
                ((BannerViewHolder2) holder).bind(abstractItem);
                break;
            case MOPUB_NATIVE_AD:
                ((MopubNativeVH) holder).bind(abstractItem);
                break;
            case UNDERRECOMMENDED_MOPUB_NATIVE_AD:
                ((UnderrecommendedNativeVH) holder).bind(abstractItem);
                break;
            case MARKUP_LIST:
                ((MarkupListViewHolder) holder).bind(abstractItem);
                break;
            case YOUTUBE:
                ((YouTubeViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case FB_POST:
                ((FacebookViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case FB_VIDEO:
                ((FacebookViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case FB_PAGE:
                ((FacebookViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case FB_COMMENT:
                ((FacebookViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case BLOCKQUOTE:
                ((QuoteViewHolder) holder).bind(postCallback, abstractItem);
                break;
            case NURVIDEO:
                ((NurTvViewHolder) holder).bind(postCallback, abstractItem);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pauses playback when a NurTv holder leaves the window. The check uses the view type
        // number that onCreateViewHolder builds as NurTvViewHolder.
        if (holder.getItemViewType() == 25) {
            ((NurTvViewHolder) holder).pausePlayer();
        }
    }

    @Override
    public int getItemCount() {
        return postData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the ordinals of ElementType, so reordering that enum changes every number
        // used in onCreateViewHolder and onViewDetachedFromWindow.
        int ordinal = postData.get(position).getElementType().ordinal();
        // embedded frames are resolved to a YouTube or Facebook view type
        if (ordinal == 4) {
            return setFacebookItemView(position, ordinal);
        }
        return ordinal;
    }

    /**
     * Resolves an ordinal-4 element, which must be an IframeElement, by its Facebook type string,
     * and overwrites the element's type so binding sees the resolved type. A null string becomes
     * YOUTUBE with view type 19, and the four known strings become FB_POST, FB_VIDEO, FB_PAGE and
     * FB_COMMENT with 20 to 23. Later calls then take the new type's ordinal directly. Any other
     * string leaves the type alone and returns the ordinal it was given.
     */
    private int setFacebookItemView(int position, int ordinal) {
        String facebookType = ((IframeElement) postData.get(position)).getFacebookType();
        if (facebookType == null) {
            postData.get(position).setElementType(AbstractElement.ElementType.YOUTUBE);
            return 19;
        }
        switch (facebookType) {
            case "fb-post":
                postData.get(position).setElementType(AbstractElement.ElementType.FB_POST);
                return 20;
            case "fb-video":
                postData.get(position).setElementType(AbstractElement.ElementType.FB_VIDEO);
                return 21;
            case "fb-page":
                postData.get(position).setElementType(AbstractElement.ElementType.FB_PAGE);
                return 22;
            case "fb-comment-embed":
                postData.get(position).setElementType(AbstractElement.ElementType.FB_COMMENT);
                return 23;
        }
        return ordinal;
    }

    /**
     * Triggers a full rebind so every shown holder receives the new flag.
     */
    public void setIsShouldLoadImage(boolean isShouldLoadImage) {
        isShouldLoadImages = isShouldLoadImage;
        notifyDataSetChanged();
    }

    /**
     * Adds the read-next element at index 4, after the first four items, only when no READ_NEXT
     * item exists and the list has more than four items. With four items or fewer, the element is
     * dropped rather than appended.
     */
    public void insertReadNextItem(AbstractElement readNextElement) {
        boolean isReadNextPresent = false;
        for (int i = 0; i < postData.size(); i++) {
            if (postData.get(i).getElementType().equals(ElementType.READ_NEXT)) {
                isReadNextPresent = true;
                break;
            }
        }
        if (!isReadNextPresent) {
            if (postData.size() > 4) {
                postData.add(4, readNextElement);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends the whole list at the end unless a SIMPLE_TEXT item is already present, which serves
     * as the mark that recommendations were added. Calling it twice adds them once, as long as the
     * inserted list contains a SIMPLE_TEXT item.
     */
    public void insertRecommendedNews(List<AbstractElement> recommendedInsert) {
        boolean isRecommendedNewsPresent = false;
        for (int i = 0; i < postData.size(); i++) {
            if (postData.get(i).getElementType().equals(ElementType.SIMPLE_TEXT)) {
                isRecommendedNewsPresent = true;
                break;
            }
        }
        if (!isRecommendedNewsPresent) {
            postData.addAll(recommendedInsert);
            notifyDataSetChanged();
        }
    }

    public void setPostCallback(PostCallback postCallback) {
        this.postCallback = postCallback;
    }

    public void setData(List<AbstractElement> data) {
        postData.clear();
        postData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Ignores its argument and refreshes every item.
     */
    public void changeItem(AbstractElement element) {
        notifyDataSetChanged();
    }

    /**
     * Places the banner at index 6 when the list has more than six items and holds no BANNER yet.
     * The scan checks every item without stopping early.
     */
    public void insertInTextBanner(AbstractElement bannerElement) {
        boolean isBannerPresent = false;
        for (AbstractElement element : postData) {
            if (element.getElementType().equals(ElementType.BANNER)) {
                isBannerPresent = true;
            }
        }
        if (!isBannerPresent) {
            if (postData.size() > 6) {
                postData.add(6, bannerElement);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts at index 15 only when more than 16 items exist. Because the flag is set before the
     * size check, a call made while the list is too short uses up the single insertion.
     */
    public void insertInTextBanner2(AbstractElement bannerElement) {
        if (!isIntextBanner2Present) {
            isIntextBanner2Present = true;
            if (postData.size() > 16) {
                postData.add(15, bannerElement);
                notifyItemInserted(15);
            }
        }
    }

    /**
     * Inserts the same ad element right after every SIMPLE_TEXT item, with a full refresh for each
     * insertion. The loop goes on from i + 1, so its next look is at the inserted ad.
     */
    public void insertRecommendedAd(AbstractElement adElement) {
        for (int i = 0; i < postData.size(); i++) {
            if (postData.get(i).getElementType().equals(ElementType.SIMPLE_TEXT)) {
                postData.add(i + 1, adElement);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first WORTH_SPREAD item, animating just that position.
     */
    public void removeWorthSpreadElement() {
        for (int i = 0; i < postData.size(); i++) {
            if (postData.get(i).getElementType().equals(ElementType.WORTH_SPREAD)) {
                postData.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Removes every MOPUB_NATIVE_AD, BANNER and UNDERRECOMMENDED_MOPUB_NATIVE_AD item, recording
     * each under its index from before any removal so that showAd can put it back. BANNER2 items
     * are left in place.
     */
    public void hideAd() {
        for (int i = 0; i < postData.size(); i++) {
            ElementType type = postData.get(i).getElementType();

            if (type.equals(ElementType.MOPUB_NATIVE_AD) || type.equals(ElementType.BANNER)
                || type.equals(ElementType.UNDERRECOMMENDED_MOPUB_NATIVE_AD)) {
                // i counts positions in the shrunken list, so adding the number already removed
                // gives the original index. Example: with ads at 3 and 7, the first is keyed 3;
                // the second has moved to 6 and is keyed 6 + 1 = 7.
                deleteditems.put(i + deleteditems.size(), postData.get(i));
                postData.remove(i);
                notifyItemRemoved(i);
                // Steps back so the item that slid into position i is checked too. Without this,
                // the second of two adjacent ads would stay in the list.
                i--;
            }
        }
    }

    /**
     * Reinserts in ascending key order so that each earlier insert restores the shift the later
     * keys assume. With keys 3 and 7, inserting at 3 first puts the old items back in place, which
     * makes index 7 correct again. The map is then replaced so the next hideAd starts counting
     * from zero.
     */
    public void showAd() {
        List<Integer> keys = new ArrayList<>(deleteditems.keySet());
        Collections.sort(keys);
        for (Integer key : keys) {
            postData.add(key, deleteditems.get(key));
            notifyItemInserted(key);
        }
        deleteditems = new HashMap<>();
    }

    /**
     * Gives holders access to window attributes, orientation, the video layout, scale and UI
     * visibility, and reports their clicks, shares and link requests back to whoever set it.
     */
    public interface PostCallback {

        WindowManager.LayoutParams getAttributes();

        void setAttributes(WindowManager.LayoutParams attributes);

        int getRequestedOrientation();

        void setRequestedOrientation(int layout);

        ViewGroup getVideoLayout();

        float getScale();

        void setSystemUiVisibility(int value);

        void shareToFacebook(Post post);

        void onInstagramAuthorClick(String url);

        void onRecommendedClick(Post post, int position);

        void onImageClick(int position);

        void openLink(String url);

        void sharePost(Post post);

        void onNextPostsClick(List<Post> items);

        void onStartVideoClick(String url);

        void onStopVideoClick();

        void onDislikeClick();
        void openLinkPost(int id);

    }
}
