/*
 * Contract between a user-profile editing view and its presenter. The presenter side opens picker
 * dialogs, uploads a picture by path, loads the profile by uid, saves photo order and the album,
 * and updates one info type per call. The view side receives each picker choice and each request
 * outcome through a matching callback, and exposes getters for the login uid, the ticket and the
 * profile field values.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.multivideo.presenter.MultiUpdateUserInfoType;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

public interface MultiUpdateUserInfoInterface {
    interface IMultiUpdateUserInfoView {
        void onSelectCity(String province, String city, String area);

        void showToast(String tip);

        void controlLoadingView(boolean isShow);

        void showError(int errorRes);

        void onSelectEducation(String id, String value);

        void onSelectIncome(String id, String value);

        void onSelectHeight(String height);

        void onSelectWork(String work, String id);

        void onSelectMarriageUI(String marriage, String id);

        String getLoginUid();

        void error(Throwable throwable);

        void uploadSpicSuccess(String img1, String img2, String img3);

        void setUserProfile(MultiUserBean userProfile);


        void savePhotoSortSucess(String uid);

        void saveAlbumSuccess(boolean fromNet, String uid, String ticket);

        /**
         * The success, error and server-error callbacks all carry the MultiUpdateUserInfoType
         * given to updateUserInfo, so the view can tell which update finished.
         */
        void updateUserInfoOK(String nickName, MultiUpdateUserInfoType infoType);

        void updateUserInfoError(Throwable throwable, MultiUpdateUserInfoType infoType);

        void updateUserInfoHandleErrorInfo(String result, String msg, MultiUpdateUserInfoType infoType);

        void handleErrorInfo(String result, String msg);

        String getUserAlias();

        String getTicket();

        String getSpicFilePath();

        String getUserSex();

        String getBirthday();

        String getDeclaration();

        String getiIncome();

        String getMarriage();

        String getUserSpic();

        String getArea();

        String getCity();

        String getHeight();

        String getWork();

        String getEducation();
    }

    interface IMultiUpdateUserInfoPresenter {
        void showSelectCityDialog();

        void showSelectEducationDialog();

        void showHeightDialog();

        void showWorkDialog();

        void showIncomeDialog();

        void showMarriageDialog();

        void uploadSpic(String path, String leixing);

        void loadUserProfileFromNet(String loginUid);


        void savePhotoSort(List<MultiUserBean.Covers> listCovers);


        /**
         * Takes only the info type; no field values are passed here, while the view exposes them
         * through its getters.
         */
        void updateUserInfo(MultiUpdateUserInfoType infoType);

        void saveAlbum(boolean result, String uid, String ticket);

    }
}
