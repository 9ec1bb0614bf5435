package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for ByteDance applog's auto-track Tracker, written for this program. The program calls
 * these hooks from its listeners and lifecycle methods; this analytics stand-in records nothing.
 * The WebView hooks take the place of the WebView's own call, so they load the page.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void onClick(View view) {
        // analytics hook: nothing is recorded
    }

    public static void onClick(DialogInterface dialog, int which) {
        // analytics hook: nothing is recorded
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // analytics hook: nothing is recorded
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
        // analytics hook: nothing is recorded
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // analytics hook: nothing is recorded
    }

    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // analytics hook: nothing is recorded
    }

    public static void onFocusChange(View view, boolean hasFocus) {
        // analytics hook: nothing is recorded
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        // analytics hook: nothing is recorded
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        // analytics hook: nothing is recorded
    }

    public static void onPause(Fragment fragment) {
        // analytics hook: nothing is recorded
    }

    public static void onResume(Fragment fragment) {
        // analytics hook: nothing is recorded
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        // analytics hook: nothing is recorded
    }

    /** Stands for {@code webView.loadUrl(url)}. */
    public static void loadUrl(android.webkit.WebView webView, String url) {
        webView.loadUrl(url);
    }

    /** Stands for {@code webView.loadUrl(url)} on the X5 WebView. */
    public static void loadUrl(com.tencent.smtt.sdk.WebView webView, String url) {
        webView.loadUrl(url);
    }
}
