/*
 * Holds the profile and photo-wall LiveData for the edit-profile screen and sends each edit
 * through UserCenterRequest. Each getter starts a fresh load before returning its LiveData, so
 * observers see the cached value first and then the reloaded one. modify and upload send one
 * request and run a reload callback only on success: loadUserInfo after alias, sign and avatar
 * changes, and loadPhotoWall after photo-wall changes. Once profileUid is set, own-account loads
 * still update UserInfoUtils but no longer write userBean or show toasts.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.PhotoWallBean
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.bean.UserBean
import cn.v6.garnetro.v6library.engine.UserInfoEngine
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.viewmodel.BaseViewModel
import java.io.File

/**
 * 编辑资料: 用户信息(头像、昵称、签名)和照片墙; 每次修改成功后从服务器重新读取.
 * 用户卡片用 updatePersonalInfo 看另一个用户的资料, 那时 userBean 只给他的资料
 */
class PersonalInfoViewModel : BaseViewModel() {

    /**
     * null means the screen shows the own account. Any call to updatePersonalInfo makes it
     * non-null, even with a null uid, and nothing in this class resets it.
     */
    private var profileUid: String? = null
    private val userBean = MutableLiveData<UserBean?>()
    private val photoWall = MutableLiveData<PhotoWallBean?>()

    fun getUserBean(): MutableLiveData<UserBean?> {
        loadUserInfo()
        return userBean
    }

    fun updatePersonalInfo(uid: String?) {
        // A null uid is sent as an empty tuid, and the request still goes out.
        profileUid = uid ?: ""
        UserCenterRequest.send(
            UserCenterRequest.api().user("user-getUserProfile.php", UserCenterRequest.params("tuid", uid ?: "")),
            object : UserCenterRequest.Result<UserBean>() {
                override fun onSucceed(bean: UserBean?) {
                    userBean.value = bean
                }
            })
    }

    /**
     * 所看用户的照片数
     */
    fun getTotal(): String = userBean.value?.photoall ?: "0"

    fun getPhotoWall(): MutableLiveData<PhotoWallBean?> {
        loadPhotoWall()
        return photoWall
    }

    private fun loadUserInfo() {
        UserInfoEngine(object : UserInfoEngine.CallBack {
            override fun handleInfo(bean: UserBean) {
                UserInfoUtils.setUserBean(bean)
                // UserInfoUtils is updated on every success, so the stored login user is refreshed
                // even while another user's profile is shown.
                if (profileUid == null) userBean.value = bean
            }

            override fun error(errorCode: Int) {
                if (profileUid == null) ToastUtils.showToast("网络异常，请稍后重试")
            }

            override fun handleErrorInfo(errorCode: String, errorMsg: String) {
                if (profileUid == null) ToastUtils.showToast(errorMsg)
            }
        }).getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID())
    }

    private fun loadPhotoWall() {
        UserCenterRequest.send(
            UserCenterRequest.api().photoWall("user-getPhotoWall.php", UserCenterRequest.params()),
            object : UserCenterRequest.Result<PhotoWallBean>() {
                override fun onSucceed(bean: PhotoWallBean?) {
                    photoWall.value = bean
                }
            })
    }

    /**
     * params alternate key and value, for example "alias" followed by the new name, and are passed
     * to UserCenterRequest.params. Because reload runs only in onSucceed, a failed edit leaves the
     * LiveData at its old value.
     */
    private fun modify(padapi: String, reload: () -> Unit, vararg params: String) {
        UserCenterRequest.send(
            UserCenterRequest.api().map(padapi, UserCenterRequest.params(*params)),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    reload()
                }
            })
    }

    /**
     * Sends the file, wrapped by UserCenterRequest.picture, together with encpass; reload runs
     * only on success.
     */
    private fun upload(padapi: String, file: File, reload: () -> Unit) {
        UserCenterRequest.send(
            UserCenterRequest.api().upload(padapi, Provider.readEncpass(), UserCenterRequest.picture(file)),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    reload()
                }
            })
    }

    fun modifyAlias(alias: String?) {
        // A null alias is sent as an empty string.
        modify("user-modifyAlias.php", ::loadUserInfo, "alias", alias ?: "")
    }

    /**
     * @param showToast 成功时提示
     */
    fun modifySign(sign: String?, showToast: Boolean) {
        // The toast is shown before the reload starts, so it appears even if the reload later
        // fails.
        modify("user-modifySign.php", {
            if (showToast) ToastUtils.showToast("签名修改成功")
            loadUserInfo()
        }, "sign", sign ?: "")
    }

    fun modifyAvatar(file: File) {
        upload("user-uploadAvatar.php", file, ::loadUserInfo)
    }

    fun uploadPhotoWallPic(uid: String?, file: File) {
        upload("user-uploadPhotoWall.php", file, ::loadPhotoWall)
    }

    fun uploadPhotoWallUrl(uid: String?, url: String) {
        modify("user-addPhotoWallUrl.php", ::loadPhotoWall, "url", url)
    }

    fun deletePhotoWall(uid: String?, photoId: String) {
        modify("user-deletePhotoWall.php", ::loadPhotoWall, "id", photoId)
    }

    /**
     * @param sequence 按新顺序以逗号连接的图片 id
     */
    fun changePosition(uid: String?, sequence: String) {
        modify("user-sortPhotoWall.php", ::loadPhotoWall, "ids", sequence)
    }
}
