/*
 * A dialog that starts a gift counter: the user picks a gift id from the room's dance-room prop id
 * config, types a count, and Open passes both to GiftCounterBusinessManager. setGiftList fills the
 * shared giftIds list and resets the selection. The selector label, the drop-down list and the
 * Open button all read the same selectedPosition. Tapping the label shows the list, and picking an
 * item updates the position and label and then hides the list. Each show clears the count but
 * keeps the chosen gift.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.adapter.GiftSelectorAdapter;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

public class OpenGiftCounterDialog extends AutoDismissDialog implements View.OnClickListener, GiftSelectorAdapter.OnItemClickListener {

    private TextView giftSelectorView;
    private EditText giftNumberEdit;
    private Button openButton;
    private RecyclerView giftRecyclerView;
    private Context context;
    private GiftSelectorAdapter giftAdapter;
    private List<String> giftIds;
    /**
     * An index into giftIds that is valid only while the list is non-empty; setGiftList resets it
     * to 0.
     */
    private int selectedPosition = 0;
    private GiftCounterBusinessManager businessManager;

    public OpenGiftCounterDialog(Context context, GiftCounterBusinessManager manager) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.context = context;
        businessManager = manager;
        setContentView(R.layout.dialog_open_gift_counter);
        Window w = this.getWindow();
        WindowManager.LayoutParams wp = w.getAttributes();
        wp.gravity = Gravity.CENTER;
        // The dialog is centred at 320 x 311 dp.
        wp.width = DensityUtil.dip2px(320);
        wp.height = DensityUtil.dip2px(311);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        giftSelectorView = (TextView) findViewById(R.id.tv_gift_selector);
        giftSelectorView.setOnClickListener(this);
        giftNumberEdit = (EditText) findViewById(R.id.et_gift_number);
        openButton = (Button) findViewById(R.id.btn_open_gift_counter);
        openButton.setOnClickListener(this);

        giftRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_gift);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        giftRecyclerView.setVisibility(View.GONE);
        // The same list instance is kept for the dialog's life; setGiftList clears it and refills
        // it but never replaces it.
        giftIds = new ArrayList<>();
        giftAdapter = new GiftSelectorAdapter(context, giftIds);
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this);
    }

    public void setGiftList(RoomFragmentBusinessable businessable) {
        giftIds.clear();
        selectedPosition = 0;
        // Any null step in the chain, or an empty config, leaves giftIds empty, so the Open button
        // then sends nothing.
        if (businessable != null && businessable.getWrapRoomInfo() != null && businessable.getWrapRoomInfo().getDanceRoomPropIdConfig() != null && !businessable.getWrapRoomInfo().getDanceRoomPropIdConfig().isEmpty()) {
            giftIds.addAll(businessable.getWrapRoomInfo().getDanceRoomPropIdConfig());
        }
        if (!giftIds.isEmpty()) {
            // The first gift is shown, matching the reset selectedPosition.
            showSelectedGift(0);
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                // There is no action here; the tap falls through to the dismiss at the end of
                // onClick.
                break;
            case R.id.tv_gift_selector:
                if (giftRecyclerView.getVisibility() != View.VISIBLE) {
                    giftAdapter.setSelectPosition(selectedPosition);
                    giftRecyclerView.setVisibility(View.VISIBLE);
                }
                // The return skips the dismiss so the dialog stays open while the list is shown;
                // tapping the label while the list is already visible does nothing.
                return;
            case R.id.btn_open_gift_counter:
                String giftCount = giftNumberEdit.getText().toString().trim();
                // An empty or blank count shows a toast and still closes the dialog. Any other
                // text is passed on as a trimmed string, without being parsed here.
                if (TextUtils.isEmpty(giftCount)) {
                    ToastUtils.showToast("请输入礼物数量");
                } else {
                    if (!giftIds.isEmpty()) {
                        String id = giftIds.get(selectedPosition);
                        if (businessManager != null) {
                            businessManager.openGiftCounterSwitch(id, giftCount);
                        }
                    }
                }
                break;
        }
        // The isShowing check avoids dismissing a dialog that is not on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (giftNumberEdit != null) {
            // The count is cleared on each show, while selectedPosition carries over, so the last
            // chosen gift is shown again.
            giftNumberEdit.setText("");
        }
        if (!giftIds.isEmpty()) {
            showSelectedGift(selectedPosition);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        showSelectedGift(selectedPosition);
        // The list closes as soon as a gift is chosen, so the label is visible again.
        giftRecyclerView.setVisibility(View.GONE);
    }

    private void showSelectedGift(int position) {
        // When the gift is not found or has an empty title or price, the label keeps its previous
        // text.
        Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftIds.get(position));
        if (gift != null && !TextUtils.isEmpty(gift.getTitle()) && !TextUtils.isEmpty(gift.getPrice())) {
            String selectedInfo = String.format(context.getString(R.string.dialog_gift_selector), gift.getTitle(), gift.getPrice());
            giftSelectorView.setText(selectedInfo);
        }

    }
}
