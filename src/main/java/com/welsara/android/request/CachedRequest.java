/*
 * Gives subclasses two helpers that forward a package name and a CachedData record to the
 * FileManager singleton, one to save the record and one to delete it.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.manager.FileManager;
import com.welsara.android.model.CachedData;

public abstract class CachedRequest extends BaseRequest {

    public void saveRequest(Context context, String packageName, CachedData cachedData) {
        FileManager.getInstance().saveRequest(context, packageName, cachedData);
    }

    public void deleteRequest(Context context, String packageName, CachedData cachedData) {
         FileManager.getInstance().deleteCachedRequest(context, packageName, cachedData);
    }
}
