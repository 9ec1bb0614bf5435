/*
 * Callback for a row click, with the holder and its adapter position at click time.
 */
package com.lib.adapter.interfaces;

/**
 * 条目点击
 */
public interface ClickListener<H> {
    void onClick(H holder, int position);
}
