/*
 * Adds a read-next block to a post through a ReadNextManager, which is built with the source and
 * post ids. handleOnUIThread asks the manager to create its view and bind the next post, both with
 * the application context, and then appends the view to the parent.
 */
package com.veldavio.android.parser.elements;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.AppHelper;
import com.veldavio.android.parser.AbstractElement;
import com.veldavio.android.presentation.custom.LifeCycleListener;
import com.veldavio.android.utils.ReadNextManager;

public class ReadNextElement extends AbstractElement implements LifeCycleListener {
    private ReadNextManager manager;

    public ReadNextElement(long postId, long sourceId) {
        super(ElementType.READ_NEXT);
        // The manager takes sourceId before postId, the reverse of this constructor's parameter
        // order.
        manager=new ReadNextManager(sourceId,postId,"SpecificPostScreen", AppHelper.EventsCategory.NEWS_BODY);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleOnUIThread(final Activity activity, ViewGroup parent) {
        View readNext=manager.createView(activity.getApplicationContext());
        // Binding happens after createView, once the manager has produced the view that is added
        // below.
        manager.bindNextPost(activity.getApplicationContext());
        parent.addView(readNext);
    }

    @Override
    public void userVisibilityHint(boolean isVisibleToUser) {

    }


}
