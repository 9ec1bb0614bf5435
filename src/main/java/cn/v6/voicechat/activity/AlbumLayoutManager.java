/*
 * Horizontal, non-reversed LinearLayoutManager for the album strip, built from the given context.
 */
package cn.v6.voicechat.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 主页的相册条横向排列。
 */
final class AlbumLayoutManager extends LinearLayoutManager {

    AlbumLayoutManager(Context context, VoiceActorActivity activity) {
        super(context, HORIZONTAL, false);
    }
}
