/*
 * Pages full-screen through photos handed over by the list screen, starting at the tapped index,
 * with a "position/total" counter. When the adapter asks for more through onLoadPage, the next
 * page is requested from VoiceAlbumPresenter. getAlbumData appends the result into the same list
 * the adapter holds and notifies it. A loading flag keeps requests from overlapping and is cleared
 * by either callback. With no photos handed over, the screen finishes at once.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.PhotoDetailAdapter;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.mvp.interfaces.VoiceAlbumViewable;
import cn.v6.voicechat.presenter.VoiceAlbumPresenter;
import cn.v6.voicechat.utils.CommonBeanUtils;

import java.util.List;

public class PhotoDetailActivity extends BaseFragmentActivity implements PhotoDetailAdapter.PageLoad, VoiceAlbumViewable {


    private ViewPager viewPager;
    /**
     * Index of the photo to open first, from the "current_index" extra.
     */
    private int currentIndex = 0;
    private String sid;
    private PhotoDetailAdapter adapter;
    /**
     * The wrapped list is shared with the adapter and grows in place as pages arrive.
     */
    private BeanWrapper<List<VoiceAlbumBean>> albumWrapper;
    private VoiceAlbumPresenter albumPresenter;
    private int page = 1;
    /**
     * True from a request until getAlbumData or handleData runs.
     */
    private boolean loading = false;
    TextView photoCountText;
    /**
     * Total taken from the wrapper's tag; stays 0 if the tag is not a number.
     */
    int photoCount;
    /**
     * Default page size, replaced in onCreate by the number of photos handed over.
     */
    private int pageSize = 40;


    /**
     * The list is wrapped in a BeanWrapper to travel as a Serializable extra, and the total photo
     * count rides along as the wrapper's tag. "page" is the caller's next page; the pager counts its
     * own pages from the photos handed over.
     */
    public static void startActivity(Context context, List<VoiceAlbumBean> data, String count, String sid, int currentIndex, int page) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);

        BeanWrapper wrapper = CommonBeanUtils.wrapBean(data);
        wrapper.setTag(count);
        intent.putExtra("data", wrapper);
        intent.putExtra("sid", sid);
        intent.putExtra("current_index", currentIndex);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_photo_detail);

        // Unchecked cast; a missing extra gives null and leads to the finish branch.
        albumWrapper = (BeanWrapper<List<VoiceAlbumBean>>) getIntent().getSerializableExtra("data");

        sid = getIntent().getStringExtra("sid");
        currentIndex = getIntent().getIntExtra("current_index", 0);
        page = getIntent().getIntExtra("page", 1);

        if (albumWrapper != null && albumWrapper.getBean() != null && albumWrapper.getBean().size() > 0) {

            // Later requests use the number of photos handed over as the page size, counted from
            // page 2, so they go on after the last photo whatever pages the caller loaded them in.
            pageSize = albumWrapper.getBean().size();
            page = 2;

            try {
                photoCount = Integer.parseInt(albumWrapper.getTag());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            viewPager = findViewById(R.id.view_pager);
            photoCountText = findViewById(R.id.tv_photo);

            // The listener is added before setCurrentItem, so a start index other than 0 updates
            // the counter through onPageSelected.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Example: position 0 with 57 photos shows "1/57".
                    photoCountText.setText((position + 1) + "/" + photoCount);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            adapter = new PhotoDetailAdapter(PhotoDetailActivity.this, albumWrapper, this);
            viewPager.setAdapter(adapter);
            // Starts the counter at the first photo; the setCurrentItem call after it corrects the
            // text when the start index differs.
            photoCountText.setText("1/" + photoCount);
            viewPager.setCurrentItem(currentIndex);
        } else {
            finish();
        }
    }

    /**
     * viewPager is assigned only in the non-empty branch of onCreate, so this needs that branch to
     * have run.
     */
    public int getSelectItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void getAlbumData(Object result) {
        loading = false;
        if (result instanceof BeanWrapper) {
            BeanWrapper<List<VoiceAlbumBean>> beanWrapper = (BeanWrapper<List<VoiceAlbumBean>>) result;
            List<VoiceAlbumBean> albumList = beanWrapper.getBean();
            // The page counter moves on only when data arrives, so a failed request repeats the
            // same page.
            page++;
            albumWrapper.getBean().addAll(albumList);
            // Passes the shown position to the adapter before notifying; onLoadPage sets it to -1
            // while a request is pending.
            adapter.setNotifyItem(viewPager.getCurrentItem());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void handleData(Object result) {
        // Only clears the flag, so a later onLoadPage can request the same page again.
        loading = false;
    }

    @Override
    public void onLoadPage(int currentPage) {
        // Calls while a request is pending are ignored; the request uses this class's page
        // counter.
        if (!loading) {
            adapter.setNotifyItem(-1);
            loading = true;
            // The presenter is created on the first load and reused afterwards.
            if (albumPresenter == null) {
                albumPresenter = new VoiceAlbumPresenter();
                albumPresenter.setVoiceAlbumListener(this);
            }
            albumPresenter.getAlbums(sid, page, pageSize);
        }
    }
}
