package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

/**
 * 房间的粉丝团：主播的粉丝团名和加入人数，点“加入”加入主播的粉丝团
 */
public class FansCardUserDialog extends Dialog {

    private static final String PADAPI_JOIN = "fansCard-joinFansGroup.php";

    private final RoomFragmentBusinessable fragmentBusiness;
    private final TextView joinView;

    public FansCardUserDialog(BaseFragmentActivity activity, RoomFragmentBusinessable fragmentBusiness,
                              RoomActivityBusinessable roomActivityBusiness) {
        super(activity);
        this.fragmentBusiness = fragmentBusiness;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fans_card_user);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        joinView = findViewById(R.id.tv_fans_card_join);
        joinView.setOnClickListener(v -> join());
    }

    @Override
    public void show() {
        WrapRoomInfo wrapRoomInfo = fragmentBusiness.getWrapRoomInfo();
        if (wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null) {
            ((TextView) findViewById(R.id.tv_fans_card_name)).setText(
                    getContext().getString(R.string.room_fans_card_name, wrapRoomInfo.getRoomParamInfoBean().getFb()));
            String count = wrapRoomInfo.getRoomParamInfoBean().getFbcf();
            ((TextView) findViewById(R.id.tv_fans_card_count)).setText(
                    getContext().getString(R.string.room_fans_card_count, TextUtils.isEmpty(count) ? "0" : count));
        }
        joinView.setEnabled(true);
        super.show();
    }

    /**
     * 加入主播的粉丝团
     */
    private void join() {
        WrapRoomInfo wrapRoomInfo = fragmentBusiness.getWrapRoomInfo();
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        joinView.setEnabled(false);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ruid", wrapRoomInfo.getRoominfoBean().getId()));
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                joinView.setEnabled(true);
                String result = msg.getData().getString("result");
                try {
                    JSONObject json = new JSONObject(result);
                    if ("001".equals(json.optString("flag"))) {
                        ToastUtils.showToast(getContext().getString(R.string.room_fans_card_joined));
                        dismiss();
                    } else {
                        ToastUtils.showToast(json.optString("content"));
                    }
                } catch (JSONException | NullPointerException e) {
                    ToastUtils.showToast(getContext().getString(R.string.room_fans_card_join_failed));
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI_JOIN), params);
    }
}
