/*
 * Shows a group's announcement and lets users whose utype is "1" or "2" edit and republish it.
 * onCreate reads gid and utype from the intent, subscribes to the view model, then requests the
 * announcement. The loaded bean fills the locked text box and sets up the title bar's right
 * button. That button's tag holds EDIT_MODE or PUBLISH_MODE and decides what a click does: in edit
 * mode a click unlocks the text box, and in publish mode a click asks for confirmation in a dialog
 * and then publishes. A successful publish broadcasts a GroupInfoEvent and closes the screen.
 */
package cn.v6.im6moudle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.im6moudle.dialogfragment.PublishGroupAnnouncementlDialogFragment;
import cn.v6.im6moudle.event.GroupAnnouncementEvent;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.viewmodel.ImGroupAnnouncementViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ActivityIMGroupAnnouncementBinding;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 群公告
 */

@Route(path = "/im6/im_group_announcement_activity")
public class IMGroupAnnouncementActivity extends BaseFragmentActivity {

    /**
     * 编辑模式
     */
    public static final Integer EDIT_MODE = 1;

    /**
     * 发布模式
     */
    public static final Integer PUBLISH_MODE = 2;

    /**
     * Bound to the inflated root in onCreate; every view access below assumes it is non-null.
     */
    public ActivityIMGroupAnnouncementBinding binding;
    public ImGroupAnnouncementViewModel viewModel;
    /**
     * Group id and the user's type in the group, both read from the launching intent; either is
     * null when its extra is missing.
     */
    public String gid;
    public String utype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        setWhiteStatusBar();
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_i_m_group_announcement, null);
        // The inflated view is both bound and set as content, so the binding and the screen refer
        // to the same view hierarchy.
        binding = DataBindingUtil.bind(mainView);
        setContentView(mainView);
        // Order matters: gid must be read and viewModel created before requestAnnouncement, which
        // skips the request while viewModel is null.
        readIntentData();
        initView();
        observeViewModel();
        requestAnnouncement();
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if(intent != null) {
            utype = intent.getStringExtra("key_group_utype");
            gid = intent.getStringExtra("key_group_gid");
        }
    }

    public final void initView() {
        // The right title button routes to onRightClick; its label, tag, size and colors are set
        // later by setPublishMode.
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "", null, "群公告",
                this::onBackClick, this::onRightClick);
        setTitlteBarDivVisible(false);
        titlebar_right.setGravity(Gravity.CENTER);
        // Starting disabled also keeps the TextWatcher below from reacting when fillAnnouncement
        // sets the loaded text.
        setEditAble(false);//初始化状态设置为不可编辑
        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the box is unlocked reach this branch. Each one re-runs
                // setPublishMode(true), so the publish button's enabled state follows whether the
                // box is empty.
                if(binding.edit.isEnabled()){
                    setPublishMode(true);
                }
            }
        });
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ImGroupAnnouncementViewModel.class);
        viewModel.getGroupAnnouncementInfo().observe(this, this::onAnnouncementLoaded);
        viewModel.getPublishResult().observe(this, this::onPublishResult);
    }

    public final void requestAnnouncement() {
        if(viewModel != null) {
            viewModel.getGroupAnnouncementInfo(this, gid);
        }
    }

    private void onAnnouncementLoaded(GroupAnnouncementBean groupAnnouncementBean) {
        // A null bean counts as a failed load: the edit container stays hidden and the right
        // button is never set up.
        if(groupAnnouncementBean == null) {
            ToastUtils.showToast("请求失败了，稍后重试");
            return;
        }
        updateRightVisibility();
        binding.editContainer.setVisibility(View.VISIBLE);
        fillAnnouncement(groupAnnouncementBean);
        // Broadcasts that this group's announcement was loaded, tagged with gid.
        EventManager.getDefault().nodifyObservers(new GroupAnnouncementEvent(gid),"0");
    }

    private void onPublishResult(Boolean success){
        String message;
        if(!success){
            message = "发布失败，请重试" ;
        }else {
            // Other screens are told to refresh group info before this one closes; the success
            // toast is still shown after finish().
            EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
            finish();
            message = "发布成功";
        }
        ToastUtils.showToast(message);
    }

    public final void updateRightVisibility() {
        // Only utype "1" or "2" gets the right button, starting in edit mode. Any other value,
        // null included, hides the button and shows the tip line instead.
        boolean visible = TextUtils.equals("1", utype) || TextUtils.equals("2", utype);
        if(visible) {
            setTitleBarRightVisible(true);
            setPublishMode(false);
            binding.editTips.setVisibility(View.GONE);
        }else {
            setTitleBarRightVisible(false);
            binding.editTips.setVisibility(View.VISIBLE);
        }
    }

    public final void fillAnnouncement(@NonNull GroupAnnouncementBean groupAnnouncementBean) {
        // Each field overwrites its view only when present, so empty values leave the layout's
        // defaults. rid and addTime also treat "0" as absent.
        if(!TextUtils.isEmpty(groupAnnouncementBean.getMsg())) {
            binding.edit.setText(groupAnnouncementBean.getMsg());
        }
        if(!TextUtils.isEmpty(groupAnnouncementBean.getAlias())) {
            binding.name.setText(groupAnnouncementBean.getAlias());
        }
        if(!TextUtils.isEmpty(groupAnnouncementBean.getRid()) && !TextUtils.equals("0", groupAnnouncementBean.getRid())) {
            // For example, rid "123" is shown as "(123)".
            binding.roomId.setText(String.format("(%s)", groupAnnouncementBean.getRid()));
        }
        if(!TextUtils.isEmpty(groupAnnouncementBean.getAddTime()) && !TextUtils.equals("0", groupAnnouncementBean.getAddTime())) {
            try {
                // A non-numeric addTime makes parseLong throw; the exception is caught and the
                // time view keeps its previous text.
                String timeStr = DateUtil.getStringTime(Long.parseLong(groupAnnouncementBean.getAddTime()), "yyyy/MM/dd HH:mm");
                binding.time.setText(timeStr);
            }catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onRightClick(View v) {
        Tracker.onClick(v);
        // == compares Integer identity. It matches because setPublishMode stores these same
        // constant objects as the tag. Before setPublishMode has run, the tag matches neither
        // branch and the click does nothing.
        if(EDIT_MODE == titlebar_right.getTag()) {
            setPublishMode(true);//切换模式
            // After this click the button is in publish mode, so the next click goes to the
            // publish branch below.
            setEditAble(true);//发布模式，可直接编辑
            binding.editTips.setVisibility(View.VISIBLE);
            binding.editTips.setText("*公告内容限1～30个字");
        }else if(PUBLISH_MODE == titlebar_right.getTag()){
            //发布
            if(TextUtils.isEmpty(binding.edit.getText())){
                return;
            }
            // The text is read when the dialog's positive button is pressed, so whatever the box
            // holds at confirmation is what gets published. The outcome arrives through
            // onPublishResult.
            PublishGroupAnnouncementlDialogFragment.show(this, gid, (dialog, which) -> {
                Tracker.onClick(dialog, which);
                if(which == DialogInterface.BUTTON_POSITIVE){
                    viewModel.publishGroupAnnouncement(IMGroupAnnouncementActivity.this, binding.edit.getText().toString(), gid);
                }
            });
        }
    }

    /**
     * Puts the right button in one of two states. The tag written here is what onRightClick reads
     * to choose its action.
     */
    public final void setPublishMode(boolean isPublishMode) {
        if(!isPublishMode){
            titlebar_right.setText("编辑");
            titlebar_right.setTag(EDIT_MODE);
            titlebar_right.setWidth(DensityUtil.dip2px(50));
            titlebar_right.setHeight(DensityUtil.dip2px(25));
            titlebar_right.setTextColor(Color.parseColor("#222222"));
            titlebar_right.setBackgroundResource(R.drawable.im_group_announcement_edit_bg);
        }else {
            titlebar_right.setText("发布");
            titlebar_right.setTag(PUBLISH_MODE);
            // The publish text color is a ColorStateList loaded from an XML resource; the parser
            // is closed in finally whether or not parsing succeeds.
            XmlResourceParser parser = getResources().getXml(R.color.im_group_announcement_publish);
            ColorStateList colorStateList = null;
            try {
                colorStateList = ColorStateList.createFromXml(getResources(), parser);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
            titlebar_right.setTextColor(colorStateList);
            titlebar_right.setWidth(DensityUtil.dip2px(50));
            titlebar_right.setHeight(DensityUtil.dip2px(25));
            titlebar_right.setBackgroundResource(R.drawable.im_group_announcement_publish_bg);
            // Enabled only while the box has text; the TextWatcher calls this again on every edit
            // to keep it current.
            titlebar_right.setEnabled(!TextUtils.isEmpty(binding.edit.getText()));
        }
    }

    public void setEditAble(boolean isEditAble){
        binding.edit.setEnabled(isEditAble);
    }


}
