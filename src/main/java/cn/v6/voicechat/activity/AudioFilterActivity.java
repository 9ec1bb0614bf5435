/*
 * Filter screen for voice chat listings with four grids: skill, tag, gender and city. A
 * VoiceFilterShowBean from the intent is restored first, and its stored values are turned into
 * display texts so each grid can preselect the matching option. Gender and city options come from
 * fixed arrays. Skills and tags are requested from SkillsPresenter and arrive through the
 * AudioFilterViewable callbacks, each list getting a leading "全部" entry with an empty id. Each
 * selection listener writes into filterData, and onClick returns filterData with RESULT_OK and
 * finishes.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SkillsAdapter;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.SkillsParentBean;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.VoiceFilterShowBean;
import cn.v6.voicechat.mvp.interfaces.AudioFilterViewable;
import cn.v6.voicechat.presenter.SkillsPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class AudioFilterActivity extends BaseFragmentActivity implements View.OnClickListener, AudioFilterViewable {
    /**
     * Intent extra key for both the incoming filter and the returned result.
     */
    public static final String AUDIO_FILTER_DATA = "AUDIO_FILTER_DATA";

    private View loadingView;

    List<SkillsBean> skills = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    /**
     * The initial capacities match the lengths of GENDER_OPTIONS and CITY_OPTIONS.
     */
    List<SkillsParentBean> genderOptions = new ArrayList<>(3);
    List<SkillsParentBean> cityOptions = new ArrayList<>(2);
    /**
     * The current filter; every selection listener writes into it and onClick returns it.
     */
    VoiceFilterShowBean filterData;

    SkillsAdapter skillsAdapter;
    SkillsAdapter tagsAdapter;
    SkillsAdapter genderAdapter;
    SkillsAdapter districtAdapter;

    /**
     * Each entry becomes the extra text of a SkillsParentBean; the selection listeners map that
     * text back to a request value through getGenderValue and getCityValue.
     */
    private final static String[] GENDER_OPTIONS = new String[]{"全部", "男", "女"};
    private final static String[] CITY_OPTIONS = new String[]{"全部", "同城"};

    /**
     * 当前选中的性别文字转换为请求参数
     */
    private String getGenderValue() {
        // "全部" maps to "", "男" to "m" and "女" to "f"; empty or unknown text also gives "".
        if (!TextUtils.isEmpty(filterData.getGenderText())) {
            switch (filterData.getGenderText()) {
                case "全部":
                    return "";
                case "男":
                    return "m";
                case "女":
                    return "f";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * 当前选中的商圈文字转换为请求参数
     */
    private String getCityValue() {
        String result;
        if (!TextUtils.isEmpty(filterData.getCityText())) {
            // Only "同城" maps to "1"; every other text, and empty text, gives "".
            switch (filterData.getCityText()) {
                case "全部":
                    result = "";
                    break;
                case "同城":
                    result = "1";
                    break;
                default:
                    result = "";
                    break;
            }
        } else {
            result = "";
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_filter);

        // 处理数据回显
        VoiceFilterShowBean voiceFilterShowBean = (VoiceFilterShowBean) getIntent().getSerializableExtra(AudioFilterActivity.AUDIO_FILTER_DATA);
        filterData = voiceFilterShowBean;
        // A missing extra starts from an empty filter.
        if (voiceFilterShowBean == null) {
            filterData = new VoiceFilterShowBean();
        }

        // Display texts are filled in from the stored values so the index lookups below can match
        // option text. Example: city "1" gives "同城"; gender "f" gives "女".
        if (!TextUtils.isEmpty(filterData.getCity())) {
            filterData.setCityText(buildCityText(filterData.getCity()));
        }
        if (!TextUtils.isEmpty(filterData.getGender())) {
            filterData.setGenderText(buildGenderText(filterData.getGender()));
        }

        loadingView = findViewById(R.id.loading);

        RecyclerView skillsRv = (RecyclerView) findViewById(R.id.skillsRv);
        RecyclerView tagsRv = (RecyclerView) findViewById(R.id.tagsRv);
        RecyclerView districtRv = (RecyclerView) findViewById(R.id.districtRv);
        RecyclerView sexRv = (RecyclerView) findViewById(R.id.sexRv);

        // One decoration of 15 dp by 15 dp is shared by the gender, district and tag grids, and
        // every grid here uses 4 columns.
        GridDecoration gdItemDecoration = new GridDecoration(DensityUtil.dip2px(15), DensityUtil.dip2px(15));
        List<RecyclerView> list = new ArrayList<>(4);
        list.add(sexRv);
        list.add(districtRv);
        list.add(tagsRv);
        for (RecyclerView v : list) {
            v.setLayoutManager(new GridLayoutManager(this, 4));
            v.addItemDecoration(gdItemDecoration);
        }
        // 技能标签不居中, 需要单独处理
        GridDecoration gdSkillItemDecoration = new GridDecoration(DensityUtil.dip2px(15), DensityUtil.dip2px(8));
        skillsRv.setLayoutManager(new GridLayoutManager(this, 4));
        skillsRv.addItemDecoration(gdSkillItemDecoration);

        skillsAdapter = new SkillsAdapter<>(this, skills, new SkillsAdapter.SkillSelectListener<SkillsBean>() {
            @Override
            public void slectListener(SkillsBean bean) {
                // The skill filter takes the sid and name. The leading "全部" entry has an empty
                // sid, so choosing it clears the skill filter.
                filterData.setSid(bean.getSid());
                filterData.setSidText(bean.getName());
            }
        });

        skillsRv.setAdapter(skillsAdapter);

        tagsAdapter = new SkillsAdapter<>(this, tags, new SkillsAdapter.SkillSelectListener<Tag>() {
            @Override
            public void slectListener(Tag bean) {
                filterData.setTagId(bean.getTid());
                filterData.setTagIdText(bean.getName());
            }
        });
        tagsRv.setAdapter(tagsAdapter);

        // 性别和商圈
        genderOptions.addAll(buildFilterOptions(GENDER_OPTIONS));
        cityOptions.addAll(buildFilterOptions(CITY_OPTIONS));

        // Preselects the restored option, or index 0 ("全部") when nothing matches.
        int index = getGenderIndex();
        genderOptions.get(index).setSelect(true);

        index = getCityIndex();
        cityOptions.get(index).setSelect(true);

        genderAdapter = new SkillsAdapter<SkillsParentBean>(this, genderOptions, new SkillsAdapter.SkillSelectListener<SkillsParentBean>() {
            @Override
            public void slectListener(SkillsParentBean bean) {
                // The text must be set before getGenderValue, which reads it back to derive the
                // request value.
                filterData.setGenderText(bean.getExtra());
                filterData.setGender(getGenderValue());
            }
        });
        sexRv.setAdapter(genderAdapter);

        districtAdapter = new SkillsAdapter<SkillsParentBean>(this, cityOptions, new SkillsAdapter.SkillSelectListener<SkillsParentBean>() {
            @Override
            public void slectListener(SkillsParentBean bean) {
                filterData.setCityText(bean.getExtra());
                filterData.setCity(getCityValue());
            }
        });
        districtRv.setAdapter(districtAdapter);

        // 标签和技能字段
        loadingView.setVisibility(View.VISIBLE);
        SkillsPresenter skillsPresenter = new SkillsPresenter();
        skillsPresenter.setAudioFilterViewable(this);
        skillsPresenter.getSkillsAndTags();

        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.titleBar);
        VoiceTitleBar.init(titleBar, getResources().getString(R.string.voice_filter));
        VoiceTitleBar.setLeftReturn(titleBar, this);
        VoiceTitleBar.setRightText(titleBar, getResources().getString(R.string.determine), this);

    }

    /**
     * "1" gives "同城"; "0" and any other non-empty value give "全部".
     */
    String buildCityText(String value) {
        String result;
        if (TextUtils.isEmpty(value)) {
            result = "0";
        } else {
            switch (value) {
                case "0":
                    result = "全部";
                    break;
                case "1":
                    result = "同城";
                    break;
                default:
                    result = "全部";
                    break;
            }
        }
        return result;
    }

    /**
     * "m" gives "男" and "f" gives "女"; any other non-empty value gives null.
     */
    String buildGenderText(String value) {
        String result;
        if (TextUtils.isEmpty(value)) {
            result = "";
        } else {
            switch (value) {
                case "m":
                    result = "男";
                    break;
                case "f":
                    result = "女";
                    break;
                case "":
                    result = "全部";
                    break;
                default:
                    result = null;
                    break;
            }
        }
        return result;
    }

    /**
     * 性别进行标签回显
     */
    final int getGenderIndex() {
        // Compares genderText with each option's text, so it relies on onCreate having set
        // genderText from gender. Example: gender "f" becomes "女", which is index 2. An empty
        // gender or no match gives 0.
        int index = 0;
        if (!TextUtils.isEmpty(filterData.getGender())) {
            for (int i = 0; i < genderOptions.size(); i++) {
                if (filterData.getGenderText().equals(genderOptions.get(i).getExtra())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    final int getCityIndex() {
        // Example: city "1" becomes "同城", which matches index 1; an empty city or no match gives
        // 0.
        int index = 0;
        if (!TextUtils.isEmpty(filterData.getCity())) {
            for (int i = 0; i < cityOptions.size(); i++) {
                if (filterData.getCityText().equals(cityOptions.get(i).getExtra())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    final int getSkillIndex() {
        // Runs after the "全部" entry is inserted at index 0, so an empty sid or an unknown sid
        // selects "全部".
        int index = 0;
        if (!TextUtils.isEmpty(filterData.getSid())) {
            for (int i = 0; i < skills.size(); i++) {
                if (filterData.getSid().equals(skills.get(i).getSid())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    final int getTagIndex() {
        // Same lookup as getSkillIndex, matching tid against the loaded tags and falling back to
        // 0.
        int index = 0;
        if (!TextUtils.isEmpty(filterData.getTagId())) {
            for (int i = 0; i < this.tags.size(); i++) {
                if (filterData.getTagId().equals(tags.get(i).getTid())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private static List<SkillsParentBean> buildFilterOptions(String[] options) {
        // Positions follow array order. Example: GENDER_OPTIONS gives beans at positions 0, 1 and
        // 2 with texts "全部", "男" and "女".
        List<SkillsParentBean> skills = new ArrayList<>(options.length);
        int i = 0;
        for (String o : options) {
            SkillsParentBean bean = new SkillsParentBean();
            bean.setPosition(i++);
            bean.setExtra(o);
            skills.add(bean);
        }
        return skills;
    }

    /***************** skillsPresenter的回调方法 ********************/

    @Override
    public void getSkillsAndTags(List<SkillsBean> list, List<Tag> tagList) {
        // Inserts a "全部" entry with an empty sid at the front of the list passed in, so index 0
        // means no skill filter, then copies the list into skills and selects the restored entry.
        // A null or empty list leaves the grid empty.
        if (list != null && list.size() > 0) {
            SkillsBean bean = new SkillsBean();
            bean.setName("全部");
            bean.setSid("");
            list.add(0, bean);
            skills.addAll(list);
            int selectIndex = getSkillIndex();
            skills.get(selectIndex).setSelect(true);
            skillsAdapter.notifyDataSetChanged();
        }
        // Same as for skills, with an empty tid for the leading "全部" tag.
        if (tagList != null && tagList.size() > 0) {
            Tag bean = new Tag();
            bean.setName("全部");
            bean.setTid("");
            tagList.add(0, bean);
            tags.addAll(tagList);
            int selectIndex = getTagIndex();
            tags.get(selectIndex).setSelect(true);
            tagsAdapter.notifyDataSetChanged();
        }
        // The loading view is hidden whether or not either list had data.
        hideLoading();
    }

    @Override
    public void error(int errCode) {
        // Error paths hide the loading view too, so it never stays up after a failed request.
        HandleErrorUtils.showErrorToast(errCode);
        hideLoading();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        HandleErrorUtils.handleVoiceErrorResult(code, msg, this);
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        // filterData is always set in onCreate, so this guard only matters if onClick runs before
        // it.
        if (filterData == null) {
            filterData = new VoiceFilterShowBean();
        }
        Intent intent = new Intent();
        // Both the request values and their display texts go back to the caller inside the one
        // bean.
        intent.putExtra(AUDIO_FILTER_DATA, filterData);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


}
