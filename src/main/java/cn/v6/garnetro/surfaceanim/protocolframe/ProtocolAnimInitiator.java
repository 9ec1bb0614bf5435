/*
 * Turns a parsed animation protocol into a registered scene. loadAnim drops the protocol unless
 * both the author check and the version check pass, then hands its scene data to loadScene.
 * loadScene wraps that data in an anonymous ProtocolScene and registers it under the scene's id.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import java.util.List;

import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.protocol.ElementBean;
import cn.v6.garnetro.surfaceanim.protocol.ProtocolBean;
import cn.v6.garnetro.surfaceanim.protocol.SceneBean;

public class ProtocolAnimInitiator {

    public static void loadAnim(ProtocolBean protocolBean) {
        if (!AnimProtocolFilter.checkAuthor(protocolBean.getAuthor())) {
            return;
        }
        if (!AnimProtocolFilter.checkVersion(protocolBean.getVersion())) {
            return;
        }
        SceneBean sceneBean = protocolBean.getScene();
        loadScene(sceneBean);
    }

    public static void loadScene(final SceneBean sceneBean) {
        final ProtocolScene protocolScene=new ProtocolScene(){

            @Override
            public int initMaxFrames() {
                return sceneBean.getFrames();
            }

            @Override
            public void initResources() {

            }

            @Override
            public void initSceneElement() {
                if (!mIsSceneElementLoaded) {
                    // Builds one element per entry, so getEleCount must not exceed the length of
                    // getElements(), or the indexing throws.
                    for (int i = 0; i < sceneBean.getEleCount(); i++) {
                        ElementBean bean = sceneBean.getElements()[i];
                        ProtocolElement element = ProtocolElementBuilder.createElement(this, bean);
                        addElement(element);
                    }
                } else {
                    // Already loaded: keeps the existing elements and resets their entities
                    // instead of adding duplicates.
                    List<AnimSceneElement> elements = getAnimSceneElements();
                    for (AnimSceneElement ele : elements) {
                        ele.resetAnimEntities();
                    }
                }
            }
        };
        ProtocolSceneConfig.registerSpecialScene(sceneBean.getId(),protocolScene);
    }
}
