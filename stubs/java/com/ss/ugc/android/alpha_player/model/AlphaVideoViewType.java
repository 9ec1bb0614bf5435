package com.ss.ugc.android.alpha_player.model;

/**
 * Stand-in for AlphaPlayer's view types, written for this program.
 */
public enum AlphaVideoViewType {
    GL_TEXTURE_VIEW
}
