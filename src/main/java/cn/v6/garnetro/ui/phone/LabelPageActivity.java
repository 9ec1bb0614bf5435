/*
 * Room list for one label. startSelf stores a copy of the labels and the selected index in the
 * intent. Title, key and type each reread that intent and return an empty string when no valid
 * label is found.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;

import cn.v6.garnetro.v6library.bean.LabelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：点中的标签下正在直播的主播
 */
public class LabelPageActivity extends BaseRoomListActivity {

    public static void startSelf(Activity activity, List labels, int position) {
        Intent intent = new Intent(activity, LabelPageActivity.class);
        // The labels are copied into an ArrayList, which is Serializable; each element must also
        // be serializable for the extra to be written.
        intent.putExtra("labels", (Serializable) new ArrayList<Object>(labels));
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private LabelBean label() {
        List<?> labels = (List<?>) getIntent().getSerializableExtra("labels");
        int position = getIntent().getIntExtra("position", 0);
        // Returns null for a missing list, an index out of range (for example index 3 of a
        // three-item list) or an element that is not a LabelBean.
        if (labels == null || position < 0 || position >= labels.size() || !(labels.get(position) instanceof LabelBean)) {
            return null;
        }
        return (LabelBean) labels.get(position);
    }

    @Override
    protected String pageTitle() {
        LabelBean label = label();
        return label == null ? "" : label.getTitle();
    }

    @Override
    protected String listKey() {
        LabelBean label = label();
        return label == null ? "" : label.getKey();
    }

    @Override
    protected String listType() {
        LabelBean label = label();
        // A label with a null type also maps to an empty string, so the request never gets a null
        // type.
        return label == null || label.getType() == null ? "" : label.getType();
    }
}
