/*
 * A RelativeLayout that inflates voice_order_status_layout, a set of order action text buttons,
 * and registers itself as the one click listener for all of them. Clicks are then told apart by
 * view id in onClick. The class also publishes the order status codes 0 to 13 as public constants.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.voicechat.R;

public class OrderListStatusView extends RelativeLayout implements View.OnClickListener{

    //订单状态常量
    //待确认状态
    public static final int status_TO_BE_CONFIRMED = 0;
    //待服务状态
    public static final int STATUS_TO_BE_SERVE = 1;
    //小伙伴拒绝状态
    public static final int STATUS_VOICEACTOR_REFUSE = 2;
    //玩家撤回状态
    public static final int STATUS_PLAYER_REVOCATION = 3;
    //小伙伴撤回状态
    public static final int STATUS_VOICEACTOR_REVOCATION = 4;
    //订单时间到了未处理状态
    public static final int STATUS_ORDER_TIMEOUT = 5;
    //服务中状态
    public static final int STATUS_IN_SERVE = 6;
    //服务完成状态
    public static final int STATUS_SERVE_COMPLETE = 7;
    //申请售后状态
    public static final int STATUS_APPLY_REFUND = 8;
    //售后成功状态
    public static final int STATUS_REFUND_SUCCEED = 9;
    //售后失败状态
    public static final int STATUS_REFUND_FAILURE = 10;
    //申诉处理状态
    public static final int STATUS_APPEAL_DISPOSE = 11;
    //申诉成功状态
    public static final int STATUS_APPEAL_SUCCEED = 12;
    //申诉失败状态
    public static final int STATUS_APPEAL_FAILURE = 13;

    /**
     * Action buttons looked up in initViews; they stay null until a constructor has run.
     */
    private TextView refundDetail;
    private TextView applyRefund;
    private TextView evaluateOrder;
    private TextView againOrder;
    private TextView repealOrder;
    private TextView chatOrder;
    private TextView appealOrder;
    private TextView refuseOrder;
    private TextView acceptOrder;

    /**
     * Every constructor ends in initViews, so the child buttons exist whether the view is built in
     * code or inflated from XML.
     */
    public OrderListStatusView(Context context) {
        super(context);
        initViews();
    }

    public OrderListStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderListStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as parent attaches the layout, so the findViewById lookups that
     * follow resolve its children; a lookup before inflate would return null and the
     * setOnClickListener calls would throw.
     */
    private void initViews(){
        inflate(getContext(), R.layout.voice_order_status_layout, this);

        refundDetail = (TextView) findViewById(R.id.refund_detail);
        applyRefund = (TextView) findViewById(R.id.apply_refund);
        evaluateOrder = (TextView) findViewById(R.id.evaluate_order);
        againOrder = (TextView) findViewById(R.id.again_order);
        repealOrder = (TextView) findViewById(R.id.repeal_order);
        chatOrder = (TextView) findViewById(R.id.chat_order);
        appealOrder = (TextView) findViewById(R.id.appeal_order);
        refuseOrder = (TextView) findViewById(R.id.refuse_order);
        acceptOrder = (TextView) findViewById(R.id.accept_order);

        // One shared listener funnels each button's click into onClick, which tells the buttons
        // apart by their id.
        refundDetail.setOnClickListener(this);
        applyRefund.setOnClickListener(this);
        evaluateOrder.setOnClickListener(this);
        againOrder.setOnClickListener(this);
        repealOrder.setOnClickListener(this);
        chatOrder.setOnClickListener(this);
        appealOrder.setOnClickListener(this);
        refuseOrder.setOnClickListener(this);
        acceptOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches follow the ids registered in initViews, one per button.
        int i = v.getId();
        if (i == R.id.refund_detail) {

        } else if (i == R.id.apply_refund) {

        } else if (i == R.id.evaluate_order) {

        } else if (i == R.id.again_order) {

        } else if (i == R.id.repeal_order) {

        } else if (i == R.id.chat_order) {

        } else if (i == R.id.appeal_order) {

        } else if (i == R.id.refuse_order) {

        } else if (i == R.id.accept_order) {

        }
    }
}
