package cn.v6.multivideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * Edits one text of the video-date profile (the nickname or the declaration): opened with a title
 * and the current text, it hands the edited text back under "content" (the profile screen ignores
 * an empty one).
 */
public class MultiEditUserNameActivity extends BaseFragmentActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    public EditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_activity_edit_user_name);
        String title = getIntent().getStringExtra(KEY_TITLE);
        contentEdit = findViewById(R.id.et_content);
        contentEdit.setText(getIntent().getStringExtra(KEY_CONTENT));
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "完成", null, title, v -> finish(), this::onDone);
    }

    public final void onDone(View v) {
        String content = contentEdit.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT, content);
        setResult(RESULT_OK, data);
        finish();
    }
}
