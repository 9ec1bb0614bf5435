/*
 * Derives storage volume roots from the app-specific external files directories (one per volume)
 * by cutting each path at "/Android/data/".
 */
package cn.v6.garnetro.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡
 */
public class SDCardUtils {

    private static final String APP_DIR = "/Android/data/";

    /**
     * 已挂载的各个存储卡（内置与外置）的根目录，不带结尾的 /
     */
    public static List<String> getSDCardInfo(Context context) {
        List<String> roots = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            // Volumes that are not currently available come back as null entries.
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf(APP_DIR);
            // For example, "/storage/emulated/0/Android/data/pkg/files" gives
            // "/storage/emulated/0". A path without the segment, or starting with it at index 0,
            // is kept whole.
            String root = index > 0 ? path.substring(0, index) : path;
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }
}
