/*
 * Presenter behind the profile-edit screen. Each show dialog method builds a list of choices and
 * returns the picked entry to the view by index. The network methods report through the view's
 * loading, success and error hooks. An avatar upload chains into an album add. Add, delete and
 * sort share one album endpoint, which carries the ticket and login uid read from the view.
 */
package cn.v6.multivideo.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;
import cn.v6.multivideo.interfaces.MultiUpdateUserInfoInterface;
import cn.v6.multivideo.request.api.UpdateUserInfoApi;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.V6UploadPicBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.request.V6UploadPicRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the video-date profile for MultiEditUserInfoActivity: loads it, offers the choices of
 * city, education, height, work, income and marriage (from the arrays in arrays_radio.xml), sends
 * the edited profile with a newly picked avatar, and keeps the photo album (upload, add, delete,
 * order).
 */
public class MultiUpdateUserInfoPresenterImpl implements MultiUpdateUserInfoInterface.IMultiUpdateUserInfoPresenter {

    /**
     * Sent as the padapi query value on every album call.
     */
    public static final String ALBUM_PADAPI = "videoLove-saveAlbum.php";
    /**
     * Inclusive bounds of the height list: 140 to 210 gives 71 entries.
     */
    public static final int MIN_HEIGHT = 140;
    public static final int MAX_HEIGHT = 210;

    public Activity activity;
    public MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView view;

    public MultiUpdateUserInfoPresenterImpl(Activity activity, MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * A list dialog of the names; the chosen index goes to the listener.
     */
    public final void showChoices(String title, String[] names, ChoiceListener listener) {
        // A finishing activity gets no dialog, so the listener is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> listener.onChosen(which))
                .show();
    }

    /**
     * Receives the tapped position in the names array; the callers use it to index their parallel
     * arrays.
     */
    public interface ChoiceListener {
        void onChosen(int index);
    }

    @Override
    public void showSelectCityDialog() {
        // The three arrays are parallel: one index gives the shown name, its area and its city
        // code. They must keep the same length and order, or a pick sends a mismatched area or
        // code.
        String[] names = activity.getResources().getStringArray(R.array.multi_city_names);
        String[] areas = activity.getResources().getStringArray(R.array.multi_city_areas);
        String[] cities = activity.getResources().getStringArray(R.array.multi_city_codes);
        showChoices("所在城市", names, index -> view.onSelectCity(names[index], areas[index], cities[index]));
    }

    @Override
    public void showSelectEducationDialog() {
        // The ids and names arrays must line up by index; the view receives the id first, then the
        // name.
        String[] names = activity.getResources().getStringArray(R.array.multi_education_names);
        String[] ids = activity.getResources().getStringArray(R.array.multi_education_ids);
        showChoices("学历", names, index -> view.onSelectEducation(ids[index], names[index]));
    }

    @Override
    public void showHeightDialog() {
        // MAX_HEIGHT - MIN_HEIGHT + 1 = 71 slots. Index 0 holds "140" and index 70 holds "210".
        String[] heights = new String[MAX_HEIGHT - MIN_HEIGHT + 1];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = String.valueOf(MIN_HEIGHT + i);
        }
        // The view receives the text itself; index 30 gives "170".
        showChoices("身高（cm）", heights, index -> view.onSelectHeight(heights[index]));
    }

    @Override
    public void showWorkDialog() {
        String[] names = activity.getResources().getStringArray(R.array.multi_work_names);
        String[] ids = activity.getResources().getStringArray(R.array.multi_work_ids);
        // The screen takes the id first, then the name.
        showChoices("职业", names, index -> view.onSelectWork(ids[index], names[index]));
    }

    @Override
    public void showIncomeDialog() {
        // As with education, the income ids and names are matched by index.
        String[] names = activity.getResources().getStringArray(R.array.multi_income_names);
        String[] ids = activity.getResources().getStringArray(R.array.multi_income_ids);
        showChoices("月收入", names, index -> view.onSelectIncome(ids[index], names[index]));
    }

    @Override
    public void showMarriageDialog() {
        String[] names = activity.getResources().getStringArray(R.array.multi_marriage_names);
        String[] ids = activity.getResources().getStringArray(R.array.multi_marriage_ids);
        // Marriage goes to onSelectMarriageUI, again with the id before the name.
        showChoices("婚姻状况", names, index -> view.onSelectMarriageUI(ids[index], names[index]));
    }

    /**
     * Uploads a picture to the general upload address, then adds it to the album.
     */
    @Override
    public void uploadSpic(String path, String leixing) {
        // Only the error path below turns loading off. On success, loading stays on through the
        // following album add.
        view.controlLoadingView(true);
        new V6UploadPicRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<V6UploadPicBean>() {
            @Override
            public void onSucceed(V6UploadPicBean picBean) {
                // The view learns of the upload first, with an empty second argument. The URL is
                // then added to the album.
                view.uploadSpicSuccess(leixing, "", picBean.getUrl());
                // true selects add, and the picture URL travels in saveAlbum's uid parameter.
                saveAlbum(true, picBean.getUrl(), "");
            }

            @Override
            public void error(Throwable throwable) {
                view.controlLoadingView(false);
                view.error(throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                view.handleErrorInfo(flag, msg);
            }
        })).uploadPic(new File(path), "1", "");
    }

    @Override
    public void loadUserProfileFromNet(String loginUid) {
        view.controlLoadingView(true);
        new MultiUserInfoRequest().getMutilInfo(true, loginUid, new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean userBean) {
                // Loading goes off before the profile is handed to the view.
                view.controlLoadingView(false);
                view.setUserProfile(userBean);
            }

            @Override
            public void error(Throwable throwable) {
                view.controlLoadingView(false);
                view.error(throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                view.handleErrorInfo(flag, msg);
            }
        }));
    }

    /**
     * Sends the album's photo ids in the given order.
     */
    @Override
    public void savePhotoSort(List<MultiUserBean.Covers> listCovers) {
        // The list order is the order sent: covers with ids 5, 3 and 9 give ids=5,3,9.
        List<String> ids = new ArrayList<>();
        for (MultiUserBean.Covers cover : listCovers) {
            ids.add(cover.getId());
        }
        Map<String, String> params = albumParams("sort");
        params.put("ids", TextUtils.join(",", ids));
        albumApi().albumSort(albumQuery(), params)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String message) {
                        // Success passes the view's own login uid back, not the response message.
                        view.savePhotoSortSucess(view.getLoginUid());
                    }

                    @Override
                    public void error(Throwable throwable) {
                        view.error(throwable);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                        view.handleErrorInfo(flag, msg);
                    }
                }));
    }

    /**
     * Adds the photo at the address in uid to the album (result true), or deletes the photo whose
     * id is in ticket (result false).
     */
    @Override
    public void saveAlbum(boolean result, String uid, String ticket) {
        // One endpoint serves both actions. An add sends the URL as photo with an empty id; a
        // delete sends the id with an empty photo.
        Map<String, String> params = albumParams(result ? "add" : "delete");
        params.put("photo", result ? uid : "");
        params.put("id", result ? "" : ticket);
        albumApi().updateUserSpic(albumQuery(), params)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiSavePhotoSuccessBean>() {
                    @Override
                    public void onSucceed(MultiSavePhotoSuccessBean photo) {
                        // The response's url and id go back with the same flag, so the view can
                        // add or remove the matching cover.
                        view.saveAlbumSuccess(result, photo.getUrl(), photo.getId());
                    }

                    @Override
                    public void error(Throwable throwable) {
                        view.controlLoadingView(false);
                        view.error(throwable);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String msg) {
                        view.handleErrorInfo(flag, msg);
                    }
                }));
    }

    /**
     * Sends the whole edited profile; a newly picked avatar goes along as a file.
     */
    @Override
    public void updateUserInfo(MultiUpdateUserInfoType infoType) {
        // Every field is read from the view at send time, so all current values go up together,
        // whether edited or not.
        MultiUploadUserInfoBean info = new MultiUploadUserInfoBean();
        info.setLogiuid(view.getLoginUid());
        info.setAlias(view.getUserAlias());
        info.setSex(view.getUserSex());
        info.setBirthday(view.getBirthday());
        info.setDeclaration(view.getDeclaration());
        info.setArea(view.getArea());
        info.setCity(view.getCity());
        info.setHeight(view.getHeight());
        info.setEducation(view.getEducation());
        info.setIncome(view.getiIncome());
        info.setMarriage(view.getMarriage());
        info.setWork(view.getWork());
        info.setPostData(view.getSpicFilePath());
        // The callbacks never turn loading off themselves. Each outcome passes infoType back so
        // the view can close loading and react to that kind of update.
        view.controlLoadingView(true);
        new MultiUserInfoRequest().updateMutilInfo(info, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String message) {
                view.updateUserInfoOK(message, infoType);
            }

            @Override
            public void error(Throwable throwable) {
                view.updateUserInfoError(throwable, infoType);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                view.updateUserInfoHandleErrorInfo(flag, msg, infoType);
            }
        }));
    }

    public final Map<String, String> albumParams(String act) {
        Map<String, String> params = new HashMap<>();
        // Every album call carries the ticket as encpass and the uid as logiuid; act selects add,
        // delete or sort.
        params.put("encpass", view.getTicket());
        params.put("logiuid", view.getLoginUid());
        params.put("act", act);
        return params;
    }

    /**
     * The album endpoint is chosen by this query value on the mobile base URL.
     */
    public static Map<String, String> albumQuery() {
        Map<String, String> query = new HashMap<>();
        query.put("padapi", ALBUM_PADAPI);
        return query;
    }

    public static UpdateUserInfoApi albumApi() {
        // Each call builds the UpdateUserInfoApi service from the async Retrofit for the mobile
        // URL.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(UpdateUserInfoApi.class);
    }
}
