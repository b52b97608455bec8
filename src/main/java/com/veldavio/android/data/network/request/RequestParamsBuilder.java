/*
 * Builds the PostRequestParams sent with post requests from the current device state. Width and
 * height come from Utils.getDisplaySize, and a connection code is derived from the network
 * generation reported by Connectivity. The list path and the single-post path share one
 * implementation, so both produce the same values for the same device state.
 */
package com.veldavio.android.data.network.request;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.ActivityManagerCompat;

import com.veldavio.android.data.Connectivity;
import com.veldavio.android.presentation.util.Utils;

import javax.inject.Inject;

import timber.log.Timber;

public class RequestParamsBuilder {

    /**
     * Connection codes written into the request params. getRequestConnection returns only one of
     * these three.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_2G = 3;

    private final Context context;

    @Inject
    public RequestParamsBuilder(Context context) {
        this.context = context;
    }

    public PostRequestParams buildPostsListParams() {
        final Point displaySize = Utils.getDisplaySize(context);
        final int width = displaySize.x;
        final int height = displaySize.y;
        final int networkType = getRequestConnection();
        final boolean lowMemoryDevice = isLowMemoryDevice();

        PostRequestParams params = new PostRequestParams(width, height);

        // Math.max keeps the code at 1 or higher. Because the mapping below yields only 1, 2 or 3,
        // the value passes through unchanged; for example, TYPE_2G stays 3.
        final int connection = Math.max(networkType, 1);
        params.setConnection(connection);
        Timber.d("buildPostsListParams lowMemory = %s params= %s", lowMemoryDevice, params);
        return params;
    }

    /**
     * Delegates to the list builder, so single-post requests carry the same size and connection
     * values.
     */
    public PostRequestParams buildSinglePostParams() {
        return buildPostsListParams();
    }


    /**
     * Asks ActivityManagerCompat whether the system reports this device as low-RAM.
     */
    private boolean isLowMemoryDevice() {
        final ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return ActivityManagerCompat.isLowRamDevice(am);
    }

    /**
     * @return network type code sent with the request
     */
    private int getRequestConnection() {

        final Connectivity.Generation generation = Connectivity.getGeneration(context);
        int networkType;
        // G3 and G4 both map to TYPE_3G, and any other generation also falls back to TYPE_3G. For
        // example, WIFI gives 1, G2 gives 3 and G4 gives 2.
        switch (generation) {
            case G2:
                networkType = TYPE_2G;
                break;
            case G3:
            case G4:
                networkType = TYPE_3G;
                break;
            case WIFI:
                networkType = TYPE_WIFI;
                break;
            default:
                networkType = TYPE_3G;
                break;
        }

        return networkType;
    }

}
