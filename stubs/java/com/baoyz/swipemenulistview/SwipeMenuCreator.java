package com.baoyz.swipemenulistview;

/**
 * Stand-in for swipemenulistview's menu creator, written for this program: fills the menu of a
 * row's view type with its buttons.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
