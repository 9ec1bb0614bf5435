package io.rong.imkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.event.RongExtensionExpandEvent;

import com.common.bus.V6RxBus;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's input bar, written for this program. A row of voice toggle, text
 * field, emoticon and "+" buttons and a send button; under it a board with the extension
 * module's plugins or its first emoticon tab; opening and closing the board is told to the program
 * as RongExtensionExpandEvent. A sent text goes to the conversation through RongIM.sendMessage.
 */
public class RongExtension extends LinearLayout {

    /** The conversation screen this bar belongs to. */
    public Fragment fragment;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText input;
    private final TextView voiceHint;
    private final FrameLayout board;
    private final GridLayout pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final SparseArray<IPluginModule> pluginRequests = new SparseArray<>();
    private DefaultExtensionModule module;
    private View emoticonPage;

    public RongExtension(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button voice = new Button(context);
        voice.setText(R.string.rc_voice);
        voice.setOnTouchListener((v, event) -> {
            if (fragment instanceof ConversationFragment) {
                ((ConversationFragment) fragment).onVoiceInputToggleTouch(v, event);
            }
            return false;
        });
        bar.addView(voice);

        input = new EditText(context);
        input.setId(R.id.rc_edit_text);
        input.setHint(R.string.rc_input_hint);
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        voiceHint = new TextView(context);
        voiceHint.setText(R.string.rc_voice_hold);
        voiceHint.setGravity(Gravity.CENTER);
        voiceHint.setVisibility(GONE);
        bar.addView(voiceHint, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ImageView emoticon = new ImageView(context);
        emoticon.setId(R.id.rc_emoticon_toggle);
        emoticon.setImageResource(R.drawable.rc_emoticon_toggle);
        emoticon.setContentDescription(context.getString(R.string.rc_emoticon));
        emoticon.setOnClickListener(v -> toggleBoard(true));
        bar.addView(emoticon);
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> toggleBoard(false));
        bar.addView(more);
        Button send = new Button(context);
        send.setText(R.string.rc_send);
        send.setOnClickListener(v -> sendText());
        bar.addView(send);

        board = new FrameLayout(context);
        board.setVisibility(GONE);
        addView(board, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pluginBoard = new GridLayout(context);
        pluginBoard.setColumnCount(4);
        board.addView(pluginBoard);
    }

    /**
     * Joins the bar to its conversation and fills it from the registered extension module.
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        if (module != null) {
            module.onDetachedFromExtension();
        }
        module = RongExtensionManager.getInstance().getExtensionModule();
        module.onAttachedToExtension(this);
        plugins.clear();
        pluginBoard.removeAllViews();
        for (IPluginModule plugin : module.getPluginModules(conversationType)) {
            addPlugin(plugin);
        }
        if (emoticonPage != null) {
            board.removeView(emoticonPage);
            emoticonPage = null;
        }
        List<IEmoticonTab> tabs = module.getEmoticonTabs();
        if (!tabs.isEmpty()) {
            // Only the first tab gets a page, and it is selected as tab 0; IMKit instead shows a
            // tab bar with every tab the module returns.
            emoticonPage = tabs.get(0).obtainTabPager(getContext());
            emoticonPage.setVisibility(GONE);
            board.addView(emoticonPage);
            tabs.get(0).onTableSelected(0);
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return input;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    /**
     * Adds an entry to the "+" board.
     */
    public void addPlugin(final IPluginModule plugin) {
        plugins.add(plugin);
        TextView entry = new TextView(getContext());
        entry.setText(plugin.obtainTitle(getContext()));
        entry.setGravity(Gravity.CENTER);
        entry.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
        entry.setOnClickListener(v -> plugin.onClick(fragment, this));
        pluginBoard.addView(entry);
    }

    /**
     * Starts an activity for a plugin; its result goes back to that plugin's onActivityResult.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // The plugin is kept under the raw request code, with no range check. IMKit rejects codes
        // of 256 or more and puts the plugin's position into the upper bits. Here, two plugins
        // that use the same code replace each other's entry, and the later one gets the result.
        pluginRequests.put(requestCode, plugin);
        if (plugin instanceof ImagePlugin) {
            ((ImagePlugin) plugin).setExtension(this);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands an activity result to the plugin that asked for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginRequests.get(requestCode);
        if (plugin != null) {
            pluginRequests.remove(requestCode);
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Switches between typing and the hold-to-talk field.
     */
    public void toggleVoiceInput() {
        boolean voice = voiceHint.getVisibility() != VISIBLE;
        voiceHint.setVisibility(voice ? VISIBLE : GONE);
        input.setVisibility(voice ? GONE : VISIBLE);
    }

    private void toggleBoard(boolean emoticons) {
        View page = emoticons ? emoticonPage : pluginBoard;
        if (page == null) {
            return;
        }
        boolean open = board.getVisibility() != VISIBLE || page.getVisibility() != VISIBLE;
        pluginBoard.setVisibility(emoticons ? GONE : VISIBLE);
        if (emoticonPage != null) {
            emoticonPage.setVisibility(emoticons ? VISIBLE : GONE);
        }
        board.setVisibility(open ? VISIBLE : GONE);
        // The bar itself posts the program's expand event, which IMKit's own bar does not; an
        // emoticon or "+" tap with nothing to show posts nothing, because of the early return
        // above.
        V6RxBus.INSTANCE.postEvent(new RongExtensionExpandEvent(open));
        if (fragment instanceof ConversationFragment) {
            if (open) {
                ((ConversationFragment) fragment).onExtensionExpanded(board.getHeight());
            } else {
                ((ConversationFragment) fragment).onExtensionCollapsed();
            }
        }
    }

    /**
     * Closes the plugin or emoticon board; true when one was open.
     */
    public boolean collapseExtension() {
        if (board.getVisibility() == VISIBLE) {
            board.setVisibility(GONE);
            V6RxBus.INSTANCE.postEvent(new RongExtensionExpandEvent(false));
            if (fragment instanceof ConversationFragment) {
                ((ConversationFragment) fragment).onExtensionCollapsed();
            }
            return true;
        }
        return false;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || targetId == null) {
            return;
        }
        input.setText("");
        // The text goes straight out through RongIM; IMKit instead hands it to the bar's click
        // listener (the conversation fragment), which does the sending.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RongMentionManager.getInstance().setInput(input);
    }

    @Override
    protected void onDetachedFromWindow() {
        RongMentionManager.getInstance().clearInput(input);
        if (module != null) {
            module.onDetachedFromExtension();
        }
        super.onDetachedFromWindow();
    }
}
