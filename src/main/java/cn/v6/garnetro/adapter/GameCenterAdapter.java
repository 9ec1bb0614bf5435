/*
 * Shows the game-center list in two groups under sticky headers, telling rows apart only by game
 * type: type "B" rows are apps and every other type is played in-app. The constructor snapshots
 * installed package names into a set, and getView reads that set to pick each app row's label and
 * click action. For labels to follow installs, call updateAppInfo and then notify the list.
 * getHeaderId and getHeaderView group rows by the same type field that getView checks.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.bytedance.applog.tracker.Tracker;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 游戏中心列表：A 组是 H5 游戏（点开进房间或打开游戏页），B 组是运营应用（已安装则打开，否则下载）。
 * 同一组的行共用一个吸顶的组标题
 */
public class GameCenterAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Activity activity;
    private final List<GameCenterBean> items;
    /**
     * Package names of every installed app, read by getView for type "B" rows and rebuilt
     * wholesale by updateAppInfo.
     */
    private final Set<String> installedPackages = new HashSet<>();

    public GameCenterAdapter(Activity activity, List<GameCenterBean> items) {
        this.activity = activity;
        this.items = items;
        updateAppInfo();
    }

    /**
     * 重新读取本机已安装的应用，安装或卸载之后调用
     */
    public void updateAppInfo() {
        // Clearing first means uninstalled packages drop out instead of lingering in the set.
        installedPackages.clear();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            installedPackages.add(info.packageName);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GameCenterBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_center, parent, false);
        }
        GameCenterBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_game_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_game_desc)).setText(bean.getDesc());
        TextView action = convertView.findViewById(R.id.tv_game_action);
        boolean isApp = "B".equals(bean.getGameType());
        // Only app rows consult the set, so a non-app row is never treated as installed.
        boolean installed = isApp && installedPackages.contains(bean.getPackagename());
        action.setText(!isApp ? R.string.game_center_play
                : installed ? R.string.game_center_open : R.string.game_center_download);
        // The click branches repeat the label's three cases, so the button does what its text
        // says: play, open or download. A download row with an empty apk URL does nothing on
        // click.
        action.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!isApp) {
                playGame(bean);
            } else if (installed) {
                openApp(bean);
            } else if (!TextUtils.isEmpty(bean.getApkurl())) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkurl())));
            }
        });
        return convertView;
    }

    private void playGame(GameCenterBean bean) {
        // A room uid wins over a URL: uid "123" enters that room even if a url is set, while uid
        // "0" or empty falls through to the event page. With neither set the click does nothing.
        if (!TextUtils.isEmpty(bean.getUid()) && !"0".equals(bean.getUid())) {
            IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(bean.getUid(), ""));
        } else if (!TextUtils.isEmpty(bean.getUrl())) {
            IntentUtils.gotoEvent(activity, bean.getUrl());
        }
    }

    private void openApp(GameCenterBean bean) {
        Intent intent;
        // With no class name the package's launcher activity is used. getLaunchIntentForPackage
        // returns null when there is none, and the null check below turns that into a silent
        // no-op.
        if (TextUtils.isEmpty(bean.getClassname())) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(bean.getPackagename());
        } else {
            intent = new Intent().setClassName(bean.getPackagename(), bean.getClassname());
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_center_header, parent, false);
        }
        ((TextView) convertView).setText("B".equals(getItem(position).getGameType())
                ? R.string.game_center_group_app : R.string.game_center_group_game);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the code of the type's first character ('A' is 65, 'B' is 66), so
        // consecutive rows of one type share one header. Rows of a type must be adjacent to form a
        // single group.
        return getItem(position).getGameType().charAt(0);
    }
}
