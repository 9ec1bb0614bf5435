package cn.v6.garnetro.v6library.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.v6.garnetro.v6library.R;

/**
 * A message in a dialog window (extra "msg"), shown by a screen that closes itself because of it;
 * the button closes the message.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        TextView message = findViewById(R.id.tv_dialog_msg);
        message.setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> finish());
    }
}
