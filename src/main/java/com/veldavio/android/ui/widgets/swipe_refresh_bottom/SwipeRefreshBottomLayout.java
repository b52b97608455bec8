/*
 * Watches vertical moves over its child. Once a move passes the touch slop toward an edge that the
 * child can't scroll past, it takes the gesture and turns finger travel into mDragDistance.
 * mDragDistance and mPulledEdge drive the spinner's position, through circleTop in both layout and
 * updateCircle, as well as the drawable's arrow and trim. Releasing beyond the trigger distance
 * calls setRefreshing(true) and then the listener. A shorter release or a cancel sends the spinner
 * back out of sight. While the layout is refreshing or disabled, touches pass to the child.
 */
package com.veldavio.android.ui.widgets.swipe_refresh_bottom;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pull-to-refresh layout around one scrolling child that can be pulled from the top, from the
 * bottom or from both, as {@link #setDirection} says. Pulling past a distance while the child
 * can't scroll further that way starts a refresh: a spinner stays shown at that edge and the
 * listener is told which edge was pulled, until {@code setRefreshing(false)}.
 */
public class SwipeRefreshBottomLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    /**
     * Sizes in dp, converted to pixels once in the constructor.
     */
    private static final int CIRCLE_DIAMETER_DP = 40;
    private static final int TRIGGER_DISTANCE_DP = 64;
    /**
     * Finger travel counts half: 2 px of movement move the spinner 1 px.
     */
    private static final float DRAG_RATE = .5f;

    private View mTarget;
    private final ImageView mCircleView;
    private final CircularProgressDrawable mProgress;
    private final int mCircleDiameter;
    private final int mTriggerDistance;
    private final int mTouchSlop;

    private SwipeRefreshLayoutDirection mDirection = SwipeRefreshLayoutDirection.BOTH;
    /**
     * Edge where the spinner appears. It is kept after a pull and used when refreshing is started
     * from code.
     */
    private SwipeRefreshLayoutDirection mPulledEdge = SwipeRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private int mProgressViewOffset;

    private boolean mBeingDragged;
    /**
     * The down position, and the point past the slop from which drag distance is counted.
     */
    private float mInitialDownY;
    private float mInitialMotionY;
    private float mDragDistance;

    public SwipeRefreshBottomLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the circle is 80 px and the trigger distance 128 px.
        mCircleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setBackgroundColor(Color.WHITE);
        mCircleView = new ImageView(context);
        mCircleView.setImageDrawable(mProgress);
        mCircleView.setVisibility(GONE);
        // Inflated children are added after it, and getChildDrawingOrder, enabled next, still
        // draws it last.
        addView(mCircleView);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * The spinner is drawn over the child.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int circleIndex = indexOfChild(mCircleView);
        if (i == childCount - 1) {
            return circleIndex;
        }
        // The last slot draws the spinner and the other slots skip over its index. With the
        // spinner at 0 and two children, slot 0 draws child 1 and slot 1 draws the spinner.
        return i >= circleIndex ? i + 1 : i;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        mDirection = direction;
        // With a single edge, the spinner's edge is fixed. With BOTH, it follows the last pull,
        // starting at TOP.
        if (direction != SwipeRefreshLayoutDirection.BOTH) {
            mPulledEdge = direction;
        }
    }

    public void setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
    }

    /**
     * Distance between the pulled edge and the place where the spinner can first be seen, e.g.
     * the height of a bar that lies over that edge.
     */
    public void setProgressViewOffset(int offset) {
        mProgressViewOffset = offset;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows or hides the refreshing spinner; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Refreshing parks the spinner at full travel, as if pulled exactly to the trigger.
        // Stopping puts it back out of view.
        mDragDistance = refreshing ? mTriggerDistance : 0;
        if (refreshing) {
            mProgress.setArrowEnabled(false);
            mProgress.start();
        } else {
            mProgress.stop();
        }
        updateCircle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshing) {
            mProgress.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mProgress.stop();
        super.onDetachedFromWindow();
    }

    private View getTarget() {
        // Cached on first use as the first child that is not the spinner.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mCircleView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent's spec offers. The target then fills it less padding, and the
        // spinner gets a fixed square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        mCircleView.measure(MeasureSpec.makeMeasureSpec(mCircleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mCircleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        }
        int left = (getMeasuredWidth() - mCircleDiameter) / 2;
        int top = circleTop();
        mCircleView.layout(left, top, left + mCircleDiameter, top + mCircleDiameter);
    }

    /**
     * The spinner comes in from the pulled edge (beyond the offset) as far as the pull goes.
     */
    private int circleTop() {
        // Travel is how far the spinner's far side has come in past the edge, capped at the
        // trigger. With offset 0 and no pull, travel is minus the diameter. At the top edge the
        // spinner then sits just above the view; at the bottom edge its top equals the height,
        // just below.
        int travel = mProgressViewOffset + (int) Math.min(mDragDistance, mTriggerDistance) - mCircleDiameter;
        return mPulledEdge == SwipeRefreshLayoutDirection.BOTTOM
                ? getMeasuredHeight() - travel - mCircleDiameter
                : travel;
    }

    private void updateCircle() {
        mCircleView.setVisibility(mRefreshing || mDragDistance > 0 ? VISIBLE : GONE);
        // Moves the spinner by the difference from its current top without a new layout pass.
        mCircleView.offsetTopAndBottom(circleTop() - mCircleView.getTop());
        invalidate();
    }

    private boolean canPull(SwipeRefreshLayoutDirection edge) {
        View target = getTarget();
        if (target == null || (mDirection != SwipeRefreshLayoutDirection.BOTH && mDirection != edge)) {
            return false;
        }
        // canScrollVertically(-1) asks whether the child can still scroll up. A top pull therefore
        // needs the child at its start, and a bottom pull needs it at its end.
        return edge == SwipeRefreshLayoutDirection.TOP ? !target.canScrollVertically(-1) : !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        // Once a drag has started, returning true takes the rest of the gesture away from the
        // child.
        return mBeingDragged;
    }

    private void startDragIfPulled(float y) {
        // Once a pull has begun, its edge stays fixed for the rest of the gesture.
        if (mBeingDragged) {
            return;
        }
        float dy = y - mInitialDownY;
        if (dy > mTouchSlop && canPull(SwipeRefreshLayoutDirection.TOP)) {
            mPulledEdge = SwipeRefreshLayoutDirection.TOP;
            // Counting starts at the slop point, so drag distance begins at 0 instead of jumping
            // by the slop.
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mBeingDragged = true;
        } else if (-dy > mTouchSlop && canPull(SwipeRefreshLayoutDirection.BOTTOM)) {
            mPulledEdge = SwipeRefreshLayoutDirection.BOTTOM;
            mInitialMotionY = mInitialDownY - mTouchSlop;
            mBeingDragged = true;
        }
        if (mBeingDragged) {
            mProgress.setArrowEnabled(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                // Claiming the down, when no child took it, lets the following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mBeingDragged) {
                    float pulled = (ev.getY() - mInitialMotionY) * DRAG_RATE;
                    // Moving back past the start clamps to 0, which hides the spinner again. With
                    // a 128 px trigger, a finger 256 px past the slop gives 128, a ratio of 1 and
                    // a full arrow.
                    mDragDistance = Math.max(0, mPulledEdge == SwipeRefreshLayoutDirection.TOP ? pulled : -pulled);
                    float ratio = Math.min(1f, mDragDistance / mTriggerDistance);
                    mProgress.setStartEndTrim(0f, .8f * ratio);
                    mProgress.setArrowScale(ratio);
                    // Rotation is not clamped, so the spinner keeps turning as the pull goes past
                    // the trigger.
                    mProgress.setProgressRotation(.5f * mDragDistance / mTriggerDistance);
                    updateCircle();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // Only a real release past the trigger refreshes; a cancel always springs
                    // back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragDistance >= mTriggerDistance) {
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh(mPulledEdge);
                        }
                    } else {
                        mDragDistance = 0;
                        updateCircle();
                    }
                }
                return false;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is under
                // way.
                return mBeingDragged;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that can't scroll any further must still let the pull be taken.
        View target = getTarget();
        if (target != null && (canPull(SwipeRefreshLayoutDirection.TOP) || canPull(SwipeRefreshLayoutDirection.BOTTOM))) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
