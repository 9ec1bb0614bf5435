package cn.v6.multivideo.iprovider;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.common.base.model.usecase.UseCaseHolder;

/**
 * ARouter 服务 (/radio/mai): 给语音房页面创建上麦的处理
 */
public interface RadioMaiHandleProvider extends IProvider {

    /**
     * @param lifecycleOwner 房间页, 它销毁后不再申请
     * @param useCaseHolder  房间页, 从它取麦序
     */
    RadioMaiHandle createRadioMaiHandle(LifecycleOwner lifecycleOwner, UseCaseHolder useCaseHolder, Activity activity);
}
