/*
 * Loads an emoji configuration, indexes its general, VIP and angel entries, and turns matching
 * title text into image spans or paged picker grids. The constructor calls loadConfig, which reads
 * emojiConfig.json from EMOJI_FILE_PATH or, if that file is absent, from assets, parses it
 * leniently with Gson and passes the bean to applyConfig. applyConfig rebuilds the shared title
 * lists and lookup maps through buildGroups, refills groups with three lists in general, VIP,
 * angel order, and recompiles emojiPattern from the titles. addSmileySpans and the paging methods
 * only read that shared state, so they reflect a new config only after loadConfig or update runs.
 * One instance is shared through getInstance until destroy drops it.
 */
package com.selnoro;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDKVersionChecker;
import cn.v6.garnetro.v6library.widget.DraweeSpan;

import com.selnoro.bean.EmojiBean;
import com.selnoro.bean.EmojiType;
import com.selnoro.emojilibrary.R;
import com.selnoro.presenter.EmojiConfigPresenter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneSmileyParser {
    /**
     * After applyConfig this holds three lists, index 0 general, 1 VIP, 2 angel; getdivisData and
     * getPageItems rely on these indexes.
     */
    public List<List<SmileyVo>> groups = new ArrayList<>();
    /**
     * Alternation of every quoted title; it stays null until some config yields at least one
     * title, and both addSmileySpans overloads return the text unchanged while it is null.
     */
    public Pattern emojiPattern;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed parser
     * to other threads.
     */
    public static volatile PhoneSmileyParser instance = null;

    public EmojiConfigPresenter presenter;

    public EmojiBean emojiBean;

    /**
     * Title lists keep config order and feed compilePattern; the maps beside them are keyed by
     * title for lookups in addSmileySpans.
     */
    public List<String> generalTitles = new ArrayList<>();
    public final HashMap<String, String> generalPics = new HashMap<>();

    public List<String> angelTitles = new ArrayList<>();
    /**
     * angelGifs supplies the image that addSmileySpans draws, while angelPics holds the static pic
     * for the same title.
     */
    public final HashMap<String, String> angelGifs = new HashMap<>();
    public final HashMap<String, String> angelPics = new HashMap<>();

    public List<String> vipTitles = new ArrayList<>();
    /**
     * vipTypes keeps the whole config row so addSmileySpans can take its pic; vipPics holds that
     * same pic by title.
     */
    public final HashMap<String, EmojiType> vipTypes = new HashMap<>();
    public final HashMap<String, String> vipPics = new HashMap<>();

    /**
     * 双重检查的懒汉单例
     */
    public static PhoneSmileyParser getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the outer check from each building a parser.
        if (instance == null) {
            synchronized (PhoneSmileyParser.class) {
                if (instance == null) {
                    instance = new PhoneSmileyParser();
                }
            }
        }
        return instance;
    }

    public PhoneSmileyParser() {
        LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser()---constructor()---");
        // Loading here means the first getInstance call does file or asset I/O on the calling
        // thread.
        loadConfig();
    }

    public final void loadConfig() {
        try {
            InputStream is;
            File config = new File(EmojiConfigPresenter.EMOJI_FILE_PATH + File.separator + "emojiConfig.json");
            // A config saved on disk takes priority over the bundled asset of the same name.
            if (!config.exists()) {
                LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- readAssets() ---: ");
                is = ContextHolder.getContext().getAssets().open("emojiConfig.json");
            } else {
                LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- readFile() : ");
                is = new FileInputStream(config);
            }
            String json = FileUtil.inputStream2String(is);
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            // Lenient mode lets Gson accept input that strict parsing rejects, such as unquoted
            // names or single-quoted strings.
            jsonReader.setLenient(true);
            Gson gson = new Gson();
            emojiBean = gson.fromJson(jsonReader, EmojiBean.class);
            applyConfig(emojiBean);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure falls back to an empty configuration: maps cleared and
            // three empty groups, so callers see no emojis rather than an exception.
            applyConfig(null);
        }
    }



    public boolean parserText(String key) {
        // Returns true when key is not a general title; VIP and angel titles are not checked, so
        // they also yield true.
        return this.generalTitles != null && !this.generalTitles.contains(key);
    }

    /**
     * Each match of emojiPattern is looked up in the angel, then VIP, then general maps, so a
     * title present in several categories is handled by the first map that has it. Angel and VIP
     * matches get a span only when isParseGifExpressions allows it, and VIP also needs userlevel
     * to contain one of the listed codes or isHost to be true; otherwise the matched text stays
     * plain.
     */
    public Spannable addSmileySpans(CharSequence text, boolean isHost, List<String> userlevel) {
        String id = null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (emojiPattern == null) {
            return builder;
        }
        int placeHolderID = R.drawable.emoji_placeholder;
        Matcher matcher = this.emojiPattern.matcher(text);
        // width and height carry over between matches, but every branch that sets id also sets
        // them, so a span never takes a previous match's size.
        int width = 0;
        int height = 0;
        while (matcher.find()) {
            // 每个匹配项单独决定图片和占位图
            id = null;
            placeHolderID = R.drawable.emoji_placeholder;
            String data = matcher.group();
            if (angelGifs.containsKey(data)) {
                if (SDKVersionChecker.isParseGifExpressions()) {
                    id = angelGifs.get(data);
                    width = height = DensityUtil.getResourcesDimension(R.dimen.guard_smily_chat_size);
                }
            } else if (vipTypes.containsKey(data)) {
                if (SDKVersionChecker.isParseGifExpressions() && userlevel != null && (
                        userlevel.contains("7104") || userlevel.contains("7105") || userlevel.contains("7559") ||
                                userlevel.contains("10403") || userlevel.contains("10404") ||
                                userlevel.contains("10405") || isHost
                )) {
                    id = vipTypes.get(data).getPic();
                    // VIP images are a wide strip: at density 2.0 this gives 168 pixels wide by 34
                    // high.
                    height = (int) (DensityUtil.getScreenDensity() * 17);
                    width = (int) (DensityUtil.getScreenDensity() * 84);
                    // Zero means no placeholder drawable is set for VIP spans below.
                    placeHolderID = 0;
                }
            } else if (generalPics.containsKey(data)) {
                id = generalPics.get(data);
                width = height = DensityUtil.getResourcesDimension(R.dimen.first_smily_chat_size);
            }

            // An empty id, from a missing pic value or a rejected angel or VIP match, leaves that
            // text without a span.
            if (!TextUtils.isEmpty(id)) {
                DraweeSpan.Builder imageSpanBuilder = new DraweeSpan.Builder(id)
                        .setShowAnimaImmediately(true)
                        .setLayout(width, height);
                if (placeHolderID != 0) {
                    imageSpanBuilder.setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), placeHolderID));
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside
                // the image span.
                builder.setSpan(imageSpanBuilder.build(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 用来更新表情文件，有更新的时候，添加磁盘文件更新缓存内容。
     */
    public void update(boolean isRefresh) {
        LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser -- update() : isRefresh  : " + isRefresh);
        // true forces a reload; false reloads only when no bean is held yet.
        if (isRefresh) {
            loadConfig();
        } else {
            if (emojiBean == null) {
                loadConfig();
            }
        }
    }

    public final void applyConfig(@Nullable EmojiBean emojiBean) {
        LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- initData()---");
        // groups is cleared and refilled in place, so callers holding this list object see the new
        // content.
        groups.clear();
        this.groups.addAll(buildGroups(emojiBean));
        compilePattern();
    }

    /**
     * 构建表情组
     */
    public final List<List<SmileyVo>> buildGroups(EmojiBean emojiBean) {
        // Clearing first drops titles from a previous config; the caller must then run
        // compilePattern so the pattern matches the rebuilt lists.
        clearMaps();
        List<List<SmileyVo>> groups = new ArrayList<>();
        //普通表情组
        List<SmileyVo> group_general = new ArrayList<>();
        //VIP表情组
        List<SmileyVo> group_vip = new ArrayList<>();
        //守护表情组
        List<SmileyVo> group_angel = new ArrayList<>();
        // A null bean or res still produces three empty lists, keeping group indexes 0 to 2 valid.
        if (emojiBean != null && emojiBean.getRes() != null) {
            List<EmojiType> basis = emojiBean.getRes().getGeneral();
            if (basis != null && basis.size() > 0) {
                for (EmojiType row : basis) {
                    final String title = row.getTitle();
                    String pic = row.getPic();
                    // A duplicate title is appended to the list again but replaces the map entry,
                    // so the last row's pic wins for lookups.
                    generalTitles.add(title);

                    generalPics.put(title, pic);
                    SmileyVo smileyVo = new SmileyVo(title, pic);
                    group_general.add(smileyVo);
                }
            }

            List<EmojiType> vip = emojiBean.getRes().getVip();
            if (vip != null && vip.size() > 0) {
                for (EmojiType row : vip) {
                    final String title = row.getTitle();
                    final String pic = row.getPic();
                    final String gif = row.getGif();
                    vipTitles.add(row.getTitle());
                    vipTypes.put(title, row);
                    vipPics.put(title, pic);

                    SmileyVo smileyVo = new SmileyVo(title, pic);
                    group_vip.add(smileyVo);
                }
            }

            List<EmojiType> angel = emojiBean.getRes().getAngel();
            if (angel != null && angel.size() > 0) {
                for (EmojiType row : angel) {
                    final String title = row.getTitle();
                    final String pic = row.getPic();
                    final String gif = row.getGif();
                    angelTitles.add(row.getTitle());

                    // Chat spans for angel titles use this gif, while the picker group below shows
                    // pic.
                    angelGifs.put(title, gif);
                    angelPics.put(title, pic);
                    SmileyVo smileyVo = new SmileyVo(title, pic);
                    group_angel.add(smileyVo);
                }
            }
        }
        groups.add(group_general);
        groups.add(group_vip);
        groups.add(group_angel);
        return groups;

    }

    public final void clearMaps() {
        generalTitles.clear();
        generalPics.clear();
        vipTitles.clear();
        vipTypes.clear();
        vipPics.clear();
        angelTitles.clear();
        angelGifs.clear();
        angelPics.clear();
    }

    /**
     * 正则匹配几种不同表情类型
     */
    public final void compilePattern() {
        // With no titles at all emojiPattern is left untouched, so it stays null if no titles have
        // ever been loaded.
        if (generalTitles.size() == 0 && vipTitles.size() == 0 && angelTitles.size() == 0) {
            return;
        }
        //普通表情匹配
        StringBuilder patternString = new StringBuilder(generalTitles.size() * 3
                + vipTitles.size() * 3 + angelTitles.size() * 3);
        // Alternatives are tried in list order, general first, so when an earlier title is a
        // prefix of a later one, the earlier, shorter title is matched.
        patternString.append('(');
        for (String s : generalTitles) {
            // Pattern.quote makes titles containing regex characters such as [ or ) match
            // literally.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        //VIP表情匹配
        for (String s : vipTitles) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        //守护表情匹配
        for (String s : angelTitles) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for ')'; titles a and b give (\Qa\E|\Qb\E). The early return
        // guarantees at least one '|' is there to replace.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        emojiPattern = Pattern.compile(patternString.toString());
    }

    public void destroy() {
        LogUtils.e(EmojiConfigPresenter.TAG, "destroy()---");
        // Acts on the static instance rather than this; afterwards the next getInstance builds a
        // fresh parser, which loads the config again.
        if (instance != null) {
            if (instance.presenter != null) {
                instance.presenter.destroy();
            }
            instance.groups = null;
            instance.emojiBean = null;
            instance = null;
        }
    }

    public void init() {
        LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser()---init()---");
        update(false);
        // The presenter is created once and reused, so repeated init calls each request the config
        // through the same object.
        if (presenter == null) {
            presenter = new EmojiConfigPresenter();
        }
        presenter.getEmoticonsConfig();
    }

    /**
     * 获取表情分组
     */
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 根据表情分组的类型，在获取每个分组后行表情页数
     */
    public List<List<SmileyVo>> getdivisData(int groupIdx) {
        // Page sizes are 20 for general and 12 for VIP and angel, the same as in getPageItems; 45
        // general items give 45 / 20 = 2 pages plus one for the remainder of 5, so 3 pages. Any
        // other groupIdx leaves pageCount at 0 and yields no pages.
        List<List<SmileyVo>> divis = new ArrayList<>();
        List<SmileyVo> itemAll = groups.get(groupIdx);
        int totalCount = itemAll.size();
        int pageCount = 0;
        switch (groupIdx) {
            case 0:
                //普通表情总页数
                int size_normal = 20;// item count per page
                pageCount = totalCount / size_normal;
                if (totalCount % size_normal != 0) {
                    pageCount += 1;
                }
                break;
            case 1:
                //vip表情总页数
                int size_angel = 12;// item count per page
                pageCount = totalCount / size_angel;
                if (totalCount % size_angel != 0) {
                    pageCount += 1;
                }
                break;
            case 2:
                //守护表情总页数
                int size_vip = 12 ;// item count per page
                pageCount = totalCount / size_vip;
                if (totalCount % size_vip != 0) {
                    pageCount += 1;
                }
                break;
        }
        for (int i = 0; i < pageCount; i++) {
            divis.add(getPageItems(i, groupIdx));
        }

        return divis;
    }


    /**
     * Each of these returns true when its category map is empty, such as after a failed load or a
     * config without that category.
     */
    public boolean isDisableGuard() {
        return angelGifs.size() == 0 ;
    }

    public boolean isDisableVip() {
        return vipTypes.size() == 0 ;
    }

    public boolean isDisableBasis() {
        return generalPics.size() == 0 ;
    }

    /**
     * 根据表情分组取表情分组数组集合
     *
     * @param pageIndex 表情页数
     * @param groupIdx  表情类型
     * @return 按表情页数 size 选取的从大集合中获取一个子集合
     */
    public final List<SmileyVo> getPageItems(int pageIndex, int groupIdx) {
        // Returns an empty page instead of indexing into an empty groups list.
        if (groups.size() == 0) {
            return new ArrayList<>();
        }
        int largeCount = 0;
        List<SmileyVo> itemAll = groups.get(groupIdx);
        switch (groupIdx) {
            case 0:
                largeCount = 20;
                break;
            case 1:
                largeCount = 12;
                break;
            case 2:
                largeCount = 12;
                break;
        }
        // Page 2 of 45 general items gives start 40 and end 60, capped to 45, so 5 real items.
        int start = largeCount * pageIndex;
        int end = start + largeCount;
        if (end > itemAll.size()) {
            end = itemAll.size();
        }
        List<SmileyVo> childlist = itemAll.subList(start, end);

        //item list not exactly the size of grid view
        List<SmileyVo> list = new ArrayList<>(childlist);
        // The copy detaches the page from groups, so padding never changes the stored group; the 5
        // items above get 15 empty SmileyVo to fill a 20-cell grid.
        if (list.size() <= largeCount) {
            for (int i = list.size(); i < largeCount; i++) {
                SmileyVo entry = new SmileyVo();
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * 只解析普通表情
     */
    public Spannable addSmileySpans(CharSequence text) {
        //普通表情匹配
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (emojiPattern == null) {
            return builder;
        }
        Matcher matcher = this.emojiPattern.matcher(text);
        while (matcher.find()) {
            final String data = matcher.group();
            // Only general titles get spans in this overload, always with the placeholder; angel
            // and VIP matches stay plain text.
            if (generalPics.containsKey(data)) {
                final int size = DensityUtil.getResourcesDimension(R.dimen.first_smily_chat_size);
                String id = generalPics.get(data);
                DraweeSpan.Builder imageSpanBuilder = new DraweeSpan.Builder(id)
                        .setLayout(size, size)
                        .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.emoji_placeholder));
                builder.setSpan(imageSpanBuilder.build(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

}
