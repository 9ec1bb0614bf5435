/*
 * Shows two paged song lists in one dialog, a live request queue and a manage queue, switched by
 * two tab buttons, plus a button that opens an add-song input dialog. Each list has a
 * pull-to-refresh view: a header pull restarts at page 1 and a footer pull asks for the next page.
 * The page number goes through LiveSongPresenter to the LiveSongRefreshListener given to the
 * constructor. Results come back through updataMenuList and updataManageMenuList, which read the
 * isRefreshSong and isRefreshManage flags set before the request to decide whether to replace or
 * append. Entries in the manage list pass their id and status to the room activity.
 */
package cn.v6.garnetro.widgets.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.adapter.SongLiveQueueAdapter;
import cn.v6.garnetro.adapter.SongManageQueueAdapter;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点歌展示界面
 */
public class LiveSongDialog extends BaseDialog implements View.OnClickListener,LiveSongViewable{

	/**
	 * Set true before a page-1 request and false before a next-page request; updataMenuList reads
	 * it when the result arrives to decide between replacing and appending.
	 */
	public boolean isRefreshSong;
	/**
	 * Same role as isRefreshSong for the manage list, read by updataManageMenuList.
	 */
	public boolean isRefreshManage;
	/**
	 * Backing list shared with liveSongAdapter; it is changed in place and the adapter is then
	 * notified.
	 */
	private List<SubLiveListBean> liveSongList = new ArrayList<SubLiveListBean>();
	private List<SubLiveListBean> manageSongList = new ArrayList<SubLiveListBean>();
	/**
	 * 1-based page number of the last live list request; loadSongPage resets or increments it.
	 */
	private int songPageIndex = 1;
	private int manageSongPageIndex = 1;

	private ReplyWeiBoListView liveSongPullRefresh;	//直播点歌列表
	private ReplyWeiBoListView manageSongPullRefresh;	//开播点管歌列表

	private ListView liveSongListView;
	private ListView manageSongListView;

	private ImageView liveSongDefault;	//直播点歌界面背景
	private ImageView manageSongDefault;	//开播点管歌界面背景

	private RelativeLayout liveSongLayout;
	private RelativeLayout manageSongLayout;

	private RelativeLayout liveSongBtn;
	private RelativeLayout manageSongBtn;
	private RelativeLayout addSongBtn;

	private SongLiveQueueAdapter liveSongAdapter;
	private SongManageQueueAdapter manageSongAdapter;

	private View liveSongLine;	//直播点歌蓝色指示条
	private View manageSongLine;	//开播点管歌蓝色指示条

	private LiveSongManageDialog manageDialog;
	private LiveSongPresenter presenter;

	/**
	 * Looks up views, starts on the live tab, wires both pull-to-refresh views and the tab
	 * buttons, then builds the presenter and both adapters; no request is made here, so the lists
	 * stay empty until a refresh or a tab click.
	 */
	public LiveSongDialog(BaseRoomActivity activity,LiveSongRefreshListener listener) {
		super(activity);

		liveSongPullRefresh = (ReplyWeiBoListView)findViewById(R.id.live_song_pull_refresh);
		manageSongPullRefresh = (ReplyWeiBoListView)findViewById(R.id.manage_song_pull_refresh);

		liveSongListView = (ListView)findViewById(R.id.live_song_listview);
		manageSongListView = (ListView)findViewById(R.id.manage_song_listview);

		liveSongDefault = (ImageView)findViewById(R.id.live_song_default);	//直播
		manageSongDefault = (ImageView)findViewById(R.id.manage_song_default);	//开播

		liveSongLayout = (RelativeLayout)findViewById(R.id.live_song_layout);	//直播
		manageSongLayout = (RelativeLayout)findViewById(R.id.manage_song_layout);	//开播

		liveSongBtn = (RelativeLayout)findViewById(R.id.live_song_btn);	//直播
		manageSongBtn = (RelativeLayout)findViewById(R.id.manage_song_btn);	//开播
		addSongBtn = (RelativeLayout)findViewById(R.id.add_song_btn);	//添加歌曲

		liveSongLine = findViewById(R.id.live_song_line);	//直播
		manageSongLine = findViewById(R.id.manage_song_line);	//开播

		liveSongPullRefresh.getFoot_line().setVisibility(View.GONE);
		manageSongPullRefresh.getFoot_line().setVisibility(View.GONE);

		// The live tab is the one selected when the dialog is built.
		selectLiveSongTab();

		liveSongPullRefresh.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				// Header pull: mark as refresh, lift any pull-up ban left by an earlier empty
				// page, and restart at page 1.
				isRefreshSong = true;
				liveSongPullRefresh.isBanPullUpRefresh(false);
				songPageIndex = 1;
				loadSongPage();
			}
		});

		liveSongPullRefresh.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				// Footer pull: loadSongPage moves the page on by one, e.g. from 1 to 2.
				isRefreshSong = false;
				loadSongPage();
			}
		});

		manageSongPullRefresh.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				// Mirrors the live header handler for the manage list.
				isRefreshManage = true;
				manageSongPullRefresh.isBanPullUpRefresh(false);
				manageSongPageIndex = 1;
				loadManagePage();
			}
		});

		manageSongPullRefresh.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				isRefreshManage = false;
				loadManagePage();
			}
		});

		liveSongBtn.setOnClickListener(this);
		manageSongBtn.setOnClickListener(this);
		addSongBtn.setOnClickListener(this);

		// Until this point presenter is null, and loadSongPage and loadManagePage skip the
		// request.
		presenter = new LiveSongPresenter(listener);

		//直播点歌
		liveSongAdapter = new SongLiveQueueAdapter(mBaseRoomActivity, liveSongList);
		liveSongListView.setAdapter(liveSongAdapter);

		//开播点管歌
		manageSongAdapter = new SongManageQueueAdapter(mBaseRoomActivity, manageSongList, new SongManageQueueAdapter.ClickOperateSongListener() {
			@Override
			public void operateOnClick(SubLiveListBean item) {
				// Taps that deliver no bean are ignored; otherwise the item's id and current
				// status are passed to the activity unchanged.
				if(item != null){
					//置顶删除
					mBaseRoomActivity.sendTopOrDeleteSong(item.getId(),item.getStatus());
				}
			}
		});
		manageSongListView.setAdapter(manageSongAdapter);
	}

	/**
	 * A refresh always asks for page 1; otherwise the index moves on by one, e.g. 3 becomes 4,
	 * before the request goes through the presenter.
	 */
	final void loadSongPage() {
		if(isRefreshSong){
			songPageIndex = 1;
		}else{
			songPageIndex++;
		}
		if(presenter != null){
			presenter.refreshSongList(songPageIndex);
		}
	}
	/**
	 * Acts like a header pull without the gesture; songPageIndex is reset to 1 inside loadSongPage
	 * because isRefreshSong is true.
	 */
	public void autoRefreshSongList() {
		isRefreshSong = true;
		liveSongPullRefresh.isBanPullUpRefresh(false);
		loadSongPage();
	}

	/**
	 * Same paging rule as loadSongPage, using manageSongPageIndex and the manage request.
	 */
	final void loadManagePage() {
		if(isRefreshManage){
			manageSongPageIndex = 1;
		}else{
			manageSongPageIndex++;
		}
		if(presenter != null){
			presenter.refreshSongManegeList(manageSongPageIndex);
		}
	}
	/**
	 * Acts like a header pull on the manage list; the page is reset inside loadManagePage.
	 */
	public void autoRefreshSongManageList() {
		isRefreshManage = true;
		manageSongPullRefresh.isBanPullUpRefresh(false);
		loadManagePage();
	}

	/**
	 * 显示 开播 缺省页面
	 */
	@Override
	public void showSongManageEmptyView(){
		manageSongDefault.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏 开播 缺省页面
	 */
	@Override
	public void hideSongManageEmptyView(){
		manageSongDefault.setVisibility(View.GONE);
	}

	/**
	 * 显示 直播 缺省页面
	 */
	@Override
	public void showSongEmptyView(){
		liveSongDefault.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏 直播 缺省页面
	 */
	@Override
	public void hideSongEmptyView(){
		liveSongDefault.setVisibility(View.GONE);
	}

	/**
	 * 更新直播点歌 列表
	 */
	public void updataMenuList(List<SubLiveListBean> list) {
		// The placeholder is hidden and both pull indicators are ended on every result, so a null
		// list only stops the indicators and leaves the rows as they were.
		hideSongEmptyView();
		liveSongPullRefresh.onHeaderRefreshComplete();
		liveSongPullRefresh.onFooterRefreshComplete();
		if (list != null) {
			// Refresh result: old rows are dropped, and an empty page 1 shows the placeholder.
			// Next-page result: an empty page bans further pull-up and shows a no-more toast until
			// a header pull lifts the ban. Example: page 1 gives 10 rows and page 2 gives 5, so
			// the list then holds 15.
			if (isRefreshSong) {
				liveSongList.clear();
				if (list.size() == 0) {
					showSongEmptyView();
				}
			} else {
				if (list.size() == 0) {
					liveSongPullRefresh.isBanPullUpRefresh(true);
					ToastUtils.showToast(mBaseRoomActivity.getResources().getString(R.string.noMoreSearchResult));
				}
			}
			liveSongList.addAll(list);
			liveSongAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 更新开播点管歌 列表
	 */
	public void updataManageMenuList(List<SubLiveListBean> list) {
		// Same replace-or-append rules as updataMenuList, applied to the manage list with
		// isRefreshManage.
		hideSongManageEmptyView();
		manageSongPullRefresh.onHeaderRefreshComplete();
		manageSongPullRefresh.onFooterRefreshComplete();
		if (list != null) {
			if (isRefreshManage) {
				manageSongList.clear();
				if (list.size() == 0) {
					showSongManageEmptyView();
				}
			} else {
				if (list.size() == 0) {
					manageSongPullRefresh.isBanPullUpRefresh(true);
					ToastUtils.showToast(mBaseRoomActivity.getResources().getString(R.string.noMoreSearchResult));
				}
			}
			manageSongList.addAll(list);
			manageSongAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点歌成功 更新列表
	 */
	public void updataSongList(List<SubLiveListBean> list) {
		// Only the first bean of the list is used. With song_status add it is appended; otherwise
		// every live entry with the same id takes its status, so duplicates by id are all updated.
		// A null or empty list changes nothing and triggers no notify.
		if (list != null && !list.isEmpty()) {
			if("add".equals(list.get(0).getSong_status())) {
				liveSongList.add(list.get(0));
			}else {
				if(liveSongList != null && !liveSongList.isEmpty()) {
					for(int i = 0;i< liveSongList.size();i++) {
						if(liveSongList.get(i).getId().equals(list.get(0).getId())) {
							liveSongList.get(i).setStatus(list.get(0).getStatus());
						}
					}
				}
			}
			liveSongAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected View getDialogContentView() {
		// Inflates song_live_dialog_layout with no parent as the dialog's content.
		return View.inflate(mBaseRoomActivity, R.layout.song_live_dialog_layout, null);
	}


	/**
	 * Each tab click switches the visuals and reloads page 1 of the chosen list, so any pages
	 * appended earlier are dropped when the result arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.live_song_btn:	// 直播
				selectLiveSongTab();

				autoRefreshSongList();
				break;
			case R.id.manage_song_btn:	// 开播
				manageSongBtn.setSelected(true);
				liveSongBtn.setSelected(false);
				addSongBtn.setSelected(false);

				liveSongLine.setVisibility(View.INVISIBLE);
				manageSongLine.setVisibility(View.VISIBLE);

				liveSongLayout.setVisibility(View.GONE);
				manageSongLayout.setVisibility(View.VISIBLE);

				autoRefreshSongManageList();
				break;
			case R.id.add_song_btn:		// 点歌
				// Rapid repeat taps are dropped.
				if (FastDoubleClickUtil.isFastDoubleClick()) {
					return;
				}
			// The add dialog is built once in mode 1 with an empty song id and reused; it clears
			// its own fields after a successful submit.
			if (manageDialog==null) {
				manageDialog = new LiveSongManageDialog(mBaseRoomActivity, 1, "", "添加歌曲", "请输入歌名", "请输入原唱歌手");
			}
				manageDialog.show();
				break;
		}
	}

	/**
	 * 选中直播 tab
	 */
	private void selectLiveSongTab() {
		// Exactly one tab button ends up selected; the hidden indicator line is INVISIBLE, so it
		// keeps its space, while the hidden list layout is GONE.
		manageSongBtn.setSelected(false);
		liveSongBtn.setSelected(true);
		addSongBtn.setSelected(false);

		liveSongLine.setVisibility(View.VISIBLE);
		manageSongLine.setVisibility(View.INVISIBLE);

		liveSongLayout.setVisibility(View.VISIBLE);
		manageSongLayout.setVisibility(View.GONE);
	}

	/**
	 * 刷新歌曲列表回调
	 */
	public interface LiveSongRefreshListener {
		/**
		 * Called with the page number chosen by loadSongPage or loadManagePage, starting at 1.
		 */
		void refreshSongList(int pageIndex);
		void refreshSongManageList(int pageIndex);
	}
}
