package cn.v6.garnetro.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel1Scene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel2Scene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftLevel3SceneSp;
import cn.v6.garnetro.v6library.bean.Gift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftSceneFactoryTest {

    private static Gift gift(String id, String price, int num) {
        Gift gift = new Gift();
        gift.setId(id);
        gift.setPrice(price);
        gift.setNum(num);
        gift.setFrom("小六");
        gift.setMpic(new Gift.Pic());
        return gift;
    }

    /** The gift's worth picks the scene; a listed count gets the special scene from 1000 on; 463 gets none. */
    @Test
    public void worthAndCountPickTheScene() {
        GiftSceneFactory factory = new GiftSceneFactory();
        assertEquals(SingleLevel1Scene.class, factory.generateAnimScene(gift("1", "1", 99))[0].getClass());
        assertEquals(GiftLevel2Scene.class, factory.generateAnimScene(gift("1", "1", 1000))[0].getClass());
        assertEquals(GiftLevel3SceneSp.class, factory.generateAnimScene(gift("1", "10", 520))[0].getClass());
        assertNull(factory.generateAnimScene(gift("463", "10", 520)));
    }
}
