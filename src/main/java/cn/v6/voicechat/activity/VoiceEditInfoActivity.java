/*
 * Edits one profile field per launch, chosen by the int extra "type": nickname, gender, area,
 * mood, working hours or tags. onCreate inflates the matching sub-layout into the container and
 * fills it from the "values" string extra, or for tags from the "listValues" list. Taps on the
 * sub-views update genderValue, areaValue or the time texts. "完成" copies the edited value into a
 * result intent under that type's TAG_ key and finishes with RESULT_OK; the back button finishes
 * without setting a result. For tags, the choices are fetched through SkillsPresenter and confirm
 * only works after onTagsLoaded.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.TagChooseAdapter;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.presenter.SkillsPresenter;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑资料：昵称、性别、地区、心情、工作时间、标签
 */
public class VoiceEditInfoActivity extends BaseFragmentActivity implements View.OnClickListener,
        TimePickerView.OnTimeSelectListener {
    /**
     * Result extra keys written by onClick on confirm, one per edit type.
     */
    public static final String TAG_MTAG = "tag";
    public static final String TAG_NICKNAME = "nickname";
    public static final String TAG_MOOD = "mood";
    public static final String TAG_SEX = "gender";
    public static final String TAG_AREA = "area";
    public static final String TAG_WORK_TIME = "workName";

    /**
     * Values expected in the "type" extra. Any other value, including the default 0, inflates
     * nothing and leaves the title empty, and confirm then returns RESULT_OK with an empty intent.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SEX = 2;
    public static final int TYPE_AREA = 3;
    public static final int TYPE_MOOD = 4;
    public static final int TYPE_WORK_TIME = 5;
    public static final int TYPE_TAG = 6;

    private RelativeLayout container;
    private TextView titleView;
    private TextView confirmView;

    private LayoutInflater inflater;
    /**
     * Set once in onCreate. Both the setup switch and the confirm switch branch on it, so each
     * launch edits exactly one field.
     */
    private int editType;
    private View nicknameView, sexView, areaView, moodView, workTimeView;
    private ImageView maleIcon, femaleIcon, publicIcon, secrecyIcon;
    private EditText nicknameEdit, moodEdit;
    ImageView nicknameClearIcon;

    /**
     * Current value from the "values" extra. Its meaning depends on editType: plain text, a
     * "0"/"1" flag, or a start-end time string.
     */
    private String rawValue;
    private TextView startTimeView, endTimeView;
    /**
     * String flags: "0" is set by the female and public rows, and "1" by the male and secrecy
     * rows.
     */
    private String genderValue, areaValue;

    /**
     * Tags already chosen, from the "listValues" extra. They are passed to the tag adapter once
     * the full tag list has loaded.
     */
    List<Tag> initialTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        inflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        editType = intent.getIntExtra("type", 0);
        rawValue = intent.getStringExtra("values");
        initialTags = intent.getParcelableArrayListExtra("listValues");

        container = (RelativeLayout) findViewById(R.id.rl_edit_info_layout);
        titleView = (TextView) findViewById(R.id.title_name);
        confirmView = (TextView) findViewById(R.id.title_right);
        confirmView.setText("完成");
        confirmView.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        container.removeAllViews();
        String title = "";
        switch (editType) {
            case TYPE_NICKNAME:
                title = getString(R.string.nickname);
                String nickname = rawValue;
                nicknameView = inflater.inflate(R.layout.voice_view_nickname, container, false);
                container.addView(nicknameView);

                if (nicknameView != null) {
                    nicknameEdit = (EditText) nicknameView.findViewById(R.id.et_nickname);
                    nicknameClearIcon = (ImageView) nicknameView.findViewById(R.id.iv_nickname_clean);
                    //弹出键盘
                    nicknameEdit.setFocusable(true);
                    nicknameEdit.setFocusableInTouchMode(true);
                    nicknameEdit.requestFocus();
                    // Asks for the keyboard to be shown whenever the window gains input focus, so
                    // the nickname can be typed at once.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    nicknameClearIcon.setOnClickListener(this);
                    nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
                } else {
                    finish();
                }

                nicknameEdit.setText(nickname);
                // The cursor goes to the trimmed length. For "Tom" that is 3, the end of the text;
                // for "Tom  " it lands before the trailing spaces.
                nicknameEdit.setSelection(nicknameEdit.getText().toString().trim().length());
                break;
            case TYPE_SEX:
                title = getString(R.string.six);
                genderValue = rawValue;
                sexView = inflater.inflate(R.layout.voice_view_sex, container, false);
                container.addView(sexView);

                if (sexView != null) {
                    maleIcon = (ImageView) sexView.findViewById(R.id.iv_male);
                    femaleIcon = (ImageView) sexView.findViewById(R.id.iv_female);
                    sexView.findViewById(R.id.rl_sex_male).setOnClickListener(this);
                    sexView.findViewById(R.id.rl_sex_female).setOnClickListener(this);
                } else {
                    finish();
                }
                // Drawn once from the incoming value before any tap.
                updateGenderIcons();
                break;
            case TYPE_AREA:
                title = getString(R.string.region);
                areaValue = rawValue;
                areaView = inflater.inflate(R.layout.voice_view_area, container, false);
                container.addView(areaView);

                if (areaView != null) {
                    publicIcon = (ImageView) areaView.findViewById(R.id.iv_area_public);
                    secrecyIcon = (ImageView) areaView.findViewById(R.id.iv_area_secrecy);
                    areaView.findViewById(R.id.rl_area_public).setOnClickListener(this);
                    areaView.findViewById(R.id.rl_area_secrecy).setOnClickListener(this);
                } else {
                    finish();
                }

                updateAreaIcons();
                break;
            case TYPE_MOOD:
                title = getString(R.string.mood);
                String mood = rawValue;
                moodView = inflater.inflate(R.layout.voice_view_mood, container, false);
                container.addView(moodView);

                if (moodView != null) {
                    moodEdit = (EditText) moodView.findViewById(R.id.et_mood);
                    //弹出键盘
                    moodEdit.setFocusable(true);
                    moodEdit.setFocusableInTouchMode(true);
                    moodEdit.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    finish();
                }
                moodEdit.setText(mood);
                moodEdit.setSelection(moodEdit.getText().toString().trim().length());
                break;
            case TYPE_WORK_TIME:
                title = getString(R.string.working_time);
                String workTime = rawValue;
                workTimeView = inflater.inflate(R.layout.voice_view_work_time, container, false);
                container.addView(workTimeView);

                if (workTimeView != null) {
                    startTimeView = (TextView) workTimeView.findViewById(R.id.tv_worktime_start);
                    endTimeView = (TextView) workTimeView.findViewById(R.id.tv_worktime_end);
                    startTimeView.setOnClickListener(this);
                    endTimeView.setOnClickListener(this);
                } else {
                    finish();
                }

                // Expects "start-end"; for example "08:30-18:00" splits into "08:30" and "18:00".
                // An empty value, or a string that does not split into exactly two parts, leaves
                // both views as the layout set them.
                if (!TextUtils.isEmpty(workTime)) {
                    String[] times = workTime.split("-");
                    if (times.length == 2) {
                        startTimeView.setText(times[0]);
                        endTimeView.setText(times[1]);
                    }
                }
                break;
            case TYPE_TAG:
                title = getString(R.string.label);
                tagView = inflater.inflate(R.layout.voice_view_tag, container, false);
                container.addView(tagView);
                // Looked up from the whole activity window, not from tagView.
                tagProgress = (RelativeLayout) findViewById(R.id.rl_progressBar);
                tagGrid = (GridView) tagView.findViewById(R.id.voice_gridview);

                // The progress view stays visible until onTagsLoaded hides it.
                tagProgress.setVisibility(View.VISIBLE);
                SkillsPresenter skillsPresenter = new SkillsPresenter();
                skillsPresenter.setTagViewable(new TagsCallback(this));
                skillsPresenter.getSkillsAndTags();
                break;
        }
        titleView.setText(title);
    }

    /**
     * Only a non-null value other than "0" shows the secrecy icon; null and "0" show the public
     * icon.
     */
    private void updateAreaIcons() {
        if (areaValue != null && !areaValue.equals("0")) {
            publicIcon.setVisibility(View.GONE);
            secrecyIcon.setVisibility(View.VISIBLE);
        } else {
            publicIcon.setVisibility(View.VISIBLE);
            secrecyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only a non-null value other than "0" shows the male icon; null and "0" show the female icon.
     */
    private void updateGenderIcons() {
        if (genderValue != null && !genderValue.equals("0")) {
            maleIcon.setVisibility(View.VISIBLE);
            femaleIcon.setVisibility(View.GONE);
        } else {
            maleIcon.setVisibility(View.GONE);
            femaleIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            //提交编辑内容
            Intent intent = new Intent();
            switch (editType) {
                case TYPE_NICKNAME:
                    // The text is trimmed before it is returned, so " Tom " comes back as "Tom".
                    intent.putExtra(TAG_NICKNAME, nicknameEdit.getText().toString().trim());
                    break;
                case TYPE_SEX:
                    intent.putExtra(TAG_SEX, genderValue);
                    break;
                case TYPE_AREA:
                    intent.putExtra(TAG_AREA, areaValue);
                    break;
                case TYPE_MOOD:
                    intent.putExtra(TAG_MOOD, moodEdit.getText().toString().trim());
                    break;
                case TYPE_WORK_TIME:
                    // Joins the two trimmed texts with "-", the same format onCreate splits. For
                    // example, "08:30" and "18:00" give "08:30-18:00", and two empty views give
                    // "-".
                    intent.putExtra(TAG_WORK_TIME, startTimeView.getText().toString().trim() + "-" +
                            endTimeView.getText().toString().trim());
                    break;
                case TYPE_TAG:
                    // Before the tag list has loaded there is no adapter, so confirm does nothing:
                    // no result is set and the screen stays open.
                    if (tagAdapter == null) {
                        return;
                    }
                    // The cast requires getHasSelectTag to return an ArrayList.
                    intent.putParcelableArrayListExtra(TAG_MTAG, (ArrayList<Tag>) tagAdapter.getHasSelectTag());
                    break;
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.rl_sex_female) {
            // Each choice row sets its flag and redraws its pair of icons. Nothing is sent until
            // confirm.
            genderValue = "0";
            updateGenderIcons();
        } else if (id == R.id.rl_sex_male) {
            genderValue = "1";
            updateGenderIcons();
        } else if (id == R.id.rl_area_public) {
            areaValue = "0";
            updateAreaIcons();
        } else if (id == R.id.rl_area_secrecy) {
            areaValue = "1";
            updateAreaIcons();
        } else if (id == R.id.iv_nickname_clean) {
            nicknameEdit.setText("");
        } else if (id == R.id.tv_worktime_start) {
            // Records which view the shared picker is filling before it opens, so onTimeSelect
            // writes to the right one.
            pickingStart = true;
            showTimePicker();
        } else if (id == R.id.tv_worktime_end) {
            pickingStart = false;
            showTimePicker();
        }
    }


    /**
     * Created on first use and reused for both the start and end times.
     */
    private TimePickerView timePicker;
    private boolean pickingStart;

    private void showTimePicker() {
        // The starting time of 08:30 on the current day is set only when the picker is built. It
        // is not taken from the text of the tapped view.
        if (timePicker == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 30);
            timePicker = new TimePickerView.Builder(this, this)
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.common_gray_textcolor))
                    .setContentSize(21)
                    .setDate(calendar)
                    .setLineSpacingMultiplier(1.6f)
                    .setBackgroundId(0x00ffffff) //设置外部遮罩颜色
                    .build();
        }
        timePicker.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Formats as 24-hour hours and minutes; for example, 9:05 pm becomes "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (pickingStart) {
            startTimeView.setText(sdf.format(date));
        } else {
            endTimeView.setText(sdf.format(date));
        }
    }

    /***************************** 【标签】 *****************************/
    private View tagView;
    TagChooseAdapter tagAdapter;
    GridView tagGrid;
    RelativeLayout tagProgress;
    List<Tag> selectedTags;

    /**
     * 标签加载完成后填充列表并隐藏加载框
     */
    void onTagsLoaded(List<Tag> tags) {
        // selectedTags keeps the full loaded list, not the user's choice.
        selectedTags = tags;
        // Assigning tagAdapter is what lets confirm return tags. initialTags supplies the
        // preselection, and setData supplies the full list of choices.
        tagAdapter = new TagChooseAdapter(this, initialTags);
        tagAdapter.setData(tags);
        tagGrid.setAdapter(tagAdapter);
        tagGrid.setOnItemClickListener(new TagGridItemClickListener(this));
        tagProgress.setVisibility(View.GONE);
    }
}
