/*
 * Renders an Instagram post embed. The constructor reads the post id and builds a Retrofit
 * ServerService for this element. handleOnUIThread adds an inflated card to the parent right away,
 * then requests embed data for the post's short link. When the request succeeds it fills in the
 * image, author name, title and a link button, field by field. A failed request is only logged, so
 * the card keeps its layout defaults; the same happens for any field that comes back empty.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.models.Instagram;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.utils.Utils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;

public class InstagramElement extends AbstractElement {
    private static final String INSTAGRAM = "instagram";

    private ServerService mService;
    private static final String ATTR_ID = "id";
    /**
     * Read once when the class loads. The system property host.instagram overrides the default API
     * host.
     */
    private static final String ENDPOINT_INSTAGRAM = System.getProperty("host.instagram", "https://api.instagram.com");

    private String mId;

    public InstagramElement(JSONObject jObj) throws JSONException {
        super(ElementType.INSTAGRAM);
        if (jObj.has("attributes")) {
            JSONObject jAttr = jObj.getJSONObject("attributes");
            // Without an id, mId stays null, and string concatenation puts the text "null" into
            // the request link.
            if (jAttr != null && jAttr.has(ATTR_ID)) {
                mId = jAttr.getString(ATTR_ID);
            }
        }
        setTag(jObj.getString("tagName"));
        // Each element builds its own RestAdapter and service instead of sharing one.
        initServerService();
    }

    private void initServerService() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ENDPOINT_INSTAGRAM)
                .build();
        mService = restAdapter.create(ServerService.class);
    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        final View view = View.inflate(activity, R.layout.element_instagram, null);
        final TextView name = (TextView) view.findViewById(R.id.full_name);
        final TextView description = (TextView) view.findViewById(R.id.tv_description);
        final TextView toInstagram = (TextView) view.findViewById(R.id.btn_instagram);
        final ImageView image = (ImageView) view.findViewById(R.id.image_content);
        image.setAdjustViewBounds(true);
        // The card is added before the request, so it appears at once and is filled in when the
        // response arrives.
        parent.addView(view);
        mService.getInstagram("http://instagr.am/p/" + mId, new Callback<Instagram>() {
            @Override
            public void success(Result<Instagram> instagramResult) {
                // The result, its data and each field are checked separately, so partial data
                // still fills whatever is present.
                if (instagramResult != null) {
                    final Instagram instagram = instagramResult.data;
                    if (instagram != null) {
                        if (!TextUtils.isEmpty(instagram.getImageUrl())) {
                            Utils.loadImage(activity, instagram.getImageUrl(), image, R.drawable.dummy);
                        }
                        if (!TextUtils.isEmpty(instagram.getAuthorName())) {
                            name.setText(instagram.getAuthorName());
                        }
                        if (!TextUtils.isEmpty(instagram.getTitle())) {
                            description.setText(instagram.getTitle());
                        }
                        // The Instagram button is clickable only when an author URL came back;
                        // otherwise it has no click listener from this code.
                        if (!TextUtils.isEmpty(instagram.getAuthorUrl())) {
                            toInstagram.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(instagram.getAuthorUrl()));
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void failure(TwitterException e) {
                // Failures leave the card as inflated and only write a warning tagged "instagram".
                Log.w(INSTAGRAM, "Instagram embed request failed for id " + mId, e);
            }
        });
    }

    public static boolean isInstagram(String tagName) {
        return INSTAGRAM.equals(tagName);
    }

    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {

    }
}
