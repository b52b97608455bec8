/*
 * Keeps one matrix as the picture's whole transform. fitImage rebuilds it whenever the image or
 * the view size changes, and mScale counts zoom relative to that fitted state. Pinches and
 * one-finger drags post changes onto the matrix, then keepInView shifts it back so the picture
 * stays centred or keeps covering the view. Every touch event feeds both gesture detectors and a
 * manual drag tracker. canScrollHorizontally reads the same matrix to tell a parent whether the
 * picture still has room to move.
 */
package com.veldavio.android.ui.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view whose picture fits the view and can be zoomed with two fingers (up to
 * {@link #MAX_SCALE} times) and moved while zoomed. A single tap is told to the registered
 * {@link TouchCallback}. While the picture is not zoomed, or is at its edge, a surrounding pager
 * can take the swipe.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Called for taps that the gesture detector has confirmed are not part of a double tap.
     */
    public interface TouchCallback {
        void onSingleClick();
    }

    /**
     * Upper bound of mScale; the lower bound, 1, is the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Zoom over the fitted size. 1 means not zoomed, which turns off panning and horizontal
     * scrolling.
     */
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private TouchCallback mObserver;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX makes the view draw through setImageMatrix, which every transform here relies on.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to [1, MAX_SCALE], and only the step actually allowed is
                // applied. At mScale 3 with a factor of 1.5, scale becomes 4 and factor 4/3.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                mScale = scale;
                // Scaling about the focus point keeps the spot between the fingers in place.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mObserver != null) {
                    mObserver.onSingleClick();
                }
                return true;
            }
        });
    }

    public void registerObserver(TouchCallback observer) {
        mObserver = observer;
    }

    public void unregisterObserver() {
        mObserver = null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Shows the whole picture centred in the view, not zoomed.
     */
    private void fitImage() {
        // The superclass constructor can set an image before this class's field initialisers run,
        // while mMatrix is still null.
        if (mMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        mScale = 1f;
        mMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // A 2000×500 picture in a 1000×500 view gets fit 0.5, becomes 1000×250 and moves down
            // by 125.
            float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            mMatrix.setScale(fit, fit);
            mMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Maps the picture's own bounds through the matrix into view coordinates. The same RectF comes
     * back each time, so use it before the next call.
     */
    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            mRect.setEmpty();
        } else {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(mRect);
        }
        return mRect;
    }

    /**
     * Centres the picture along a side where it is smaller than the view; elsewhere keeps its
     * edges from coming inside the view.
     */
    private void keepInView() {
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // In a 1000 px wide view, an 800 px picture at left 50 moves by 50 to sit at 100. A
            // 1500 px picture at left 20 moves by -20 to close the gap.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= 1f) {
            return false;
        }
        RectF rect = imageRect();
        // A negative direction asks about content hidden to the left. The 1 px slack ignores float
        // rounding at the edges.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale > 1f) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepInView();
                }
                // Updated even when not panning, so a pan that begins later does not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on moving the picture from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
