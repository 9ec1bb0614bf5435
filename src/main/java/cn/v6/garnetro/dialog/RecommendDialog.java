package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.bytedance.applog.tracker.Tracker;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推荐关注框：列出推荐的主播（默认全选），"一键关注" 关注选中的主播（user-addFollow.php）后关闭；
 * 关闭后 getAttentionCount 为关注成功的人数
 */
public class RecommendDialog extends AutoDismissDialog {

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> addFollow(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private ChoiceRecomLiveBean data;
    private int attentionCount;

    public RecommendDialog(Activity activity) {
        super(activity, R.style.Theme_dialog);
    }

    public void setData(ChoiceRecomLiveBean data) {
        this.data = data;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend);
        LinearLayout anchors = findViewById(R.id.ll_recommend_anchors);
        if (data != null && data.getList() != null) {
            for (LiveItemBean anchor : data.getList()) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(anchor.getUsername());
                checkBox.setChecked(true);
                checkBox.setTag(anchor);
                anchors.addView(checkBox);
                checkBoxes.add(checkBox);
            }
        }
        findViewById(R.id.tv_recommend_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        findViewById(R.id.tv_recommend_follow).setOnClickListener(v -> {
            Tracker.onClick(v);
            followChecked();
        });
    }

    private void followChecked() {
        List<Observable<Boolean>> follows = new ArrayList<>();
        Api api = RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class);
        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            params.put("tuid", ((LiveItemBean) checkBox.getTag()).getUid());
            params.put("encpass", Provider.readEncpass());
            follows.add(api.addFollow("user-addFollow.php", params)
                    .map(bean -> "001".equals(bean.getFlag()))
                    .onErrorReturnItem(false));
        }
        if (follows.isEmpty()) {
            dismiss();
            return;
        }
        Single<Long> followed = Observable.concat(follows).filter(ok -> ok).count();
        followed.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    attentionCount = count.intValue();
                    dismiss();
                }, throwable -> {
                    LogUtils.e("RecommendDialog", "follow : " + throwable);
                    dismiss();
                });
    }
}
