package com.tencent.xmagic;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent Effect's XmagicApi, written for this program. The beauty and effect engine
 * is not rebuilt: effects are kept but not applied (setEffect answers false) and process() gives
 * back the texture it was given. Model files are copied as asked.
 */
public class XmagicApi {

    public interface XmagicLogListener {
        void onXmagicLog(int level, String tag, String message);
    }

    public interface XmagicAIDataListener {
        void onFaceDataUpdated(int faceCount);
    }

    private final Map<String, Boolean> features = new HashMap<>();
    private final String resPath;
    private XmagicLogListener logListener;
    private int logLevel;

    public XmagicApi(Context context, int effectMode, String resPath) {
        this.resPath = resPath;
    }

    /** Copies the model files under src into dst; 0 on success, -1 when something could not be copied. */
    public static int addAiModeFiles(String src, String dst) {
        try {
            copy(new File(src), new File(dst));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copy(new File(from, name), new File(to, name));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void setXmagicLogLevel(int level, XmagicLogListener listener) {
        logLevel = level;
        logListener = listener;
    }

    /** No faces are detected, so there is no AI data to report. */
    public void setAIDataListener(XmagicAIDataListener listener) {
    }

    public boolean setEffect(String type, int value, String path, Map<String, String> extra) {
        if (logListener != null && logLevel > 0) {
            logListener.onXmagicLog(logLevel, "XmagicApi", "effect not applied by the stand-in: " + type
                    + " (resources in " + resPath + ")");
        }
        return false;
    }

    public void setFeatureEnableDisable(String feature, boolean enable) {
        features.put(feature, enable);
    }

    public int process(int textureId, int height, int width) {
        return textureId;
    }

    public void onDestroy() {
        features.clear();
        logListener = null;
    }
}
