package com.veldavio.android.services;

import com.octo.android.robospice.UncachedSpiceService;

/**
 * Service for requests that need online access
 */

public class OnlineSupportService extends UncachedSpiceService {

    private static final String TAG = OnlineSupportService.class.getSimpleName();

    @Override
    public int getThreadCount() {
        // RoboSpice runs up to three requests of this uncached service at the same time.
        return 3;
    }
}
