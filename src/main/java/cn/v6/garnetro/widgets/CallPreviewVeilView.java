/*
 * Shows a horizontal row of veil choices: a null entry for no veil first, then the veils fetched
 * once during construction. The veils list and the selected index are the shared state, and each
 * fetch or click rebuilds the whole row from them. A click reports the index and its bean to the
 * dialog interface. The request is disposed when the view leaves its window.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 连麦预览的遮脸页: 第一个为不戴面纱, 之后是服务端给的面纱 (coop-mobile-getVeilList.php, 代码里没有给出
 * 接口名, 选了这个); 点哪个选哪个, 交给预览对话框
 */
public class CallPreviewVeilView extends HorizontalScrollView {

    interface VeilApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<VeilBean>>> list(@Query("padapi") String padapi, @Field("encpass") String encpass);
    }

    private final LinearLayout row;
    private final List<VeilBean> veils = new ArrayList<>();
    private CallPreviewDialogInterface dialogInterface;
    /**
     * Index into veils; it starts at 0, the no-veil entry.
     */
    private int selected;
    private Disposable disposable;

    public CallPreviewVeilView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
        // The null at index 0 means no veil, so server veils start at index 1.
        veils.add(null);
        // Shows the no-veil choice before the request returns.
        showVeils();
        disposable = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(VeilApi.class)
                .list("coop-mobile-getVeilList.php", Provider.readEncpass())
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(bean -> {
                    // Only flag "001" with non-null content adds veils; any other answer leaves
                    // just the no-veil entry, and errors are only logged.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        veils.addAll(bean.getContent());
                        showVeils();
                    }
                }, throwable -> LogUtils.e("CallPreviewVeilView", "veils: " + throwable));
    }

    public void setCallPreviewDialogInterface(CallPreviewDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    private void showVeils() {
        row.removeAllViews();
        // Items are 60 dp squares, while the padding and margins below are raw pixels.
        int size = DensityUtil.dip2px(60);
        for (int i = 0; i < veils.size(); i++) {
            final int position = i;
            View item;
            if (veils.get(i) == null) {
                TextView none = new TextView(getContext());
                none.setText(R.string.call_preview_no_veil);
                none.setGravity(Gravity.CENTER);
                item = none;
            } else {
                V6ImageView image = new V6ImageView(getContext());
                image.setImageURI(veils.get(i).getCover_image_url());
                item = image;
            }
            // The selected item gets the red background and the others grey.
            item.setBackgroundColor(i == selected ? Color.parseColor("#ff3333") : Color.parseColor("#eeeeee"));
            item.setPadding(4, 4, 4, 4);
            item.setOnClickListener(v -> {
                // Rebuilding the row moves the highlight; the dialog then gets the index and the
                // bean, which is null for the no-veil entry.
                selected = position;
                showVeils();
                if (dialogInterface != null) {
                    dialogInterface.setVeilData(position, veils.get(position));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(12, 12, 12, 12);
            row.addView(item, params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the request if it is still running when the view is detached; a later reattach
        // does not fetch again.
        disposable.dispose();
    }
}
