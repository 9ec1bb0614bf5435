package cn.v6.xiuchang;

import androidx.databinding.BindingBuildInfo;

/**
 * 供 dataBinding 注解处理器使用的标记类
 */
@BindingBuildInfo
public class DataBindingInfo {
}
