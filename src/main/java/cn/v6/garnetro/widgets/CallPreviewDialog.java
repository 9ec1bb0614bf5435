/*
 * Shows a bottom-anchored dialog that previews a video call, with a GL camera view and a veil
 * overlay driven by CallPreviewManager. The two tabs are a MagicIndicator bound to a sliding
 * ViewPager. Its adapter receives this dialog and reports the chosen veil through setVeilData. The
 * apply button hands the chosen veil id to the VideoCallSequence and calls applyCall. onCreate
 * sets the layout, then runs initView and then initListener. previewManager only exists after
 * initView, so starShow, setVeilData and dismiss do nothing to the preview before onCreate.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.CallPreviewDailogAdapter;
import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.ui.phone.call.ICallSequence;
import cn.v6.garnetro.ui.phone.call.VideoCallSequence;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;
import cn.v6.garnetro.widgets.phone.ViewPagerSlide;

import com.common.base.image.V6ImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CallPreviewDialog extends AutoDismissDialog implements CallPreviewDialogInterface {

    public static final String TAG = CallPreviewDialog.class.getSimpleName();

    public RelativeLayout rootLayout;
    public MagicIndicator magicIndicator;
    public ViewPagerSlide viewPager;
    public TextView applyButton;
    public CallPreviewDailogAdapter adapter;
    /**
     * Tab titles; their length (two) sets the navigator's tab count, and the same array is handed
     * to the pager adapter.
     */
    public String[] titles = {"美颜", "遮脸"};

    public RelativeLayout previewRoot;
    public GLSurfaceView previewGlView;
    public V6ImageView veilView;
    public CallPreviewManager previewManager;

    public VideoCallSequence callSequence;
    public VeilBean veilBean;

    public Context context;

    /**
     * These static accessors let the anonymous listeners read the field at click time, so a null
     * set later by onDestroy is seen.
     */
    public static ViewPagerSlide getViewPager(CallPreviewDialog callPreviewDialog) {
        return callPreviewDialog.viewPager;
    }

    public static VideoCallSequence getCallSequence(CallPreviewDialog callPreviewDialog) {
        return callPreviewDialog.callSequence;
    }

    public static VeilBean getVeilBean(CallPreviewDialog callPreviewDialog) {
        return callPreviewDialog.veilBean;
    }

    /**
     * The cast throws ClassCastException for any other ICallSequence implementation; null passes
     * through and just leaves the apply button inert.
     */
    public CallPreviewDialog(@NonNull Context context, ICallSequence callSequence) {
        super(context, R.style.custom_call_preview_dialog);
        this.context = context;
        this.callSequence = (VideoCallSequence) callSequence;
    }

    @Override
    public void cancel() {
        super.cancel();
        LogUtils.d(TAG, "---------cancel");
    }

    /**
     * Needs magicIndicator and viewPager already looked up, so it is called from initView after
     * the findViewById calls.
     */
    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置线的宽度
                indicator.setLineWidth(DensityUtil.dip2px(24));
                indicator.setLineHeight(DensityUtil.dip2px(2.5f));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));
                indicator.setYOffset(DensityUtil.dip2px(0));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                //设置未选择的颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                //被选中的颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff3333"));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                // This padding is in raw pixels, unlike the dip2px sizes used for the indicator
                // line.
                simplePagerTitleView.setPadding(30, 0, 30, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getViewPager(CallPreviewDialog.this).setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the selected title and the underline in step when the pager is swiped by
        // hand.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.d(TAG, "---------dismiss");
        // dismiss runs for the apply button, a tap on rl_root and direct calls, and each time it
        // hides the preview and releases it.
        if (previewManager != null) {
            previewManager.hide();
            previewManager.onDestory();
        }
    }

    public void initListener() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once onDestroy has cleared callSequence, nothing is applied, but the statistics
                // event below still fires.
                if (getCallSequence(CallPreviewDialog.this) != null) {
                    // A veil id is passed on only for a chosen veil with a non-empty id; position
                    // 0 stores null through setVeilData, so the call then goes ahead without a
                    // veil id.
                    if (getVeilBean(CallPreviewDialog.this) != null && !TextUtils.isEmpty(getVeilBean(CallPreviewDialog.this).getId())) {
                        getCallSequence(CallPreviewDialog.this).setVeilId(getVeilBean(CallPreviewDialog.this).getId());
                    }
                    callSequence.applyCall();
                    dismiss();
                }
                StatiscProxy.setEventTrackOfLMPreViewModule();
            }
        });
    }

    public final void initView() {
        this.magicIndicator = (MagicIndicator) findViewById(R.id.call_indicator);
        this.viewPager = (ViewPagerSlide) findViewById(R.id.call_viewager);
        this.applyButton = (TextView) findViewById(R.id.call_apply);
        this.adapter = new CallPreviewDailogAdapter(context, titles, this);
        this.viewPager.setAdapter(adapter);

        previewGlView = (GLSurfaceView) this.findViewById(R.id.room_preview_glview);
        veilView = (V6ImageView) this.findViewById(R.id.room_preview_veil);
        previewRoot = (RelativeLayout) this.findViewById(R.id.room_preview_root);

        initNavigator();


        // The dialog must be built with an Activity context, otherwise this cast throws
        // ClassCastException.
        previewManager = new CallPreviewManager((Activity) context, previewGlView, veilView);

        rootLayout = this.findViewById(R.id.rl_root);
        // Tapping rl_root closes the dialog and, through dismiss, also stops the preview.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "---------onCreate");
        setContentView(R.layout.dialog_call_preview);
        // initView must come first, because initListener attaches to the applyButton found there.
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callSequence = null;
        if (previewManager != null) {
            previewManager.onDestory();
        }
    }

    @Override
    public void setVeilData(final int postion, VeilBean veilBean) {
        // Position 0 means no veil: setVeilData(0, bean) stores null and the preview is told null,
        // while setVeilData(1, bean) stores bean and previews it.
        if (postion == 0) {
            this.veilBean = null;
        } else {
            this.veilBean = veilBean;
        }

        if (previewManager != null) {
            previewManager.veilOnSetting(this.veilBean);
        }
    }

    @Override
    public void show() {
        super.show();
        LogUtils.d(TAG, "---------show");
        // Anchors the window to the bottom edge at full width and content height; clearing the
        // decor padding lets it reach the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void starShow() {
        // Before onCreate previewManager is null, so an early call starts no preview.
        if (previewManager != null)
            previewManager.showCallPreview();
    }
}
