package cn.v6.router.launcher;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 应用的路由入口, 按接口取得登记的服务 (交给 ARouter 的路由表)
 */
public class V6Router {

    private static final V6Router INSTANCE = new V6Router();

    public static V6Router getInstance() {
        return INSTANCE;
    }

    /**
     * 取得实现 service 的服务, 没有登记时为空
     */
    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
