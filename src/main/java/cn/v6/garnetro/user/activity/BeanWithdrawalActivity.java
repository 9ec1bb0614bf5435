/*
 * Shows the withdrawable six-bean balance and posts a withdrawal for the amount typed. The first
 * balance load and each withdrawal reply both go through Balance, which writes the returned bean6
 * figure. The flag passed to Balance decides whether the reply also clears the input and shows a
 * success toast.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.Map;

/**
 * 我的提现 (Routers.Action.ACTION_BEAN_WITHDRAWAL_ACTIVITY): 可提现的六豆, 输入数量提交提现申请;
 * 服务器扣下六豆并答以新的余额
 */
public class BeanWithdrawalActivity extends BaseFragmentActivity {
    public TextView balanceText;
    public EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bean_withdrawal);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.withdrawal_title), v -> finish(), null);
        balanceText = findViewById(R.id.tv_withdrawal_balance);
        amountEdit = findViewById(R.id.et_withdrawal_amount);
        findViewById(R.id.tv_withdrawal_commit).setOnClickListener(v -> withdraw(amountEdit.getText().toString().trim()));
        UserCenterRequest.send(UserCenterRequest.api().map("user-getBean6.php", UserCenterRequest.params()), new Balance(false));
    }

    public final void withdraw(String amount) {
        // The click handler trims the text first, so a blank or whitespace-only entry stops here.
        // Any other text, even if it is not a number, is sent unchanged.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(getString(R.string.withdrawal_hint));
            return;
        }
        UserCenterRequest.send(UserCenterRequest.api().map("user-withdrawBean6.php", UserCenterRequest.params("bean6", amount)), new Balance(true));
    }

    /**
     * 余额的应答: 显示可提现的六豆, 提现后还提示已提交
     */
    class Balance extends UserCenterRequest.Result<Map<String, String>> {
        /**
         * True only for replies to a withdrawal, so the initial balance load never clears the
         * field or shows the toast.
         */
        private final boolean withdrawn;

        Balance(boolean withdrawn) {
            this.withdrawn = withdrawn;
        }

        @Override
        public void onSucceed(Map<String, String> balance) {
            balanceText.setText(getString(R.string.withdrawal_balance, balance.get("bean6")));
            if (withdrawn) {
                amountEdit.setText("");
                ToastUtils.showToast(getString(R.string.withdrawal_success));
            }
        }
    }
}
