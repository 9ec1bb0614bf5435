/*
 * Photo tab of a personal page. setData stores the user id, alias and photo count; getBlogPic
 * fetches that user's photo wall; showPhotos draws the title, list and empty text. photos outlives
 * the view, while adapter is null whenever no view exists, so showPhotos also acts as the guard: a
 * result that lands without a view is kept and shown by onViewCreated. Call setData before
 * getBlogPic, or the request is sent with an empty user id.
 */
package cn.v6.garnetro.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.base.util.RxLifecycleUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.MBlogPicActivity;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人主页的相册页: setData 给出用户、昵称和张数, getBlogPic 取他照片墙上的照片 (同 MBlogPicActivity)
 */
public class PersonalPhotoFragment extends Fragment {

    private final List<Map<String, String>> photos = new ArrayList<>();
    private String uid = "";
    private String alias = "";
    /**
     * Shown in the title as given; it is not checked against the number of photos loaded.
     */
    private String total = "0";
    private UserListAdapter adapter;
    private TextView titleText;
    private TextView emptyText;

    public static PersonalPhotoFragment newInstance() {
        return new PersonalPhotoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.tv_photo_title);
        emptyText = view.findViewById(R.id.tv_photo_empty);
        // Each row shows the photo from its "url" entry, takes a 1-based title (position 0 shows
        // "1") and hides the action view.
        adapter = new UserListAdapter((position, item, row) -> {
            row.icon.setImageURI(Uri.parse(item.get("url")));
            row.title.setText(String.valueOf(position + 1));
            row.sub.setText("");
            row.action.setVisibility(View.GONE);
        });
        ((ListView) view.findViewById(R.id.lv_photo)).setAdapter(adapter);
        showPhotos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null so showPhotos skips view work between onDestroyView and the next
        // onViewCreated.
        adapter = null;
    }

    public void setData(String uid, String alias, String total) {
        this.uid = uid;
        this.alias = alias;
        this.total = total;
    }

    /**
     * 照片在页面还没有视图时到达, 视图建好时再显示
     */
    public void getBlogPic() {
        Map<String, String> fields = new HashMap<>();
        fields.put("tuid", uid);
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        // Runs on io, delivers on the main thread, and is bound to the fragment's lifecycle.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(MBlogPicActivity.Api.class)
                .photos("user-getPhotoWall.php", fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(bean -> {
                    photos.clear();
                    // Only flag "001" with a backPicAry in content fills photos; any other answer
                    // leaves the list empty. An error calls showPhotos without clearing, so
                    // earlier photos stay.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null && bean.getContent().get("backPicAry") != null) {
                        photos.addAll(bean.getContent().get("backPicAry"));
                    }
                    showPhotos();
                }, throwable -> showPhotos());
    }

    private void showPhotos() {
        if (adapter == null) {
            return;
        }
        titleText.setText(getString(R.string.mblog_pic_title, alias, total));
        adapter.setItems(photos);
        emptyText.setText(R.string.mblog_pic_empty);
        emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
