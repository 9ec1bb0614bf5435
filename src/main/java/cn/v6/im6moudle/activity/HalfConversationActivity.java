/*
 * Half-screen variant of the conversation activity. When attached, it resizes its window into a
 * side or bottom panel, and it closes on an outside tap or on a FinishIMHalfPageEvent. It trims
 * the inherited UI by hiding the group menu, its toggle and all games, and the menu comes back
 * only when group init data carries a non-empty new-party message. Each send also gets a sendUid
 * from the local key-value store when one is stored there, and every resume writes false under the
 * half-conversation key.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.event.FinishIMHalfPageEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HalfConversationActivity extends ConversationActivity {
    /**
     * True when the default display was wider than tall at the moment the window attached; it is
     * not updated afterwards.
     */
    public boolean landscape;

    public void closeActivity() {
        finish();
    }

    @Override
    public void openGame() {
    }

    @Override
    public void closeMenu() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishEvent();
        // Root height is half the screen plus the status bar: for example, a 2000 px screen with
        // an 80 px bar gives 1080 px.
        findViewById(R.id.root_layout).getLayoutParams().height = DensityUtil.getScreenHeight() / 2 + DensityUtil.getStatusBarHeight();
        ViewParent parent = findViewById(R.id.root_layout).getParent();
        // Taps that land on the root's parent rather than on the root itself finish the activity.
        if (parent instanceof View) {
            ((View) parent).setOnClickListener(this::onOutsideClick);
        }
    }

    private void onOutsideClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        ConstraintLayout titleContainer = findViewById(R.id.title_container);
        if (titleContainer != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleContainer.getLayoutParams();
            // Applied after super.initView, so it overrides the inherited constraints for the
            // title bar.
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topMargin = 0;
            titleContainer.setLayoutParams(lp);
        }
    }

    public final void registerFinishEvent() {
        // Lets a posted FinishIMHalfPageEvent close this page from elsewhere; onCreate calls it
        // right after super.
        toObservable(FinishIMHalfPageEvent.class, this::onFinishEvent);
    }

    private void onFinishEvent(FinishIMHalfPageEvent event) throws Exception {
        closeActivity();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        ViewGroup.LayoutParams lp = decorView.getLayoutParams();
        Display d = getWindowManager().getDefaultDisplay();
        landscape = d.getWidth() > d.getHeight();
        // Landscape docks the window to the right half at full height; portrait spans the full
        // width along the bottom at 75% of screen height, so 2000 px gives 1500.
        if (landscape) {
            // gravity
            ((WindowManager.LayoutParams) lp).gravity = Gravity.END;
            // width
            lp.width = DensityUtil.getScreenWidth() / 2;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // gravity
            ((WindowManager.LayoutParams) lp).gravity = Gravity.BOTTOM;
            // width
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // height
            lp.height = (int) (DensityUtil.getScreenHeight() * 0.75);
        }
        // The decor view's params are edited in place, so they only take effect once they are
        // handed back to the window manager.
        getWindowManager().updateViewLayout(decorView, lp);
    }

    @Override
    public void initGroupMenu() {
        super.initGroupMenu();
        groupConversationMenu.setVisibility(View.GONE);
        openCloseMenuBtn.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalKVDataStore.put("KEY_SHOW_HALF_CONVERSATION", false);
    }

    @Override
    public void addSendParams(JSONObject jsonObject) throws Exception {
        super.addSendParams(jsonObject);
        String showAnchorUid = (String) LocalKVDataStore.get("KEY_SHOW_ANCHOR_UID", "");
        if (!TextUtils.isEmpty(showAnchorUid)) {
            jsonObject.put("sendUid", showAnchorUid);
        }
    }

    @Override
    public void processGame(List<GroupInitBean.Game> game, boolean isOpenGame) {
        // Always passes an empty game list, whatever the caller supplied.
        super.processGame(new ArrayList<>(), isOpenGame);
    }

    @Override
    public void setGroupInItData(GroupInitBean bean) {
        super.setGroupInItData(bean);
        // The toggle stays hidden in both branches; only the menu's visibility depends on the
        // new-party message.
        if (bean == null || TextUtils.isEmpty(bean.getNewPartyMsg())) {
            openCloseMenuBtn.setVisibility(View.GONE);
            groupConversationMenu.setVisibility(View.GONE);
        } else {
            openCloseMenuBtn.setVisibility(View.GONE);
            groupConversationMenu.setVisibility(View.VISIBLE);
        }
    }


}
