/*
 * Shows the list for one red envelope, identified by an id passed in the launch intent. onCreate
 * reads the id and flags, then initViewModel shows a loading dialog and asks the view model for
 * the list. The result comes back through two LiveData streams: handleRedEnvelopeList builds the
 * RecyclerView adapter, and handleHttpResult reports failures. Both first hide the loading dialog,
 * so it closes whichever way the request ends. The loading dialog is created lazily and reused for
 * the activity's lifetime.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.im6moudle.adapter.RedEnvelopRecyclerViewAdapter;
import cn.v6.im6moudle.bean.IMRedEnvelopeListBean;
import cn.v6.im6moudle.viewmodel.IMRedEnvelopeListModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ActivityRedEnvelopeListBinding;

public class IMRedEnvelopeListActivity extends BaseFragmentActivity {

    public ActivityRedEnvelopeListBinding binding;
    public ImprovedProgressDialog loadingDialog;
    public IMRedEnvelopeListModel viewModel;
    public String redEnvelopeId;
    public boolean isSend;
    /**
     * Passed straight to the adapter. It defaults to true when the extra is absent.
     */
    public boolean isPrivate;
    public RedEnvelopRecyclerViewAdapter adapter;

    /**
     * Builds the dialog on first use. Showing and setting the message happen only when it is not
     * already visible, so a second call does not restart it.
     */
    public void showLoadingDialog(int resId) {
        initLoadingDialog();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible loading dialog before the window is torn down by the base
        // class.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_red_envelope_list);
        binding.redEnvelopeBg.setImageURI(UrlUtils.getStaticDrawablePath("red_envelope_bg_v1.webp"));
        binding.redShells.setImageURI(UrlUtils.getStaticDrawablePath("redshells_v1.webp"));
        // Must run before initViewModel, because the request there uses redEnvelopeId.
        readIntentExtras();
        initViewModel();
        initListener();
    }

    public final void initViewModel() {
        // ViewModelProvider(this) returns the same view model after a configuration change.
        // Observers tied to this activity stop receiving updates once it is destroyed.
        viewModel = new ViewModelProvider(this).get(IMRedEnvelopeListModel.class);
        viewModel.iMRedEnvelopeListBeanLiveData.observe(this, this::handleRedEnvelopeList);
        viewModel.httpResult.observe(this, this::handleHttpResult);
        // The dialog is shown before the request starts, so a fast reply still finds it and hides
        // it.
        showLoadingDialog(R.string.dialog_loading_text);
        viewModel.getRedEnvelopeList(redEnvelopeId);

    }

    private void handleHttpResult(HttpResult httpResult) {
        hideLoadingDialog();
        // The two instanceof checks are independent. A result of any other type only hides the
        // dialog.
        if (httpResult instanceof HttpResult.ErrorHttpResult) {
            HttpResult.ErrorHttpResult errorHttpResult = (HttpResult.ErrorHttpResult) httpResult;
            HandleErrorUtils.handleErrorResult(errorHttpResult.getFlag(), errorHttpResult.getMessage(), this);
        }
        if (httpResult instanceof HttpResult.ThrowableHttpResult) {
            HandleErrorUtils.showSystemErrorByRetrofit(((HttpResult.ThrowableHttpResult) httpResult).getThrowable(), this, "IMRedEnvelopeListActivity");
        }
    }

    public final void initListener() {
        binding.redEnvelopBack.setOnClickListener(this::onBackClick);
    }

    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            // The empty message is a placeholder; showLoadingDialog sets the real text after
            // showing.
            loadingDialog = new ImprovedProgressDialog(mActivity, "");
        }
    }

    public final void readIntentExtras() {
        redEnvelopeId = getIntent().getStringExtra("key_red_envelope_id");
        // Both flags default to true when the extras are missing. A missing id leaves
        // redEnvelopeId null, and that null is what gets requested.
        isSend = getIntent().getBooleanExtra("key_red_envelope_isSend", true);
        isPrivate = getIntent().getBooleanExtra("key_red_envelope_isPrivate", true);
    }

    private void handleRedEnvelopeList(IMRedEnvelopeListBean imRedEnvelopeListBean) {
        hideLoadingDialog();
        showRedEnvelopeList(imRedEnvelopeListBean);

    }

    public final void showRedEnvelopeList(IMRedEnvelopeListBean imRedEnvelopeListBean) {
        bindRecyclerView(imRedEnvelopeListBean);
    }

    public final void bindRecyclerView(IMRedEnvelopeListBean imRedEnvelopeListBean) {
        // A new layout manager and adapter are installed on every delivery, so each result
        // replaces the whole previous list.
        binding.recycleViewContact.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedEnvelopRecyclerViewAdapter(this, imRedEnvelopeListBean, isPrivate);
        binding.recycleViewContact.setAdapter(adapter);

    }

    private void onBackClick(View view) {
        // Records the click with the app-log tracker before closing the screen.
        Tracker.onClick(view);
        finish();
    }

}
