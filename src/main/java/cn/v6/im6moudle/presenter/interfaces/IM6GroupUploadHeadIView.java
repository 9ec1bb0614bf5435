/*
 * One callback passing a string used to refresh the group head picture.
 */
package cn.v6.im6moudle.presenter.interfaces;

public interface IM6GroupUploadHeadIView {
    void refreshGroupHeadPic(String data);
}
