/*
 * Lays out children like a RelativeLayout, but clips drawing to a rounded rectangle. The rectangle
 * matches the canvas's current clip bounds and uses a corner radius read from a dimension
 * resource. The rect and path objects are reused on every draw, so onDraw does not allocate.
 */
package com.veldavio.android.presentation.view.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldavio.android.R;

class ClipToBoundsView extends RelativeLayout {
    Rect rect = new Rect();
    RectF rectF = new RectF();
    Path clipPath = new Path();
    Float cornerRadius;
    Context context;

    public ClipToBoundsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ClipToBoundsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ClipToBoundsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected void init() {
        // The software layer is needed because Canvas.clipPath is not supported with hardware
        // acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Resources res = context.getResources();
        cornerRadius = res.getDimension(R.dimen.text_field_boxes_corner_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip bounds are read on each draw, so the rounded outline follows the current size.
        canvas.getClipBounds(rect);

        rectF.set(rect);
        // The path is reset first, or each draw would add another rounded rectangle to the one
        // from the last draw.
        clipPath.reset();
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
