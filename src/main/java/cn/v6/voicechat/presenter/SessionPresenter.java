/*
 * Loads voice room data for a session view on top of RxBasePresent, which supplies mView and
 * addSubscribe. The presenter is the request's own callback. A room result ends loading and
 * reaches the view, an error is passed to the view, and the request's disposable is handed to the
 * base class.
 */
package cn.v6.voicechat.presenter;

import android.app.Activity;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.presenter.RxBasePresent;
import cn.v6.voicechat.bean.VoiceRoomBean;
import cn.v6.voicechat.mvp.interfaces.SessionViewable;
import cn.v6.voicechat.request.InGuildRoomRequest;

import io.reactivex.disposables.Disposable;

public class SessionPresenter extends RxBasePresent<SessionViewable> implements InGuildRoomRequest.CallBack {

    private InGuildRoomRequest inGuildRequest;

    public SessionPresenter() {
        inGuildRequest = new InGuildRoomRequest(this);
    }

    public void getVocieRoomInfo(@NonNull Activity context, @NonNull String rid) {
        // Every view call checks mView, so results that arrive while no view is attached are
        // dropped.
        if (mView != null){
            mView.showLoding();
        }
        if (inGuildRequest == null ){
            inGuildRequest = new InGuildRoomRequest(this);
        }
        inGuildRequest.getSessionData(context,rid);
    }

    @Override
    public void handleVoiceRoom(@NonNull VoiceRoomBean voiceRoomBean) {
        if (mView != null){
            mView.dismissLoding();
            mView.handleVoiceRoom(voiceRoomBean);
        }
    }

    @Override
    public void error() {
        if (mView != null){
            mView.error();
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        addSubscribe(d);
    }
}
