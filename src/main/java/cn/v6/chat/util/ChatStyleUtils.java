/*
 * Builds the Spannable pieces that chat rows show around a user's text: badge icons, fan card and
 * team marks, nickname titles with icons and colour, and a tappable gift link. Each image is
 * placed by appending a placeholder asterisk and covering only that character with an image span,
 * so each icon takes one character and callers join the returned pieces. Network images use
 * DraweeSpan with a fixed dp layout, and bundled drawables use ImageSpanCenter. All methods are
 * static and read the application context from ContextHolder. Several methods return null for
 * empty or malformed input, so callers must check before appending.
 */
package cn.v6.chat.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Badge;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.NickTypeInfoBean;
import cn.v6.garnetro.v6library.chat.NoLineClickSpan;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MoreShieldSettingSwitch;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.StyleUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.bytedance.applog.tracker.Tracker;
import com.enjoy.bulletchat.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ChatStyleUtils {
    /**
     * Log tag for the badge parsing traces written below.
     */
    public static final String TAG = "ChatStyleUtils";

    /**
     * Returns "* " with a bundled drawable over the asterisk; the trailing space is left as plain
     * text so the next appended piece does not touch the icon.
     */
    @NotNull
    public static SpannableStringBuilder createNamingPic(int drawableRes) {
        SpannableStringBuilder noble = new SpannableStringBuilder();

        noble.append("* ");
        // lastIndexOf finds the asterisk just appended, here always index 0; the span then covers
        // exactly one character.
        int start = noble.toString().lastIndexOf("*");
        ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(), drawableRes);
        noble.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return noble;
    }

    /**
     * Builds a network image span at a fixed 17dp height, with the width scaled to keep the source
     * aspect ratio and a default placeholder shown while loading.
     */
    public static SpannableStringBuilder createNetWorkImageSpan(String imgUrl, int imgWidth, int imgHeight) {
        SpannableStringBuilder noble = new SpannableStringBuilder();

        noble.append("* ");
        int start = noble.toString().lastIndexOf("*");
        // The multiplication runs before the integer division, so the ratio is not truncated
        // first. For example, a 60x30 image gives twice dip2px(17). imgHeight must be non-zero,
        // because integer division by zero throws ArithmeticException.
        int calWidth = DensityUtil.dip2px(17.0f) * imgWidth / imgHeight;
        DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl).
                setLayout(calWidth, DensityUtil.dip2px(17.0f)).
                setShowAnimaImmediately(true).
                setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default)).
                build();
        noble.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return noble;
    }

    /**
     * Same as createNetWorkImageSpan, but scaled to a 24dp height for larger icons.
     */
    public static SpannableStringBuilder createLargeNetWorkImageSpan(String imgUrl, int imgWidth, int imgHeight) {
        SpannableStringBuilder noble = new SpannableStringBuilder();

        noble.append("* ");
        int start = noble.toString().lastIndexOf("*");
        int calWidth = DensityUtil.dip2px(24.0f) * imgWidth / imgHeight;
        DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl).
                setLayout(calWidth, DensityUtil.dip2px(24.0f)).
                setShowAnimaImmediately(true).
                setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default)).
                build();
        noble.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return noble;
    }


    /**
     * 粉丝卡样式
     *
     * @param fansStyle
     * @return Spannable
     */
    public static Spannable generateFansCardStyle(String fansStyle) {
        // Expects a dash-separated string: index 1 holds the fans level and index 2 the guard
        // type, and a later field may hold the fans count.
        if (TextUtils.isEmpty(fansStyle)) {
            return null;
        }
        if (!fansStyle.contains("-")) {
            return null;
        }
        String[] fansStyleData = fansStyle.split("-");
        // Fewer than three parts means no level or guard type can be read, so no card is drawn.
        if (fansStyleData.length < 3) {
            return null;
        }
        String fansNum = "";
        boolean isFreeFansActive = false;
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        String fansLevel = fansStyleData[1];
        String guardType = fansStyleData[2];
        // The count is chosen by length. With 7 or more parts and index 6 not "0", index 6 is used
        // and the free-fans flag is set. Otherwise index 5 is used when there are 6 or more parts,
        // and index 4 when there are exactly 5. For example, "x-3-1-a-b-12" has 6 parts and gives
        // count "12". With 3 or 4 parts the count stays empty.
        if (fansStyleData.length >= 7 && !"0".equals(fansStyleData[6])) {
            isFreeFansActive = true;
            fansNum = fansStyleData[6];
        } else if (fansStyleData.length >= 6) {
            fansNum = fansStyleData[5];
        } else if (fansStyleData.length == 5) {
            fansNum = fansStyleData[4];
        }
        // StyleUtil draws the card into the empty builder; the span content comes entirely from
        // that helper.
        return StyleUtil.setFansCardSpanableSb(sb, fansLevel, guardType, fansNum, isFreeFansActive);
    }

    /**
     * 团队等级标识
     *
     * @param armyStyle
     * @param noblestarFansGroup
     * @return
     */
    public static Spannable generateArmyBadgeStyle(String armyStyle, String noblestarFansGroup) {
        // Needs at least two dash-separated parts; the first two are passed to StyleUtil with the
        // star fans group, and any further parts are ignored.
        String[] armyArr = null;
        if (TextUtils.isEmpty(armyStyle)) {
            return null;
        }
        if (armyStyle.split("-").length >= 2) {
            armyArr = armyStyle.split("-");
        } else {
            return null;
        }
        Spannable armyBadge;
        armyBadge = StyleUtil.getArmyBadgeSp(armyArr[0], armyArr[1], noblestarFansGroup);

        return armyBadge;
    }


    /**
     * 转换腰牌样式为Span
     *
     * @param propBadge badge
     * @return spannable
     */
    public static Spannable generateBadgeStyle(List<String> propBadge, Map<String, String> guardBadgeLevel, int MAX_BADGE_NUM_SHOW, boolean isExceedsMaxBadgeNum, String userId, int badgeNum) {
        // Empty or null input returns null, not an empty builder.
        if (CollectionUtils.isEmpty(propBadge)) {
            return null;
        }
        SpannableStringBuilder fansBadge = new SpannableStringBuilder("");
        // Counts only the general badge icons added below. Guard level icons do not count toward
        // the fold limit.
        int badgeNumShow = 0;
        for (String bgId : propBadge) {
            // A guard prop id can add a level icon here and then, in the same pass, also add its
            // general badge icon below.
            if (PropParseUtil.mPropGuardConfig.contains(bgId)) {
                String guard = "";
                boolean oversize = false;
                // Without level data no guard icon is built, but the loop still goes on to the
                // general badge lookup for this id.
                if (TextUtils.isEmpty(bgId) || guardBadgeLevel == null) {

                } else {
                    String packageName = ContextHolder.getContext().getPackageName();
                    if (bgId.equals("7569") && guardBadgeLevel.containsKey("7569")) {
                        String lv = guardBadgeLevel.get("7569");
                        if (CharacterUtils.convertToInt(lv) > 99) {
                            guard = UrlUtils.getStaticDrawablePath("guard_level_bright_silver.gif");
                            oversize = true;
                        } else {
                            int rscid = ContextHolder.getContext().getResources().getIdentifier("rooms_third_guard_silver_" + lv, "drawable", packageName);
                            guard = "res://" + packageName + "/" + rscid;
                        }
                    }
                    if (bgId.equals("7570") && guardBadgeLevel.containsKey("7570")) {
                        String lv = guardBadgeLevel.get("7570");
                        if (CharacterUtils.convertToInt(lv) > 99) {
                            guard = UrlUtils.getStaticDrawablePath("guard_level_bright_gold.gif");
                            oversize = true;
                        } else {
                            int rscid = ContextHolder.getContext().getResources().getIdentifier("rooms_third_guard_gold_" + lv, "drawable", packageName);
                            guard = "res://" + packageName + "/" + rscid;
                        }
                    }
                    if (bgId.equals("8667") && guardBadgeLevel.containsKey("8667")) {
                        String lv = guardBadgeLevel.get("8667");

                        if (CharacterUtils.convertToInt(lv) > 99) {
                            guard = UrlUtils.getStaticDrawablePath("guard_level_bright_diamond.gif");
                            oversize = true;
                        } else {
                            int rscid = ContextHolder.getContext().getResources().getIdentifier("rooms_third_guard_diamond_" + lv, "drawable", packageName);
                            guard = "res://" + packageName + "/" + rscid;
                        }
                    }

                    // guard stays empty when the id is not one of the three or its level is
                    // missing from the map, so nothing is appended.
                    if (!TextUtils.isEmpty(guard)) {
                        fansBadge.append("* ");
                        int start = fansBadge.toString().lastIndexOf("*");
                        DraweeSpan guardSpan = null;
                        // Oversize images get a 20x17dp box; normal ones get 17x17dp.
                        if (oversize) {
                            guardSpan = new DraweeSpan.Builder(guard).setLayout(DensityUtil.dip2px(20.0f), DensityUtil.dip2px(17.0f)).build();
                        } else {
                            guardSpan = new DraweeSpan.Builder(guard).setLayout(DensityUtil.dip2px(17.0f), DensityUtil.dip2px(17.0f)).build();
                        }
                        fansBadge.setSpan(guardSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            Badge badge = PropParseUtil.getBadge(bgId);
            if (badge != null) {
                LogUtils.e(TAG, "prop " + bgId + "  " + "badge : " + badge);
            } else {
                LogUtils.e(TAG, "prop " + bgId + "  " + "badge == null");
            }
            int standHeight = DensityUtil.dip2px(17.0f);
            LogUtils.e(TAG, "standHeight : " + standHeight);
            // PropParseUtil resolves the badge into an icon sized for a 17dp height; a null result
            // means this id shows no general icon.
            NetIcon netIcon = PropParseUtil.getNetIcon(badge, standHeight);
            // When badge folding is switched off, the limit is set to -1, which means no limit.
            // This also turns off the overflow counter after the loop, since that needs a positive
            // limit.
            if (!MoreShieldSettingSwitch.isFoldBadge()) {
                MAX_BADGE_NUM_SHOW = -1;
            }

            // Icons are added only while under the limit. For example, with a limit of 3 and five
            // ids that all resolve, the first three are shown and the rest are skipped.
            if (netIcon != null && (MAX_BADGE_NUM_SHOW < 0 || badgeNumShow < MAX_BADGE_NUM_SHOW)) {
                LogUtils.e(TAG, "netIcon : " + netIcon.toString());
                fansBadge.append("* ");
                int start = fansBadge.toString().lastIndexOf("*");
                String imgUrl = netIcon.getImageUrl();
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl).
                        setLayout(netIcon.getWidth(), netIcon.getHeight()).
                        setShowAnimaImmediately(true).
                        setPlaceHolderImage(ResourcesCompat.getDrawable(ContextHolder.getContext().getResources(), R.drawable.style_img_default, null)).
                        build();

                fansBadge.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                badgeNumShow++;
            }
        }

        // The counter icon is added only when folding is on (positive limit), the caller flags the
        // overflow, and there are more ids than the limit. It shows badgeNum as text in a 28x18dp
        // box, with an empty image URL.
        if (propBadge.size() > MAX_BADGE_NUM_SHOW && MAX_BADGE_NUM_SHOW > 0 && isExceedsMaxBadgeNum) {
            fansBadge.append("* ");
            int start = fansBadge.toString().lastIndexOf("*");
            DraweeSpan imageSpan = new DraweeSpan.Builder("").setLayout(DensityUtil.dip2px(28.0f), DensityUtil.dip2px(18.0f)).setBadgeNum(String.valueOf(badgeNum)).build();
            fansBadge.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the counter opens the badge wall page for userId in an H5 dialog. This only
            // happens when the view's context is a FragmentActivity; otherwise the tap does
            // nothing.
            fansBadge.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Tracker.onClick(widget);
                    if (widget.getContext() instanceof FragmentActivity) {
                        IntentUtils.showH5DialogFragment((FragmentActivity) widget.getContext(), UrlStrs.BADGE_WALL_URL + userId);
                    }
                }
            }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return fansBadge;
    }

    /**
     * 生成隐私闪聊消息
     *
     * @return Spannable
     */
    public static Spannable generateSuperSecret() {
        // A single asterisk fully covered by the icon, with no trailing space, unlike the "* "
        // builders above. The lover and room-name badges below follow the same pattern.
        SpannableStringBuilder secretBadge = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanSecret = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_super_secret);
        secretBadge.setSpan(imageSpanSecret, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return secretBadge;
    }


    /**
     * 生成恋人标签
     *
     * @return Spannable
     */
    public static Spannable generateLoverBadge() {
        SpannableStringBuilder loverBadge = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanSecret = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.multi_icon_lover_chat_tips);
        loverBadge.setSpan(imageSpanSecret, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return loverBadge;
    }

    /**
     * 生成房间号标签
     *
     * @return Spannable
     */
    public static Spannable generateRoomNameBadge() {
        SpannableStringBuilder roomNameBadge = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanSecret = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_room_name_badge);
        roomNameBadge.setSpan(imageSpanSecret, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return roomNameBadge;
    }

    /**
     * 粉丝徽章样式
     *
     * @param propBadge
     * @return Spannable
     */
    public static Spannable generateFansBadgeStyle(List<String> propBadge) {
        // Same icon loop as generateBadgeStyle, but with no guard level icons, no fold limit and
        // no overflow counter. Every id that resolves to a NetIcon is shown.
        if (CollectionUtils.isEmpty(propBadge)) {
            return null;
        }
        SpannableStringBuilder fansBadge = new SpannableStringBuilder("");
        for (String bgId : propBadge) {

            Badge badge = PropParseUtil.getBadge(bgId);
            if (badge != null) {
                LogUtils.e(TAG, "prop " + bgId + "  " + "badge : " + badge);
            } else {
                LogUtils.e(TAG, "prop " + bgId + "  " + "badge == null");
            }
            int standHeight = DensityUtil.dip2px(17.0f);
            LogUtils.e(TAG, "standHeight : " + standHeight);
            NetIcon netIcon = PropParseUtil.getNetIcon(badge, standHeight);

            if (netIcon != null) {
                LogUtils.e(TAG, "netIcon : " + netIcon.toString());
                fansBadge.append("* ");
                int start = fansBadge.toString().lastIndexOf("*");
                String imgUrl = netIcon.getImageUrl();
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl).
                        setLayout(netIcon.getWidth(), netIcon.getHeight()).
                        setShowAnimaImmediately(true).
                        setPlaceHolderImage(ResourcesCompat.getDrawable(ContextHolder.getContext().getResources(), R.drawable.style_img_default, null)).
                        build();

                fansBadge.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return fansBadge;
    }

    /**
     * 判断是不是房主或者自己
     *
     * @param publicChatStyleListener
     * @param id
     * @return
     */
    public static boolean isSelfOrAnchor(@Nullable OnPublicChatStyleListener publicChatStyleListener, @Nullable String id) {
        // Both checks are null-safe. It is true when the listener reports that the logged-in user
        // is in their own room, or when id matches the logged-in UID.
        boolean isAnchor = publicChatStyleListener != null && publicChatStyleListener.isLoginUserInOwnRoom();
        boolean isSelf = !TextUtils.isEmpty(id) && id.equals(UserInfoUtils.getLoginUID());
        return isAnchor || isSelf;
    }

    public static boolean isShowNickName(NickTypeInfoBean nickNameBean) {
        // A title is needed before any title prefix or naming icon is drawn.
        if (nickNameBean != null && !TextUtils.isEmpty(nickNameBean.getTitle())) {
            return true;
        }
        return false;
    }

    /**
     * Returns alias alone unless a title exists and the naming picture is enabled. In that case
     * the result is the title, then the title icon, then the alias, with the title coloured.
     */
    public static SpannableStringBuilder setNickName(String alias, NickTypeInfoBean nickNameBean, boolean isShowAliasNamingPic, boolean isShowAlias) {
        SpannableStringBuilder builderSpan;
        builderSpan = new SpannableStringBuilder(alias);
        if (isShowNickName(nickNameBean) && isShowAliasNamingPic) {
            String title = nickNameBean.getTitle();
            builderSpan = new SpannableStringBuilder(title + alias);
            int colorPrimary;
            // colorOne is the default title colour and colorTwo replaces it when isShowAlias is
            // set. Each falls back to white when empty. Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            if (!TextUtils.isEmpty(nickNameBean.getColorOne())) {
                colorPrimary = Color.parseColor(nickNameBean.getColorOne());
            } else {
                colorPrimary = Color.WHITE;
            }
            if (isShowAlias) {
                if (!TextUtils.isEmpty(nickNameBean.getColorTwo())) {
                    colorPrimary = Color.parseColor(nickNameBean.getColorTwo());
                } else {
                    colorPrimary = Color.WHITE;
                }
            }

            // The colour covers only the title characters. The icon is inserted after this, at the
            // title's end, so it sits between title and alias.
            builderSpan.setSpan(new ForegroundColorSpan(colorPrimary), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder namingPicSp = createNamingPic(nickNameBean, false);
            // createNamingPic returns an empty builder when the bean has no icon URL, so this
            // insert can add nothing.
            builderSpan.insert(title.length(), namingPicSp);
        }
        return builderSpan;
    }

    //点击职级头衔

    /**
     * 设置文字颜色渐变，点击效果，职级头衔图标
     *
     * @param alias                  昵称
     * @param nickNameBean           昵称数据bean
     * @param isShowAliasNamingPic
     * @param isShowAlias
     * @param nickNameColorFulInfoBn
     * @param tv
     * @return
     */
    public static SpannableStringBuilder setNickNameWithClickableTitle(String alias, NickTypeInfoBean nickNameBean, boolean isShowAliasNamingPic, boolean isShowAlias,
                                                      ColourfulNickInfoBean nickNameColorFulInfoBn,
                                                      DraweeTextView tv) {
        // With a null bean the title is empty and the text is the alias alone.
        String title =nickNameBean != null ? nickNameBean.getTitle() : "";
        String content = title + alias;
        SpannableStringBuilder builderSpan = new SpannableStringBuilder(content);

        if (nickNameBean != null && !TextUtils.isEmpty(title) && isShowAliasNamingPic) {
            // content starts with title, so this index is 0. It is kept as a computed value and
            // used for the span range and the icon position.
            final int indexTitle = builderSpan.toString().indexOf(title);
            // The title becomes clickable with no listener attached. The title icon is then
            // inserted after it, which moves the alias to the right.
            builderSpan.setSpan(new NickNameClickableSpan(nickNameBean, null), indexTitle, indexTitle + title.length(), 0);
            SpannableStringBuilder namingPicSp = createNamingPic(nickNameBean, false);
            builderSpan.insert(indexTitle + title.length(), namingPicSp);
        }

        //设置动态（渐变）称号
        if (nickNameColorFulInfoBn != null && !TextUtils.isEmpty(nickNameColorFulInfoBn.getId()) && !TextUtils.equals(nickNameColorFulInfoBn.getId(), "0")) {
            NoLineClickSpan clickSpan = new NoLineClickSpan();
            // The search starts at title.length(), so an alias that also appears inside the title
            // is not matched there, and the shifted position after the inserted icon is found.
            int index = builderSpan.toString().indexOf(alias, title.length());

            // Without a config for this id, the span is still attached to the alias but the shine
            // is never set up.
            if (PropManager.getInstance().getColorNickNameConfigBean(nickNameColorFulInfoBn.getId()) != null) {
                clickSpan.initShine(alias, StyleUtil.getColorfulNickColors(nickNameColorFulInfoBn), tv);
            }
            builderSpan.setSpan(clickSpan, index, index + alias.length(), 0);
        }
        return builderSpan;
    }

    /**
     * Same as setNickNameWithClickableTitle, except that title taps are passed to listener and the
     * view gets a link movement method when a title is shown.
     */
    public static SpannableStringBuilder setNickNameWithTitleClickListener(String alias, NickTypeInfoBean nickNameBean, boolean isShowAliasNamingPic, boolean isShowAlias,
                                                      ColourfulNickInfoBean nickNameColorFulInfoBn,
                                                      DraweeTextView tv,
                                                      NickNameClickableSpan.OnNickNameClickableSpanListener listener) {
        String title =nickNameBean != null ? nickNameBean.getTitle() : "";
        String content = title + alias;
        SpannableStringBuilder builderSpan = new SpannableStringBuilder(content);

        if (nickNameBean != null && !TextUtils.isEmpty(title) && isShowAliasNamingPic) {
            LogUtils.d("hahaha", "setNickNameWithTitleClickListener--" + nickNameBean);
            // ClickableSpan needs LinkMovementMethod to receive taps, so tv must be non-null
            // whenever a title is shown. setNickNameWithClickableTitle leaves the view's movement method unchanged.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            final int indexTitle = builderSpan.toString().indexOf(title);
            builderSpan.setSpan(new NickNameClickableSpan(nickNameBean, listener), indexTitle, indexTitle + title.length(), 0);
            SpannableStringBuilder namingPicSp = createNamingPic(nickNameBean, false);
            builderSpan.insert(indexTitle + title.length(), namingPicSp);
        }

        //设置动态（渐变）称号
        if (nickNameColorFulInfoBn != null && !TextUtils.isEmpty(nickNameColorFulInfoBn.getId()) && !TextUtils.equals(nickNameColorFulInfoBn.getId(), "0")) {
            NoLineClickSpan clickSpan = new NoLineClickSpan();
            int index = builderSpan.toString().indexOf(alias, title.length());

            if (PropManager.getInstance().getColorNickNameConfigBean(nickNameColorFulInfoBn.getId()) != null) {

                clickSpan.initShine(alias, StyleUtil.getColorfulNickColors(nickNameColorFulInfoBn), tv);

            }

            builderSpan.setSpan(clickSpan, index, index + alias.length(), 0);
        }
        return builderSpan;
    }

    /**
     * Builds " * " with the title icon over the asterisk, at 16x16dp. isVip switches to the second
     * icon URL. An empty URL gives an empty builder, so callers can insert the result without
     * checking.
     */
    public static SpannableStringBuilder createNamingPic(NickTypeInfoBean nickNameBean, boolean isVip) {

        String imgUrl = nickNameBean.getIcon();

        if (isVip) {
            imgUrl = nickNameBean.getIconTwo();
        }

        if (TextUtils.isEmpty(imgUrl)) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(" * ");

        // The leading space puts the asterisk at index 1, which spaces the icon away from the text
        // before it.
        int start = builder.toString().lastIndexOf("*");
        DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl).
                setLayout(DensityUtil.dip2px(16.0f), DensityUtil.dip2px(16.0f)).
                setShowAnimaImmediately(true).
                setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default)).
                build();

        builder.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return builder;

    }


    /**
     * 生成礼物路由显示
     *
     * @param routerUrl
     * @param routerDesc
     * @return
     */
    public static Spannable generateGiftRouterStyle(final String routerUrl, String routerDesc) {
        // The text is two spaces, the description, a space and a final asterisk. lastIndexOf still
        // finds that final asterisk even when routerDesc has one of its own, and the link icon
        // covers it.
        String content = "  " + routerDesc + " *";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink_yellow);
        int start = builder.toString().lastIndexOf("*");
        int end = builder.length();
        builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers the whole text, icon included. updateDrawState paints it in the
        // router colour with no underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_gift_router_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Tracker.onClick(widget);
                // A quick repeat tap is ignored before routing, so the router URL is not run
                // twice.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // 跳转
                RouterDispatcher.getInstance().executeRouter(widget.getContext(), routerUrl);

            }
        };
        builder.setSpan(clickableSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
