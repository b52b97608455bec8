/*
 * Common base for event requests: each instance creates its own UserManager, and subclasses
 * implement execute.
 */
package com.welsara.android.request;

import android.content.Context;

import com.welsara.android.manager.UserManager;

import java.util.Map;

public abstract class BaseRequest {

    protected UserManager userManager = new UserManager();

    public abstract void execute(Context context, Map<String, String> params);
}
