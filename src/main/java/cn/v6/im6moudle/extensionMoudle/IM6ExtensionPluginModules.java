/*
 * Extension module for the Rong chat input bar that chooses which plugins appear and adds a custom
 * emoji tab. getPluginModules builds a new list on each call. The emoji tab's listener reaches the
 * inherited mEditText through the two static accessors, inserting emoji at the cursor or sending a
 * delete key.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.view.KeyEvent;
import android.widget.EditText;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.emoticon.IM6EmojiTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:cn.v6.im6moudle.extensionMoudle</p>
 * <p>Description: 设置融云聊天界面的 更多 按钮时触发</p>
 *
 */
public class IM6ExtensionPluginModules extends DefaultExtensionModule {

    /**
     * Both accessors return the same inherited input field. Callers here null-check the result
     * before using it.
     */
    public static EditText getEditTextForEmoji(IM6ExtensionPluginModules modules) {
        return modules.mEditText;
    }

    public static EditText getEditTextForDelete(IM6ExtensionPluginModules modules) {
        return modules.mEditText;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The image plugin is always first. The gift box is added for every type except GROUP,
        // including a null type, because GROUP.equals(null) is false. Example: PRIVATE gives two
        // plugins and GROUP gives one.
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new IMImagePermissionPlugin());
        if (!Conversation.ConversationType.GROUP.equals(conversationType)) {
            pluginModules.add(new IMGiftboxPlugin());
        }
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {

        IM6EmojiTab dpuEmojiTab = new IM6EmojiTab();
        dpuEmojiTab.setOnItemClickListener(new IEmojiItemClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                EditText editText = getEditTextForEmoji(IM6ExtensionPluginModules.this);
                if (editText != null) {
                    int start = editText.getSelectionStart();
                    editText.getText().insert(start, emoji);
                }
            }

            @Override
            public void onDeleteClick() {
                EditText editText = getEditTextForDelete(IM6ExtensionPluginModules.this);
                if (editText != null) {
                    // A synthetic DEL key-down makes the field delete text as a hardware backspace
                    // would.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        // The custom tab is appended to the parent's list, so it appears after the default tabs.
        List<IEmoticonTab> tabs = super.getEmoticonTabs();
        tabs.add(dpuEmojiTab);


        return tabs;
    }

}
