/*
 * A RoomTitleView subclass that inflates an extra title row holding three text views: the radio
 * title, the mic count and a plugin line. init passes RoomTitleView the radio room type and the
 * room info taken from the fragment. setTitle, setOnlineMIClist and setRoomPlugin each fill one of
 * these views and do not depend on one another.
 */
package cn.v6.garnetro.widgets.radioroom;

import cn.v6.garnetro.v6library.utils.IntentUtils;
import androidx.fragment.app.FragmentActivity;
import com.v6.room.usecase.RoomPluginBean;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.v6library.bean.ColorNickNameConfigBean;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.chat.NoLineClickSpan;
import cn.v6.garnetro.v6library.utils.PropManager;

/**
 * 语音房的标题栏: 房间标题栏之下是语音房的标题(主播的炫彩昵称色)和麦上的人数
 */
public class RadioRoomTitleView extends RoomTitleView {

    /**
     * 语音房页面的房间类型 (RadioFragment 的 roomType)
     */
    private static final int ROOM_TYPE_RADIO = 0;

    private final TextView radioTitleView;
    private final TextView micCountView;
    private final TextView pluginView;

    public RadioRoomTitleView(Context context) {
        this(context, null);
    }

    public RadioRoomTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its parent, so its views become children and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_radio_room_title, this);
        radioTitleView = findViewById(R.id.tv_radio_room_title);
        micCountView = findViewById(R.id.tv_radio_mic_count);
        pluginView = findViewById(R.id.tv_radio_plugins);
    }

    /**
     * 房间信息从房间页取
     */
    public void init(RoomFragmentBusinessable fragmentBusiness, RoomActivityBusinessable roomActivityBusiness) {
        init(ROOM_TYPE_RADIO, fragmentBusiness.getWrapRoomInfo(), null, roomActivityBusiness);
    }

    /**
     * 语音房的标题, colourful 为主播的炫彩昵称(可以为空)
     */
    public void setTitle(String title, @Nullable ColourfulNickInfoBean colourful) {
        // No lookup happens when the id is missing, empty or "0", and those cases fall back to
        // plain text; otherwise PropManager maps the id to its color config.
        ColorNickNameConfigBean config = colourful == null || TextUtils.isEmpty(colourful.getId()) || "0".equals(colourful.getId())
                ? null : PropManager.getInstance().getColorNickNameConfigBean(colourful.getId());
        // Plain text is used when the title is empty or the config has no colors, so the span
        // below never covers a zero-length title.
        if (TextUtils.isEmpty(title) || config == null || config.getColors() == null || config.getColors().isEmpty()) {
            radioTitleView.setText(title);
            return;
        }
        // 炫彩昵称的颜色在标题上流动
        int[] colors = new int[config.getColors().size()];
        for (int i = 0; i < colors.length; i++) {
            // The config's color strings are parsed in order; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            colors[i] = Color.parseColor(config.getColors().get(i));
        }
        NoLineClickSpan shineSpan = new NoLineClickSpan();
        shineSpan.initShine(title, colors, radioTitleView);
        SpannableStringBuilder text = new SpannableStringBuilder(title);
        // The span covers the whole title, from index 0 to its length.
        text.setSpan(shineSpan, 0, title.length(), 0);
        radioTitleView.setText(text);
    }

    /**
     * 麦上的用户
     */
    public void setOnlineMIClist(List<?> micList) {
        // A null list shows a count of 0; a list of four entries formats the string with 4.
        int count = micList == null ? 0 : micList.size();
        micCountView.setText(getContext().getString(R.string.radio_title_mic_count, count));
    }

    /**
     * 房间的插件: 名字排在麦上人数之后, 点开第一个插件的页面
     */
    public void setRoomPlugin(RoomPluginBean roomPluginBean) {
        // roomPluginBean must not be null, because getList is called on it directly.
        List<RoomPluginBean.Plugin> plugins = roomPluginBean.getList();
        if (plugins == null || plugins.isEmpty()) {
            // With no plugins the line is hidden, and any click listener set by an earlier call
            // stays attached.
            pluginView.setVisibility(GONE);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (RoomPluginBean.Plugin plugin : plugins) {
            // Titles are joined with " | " and no leading separator; for example, A, B and C
            // become "A | B | C".
            names.append(names.length() == 0 ? "" : " | ").append(plugin.getTitle());
        }
        pluginView.setText(names);
        pluginView.setVisibility(VISIBLE);
        // Only the first plugin's url is captured, at the moment of this call, and every later
        // click uses that value.
        String url = plugins.get(0).getUrl();
        pluginView.setOnClickListener(v -> {
            // A click does nothing when the url is empty or the context is not a FragmentActivity.
            if (!TextUtils.isEmpty(url) && getContext() instanceof FragmentActivity) {
                IntentUtils.showH5DialogFragment((FragmentActivity) getContext(), url);
            }
        });
    }
}
