/*
 * Custom view listing backpack coupons: each of the three constructors inflates the layout, binds
 * the count text and the list, attaches a BackCardAdapter and at once starts a backpack request.
 * The request is created once and reused, and it reports to a BackCardCallBack that holds this
 * view. setActivity supplies the activity that later getData calls pass along.
 */
package cn.v6.garnetro.v6recharge.activity;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.request.BackpackRequest;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.adapter.BackCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackCardListView extends FrameLayout {

    /**
     * Built during field initialization, so it already exists when initView creates the request
     * that receives it.
     */
    private CallBack<List<BackpackCouponBean>> callBack = new BackCardCallBack(this);
    BackCardAdapter adapter;
    ListView backpackListView;
    TextView numText;

    List<BackpackCouponBean> coupons;

    private BackpackRequest request;
    private Activity activity;
    private Context context;

    /**
     * 筛选出 ctype 为 "3" 的卡券
     */
    static List<BackpackCouponBean> filterCards(List<BackpackCouponBean> list) {
        // Keeps the input order; an empty list yields an empty result, and a null list throws.
        List<BackpackCouponBean> cards = new ArrayList<>();
        for (BackpackCouponBean bean : list) {
            if ("3".equals(bean.getCtype())) {
                cards.add(bean);
            }
        }
        return cards;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BackCardListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BackCardListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BackCardListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.list_back_card, this, true);

        numText = (TextView) findViewById(R.id.tv_num);
        backpackListView = (ListView) findViewById(R.id.lv_backpack);

        // These fields have no initializers, so on the constructor's call both checks pass and
        // create fresh objects.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new BackCardAdapter(this.context);
        }
        backpackListView.setAdapter(adapter);

        // Runs inside the constructor, before setActivity can be called, so this first request
        // passes a null activity.
        getData();
    }


    /**
     * 网络请求获取数据
     */
    public void getData() {

        if (request == null)
            request = new BackpackRequest(callBack);

        request.getBackpackData(activity);
    }
}
