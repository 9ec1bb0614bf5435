/*
 * Shows one of two prompts over an otherwise empty host layout, chosen by the "Type" extra. One is
 * a privacy-policy dialog built from the serialized "PrivacyDataBean" extra. The other is a
 * HallYoungerDialog fragment placed into fl_container. In the privacy case the activity finishes
 * itself from the dialog's callbacks.
 */
package cn.v6.garnetro.dialog.hall;

import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * 大厅上层的提示页：Type 为 2 时是隐私政策更新（同意后记下新版本，不同意退出应用），
 * 其他 Type 是青少年模式提示（HallYoungerDialog）
 */
public class HallYoungerDialogActivity extends BaseFragmentActivity {

    public static final int TYPE_YOUNGER = 1;
    public static final int TYPE_PRIVACY_UPDATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_younger_dialog);
        // A missing "Type" extra defaults to TYPE_YOUNGER, so only an explicit 2 reaches the
        // privacy branch.
        if (getIntent().getIntExtra("Type", TYPE_YOUNGER) == TYPE_PRIVACY_UPDATE) {
            showPrivacyUpdate((PrivacyDataBean) getIntent().getSerializableExtra("PrivacyDataBean"));
        } else if (savedInstanceState == null) {
            // Added only on first creation, so a recreated activity does not put a second copy of
            // the dialog on top of the restored one.
            new HallYoungerDialog().showSafeDialog(getSupportFragmentManager(), "HallYoungerDialog", R.id.fl_container);
        }
    }

    private void showPrivacyUpdate(PrivacyDataBean privacyData) {
        new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnOperateListener() {
            @Override
            public void onAgree() {
                if (privacyData != null) {
                    // The version string is stored as an int through convertToIntAll. With a null
                    // bean nothing is stored and agreeing just closes the activity.
                    LocalKVDataStore.put("Privacy_Policy_Version", CharacterUtils.convertToIntAll(privacyData.getVer()));
                }
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
                Manage.getInstance().exit();
            }
        }, privacyData).show();
    }
}
