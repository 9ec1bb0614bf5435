/*
 * Fetches pages of albums for a listener view; the engine is built on the first request and reused
 * after that.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.VoiceAlbumEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceAlbumViewable;

/**
 * 获取相册信息Presenter
 */
public class VoiceAlbumPresenter {

    VoiceAlbumViewable view;
    private VoiceAlbumEngine engine;

    public void setVoiceAlbumListener(VoiceAlbumViewable view){
        this.view = view;
    }

    /**
     * Example: getAlbums(uid, 2) asks for page 2 with 20 items per page.
     */
    public void getAlbums(String uid, final int page){
    	// 默认每页显示数量 20
        getAlbums(uid, page,20);
    }

    public void getAlbums(String uid, final int page,int count){
        if (engine == null) {
            engine = new VoiceAlbumEngine(new VoiceAlbumCallback(this));
        }
        engine.getAlbums(uid,page,count);
    }
}
