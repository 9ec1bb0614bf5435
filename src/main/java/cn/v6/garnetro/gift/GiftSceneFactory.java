/*
 * Turns a gift into an animation scene whose tier depends on total worth, which is price times
 * count. The tiers are under 1000, 1000 to 4999, and 5000 and up. In the upper two tiers, a count
 * found in specialGiftNums picks the special variant. GiftSceneBuilder builds the scene from the
 * tier and a parameter holding sender, gift name, large icon and count. Gifts with the ignored ID
 * give null.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneBuilder;
import cn.v6.garnetro.surfaceanim.util.SceneType;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.Arrays;

/**
 * description : 礼物显示场景加载工厂类
 */
public class GiftSceneFactory extends AnimSceneFactory {
    /**
     * A gift with this ID returns null before any of its other fields are read.
     */
    public final String IGNORE_ID = "463";//忽略的ID
    /**
     * The listed counts matter only when worth is 1000 or more; below that every gift gets the
     * first tier.
     */
    private int[] specialGiftNums;

    public GiftSceneFactory() {
        //使用特殊场景的礼物数量（须保持升序，用于二分查找）
        specialGiftNums = new int[]{50, 99, 100,300, 520, 999, 1314, 2345, 3344, 5200, 9999};
    }

    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        Gift gift = (Gift) object;
        if (IGNORE_ID.equals(gift.getId())) return null;
        GiftScene.GiftSceneParameter giftSceneParameter = new GiftScene.GiftSceneParameter();
        giftSceneParameter.setFromUserName(gift.getFrom());
        giftSceneParameter.setGiftName(gift.getTitle());
        giftSceneParameter.setIconUrl(gift.getMpic().getImg3x());
        giftSceneParameter.setGiftNum(gift.getNum());

        // 礼物场景设计变为3种：普通（价值1-999的礼物）；升级普通（价值1000-4999的礼物）；豪华（价值5000-∞的礼物）
        //级别划分
        SceneType level = SceneType.NONE;
        // Example: price 10 with count 520 gives worth 5200, the top tier, and 520 is listed, so
        // SCENE_LEVEL3_SP is chosen. A non-numeric price throws NumberFormatException.
        int worth = Integer.parseInt(gift.getPrice()) * gift.getNum();
        if (worth < 1000) {
            //普通
            level = SceneType.SCENE_LEVEL1;
        } else if (1000 <= worth && worth < 5000) {
            //判断是否是特殊礼物
            int searchResult = Arrays.binarySearch(specialGiftNums, gift.getNum());
            // binarySearch returns a non-negative index only when the count is present in the
            // array.
            if (searchResult >= 0) {
                //特殊礼物
                level = SceneType.SCENE_LEVEL2_SP;
            } else {
                //非特殊礼物
                level = SceneType.SCENE_LEVEL2;
            }
        } else if (5000 <= worth) {
            //豪华
            int searchResult = Arrays.binarySearch(specialGiftNums, gift.getNum());
            if (searchResult >= 0) {
                //特殊礼物
                level = SceneType.SCENE_LEVEL3_SP;
            } else {
                //非特殊礼物
                level = SceneType.SCENE_LEVEL3;
            }
        }

        // The three branches above cover every int value, so level is never NONE here and a
        // non-ignored gift always gets a one-element array.
        if (level != SceneType.NONE) {
            animScenes = new AnimScene[1];
            AnimScene giftScene = GiftSceneBuilder.createScene(level, giftSceneParameter);
            animScenes[0] = giftScene;
        }
        return animScenes;
    }
}
