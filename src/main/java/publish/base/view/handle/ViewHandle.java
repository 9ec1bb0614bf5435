/*
 * Declares two void callbacks that take no arguments, so implementers receive no configuration
 * details.
 */
package publish.base.view.handle;

/**
 * 由页面持有的视图句柄: 页面配置变化时通知它, 页面结束时清理它
 */
public interface ViewHandle {

    void onConfigurationChanged();

    void onCleared();
}
