/*
 * Parses the gift config file on first use into a GiftConfigBean and an index by id, all guarded
 * by the singleton's monitor. Every getter calls load first, and load does the work only while the
 * loaded flag is false. refresh clears the flag, reloads and sets hasRefreshed, which callers read
 * and reset. A missing or unreadable file leaves config null, and the getters then return null, an
 * empty string or an empty list.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.DefaultGift;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftConfigBean;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

/**
 * 礼物配置：读取下载到本地的礼物配置文件（SaveFileUtils 的礼物配置目录），按 id 查礼物。
 * 新配置写入文件后调用 refresh 重新读取。
 */
public class GiftJsonParser {

    /**
     * Created eagerly; all state lives on this one instance.
     */
    private static final GiftJsonParser INSTANCE = new GiftJsonParser();

    private GiftConfigBean config;
    private final Map<String, Gift> giftsById = new HashMap<>();
    /**
     * Set before parsing, so a missing or unreadable file is not read again until refresh.
     */
    private boolean loaded;
    private boolean hasRefreshed;

    private GiftJsonParser() {
    }

    public static GiftJsonParser getInstance() {
        return INSTANCE;
    }

    /**
     * 重新读取配置文件；之后 isHasRefreshed 为真，直到使用方看过后清除
     */
    public synchronized void refresh() {
        loaded = false;
        load();
        hasRefreshed = true;
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Old data is discarded before reading, so a reload that fails leaves no gifts and not the
        // previous ones.
        config = null;
        giftsById.clear();
        File file = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
        if (!file.exists()) {
            return;
        }
        try {
            config = JsonParseUtils.json2Obj(FileUtil.readFile(file.getAbsolutePath()), GiftConfigBean.class);
        } catch (IOException e) {
            LogUtils.e("GiftJsonParser", "load: " + e.getMessage());
        }
        if (config != null && config.gifts != null) {
            for (Gift gift : config.gifts) {
                // Entries without an id are skipped. When two entries share an id, the later one
                // wins in the index.
                if (gift != null && !TextUtils.isEmpty(gift.getId())) {
                    giftsById.put(gift.getId(), gift);
                }
            }
        }
    }

    public synchronized Gift getGiftBeanById(String id) {
        load();
        // Returns null for a null or unknown id.
        return id == null ? null : giftsById.get(id);
    }

    /**
     * 配置中的全部礼物, 按配置中的顺序
     */
    public synchronized List<Gift> getGifts() {
        load();
        List<Gift> gifts = new ArrayList<>();
        if (config != null && config.gifts != null) {
            for (Gift gift : config.gifts) {
                if (gift != null && !TextUtils.isEmpty(gift.getId())) {
                    // Uses the same filter as the index, so this list holds exactly the gifts that
                    // getGiftBeanById can find, in config order.
                    gifts.add(gift);
                }
            }
        }
        return gifts;
    }

    /**
     * 礼物分类 (礼物宝箱的标签)
     */
    public synchronized List<GiftTypeConfig> getTypeConfigs() {
        load();
        // Returns a new list, so callers can change it without touching the cached config.
        return config == null || config.typeCfgV1 == null ? new ArrayList<>() : new ArrayList<>(config.typeCfgV1);
    }

    public synchronized DefaultGift getDefaultGift() {
        load();
        return config == null ? null : config.defaultGift;
    }

    public synchronized String getDefaultCid() {
        load();
        return config == null ? "" : config.defaultCid;
    }

    /**
     * 配置的版本
     */
    public synchronized String getVersion() {
        load();
        return config == null ? "" : config.ver;
    }

    public synchronized boolean isHasRefreshed() {
        return hasRefreshed;
    }

    public synchronized void setHasRefreshed(boolean hasRefreshed) {
        this.hasRefreshed = hasRefreshed;
    }
}
