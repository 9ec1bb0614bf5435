package io.rong.imkit;

import android.widget.EditText;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's input-bar extension module, written for this program: it gives
 * the input bar its "+" plugins and emoticon tabs, and holds the bar's text field while attached.
 * The program's subclass takes its place through RongExtensionManager.registerExtensionModule.
 */
public class DefaultExtensionModule {

    protected EditText mEditText;

    public void onAttachedToExtension(RongExtension extension) {
        mEditText = extension.getInputEditText();
    }

    public void onDetachedFromExtension() {
        mEditText = null;
    }

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        return plugins;
    }

    /**
     * The emoticon tabs; the list is new on each call, so a subclass may add to it.
     */
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }
}
