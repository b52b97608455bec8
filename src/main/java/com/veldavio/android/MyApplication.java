/*
 * Application entry point whose startup is entirely the inherited core application setup.
 */
package com.veldavio.android;

import com.zenmerio.android.CoreApplication;

public class MyApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
