package cn.v6.garnetro.v6library.widget;

import android.content.Intent;
import android.view.View;

/**
 * A web view that a screen hosts without knowing its kind (system or X5): shows a url, gives its
 * view, takes the results of the pickers it opened and is released with the screen.
 */
public interface ICommonWebView {
    void showUrl(String url);

    View getView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
