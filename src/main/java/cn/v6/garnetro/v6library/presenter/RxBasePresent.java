/*
 * Base presenter that holds a view and the subscriptions made for it, and releases both in
 * detachView.
 */
package cn.v6.garnetro.v6library.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有 view 的 presenter：detachView 时放开 view 并取消 addSubscribe 记下的请求
 */
public class RxBasePresent<V> {

    protected V mView;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        // clear disposes every added subscription but keeps the container usable, so the presenter
        // can attach again and add more.
        subscriptions.clear();
    }

    protected void addSubscribe(Disposable disposable) {
        subscriptions.add(disposable);
    }
}
