/*
 * Loads two privacy switches, personalized recommendation and showing location, from
 * user-getPrivacySetting.php. Each later change is saved back with user-setPrivacySetting.php.
 * Save listeners are attached only after the load has set the checked state, so the initial
 * setChecked calls send no requests. bind, the request callbacks and restore form a loop: a failed
 * save flips the switch back with its listener detached, then binds it again.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

/**
 * 隐私设置: 个性化推荐、展示我的位置; 开关保存在服务器, 失败时开关回到原位
 */
@Route(path = "/user6/privacy_settings")
public class PrivacySettingsActivity extends BaseFragmentActivity {
    /**
     * These keys are used both to read the loaded settings map and as the key parameter of each
     * save.
     */
    public static final String KEY_RECOMMEND = "personalRecommend";
    public static final String KEY_LOCATION = "showLocation";

    public CompoundButton recommendSwitch;
    public CompoundButton locationSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.privacy_settings_title), v -> finish(), null);
        recommendSwitch = findViewById(R.id.switch_personal_recommend);
        locationSwitch = findViewById(R.id.switch_show_location);
        UserCenterRequest.send(UserCenterRequest.api().map("user-getPrivacySetting.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> settings) {
                        // Only the value "1" counts as on; a missing key leaves the switch off.
                        recommendSwitch.setChecked("1".equals(settings.get(KEY_RECOMMEND)));
                        locationSwitch.setChecked("1".equals(settings.get(KEY_LOCATION)));
                        // Binding after setChecked keeps the two calls above from firing save
                        // requests.
                        bind(recommendSwitch, KEY_RECOMMEND);
                        bind(locationSwitch, KEY_LOCATION);
                    }
                });
    }

    public final void bind(CompoundButton button, String key) {
        // Each toggle sends its key with value "1" or "0". checked is captured, so a failure can
        // undo exactly this change.
        button.setOnCheckedChangeListener((view, checked) -> UserCenterRequest.send(
                UserCenterRequest.api().map("user-setPrivacySetting.php", UserCenterRequest.params("key", key, "value", checked ? "1" : "0")),
                new UserCenterRequest.Result<Map<String, String>>() {
                    // Nothing to do on success, because the switch already shows the saved state.
                    @Override
                    public void onSucceed(Map<String, String> settings) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        super.handleErrorInfo(flag, content);
                        restore(button, key, checked);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        super.error(throwable);
                        restore(button, key, checked);
                    }
                }));
    }

    /**
     * The listener is detached first so that setChecked does not send another save; bind then
     * reattaches it. Example: the user turns location on, the save fails, checked is true, so the
     * switch returns to off without a request.
     */
    public final void restore(CompoundButton button, String key, boolean checked) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(!checked);
        bind(button, key);
    }
}
