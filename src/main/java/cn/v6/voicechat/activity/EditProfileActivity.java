/*
 * Shows a voice actor profile form that either edits an existing profile, when an SID extra is
 * present, or collects an application for a new one. onCreate picks the mode from the intent and
 * asks the presenter for data, and handleInfo then fills the fields that later methods share:
 * avatar, gender, area, audioUrl, audioLength and tags. Clicking a row opens an editor activity,
 * the camera and crop chain, or the recorder, each under its own request code, and
 * onActivityResult writes the returned values back into those fields and views. The title-right
 * click checks the fields in a fixed order, builds a VoiceActor and passes it to
 * presenter.editProfile or applyActor, whose callbacks close the screen.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.UploadVoiceBean;
import cn.v6.voicechat.bean.VoiceActor;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.event.PerfectInfroEvent;
import cn.v6.voicechat.presenter.VoiceEditProfilePresenter;
import cn.v6.voicechat.utils.VoicePlayer;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改资料页
 */
public class EditProfileActivity extends
		BaseFragmentActivity implements
		View.OnClickListener, VoiceEditProfilePresenter.VoiceEditProfileCallback {

	/**
	 * Request code used by startEditProfileActivity; after a successful edit, handleInfo(String)
	 * reports RESULT_OK back to the caller.
	 */
	public static final int REQUEST_EDITPROFILEA = 1005;

	public static final String RESULT_EDITPROFILEA = "edit_detial_profile";
	public static final String REMARK = "remark";
	/**
	 * Intent extra holding the id to edit; whether it is empty decides edit mode versus apply
	 * mode.
	 */
	public static final String SID = "SID";
	/**
	 * Extra key sent to the recorder, and also the key under which the recorder returns an
	 * UploadVoiceBean in onActivityResult.
	 */
	public static final String AUDIO_URL = "audio_url";
	public static final String AUDIO_LENGTH = "audio_length";

	public static final String TAG = "EditProfileActivity";

	private RelativeLayout headPhotoLayout, nicknameLayout, genderLayout,
			areaLayout, moodLayout, workTimeLayout, soundIntroClickLayout;

	private TextView nickNameText;
	private TextView genderText;
	private TextView areaText;
	private TextView workTimeText;
	private TextView moodText;
	private TextView titleName, tagsText;
	/**
	 * Comes either from the loaded profile or from the tag editor result, and is joined by
	 * getTagNames and getTagIds.
	 */
	private List<Tag> tags;
	private RelativeLayout tagLayout;
	private SimpleDraweeView headPhoto;

	private View soundIntroLayout;

	private ImageView soundIntroIcon;

	AnimationDrawable soundAnimation;

	private TextView soundLengthText;

	private ImageView tagArrow;
	private ImageView sexArrow;

	private RelativeLayout progressBar;

	private VoiceEditProfilePresenter presenter;

	/**
	 * Set and cleared by the VoicePlayer listener and by stopPlayback; the sound icon click uses
	 * it to choose between play and stop.
	 */
	boolean playing = false;

	/**
	 * True when an SID was given; in this mode gender and tags cannot be changed and no label ids
	 * are submitted.
	 */
	private boolean editMode;

	/**
	 * Profile returned by the presenter; while in edit mode, a null value means nothing was
	 * loaded, and error() then closes the screen.
	 */
	private VoiceMainPageBean profileBean;
	
	/**
	 * Target file for the camera shot; its path is stored in the saved state and restored in
	 * onCreate so onActivityResult can still find it if the activity is recreated.
	 */
	File photoFile;
	List<File> photoFiles;
	private String sid;
	private String remark;
	/**
	 * "0" displays as female and any other non-empty value as male; an empty value means nothing
	 * was chosen and blocks submission.
	 */
	private String gender;
	/**
	 * Privacy flag kept as text: "0" displays as public and anything else as private; on submit it
	 * is parsed into the VoiceActor secret.
	 */
	private String area;

	/**
	 * Remote avatar address from the profile or from uploadImageSuccess; submission is refused
	 * while it is empty.
	 */
	private String avatar;

	/**
	 * Recording address and length from the profile or from the recorder result; an empty audioUrl
	 * blocks submission and playback.
	 */
	private String audioUrl;
	private String audioLength;

	/**
	 * Opens in edit mode and expects a result under REQUEST_EDITPROFILEA.
	 */
	public static void startEditProfileActivity(Activity context, String sid) {
		Intent mIntent = new Intent(context, EditProfileActivity.class);
		mIntent.putExtra(EditProfileActivity.SID, sid);
		context.startActivityForResult(mIntent,REQUEST_EDITPROFILEA);
	}

	/**
	 * Opens in apply mode: no SID is passed, so editMode is false, and remark is forwarded to
	 * applyActor on submit.
	 */
	public static void startApplyActivity(Context context, String remark) {
		Intent mIntent = new Intent(context, EditProfileActivity.class);
		mIntent.putExtra(EditProfileActivity.REMARK, remark);
		context.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path saved by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		sid = getIntent().getStringExtra(SID);
		remark = getIntent().getStringExtra(REMARK);
		if (TextUtils.isEmpty(sid)) {
			editMode = false;
		} else {
			editMode = true;
		}
		setContentView(R.layout.activity_edit_profile);
		presenter = new VoiceEditProfilePresenter(this);

		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);

		headPhotoLayout = (RelativeLayout) findViewById(R.id.rl_change_head_photo);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_change_nickname);
		genderLayout = (RelativeLayout) findViewById(R.id.rl_change_gender);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_change_area);
		moodLayout = (RelativeLayout) findViewById(R.id.rl_change_mood);
		workTimeLayout = (RelativeLayout) findViewById(R.id.rl_change_work_time);
		soundIntroClickLayout = (RelativeLayout) findViewById(R.id.rl_change_sound_introduction);

		headPhoto = (SimpleDraweeView) findViewById(R.id.iv_head_photo);
		nickNameText = (TextView) findViewById(R.id.tv_nick_name);
		genderText = (TextView) findViewById(R.id.tv_gender);
		areaText = (TextView) findViewById(R.id.tv_area);
		workTimeText = (TextView) findViewById(R.id.tv_work_time);
		moodText = (TextView) findViewById(R.id.tv_mood);
		titleName = (TextView) findViewById(R.id.title_name);
		tagsText = (TextView) findViewById(R.id.tv_labels);
		tagLayout = (RelativeLayout) findViewById(R.id.rl_change_tag);
		tagArrow = (ImageView) findViewById(R.id.iv_tag_arrow);
		sexArrow = (ImageView) findViewById(R.id.iv_sex_arrow);
		
		// Apply mode swaps the title and shows an extra header text.
		if (!editMode) {
			titleName.setText(getString(R.string.perfect_profile));
			findViewById(R.id.tv_profile_head_text).setVisibility(View.VISIBLE);
		}

		soundIntroLayout = findViewById(R.id.ll_sound_introduction);
		soundIntroIcon = (ImageView) findViewById(R.id.iv_sound_introduction);
		soundLengthText = (TextView) findViewById(R.id.tv_sound_length);
		// Assumes the icon's drawable is an AnimationDrawable; resetting it shows the idle first
		// frame.
		soundAnimation = (AnimationDrawable) soundIntroIcon.getDrawable();
		resetSoundAnimation();

		headPhotoLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		moodLayout.setOnClickListener(this);
		workTimeLayout.setOnClickListener(this);
		soundIntroClickLayout.setOnClickListener(this);
		// Gender and tag rows get listeners only in apply mode, and their arrows show only when
		// they are editable.
		if (!editMode) {
			genderLayout.setOnClickListener(this);
			tagLayout.setOnClickListener(this);
			tagArrow.setVisibility(View.VISIBLE);
			sexArrow.setVisibility(View.VISIBLE);
		} else {
			tagArrow.setVisibility(View.GONE);
			sexArrow.setVisibility(View.GONE);
		}
		findViewById(R.id.title_right).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		soundIntroLayout.setOnClickListener(this);
		// Edit mode shows the progress overlay until handleInfo or error hides it; apply mode
		// loads with the no-argument call and at once shows the defaults, which makes area "0"
		// (public) and leaves gender blank.
		if (editMode) {
			progressBar.setVisibility(View.VISIBLE);
			presenter.getVoiceInfo(sid);
		}else{
			presenter.getVoiceInfo();
			showArea();
			showGender();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		resetSoundAnimation();
	}

	@Override
	public void onClick(View v) {

		// Clicks that come too soon after the last one are ignored.
		if (!FastDoubleClickUtil.isFastDoubleClick()) {

			// Shared intent for the rows that fall through to the end: type is sent as an extra
			// and also used as the request code, matching cases 1 to 6 in onActivityResult.
			Intent intent = new Intent(this, VoiceEditInfoActivity.class);
			String editInfo = "";
			int type = 0;

			int id = v.getId();
			if (id == R.id.rl_change_head_photo) {
				ChangeProFilePhotoDialog photoDialog = new ChangeProFilePhotoDialog(
						this);
				// The dialog either starts the camera (result 1001) or sends a chosen image Uri
				// straight to cropping (result 1003).
				photoDialog.setOnChoiceAvatarClickListener(new ChangeProFilePhotoDialog.OnChoiceAvatarClickListener() {
					@Override
					public void onTakePhotoClick(String photoPath) {
						takePicture();
					}

					@Override
					public void onTakePicClick(String uri) {
						cropPhoto(Uri.parse(uri),
								getResources()
										.getInteger(R.integer.voice_header_crop));
					}
				});
				photoDialog.show();
				return;
			} else if (id == R.id.title_back) {
				finish();
				return;
			} else if (id == R.id.title_right) {
				// Submit: gathers the form into a VoiceActor and checks it before anything is
				// sent.
				VoiceActor voiceActor = new VoiceActor();
				String name = nickNameText.getText().toString().trim();
				voiceActor.setName(name);
				int secret = 0;
				// A null or non-numeric area throws here and falls back to 0; for example, area
				// "1" gives secret 1.
				try {
					secret = Integer.parseInt(area);
					voiceActor.setSecret(secret);
				} catch (Exception e) {
					e.printStackTrace();
					secret = 0;
					voiceActor.setSecret(secret);
				}
				// Stays true only if every check passes; the checks run in order, so only the
				// first missing field is reported.
				boolean readTips = true;
				if (TextUtils.isEmpty(gender)) {
					ToastUtils.showToast("请选择性别");
					readTips = false;
				} else {
					voiceActor.setSex(gender);
					voiceActor.setAudio(audioUrl);
					String mood = moodText.getText().toString().trim();
					voiceActor.setIntro(mood);
					String workTime = workTimeText.getText().toString().trim();
					voiceActor.setHours(workTime);
					voiceActor.setAvatar(avatar);

					// Label ids are only sent in apply mode; for example, tags with tids 3 and 7
					// become "3,7".
					if (tags != null && !tags.isEmpty() && !editMode) {
						voiceActor.setLabel(getTagIds());
					}
					if (TextUtils.isEmpty(voiceActor.getName())) {
						ToastUtils.showToast("请填写昵称");
						readTips = false;
					} else if (TextUtils.isEmpty(voiceActor.getAvatar())) {
						ToastUtils.showToast("请上传头像");
						readTips = false;
					} else if (!editMode
							&& TextUtils.isEmpty(getTagNames())) {
						ToastUtils.showToast("请选择标签");
						readTips = false;
					} else if (TextUtils.isEmpty(voiceActor.getIntro())) {
						ToastUtils.showToast("请填写心情");
						readTips = false;
					} else if (TextUtils.isEmpty(voiceActor.getHours())) {
						ToastUtils.showToast("请添加接单时间");
						readTips = false;
					} else if (TextUtils.isEmpty(voiceActor.getAudio())) {
						ToastUtils.showToast("请录制声音");
						readTips = false;
					}

					if (readTips) {
						// In edit mode the local profileBean is updated to mirror the submitted
						// values before the request is sent.
						if (editMode) {
							if (profileBean == null) {
								profileBean = new VoiceMainPageBean();
							}
							profileBean.setAlias(name);
							profileBean.setSecret(String.valueOf(secret));
							profileBean.setSex(gender);
							profileBean.setHours(workTime);
							profileBean.setAudio(audioUrl);
							profileBean.setAvatar(avatar);
							presenter.editProfile(voiceActor);
						} else {
							presenter.applyActor(voiceActor, audioLength,remark);
						}
					}
				}
				return;
			} else if (id == R.id.rl_change_nickname) {
				editInfo = nickNameText.getText().toString().trim();
				type = 1;
			} else if (id == R.id.rl_change_gender) {
				// Gender stays locked in edit mode, matching the listener that is not set for it
				// there.
				if (editMode) {
					return;
				}
				type = 2;
				// The editor gets "0" as its starting value when no gender has been chosen yet.
				editInfo = TextUtils.isEmpty(gender) ? "0" : gender;
			} else if (id == R.id.rl_change_area) {
				editInfo = area;
				type = 3;
			} else if (id == R.id.rl_change_mood) {
				editInfo = moodText.getText().toString().trim();
				type = 4;
			} else if (id == R.id.rl_change_work_time) {
				editInfo = workTimeText.getText().toString().trim();
				type = 5;
			} else if (id == R.id.rl_change_tag) {
				// Current tags are passed as "listValues" so the tag editor can start from them.
				if (tags != null) {
					intent.putParcelableArrayListExtra("listValues",
							(ArrayList<? extends Parcelable>) tags);
				}
				type = 6;
			} else if (id == R.id.rl_change_sound_introduction) {
				// The recorder gets the current recording and length and reports back under
				// request 1004.
				Intent recordIntent = new Intent(this, AudioRecoderActivity.class);
				recordIntent.putExtra(AUDIO_URL, audioUrl);
				recordIntent.putExtra(AUDIO_LENGTH, audioLength);
				startActivityForResult(recordIntent, 1004);
				return;
			} else if (id == R.id.ll_sound_introduction) {
				if (TextUtils.isEmpty(audioUrl)) {
					ToastUtils.showToast("未录制简介");
					return;
				}
				// A second click while playing stops the playback instead of starting it again.
				if (playing) {
					stopPlayback();
				} else {
					VoicePlayer.getInstance().playVoice(EditProfileActivity.this, audioUrl, new VoicePlayer.VoicePlayerListener() {
						@Override
						public void onStart(String voiceId) {
							playing = true;
							soundAnimation.start();
						}
						
						@Override
						public void onComplete(String voiceId) {
							playing = false;
							resetSoundAnimation();
						}

						@Override
						public void onFail(String voiceId) {
							playing = false;
							resetSoundAnimation();
						}
					});
				}
				return;
			}
			// Only the six editor rows reach this point.
			intent.putExtra("type", type);
			intent.putExtra("values", editInfo);
			startActivityForResult(intent, type);
		}
	}

	/**
	 * With external storage, the camera writes a full-size image to a millisecond-named jpg under
	 * the external "android" folder. Without it, no output extra is given, so the image comes back
	 * in the "data" extra and onActivityResult saves it into photoFile in the private "photo"
	 * directory.
	 */
	private void takePicture() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (FileUtil.isSdCard()) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/"
					+ System.currentTimeMillis() + ".jpg";
			photoFile = new File(path);
			intent.putExtra("output", Uri.fromFile(photoFile));
		} else {
			String path = getDir("photo", 0).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			photoFile = new File(path);
		}
		if (photoFiles == null) {
			photoFiles = new ArrayList<>();
		}
		photoFiles.add(photoFile);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1001);
	}

	/**
	 * Stops the player, returns the icon to its idle frame and clears the flag; it runs on pause
	 * and destroy so audio does not keep playing off screen.
	 */
	private void stopPlayback() {
		VoicePlayer.getInstance().stopPlay();
		resetSoundAnimation();
		playing = false;
	}

	/**
	 * Stops the animation and rewinds it to frame 0 so the icon looks idle.
	 */
	final void resetSoundAnimation() {
		if (soundAnimation != null) {
			soundAnimation.stop();
			soundAnimation.selectDrawable(0);
		}
	}

	/**
	 * Appends a double quote mark to the length, so "12" shows as 12"; an empty length hides the
	 * label.
	 */
	private void showAudioLength(String length) {
		if (!TextUtils.isEmpty(length)) {
			soundLengthText.setVisibility(View.VISIBLE);
			soundLengthText.setText(length + "\"");
		} else {
			soundLengthText.setVisibility(View.GONE);
		}
	}

	private void showTags() {
		tagsText.setText(getTagNames());
	}

	private void showWorkTime(String workTime) {
		workTimeText.setText(workTime);
	}

	private void setMood(String mood) {
		moodText.setText(mood);
	}

	/**
	 * An empty area is stored back as "0", so a later submit parses it to 0.
	 */
	private void showArea() {
		if (TextUtils.isEmpty(area)) {
			area = "0";
		}
		areaText.setText("0".equals(area) ? "公开" : "保密");
	}

	private void showGender() {
		LogUtils.e("sex", "|||||||||||||||| mSex :" + gender);
		if (!TextUtils.isEmpty(gender)) {
			genderText.setText("0".equals(gender) ? "女" : "男");
		} else {
			genderText.setText("");
		}
	}

	private void setNickname(String nickname) {
		nickNameText.setText(nickname);
	}

	/**
	 * Joins tag names with " / ", for example A, B and C give "A / B / C"; with no tags it returns
	 * an empty string, which submit in apply mode treats as no tag chosen.
	 */
	private String getTagNames() {

		StringBuilder builder = new StringBuilder();
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				builder.append(tags.get(i).getName());
				if (i == tags.size() - 1) {
					break;
				}
				builder.append(" / ");
			}
		}
		return builder.toString();
	}

	/**
	 * Same join as getTagNames but uses tids and commas, with no trailing separator.
	 */
	private String getTagIds() {

		StringBuilder builder = new StringBuilder();
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				builder.append(tags.get(i).getTid());
				if (i == tags.size() - 1) {
					break;
				}
				builder.append(",");
			}
		}
		return builder.toString();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	/**
	 * The first switch handles the image request codes whatever the resultCode is; the second one
	 * only applies editor and recorder results that came back with RESULT_OK and data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo;
		switch (requestCode) {
		// With external storage, the photo is in photoFile; a length above 0 means the camera
		// actually wrote it (File.length gives 0 for a missing file), and only then is it cropped.
		// Without storage, the returned bitmap is saved and uploaded with no crop step.
		case 1001:
			if (FileUtil.isSdCard()) {
				if (photoFile.length() > 0) {
					cropPhoto(Uri.fromFile(photoFile), getResources().getInteger(R.integer.voice_header_crop));
				}
			} else {
				if (data == null) {
					ToastUtils.showToast(getResources().getString(
							R.string.thereIsNoPhoto));
					return;
				}
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					if (photo != null) {
						FileUtil.saveBitmap(photo, photoFile);
						uploadImage(photoFile.getAbsolutePath());
					} else {
						ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
					}
				} else {
					ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
				}
			}
			break;
		// Crops the image Uri that was returned, if any.
		case 1002:
			if (data != null) {
				cropPhoto(data.getData(), getResources().getInteger(R.integer.voice_header_crop));
			}
			break;
		case 1003:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop returns the bitmap in "data". If there is no bitmap there, the image
					// is read from the returned Uri instead.
					photo = extras.getParcelable("data");
					if (photo == null && data.getData() != null) {
						photo = BitmapUtils.getBitmapByUri(ContextHolder.getContext(), data.getData());
					}
					if (photo != null) {
						uploadImage(photo);
					} else {
						ToastUtils.showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					}
				} else {
					// With no extras, the bitmap is read from the returned Uri instead.
					photo = BitmapUtils.getBitmapByUri(
							ContextHolder.getContext(), data.getData());
					if (photo != null) {
						uploadImage(photo);
					} else {
						ToastUtils.showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					}
				}
			}
			break;
		default:
			break;
		}

		if (resultCode == RESULT_OK && data != null) {
			String stringExtra;
			switch (requestCode) {
			case 1:// 昵称
				stringExtra = data.getStringExtra("nickname");
				setNickname(stringExtra);
				break;
			case 2:// 性别
				stringExtra = data.getStringExtra("gender");
				gender = stringExtra;
				showGender();
				break;
			case 3:// 地区
				stringExtra = data.getStringExtra("area");
				area = stringExtra;
				showArea();
				break;
			case 4:// 心情
				stringExtra = data.getStringExtra("mood");
				setMood(stringExtra);
				break;
			case 5:// 工作时间
				stringExtra = data.getStringExtra("workName");
				showWorkTime(stringExtra);
				break;
			case 6:// 标签
				// Replaces the whole tag list with the editor's selection.
				tags = data.getParcelableArrayListExtra("tag");
				showTags();
				break;
			case 1004: {
				// The recorder returns an UploadVoiceBean whose remote address and seconds become
				// audioUrl and audioLength.
				UploadVoiceBean bean = (UploadVoiceBean) data.getSerializableExtra(AUDIO_URL);
				audioUrl = bean.getNetVoiceUrl();
				audioLength = bean.getSeconds();
				showAudioLength(audioLength);
				break;
			}
			default:
				break;

			}
		}
	}

	/**
	 * Asks for a square 4 by 4 crop, with width and height both taken from a resource; return-data
	 * asks for the bitmap in "data", which case 1003 reads first.
	 */
	private void cropPhoto(Uri uri,int outputSizeWH) {
		Intent photoIntent = new Intent("com.android.camera.action.CROP");
		photoIntent.setDataAndType(uri, "image/*");
		photoIntent.putExtra("crop", "true");// 可裁剪
		photoIntent.putExtra("aspectX", 4);
		photoIntent.putExtra("aspectY", 4);
		photoIntent.putExtra("outputX", outputSizeWH);
		photoIntent.putExtra("outputY", outputSizeWH);
		photoIntent.putExtra("return-data", true);
		startActivityForResult(photoIntent, 1003);
	}

	/**
	 * Passes either a file path String (no-storage camera case) or a Bitmap (crop case) to the
	 * presenter.
	 */
	private void uploadImage(Object obj) {
		presenter.uploadImage(obj);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPlayback();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped after the presenter reference is dropped.
		presenter = null;
		stopPlayback();
	}

	/**
	 * Profile load callback: it hides the progress overlay, copies the profile into the shared
	 * fields and views, and on a null profile shows a toast and closes the screen.
	 */
	@Override
	public void handleInfo(VoiceMainPageBean profileBean) {
		progressBar.setVisibility(View.GONE);
		this.profileBean = profileBean;
		if (profileBean != null) {
			audioUrl = profileBean.getAudio();
			tags = profileBean.getTags();
			audioLength = profileBean.getAsize();
		}
		
		if(this.profileBean != null){
			String nickname = this.profileBean.getAlias();
			avatar = this.profileBean.getAvatar();
			String mood = this.profileBean.getIntro();
			String workTime = this.profileBean.getHours();
			gender = this.profileBean.getSex();
			area = this.profileBean.getSecret();
			audioUrl = this.profileBean.getAudio();
			tags = this.profileBean.getTags();
			showAudioLength(this.profileBean.getAsize());
			showGender();
			showArea();
			headPhoto.setImageURI(Uri.parse(avatar));
			setNickname(nickname);
			setMood(mood);
			showWorkTime(workTime);
			showTags();
		}else{
			ToastUtils.showToast("获取声优信息失败！");
			finish();
		}
		
	}

	/**
	 * Stores the uploaded avatar address, which satisfies the avatar check on submit.
	 */
	@Override
	public void uploadImageSuccess(String src) {
		ToastUtils.showToast("头像上传成功");
		avatar = src;
		headPhoto.setImageURI(Uri.parse(avatar));
	}

	/**
	 * Apply success: notifies observers with a PerfectInfroEvent, closes this screen and opens a
	 * confirmation web page.
	 */
	@Override
	public void voiceActorApplySuccess(String msg) {
		EventManager.getDefault().nodifyObservers(new PerfectInfroEvent(), "0");
		finish();
		VoiceWebActivity.startVoiceWebActivity(this, "提交成功",
				"http://m.voicechat.example/event/cvapplysuccess/");
	}

	/**
	 * Edit success: returns RESULT_OK to the startEditProfileActivity caller, then shows the
	 * server message.
	 */
	@Override
	public void handleInfo(String msg) {
		setResult(RESULT_OK, new Intent());
		finish();
		ToastUtils.showToast(msg);
	}

	/**
	 * In edit mode with no profile loaded there is nothing to edit, so the screen closes; in apply
	 * mode it stays open.
	 */
	@Override
	public void error(int type) {
		progressBar.setVisibility(View.GONE);
		HandleErrorUtils.showErrorToast(type);
		if (editMode && profileBean == null) {
			finish();
		}
	}

	@Override
	public void handleErrorInfo(String result, String msg) {
		progressBar.setVisibility(View.GONE);
		HandleErrorUtils.handleVoiceErrorResult(result, msg, this);
	}

}
