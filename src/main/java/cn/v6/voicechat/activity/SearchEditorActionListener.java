/*
 * Starts the actor search on the keyboard's search action. Returning true consumes that action;
 * any other action returns false and keeps the editor's default handling.
 */
package cn.v6.voicechat.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的“搜索”键开始搜索。
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final VoiceActorSearchActivity activity;

    SearchEditorActionListener(VoiceActorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            return true;
        }
        return false;
    }
}
