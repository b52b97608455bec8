/*
 * Base class for one parsed piece of post content. It records its ElementType at construction and
 * holds an optional tag string. It gives empty lifecycle callbacks, so subclasses override only
 * the ones they need. userVisibilityHint from LifeCycleListener has no body here, so each concrete
 * subclass must supply it together with handleOnUIThread, which receives the activity and the
 * container to build into. The protected key strings name the JSON fields that subclasses read.
 */
package com.veldavio.android.parser;

import android.app.Activity;
import android.view.ViewGroup;

import com.veldavio.android.presentation.custom.LifeCycleListener;

public abstract class AbstractElement implements LifeCycleListener {

    protected final String CHILDREN = "children";
    protected final String ATTRIBUTES = "attributes";
    protected final String CONTENT = "content";
    protected final String TAG_NAME = "tagName";
    protected final String EMPTY_CONTENT = "null";

    private String tag;
    private ElementType mElementType;

    public AbstractElement(ElementType elementType) {
        mElementType = elementType;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns false, so by default an element never consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ElementType getElementType() {
        return mElementType;
    }

    public abstract void handleOnUIThread(Activity activity, ViewGroup container);

    /**
     * ElementsFactory builds only seven of these thirteen types; IMAGE_COLLECTION, DIV_COLLECTION,
     * QUOTE, ADS, READ_NEXT and PLAYBUZZ have no case there.
     */
    public enum ElementType {TEXT, IMAGE, IMAGE_COLLECTION, DIV_COLLECTION, IFRAME, TWITTER, QUOTE, ADS, INSTAGRAM, TABLE, MARKUP_LIST, READ_NEXT, PLAYBUZZ}

}
