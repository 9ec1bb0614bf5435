package cn.v6.voicechat.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 *  声音 length 帧动画图片宽度 工具类
 *
 */
public class VoiceDurationShowUtils {
    /**
     * 0"--20" 最小50dp,最大113dp
     */
    private final static int minWidth= DensityUtil.dip2px(50);
    private final static int maxWidth=DensityUtil.dip2px(113);

    public static int getVoiceTextWidth (String second){
        int width = 0 ;
        if (!TextUtils.isEmpty(second) && CharacterUtils.isNumeric(second)){
            int length = Integer.parseInt(second);
            //当等于0的时候设置长度为0
            if (length!=0){
                // Lengths below 5 get the minimum width and lengths above 20 the maximum. Zero or
                // non-numeric text gives 0.
                if (length<5) {
                    width = minWidth ;
                } else if (length>20){
                    width = maxWidth;
                } else {
                    width = (int)(count(length) + minWidth);
                }
            }
        }
        return width ;
    }


    /**
     * 计算 value 值应该在 width 范围的多少值。
     * value
     *    5   ~  20    =  15 s
     * width ->
     * 50dp   ~ 113 dp  = 63 dp
     *
     * model:
     *    length   - 5      maxWidth - minWidth
     *   --------------- = --------------------
     *      15 s                63 dp
     *
     * 即为，计算11"时，
     *      (11 - 5) 对应的   (maxWidth - minWidth) 的值。
     *
     * @param value
     * @return
     */
    private static float count(int value){
        // Integer math divides before the result widens to float, so fractions are dropped. With
        // 63 px between the bounds, 11 gives 6*63/15 = 25.
        return (value - 5) * (maxWidth - minWidth) / 15 ;
    }
}
