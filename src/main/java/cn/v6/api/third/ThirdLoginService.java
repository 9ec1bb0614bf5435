package cn.v6.api.third;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 合作渠道的登录
 */
public interface ThirdLoginService extends IProvider {

    /**
     * 发起登录, 返回渠道的应答
     */
    Object login(Activity activity);

    /**
     * 从登录页的返回结果中取出登录数据, 没有时为空
     */
    Object onActivityResult(Intent data);
}
