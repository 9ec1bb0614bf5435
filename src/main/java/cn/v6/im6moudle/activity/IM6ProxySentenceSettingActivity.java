/*
 * Lets the user edit a single proxy sentence. On creation it asks the view model for the stored
 * sentence, fills the input with it, and shows the trimmed length out of 100 below the field.
 * Saving trims the text and, when it is not empty, sends it through the view model. Load and save
 * results come back as LiveData and are handled by the two observer callbacks. savedSentence holds
 * the last loaded or saved text; leaving by back or the title bar compares it with the current
 * trimmed input to choose between finishing and asking whether to save.
 */
package cn.v6.im6moudle.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.ProxySetGetSentenceRequestStateBean;
import cn.v6.im6moudle.viewmodel.IMProxySentenceSettingViewModel;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

@Route(path = "/im6/im_6_proxy_sentence_setting")
public class IM6ProxySentenceSettingActivity extends IMNewMessageDialogBaseActivity {
    private InputMethodManager inputMethodManager;
    private EditText inputEditText;
    private IMProxySentenceSettingViewModel viewModel;
    /**
     * Starts empty, so before any load the screen counts as unchanged only while the input is
     * blank; it is replaced on a successful load or save and compared in isContentChanged.
     */
    private String savedSentence = "";
    private TextView wordCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar and initView look up views, and initView must
        // run before initViewModel because the observers write into inputEditText.
        setContentView(R.layout.activity_i_m6_proxy_setting_sentence);
        initTitleBar();
        initView();
        initViewModel();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                getResources().getString(R.string.save_title), null,
                getResources().getString(R.string.set_proxy_sentence_title),
                this::onBackClicked,
                this::onSaveClicked);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }

    private void onBackClicked(View view) {
        Tracker.onClick(view);
        handleBack();
    }

    private void onSaveClicked(View view) {
        Tracker.onClick(view);
        saveSentence();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText = findViewById(R.id.et_sentence_setting);
        wordCountView = findViewById(R.id.tv_sentence_word_count);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  ab " shows "2/100"; the 100 is only displayed,
                // and nothing here limits the input.
                wordCountView.setText(s.toString().trim().length() + "/100");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMProxySentenceSettingViewModel.class);
        viewModel.getSentenceLiveData.observe(this, this::onSentenceLoaded);
        viewModel.setSentenceLiveData.observe(this, this::onSetSentenceResult);
        // Starts the load; the result arrives in onSentenceLoaded.
        viewModel.getSentence();
    }

    private void handleBack() {
        if (isContentChanged()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void onSentenceLoaded(ProxySetGetSentenceRequestStateBean bean) {
        // With normal status, only non-empty content replaces savedSentence and the input, so an
        // empty stored sentence leaves both blank; any other status treats content as a message
        // and toasts it.
        if (bean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
            if (!TextUtils.isEmpty(bean.getContent())) {
                savedSentence = bean.getContent();
                inputEditText.setText(bean.getContent());
            }
        } else {
            if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtils.showToast(bean.getContent());
            }
        }
    }

    private void saveSentence() {
        if (viewModel == null) {
            return;
        }
        String sentence = inputEditText.getText().toString().trim();
        // An empty field sends no request; a tip is shown instead.
        if (!TextUtils.isEmpty(sentence)) {
            viewModel.setSentence(sentence);
        } else {
            hideKeyboard();
            // The keyboard is hidden first and the tip is posted 100 ms later on the edit text's
            // queue.
            inputEditText.postDelayed(this::showEmptyTip, 100);
        }
    }

    private void showEmptyTip() {
        ToastUtils.showToast(getResources().getString(R.string.please_input_proxy_sentence));
    }

    private void onSetSentenceResult(ProxySetGetSentenceRequestStateBean bean) {
        // A result with empty content is ignored: the screen stays open and savedSentence keeps
        // its old value.
        if (!TextUtils.isEmpty(bean.getContent())) {
            if (bean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                // The saved text comes from getSentence, while getContent is the message toasted
                // after the delay.
                savedSentence = bean.getSentence();
                hideKeyboard();
                inputEditText.postDelayed(() -> onSaveSucceed(bean), 100);
            } else {
                hideKeyboard();
                inputEditText.postDelayed(() -> onSaveFailed(bean), 100);
            }
        }
    }

    /**
     * Failure and success both close the screen and toast the response message.
     */
    private void onSaveFailed(ProxySetGetSentenceRequestStateBean bean) {
        finish();
        ToastUtils.showToast(bean.getContent());
    }

    private void onSaveSucceed(ProxySetGetSentenceRequestStateBean bean) {
        finish();
        ToastUtils.showToast(bean.getContent());
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    private boolean isContentChanged() {
        // Trims before comparing, so edits that only add leading or trailing spaces do not count
        // as changes.
        return !savedSentence.equals(inputEditText.getText().toString().trim());
    }

    /**
     * Positive runs saveSentence, which shows the empty tip instead of leaving when the input is
     * blank; negative discards the edit and finishes.
     */
    private void showExitDialog() {
        DialogUtils.createNotificationDialogNoTitle(this, getResources().getString(R.string.is_save_edited_proxy_sentence),
                getResources().getString(R.string.cancel), getResources().getString(R.string.save_title), new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int which) {
                        finish();
                    }

                    @Override
                    public void positive(int which) {
                        saveSentence();
                    }

                    @Override
                    public void onBackPressed() {
                        DialogUtils.DialogListener.super.onBackPressed();
                    }
                }).show();
    }
}
