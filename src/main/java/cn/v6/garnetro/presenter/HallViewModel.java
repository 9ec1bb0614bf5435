/*
 * Holds the hall screen's tab menu and its search-box hot words for the view layer. The menu is
 * rebuilt into one shared list from local tabs plus the remote entries cached by MenuUseCase, then
 * pushed to viewMenu. A MenuEvent from the bus leads to refreshMenu unless younger mode is on. Hot
 * words come from GetSearchHotWordUseCase; errors, failures and empty results fall back to a
 * single placeholder word. sortMenu sends the order of the remote tabs back through MenuUseCase.
 */
package cn.v6.garnetro.presenter;

import androidx.lifecycle.MutableLiveData;
import androidx.window.layout.FoldingFeature;

import cn.v6.searchlib.bean.SearchHotWordBean;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.event.MenuEvent;
import cn.v6.garnetro.usecase.GetSearchHotWordUseCase;
import cn.v6.garnetro.usecase.MenuUseCase;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HallViewModel extends BaseViewModel {

    /**
     * Only one list instance exists: initMenu clears and refills it in place, and viewMenu is
     * posted this same object, so observers see later changes to it.
     */
    public ArrayList<HallTitle> menuList = new ArrayList<>();
    public MutableLiveData<List<HallTitle>> viewMenu = new MutableLiveData<>();
    public MutableLiveData<Boolean> dataLoadEnd = new MutableLiveData<>();
    public V6SingleLiveEvent<List<SearchHotWordBean>> mSearchHotWordList = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<HallTitle> selectMenu = new V6SingleLiveEvent<>();
    public MutableLiveData<FoldingFeature> deviceFoldStateLiveData = new MutableLiveData<>();
    /**
     * Keeps cached remote entries from being appended twice; initMenu resets it before each
     * rebuild.
     */
    public boolean menuLoaded;

    public HallViewModel() {
        menuLoaded = false;
        // Subscribed before initMenu runs, so menu events are handled from construction on; events
        // arrive on the main thread and the subscription ends with the bound lifecycle.
        V6RxBus.INSTANCE.toObservable(getHolderId(), MenuEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onMenuEvent, Throwable::printStackTrace);
        initMenu();
    }

    public final List<SearchHotWordBean> createDefaultSearchWords() {
        List<SearchHotWordBean> searchWords = new ArrayList<>();
        //空置搜素词
        SearchHotWordBean searchHotWordBean = new SearchHotWordBean(0, "点击输入搜索内容", -1, "");
        searchWords.add(searchHotWordBean);
        return searchWords;
    }


    public final void initMenu() {
        LogUtils.d("HallViewModel", "initMenu");
        // Clearing first lets repeated calls rebuild without duplicate tabs.
        menuList.clear();
        menuLoaded = false;
        // In younger mode only one tab is shown and no remote menu is requested.
        if (YoungerModeHelp.getInstance().isOpen()) {
            menuList.add(new HallTitle("未成年人模式", HallTitle.KEY_HOT));
        } else {
            menuList.add(new HallTitle("附近", HallTitle.KEY_LOCATION));
            menuList.add(new HallTitle("热门", HallTitle.KEY_HOT));
            //加载远程menu
            loadRemoteMenu();
        }
    }


    public final void onMenuEvent(MenuEvent event) {
        LogUtils.d("HallViewModel", "menu should update");
        // Events are ignored in younger mode, so the single tab is not replaced.
        if (!YoungerModeHelp.getInstance().isOpen()) {
            refreshMenu();
        }
    }


    public final void loadRemoteMenu() {
        LogUtils.d("HallViewModel", "loadRemoteMenu");
        MenuUseCase useCase = obtainUseCase(MenuUseCase.class);
        ArrayList<HallTitle> menu = useCase.getMenu();
        // An empty cache starts a load instead, and the list keeps just the two local tabs until a
        // later refresh or update.
        if (menu.size() > 0) {
            if (!menuLoaded) {
                menuLoaded = true;
                menuList.addAll(menu);
                LogUtils.d("HallViewModel", "menu size=" + menuList.size());
            }
        } else {
            useCase.load();
        }
    }


    public List<HallTitle> getMenu() {
        return menuList;
    }

    public void getSearchHotWord() {
        obtainUseCase(GetSearchHotWordUseCase.class)
                .getHotWord()
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<List<SearchHotWordBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSearchHotWordList.setValue(createDefaultSearchWords());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        mSearchHotWordList.setValue(createDefaultSearchWords());
                    }

                    @Override
                    public void onSucceed(List<SearchHotWordBean> searchHotWordBeans) {
                        // Null or empty results are treated like an error and get the placeholder
                        // word.
                        if (searchHotWordBeans != null && searchHotWordBeans.size() > 0) { //当网络请求的热词不为空时,监听热词变化,赋值给控件
                            mSearchHotWordList.setValue(searchHotWordBeans);
                        } else {
                            mSearchHotWordList.setValue(createDefaultSearchWords());
                        }
                    }
                });
    }



    public final void refreshMenu() {
        MenuUseCase menuUseCase = obtainUseCase(MenuUseCase.class);
        int menuSize = menuUseCase.getMenu().size();
        // With cached entries, initMenu rebuilds local plus remote tabs. With none, only the
        // special channel gets a rebuilt local-only list posted; on other channels nothing
        // changes.
        if (menuSize > 0) {
            //更新远程菜单
            initMenu();
            //通知界面刷新菜单
            viewMenu.postValue(menuList);
        } else {
            if (ChannelUtil.isLianYunSpecialChannel()) {
                menuList.clear();
                if (YoungerModeHelp.getInstance().isOpen()) {
                    menuList.add(new HallTitle("未成年人模式", HallTitle.KEY_HOT));
                } else {
                    menuList.add(new HallTitle("附近", HallTitle.KEY_LOCATION));
                    menuList.add(new HallTitle("热门", HallTitle.KEY_HOT));
                }
                viewMenu.postValue(menuList);
            }
        }
    }


    public void sortMenu() {
        MenuUseCase menuUseCase = obtainUseCase(MenuUseCase.class);
        StringBuilder sortMenuString = new StringBuilder();

        //排除本地添加菜单
        for (int i = 0; i < menuList.size(); i++) {
            HallTitle menuTitle = menuList.get(i);
            // Local tabs are skipped and the remaining keys are joined with commas, e.g.
            // [location, hot, a, b] gives "a," at index 2 and "b" at the last index, so "a,b".
            if (!HallTitle.KEY_HOT.equals(menuTitle.getKey()) && !HallTitle.KEY_LOCATION.equals(menuTitle.getKey())) {
                if (i < menuList.size() - 1) { //非末尾追加","号
                    sortMenuString.append(menuTitle.getKey()).append(",");
                } else {
                    sortMenuString.append(menuTitle.getKey());
                }
            }
        }

        // Runs on the io scheduler; the server's reply is ignored on success.
        menuUseCase
                .sortMenu(sortMenuString.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String s) {

                    }
                });
    }


    /**
     * Unlike refreshMenu, this rebuilds and posts whether or not the remote cache has entries.
     */
    public void updateMenu() {
        //重新加载本地和远程菜单
        initMenu();
        //通知界面刷新菜单
        viewMenu.postValue(menuList);
    }
}
