/*
 * Screen for creating a streamer's fans group, with a group head image and a group name. onCreate
 * inflates the layout and then builds the title bar and views. Tapping the head image starts the
 * photo picker through the injected openPhotoService. Activity results are passed on to that
 * service. Its resultFilePath callback records a new, non-empty path and hands the file to
 * onHeadFileSelected. Typing in the name field toggles the next button's selected state. onDestroy
 * tells the service to release itself.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.api.weight.OpenPhotoService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.io.File;

/**
 * Description ：自动邀请（创建主播粉丝群）
 */
@Route(path = "/im6/im_fans_group_auto_invite_activity")
public class IM6FansGroupAutoInviteActivity extends IMNewMessageDialogBaseActivity {

    public V6ImageView groupHeadImage;
    public EditText groupNameEdit;
    public Button nextButton;

    /**
     * Last accepted head photo path. It is null until the first pick and is compared against each
     * new result so that re-picking the same file is ignored.
     */
    public String groupHeadPath;

    /**
     * Set by the generated ARouter injector. It can be null when no provider is found, so every
     * use in this class checks for null first.
     */
    @Autowired
    public OpenPhotoService openPhotoService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_fans_group_auto_invite);
        initTitleBar();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openPhotoService != null) {
            openPhotoService.onDestory();
        }
    }

    public final void initTitleBar() {
        // Sets up a back drawable and a centered title and passes no right-button listener.
        // Tapping back reports the click and closes the screen.
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                "创建主播粉丝群",
                v -> {
                    Tracker.onClick(v);
                    finish();
                },
                null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    public final void initView() {
        groupHeadImage = findViewById(R.id.iv_create_fans_group_head);
        groupNameEdit = findViewById(R.id.et_create_fans_group_name);
        nextButton = findViewById(R.id.btn_create_fans_group_next);
        groupHeadImage.setOnClickListener(v -> {
            Tracker.onClick(v);
            openPhotoPicker();
        });
        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is selected only while the name has at least one character. Clearing
                // the field therefore deselects it again.
                nextButton.setSelected(groupNameEdit.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The next button only reports its click to the tracker.
        nextButton.setOnClickListener(v -> Tracker.onClick(v));
    }

    public void refreshGroupHeadPic(String path) {
        groupHeadImage.setImageURI(path);
    }

    public final void openPhotoPicker() {
        if (openPhotoService == null) {
            return;
        }
        // Passes the current activity and 480 to the service. The listener receives the chosen
        // file path.
        openPhotoService.startSelectPhoto(mActivity, 480, new OpenPhotoService.SelectPhotoListener() {
            @Override
            public void resultFilePath(String filePath) {
                // A null or empty path leaves the current head and groupHeadPath unchanged.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // 头像更改
                if (!TextUtils.equals(filePath, groupHeadPath)) {
                    groupHeadPath = filePath;
                    onHeadFileSelected(new File(groupHeadPath));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (openPhotoService != null) {
            // After the base class has handled the result, every result is forwarded to the photo
            // service whenever that service is present.
            openPhotoService.onActicityResult(requestCode, resultCode, data);
        }
    }
    public final void onHeadFileSelected(File file) {
    }
}
