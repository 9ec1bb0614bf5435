/*
 * Loads the anchor's room number, fan count, live state and six-bean income in one request to
 * user-getAnchorCenter.php and writes them into four TextViews. The reply is a flat string map.
 * The views are looked up by id inside onSucceed, so setContentView has to run before the request
 * is sent.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

/**
 * 主播中心: 我的房间号、粉丝数、直播状态和收入(六豆)
 */
@Route(path = "/user6/anchor_center")
public class AnchorCenterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_center);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.anchor_center_title), v -> finish(), null);
        UserCenterRequest.send(UserCenterRequest.api().map("user-getAnchorCenter.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<Map<String, String>>() {
                    // A live value of "1" shows the live text; any other value, including a
                    // missing key, shows the resting text. A missing rid, fansNum or bean6 is
                    // formatted as the word null.
                    @Override
                    public void onSucceed(Map<String, String> center) {
                        ((TextView) findViewById(R.id.tv_anchor_rid)).setText(getString(R.string.mine_rid, center.get("rid")));
                        ((TextView) findViewById(R.id.tv_anchor_fans)).setText(getString(R.string.anchor_center_fans, center.get("fansNum")));
                        ((TextView) findViewById(R.id.tv_anchor_live)).setText("1".equals(center.get("live")) ? R.string.anchor_center_live : R.string.anchor_center_rest);
                        ((TextView) findViewById(R.id.tv_anchor_income)).setText(getString(R.string.anchor_center_income, center.get("bean6")));
                    }
                });
    }
}
