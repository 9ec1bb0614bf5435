/*
 * Input dialog with two text fields that either adds a song or edits one, chosen by mode: mode 1
 * shows the given strings as hints and mode 2 prefills them as text. On OK both trimmed fields
 * must be non-empty. The dialog then closes, clears its fields and sends the values to the room
 * activity, as an add in mode 1 or as an update of songId in mode 2. The window's fullscreen flags
 * follow the screen orientation at build time.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

public class LiveSongManageDialog extends Dialog implements View.OnClickListener {

	private BaseRoomActivity activity;

	/**
	 * Any value other than 1 or 2 sets no text and makes OK only close and clear the dialog.
	 */
	private int mode;
	/**
	 * Read only in mode 2.
	 */
	private String songId;
	private String title;
	private String topHint;
	private String bottomHint;

	private TextView titleView;
	private EditText topEdit;
	private EditText bottomEdit;
	private View cancelButton;
	private View okButton;

	public LiveSongManageDialog(BaseRoomActivity activity, int mode, String songId, String title, String topHint,
								String bottomHint) {
		super(activity, R.style.ImprovedDialogInput);
		this.activity = activity;
		this.mode = mode;
		this.songId = songId;
		this.title = title;
		this.topHint = topHint;
		this.bottomHint = bottomHint;

		// Orientation is read once here, so a later rotation does not change the flags.
		int orientation = getContext().getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_live_song_manage);

		titleView = (TextView) findViewById(R.id.title);
		topEdit = (EditText) findViewById(R.id.edit_text_top);
		bottomEdit = (EditText) findViewById(R.id.edit_text_bottom);
		cancelButton = findViewById(R.id.cancel);
		okButton = findViewById(R.id.ok);

		// 1: 添加歌曲, 2: 修改歌曲
		if (1 == this.mode) {
			titleView.setText(this.title);
			topEdit.setHint(this.topHint);
			bottomEdit.setHint(this.bottomHint);
		} else if (2 == this.mode) {
			titleView.setText(this.title);
			// In edit mode the hint arguments carry the current values and become editable text.
			topEdit.setText(this.topHint);
			bottomEdit.setText(this.bottomHint);
		}
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.ok:
				final String textTop = topEdit.getText().toString().trim();
				final String textBottom = bottomEdit.getText().toString().trim();
				// An empty or whitespace-only field keeps the dialog open and shows a toast.
				if (TextUtils.isEmpty(textTop) || TextUtils.isEmpty(textBottom)) {
					ToastUtils.showToast("不能为空，请输入");
					return;
				} else {
					dismiss();
					// Fields are cleared before sending so a reused instance opens blank; the
					// values were already captured in textTop and textBottom.
					topEdit.setText("");
					bottomEdit.setText("");

					if (1 == mode) {
						activity.sendAddLiveSong(textTop, textBottom);
					} else if (2 == mode) {
						activity.sendUpdateLiveSong(songId, textTop, textBottom);
					}
				}
				break;

			default:
				break;
		}
	}

}
