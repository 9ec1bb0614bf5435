/*
 * Lets a user pick one skill tag and one unit price from two grids and publish, modify or delete
 * that skill through SkillsPresenter. A caller opens it with startSelf, passing an existing
 * SkillsBean to edit or null to add, and gets the outcome back through the activity result.
 * onCreate registers this activity as the presenter's view and asks for the skill list and the
 * price list, whose callbacks fill the shared lists and mark the entries that match the skill
 * being edited. Publish and delete results arrive as an Integer error code, a String success
 * message or a ResponseBean, and only the String case finishes the screen.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SkillsAdapter;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.SkillsPriceBean;
import cn.v6.voicechat.mvp.interfaces.SkillsViewable;
import cn.v6.voicechat.presenter.SkillsPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class PublishSkillsActivity extends BaseFragmentActivity implements View.OnClickListener, SkillsViewable {
    public static final String SKILLS_BEAN = "SKILLS_BEAN";
    public static final String SKILLS_ADD = "SKILLS_ADD";
    /**
     * Request code the caller uses for startActivityForResult; a successful publish answers
     * RESULT_OK and a delete answers SKILL_DELETE_CODE.
     */
    public static final int REQUEST_CODE = 1011;
    public static final int SKILL_DELETE_CODE = 1012;
    SkillsPresenter skillsPresenter;
    SkillsAdapter skillsAdapter;
    SkillsAdapter skillPriceAdapter;
    /**
     * 当前技能
     */
    SkillsBean selectedSkill;
    /**
     * 当前价格
     */
    SkillsPriceBean selectedPrice;

    private List<String> prices;
    private boolean addMode = false; // 是否是新增模式
    /**
     * Backing lists are owned here and handed to the adapters, so the presenter callbacks add to
     * them and then notify the adapters instead of replacing them.
     */
    List<SkillsBean> skills = new ArrayList<>();
    List<SkillsPriceBean> skillPrices = new ArrayList<>();


    public static void startSelf(Activity context, SkillsBean bean) {
        Intent intent = new Intent(context, PublishSkillsActivity.class);
        intent.putExtra(SKILLS_BEAN, bean);

        // Only a null bean sets the add flag; an edit intent carries the bean and no flag, so
        // addMode reads false.
        if (bean == null) {
            intent.putExtra(SKILLS_ADD, true);
        }
        context.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_skills);
        RecyclerView recyclerView = findViewById(R.id.skillsRv);
        RecyclerView priceRv = findViewById(R.id.skillsPriceRv);
        TextView publishTv = findViewById(R.id.publisTv);
        recyclerView.setLayoutManager(new SkillsGridLayoutManager(this, this));
        selectedSkill = (SkillsBean) getIntent().getSerializableExtra(SKILLS_BEAN);
        addMode = getIntent().getBooleanExtra(SKILLS_ADD, false);
        // In edit mode the incoming skill and a price built from its own price string start out
        // selected, so the later list callbacks can match them by sid and by price text.
        if (selectedSkill != null) {
            selectedSkill.setSelect(true);
            selectedPrice = new SkillsPriceBean();
            selectedPrice.setPrice(selectedSkill.getPrice());
            selectedPrice.setSelect(true);
            publishTv.setText(getResources().getString(R.string.voice_modify));
        }
        recyclerView.addItemDecoration(new GridDecoration(DensityUtil.dip2px(15), DensityUtil.dip2px(8)));
        priceRv.setLayoutManager(new SkillsPriceGridLayoutManager(this, this));
        priceRv.addItemDecoration(new GridDecoration(DensityUtil.dip2px(15), DensityUtil.dip2px(15)));
        // The skills adapter is told whether no skill came in, i.e. whether this is a fresh add
        // rather than an edit.
        skillsAdapter = new SkillsAdapter<SkillsBean>(this, skills, selectedSkill == null, new SkillSelectListener(this));
        recyclerView.setAdapter(skillsAdapter);
        skillPriceAdapter = new SkillsAdapter<SkillsPriceBean>(this, skillPrices, new SkillPriceSelectListener(this));
        priceRv.setAdapter(skillPriceAdapter);
        publishTv.setOnClickListener(this);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        VoiceTitleBar.init(titleBar, getResources().getString(R.string.publish_skills));
        VoiceTitleBar.setLeftReturn(titleBar, this);
        skillsPresenter = new SkillsPresenter();
        if (selectedSkill != null) {
            VoiceTitleBar.setRightText(titleBar, getResources().getString(R.string.delete), new SkillDeleteClickListener(this));
        }
        // The view is attached before the two requests so their callbacks can reach this activity.
        skillsPresenter.setSkillsViewable(this);
        skillsPresenter.getSkills();
        skillsPresenter.getSkillPrice();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.publisTv) {
            boolean isCommit = true;
            // The skill is checked before the price, so with neither chosen only the skill message
            // is shown.
            if (selectedSkill == null) {
                ToastUtils.showToast("请选择技能标签");
                isCommit = false;
            } else if (selectedPrice == null) {
                ToastUtils.showToast("请选择单价");
                isCommit = false;
            }

            if (isCommit) {
                skillsPresenter.publishSkill(selectedSkill.getSid(), selectedPrice.getPrice(), addMode);
            }

        }
    }

    @Override
    public void getSkills(List<SkillsBean> datas) {
        // New items are appended and positions are given from zero over the whole list. For
        // example, with three skills where the second has the edited sid, that bean is marked
        // selected and selectedSkill takes position 1.
        skills.addAll(datas);
        if (skills.size() > 0) {
            int index = 0;
            for (SkillsBean bean : skills) {
                bean.setPosition(index);
                if (selectedSkill != null) {
                    if (bean.getSid().equals(selectedSkill.getSid())) {
                        bean.setSelect(true);
                        selectedSkill.setPosition(bean.getPosition());
                    }
                }
                index++;
            }
        }
        // The insert notice always starts at 0 and covers the full list size.
        skillsAdapter.notifyItemRangeInserted(0, skills.size());
    }


    /**
     * 发布技能结果
     */
    @Override
    public void publishSkills(Object errResult) {
        // Any other result type, including null, is ignored and the screen stays open.
        if (errResult instanceof Integer) {
            HandleErrorUtils.showErrorToast(((Integer) errResult).intValue());
        } else if (errResult instanceof String) {
            ToastUtils.showToast((String) errResult);
            Intent intent = new Intent();
            // The chosen price is copied into the skill before it is returned, so the caller
            // receives the updated skill object.
            selectedSkill.setPrice(selectedPrice.getPrice());
            intent.putExtra(SKILLS_BEAN, selectedSkill);
            setResult(RESULT_OK, intent);
            finish();
        } else if (errResult instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) errResult;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), PublishSkillsActivity.this);
        }
    }

    /**
     * 删除技能结果
     */
    @Override
    public void delSkill(Object errResult) {
        if (errResult instanceof Integer) {
            HandleErrorUtils.showErrorToast(((Integer) errResult).intValue());
        } else if (errResult instanceof String) {
            ToastUtils.showToast((String) errResult);
            Intent intent = new Intent();
            intent.putExtra(SKILLS_BEAN, selectedSkill);
            // A custom result code instead of RESULT_OK lets the caller tell a deletion apart from
            // a publish.
            setResult(SKILL_DELETE_CODE, intent);
            finish();
        } else if (errResult instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) errResult;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), PublishSkillsActivity.this);
        }
    }

    /**
     * Skill Price
     */
    @Override
    public void getSkillPrice(List<String> priceList) {
        // A null price list leaves the price grid unchanged.
        if (priceList != null) {
            prices = priceList;
            int index = 0;
            for (String value : prices) {
                SkillsPriceBean data = new SkillsPriceBean();
                data.setPosition(index);
                data.setPrice(value);
                skillPrices.add(data);
                if (selectedPrice != null) {
                    // Matching is by exact price string, so the edited skill's price is only
                    // preselected when the server list contains the same text.
                    if (selectedPrice.getPrice().equals(value)) {
                        data.setSelect(true);
                        selectedPrice.setPosition(index);
                    }
                }
                index++;
            }
            // The whole price grid is refreshed, unlike the ranged insert used for skills.
            skillPriceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(int errCode) {
        // Network or request failures are reported as a toast chosen by the numeric code.
        HandleErrorUtils.showErrorToast(errCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Server-side error codes and messages go to the shared voice error handler with this
        // activity as its host.
        HandleErrorUtils.handleVoiceErrorResult(code, msg, PublishSkillsActivity.this);
    }


}
