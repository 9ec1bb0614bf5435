/*
 * Shows the photo grid for the "sid" extra, loading PAGE_SIZE photos per page as the user pulls up
 * at the end. When sid matches the logged-in sid, the title bar gets an edit toggle; otherwise an
 * empty right text is set. In edit mode taps toggle selection and a delete button appears; outside
 * it a tap opens PhotoDetailActivity. Deleting hands the selected photos to PhotoDeleteEngine and
 * drops them from the local list. It also sets a flag so going back returns RESULT_DELETE to the
 * caller. getAlbumData tells a ResponseBean error, an Integer error code and a BeanWrapper of
 * photos apart.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.PhotoListAdapter;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.engine.PhotoDeleteEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceAlbumViewable;
import cn.v6.voicechat.presenter.VoiceAlbumPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseFragmentActivity implements VoiceAlbumViewable {
    /**
     * Photos asked for per request; a page shorter than this ends paging.
     */
    public static final int PAGE_SIZE = 40;
    /**
     * Result code sent back on exit after at least one delete.
     */
    public static final int RESULT_DELETE = 100;


    private PullToRefreshGridView photoGrid;
    private GridView gridView;
    VoiceAlbumPresenter albumPresenter;

    String sid;


    PhotoListAdapter adapter;

    private ProgressDialog loadingDialog;
    private Context context;
    /**
     * Null until the first data arrives; that same instance is then given to the adapter and later
     * pages are appended to it.
     */
    List<VoiceAlbumBean> albumList;
    TextView deleteButton;
    PhotoDeleteEngine deleteEngine;
    VLTitleBar titleBar;
    /**
     * Tag of the latest album response; passed to PhotoDetailActivity as its count argument.
     */
    String albumSid;

    /**
     * Set by the delete button and read in onBackPressed; nothing shown resets it.
     */
    boolean deleted = false; //执行了删除操作

    boolean editMode = false;

    /**
     * Next page to request, starting at 1 and incremented on each data response.
     */
    int page = 1;

    /**
     * Leaving edit mode clears all selections, so the next edit session starts with nothing
     * selected.
     */
    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editMode = !editMode;
            if (!editMode) {
                clearSelection();
            }
            refreshRightText();
            refreshDeleteButton();
        }
    };

    /**
     * Returns a new list of the flagged beans in grid order, empty when none are flagged.
     */
    private static List<VoiceAlbumBean> getSelectedPhotos(List<VoiceAlbumBean> list) {
        List<VoiceAlbumBean> selected = new ArrayList<>();
        for (VoiceAlbumBean bean : list) {
            if (bean.isSelect()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /**
     * Does nothing before the first page has loaded.
     */
    private void clearSelection() {
        if (albumList != null) {
            for (VoiceAlbumBean bean : albumList) {
                if (bean.isSelect()) {
                    bean.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // the delete button is shown only in edit mode and enabled only while a photo is selected
    private void refreshDeleteButton() {
        if (editMode && albumList != null) {
            boolean hasSelected = false;
            for (VoiceAlbumBean bean : albumList) {
                if (bean.isSelect()) {
                    hasSelected = true;
                    break;
                }
            }
            deleteButton.setEnabled(hasSelected);
        } else {
            deleteButton.setEnabled(false);
        }
        if (editMode) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void refreshRightText() {
        // The right label swaps between edit and cancel to match the mode just set.
        String rightText = editMode ? getString(R.string.voice_edit_cancel) : getString(R.string.voice_edit);
        VoiceTitleBar.setRightText(titleBar, rightText, rightClickListener);
    }

    /**
     * The caller receives RESULT_DELETE in onActivityResult when photos were deleted.
     */
    public static void startActivityForResult(Activity activity, String sid, int requestCode) {
        Intent intent = new Intent(activity, PhotoListActivity.class);
        intent.putExtra("sid", sid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sid = getIntent().getStringExtra("sid");
        setContentView(R.layout.activity_voice_photo_list);

        String rightString = "";

        String title = "";

        // Requires a non-null sid extra, since equals is called on it.
        if (sid.equals(VoiceUserInfoUtils.getLoginSid())) {
            title = getString(R.string.voice_photo_list);
            rightString = getString(R.string.voice_edit);
        } else {
            title = getString(R.string.voice_photo_list);
        }

        titleBar = findViewById(R.id.voice_title_bar);

        VoiceTitleBar.init(titleBar, title);
        VoiceTitleBar.setLeftReturn(titleBar, this);
        // The back icon goes through onBackPressed, so RESULT_DELETE is set on this path too.
        VoiceTitleBar.setLeftIcon(titleBar, R.drawable.title_goback_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        VoiceTitleBar.setRightText(titleBar, rightString, rightClickListener);

        deleteButton = findViewById(R.id.tv_photo_del);
        photoGrid = findViewById(R.id.voice_photo_grid);

        // Only pulling from the end is enabled, which loads the next page.
        photoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        photoGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the current page counter, which getAlbumData advances.
                albumPresenter.getAlbums(sid, page, PAGE_SIZE);
            }
        });

        gridView = photoGrid.getRefreshableView();

        BlankView emptyView = new BlankView(this);
        emptyView.setGravity(Gravity.CENTER);

        // The BlankView shows while the adapter has no items.
        gridView.setEmptyView(emptyView);

        adapter = new PhotoListAdapter(this);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // Positions index albumList directly because the adapter shows that same list.
                    VoiceAlbumBean bean = albumList.get(position);
                    bean.setSelect(!bean.isSelect());
                    adapter.notifyDataSetChanged();
                    refreshDeleteButton();
                } else {
                    // Hands over the list, the last tag as count, the tapped position and the next
                    // page number.
                    PhotoDetailActivity.startActivity(PhotoListActivity.this, albumList, albumSid, sid, position, page);
                }
            }
        });

        // Shown until the first response reaches getAlbumData or handleData.
        showLoading();

        albumPresenter = new VoiceAlbumPresenter();
        albumPresenter.setVoiceAlbumListener(this);

        albumPresenter.getAlbums(sid, page, PAGE_SIZE);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VoiceAlbumBean> selectedPhotos = getSelectedPhotos(albumList);
                if (selectedPhotos.isEmpty()) {
                    return;
                }
                if (deleteEngine == null) {
                    deleteEngine = new PhotoDeleteEngine();
                }
                // The local list is trimmed right after delete is called; no engine result is read
                // here.
                deleteEngine.delete(selectedPhotos);
                albumList.removeAll(selectedPhotos);
                deleted = true;
                // Deleting also leaves edit mode, updating the title label and hiding the delete
                // button.
                editMode = false;
                refreshRightText();
                refreshDeleteButton();
                adapter.notifyDataSetChanged();
            }
        });

    }


    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.translucent_no_title);
            View view = View.inflate(context, R.layout.phone_custom_progressbar, null);
            loadingDialog.show();
            loadingDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void handleData(Object result) {
        hideLoading();
    }

    @Override
    public void getAlbumData(Object result) {
        hideLoading();
        // Ends the pull-up spinner for every result type, errors included.
        photoGrid.onRefreshComplete();
        if (result instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) result;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(),
                    responseBean.getContent(), this);

        } else if (result instanceof Integer) {
            // Example: a result of Integer 401 is turned back into the int 401 for the error
            // toast.
            int errorCode = Integer.parseInt(String.valueOf(result));
            HandleErrorUtils.showErrorToast(errorCode);
        } else if (result instanceof BeanWrapper) {
            BeanWrapper<List<VoiceAlbumBean>> beanWrapper = (BeanWrapper<List<VoiceAlbumBean>>) result;
            albumSid = beanWrapper.getTag();
            List<VoiceAlbumBean> albumList = beanWrapper.getBean();
            page++;
            // The first page's list becomes the shared list; later pages are appended to it.
            if (this.albumList == null) {
                this.albumList = albumList;
                adapter.setData(this.albumList);
            } else if (albumList != null) {
                this.albumList.addAll(albumList);
                photoGrid.onRefreshComplete();
            }
            // Example: a page of 40 keeps pull-up on; a page of 23, or no list at all, turns it
            // off for good.
            if (albumList == null || albumList.size() < PAGE_SIZE) {
                photoGrid.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if it is still showing.
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // The result code is set only after a delete; otherwise the default result is left
        // unchanged.
        if (deleted) {
            setResult(RESULT_DELETE);
        }
        super.onBackPressed();
    }
}
