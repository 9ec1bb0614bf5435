/*
 * Updates the search page's mode after each edit: searchMode is true whenever text is present, and
 * it controls both whether the clear button is shown and whether the corner button reads search or
 * cancel.
 */
package cn.v6.voicechat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.v6.voicechat.R;

/**
 * 输入了关键字时右上角变成“搜索”并显示清除按钮；清空后变回“取消”。
 */
final class SearchTextWatcher implements TextWatcher {

    private final VoiceActorSearchActivity activity;

    SearchTextWatcher(VoiceActorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set first because both of the following lines read it.
        activity.searchMode = s.length() > 0;
        activity.clearView.setVisibility(activity.searchMode ? View.VISIBLE : View.GONE);
        activity.cancelView.setText(activity.searchMode ? R.string.voice_search : R.string.Cancel);
    }
}
