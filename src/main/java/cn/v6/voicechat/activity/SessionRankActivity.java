/*
 * Shows a room's contribution ranking. onCreate reads the room id from the "rid" extra and asks
 * VoiceRoomRankPresenter for the ranking. The view callbacks implemented here fill the list,
 * toggle the loading, empty and network error views, and forward error codes to HandleErrorUtils.
 * Retry hides the error view and requests the same room again.
 */
package cn.v6.voicechat.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceRoomRankAdapter;
import cn.v6.voicechat.bean.VoiceRoomRankUserBean;
import cn.v6.voicechat.mvp.interfaces.VoiceRoomRankViewable;
import cn.v6.voicechat.presenter.VoiceRoomRankPresenter;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import java.util.List;

public class SessionRankActivity extends BaseFragmentActivity implements View.OnClickListener, VoiceRoomRankViewable {

	private VoiceRoomRankPresenter rankPresenter;
	private VoiceRoomRankAdapter rankAdapter;
	private RecyclerView rankRecycler;
	private String roomId;
	private ImageView backButton;
	private TextView retryButton;
	private View progressView;
	private View netErrorView;
	private View emptyView;
	private TextView hintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session_rank);
		rankPresenter = new VoiceRoomRankPresenter(this);
		progressView = findViewById(R.id.rl_progressBar);
		netErrorView = findViewById(R.id.net_error);
		emptyView = findViewById(R.id.empty_view);
		backButton = (ImageView) findViewById(R.id.iv_back);
		rankRecycler = (RecyclerView) findViewById(R.id.rv_rank);
		rankRecycler.setLayoutManager(new LinearLayoutManager(this));
		retryButton = (TextView) findViewById(R.id.retryTv);
		hintText = (TextView) findViewById(R.id.hint_content);
		// This text appears in the empty view when showEmptyView reports no ranking.
		hintText.setText("当前没有贡献榜");
		roomId = getIntent().getStringExtra("rid");
		// The request starts before the click listeners are set; its results arrive through the
		// callbacks below.
		rankPresenter.getRoomRank(roomId);
		retryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void handleRoomRank(List<VoiceRoomRankUserBean> rankUserBeans) {
		// Each result gets a new adapter, and a 0.5 dp divider decoration is added under the list.
		rankAdapter = new VoiceRoomRankAdapter(rankUserBeans);
		rankRecycler.setAdapter(rankAdapter);
		rankRecycler.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.voice_room_rank_divide_line),DensityUtil.dip2px(0.5f)));
	}
	@Override
	public void error(int code) {
		// The code is not used here; the error view is shown, and retry hides it again.
		netErrorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		HandleErrorUtils.handleVoiceErrorResult(code, msg, this);
	}

	@Override
	public void showLoding() {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoding() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (R.id.retryTv == v.getId()) {
			// Hides the error view before repeating the request for the same room id.
			netErrorView.setVisibility(View.GONE);
			rankPresenter.getRoomRank(roomId);
		} else if (R.id.iv_back == v.getId()) {
			finish();
		}
	}
}
