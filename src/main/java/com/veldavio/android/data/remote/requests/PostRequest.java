/*
 * Loads one post by id through the injected service and emits it. call sends the id, language,
 * screen size and network type as query parameters, converts the response body into a Post, and
 * stores it through PostRepository while the context is still alive. It then emits the post and
 * unsubscribes.
 */
package com.veldavio.android.data.remote.requests;

import android.content.Context;
import android.graphics.Point;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.db.repository.PostRepository;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.parser.PostConverter;
import com.veldavio.android.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

import rx.Subscriber;

/**
 * Request post from backend with given id
 */

public class PostRequest extends Request<Post> {

    private long postId;
    private WeakReference<Context> contextWeakReference;
    private PreferencesManager.AppLanguage language;

    public PostRequest(Context context,long postId) {
        contextWeakReference = new WeakReference<Context>(context);
        this.postId = postId;
        // The language is resolved once here and is used both for the query and for storing the
        // post.
        language = PreferencesManager.getInstance().getCurrentLanguage(context);
    }


    @Override
    public void call(Subscriber<? super Post> subscriber) {
        Map<String,String> queryMap = new HashMap<String, String>();
        queryMap.put("id", String.valueOf(postId));
        if (language != null) {
            queryMap.put("lang", language.getLocale());
        }
        Point screenSize = Utils.getDisplaySize(contextWeakReference.get());
        queryMap.put("screenHeight", String.valueOf(screenSize.y));
        queryMap.put("screenWidth", String.valueOf(screenSize.x));
        queryMap.put("connection", String.valueOf(Utils.getNetworkType(contextWeakReference.get())));
        // The service must have been set through setService before subscription.
        Response response = service.getPostById(queryMap);
        Post loadedPost = new PostConverter().convertBodyToPost(response.getBody());
        // The post is emitted whether or not it could be stored.
        if (contextWeakReference.get() != null) {
            PostRepository.getInstance().insertPost(contextWeakReference.get(), loadedPost, language);
        }
        subscriber.onNext(loadedPost);
        subscriber.unsubscribe();

    }
}
