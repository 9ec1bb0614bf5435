/*
 * Loads native libraries found in the app's files/dynamic_so directory through System.load. This
 * happens when the use case opens and whenever loadDownloaded is called again. A static set of
 * file names, shared by all instances, keeps a library from being loaded twice in the process.
 */
package cn.v6.garnetro.usecase;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;

/**
 * 动态下发的 so 库：下载到应用目录 files/dynamic_so 下的库在首次取用时加载，每个库只加载一次
 */
public class DynamicLoadSoUseCase extends BaseUseCase {

    private static final String TAG = "DynamicLoadSoUseCase";

    /**
     * Keyed by file name only. A name is added only after a successful load, so a file that failed
     * is tried again on the next call.
     */
    private static final Set<String> loaded = new HashSet<>();

    public static File getSoDir() {
        return new File(ContextHolder.getContext().getFilesDir(), "dynamic_so");
    }

    @Override
    public void onOpen() {
        super.onOpen();
        loadDownloaded();
    }

    /**
     * 加载目录下还没加载过的库，返回这次加载的个数
     */
    public int loadDownloaded() {
        File[] files = getSoDir().listFiles();
        int count = 0;
        // listFiles returns null when the directory does not exist yet, which counts as nothing
        // loaded.
        if (files == null) {
            return count;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".so") || loaded.contains(file.getName())) {
                continue;
            }
            try {
                System.load(file.getAbsolutePath());
                loaded.add(file.getName());
                count++;
            } catch (UnsatisfiedLinkError e) {
                LogUtils.e(TAG, "load " + file.getName() + " : " + e.getMessage());
            }
        }
        return count;
    }
}
