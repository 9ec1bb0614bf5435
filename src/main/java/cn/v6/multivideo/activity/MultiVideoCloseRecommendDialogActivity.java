/*
 * Shows a full-window activity with a header of avatar and alias, passed in by startSelf as intent
 * extras, above a two-column grid of video items supplied by MultiListPresenter. onCreate runs
 * bindViews, initData, initPresenter, initViews and setListeners in that order. The first-page
 * request starts before the adapter exists, and every page result returns through onSuccess, which
 * settles the pull/load-more state and redraws the adapter. Pulling down reloads page one,
 * reaching the footer asks the presenter for the next page, and onDestroy releases the presenter.
 */
package cn.v6.multivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.multivideo.delegate.MultiVideoDelegate;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.presenter.MultiListPresenter;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.hall.PkRecommendDelegate;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

/**
 * @ClassName: MultiVideoCloseRecommendDialogActivity
 * @Description: 相遇关闭推荐列表页面
 */
public class MultiVideoCloseRecommendDialogActivity extends BaseFragmentActivity implements MultiListVideoView {

	public V6ImageView avatarView;
	public TextView aliasText;
	public String spic;
	public String alias;
	public SixRoomPullToRefreshRecyclerView refreshView;
	public MultiItemTypeAdapter<WrapMultiVideoItem> adapter;

	public MultiListPresenter presenter;
	public ImageView closeButton;

	/**
	 * Either extra may be null or empty; initData tolerates both.
	 */
	public static void startSelf(Activity activity, String spic, String alias) {

		Intent intent = new Intent(activity, MultiVideoCloseRecommendDialogActivity.class);
		intent.putExtra("spic", spic);
		intent.putExtra("alias", alias);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_dialog_activity_video_close_recommend);
		// Forces the window to fill the screen in both directions, whatever size the layout or
		// theme would otherwise give it.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// bindViews must come first because initData and initViews write into the views it looks
		// up.
		bindViews();
		initData();
		initPresenter();
		initViews();
		setListeners();
	}


	public final void bindViews() {

		avatarView = (V6ImageView) findViewById(R.id.multi_user_spic);
		aliasText = (TextView) findViewById(R.id.tv_user_alias);
		refreshView = (SixRoomPullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
		closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
	}


	public final void initData() {

		spic = getIntent().getStringExtra("spic");
		alias = getIntent().getStringExtra("alias");
		// A missing or empty alias shows an empty label. The avatar is loaded only for a non-empty
		// spic, so Uri.parse never receives null.
		aliasText.setText(TextUtils.isEmpty(alias) ? "" : alias);
		if (!TextUtils.isEmpty(spic)) {
			avatarView.setImageURI(Uri.parse(spic));
		}
	}

	public final void initPresenter() {
		// Must exist before initViews, which builds the adapter on this presenter's list; the
		// first-page request sent here reports back through onSuccess.
		presenter = new MultiListPresenter(this, 1, false);
		presenter.getFirstPageData();
	}

	public final void addScrollListener(RecyclerView recyclerView) {
		if (recyclerView != null) {
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Fires the show-list tracking event once each time scrolling comes to rest,
					// not on every scroll step.
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						StatiscProxy.sendEventTrackOfShowlistEvent(true);
					}
				}
			});
		}
	}

	public final void setListeners() {

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				finish();
			}
		});
	}

	public final void initViews() {

		RecyclerView refreshableView = refreshView.getRefreshableView();
		// Two spans per row; the span-size lookup below decides which items take both.
		refreshableView.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new MultiItemTypeAdapter<>(this, presenter.getWrapMultiVideoList());
		adapter.addItemViewDelegate(1, new MultiVideoDelegate(new HallItemCallback<MultiVideoItem>() {

			@Override
			public void onItemClick(MultiVideoItem item) {
				// Logs the room-entry event with the item's module, recid, uid, recSrc, the fixed
				// "5" and liveid, then opens the room by rid and uid.
				StatiscProxy.setEventTrackOfLoveRoomInEven(item.getModule(), item.getRecid(), item.getUid(), item.getRecSrc(), "5", item.getLiveid());
				IntentUtils.startVideoLoveActivity(item.getRid(), item.getUid(), false, false);
			}

		}));
		// The presenter adds the PK pair (type 3) to the first page of every list screen.
		adapter.addItemViewDelegate(3, new PkRecommendDelegate(new PkRecommendDelegate.ClickItemListener() {
			@Override
			public void onClickPkRecommend(String rid, String uid) {
				// PK clicks open the room directly, without the tracking event that type 1 clicks
				// send.
				IntentUtils.startVideoLoveActivity(rid, uid, false, false);
			}
		}));
		refreshableView.setAdapter(adapter);
		// Tells RecyclerView that adapter changes do not alter its own size, so data updates skip
		// resizing the list view itself.
		refreshableView.setHasFixedSize(true);

		// The same 7dp, converted to pixels, is used both as the refresh view offset and as the
		// grid decoration gap.
		refreshView.setOffset(DensityUtil.dip2px(7));
		refreshableView.addItemDecoration(new VideoGridDecoration(DensityUtil.dip2px(7)));
		// Only pull-down refresh is enabled; further pages come through the auto-load footer
		// listener instead of a pull from the end.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setAutoLoadMoreEnabled(true);

		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
				// Clears the statistics uid list before page one is requested again, just as a tab
				// switch in MultiVideoListActivity does.
				StatiscProxy.clearCopyAnchaorUidList();
				if (null != presenter) {
					presenter.getFirstPageData();
				}
			}
		});

		refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
			@Override
			public void onAutoLoadMore() {

				if (null != presenter) {
					presenter.getNextPageData();
				}
			}
		});
		refreshView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
			@Override
			public int getSpanSizeAtPosition(int position) {
				// 类型为2的条目占满整行
				if (null != presenter && presenter.getWrapMultiVideoList().get(position).getType() == 2) {
					return 2;
				}
				// Every other type, including 1 and 3, fills one column, so two such items share a
				// row; with no presenter every item gets one column.
				return 1;
			}
		});

		// Inflating against refreshView with attachToRoot false gives the empty view the parent's
		// layout params without adding it yet.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.hall_root_empty, refreshView, false);
		refreshView.setEmptyViewAsLv(emptyView);
		addScrollListener(refreshableView);
	}

	/**
	 * Returns null if called before initPresenter has run.
	 */
	public static MultiListPresenter getPresenter(MultiVideoCloseRecommendDialogActivity activity) {
		return activity.presenter;
	}


	@Override
	public void onSuccess(boolean isMore, int page) {
		if (refreshView != null && isMore) {
			refreshView.onLoadEnd();
		} else {
			if (null != refreshView) {
				refreshView.onLoadReset();
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showEditTip() {
		//do nothing
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// Released after super.onDestroy so that later presenter results find nothing left to
			// update.
			presenter.destroy();
		}
	}

}
