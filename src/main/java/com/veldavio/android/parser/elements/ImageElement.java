/*
 * Turns an img element into an image view with an optional caption, and opens a gallery of all the
 * post's images when the image is tapped. Every ImageElement built with the same list appends its
 * src to it and keeps its own index. The gallery therefore receives every image of the post and
 * starts at the tapped one, with positions following construction order. When automatic image
 * loading is turned off, a second listener replaces the gallery one, so a tap force-loads the
 * image instead.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.ui.activities.GalleryActivity;
import com.veldavio.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageElement extends AbstractElement {

    private static final String ATTR_SRC = "src";
    private static final String ATTR_ALT = "alt";
    private static final String IMG = "img";

    private String mUri;
    private String mTitle;
    /**
     * The index of this image's src within postImagesUrl. It stays 0 when the element has no src.
     */
    private int positionInGallery;
    private List<String> postImagesUrl;

    public ImageElement(JSONObject jObj, List<String> postImagesUrl) throws JSONException {
        super(ElementType.IMAGE);
        this.postImagesUrl = postImagesUrl;
        if (jObj.has("attributes")) {
            JSONObject jAttr = jObj.getJSONObject("attributes");
            if (jAttr != null) {
                if (jAttr.has(ATTR_SRC)) {
                    mUri = jAttr.getString(ATTR_SRC);
                    // Appending here and reading the size right away gives this image's index. For
                    // example, the third image with a src brings the list to size 3, so its
                    // position is 2.
                    postImagesUrl.add(mUri);
                    positionInGallery = postImagesUrl.size() - 1;
                }
                if (jAttr.has(ATTR_ALT)) {
                    mTitle = jAttr.getString(ATTR_ALT);
                }
            }
        }
        // "tagName" is required: getString throws JSONException when it is missing.
        setTag(jObj.getString("tagName"));
    }

    public static boolean isImage(String tagName) {
        return IMG.equals(tagName);
    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        final ViewGroup imageLayout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.element_image, null);
        final ImageView image = (ImageView) imageLayout.findViewById(R.id.iv_image);
        TextView title = (TextView) imageLayout.findViewById(R.id.tv_title);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance().sendUserAction(v.getContext(), "SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY, "open__image_gallery", null, null);
                Intent intent = new Intent(v.getContext(), GalleryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast needs the shared list to be an ArrayList, otherwise it throws
                // ClassCastException. The gallery therefore receives this list of post image URLs.
                intent.putStringArrayListExtra("list_images_url", (ArrayList<String>) postImagesUrl);
                intent.putExtra("open_image_position", positionInGallery);
                v.getContext().startActivity(intent);
            }
        });
        image.setTag(mUri);
        // The caption view is shown only for a non-empty alt text. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(mTitle)) {
            addTextView(title);
        }
        parent.addView(imageLayout);
        if (!TextUtils.isEmpty(mUri)) {
            Utils.loadImage(activity, mUri, image, R.drawable.dummy);
            // setOnClickListener replaces the gallery listener set above, so with image loading
            // off, a tap never opens the gallery from this image.
            if (!PreferencesManager.getInstance().shouldLoadImages(activity)){
                final String finalImageUrl = mUri;
                // Force load the image on click when automatic image loading is off
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.forceToLoadImage(activity, finalImageUrl, (ImageView) v, R.drawable.no_images);
                    }
                });
            }
        }
    }

    public void addTextView(@NotNull TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // The cleaned title is stored back into mTitle, so later calls clean the already cleaned
        // text.
        mTitle = Utils.cleanText(mTitle);
        textView.setText(mTitle);
        // Adds 4 dp of extra spacing between lines while keeping the line-height multiplier at 1.
        textView.setLineSpacing(Utils.convertDpToPx(textView.getContext(), 4), 1f);
        textView.setTypeface(Utils.getTypefaceRegular(textView.getContext()));
    }


    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {

    }


}
