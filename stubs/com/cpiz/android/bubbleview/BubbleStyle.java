// Stand-in for cpiz BubbleView (not served here): what a bubble can be told: its fill colour and which side its arrow points to.
package com.cpiz.android.bubbleview;

public interface BubbleStyle {
    enum ArrowDirection { Left, Up, Right, Down }

    void setArrowDirection(ArrowDirection direction);

    void setFillColor(int color);
}
