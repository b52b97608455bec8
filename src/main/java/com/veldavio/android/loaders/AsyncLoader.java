package com.veldavio.android.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Base of the database loaders: keeps the last result and hands it back on restart instead of
 * querying again, unless the content was reported changed.
 */
public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {

    private D mData;

    public AsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
