/*
 * Runs a cover-photo flow for a live room as an overlay with four steps chosen by setStation: a
 * start prompt, a camera framing view, a preview of the shot, and a closed state. Clicks in
 * onClick move between these steps, or ask the IPublish returned by the listener to switch camera
 * or take a photo. The photo comes back through onCatchPhoto, which shows the bitmap and keeps a
 * copy scaled so its shorter side is 800 pixels. Upload crops that copy to a square, sends it as
 * an "x,y,w,h" string through CreateLivePicEngine, and closes the page. The host opens the page
 * with gotoCatch, passes back presses to canBack, and closes it with stop or hidePoster.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.engine.CreateLivePicEngine;
import cn.v6.garnetro.live.IPublish;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.xiuchang.R;

/**
 * 直播贴图page<br> 
 * 功能：<br>
 * 1.上传预览<br>
 * 2.拍照<br>
 * 3.照片上传<br>
 *<br>
 */ 
@SuppressLint("ResourceAsColor")
public class LivePosterPage extends RelativeLayout implements View.OnClickListener,CallbackCatchPhoto{
	// 封面设置步骤;开始，拍照，预览，初始状态
	public static final int STATION_START=0,
							STATION_OPEN = 1,
							STATION_UPLOAD_READY = 2,
							STATION_END = 3;
	// 当前封面设置步骤
	private int station = STATION_END;
	// 得到的图片
	private Bitmap posterBitmap;
	// 净拍照片
	private byte[] photoData;
	// 净拍照片宽高
	private int photoWidth,photoHeight;
	/**
	 * Used only to check orientation, which decides the preview sizes and which capture and bottom
	 * bar views show.
	 */
	Activity activity;
	/**
	 * Must not be null: the constructor's setStation(STATION_END) already calls onPostTakeShow on
	 * it.
	 */
	private PosterListenter listener;
	private LinearLayout titleLayout;
	// 开始按钮
	private TextView startButton;
	// 贴图主布局
	private RelativeLayout takePhotoLayout;
	// 底部布局
	private RelativeLayout bottomLayout;
	// 拍照
	private View takeView;
	/**
	 * centerView is resized together with takeView in adjustPreviewSize; bottomView's background
	 * colour changes with each step.
	 */
	private View centerView;
	private View leftView;
	private View rightView;
	private View topView;
	private View bottomView;
	// 切换摄像头
	private ImageView changeCameraView;
	// 切换摄像头，全屏
	private ImageView changeCameraLandView;
	// 返回
	private ImageView backView;
	// 重拍
	private TextView restartView;
	// 重拍
	private TextView restartPortraitView;
	// 底部按钮
	private RelativeLayout bottomWrapperLandLayout;
	// 底部按钮
	private LinearLayout bottomWrapperPortLayout;
	// 上传
	private TextView uploadView;
	// 上传
	private TextView uploadPortraitView;
	// 取景
	private View getPhotoView;
	// 取景
	private View getPhotoPortraitView;
	// 照片预览
	private ImageView photoView;
	// 上传封面engine
	private CreateLivePicEngine livePicEngine;
	// 上传成功 true;
	public boolean isUpload = false;
	// 竖屏裁剪区域上移的百分比
	public static final int SIZE_UP_Y = 15;
	/**
	 * 贴图界面监听
	 */
	public interface PosterListenter{
		/**
		 * 上传贴图事件
		 */
		public void onCoverSend();
		/**
		 * 显示或隐藏贴图分享
		 * @param isShow 是否显示分享控件
		 */
		public void onPostTakeShow(boolean isShow);
		/**
		 * May return null; onClick then skips camera switching and capture.
		 */
		public IPublish getPublish();
	}
	
	public LivePosterPage(Activity context,PosterListenter listener) {
		super(context);
		// The layout is inflated and every view found before adjustPreviewSize and setStation run,
		// because both use these views straight away.
		LayoutInflater.from(context).inflate(R.layout.phone_room_liveposter_page, this, true);
		this.activity=context;
		this.listener = listener;
		titleLayout = (LinearLayout) findViewById(R.id.poster_title);
		titleLayout.setOnClickListener(this);
		startButton = (TextView) findViewById(R.id.poster_start);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.poster_take_photo);
		bottomLayout = (RelativeLayout) findViewById(R.id.poster_bottom);
		takeView = findViewById(R.id.poster_take);
		changeCameraView = (ImageView) findViewById(R.id.poster_change_camera);
		backView = (ImageView) findViewById(R.id.poster_back);
		restartView = (TextView) findViewById(R.id.poster_restart);
		restartPortraitView = (TextView) findViewById(R.id.poster_restart_por);
		uploadView = (TextView) findViewById(R.id.poster_upload);
		uploadPortraitView = (TextView) findViewById(R.id.poster_upload_por);
		getPhotoView = findViewById(R.id.poster_get_photo);
		getPhotoPortraitView = findViewById(R.id.poster_get_photo_pra);
		centerView = findViewById(R.id.center);
		leftView = findViewById(R.id.v_left);
		rightView = findViewById(R.id.v_right);
		topView = findViewById(R.id.v_top);
		bottomView = findViewById(R.id.v_bottom);
		photoView = (ImageView) findViewById(R.id.poster_photo);
		changeCameraLandView = (ImageView) findViewById(R.id.poster_change_camera_l);
		bottomWrapperLandLayout = (RelativeLayout) findViewById(R.id.rl_bottom_wrapper);
		bottomWrapperPortLayout = (LinearLayout) findViewById(R.id.bottom_wrapper_por);
		// 调整相机预览
		adjustPreviewSize();
		// 初始化时隐藏封面设置所有布局
		setStation(LivePosterPage.STATION_END);
		startButton.setOnClickListener(this);
		getPhotoView.setOnClickListener(this);
		getPhotoPortraitView.setOnClickListener(this);
		uploadView.setOnClickListener(this);
		uploadPortraitView.setOnClickListener(this);
		restartView.setOnClickListener(this);
		restartPortraitView.setOnClickListener(this);
		changeCameraView.setOnClickListener(this);
		changeCameraLandView.setOnClickListener(this);
		backView.setOnClickListener(this);
		takeView.setOnClickListener(this);
		livePicEngine = new CreateLivePicEngine();
		// The upload listener is built with this page, so upload results can reach it.
		livePicEngine.setUploadListener(new PosterUploadListener(this));
		isUpload = false;
	}

	public LivePosterPage(Activity activity,PosterListenter listenter,AttributeSet set) {
		super(activity, set);
	}
	/*
	 * 初始化
	 */
	public void gotoCatch(){
		// Clearing isUpload keeps the back button hidden in the framing step, and a back press
		// there returns to the start prompt.
		isUpload = false;
		setStation(LivePosterPage.STATION_START);
	}
	//返回当前贴图界面是否被使用
	public boolean isCatching(){
		// Only the framing step counts; the start prompt, the preview and the closed state all
		// return false.
		return station == LivePosterPage.STATION_OPEN;
	}
	
	public void stop(){
		// Goes through setStation, so the listener is told to hide the share views and the poster
		// bitmap is recycled.
		setStation(LivePosterPage.STATION_END);
	}
	
	public boolean canBack(){
		// Returns true only when the page did not handle the back press itself (start or closed
		// state). Example: in the preview, back returns to framing and gives false; in framing,
		// back returns to the start prompt, or closes the page once isUpload is true.
		boolean isFinish = false;
		if (LivePosterPage.STATION_OPEN==station) {
			if (!isUpload) {
				setStation(LivePosterPage.STATION_START);
			}else{
				setStation(LivePosterPage.STATION_END);
			}
		}else if(LivePosterPage.STATION_UPLOAD_READY==station){
			setStation(LivePosterPage.STATION_OPEN);
		}else {
			isFinish=true;
		}
		return isFinish;
	}
	/**
	 * 封面设置悬浮布局，相当于静态网页时替换
	 * @param station 封面设置当前的步骤
	 */
	private void setStation(int station){
		this.station = station;
		// Sizes are worked out again on every step change, so a rotation between steps picks up
		// the sizes for the new orientation.
		adjustPreviewSize();
		switch (station) {
		case STATION_START:
			titleLayout.setVisibility(View.VISIBLE);
			takePhotoLayout.setVisibility(View.GONE);
			changeCameraView.setVisibility(View.GONE);
			changeCameraLandView.setVisibility(View.GONE);
			backView.setVisibility(View.GONE);
			// Every known step reports to the listener: false for the start prompt and the closed
			// state, true for framing and preview.
			listener.onPostTakeShow(false);
			photoView.setImageBitmap(null);
			// Turns the capture views back on after onClick turned them off while waiting for a
			// photo.
			getPhotoView.setEnabled(true);
			getPhotoPortraitView.setEnabled(true);
			break;
		case STATION_OPEN:
			titleLayout.setVisibility(View.GONE);
			takePhotoLayout.setVisibility(View.VISIBLE);
			changeCameraView.setVisibility(View.VISIBLE);
			changeCameraLandView.setVisibility(View.VISIBLE);
			// 上传成功返回按钮显示。
			if (isUpload) {
				backView.setVisibility(View.VISIBLE);
			}else{
				backView.setVisibility(View.GONE);
			}
			bottomWrapperLandLayout.setVisibility(View.GONE);
			bottomWrapperPortLayout.setVisibility(View.GONE);
			photoView.setImageBitmap(null);
			listener.onPostTakeShow(true);
			bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
			// Landscape shows getPhotoView and portrait shows getPhotoPortraitView; both are
			// enabled below whichever one shows.
			if (DisPlayUtil.isLandscape(activity)) {
				getPhotoView.setVisibility(View.VISIBLE);
				getPhotoPortraitView.setVisibility(View.GONE);
			} else {
				getPhotoView.setVisibility(View.GONE);
				getPhotoPortraitView.setVisibility(View.VISIBLE);
			}
			getPhotoView.setEnabled(true);
			getPhotoPortraitView.setEnabled(true);
			// Returns early so the shared colour line at the end does not override the colour this
			// step sets.
			return;
		case STATION_UPLOAD_READY:
			titleLayout.setVisibility(View.GONE);
			takePhotoLayout.setVisibility(View.VISIBLE);
			changeCameraView.setVisibility(View.GONE);
			changeCameraLandView.setVisibility(View.GONE);
			backView.setVisibility(View.GONE);
			getPhotoView.setVisibility(View.GONE);
			getPhotoPortraitView.setVisibility(View.GONE);
			listener.onPostTakeShow(true);
			// The preview shows posterBitmap, the full-size capture, not the scaled copy kept for
			// upload.
			photoView.setImageBitmap(posterBitmap);
			// Landscape shows the transparent landscape bar and keeps the portrait bar INVISIBLE.
			// Portrait does the reverse and uses a lighter bottom shade.
			if (DisPlayUtil.isLandscape(activity)) {
				bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
				bottomWrapperLandLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				bottomWrapperLandLayout.setVisibility(View.VISIBLE);
				bottomWrapperPortLayout.setVisibility(View.INVISIBLE);
			} else {
				bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_70));
				bottomWrapperLandLayout.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
				bottomWrapperLandLayout.setVisibility(View.INVISIBLE);
				bottomWrapperPortLayout.setVisibility(View.VISIBLE);
			}
			return;
		case STATION_END:
			titleLayout.setVisibility(View.GONE);
			takePhotoLayout.setVisibility(View.GONE);
			// The image view is cleared before the bitmap is recycled, so it does not keep drawing
			// a recycled bitmap.
			photoView.setImageBitmap(null);
			listener.onPostTakeShow(false);
			getPhotoView.setEnabled(true);
			getPhotoPortraitView.setEnabled(true);
			// The field still points at the recycled bitmap until setPosterPic replaces it with
			// the next capture.
			if (posterBitmap!=null) {
				posterBitmap.recycle();
			}
			break;
		default:
			return;
		}
		// Reached only from the start and closed steps, which break instead of returning.
		bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
	}
	
	public void hidePoster(){
		// Closes the page without setStation: it does not resize the preview and does not call the
		// listener, but unlike setStation it also hides both camera-switch views.
		this.station = STATION_END;
		titleLayout.setVisibility(View.GONE);
		takePhotoLayout.setVisibility(View.GONE);
		changeCameraView.setVisibility(View.GONE);
		changeCameraLandView.setVisibility(View.GONE);
		photoView.setImageBitmap(null);
		getPhotoView.setEnabled(true);
		getPhotoPortraitView.setEnabled(true);
		if (posterBitmap!=null) {
			posterBitmap.recycle();
		}
		bottomView.setBackgroundColor(getResources().getColor(R.color.poster_black_88));
	}
	
	@Override
	public void onClick(View v) {
		// 快速点击验证
		if (FastDoubleClickUtil.isFastLongClick()) return;
		// Read once per click; it may be null.
		IPublish publisher = listener.getPublish();
		switch (v.getId()) {
		case R.id.poster_start://开始
			setStation(STATION_OPEN);
			break;

		case R.id.poster_change_camera://切换摄像头
		case R.id.poster_change_camera_l://切换摄像头
			if (publisher != null) {
				publisher.changeCamera();
			}
			break;
		case R.id.poster_back://返回
			setStation(STATION_END);
			break;

		case R.id.poster_restart://重拍
		case R.id.poster_restart_por://重拍
			setStation(STATION_OPEN);
			break;
		case R.id.poster_get_photo_pra://拍摄
		case R.id.poster_get_photo://拍摄
			// Both capture views are turned off so a second tap cannot ask for another photo
			// before the result arrives; setStation turns them back on.
			getPhotoView.setEnabled(false);
			getPhotoPortraitView.setEnabled(false);
			if (publisher != null) {
				publisher.catchPhoto(this);
			}
			break;
		case R.id.poster_upload_por://上传封面
		case R.id.poster_upload://上传封面
			// Width and height are 0 until onCatchPhoto has produced an upload copy, so this
			// branch runs only after a successful capture.
			if (photoHeight > 0 && photoWidth > 0) {
				int x = 0;
				int y=0;
				int width = photoWidth;
				int height = photoHeight;
				// Landscape takes a centred square. Example: 1422x800 gives width = height = 800
				// and x = 711 - 400 = 311, so rec is "311,0,800,800".
				if (photoWidth > photoHeight) {
					width = photoHeight;
					height = photoHeight;
					x = photoWidth / 2 - width / 2;
				}else{
					width = photoWidth;
					height = photoWidth;
					// 计算y轴位置
					y = Math.max(0, photoHeight / 2 - width/ 2 - (photoHeight * SIZE_UP_Y/100));
				}
				String rec = x + "," + y + "," + width + "," + height;
				// Nothing is sent when the user is not logged in, but the code below still reports
				// onCoverSend and closes the page.
				if (UserInfoUtils.isLogin()) {
					livePicEngine.sendLiveCover(photoData, Provider.readEncpass(),UserInfoUtils.getLoginUID(), rec);
				}
			} else {
				photoData = null;
				photoHeight = 0;
				photoWidth = 0;
				ToastUtils.showToast("上传失败！");
				setStation(STATION_END);
			}
			// Runs on every upload click, whether or not a send was started.
			listener.onCoverSend();
			setStation(STATION_END);;
			break;

		default:
			break;
		}
	}
		
	/**
	 * 设置拍得的图片并进入预览
	 * @param bitmap
	 */
	public void setPosterPic(Bitmap bitmap){
		// The page takes ownership of this bitmap: it is shown in the preview and recycled when
		// the page closes.
		this.posterBitmap = bitmap;
		setStation(STATION_UPLOAD_READY);
	}

	/**
	 * 调整贴图页面大小
	 */
	private void adjustPreviewSize() {
		// The LayoutParams objects are changed in place, and the new sizes apply at the next
		// layout pass.
		ViewGroup.LayoutParams takeLayoutParams = takeView.getLayoutParams(); 
		ViewGroup.LayoutParams centerLayoutParams = centerView.getLayoutParams();
		if (DisPlayUtil.isLandscape(activity)) {// 全屏
			// Landscape makes both views as wide as the screen height, which gives a square of
			// screen-height size with full height.
			int newHeight = DensityUtil.getScreenHeight();
			centerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			centerLayoutParams.width = newHeight;
			takeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			takeLayoutParams.width = newHeight;
		} else {// 非全屏
			int newWidth = DensityUtil.getScreenWidth();
			centerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Portrait: on a 1080-pixel-wide screen, the centre area becomes 1080*130/100 = 1404
			// high and the take area becomes a 1080 square.
			centerLayoutParams.height = newWidth * 130/100;
			takeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			takeLayoutParams.height = newWidth;
		}
	}

	@Override
	public void onCatchPhoto(Bitmap bitmap) {
		// A null result means the capture failed: a toast is shown and the page closes.
		if (bitmap != null) {
			// 预览效果
			setPosterPic(bitmap);
			// 计算上传图片
			// 将宽高中较小的尺寸变为800，较大的尺寸经过同比计算后缩放
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			// Scales the shorter side to 800. Example: 1080x1920 gives r = 800/1080 ≈ 0.74, so the
			// copy is about 800x1422.
			float r = 800.0F / (width < height ? width : height);
			Matrix matrix = new Matrix();
			matrix.postScale(r, r); //长和宽放大缩小的比例
			Bitmap bm = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
			photoHeight = bm.getHeight();
			photoWidth = bm.getWidth();
			// The bytes are taken before bm is recycled, because recycling frees its pixels; the
			// original bitmap is not recycled here because the preview still shows it.
			photoData = BitmapUtils.Bitmap2Bytes(bm);
			bm.recycle();
		} else {
			ToastUtils.showToast("上传失败");
			setStation(STATION_END);
		}
	}
	
}
