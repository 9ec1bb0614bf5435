package io.rong.imkit.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

/**
 * Stand-in for RongCloud IMKit's @-mention helper, written for this program: a member picked for
 * mentioning is written as "@name " into the input bar of the open conversation.
 */
public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private WeakReference<EditText> input = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setInput(EditText editText) {
        input = new WeakReference<>(editText);
    }

    public void clearInput(EditText editText) {
        if (input.get() == editText) {
            input = new WeakReference<>(null);
        }
    }

    /**
     * Writes "@name " at the cursor; an "@" typed just before the cursor (which opened the member
     * list) becomes part of it.
     */
    public void mentionMember(UserInfo userInfo) {
        EditText editText = input.get();
        if (editText == null || userInfo == null) {
            return;
        }
        Editable text = editText.getText();
        int cursor = Math.max(editText.getSelectionStart(), 0);
        String mention = userInfo.getName() + " ";
        if (cursor == 0 || text.charAt(cursor - 1) != '@') {
            mention = "@" + mention;
        }
        text.insert(cursor, mention);
    }
}
