/*
 * Opens the system picker for one or more images, passes its outcome back unchanged, then closes.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 私信发图片时选图: 交给系统的图片选择(可多选), 选好的图片原样交回输入栏的图片插件
 */
public class IM6PictureSelectorActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the picker is already open, and its result
        // still arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            // The result code and data are forwarded as they are, so a cancel reaches the caller
            // as a cancel.
            setResult(resultCode, data);
            finish();
        }
    }
}
