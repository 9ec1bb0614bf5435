/*
 * Shows a paged, pull-to-refresh list fetched through MineFansListEngine for the logged-in user.
 * onActivityCreated binds the views, reads the list type from the arguments, requests page 1, and
 * wires the header refresh, footer refresh and item clicks to helper listener classes. Results
 * come back through FansListCallback; the "angel" type only changes the empty-list tip text.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.engine.MineFansListEngine;
import cn.v6.garnetro.ui.phone.FansActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment {
    private View rootView;
    FansActivity activity ;
    static final String TAG = FansListFragment.class.getSimpleName();
    ReplyWeiBoListView refreshListView ;

    public FansListFragment() {
    }

    /**
     * No arguments are set here, yet onActivityCreated reads "type_fans" from getArguments(), so
     * callers must attach a Bundle before the fragment is created.
     */
    public static FansListFragment newInstance(){
        FansListFragment mineFansFragment = new FansListFragment();

        return mineFansFragment ;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes of the root view in the XML
        // are not applied.
        rootView = inflater.inflate(R.layout.phone_fragment_fans_list, null);
        return rootView;
    }

    ListView fansListView ;
    TextView tipText;
    List<MineFansBean> fansList ;
    BaseAdapter adapter ;
    String type ;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity = (FansActivity) getActivity();
        type = getArguments().getString("type_fans");
        refreshListView = (ReplyWeiBoListView) rootView.findViewById(R.id.pullToRefresh);
        fansListView = (ListView) rootView.findViewById(R.id.lv_fans);
        tipText = (TextView) rootView.findViewById(R.id.tip_tv);
        if ("angel".equals(type)) {
            tipText.setText("当前没有守护");
        }
        // Requests the first page, since pageIndex starts at 1; super is called only after the
        // views and listeners are set up.
        getData(pageIndex + "");
        refreshListView.setOnHeaderRefreshListener(new FansHeaderRefreshListener(this));
        refreshListView.setOnFooterRefreshListener(new FansFooterRefreshListener(this));
        fansListView.setOnItemClickListener(new FansItemClickListener(this));
        super.onActivityCreated(savedInstanceState);
    }

    int pageIndex = 1;
    private MineFansListEngine engine ;

    /**
     * Ends both the header and footer refresh indicators, whichever one started the load.
     */
    void onRefreshComplete() {
        refreshListView.onHeaderRefreshComplete();
        refreshListView.onFooterRefreshComplete();
    }

    /**
     * Returns the reset value so that a caller can request page 1 directly.
     */
    int resetPageIndex() {
        pageIndex = 1;
        return pageIndex;
    }

    /**
     * 从网络获取数据
     */
    public void getData(String pageIndex) {
        // The list and the engine are each created on the first call and reused for later pages;
        // each request sends the stored encpass, the login uid, the page and the type.
        if(fansList == null) {
            fansList = new ArrayList<MineFansBean>();
        }
        if (engine == null) {
            engine = new MineFansListEngine(new FansListCallback(this));
        }
        engine.getFansUsers(Provider.readEncpass(PhoneApplication.mContext), UserInfoUtils.getLoginUID(), pageIndex, type);


    }

}
