/*
 * Holds the gift catalogue in a process-wide singleton. saveGiftInfo rebuilds it from a list of
 * gift types, findGiftById hands out copies of stored entries, and getShowGiftDatas returns the
 * rebuilt types for the gift menu. Each type's gifts are cloned and split between the two stores
 * by their num value.
 */
package cn.v6.voicechat.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.voicechat.bean.VoiceGiftType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储礼物数据
 */
public class GuildGiftStorage {
    private static volatile GuildGiftStorage instance;
    /**
     * Keyed by the type id, not a per-gift id; it holds the num 0 entry of each type, and the last
     * such entry in a type wins.
     */
    private Map<String, Gift> giftsById = new HashMap<>();
    /**
     * 礼物菜单需要展示的礼物
     */
    private List<VoiceGiftType> showGiftDatas = new ArrayList<>();

    private GuildGiftStorage() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call at the same time.
     */
    public static GuildGiftStorage getInstance() {
        if (instance == null) {
            synchronized (GuildGiftStorage.class) {
                if (instance == null) {
                    instance = new GuildGiftStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Both stores are cleared first, so each call replaces the catalogue completely. A null
     * typeList throws inside the try, is printed, and leaves both stores empty.
     */
    public void saveGiftInfo(List<VoiceGiftType> typeList) {
        giftsById.clear();
        showGiftDatas.clear();
        try {
            for (VoiceGiftType type : typeList) {
                if (type == null) {
                    continue;
                }
                List<Gift> gifts = type.getGiftInfo();
                // Types with a null or empty gift list are left out of both stores, including the
                // menu list.
                if (gifts == null || gifts.size() == 0) {
                    continue;
                }
                VoiceGiftType tempType = new VoiceGiftType();
                List<Gift> tempGifts = new ArrayList<>();
                tempType.setGiftInfo(tempGifts);
                tempType.setId(type.getId());
                tempType.setTitle(type.getTitle());
                tempType.setPrice(type.getPrice());
                for (Gift gift : gifts) {
                    if (gift == null) {
                        continue;
                    }
                    // Each stored entry is a clone of the input gift, and the setters below apply
                    // to that clone only.
                    Gift saveGift = gift.clone();
                    // Example: a type with entries of num 0, 1 and 10 puts the num 0 entry in
                    // giftsById and the other two in the menu list.
                    if (gift.getNum() == 0) {
                        giftsById.put(type.getId(), saveGift);
                    } else {
                        tempGifts.add(saveGift);
                    }

                    // These setters run after the entry has been placed, which still works because
                    // the map and the list hold the same object. Every entry takes its type's id,
                    // title and price, with the price turned into a string.
                    saveGift.setId(type.getId());
                    saveGift.setTitle(type.getTitle());
                    saveGift.setPrice(String.valueOf(type.getPrice()));
                }
                // A type is added to the menu even if all its gifts had num 0, in which case its
                // gift list is empty.
                showGiftDatas.add(tempType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty id, an unknown id or a failed clone; otherwise it returns a fresh
     * clone the caller may modify.
     */
    public Gift findGiftById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (giftsById.containsKey(id)) {
            try {
                return giftsById.get(id).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; the next saveGiftInfo clears and refills this same list
     * object.
     */
    public List<VoiceGiftType> getShowGiftDatas() {
        return showGiftDatas;
    }
}
