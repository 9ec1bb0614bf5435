/*
 * Shows one voice actor's profile page. onCreate reads the actor sid from the launching intent and
 * builds a header above a pull-to-refresh comment list. When the sid is present it starts three
 * independent loads: the main page, the first comments page and the first album page. The
 * presenters call back into handleData, getVoiceComments and getAlbumData, which fill the header
 * views and append to the shared commentList and albumList. commentsPage and albumPage advance
 * only after a non-empty page. Whether the sid equals the logged-in sid decides between an
 * editable layout and a read-only one, and onActivityResult patches the lists or reloads after
 * camera, gallery, skill, profile and photo-list screens return.
 */
package cn.v6.voicechat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SkillsListAdapter;
import cn.v6.voicechat.adapter.VoiceCommentsListAdapter;
import cn.v6.voicechat.adapter.VoiceDetailAlbumAdapter;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.bean.VoiceCommentsBean;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;
import cn.v6.voicechat.mvp.interfaces.VoiceAlbumViewable;
import cn.v6.voicechat.mvp.interfaces.VoiceCommentsViewable;
import cn.v6.voicechat.presenter.PerfectDataPresenter;
import cn.v6.voicechat.presenter.UploadPhotoPresenter;
import cn.v6.voicechat.presenter.VoiceAlbumPresenter;
import cn.v6.voicechat.presenter.VoiceCommentsPresenter;
import cn.v6.voicechat.presenter.VoiceMainPagePresenter;
import cn.v6.voicechat.utils.VoicePlayer;
import cn.v6.voicechat.utils.VoiceUtils;
import cn.v6.voicechat.widget.RatingBar;
import cn.v6.voicechat.widget.TipDialog;
import cn.v6.voicechat.widget.VoiceSharePage;
import cn.v6.voicechat.widget.decoration.SpaceDecoration;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceActorActivity extends BaseFragmentActivity implements View.OnClickListener, BaseViewable, VoiceAlbumViewable, VoiceCommentsViewable, PullToRefreshBase.OnRefreshListener {

	/**
	 * Request code for the photo list screen; onActivityResult reloads the albums from page 1 when
	 * that screen returns with result code 100.
	 */
	public static final int REQUEST_CODE = 1299;

	/**
	 * Static, so it is shared by every instance of this activity for the life of the process; set
	 * to true when the skills row is tapped while the add-skill guide exists.
	 */
	private static boolean skillGuideDismissed = false;
	/**
	 * Intent extra key for the actor sid; startSelf writes it and onCreate reads it back.
	 */
	public static final String SID = "sid";

	private PullToRefreshListView refreshList;
	
	private LinearLayout tagsContainer;
	private RatingBar ratingBar;
	
	private SimpleDraweeView portraitView;
	ImageView portraitBgView;
	private TextView nickView;
	private TextView introView;
	private TextView hoursView;
	private TextView orderCountView;
	TextView voiceCoinView;
	private TextView commentsCountView;
	TextView albumCountView;
	
	private SkillsListAdapter skillsAdapter;
	/**
	 * Shared with skillsAdapter and handed to the order screen; handleData and skill-editor
	 * results change it, and each change is followed by an adapter notify.
	 */
	private List<SkillsBean> skillList = new ArrayList<>();
	
	/**
	 * Backs commentsAdapter; the shown code only ever appends to it, one page at a time.
	 */
	private List<VoiceCommentsBean> commentList = new ArrayList<>();
	private VoiceCommentsPresenter commentsPresenter;
	private VoiceCommentsListAdapter commentsAdapter;
	/**
	 * Next comments page to request; starts at 1 and increments only after a non-empty page
	 * arrives.
	 */
	private int commentsPage;
	private FrameLayout voiceFrame;
	private LinearLayout countContainer;
	private TextView incomeCountView;
	private View skillsDividerView;
	private View albumDividerView;
	private TextView actorIdView;
	/**
	 * Null until the first main page result arrives, so the share button does nothing before then.
	 */
	VoiceMainPageBean mainPageBean;
	private View commentsDividerView;

	private View skillGuideView;
	/**
	 * Target file chosen by takePhoto and read back in onActivityResult for request 1001; it
	 * carries the path across the camera round trip.
	 */
	File photoFile;
	private VoiceSharePage sharePage;
	private Dialog tipDialog;
	private TextView loadingHintView;
	private ProgressDialog loadingDialog;
	VoiceDetailAlbumAdapter albumAdapter;
    /**
     * Shared with albumAdapter; on the logged-in user's own profile the first entry is an
     * ADD_PHOTOS placeholder.
     */
    List<VoiceAlbumBean> albumList = new ArrayList<>();
	/**
	 * Next album page to request; reset to 1 when the photo list screen asks for a reload.
	 */
	int albumPage;
	VoiceAlbumPresenter albumPresenter;
	String actorSid;
	/**
	 * Copied from the alias whenever the nick row is shown, and passed to the order and chat
	 * screens; null until the main page has loaded.
	 */
	String actorNick;
	private TextView voiceTextView;

	/**
	 * Looping three-frame icon drawn on voiceTextView; its running state, together with
	 * voicePlaying, decides whether a tap plays or stops the voice.
	 */
	AnimationDrawable voiceAnimation;

	/**
	 * Checked together with the animation before playback starts; stopVoicePlayback clears it.
	 */
	boolean voicePlaying;
	boolean hasAlbums;

	/**
	 * Starts as "0" and is replaced by the tag of each album result, which is also shown as the
	 * album count.
	 */
	String albumTag = "0";

	/**
	 * Built with this activity; it is attached in onCreate and detached in onDestroy, so it only
	 * receives recharge events while the page exists.
	 */
	private EventObserver rechargeObserver = new VoiceRechargeObserver(VoiceActorActivity.this);

	/**
	 * Puts the sid under SID; onCreate skips every load when that extra is empty or missing.
	 */
	public static void startSelf(Context context, String actorSid){
		Intent intent = new Intent(context, VoiceActorActivity.class);
		intent.putExtra(SID, actorSid);
		context.startActivity(intent);
	}

	/**
	 * Views inside the header are looked up on headerView because it is inflated on its own and
	 * added to the ListView; handleLl, back, share, advisoryTv and orderTv are looked up in the
	 * activity layout instead.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_detail);
		RelativeLayout commentsLayout;

		refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Pulling at the bottom of the list calls onRefresh, which requests the next comments
		// page.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(this);

		// Inflated without a parent because it becomes a ListView header, which gets its layout
		// params from addHeaderView; this is why the InflateParams lint warning is suppressed.
		View headerView = LayoutInflater.from(this).inflate(R.layout.voice_layout_detail, null);
		commentsLayout = (RelativeLayout) headerView.findViewById(R.id.commentsRl);
		RelativeLayout voiceAllAlbum = (RelativeLayout) headerView.findViewById(R.id.albumRl);
		RelativeLayout voiceSkillsRl = (RelativeLayout) headerView.findViewById(R.id.skillsRl);
		RelativeLayout incomeRl = (RelativeLayout) headerView.findViewById(R.id.incomeRl);
		incomeCountView = (TextView) headerView.findViewById(R.id.incomeCountTv);
		RelativeLayout voiceCoinRl = (RelativeLayout) headerView.findViewById(R.id.voiceCoinRl);
		ImageView voiceSkillRightIv = (ImageView) headerView.findViewById(R.id.skillsRightIv);
		LinearLayout handleLl = (LinearLayout) findViewById(R.id.handleLl);
		ImageView editIv = (ImageView) headerView.findViewById(R.id.editIv);
		RelativeLayout voiceBill = (RelativeLayout) headerView.findViewById(R.id.voice_bill);
		View incomeDividerFirstView = headerView.findViewById(R.id.divider);
		View incomeDividerTwoView = headerView.findViewById(R.id.divider2);
		View incomeDividerThreeView = headerView.findViewById(R.id.divider3);
		ImageView backView = (ImageView) findViewById(R.id.back);
		ImageView shareBtn = (ImageView) findViewById(R.id.share);
		RecyclerView skillRecyclerView = (RecyclerView) headerView.findViewById(R.id.skillsRecyclerView);
		skillsDividerView = headerView.findViewById(R.id.skillsDivider);
		commentsDividerView = headerView.findViewById(R.id.commentsDivider);
		albumDividerView = headerView.findViewById(R.id.albumDivider);
		nickView = (TextView) headerView.findViewById(R.id.nickTv);
		orderCountView = (TextView) headerView.findViewById(R.id.countTv);
		voiceCoinView = (TextView) headerView.findViewById(R.id.voiceCoinCountTv);
		introView = (TextView) headerView.findViewById(R.id.descrTv);
		hoursView = (TextView) headerView.findViewById(R.id.timeTv);
		portraitView = (SimpleDraweeView) headerView.findViewById(R.id.portraitIv);
		commentsCountView = (TextView) headerView.findViewById(R.id.commentsCountTv);
		albumCountView = (TextView) headerView.findViewById(R.id.albumCountTv);
		tagsContainer = (LinearLayout) headerView.findViewById(R.id.tagsContainer);
		ratingBar = (RatingBar) headerView.findViewById(R.id.starsContainer);
		actorIdView = (TextView) headerView.findViewById(R.id.voice_actor_id);
		ratingBar.setClickable(false);
		portraitBgView = (ImageView) headerView.findViewById(R.id.portraitBgIv);
		voiceFrame = (FrameLayout) headerView.findViewById(R.id.voiceFl);
		countContainer = (LinearLayout) headerView.findViewById(R.id.countRl);
		voiceTextView = (TextView) headerView.findViewById(R.id.voiceTv);

		skillRecyclerView.setLayoutManager(new SkillsLayoutManager(this,this));

		voiceBill.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		voiceAllAlbum.setOnClickListener(this);
		voiceSkillsRl.setOnClickListener(this);
		incomeRl.setOnClickListener(this);
		editIv.setOnClickListener(this);
		voiceCoinRl.setOnClickListener(this);
		voiceFrame.setOnClickListener(this);

		// May be null; every load below sits behind the emptiness check, so a missing sid leaves
		// the page blank.
		actorSid = getIntent().getStringExtra(SID);

		ListView listView = refreshList.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		// The header is added before setAdapter, which ListView requires for header views on older
		// platform versions.
		listView.addHeaderView(headerView);

		commentsAdapter = new VoiceCommentsListAdapter(this, commentList);
		listView.setAdapter(commentsAdapter);

		RecyclerView albumRecyclerView = (RecyclerView) headerView.findViewById(R.id.albumRecyclerView);
		albumRecyclerView.setLayoutManager(new AlbumLayoutManager(this, this));
		// Leaves a 10dp gap between album items, with no extra padding on the edges, at the start
		// or around headers and footers.
		SpaceDecoration decoration = new SpaceDecoration(DensityUtil.dip2px(10));
		decoration.setPaddingEdgeSide(false);
		decoration.setPaddingStart(false);
		decoration.setPaddingHeaderFooter(false);
		albumRecyclerView.addItemDecoration(decoration);
		albumAdapter = new VoiceDetailAlbumAdapter(this, albumList, new AlbumItemClickListener(this));
		albumRecyclerView.setAdapter(albumAdapter);
		albumRecyclerView.setOnScrollListener(new AlbumScrollListener(this));

        TextView advisoryTv = (TextView) findViewById(R.id.advisoryTv);
        TextView orderTv = (TextView) findViewById(R.id.orderTv);

		// Advisory button background: a white rectangle with 5dp corners and a 1dp colored border,
		// built in code rather than from a resource.
		GradientDrawable advisoryDrawable = new GradientDrawable();
		advisoryDrawable.setShape(GradientDrawable.RECTANGLE);
		advisoryDrawable.setColor(getResources().getColor(R.color.white));
		advisoryDrawable.setCornerRadius(DensityUtil.dip2px(5));
		advisoryDrawable.setStroke(DensityUtil.dip2px(1), 0xFFFE6060);
		advisoryTv.setBackgroundDrawable(advisoryDrawable);


		GradientDrawable orderNormalDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] {0xFFFF6248, 0xFFFF3636});
		orderNormalDrawable.setShape(GradientDrawable.RECTANGLE);
		orderNormalDrawable.setCornerRadius(DensityUtil.dip2px(5));

		GradientDrawable orderPressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] {0xFFCC4E3A, 0xFFCC2B2B});
		orderPressDrawable.setShape(GradientDrawable.RECTANGLE);
		orderPressDrawable.setCornerRadius(DensityUtil.dip2px(5));

		// The pressed state is added first because StateListDrawable picks the first entry that
		// matches, and the empty state set matches every state; in the other order the pressed
		// look would never appear.
		StateListDrawable orderStateDrawable = new StateListDrawable();
		orderStateDrawable.addState(new int[]{android.R.attr.state_pressed}, orderPressDrawable);
		orderStateDrawable.addState(new int[]{}, orderNormalDrawable);
		orderTv.setBackgroundDrawable(orderStateDrawable);

		orderTv.setOnClickListener(this);
		advisoryTv.setOnClickListener(this);

		voiceAnimation = new AnimationDrawable();
		// Repeats until stopped, so stopVoicePlayback must stop it explicitly.
		voiceAnimation.setOneShot(false);

		if (!TextUtils.isEmpty(actorSid)) {

			// Own profile: the skills adapter gets mode 2 with an edit listener, and the handleLl
			// bar is hidden.
			if (actorSid.equals(VoiceUserInfoUtils.getLoginSid())){
				skillsAdapter = new SkillsListAdapter(this, skillList, 2, new SkillsEditListener(this));
				handleLl.setVisibility(View.GONE);
			} else {
				// Another actor's profile hides income, bills, coins and their dividers. editIv is
				// only made INVISIBLE, so it keeps its space. The skills row is disabled so its
				// click never reaches onClick.
				voiceSkillRightIv.setVisibility(View.GONE);
				incomeRl.setVisibility(View.GONE);
				incomeDividerFirstView.setVisibility(View.GONE);
				incomeDividerTwoView.setVisibility(View.GONE);
				incomeDividerThreeView.setVisibility(View.GONE);
				voiceBill.setVisibility(View.GONE);
				editIv.setVisibility(View.INVISIBLE);
				voiceCoinRl.setVisibility(View.GONE);
				voiceSkillsRl.setEnabled(false);
				skillsAdapter = new SkillsListAdapter(this, skillList, 1, new SkillsReadOnlyListener(this));
			}

			voiceFrame.setBackgroundDrawable(getResources().getDrawable(R.drawable.voice_record_shape));

			// Frames are resolved by name as ic_voice_record0 to ic_voice_record2; at 500 ms each,
			// one cycle lasts 1.5 s.
			for (int index = 0; index < 3; index++){
				int i = getResources().getIdentifier(String.format("ic_voice_record%s", index), "drawable", getPackageName());
				Drawable drawable = getResources().getDrawable(i);
				voiceAnimation.addFrame(drawable, 500);
			}
			// setCompoundDrawables draws with the drawable's own bounds, unlike the
			// WithIntrinsicBounds variant, so without these 9x13dp bounds the icon would have zero
			// size.
			voiceAnimation.setBounds(0, 0, DensityUtil.dip2px(9), DensityUtil.dip2px(13));
			voiceTextView.setCompoundDrawables(null, null, voiceAnimation, null);
			voiceTextView.setTextColor(getResources().getColor(R.color.white));

			skillRecyclerView.setAdapter(skillsAdapter);

			// handleData calls hideLoading first for every result, so this dialog stays up until
			// the main page succeeds or fails; comment and album results do not dismiss it.
			showLoading(getString(R.string.str_custom_progressbar_text));
			loadMainPage();
			commentsPresenter = new VoiceCommentsPresenter();
			commentsPresenter.setVoiceCommentsViewable(this);
			// Both page counters start at 1 before the first requests are sent.
			commentsPage = 1;
			albumPage = 1;
			commentsPresenter.getVoiceComments(actorSid,commentsPage);

            loadAlbums();
		}
		// Attached even when the sid is empty; onDestroy always detaches it, so the pair stays
		// balanced.
		EventManager.getDefault().attach(rechargeObserver, VoiceRechargeEvent.class);
	}

	/**
	 * Creates a new presenter on each call; it runs from onCreate and again after request 1005
	 * returns OK, and the result arrives in handleData.
	 */
	private void loadMainPage() {
		VoiceMainPagePresenter mainPagePresenter = new VoiceMainPagePresenter();
		mainPagePresenter.setVoicePagePresenter(this);

		mainPagePresenter.getVoiceMainPage(actorSid);
	}

	/**
	 * Replaces albumPresenter and requests the current albumPage; the result arrives in
	 * getAlbumData.
	 */
	private void loadAlbums() {
        albumPresenter = new VoiceAlbumPresenter();
        albumPresenter.setVoiceAlbumListener(this);
        albumPresenter.getAlbums(actorSid, albumPage);
    }

	/**
	 * Dispatches on the view id; every id handled here had this activity set as its click listener
	 * in onCreate.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.commentsRl) {//点击全部评论
			VoiceCommentsActivity.startSelf(this, actorSid);
		} else if (view.getId() == R.id.incomeRl) {//查看收入
			String url = "http://m.voicechat.example/yuliao/operations";
			VoiceWebActivity.startVoiceWebActivity(mActivity, getResources().getString(R.string.voice_income),url);
		} else if (view.getId() == R.id.skillsRl) {//点击部分技能
			// Only reachable on the own profile, since the row is disabled otherwise; it also
			// hides the add-skill guide if that guide was created.
			PublishSkillsActivity.startSelf(this, null);
			if (skillGuideView != null) {
				skillGuideDismissed = true;
				skillGuideView.setVisibility(View.GONE);
			}
		} else if (view.getId() == R.id.albumRl) {//全部相册
			// The photo list answers with result code 100 when the album list should be reloaded.
			PhotoListActivity.startActivityForResult(this, actorSid, REQUEST_CODE);
		} else if (view.getId() == R.id.orderTv) {//点击下单
			// Placing an order takes three checks: the user must be logged in (otherwise
			// isLoginWithTips prompts), the cached voice user must have a sid (otherwise the auth
			// tip dialog opens), and skillList must not be empty (otherwise a hint toast shows).
			if (VoiceUserInfoUtils.isLoginWithTips(this)) {

				VoiceUseravatarBean voiceUseravatarBean = VoiceUserInfoUtils.getVoiceUserBean();
				if (voiceUseravatarBean == null || TextUtils.isEmpty(voiceUseravatarBean.getSid())) {
					showAuthTipDialog();
					return;
				}

				if (skillList.size() == 0) {
					String voice_make_order_hint = getResources().getString(R.string.voice_make_order_hint);
					ToastUtils.showToast(voice_make_order_hint);
				} else {
					VoicePlaceAnOrderActivity.startActivity(this, actorSid, skillList, actorNick);
				}
			}
		} else if (view.getId() == R.id.advisoryTv) {//点击咨询(RongCloud)
			if (VoiceUserInfoUtils.isLoginWithTips(this)) {
				VoiceUseravatarBean voiceUseravatarBean = VoiceUserInfoUtils.getVoiceUserBean();
				if (voiceUseravatarBean == null || TextUtils.isEmpty(voiceUseravatarBean.getSid())) {
					showAuthTipDialog();
					return;
				}
				// Opens a private chat with the actor's sid and nick, after the same login and
				// voice-user checks as ordering.
				ConversationActivity.startPrivateChat(VoiceActorActivity.this, actorSid, actorNick);
			}
		} else if (view.getId() == R.id.editIv) {
			EditProfileActivity.startEditProfileActivity(this, actorSid);
		} else if (view.getId() == R.id.back) {
			finish();
		} else if (view.getId() == R.id.voiceCoinRl) {
			// Opens recharge with isSixCoin set to false and the coin balance taken from the
			// cached voice user.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isSixCoin",false);
			bundle.putString("coinNum",VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
			Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY,bundle);
		} else if (view.getId() == R.id.share) {
			// 分享
			if (mainPageBean != null) {
				// The share page is created once from the loaded main page and reused; it also
				// receives every activity result at the end of onActivityResult.
				if (sharePage == null) {
					sharePage = new VoiceSharePage(this, mainPageBean);
				}
				sharePage.show();
			}

		} else if (view.getId() == R.id.voiceFl) {//点击录音
			// The tag holds the audio source set in handleData. Playback starts only when the tag
			// is non-empty and nothing is playing or animating. Any other tap stops the player and
			// resets the icon, so a second tap during playback acts as stop.
			String tag = (String) view.getTag();
			if (!TextUtils.isEmpty(tag) && !voicePlaying && !voiceAnimation.isRunning()) {
				VoicePlayer.getInstance().playVoice(this, tag,new VoicePlayCallback(this));
			} else {
				VoicePlayer.getInstance().stopPlay();
				stopVoicePlayback();
			}
		} else if (view.getId() == R.id.voice_bill) {//我的账单
			// Identity is 1 when the current user is an actor, otherwise 2, and goes into the bill
			// page's query string.
			int identity = 1;
			if (!VoiceUserInfoUtils.isActor()){
				identity = 2;
			}
			String url = "http://m.voicechat.example/yuliao/bill?" + "identity=" + identity;
			VoiceWebActivity.startVoiceWebActivity(mActivity, "我的账单", url);
		}
	}

	/**
	 * Created lazily once and reused; it is not shown again while it is already showing, so
	 * repeated taps do not stack dialogs.
	 */
	private void showAuthTipDialog() {
		if (tipDialog == null) {
			tipDialog = new TipDialog(this, new VoiceActorTipDialogCallback(this));
		}
		if (!tipDialog.isShowing()) {
			tipDialog.show();
		}
	}

	/**
	 * Besides stopping the animation, it selects frame 0 so the icon returns to its first frame
	 * instead of freezing mid-cycle.
	 */
	final void stopVoicePlayback() {
		voicePlaying = false;
		voiceAnimation.stop();
		voiceAnimation.selectDrawable(0);
	}

	/* 上传图片 */
	public void uploadPhoto(String imagePath) {
		// Shows the uploading hint, then hands the path to UploadPhotoPresenter, whose result goes
		// to an UploadPhotoCallback bound to this activity.
		showLoading(getString(R.string.voice_pic_uploading));
		UploadPhotoPresenter uploadPhotoPresenter = new UploadPhotoPresenter(new UploadPhotoCallback(this));
		uploadPhotoPresenter.upload(imagePath);
	}

	/* 选择头像来源 */
	void showChangePhotoDialog() {
		// The chosen avatar source is passed to a ChoiceAvatarListener bound to this activity.
		ChangeProFilePhotoDialog dialog = new ChangeProFilePhotoDialog(this);
		dialog.setOnChoiceAvatarClickListener(new ChoiceAvatarListener(this));
		dialog.show();
	}

	/* 保存当前登录用户的昵称和头像 */
	void saveProfileData() {
		// Saves the login user's alias and photo as stored by UserInfoUtils, with a fixed third
		// argument "1"; the outcome goes to PerfectDataCallback.
		showLoading(getString(R.string.str_custom_progressbar_text));
		PerfectDataPresenter perfectDataPresenter = new PerfectDataPresenter(new PerfectDataCallback(this));
		UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
		perfectDataPresenter.saveData(loginUserBean.getAlias(), loginUserBean.getPhotoall(), "1");
	}

	/* 拍照 */
	void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With external storage, the camera writes the full image into a timestamped file given
		// through EXTRA_OUTPUT. Without it, the file sits in the private "photo" directory and no
		// output is passed, so onActivityResult relies on the bitmap returned in the "data" extra.
		if (FileUtil.isSdCard()) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/"
					+ System.currentTimeMillis() + ".jpg";
			photoFile = new File(path);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		} else {
			String path = getDir("photo", MODE_PRIVATE).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			photoFile = new File(path);
		}
		intent.putExtra("return-data", true);
		// Request 1001 is matched by the first case of onActivityResult.
		startActivityForResult(intent, 1001);
	}

	// 根据Uri.得到图片的真实路径
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.Images.ImageColumns.DATA}, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch handles camera (1001) and gallery (1002) results whatever the result code.
		// The if chain below handles the skill editor (1011), profile editor (1005) and photo
		// list; the two are independent checks on the same request code.
		switch (requestCode) {
			case 1001:
				if (FileUtil.isSdCard()) {// 判断SD卡是否存在
					// The upload starts only when the file exists and is non-empty; a cancelled
					// capture leaves it empty or missing, so nothing is uploaded.
					if (photoFile != null && photoFile.length() > 0) {
						Uri uri = Uri.fromFile(photoFile);
						LogUtils.d("VoiceActorActivity", "1 " + getRealFilePath(VoiceActorActivity.this, uri));
						uploadPhoto(getRealFilePath(VoiceActorActivity.this, uri));
					}
				} else {
					// Without external storage, the returned bitmap is written into photoFile and
					// that file's path is uploaded.
					if (data == null) {
						ToastUtils.showToast(getResources().getString(R.string.thereIsNoPhoto));
						break;
					}
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						if (photo != null) {
							FileUtil.saveBitmap(photo, photoFile);
							LogUtils.d("VoiceActorActivity", "2 " + photoFile.getAbsolutePath());
							uploadPhoto(photoFile.getAbsolutePath());
						} else {
							ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
						}
					} else {
						ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
					}
				}
				break;
			case 1002:
				// The gallery returns a uri, which is turned into a file path before upload.
				if (data != null) {
					LogUtils.d("VoiceActorActivity", "3 " + getRealFilePath(VoiceActorActivity.this, data.getData()));
					uploadPhoto(getRealFilePath(VoiceActorActivity.this, data.getData()));
				}
				break;
		}

		// Merges an edited skill by sid. For example, with [A, B], a result B' carrying B's sid
		// replaces index 1, while a result C with a new sid is appended. Into an empty list the
		// result is inserted at 0. The count and divider are updated afterwards.
		if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
			SkillsBean skillsBean = (SkillsBean) data.getSerializableExtra("SKILLS_BEAN");
			if (skillList.size() > 0) {
				for (int i = 0; i < skillList.size(); i++) {
					if (skillsBean.getSid().equals(skillList.get(i).getSid())) {
						skillList.set(i, skillsBean);
						skillsAdapter.notifyDataSetChanged();
						break;
					}
				}
				// After a replacement the same object is in the list, so contains finds it and
				// nothing is appended twice.
				if (!skillList.contains(skillsBean)) {
					skillList.add(skillsBean);
					skillsAdapter.notifyDataSetChanged();
				}
			} else {
				skillList.add(0, skillsBean);
				skillsAdapter.notifyDataSetChanged();
			}

			updateSkillCount(skillList.size());
			showView(skillsDividerView);
		} else if (requestCode == 1011 && resultCode == 1012) {
			SkillsBean skillsBean = (SkillsBean) data.getSerializableExtra("SKILLS_BEAN");

			for (Iterator<SkillsBean> iterator = skillList.iterator(); iterator.hasNext(); ) {
				if (iterator.next().getSid().equals(skillsBean.getSid())) {
					iterator.remove();
					skillsAdapter.notifyDataSetChanged();
					break;
				}
			}
			if (skillList.size() == 0) {
				hideView(skillsDividerView);
			}
			updateSkillCount(skillList.size());
		} else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
			loadMainPage();
		} else if (requestCode == REQUEST_CODE && resultCode == 100) {
			albumPage = 1;
			int itemCount = albumList.size();
			albumList.clear();
			albumAdapter.notifyItemRangeRemoved(0, itemCount);
			loadAlbums();
		}

		// Every result, including those handled above, is forwarded to the share page once it
		// exists.
		if (sharePage != null) {
			sharePage.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only on the own profile, it stores the count as text in the cached voice user; for example,
	 * 3 skills are stored as "3".
	 */
	private void updateSkillCount(int count) {
		if (actorSid.equals(VoiceUserInfoUtils.getLoginSid())) {
			VoiceUseravatarBean voiceUseravatarBean = VoiceUserInfoUtils.getVoiceUserBean();
			if (voiceUseravatarBean != null) {
				voiceUseravatarBean.setSkill_num(String.valueOf(count));
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		commentsPresenter.getVoiceComments(actorSid, commentsPage);
	}

	@Override
	public void handleData(Object object) {
		hideLoading();
		if (object instanceof VoiceMainPageBean) {
			mainPageBean = (VoiceMainPageBean) object;

			if (mainPageBean != null) {
				// The nick row shows when the alias or the sex is set; sex "1" picks the man icon
				// and any other number the woman icon.
				if (!TextUtils.isEmpty(mainPageBean.getAlias()) || !TextUtils.isEmpty(mainPageBean.getSex())) {
					showView(nickView);
					if (!TextUtils.isEmpty(mainPageBean.getSex())) {
						int sex = Integer.parseInt(mainPageBean.getSex());
						Drawable drawable = null;
						if (sex == 1) {
							drawable = getResources().getDrawable(R.drawable.voice_man);
						} else {
							drawable = getResources().getDrawable(R.drawable.voice_woman);
						}
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						nickView.setCompoundDrawables(null, null, drawable, null);
					}
					nickView.setText(mainPageBean.getAlias());
					actorNick = mainPageBean.getAlias();
				} else {
					hideView(nickView);
				}
				if (!TextUtils.isEmpty(mainPageBean.getAsize())) {
					// For example, asize "15" shows the listen label, two spaces, then 15 followed
					// by a double quote.
					voiceTextView.setText(getResources().getString(R.string.listen_howto_say) + "  " + mainPageBean.getAsize() + "\"");
				}

				if (!TextUtils.isEmpty(mainPageBean.getAvatar())) {
					portraitView.setImageURI(Uri.parse(mainPageBean.getAvatar()));
				}

				// The avatar is also decoded into a bitmap for the blurred background, with the
				// default portrait as fallback. CallerThreadExecutor runs the subscriber on the
				// delivering thread, which is why applyPortraitBackground posts to the view.
				final String albumPath = mainPageBean.getAvatar();
				final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.voice_portrait_default);
				if (!TextUtils.isEmpty(albumPath)){
					ImageRequest imageRequest = ImageRequestBuilder
							.newBuilderWithSource(Uri.parse(albumPath))
							.setProgressiveRenderingEnabled(true)
							.build();

					DataSource<CloseableReference<CloseableImage>>
							dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);

					dataSource.subscribe(new AvatarBitmapSubscriber(this, defaultBitmap), CallerThreadExecutor.getInstance());
				} else {
					applyPortraitBackground(defaultBitmap);
				}

				List<Tag> tagList = mainPageBean.getTags();
				if (tagList != null && tagList.size() > 0) {
					showView(tagsContainer);
					// Old tags are removed first so a reload after the profile editor does not
					// duplicate them. Each tag is 12sp text, 18dp high, with 9dp side padding and
					// a 6dp right margin.
					tagsContainer.removeAllViews();
					for (Tag tag : tagList) {
						if (tag != null) {
							TextView tagView = new TextView(this);
							tagView.setText(tag.getName());
							tagView.setTextColor(getResources().getColor(R.color.white));
							tagView.setTextSize(12);
							tagView.setGravity(Gravity.CENTER);
							tagView.setPadding(DensityUtil.dip2px(9), 0, DensityUtil.dip2px(9), 0);
							tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_bg));
							LinearLayout.LayoutParams params = VoiceUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(18));
							params.setMargins(0, 0, DensityUtil.dip2px(6), 0);
							tagsContainer.addView(tagView, params);
						}
					}
				} else {
					hideView(tagsContainer);
				}

				voiceCoinView.setText(String.format("%s个", mainPageBean.getShengcoin()));
				incomeCountView.setText(mainPageBean.getShengwealth());

				if (!TextUtils.isEmpty(mainPageBean.getOrders()) || !TextUtils.isEmpty(mainPageBean.getFavorable())) {
					showView(countContainer);
					orderCountView.setText(String.format("%s 次接单", mainPageBean.getOrders()));
					if (!TextUtils.isEmpty(mainPageBean.getFavorable())) {
						showView(ratingBar);
						// An unparsable favorable value leaves the rating at 0 stars.
						float rating = 0;
						try {
							rating = Float.parseFloat(mainPageBean.getFavorable());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						ratingBar.setStar(rating);
					} else {
						hideView(ratingBar);
					}
				} else {
					hideView(countContainer);
				}

				if (!TextUtils.isEmpty(mainPageBean.getIntro())) {
					showView(introView);
					introView.setText(mainPageBean.getIntro());
				} else {
					hideView(introView);
				}

				if (!TextUtils.isEmpty(mainPageBean.getHours())) {
					showView(hoursView);
					hoursView.setText(String.format("接单时间: %s", mainPageBean.getHours()));
				} else {
					hideView(hoursView);
				}

				commentsCountView.setText(mainPageBean.getComments());

				List<SkillsBean> skillsBeanList = mainPageBean.getSkills();

				if (skillsBeanList != null && skillsBeanList.size() > 0) {
					showView(skillsDividerView);
					// Existing skills are cleared so a reload replaces them rather than appending;
					// the list is then empty, so inserting the range from 0 matches the new items.
					if (skillList.size() > 0) {
						skillList.clear();
						skillsAdapter.notifyDataSetChanged();
					}
					skillList.addAll(skillsBeanList);
					skillsAdapter.notifyItemRangeInserted(0, skillsBeanList.size());
				} else {
					hideView(skillsDividerView);

					// On the own profile with no skills, the add-skill guide overlay is shown; its
					// image is looked up only after the guide view is made visible, and touches go
					// to GuideTouchListener.
					if (actorSid.equals(VoiceUserInfoUtils.getLoginSid())) {
						if (skillGuideView == null) {
							skillGuideView = findViewById(R.id.vs_guide_ad_skill);
						}
						skillGuideView.setVisibility(View.VISIBLE);
						ImageView guideImg = (ImageView) findViewById(R.id.inflated_guide_add_skill);
						guideImg.setImageResource(R.drawable.voice_guide_add_skill);
						guideImg.setOnTouchListener(new GuideTouchListener(VoiceActorActivity.this));
					}
				}

				// The audio source is stored as the frame's tag for the click handler; the frame
				// is hidden when there is no audio.
				if (TextUtils.isEmpty(mainPageBean.getAudio())) {
					hideView(voiceFrame);
				} else {
					voiceFrame.setTag(mainPageBean.getAudio());
					showView(voiceFrame);
				}

				if (!TextUtils.isEmpty(mainPageBean.getSid())) {
					actorIdView.setText(getString(R.string.voice_actor_id, mainPageBean.getSid()));
				}
			}
		} else if (object instanceof Integer) {
			finish();
			HandleErrorUtils.showErrorToast((Integer) object);
		} else if (object instanceof ResponseBean) {
			ResponseBean responseBean = (ResponseBean) object;
			HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), this);
		}
	}

	/**
	 * Turns GONE or INVISIBLE into VISIBLE and leaves visible views untouched.
	 */
	private static void showView(View view) {
		if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only VISIBLE becomes GONE; an INVISIBLE view such as editIv on another actor's page stays
	 * INVISIBLE.
	 */
	private static void hideView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}


	/**
	 * Posting to portraitBgView runs the task on the UI thread whatever thread delivered the
	 * bitmap; nothing happens if the view is null.
	 */
	void applyPortraitBackground(final Bitmap bitmap) {

		if (portraitBgView != null) {
			portraitBgView.post(new PortraitBackgroundTask(this, bitmap));
		}
	}


	/**
	 * The first call builds the dialog and shows it before setContentView, so the custom layout
	 * replaces the content the dialog installs when first shown. Later calls reuse the dialog and
	 * only change the hint text.
	 */
	public void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this, R.style.translucent_no_title);
			View progressView = View.inflate(this, R.layout.phone_custom_progressbar, null);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			loadingDialog.setContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			loadingHintView = (TextView) progressView.findViewById(R.id.tv_loadingHint);
			loadingHintView.setText(message);
		} else {
			loadingDialog.show();
			loadingHintView.setText(message);
		}
	}


	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void getVoiceComments(Object object) {
		// Ends the pull indicator for every result type, errors included.
		refreshList.onRefreshComplete();
		if (object instanceof List) {
			List<VoiceCommentsBean> list = (List<VoiceCommentsBean>) object;
			// For example, page 1 returns 10 items and commentsPage becomes 2; a pull then gets an
			// empty page 2, which shows the last-page toast and disables pulling. An empty first
			// page disables pulling without the toast.
			if (list.size() != 0) {
				commentList.addAll(list);
				commentsAdapter.notifyDataSetChanged();
				commentsPage++;
			} else {//最后一页提示
				if (commentsPage > 1) {
					String last_page = getString(R.string.voice_last_page);
					ToastUtils.showToast(last_page);
				}
				refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			}

			// The divider reflects the whole list, not just the page that arrived.
			if (commentList.size() > 0) {
				showView(commentsDividerView);
			} else {
				hideView(commentsDividerView);
			}
		} else if (object instanceof Integer) {
			HandleErrorUtils.showErrorToast((Integer) object);
		} else if (object instanceof String) {
			ToastUtils.showToast((String) object);
		}

	}

	@Override
	public void getAlbumData(Object obj) {
		// Errors are reported as in handleData but do not close the page; a BeanWrapper carries
		// the album list and the count tag.
		if (obj instanceof ResponseBean) {
			ResponseBean responseBean = (ResponseBean) obj;
			HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), this);
		} else if (obj instanceof Integer) {
			HandleErrorUtils.showErrorToast((Integer) obj);
		} else if (obj instanceof BeanWrapper) {
		    BeanWrapper beanWrapper = (BeanWrapper) obj;
			List<VoiceAlbumBean> list = (List<VoiceAlbumBean>) beanWrapper.getBean();
			albumTag = beanWrapper.getTag();
			albumCountView.setText(albumTag);
			// Example: on the own profile, page 1 returning 3 albums becomes 4 items with the
			// placeholder first, inserted at 0, and albumPage becomes 2. A later empty page leaves
			// hasAlbums false and the page unchanged.
			if (actorSid.equals(VoiceUserInfoUtils.getLoginSid()) && albumPage == 1) {
				VoiceAlbumBean albumBean = new VoiceAlbumBean();
				albumBean.setUrl("ADD_PHOTOS");
				list.add(0, albumBean);
			}
			hasAlbums = list.size() > 0;
			if (hasAlbums) {
				int oldSize = albumList.size();
				albumList.addAll(list);
				albumAdapter.notifyItemRangeInserted(oldSize, list.size());
				albumPage++;
			}
			if (albumList.size() > 0) {
				showView(albumDividerView);
			} else {
				hideView(albumDividerView);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped and the player released before the animation and observer are
		// cleaned up, and all of this happens before super.onDestroy.
		VoicePlayer.getInstance().stopPlay();
		VoicePlayer.getInstance().onStop();
		if (voiceAnimation.isRunning()) {
			voiceAnimation.stop();
		}
		EventManager.getDefault().detach(rechargeObserver, VoiceRechargeEvent.class);
		super.onDestroy();
	}
}
