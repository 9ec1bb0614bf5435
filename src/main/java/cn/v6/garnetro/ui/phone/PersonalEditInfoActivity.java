/*
 * Edits one text value. The "info" extra fills an EditText, and the "title" extra names the field
 * in the bar and in the empty-value toast. The save button trims the text, rejects a blank value,
 * and otherwise returns it with RESULT_OK.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 修改一项资料(昵称或签名): 标题和原值由 intent 给出, 保存时把新值作为 "content" 交回; 不能为空
 */
public class PersonalEditInfoActivity extends BaseFragmentActivity {
    public EditText infoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_edit_info);
        String title = getIntent().getStringExtra("title");
        // The right button is save. It passes the title along so the toast can name the field.
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector),
                getString(R.string.personal_edit_save), null, getString(R.string.personal_edit_info_title, title),
                v -> finish(), v -> save(title));
        infoEdit = findViewById(R.id.et_personal_info);
        infoEdit.setText(getIntent().getStringExtra("info"));
    }

    public final void save(String title) {
        // Trimming makes spaces-only input count as empty. For example, "  " becomes "", a toast
        // shows, and the page stays open.
        String content = infoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.personal_edit_info_empty, title));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("content", content));
        finish();
    }
}
