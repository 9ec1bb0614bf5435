/*
 * Shows the app version and the hotline, and turns each agreement row into a link that opens its
 * page in an in-app H5 dialog. onCreate inflates the view binding before setContentView and then
 * wires ten rows through h5. Two of them use fixed URLs from UrlStrs, and eight append a file name
 * to H5_AGREEMENT.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.databinding.ActivityAboutUsBinding;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 关于我们: 版本号、客服热线, 各项协议与规范的 H5 页
 */
@Route(path = "/user6/about_us")
public class AboutUsActivity extends BaseFragmentActivity {
    /**
     * Built once at class load from the shared H5 prefix; for example, the civilization row opens
     * H5_AGREEMENT + "civilization.html".
     */
    public static final String H5_AGREEMENT = UrlStrs.H5_DOMAIN_PREFIX + "/h5/agreement/";

    public ActivityAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.about_us_title), v -> finish(), null);
        binding.idTvAppVersion.setText(getString(R.string.about_us_version, AppInfoUtils.getAppVersFion()));
        binding.idTvHotlineSetting.setText(R.string.about_us_hotline);
        h5(binding.userProtecolRl, UrlStrs.URL_REGISTER_AGREEMENT);
        h5(binding.userPrivacyRl, UrlStrs.URL_PRIVACY);
        h5(binding.civilizationRl, H5_AGREEMENT + "civilization.html");
        h5(binding.contentManagementRl, H5_AGREEMENT + "content-management.html");
        h5(binding.copyRightProtectionRl, H5_AGREEMENT + "copyright.html");
        h5(binding.liveSpecificationRl, H5_AGREEMENT + "live-specification.html");
        h5(binding.managementRl, H5_AGREEMENT + "management.html");
        h5(binding.reportRl, H5_AGREEMENT + "report.html");
        h5(binding.tvBusinessPromotion, H5_AGREEMENT + "business-promotion.html");
        h5(binding.tvLiveBroadcastingConvention, H5_AGREEMENT + "live-convention.html");
    }

    /**
     * The URL is captured in the click listener, so each row opens its own page; calling this
     * again on the same row replaces the earlier listener.
     */
    public final void h5(View row, String url) {
        row.setOnClickListener(v -> IntentUtils.showH5DialogFragment(this, url));
    }
}
