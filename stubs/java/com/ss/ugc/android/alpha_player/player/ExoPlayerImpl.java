package com.ss.ugc.android.alpha_player.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Stand-in for AlphaPlayer's ExoPlayer-based player, written for this program. It decodes
 * nothing: it checks that the file is there and reads its length and size from the file's
 * metadata, so that the controller can report start, size and end.
 */
public class ExoPlayerImpl {

    private long durationMs;
    private int videoWidth;
    private int videoHeight;

    public ExoPlayerImpl(Context context) {
        // the context the real player decodes with; reading metadata needs none
    }

    public String getPlayerType() {
        return "ExoPlayerImpl";
    }

    /** Reads the file's metadata; false when the file is missing or unreadable. */
    public boolean setDataSource(String path) {
        durationMs = 0;
        videoWidth = 0;
        videoHeight = 0;
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
