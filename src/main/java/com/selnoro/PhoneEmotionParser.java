/*
 * Turns smiley codes in chat text into image spans. PhoneSmileyParser handles the basic set first,
 * and this class then adds spans for the current room's anchor smileys kept in anchorPics. Every
 * method that touches anchorPics is synchronized on the singleton, so replacing, clearing and span
 * building never overlap.
 */
package com.selnoro;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeSpan;

import com.selnoro.bean.EmojiType;
import com.selnoro.emojilibrary.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天文本中的表情: 普通表情 (PhoneSmileyParser 的配置) 加上当前房间主播的表情.
 * 进房间时 updateConfig / updateAnchorConfig 设置主播表情, 离开房间 resumeData 恢复为只有普通表情.
 */
public class PhoneEmotionParser {

    private static volatile PhoneEmotionParser instance;

    /**
     * 当前房间的主播表情: 表情值 -> 图片地址
     */
    private final Map<String, String> anchorPics = new LinkedHashMap<>();

    public static PhoneEmotionParser getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (instance == null) {
            synchronized (PhoneEmotionParser.class) {
                if (instance == null) {
                    instance = new PhoneEmotionParser();
                }
            }
        }
        return instance;
    }

    /**
     * 加载本地的表情配置, 并下载服务端的最新配置
     */
    public void init() {
        PhoneSmileyParser.getInstance().init();
    }

    /**
     * 换成这个房间的主播表情
     */
    public synchronized void updateConfig(List<EmojiType> emojis) {
        // Clearing first drops the previous room's entries. The nested synchronized call re-enters
        // the same lock.
        anchorPics.clear();
        updateAnchorConfig(emojis);
    }

    /**
     * 加入 (或更新) 主播表情
     */
    public synchronized void updateAnchorConfig(List<EmojiType> emojis) {
        if (emojis == null) {
            return;
        }
        for (EmojiType emoji : emojis) {
            if (emoji != null && !TextUtils.isEmpty(emoji.getTitle()) && !TextUtils.isEmpty(emoji.getPic())) {
                // A repeated title overwrites its picture but keeps its first place in the
                // LinkedHashMap's order, which is the order in which titles are matched.
                anchorPics.put(emoji.getTitle(), emoji.getPic());
            }
        }
    }

    /**
     * 离开房间: 去掉主播表情
     */
    public synchronized void resumeData() {
        anchorPics.clear();
    }

    /**
     * 普通表情和当前主播表情换成图片
     */
    public synchronized Spannable addBasicEmotionSpans(CharSequence text) {
        Spannable spannable = PhoneSmileyParser.getInstance().addSmileySpans(text);
        // With no anchor smileys, or with null text, the basic result is returned unchanged.
        if (anchorPics.isEmpty() || text == null) {
            return spannable;
        }
        String content = text.toString();
        int size = DensityUtil.getResourcesDimension(R.dimen.first_smily_chat_size);
        for (Map.Entry<String, String> entry : anchorPics.entrySet()) {
            String title = entry.getKey();
            // Scans for non-overlapping occurrences. In "a[x][x]", a three-character title is
            // found at 1, then searched for from 4 and found at 4, then searched for from 7 and
            // not found.
            for (int start = content.indexOf(title); start >= 0; start = content.indexOf(title, start + title.length())) {
                int end = start + title.length();
                // A range already covered by a DraweeSpan, from the basic pass or an earlier
                // title, keeps that span.
                if (spannable.getSpans(start, end, DraweeSpan.class).length > 0) {
                    continue;
                }
                DraweeSpan span = new DraweeSpan.Builder(entry.getValue())
                        .setLayout(size, size)
                        .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.emoji_placeholder))
                        .build();
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
