/*
 * Lets the user edit a nickname and an avatar, first filling both from the stored voice user bean.
 * Tapping the avatar opens a photo dialog. A camera capture returns under 1001 and a picked image
 * under 1002. Both normally go through the system crop (1003) before the bitmap or file reaches
 * presenter.uploadImage. Saving sends the trimmed nickname and the avatar URL held in the head
 * view's tag to presenter.saveData. The camera target file is kept in saved instance state so the
 * 1001 result can still find it after the activity is recreated.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog;
import cn.v6.voicechat.R;
import cn.v6.voicechat.presenter.PerfectDataPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoicePerfectDataActivity extends BaseFragmentActivity implements View.OnClickListener {

	SimpleDraweeView headPhoto;
	private EditText nicknameEdit;
	RelativeLayout progressLayout;
	/**
	 * takePhoto appends each file it creates here, and creates the list lazily on the first
	 * capture.
	 */
	List<File> photoFiles;
	/**
	 * Target of the latest camera capture, written by takePhoto and read by the 1001 branch of
	 * onActivityResult.
	 */
	File photoFile;
	private PerfectDataPresenter presenter;

	/**
	 * 调用系统相机拍照，照片保存到 photoFile
	 * @param activity
	 */
	static void takePhoto(VoicePerfectDataActivity activity) {
		// On SD storage the output extra makes the camera write the full image to photoFile.
		// Otherwise no output URI is given, and onActivityResult takes the bitmap from the "data"
		// extra and saves it into photoFile itself.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (FileUtil.isSdCard()) {
			// The name is the current time in milliseconds, so each capture gets a new file such
			// as .../android/<millis>.jpg.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/"
					+ System.currentTimeMillis() + ".jpg";
			activity.photoFile = new File(path);
			intent.putExtra("output", Uri.fromFile(activity.photoFile));
		} else {
			// getDir with mode 0 gives a directory that is private to the app.
			String path = activity.getDir("photo", 0).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			activity.photoFile = new File(path);
		}
		if (activity.photoFiles == null) {
			activity.photoFiles = new ArrayList<>();
		}
		activity.photoFiles.add(activity.photoFile);
		intent.putExtra("return-data", true);
		// 1001 selects the camera branch in onActivityResult.
		activity.startActivityForResult(intent, 1001);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this restore, photoFile would be null when the 1001 result arrives in a
		// recreated activity.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		presenter = new PerfectDataPresenter(new PerfectDataViewCallback(this));
		setContentView(R.layout.voice_activity_perfect_data);
		VLTitleBar title_bar = (VLTitleBar) findViewById(R.id.title_bar);
		VoiceTitleBar.init(title_bar, getString(R.string.edit_profile));
		// 左侧按钮监听
		VoiceTitleBar.setLeftReturn(title_bar, VoicePerfectDataActivity.this);

		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		headPhoto = (SimpleDraweeView) findViewById(R.id.iv_head_photo);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);

		//保存和头像的点击事件
		findViewById(R.id.bt_save).setOnClickListener(this);
		headPhoto.setOnClickListener(this);

		VoiceUseravatarBean bean = VoiceUserInfoUtils.getVoiceUserBean();
		// Fields are prefilled only for a bean with a non-empty sid.
		if (bean != null && !TextUtils.isEmpty(bean.getSid())) {
			LogUtils.d("VoicePerfectDataActivity", bean.getAvatar());
			if (!TextUtils.isEmpty(bean.getAvatar())) {
				headPhoto.setImageURI(Uri.parse(bean.getAvatar()));
				// The tag holds the current avatar URL, which onClick sends on save. Without an
				// avatar the tag stays unset and an empty URL is sent.
				headPhoto.setTag(bean.getAvatar());
			}
			nicknameEdit.setText(bean.getAlias());
			// Places the cursor at the end of the prefilled alias.
			nicknameEdit.setSelection(bean.getAlias().length());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bt_save) {
			String nickName = nicknameEdit.getText().toString().trim();
			// The nickname is trimmed first, so a name made only of whitespace is rejected here
			// too.
			if(TextUtils.isEmpty(nickName)){
				ToastUtils.showToast(getString(R.string.voice_nick_empty));
				return;
			}
			Object tag = headPhoto.getTag();
			String headUrl = "";
			if (tag instanceof String) {
				headUrl = (String) tag;
			}

			progressLayout.setVisibility(View.VISIBLE);
			presenter.saveData(nickName,headUrl,"0");
		} else if (id == R.id.iv_head_photo) {
			ChangeProFilePhotoDialog dialog = new ChangeProFilePhotoDialog(this);
			dialog.setOnChoiceAvatarClickListener(new PerfectDataChoiceAvatarListener(this));
			dialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if (FileUtil.isSdCard()) {
				// File.length() is 0 for a missing or empty file, so a cancelled capture starts no
				// crop.
				if (photoFile.length() > 0) {
					startCrop(Uri.fromFile(photoFile), getResources().getInteger(R.integer.voice_header_crop));
				}
			} else {
				if (data == null) {
					ToastUtils.showToast(getResources().getString(R.string.thereIsNoPhoto));
					return;
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bMap = (Bitmap) extras.getParcelable("data");
						if (bMap != null) {
							FileUtil.saveBitmap(bMap, photoFile);
							// This branch skips the crop and uploads the file by path. The 1003
							// branch uploads a Bitmap instead.
							uploadImage(photoFile.getAbsolutePath());
						} else {
							ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
						}
					} else {
						ToastUtils.showToast(getString(R.string.saveFailedPlaeseRetry));
					}
				}
			}
			break;
		case 1002:
			if (data != null) {
				// The URI of the picked image goes straight to the crop.
				startCrop(data.getData(), getResources().getInteger(R.integer.voice_header_crop));
			}
			break;
		case 1003:
			if (data == null) {
				return;
			}
			// The crop usually returns the bitmap in extras ("return-data"). When there is no
			// bitmap in the extras, the image is loaded from the result URI instead.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bitmap = extras.getParcelable("data");
				if (bitmap != null) {
					uploadImage(bitmap);
				} else {
					Bitmap bitmapByUri = data.getData() == null ? null
							: BitmapUtils.getBitmapByUri(ContextHolder.getContext(), data.getData());
					if (bitmapByUri != null) {
						uploadImage(bitmapByUri);
					} else {
						ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
					}
				}
			} else {
				Bitmap bitmapByUri = BitmapUtils.getBitmapByUri(ContextHolder.getContext(), data.getData());
				if (bitmapByUri != null) {
					uploadImage(bitmapByUri);
				} else {
					ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转系统的裁切功能
	 * @param uri
	 * @param bigPic 裁剪后的尺寸
	 */
	private void startCrop(Uri uri, int bigPic) {
		Intent crop = new Intent("com.android.camera.action.CROP");
		// Aspect 4:4 gives a square crop, and the output side comes from the voice_header_crop
		// integer resource. return-data asks for the bitmap in the "data" extra read by case 1003.
		crop.setDataAndType(uri, "image/*");
		crop.putExtra("crop", "true");
		// 宽高比
		crop.putExtra("aspectX", 4);
		crop.putExtra("aspectY", 4);
		// 裁剪后的大小
		crop.putExtra("outputX", bigPic);
		crop.putExtra("outputY", bigPic);
		crop.putExtra("return-data", true);
		startActivityForResult(crop, 1003);
	}

	/**
	 * 调用接口，上传头像文件
	 * @param obj
	 */
	private void uploadImage(Object obj) {
		// obj is either a file path String (case 1001) or a Bitmap (case 1003); the presenter gets
		// it unchanged.
		presenter.uploadImage(obj);
	}
}
