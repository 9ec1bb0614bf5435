/*
 * Shows the play description text of one guild. The guild id comes from the "GUILD_ID" argument
 * set by newInstance. Only when that id is non-empty does onActivityCreated find the text view,
 * create VoiceGuildIntroductionPresenter with this fragment as its view and load the introduction.
 * The presenter answers through the VoiceViewable callbacks: handleData shows the text or an empty
 * hint, and handleError shows a retry view for network errors. The retry calls the same
 * loadIntroduction as the first load.
 */
package cn.v6.voicechat.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceIntroductionBean;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;
import cn.v6.voicechat.presenter.VoiceGuildIntroductionPresenter;

public class VoicePlayIntroductionFragment extends BaseFragment implements VoiceViewable {
    private VoiceGuildIntroductionPresenter presenter;
    private TextView descriptionText;
    private String guildId;

    public static VoicePlayIntroductionFragment newInstance(String guildId) {
        VoicePlayIntroductionFragment fragment = new VoicePlayIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GUILD_ID", guildId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_fragment_play_introduction, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is needed to find the text view and the arguments to get the guild id. Without
        // either, nothing is set up.
        if (getView() == null || getArguments() == null) {
            return;
        }

        // Gives null when the key is missing, which the emptiness check below also rejects.
        guildId = getArguments().getString("GUILD_ID", null);
        if (!TextUtils.isEmpty(guildId)) {
            // 玩法描述
            descriptionText = (TextView) getView().findViewById(R.id.descrTv);

            presenter = new VoiceGuildIntroductionPresenter();
            presenter.setGetIntroductionViewable(this);
            loadIntroduction();
        }
    }

    /**
     * Used for both the first load and retries, always with the guild id stored in
     * onActivityCreated.
     */
    final void loadIntroduction() {
        presenter.getIntroduction(guildId);
    }


    @Override
    public void handleData(Object object) {
        // The error view is hidden first, so a success after a retry removes it.
        hideView(R.layout.voice_net_error_view);
        if (object instanceof VoiceIntroductionBean) {
            VoiceIntroductionBean introductionBean = (VoiceIntroductionBean) object;
            // An empty intro shows the empty layout and leaves the text view's contents unchanged.
            if (TextUtils.isEmpty(introductionBean.getIntro())) {
                View emptyView = showView(R.layout.voice_empty_layout);
                ImageView imgHint = (ImageView) emptyView.findViewById(R.id.hint_img);
                TextView tvHint = (TextView) emptyView.findViewById(R.id.hint_content);
                imgHint.setImageResource(R.drawable.voice_ic_data_empty);
                tvHint.setText("当前房间玩法暂时没有设置哦！");
            } else {
                // A non-empty intro removes any earlier empty hint before showing the text.
                hideView(R.layout.voice_empty_layout);
                descriptionText.setText(introductionBean.getIntro());
            }
        }
    }

    @Override
    public void handleError(int errCode) {
        hideView(R.layout.voice_net_error_view);
        // Only a network error gets a view with a retry tap; every error code also shows a toast.
        if (errCode == HandleErrorUtils.NET_ERROR) {
            View errorView = showView(R.layout.voice_net_error_view);
            View retryView = errorView.findViewById(R.id.retryTv);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadIntroduction();
                }
            });
        }
        HandleErrorUtils.showErrorToast(errCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // The string-code path hides the error view and leaves the message to the voice error
        // handler.
        hideView(R.layout.voice_net_error_view);
        HandleErrorUtils.handleVoiceErrorResult(code, msg, getActivity());
    }

    @Override
    public void showLoading() {
        // Shown and hidden by layout id through the base class, just as the empty and error views
        // are.
        showView(R.layout.phone_custom_loading);
    }

    @Override
    public void hideLoading() {
        hideView(R.layout.phone_custom_loading);
    }
}
