/*
 * Owner version of the group info screen: it reports itself as the creator and lets the owner
 * pick, crop and upload a new group head picture. onActivityCreated must run first, because it
 * fetches the OpenPhotoService from ARouter and builds the upload presenter with this fragment as
 * its view. Before that, the selection and upload entry points do nothing because of their null
 * checks. A picked path goes through updateHeadPic to uploadPic, and refreshGroupHeadPic then
 * pushes the new URL to the head view, the event bus and RongIM's group cache. onDestroy releases
 * both helpers.
 */
package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.presenter.IM6GroupUploadHeadPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupUploadHeadIView;
import cn.v6.garnetro.v6library.event.EventManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.io.File;

/**
 * 群组信息  群主身份
 */

public class IMGroupInfoFragmentTypeOwner extends IMGroupInfoBaseFragment implements IM6GroupUploadHeadIView {

    @Autowired
    public OpenPhotoService photoService;
    /**
     * Last path sent for upload, so picking the same file twice in a row (e.g. "/a.jpg" then
     * "/a.jpg") uploads it only once.
     */
    public String headPicPath;
    public IM6GroupUploadHeadPresenter uploadHeadPresenter;

    @Override
    public boolean isCreator() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPhotoService();
        initUploadHeadPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void initPhotoService() {
        photoService = ARouter.getInstance().navigation(OpenPhotoService.class);
    }

    public final void initUploadHeadPresenter() {
        uploadHeadPresenter = new IM6GroupUploadHeadPresenter(this);
    }

    @Override
    public void showPhotoSelectionDialog() {
        if (photoService == null) return;
        // The selected file path comes back through the lambda into updateHeadPic; 480 is passed
        // through as it stands.
        photoService.startSelectPhoto(getActivity(), 480, path -> updateHeadPic(path));
    }

    private void updateHeadPic(String path) {
        // A null or empty path is ignored and leaves headPicPath unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!TextUtils.equals(path, headPicPath)) {
            headPicPath = path;
            uploadPic(new File(headPicPath));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoService != null) {
            // The crop preview is shown only for the service's crop request code with RESULT_OK,
            // but every result is still forwarded to the service below.
            if (photoService.getCropRequestCode() == requestCode && resultCode == Activity.RESULT_OK) {
                showCropResult(data);
            }
            photoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    public final void showCropResult(Intent data) {
        // Only reached from onActivityResult after the photoService null check; a null crop URI
        // leaves both head views unchanged.
        Uri resultCropUri = photoService.getCropUri(data);
        if (resultCropUri != null) {
            mGroupHeadTopView.setImageURI(resultCropUri);
            mGroupHeadSiv.setImageURI(resultCropUri);
        }
    }

    public final void uploadPic(File file) {
        // Does nothing until onActivityCreated has built the presenter; the current group id comes
        // from getGid.
        if (uploadHeadPresenter != null) {
            uploadHeadPresenter.uploadPic(getActivity(), file, getGid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoService != null) {
            photoService.onDestory();
        }
        if (uploadHeadPresenter != null) {
            uploadHeadPresenter.onDestroy();
        }
    }

    @Override
    public String getUtype() {
        // The owner screen reports "1"; the unjoined screen reports "0".
        return "1";
    }


    @Override
    public void refreshGroupHeadPic(String headPicurl) {
        mGroupHeadSiv.setImageURI(headPicurl);
        // Replaces RongIM's cached Group for this gid with the current name and the new head URL.
        EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0"); //通知刷新封面
        RongIM.getInstance().refreshGroupInfoCache(new Group(getGid(), getGname(), Uri.parse(headPicurl)));
    }
}
