package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.List;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.RoomIdEffect;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

/**
 * 文字样式
 */
public class StyleUtil {

    /**
     * 带特效的房间号 "(房间号)" 加粗显示; 没有特效时为 null, 调用处显示普通房间号
     */
    public static Spannable generateRoomIdStyle(String roomId, RoomIdEffect roomIdEffect) {
        if (roomIdEffect == null || TextUtils.isEmpty(roomId)) {
            return null;
        }
        SpannableString text = new SpannableString("(" + roomId + ")");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 粉丝团名字画成的徽章: 圆角底色上的白字, 高 16dp
     */
    public static Bitmap drawFansGroupNameToBitmap(String fansGroupName) {
        return drawBadgeToBitmap(fansGroupName, Color.parseColor("#FF7A45"));
    }

    /**
     * 粉丝卡徽章 "等级 · 数字" 接在 sb 后: 免费粉丝团绿色, 守护 (guardType 不为 "0") 金色, 其余粉色
     */
    public static Spannable setFansCardSpanableSb(SpannableStringBuilder sb, String fansLevel, String guardType,
                                                  String fansNum, boolean isFreeFansActive) {
        String text = TextUtils.isEmpty(fansNum) ? fansLevel : fansLevel + " · " + fansNum;
        String color;
        if (isFreeFansActive) {
            color = "#43A047";
        } else if (!"0".equals(guardType)) {
            color = "#F9A825";
        } else {
            color = "#EC407A";
        }
        appendBadge(sb, drawBadgeToBitmap(text, Color.parseColor(color)));
        return sb;
    }

    /**
     * 团队徽章 "团队名 等级"; 有贵族明星粉丝团时其名字的徽章跟在后面
     */
    public static Spannable getArmyBadgeSp(String armyLevel, String armyName, String noblestarFansGroup) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendBadge(sb, drawBadgeToBitmap(armyName + " " + armyLevel, Color.parseColor("#1E88E5")));
        if (!TextUtils.isEmpty(noblestarFansGroup)) {
            appendBadge(sb, drawFansGroupNameToBitmap(noblestarFansGroup));
        }
        return sb;
    }

    /**
     * 炫彩昵称的渐变颜色, 取自道具配置 (PropManager) 里这个昵称的配置
     */
    public static int[] getColorfulNickColors(ColourfulNickInfoBean colourfulNickInfoBean) {
        List<String> colors = PropManager.getInstance().getColorNickNameConfigBean(colourfulNickInfoBean.getId()).getColors();
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color.parseColor(colors.get(i));
        }
        return result;
    }

    /**
     * "* " 接在 sb 后, 星号画成徽章
     */
    private static void appendBadge(SpannableStringBuilder sb, Bitmap badge) {
        int start = sb.length();
        sb.append("* ");
        sb.setSpan(new ImageSpanCenter(ContextHolder.getContext(), badge), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 圆角底色上的白字, 高 16dp
     */
    private static Bitmap drawBadgeToBitmap(String text, int backgroundColor) {
        String name = text == null ? "" : text;
        int height = DensityUtil.dip2px(16f);
        int padding = DensityUtil.dip2px(4f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.dip2px(10f));
        int width = (int) paint.measureText(name) + padding * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(name, padding, (height - metrics.ascent - metrics.descent) / 2f, paint);
        return bitmap;
    }
}
