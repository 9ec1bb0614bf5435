/*
 * Loads the gift list and gift categories from the local gift config on an IO thread and publishes
 * them on the UI thread. It keeps the last gift list for lookups by id and by category, and it
 * flags a config change whenever a read replaces an earlier non-empty list. Because the types are
 * published after the gift list is swapped, observers of getGiftTypes can query gifts right away.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 礼物宝箱的数据: 从本地礼物配置读出分类与礼物 (在 IO 线程读, 结果在主线程)
 */
public class GiftReadViewModel extends BaseViewModel {

    private final MutableLiveData<List<GiftTypeConfig>> giftTypes = new MutableLiveData<>();
    /**
     * Replaced as a whole on the UI thread by each read; getGift and getGiftsOfType scan whichever
     * list was last published.
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * 礼物配置更新后为 true, 礼物盒下次显示时重建分区并把它清掉
     */
    private final MutableLiveData<Boolean> configChangeLiveData = new MutableLiveData<>();
    private final ReadGiftEngine mGiftEngine = new ReadGiftEngine();

    public MutableLiveData<Boolean> getConfigChangeLiveData() {
        return configChangeLiveData;
    }

    public ReadGiftEngine getMGiftEngine() {
        return mGiftEngine;
    }

    /**
     * 折叠礼物: 每组在分区里只露出一个, 露出的换回该组的默认礼物(组里第一个)
     */
    public void replaceDefaultFoldGift(List<WrapGiftType> types) {
        // Replaces the first entry of a type's list that belongs to a fold with that fold's first
        // gift. For example, [A, B2, C] with fold [B1, B2, B3] becomes [A, B1, C]. Types with no
        // list or no folds are skipped, as are empty folds.
        for (WrapGiftType type : types) {
            List list = type.getTypeGiftList();
            if (list == null || type.getGiftFolds() == null) {
                continue;
            }
            for (List<Gift> fold : type.getGiftFolds()) {
                if (fold.isEmpty()) {
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (fold.contains(list.get(i))) {
                        list.set(i, fold.get(0));
                        break;
                    }
                }
            }
        }
    }

    public MutableLiveData<List<GiftTypeConfig>> getGiftTypes() {
        return giftTypes;
    }

    /**
     * 读出礼物配置; 配置中没有分类时按礼物的分类 id 列出
     */
    public void readGifts() {
        RxSchedulersUtil.doOnIOThread(() -> {
            List<Gift> all = GiftJsonParser.getInstance().getGifts();
            List<GiftTypeConfig> types = GiftJsonParser.getInstance().getTypeConfigs();
            // When the config has no categories, one type is made for each distinct cid in gift
            // order; duplicates are detected with GiftTypeConfig equality.
            if (types.isEmpty()) {
                for (Gift gift : all) {
                    GiftTypeConfig type = new GiftTypeConfig(gift.getCid());
                    if (!types.contains(type)) {
                        types.add(type);
                    }
                }
            }
            RxSchedulersUtil.doOnUiThread((Runnable) () -> {
                // A later read means the configuration changed: an open V3 gift box rebuilds its types.
                if (!gifts.isEmpty()) {
                    configChangeLiveData.setValue(Boolean.TRUE);
                }
                // The gift list is swapped before the types are published, because setValue calls
                // observers at once and they look up gifts.
                gifts = all;
                giftTypes.setValue(types);
            });
        });
    }

    /**
     * 进房时预先读好礼物
     */
    public void preLoadGiftData() {
        readGifts();
    }

    /**
     * Linear scan; returns null when nothing matches. A null giftId matches a gift whose id is
     * null.
     */
    public Gift getGift(String giftId) {
        for (Gift gift : gifts) {
            if (TextUtils.equals(giftId, gift.getId())) {
                return gift;
            }
        }
        return null;
    }

    public List<Gift> getGiftsOfType(String cid) {
        List<Gift> list = new ArrayList<>();
        for (Gift gift : gifts) {
            if (TextUtils.equals(cid, gift.getCid())) {
                list.add(gift);
            }
        }
        return list;
    }
}
