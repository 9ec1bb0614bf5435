/*
 * Maps a super-fireworks record onto a single animation scene. The bean's uname becomes the
 * sender. Its local name, local uid and local room ID become the receiving user and room, and bg
 * becomes the background image URL. Input that is not a SuperFireworksBean, null included, returns
 * null rather than an empty array.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.superfireworks.SuperFireworksScene;
import cn.v6.garnetro.surfaceanim.flybanner.superfireworks.SuperFireworksSceneParameter;

public class SuperFireworksSceneFactory implements IAnimSceneFactory {
    @Override
    public AnimScene[] generateAnimScene(Object object) {
        AnimScene[] animScenes = null;
        if (object instanceof SuperFireworksBean) {
            SuperFireworksBean superFireworksBean = (SuperFireworksBean) object;
            SuperFireworksSceneParameter superFireworksSceneParameter = new SuperFireworksSceneParameter();
            String localname = superFireworksBean.getLocalname();
            String localrid = superFireworksBean.getLocalrid();
            String localuid = superFireworksBean.getLocaluid();
            String uname = superFireworksBean.getUname();
            String bg = superFireworksBean.getBg();

            // The local fields describe the receiving side: localname is passed as the receiver,
            // and only uname names the sender.
            superFireworksSceneParameter.setFromUser(uname);
            superFireworksSceneParameter.setToUser(localname);
            superFireworksSceneParameter.setToRoomUid(localuid);
            superFireworksSceneParameter.setToRoomId(localrid);
            superFireworksSceneParameter.setBgUrl(bg);

            animScenes = new AnimScene[1];
            SuperFireworksScene superFireworksScene = new SuperFireworksScene(superFireworksSceneParameter);
            animScenes[0] = superFireworksScene;
        }
        return animScenes;
    }
}
