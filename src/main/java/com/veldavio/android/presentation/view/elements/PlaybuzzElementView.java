/*
 * Wraps an embedded web item for a PlaybuzzElement. Each getView call builds a new FrameLayout
 * holding a full-width, content-height PlaybuzzWebView and asks it to load the element's item id.
 */
package com.veldavio.android.presentation.view.elements;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldavio.android.data.entity.elements.PlaybuzzElement;
import com.veldavio.android.presentation.custom.PlaybuzzWebView;

import java.util.UUID;

public class PlaybuzzElementView extends AbstractElementView<PlaybuzzElement> {

    private static final String PLAYBUZZ = "playbuzz";

    public PlaybuzzElementView(Activity activity, PlaybuzzElement element) {
        super(activity, element);
    }


    @Nullable
    @Override
    public View getView() {
        FrameLayout frameLayout = new FrameLayout(activity);
        PlaybuzzWebView view = new PlaybuzzWebView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.loadPlaybuzzItem("http://www.playbuzz.com",
                getElement().getItemId(),
                UUID.randomUUID().toString(),
                true,
                false,
                false,
                true);
        frameLayout.addView(view);
        return frameLayout;
    }



}
