/*
 * Forwards a tap on a tag grid cell to the edit page's tag adapter, passing the tapped position
 * and the grid itself so the adapter can update the selection.
 */
package cn.v6.voicechat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选标签：点一个标签选中或取消（最多三个）。
 */
final class TagGridItemClickListener implements AdapterView.OnItemClickListener {

    private final VoiceEditInfoActivity activity;

    TagGridItemClickListener(VoiceEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tagAdapter.checkItme(position, activity.tagGrid);
    }
}
