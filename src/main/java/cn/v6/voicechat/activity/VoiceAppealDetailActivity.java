/*
 * Shows the detail rows of one refund or appeal, selected by the oid and type intent extras.
 * onCreate reads both extras and titles the bar by type. It then sets up a fixed-size RecyclerView
 * whose adapter wraps appealDetails. Last, it asks ProfileAppealDetailEngine for the detail,
 * passing the stored encpass, the login uid, oid and type, and hands the reply to
 * AppealDetailEngineCallback.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceAppealDetailAdapter;
import cn.v6.voicechat.bean.ProfileAppealDetailBean;
import cn.v6.voicechat.engine.ProfileAppealDetailEngine;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:申诉详情
 */
public class VoiceAppealDetailActivity extends BaseFragmentActivity {
    private RecyclerView recyclerView;
    /**
     * 详情类型："0" 为退款详情，其余为申诉详情
     */
    public static final String TYPE_KEY = "type";
    /**
     * Intent extra whose value is sent as the oid argument of the detail request.
     */
    public static final String OID_KEY = "oid";
    private String type;
    private String oid;
    VoiceAppealDetailAdapter adapter;
    List<ProfileAppealDetailBean> appealDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        oid = intent.getStringExtra(OID_KEY);
        type = intent.getStringExtra(TYPE_KEY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_appeal_detail);
        // A missing type extra is null, which fails the "0" test, so the appeal title is used.
        String title = "0".equals(type) ? "退款详情" : "申诉详情";
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null,
                title,
                new TitleBackClickListener(this),
                null);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_appeal_detail);
        recyclerView.setHasFixedSize(true);
        /******配置RecyclerView******/
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the appealDetails field, which starts empty, so the list shows
        // no rows until data is put into it.
        adapter = new VoiceAppealDetailAdapter(appealDetails);
        recyclerView.setAdapter(adapter);
        // Detail rows are separated by a divider decoration whose colour comes from a resource.
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.appeal_detail_list_selector_divider), 30));
        /******设置RecyclerView******/
        adapter.setAppealDetailClickListener(new AppealDetailClickListener(this));

        /****获取申诉列表********/
        new ProfileAppealDetailEngine(new AppealDetailEngineCallback(this)).getAppealDetail(Provider.readEncpass(), UserInfoUtils.getLoginUID(), oid, type);
    }

}
