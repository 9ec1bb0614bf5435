package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import cn.v6.garnetro.v6library.bean.RoomIdEffect;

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
        String name = fansGroupName == null ? "" : fansGroupName;
        int height = DensityUtil.dip2px(16f);
        int padding = DensityUtil.dip2px(4f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtil.dip2px(10f));
        int width = (int) paint.measureText(name) + padding * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.parseColor("#FF7A45"));
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(name, padding, (height - metrics.ascent - metrics.descent) / 2f, paint);
        return bitmap;
    }
}
