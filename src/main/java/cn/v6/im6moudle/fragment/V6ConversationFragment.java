package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.listener.OnExtensionListener;
import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.GrayInterceptView;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信、群聊的会话列表与输入栏: 插件点击按位置告诉页面, 禁言或对方拒收时输入栏置灰, 六六助手的底部菜单
 */
public class V6ConversationFragment extends ConversationFragment {

    /**
     * 输入栏 "+" 面板里第 position 个插件被点击
     */
    public interface OnPluginClickListener {
        void onPluginClick(int position);
    }

    public OnPluginClickListener pluginClickListener;
    public OnExtensionListener extensionListener;
    public final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    public GrayInterceptView grayView;
    public LinearLayout assistantPanel;
    public int extensionVisibility = View.VISIBLE;
    public boolean grayExtension;
    /**
     * 对方是至尊神秘人且这是第一次聊天: 发出的第一条消息让自己进入对方的聊天白名单
     */
    public boolean needAddChatWhite;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnExtensionListener) {
            extensionListener = (OnExtensionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        grayView = new GrayInterceptView(context, null);
        grayView.setGravity(Gravity.CENTER);
        grayView.setBackgroundColor(Color.LTGRAY);
        grayView.setTextColor(Color.DKGRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        grayView.setPadding(padding, padding, padding, padding);
        grayView.setVisibility(View.GONE);
        root.addView(grayView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        assistantPanel = new LinearLayout(context);
        assistantPanel.setVisibility(View.GONE);
        root.addView(assistantPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getMessageListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        applyExtensionState();
        return root;
    }

    public void setOnPluginClickListener(OnPluginClickListener listener) {
        pluginClickListener = listener;
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * 加到 "+" 面板末尾; 点击时先做插件自己的事, 再把它的位置告诉页面
     */
    public void addPlugin(final IPluginModule plugin) {
        final RongExtension extension = getRongExtension();
        if (extension == null) {
            return;
        }
        final int position = extension.getPluginModules().size();
        extension.addPlugin(new IPluginModule() {
            @Override
            public android.graphics.drawable.Drawable obtainDrawable(Context context) {
                return plugin.obtainDrawable(context);
            }

            @Override
            public String obtainTitle(Context context) {
                return plugin.obtainTitle(context);
            }

            @Override
            public void onClick(androidx.fragment.app.Fragment currentFragment, RongExtension rongExtension) {
                plugin.onClick(currentFragment, rongExtension);
                if (pluginClickListener != null) {
                    pluginClickListener.onPluginClick(position);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onExtensionExpanded(int height) {
        super.onExtensionExpanded(height);
        if (extensionListener != null) {
            extensionListener.onExtensionExpanded(height);
        }
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (extensionListener != null) {
            extensionListener.onExtensionCollapsed();
        }
    }

    public void setRongExtensionVisible(int visibility) {
        extensionVisibility = visibility;
        applyExtensionState();
    }

    public void setMessageTimeVisible(boolean visible) {
        setShowMessageTime(visible);
    }

    /**
     * 置灰时的提示文字, 空串为不提示
     */
    public void setGrayRongTextContent(String text) {
        if (grayView != null) {
            grayView.setText(text);
        }
    }

    /**
     * 置灰时输入栏换成不接收点击的灰条
     */
    public void setGrayRongExtensionBg(boolean gray) {
        grayExtension = gray;
        applyExtensionState();
    }

    public void setIsNeedAddChatWhite(boolean need) {
        needAddChatWhite = need;
    }

    public void refresh() {
        reload();
    }

    public void notifyData() {
        notifyMessagesChanged();
    }

    /**
     * 红包被拆开后记下它的红包 id, 卡片按已领取重画
     */
    public void updateRedbagViewByPosition(int position, String id) {
        if (getMessageListView() != null && position >= 0 && position < getMessageListView().getCount()) {
            Message message = getMessageAt(position);
            message.setExtra(id);
            notifyMessagesChanged();
        }
    }

    /**
     * 六六助手: 输入栏位置换成底部菜单, 每项点开它的页面
     */
    public void showAssistantBottomPanel(List list) {
        if (assistantPanel == null) {
            return;
        }
        assistantPanel.removeAllViews();
        for (Object item : list) {
            IMAssistantBottomMenuBean menu = (IMAssistantBottomMenuBean) item;
            final String title = menu.getTitle();
            final String url = menu.getAndriodUrl();
            TextView entry = new TextView(assistantPanel.getContext());
            entry.setText(title);
            entry.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEventWithTitle(getActivity(), url, title);
                }
            });
            assistantPanel.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        assistantPanel.setVisibility(View.VISIBLE);
    }

    private void applyExtensionState() {
        RongExtension extension = getRongExtension();
        if (extension == null || grayView == null) {
            return;
        }
        boolean shown = extensionVisibility == View.VISIBLE;
        extension.setVisibility(shown && !grayExtension ? View.VISIBLE : View.GONE);
        grayView.setIntercept(grayExtension);
        grayView.setVisibility(shown && grayExtension ? View.VISIBLE : View.GONE);
    }
}
