/*
 * Requests a user's basic info. Each getInfo builds a fresh engine with a callback holding this
 * presenter and passes uid, targetUid and sid through in the same order.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.engine.SimpleUserInfoEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

public class SimpleUserInfoPresenter {
    BaseViewable view;

    public SimpleUserInfoPresenter(BaseViewable view) {
        this.view = view;
    }

    public void getInfo(String uid, String targetUid, String sid) {
        SimpleUserInfoEngine engine = new SimpleUserInfoEngine(new SimpleUserInfoCallback(this));
        engine.getInfo(uid, targetUid, sid);
    }

}
