package com.veldavio.android.tagmanager;

import android.content.Context;

/**
 * Tag Manager set-up of the home screen. The Tag Manager library is not in this build (no served
 * artifact holds it) and no code reads a container, so there is no container to load.
 */
public class TagManagerInit {

    public void init(Context context) {
    }
}
