/*
 * Supplies the asset paths and layout numbers of the take-you-fly game, all sized from the game
 * area: the screen width in pixels by the player height from DisPlayUtil. The background rows,
 * ticket rows and the balloon's path all come from one helper, destination, which places eight
 * equal squares on an ellipse. The background, ticket and circle rows are laid out as width,
 * height, x, y. Every method that measures needs the context to be an Activity, because the height
 * cast requires it.
 */
package cn.v6.garnetro.game.takeyoufly;

import android.app.Activity;
import android.content.Context;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;

import java.util.Locale;

/**
 * "带你飞"的图和位置. 图在 assets/game_tyf/ 下按序号: 0 背景, 1 地图, 2-9 八个目的地, 10-17 选中的目的地,
 * 18-33 开奖时各目的地的两帧, 34 热气球, 35-39 五种门票. 位置按游戏区(屏宽 x 播放区高)算, 每行 宽, 高, x, y
 */
public class TYFGameValues {

    public static final int SPRITE_BITMAP = 34;
    private static final int BITMAP_COUNT = 40;
    private static final int DESTINATIONS = 8;

    /**
     * 背景各层用的图: 背景, 地图, 八个目的地
     */
    public static final int[] dnfDefaultLayer = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * 每个目的地上的门票层, 开始时都是第一种门票
     */
    public static final int[] dnfDefaultSelectLayer = {35, 35, 35, 35, 35, 35, 35, 35};

    /**
     * 飞行的三段时间(毫秒), 每段 32 帧: 先快后慢
     */
    public static final long[] dnfTimeArray = {1600, 2400, 3200};

    public static String[] getDnfGameAssertPath(Context context) {
        String[] paths = new String[BITMAP_COUNT];
        for (int i = 0; i < BITMAP_COUNT; i++) {
            // Locale.US keeps the padded number in ASCII digits whatever the device locale; index
            // 5 gives game_tyf/05.png and 34 gives game_tyf/34.png.
            paths[i] = String.format(Locale.US, "game_tyf/%02d.png", i);
        }
        return paths;
    }

    private static float width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static float height(Context context) {
        // Throws ClassCastException when the context is not an Activity.
        return DisPlayUtil.getPlayerHeight((Activity) context);
    }

    /**
     * 倒计时的圆: 宽, 高, 左边距, 上边距; 在游戏区正中
     */
    public static int[] getCircleInfo(Context context) {
        int size = (int) (width(context) / 4);
        // Worked example on a 1080 x 600 area: size 270, left (1080 - 270) / 2 = 405, top (600 -
        // 270) / 2 = 165.
        return new int[]{size, size, (int) (width(context) - size) / 2, (int) (height(context) - size) / 2};
    }

    public static float[][] getDnfGameBgPosition(Context context) {
        float w = width(context);
        float h = height(context);
        // Rows follow dnfDefaultLayer: rows 0 and 1 cover the whole area at the origin, and rows 2
        // to 9 are destinations 0 to 7.
        float[][] positions = new float[2 + DESTINATIONS][];
        positions[0] = new float[]{w, h, 0, 0};
        positions[1] = new float[]{w, h, 0, 0};
        for (int i = 0; i < DESTINATIONS; i++) {
            positions[2 + i] = destination(w, h, i);
        }
        return positions;
    }

    /**
     * 目的地右上角的门票
     */
    public static float[][] getDnfLayerSelectPosition(Context context) {
        float w = width(context);
        float h = height(context);
        float[][] positions = new float[DESTINATIONS][];
        for (int i = 0; i < DESTINATIONS; i++) {
            float[] d = destination(w, h, i);
            // The ticket is half the destination's width and a quarter of its height, and starts
            // at the destination's horizontal middle on its top edge; a 154 px square at x 873
            // gives a 77 x 38.5 ticket at x 950.
            positions[i] = new float[]{d[0] / 2, d[1] / 4, d[2] + d[0] / 2, d[3]};
        }
        return positions;
    }

    /**
     * 八个目的地在游戏区里排成一圈
     */
    private static float[] destination(float w, float h, int index) {
        float size = w / 7;
        // Index 0 sits at angle 0, to the right of the centre, and because y grows downward the
        // indexes go clockwise, 45 degrees apart. With w 1080 and h 600: size is about 154.3, and
        // index 0 lands at x 540 + 410.4 - 77.1 = 873.3, y 300 - 77.1 = 222.9.
        double angle = Math.PI * 2 * index / DESTINATIONS;
        float x = (float) (w / 2 + Math.cos(angle) * w * 0.38 - size / 2);
        float y = (float) (h / 2 + Math.sin(angle) * h * 0.36 - size / 2);
        return new float[]{size, size, x, y};
    }

    /**
     * 热气球从起点飞到目的地 resposition 的每一帧: x, y, 转角; 三段共 96 帧, 途中左右摆动
     */
    public static float[][] getDnfTravelLine(Context context, TYFGameSprite sprite, int resposition) {
        float[] target = destination(width(context), height(context), resposition);
        int frames = dnfTimeArray.length * 32;
        float[][] line = new float[frames][];
        for (int i = 0; i < frames; i++) {
            // t runs from 1/96 up to exactly 1, so the last frame lands on the target's top-left
            // corner. Positions advance in equal steps from the sprite's current offset, and the
            // third value swings between -10 and 10 over three full waves.
            float t = (float) (i + 1) / frames;
            float x = sprite.getTranslateOffsetX() + (target[2] - sprite.getTranslateOffsetX()) * t;
            float y = sprite.getTranslateOffsetY() + (target[3] - sprite.getTranslateOffsetY()) * t;
            line[i] = new float[]{x, y, (float) (Math.sin(t * Math.PI * 6) * 10)};
        }
        return line;
    }
}
