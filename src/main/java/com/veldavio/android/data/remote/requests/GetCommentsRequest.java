/*
 * Fetches the comments of one post from the server as a RoboSpice request, through a Retrofit
 * service built for the host.news endpoint.
 */
package com.veldavio.android.data.remote.requests;

import com.veldavio.android.data.remote.api.ServerService;
import com.veldavio.android.models.ServerComment;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.List;

import retrofit.RestAdapter;

public class GetCommentsRequest extends SpiceRequest<List>{

    private static final String TAG = GetCommentsRequest.class.getSimpleName();

    private ServerService mRestService;
    private long mPostId;

    public GetCommentsRequest(Long id) {
        super(List.class);
        // The Long argument is unboxed here, so a null id throws.
        mPostId = id;
        init();
    }

    private void init() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(System.getProperty("host.news", "https://api.news.example/")).build();
            mRestService = restAdapter.create(ServerService.class);
    }

    @Override
    public List loadDataFromNetwork() {
        List<ServerComment> comments = null;
        try {
            comments = mRestService.getComments(mPostId,null);
        } catch (Exception exception) {
             exception.printStackTrace();
        }
        return comments;
    }
}
