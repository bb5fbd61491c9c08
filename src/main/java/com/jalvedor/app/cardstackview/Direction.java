package com.jalvedor.app.cardstackview;

import java.util.Arrays;
import java.util.List;

/**
 * Direction a card is dragged or swiped towards.
 */
public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
