/*
 * A RecyclerView layout manager that stacks up to visibleCount cards from topPosition, all laid
 * out at full size, with only the top card movable. Scroll callbacks become drag offsets in dragX
 * and dragY. When scrolling goes idle, the card is either swiped off screen or animated back,
 * depending on whether the drag reached the threshold in an allowed direction.
 * smoothScrollToPosition starts automatic swipes. One ValueAnimator drives every animation, and
 * drag input is ignored while it runs. Every offset change goes through updateTransforms, and the
 * listener hears drag, swipe, cancel, appear, disappear and rewind events.
 */
package com.jalvedor.app.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Lays the top visibleCount cards on each other; the top one is dragged or swiped away.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    /**
     * None keeps the lower cards centred with no vertical offset. Top or Bottom shifts each level
     * up or down.
     */
    private StackFrom stackFrom = StackFrom.None;
    /**
     * The most cards laid out at once, counting the top one.
     */
    private int visibleCount = 3;
    /**
     * In dp, converted with the display density in updateTransforms. For example, 8 at density 2
     * gives 16 px per level.
     */
    private float translationInterval = 8F;
    /**
     * Each level below the top shrinks by 1 − scaleInterval, which is 5% with the default.
     */
    private float scaleInterval = 0.95F;
    /**
     * The fraction of width or height at which ratio() reaches 1 and releasing the card swipes it
     * away.
     */
    private float swipeThreshold = 0.3F;
    /**
     * Rotation in degrees when the card is dragged a full width sideways.
     */
    private float maxDegree = 20F;
    /**
     * Only checked when a manual drag is released. Automatic swipes use the direction of
     * swipeAnimationSetting.
     */
    private List<Direction> directions = Arrays.asList(Direction.values());
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    /**
     * Gates manual swipes through canScroll* and automatic ones in smoothScrollToPosition.
     */
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    /**
     * Shapes how the lower cards follow ratio() as they grow into place.
     */
    private Interpolator overlayInterpolator = new LinearInterpolator();
    /**
     * Gives direction, duration and interpolator for automatic swipes. A released manual drag uses
     * only its duration.
     */
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    /**
     * Adapter position of the top card. It moves forward by one after each finished swipe.
     */
    private int topPosition = 0;
    /** Position last reported by onCardAppeared, -1 before any. */
    private int appearedPosition = -1;
    /** Offset of the top card from its resting place while dragged or animated. */
    private float dragX, dragY;
    /**
     * Flips the sign of the top card's tilt. Automatic swipes reset it to true.
     */
    private boolean touchTopHalf = true;
    /**
     * Non-null exactly while an animation runs. drag, onScrollStateChanged and
     * smoothScrollToPosition use it as a busy flag.
     */
    private ValueAnimator animator;

    public CardStackLayoutManager(Context context) {
        // NONE stands in for a listener, so callbacks never need null checks.
        this(context, CardStackListener.NONE);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Every card fills the parent. The stacked look comes from transforms only.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and only the current window is added back, so cards above the top
        // or beyond the window are dropped.
        detachAndScrapAttachedViews(recycler);
        // For example, topPosition 4, visibleCount 3 and 6 items lay out positions 5 and then 4.
        int end = Math.min(topPosition + visibleCount, state.getItemCount());
        // The deepest card is added first so the top card is drawn last, above the others.
        for (int position = end - 1; position >= topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // Every card gets the same padded rectangle.
            layoutDecoratedWithMargins(child, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        // Freshly added views carry no transforms, so they are applied again after each layout.
        updateTransforms();
        View top = getTopView();
        // appearedPosition keeps the same card from being reported again on every relayout.
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Scrolling is allowed only when the axis is enabled, manual swipes are allowed and there
        // is a top card to move.
        return canScrollHorizontal && swipeableMethod.canSwipeManually() && getTopView() != null;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod.canSwipeManually() && getTopView() != null;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(dx, 0);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(0, dy);
    }

    /** The finger moves the top card; scroll deltas are opposite to the finger. */
    private int drag(int dx, int dy) {
        // While an animation runs nothing is consumed, so the finger cannot fight the animator.
        if (animator != null) {
            return 0;
        }
        // The full delta is reported as consumed. For example, dx = +12 moves the card 12 px left.
        dragX -= dx;
        dragY -= dy;
        onDragged();
        return dx + dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The finger let go of a dragged card: swipe it away past the threshold, else put it back.
        if (state == RecyclerView.SCROLL_STATE_IDLE && animator == null && (dragX != 0 || dragY != 0)) {
            Direction direction = dragDirection();
            // ratio() is capped at 1, so reaching 1 means the threshold was met. With width 1000
            // and threshold 0.3, a 300 px drag swipes if the direction is allowed, and a 200 px
            // drag goes back.
            if (ratio() >= 1F && directions.contains(direction)) {
                swipe(direction, swipeAnimationSetting.duration, new DecelerateInterpolator());
            } else {
                // With no completion runnable, onAnimationEnd resets the offsets and reports a
                // cancel.
                animateTo(0, 0, Duration.Fast.duration, new DecelerateInterpolator(), null);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions out of range, or already on top, are ignored.
        if (position < 0 || position >= getItemCount() || position == topPosition) {
            return;
        }
        // Worked out before setTopPosition changes topPosition. Only a backward move reports a
        // rewind.
        boolean rewound = position < topPosition;
        setTopPosition(position);
        if (rewound) {
            listener.onCardRewound();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A forward request swipes exactly one card, however far ahead the position is. Only one
        // animation may run, and a top card must exist.
        if (position > topPosition && animator == null && swipeableMethod.canSwipeAutomatically() && getTopView() != null) {
            touchTopHalf = true;
            swipe(swipeAnimationSetting.direction, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
        } else if (position < topPosition) {
            scrollToPosition(position);
        }
    }

    /** Moves the top card off screen towards direction, then shows the next card. */
    private void swipe(final Direction direction, int duration, Interpolator interpolator) {
        // Targets lie 1.5 view sizes away, past the visible area. The other axis keeps its current
        // offset, so a Left swipe of a card dragged 40 px down ends at (−1.5w, 40).
        float w = getWidth() * 1.5F, h = getHeight() * 1.5F;
        float toX = direction == Direction.Left ? -w : direction == Direction.Right ? w : dragX;
        float toY = direction == Direction.Top ? -h : direction == Direction.Bottom ? h : dragY;
        // Captured now because topPosition and the child views change once the swipe completes.
        final View swiped = getTopView();
        final int swipedPosition = topPosition;
        animateTo(toX, toY, duration, interpolator, new Runnable() {
            @Override
            public void run() {
                dragX = 0;
                dragY = 0;
                // Based on the captured position, so the next card becomes the top. requestLayout
                // then lays it out and reports it as appeared.
                topPosition = swipedPosition + 1;
                listener.onCardSwiped(direction);
                listener.onCardDisappeared(swiped, swipedPosition);
                requestLayout();
            }
        });
    }

    private void animateTo(float toX, float toY, int duration, Interpolator interpolator, final Runnable swiped) {
        // Starts from the current offset, so a card released mid-drag continues from where it is.
        final float fromX = dragX, fromY = dragY;
        final float distanceX = toX - fromX, distanceY = toY - fromY;
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Linear mix of start and end. From 300 to 1500 at a value of 0.5 gives 900.
                dragX = fromX + distanceX * value;
                dragY = fromY + distanceY * value;
                onDragged();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the completion work, so the manager counts as idle when layout
                // and listeners run.
                animator = null;
                if (swiped != null) {
                    swiped.run();
                } else {
                    // Returning to rest ends at exactly zero offset before the cancel is reported.
                    dragX = 0;
                    dragY = 0;
                    updateTransforms();
                    listener.onCardCanceled();
                }
            }
        });
        animator.start();
    }

    private void onDragged() {
        // Used by both finger drags and animation frames, so the listener sees every offset
        // change.
        updateTransforms();
        listener.onCardDragging(dragDirection(), ratio());
    }

    private Direction dragDirection() {
        // Compares the drags scaled by view size. At 1000×2000, dragX 100 and dragY 150 give 0.1
        // against 0.075, so the direction is horizontal. Ties and a zero drag count as horizontal,
        // with zero reading as Right.
        if (Math.abs(dragX) / width() >= Math.abs(dragY) / height()) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the top card is dragged, 1 at the swipe threshold. */
    private float ratio() {
        // The larger scaled axis divided by the threshold. For example, 0.15 / 0.3 gives 0.5.
        float moved = Math.max(Math.abs(dragX) / width(), Math.abs(dragY) / height());
        return Math.min(1F, moved / swipeThreshold);
    }

    /**
     * At least 1, so the divisions above never divide by zero before the first layout.
     */
    private float width() { return Math.max(1, getWidth()); }
    private float height() { return Math.max(1, getHeight()); }

    /** Top card follows the drag and tilts; each card below sits one interval smaller and moves up as the top one leaves. */
    private void updateTransforms() {
        // Progress from 0 to 1 of the lower cards towards their next level.
        float progress = overlayInterpolator.getInterpolation(ratio());
        float intervalPx = translationInterval * context.getResources().getDisplayMetrics().density;
        float side = stackFrom == StackFrom.Top ? -1F : stackFrom == StackFrom.Bottom ? 1F : 0F;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 0 for the top card, 1 for the card under it, and so on.
            int index = getPosition(child) - topPosition;
            child.setPivotX(child.getWidth() / 2F);
            if (index == 0) {
                child.setPivotY(child.getHeight() / 2F);
                child.setTranslationX(dragX);
                child.setTranslationY(dragY);
                // For example, dragging half the width with maxDegree 20 tilts the card 10°. The
                // sign reverses when it was touched in the bottom half.
                child.setRotation(maxDegree * (dragX / width()) * (touchTopHalf ? 1F : -1F));
                child.setScaleX(1F);
                child.setScaleY(1F);
            } else {
                // With progress 0, index 1 sits at scale 0.95 one interval away. With progress 1
                // it reaches level 0, full size in the top card's place. Index 2 at progress 0.5
                // is level 1.5, scale 0.925.
                float level = index - progress;
                float scale = 1F - level * (1F - scaleInterval);
                // Scaling around the top or bottom edge keeps that edge fixed, so the offset cards
                // peek out on that side.
                child.setPivotY(side < 0 ? 0F : side > 0 ? child.getHeight() : child.getHeight() / 2F);
                child.setTranslationX(0F);
                // With None, side is 0 and the lower cards do not move vertically.
                child.setTranslationY(side * level * intervalPx);
                child.setRotation(0F);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }

    /**
     * Searches the children by adapter position. Returns null when no child holds topPosition, for
     * example when the adapter is empty or every card was swiped.
     */
    private View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == topPosition) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Only y decides: a touch above the vertical middle counts as the top half.
     */
    void updateTouchPoint(float x, float y) { touchTopHalf = y < getHeight() / 2F; }

    public int getTopPosition() { return topPosition; }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
        // Resetting appearedPosition makes the next layout report the new top card, even when it
        // is the same position.
        appearedPosition = -1;
        requestLayout();
    }

    /**
     * These setters only store values and request no layout, so changes show at the next layout or
     * drag.
     */
    public void setStackFrom(StackFrom stackFrom) { this.stackFrom = stackFrom; }
    public void setVisibleCount(int visibleCount) { this.visibleCount = visibleCount; }
    public void setTranslationInterval(float translationInterval) { this.translationInterval = translationInterval; }
    public void setScaleInterval(float scaleInterval) { this.scaleInterval = scaleInterval; }
    public void setSwipeThreshold(float swipeThreshold) { this.swipeThreshold = swipeThreshold; }
    public void setMaxDegree(float maxDegree) { this.maxDegree = maxDegree; }
    public void setDirections(List<Direction> directions) { this.directions = directions; }
    public void setCanScrollHorizontal(boolean canScrollHorizontal) { this.canScrollHorizontal = canScrollHorizontal; }
    public void setCanScrollVertical(boolean canScrollVertical) { this.canScrollVertical = canScrollVertical; }
    public void setSwipeableMethod(SwipeableMethod swipeableMethod) { this.swipeableMethod = swipeableMethod; }
    public void setOverlayInterpolator(Interpolator overlayInterpolator) { this.overlayInterpolator = overlayInterpolator; }
    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) { this.swipeAnimationSetting = swipeAnimationSetting; }
}
