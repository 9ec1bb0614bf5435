/*
 * Fetches the appeal detail list for one order. All four values, including the order id and the
 * action type, are posted in the body, and the padapi name is written into the URL directly. The
 * result is typed as a list of appeal detail beans.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.voicechat.bean.ProfileAppealDetailBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

public class ProfileAppealDetailEngine {

    CallBack<List<ProfileAppealDetailBean>> callBack;

    public ProfileAppealDetailEngine(CallBack<List<ProfileAppealDetailBean>> callBack) {
        this.callBack = callBack;
    }

    public void getAppealDetail(String encpass, String logiuid, String oid, String actionType) {

        String url = VoiceUrl.URL_INDEX + "?padapi=yl-profile-appeal_detail.php";
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("encpass", encpass));
        nameValuePairs.add(new BasicNameValuePair("logiuid", logiuid));
        nameValuePairs.add(new BasicNameValuePair("oid", oid));
        // actionType is sent under the key type.
        nameValuePairs.add(new BasicNameValuePair("type", actionType));
        NetworkServiceSingleton.createInstance()
                .sendAsyncRequest(new ProfileAppealDetailListener(this), url,
                        nameValuePairs);
    }

}
