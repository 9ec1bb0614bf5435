/*
 * A centered dialog that shows the chosen gift's title and price and the gift counter's current
 * and maximum count, and lets the user switch the counter off. The constructor loads the layout,
 * sets 320 by 311 dp on the window parameters and routes both the close icon and the close button
 * to onClick. setGiftCounterInfo fills the two text views from a bean. onClick drops rapid repeat
 * taps, asks the manager to close the counter only for the button, then dismisses for either view.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.xiuchang.R;

/**
 * 关闭礼物抽奖器的弹框
 */
public class CloseGiftCounterDialog extends AutoDismissDialog implements View.OnClickListener {

	private final Context context;
	/**
	 * May be null; onClick checks it before use, so a dialog built without a manager still
	 * dismisses.
	 */
	private GiftCounterBusinessManager giftCounterBusinessManager;
	private TextView giftSelectorView,giftNumberView;
	private Button closeButton;

    public CloseGiftCounterDialog(Context context, GiftCounterBusinessManager manager) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.context = context;
        this.giftCounterBusinessManager = manager;
        setContentView(R.layout.dialog_close_gift_counter);
	    //对弹出框的初始化设置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        //设置自己想要的弹出框的宽高
        params.width = DensityUtil.dip2px(320);
        params.height = DensityUtil.dip2px(311);
		findViewById(R.id.iv_close_dialog).setOnClickListener(this);
		giftSelectorView = (TextView) findViewById(R.id.tv_gift_selector);
		giftNumberView = (TextView) findViewById(R.id.tv_gift_number);
		closeButton = (Button) findViewById(R.id.btn_close_gift_counter);
		closeButton.setOnClickListener(this);
	}

	public void setGiftCounterInfo(GiftCounterBean bean) {
		if (bean != null) {
			// The gift is looked up by the bean's prop id; if the bean or gift is null, neither
			// text view is touched and any earlier text stays.
			Gift gift = GiftCounterBusinessManager.getGiftByGiftId(bean.getPropId());
			if (gift != null) {
				// The selector line is set only when both title and price are non-empty, otherwise
				// it keeps its layout text.
				if (!TextUtils.isEmpty(gift.getTitle()) && !TextUtils.isEmpty(gift.getPrice())) {
					giftSelectorView.setText(String.format(context.getString(R.string.dialog_gift_selector), gift.getTitle(), gift.getPrice()));
				}
				// Both counts go through parserStringToInt, which can yield null; a null value
				// becomes an empty string in the formatted text, so curNum "3" with numMax "10"
				// passes "3" and "10", while an unparsable numMax passes "".
				Integer maxnum = GiftCounterBusinessManager.parserStringToInt(bean.getNumMax());
				Integer curnum = GiftCounterBusinessManager.parserStringToInt(bean.getCurNum());
				String maxnumStr="";
				if (maxnum != null) {
					maxnumStr = String.valueOf(maxnum);
				}
				String curnumStr=curnum != null ? String.valueOf(curnum) : "";
				giftNumberView.setText(String.format(context.getString(R.string.dialog_gift_selector_number), curnumStr, maxnumStr));
			}
		}
	}

	@Override
	public void onClick(View v) {
        // A fast repeat tap returns before both the close request and the dismiss, so the dialog
        // stays open.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
			case R.id.btn_close_gift_counter:
				if (giftCounterBusinessManager != null) {
					giftCounterBusinessManager.closeGiftCounterSwitch();
				}
				break;
        default:
            break;
        }
	    // Reached for the close icon too, so any accepted click dismisses the dialog.
	    if (isShowing()) {
            dismiss();
        }
	}
}
