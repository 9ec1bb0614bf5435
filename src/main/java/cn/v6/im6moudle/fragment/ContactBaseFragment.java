package cn.v6.im6moudle.fragment;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;

/**
 * 通讯录各页(好友、关注、群组、黑名单)的基类: 列表项的点击与删除回调, 操作时的加载框
 */
public abstract class ContactBaseFragment extends BaseFragment {

    public ImprovedProgressDialog loadingDialog;

    /**
     * 通讯录列表项: 点击打开, 删除(取消关注、移出黑名单)
     */
    public interface ItemLayoutListener {
        void click(int position);

        void delete(int position);
    }

    public void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(getActivity(), "");
        }
        // The message is set only when the dialog is newly shown, as on the kick record page.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }
}
