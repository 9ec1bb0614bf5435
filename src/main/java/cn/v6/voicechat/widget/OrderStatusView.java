/*
 * An order card built from a VoiceOrderBean: it shows the skill, the order time and length, a
 * progress strip and up to two action buttons. setOrder is the entry point. It decides whether the
 * logged-in user is the partner, maps the raw numeric status string onto a STATUS_* display state
 * and passes it to setStatus, which sets visibility, texts and button styles. A tap on a button
 * re-parses the raw status and goes through getButtonType to the ButtonListener. A tap on the
 * content row or the pull arrow before the order starts opens a VoiceSkillPop of the order's
 * skills. onClick reads both order and buttonListener, so set both before the user can tap.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.IntDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceOrderBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 订单信息（包含订单进度展示）组件
 */

public class OrderStatusView extends LinearLayout implements View.OnClickListener {
    // 确认中
    public static final int STATUS_CONFIRMING = 1;

    // 待服务
    public static final int STATUS_PENDING_SERVICE = 2;

    // 服务中
    public static final int STATUS_IN_SERVICE = 3;

    // 服务完成
    public static final int STATUS_COMPLETED = 4;

    // 准备预约
    public static final int STATUS_BEFORE_START = 0;

    // 预约按钮
    public static final int BUTTON_BOOK = 0;

    // 撤回按钮
    public static final int BUTTON_REVOKE = 1;

    // 接单按钮
    public static final int BUTTON_ACCEPT = 2;

    // 拒绝接单按钮
    public static final int BUTTON_REFUSE = 3;

    // 完成按钮
    public static final int BUTTON_FINISH = 4;

    // 退款按钮
    public static final int BUTTON_REFUND = 5;

    // 评价按钮
    public static final int BUTTON_COMMENT = 6;

    // 当前状态
    private int status = STATUS_BEFORE_START;

    // 当前登录用户不是订单的服务方
    private boolean isPartner = false;

    // 当前订单
    private VoiceOrderBean order;

    // 按钮点击事件
    private ButtonListener buttonListener;

    /**
     * The constructor's context, used for string lookups and for creating the skill popup.
     */
    private Context context;
    private TextView skillNameText;
    private TextView skillPriceText;
    private TextView skillIntroText;
    /**
     * The arrow beside the skill; it switches to the pull-up image when the skill popup opens.
     */
    ImageView pullIcon;
    private RelativeLayout contentLayout;
    private OrderProgressView progressView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Created on the first pull tap and reused after that. It is filled with the skills of the
     * order current at creation, so a later setOrder does not refresh its list.
     */
    private VoiceSkillPop skillPop;

    /**
     * Each constructor stores the context first and then builds the child views.
     */
    public OrderStatusView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * The orientation is set before inflating so the inflated children stack vertically. The
     * content row, pull arrow and both buttons all report to onClick.
     */
    private void initViews() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.voice_layout_order_status, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        skillNameText = (TextView) findViewById(R.id.tv_skill);
        skillPriceText = (TextView) findViewById(R.id.tv_skill_right);
        skillIntroText = (TextView) findViewById(R.id.tv_skill_bottom);
        pullIcon = (ImageView) findViewById(R.id.iv_pull);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);

        contentLayout.setOnClickListener(this);
        pullIcon.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        progressView = (OrderProgressView) findViewById(R.id.order_progress);
    }

    /**
     * Fills the skill name, intro and per-hour price from one skill, and colours the price red.
     * The price is formatted by CharacterUtils.formatStringWithComma and then the
     * reward_coins_hour string. It overwrites the time text setStatus had just put in the price
     * line.
     */
    void bindSkill(SkillsBean skillsBean) {
        skillNameText.setText(skillsBean.getName());
        skillIntroText.setText(skillsBean.getIntro());

        skillPriceText.setText(getContext().getString(R.string.reward_coins_hour, CharacterUtils.formatStringWithComma(skillsBean.getPrice())));
        skillPriceText.setTextColor(Color.parseColor("#ff3636"));
    }

    @Override
    public void onClick(View v) {
        // The left and right buttons take the same path. Parse the raw order status (-1 if it is
        // not a number), ask getButtonType for the action, and report it with the button's visible
        // text.
        if (R.id.tv_left == v.getId()) {
            int btnStatus = -1;
            try {
                // A non-numeric status keeps -1, which getButtonType sends to its default,
                // BUTTON_BOOK.
                btnStatus = Integer.parseInt(order.getStatus());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int buttonType = getButtonType(btnStatus, true);
            buttonListener.onClick(buttonType, leftButton.getText().toString());
        } else if (R.id.tv_right == v.getId()) {
            int btnStatus = -1;
            try {
                btnStatus = Integer.parseInt(order.getStatus());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int buttonType = getButtonType(btnStatus, false);
            buttonListener.onClick(buttonType, rightButton.getText().toString());
        } else if (R.id.iv_pull == v.getId() || R.id.rl_content == v.getId()) {
            if (status == 0 && hasMoreSkills()) {
                pullIcon.setImageResource(R.drawable.voice_order_pull_up);
                if (skillPop == null) {
                    skillPop = new VoiceSkillPop(context);
                    skillPop.updataData(order.getSkills());
                    skillPop.setOnDismissListener(new SkillPopDismissListener(this));
                    skillPop.setOnItemClickListener(new SkillItemClickListener(this));
                }
                skillPop.show(this);
            }
        }
    }

    public void setOrder(VoiceOrderBean order) {
        this.order = order;

        // isPartner is true when nobody is logged in or the login sid differs from the order's
        // tsid. Only a user whose sid equals tsid gets false.
        if (TextUtils.isEmpty(VoiceUserInfoUtils.getLoginSid()) || !VoiceUserInfoUtils.getLoginSid().equals(order.getTsid())) {
            isPartner = true;
        } else {
            isPartner = false;
        }

        int orderStatus = -1;
        try {
            orderStatus = Integer.parseInt(order.getStatus());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Maps the raw status to a display state: 0 confirming, 1 pending service, 6 in service, 7
        // and above completed. Everything else, including -1 and 2 to 5, falls back to
        // STATUS_BEFORE_START. Example: "9" gives STATUS_COMPLETED, while "3" gives
        // STATUS_BEFORE_START.
        int progressStatus;
        switch (orderStatus) {
            case 0:
                progressStatus = STATUS_CONFIRMING;
                break;

            case 1:
                progressStatus = STATUS_PENDING_SERVICE;
                break;

            case 6:
                progressStatus = STATUS_IN_SERVICE;
                break;

            default:
                if (orderStatus >= 7) {
                    progressStatus = STATUS_COMPLETED;
                } else {
                    progressStatus = STATUS_BEFORE_START;
                }
                break;
        }

        setStatus(progressStatus);

        // For an unparsable status only, the arrow is decided again after setStatus. setStatus
        // showed it for one or more skills; here it stays visible only with two or more.
        if (orderStatus == -1) {
            if (hasMoreSkills()) {
                pullIcon.setVisibility(VISIBLE);
            } else {
                pullIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * True only when an order is set and its skill list holds at least two entries; a null order
     * or a null list gives false. Each call also logs the result.
     */
    private boolean hasMoreSkills() {
        boolean has2OrMoreSkills = false;
        if (order != null) {
            List<SkillsBean> skills = order.getSkills();
            if (skills != null && skills.size() >= 2) {
                has2OrMoreSkills = true;
            }
        }

        LogUtils.e("TAG", " hasMoreSkills ? : " + has2OrMoreSkills);
        return has2OrMoreSkills;
    }

    /**
     * Reads btm as epoch seconds and multiplies by 1000 to get the milliseconds TimeUtils expects.
     * The result is that time formatted as "MM月dd日 HH:mm", then a space, the hour count and the
     * voice_hour suffix. A btm that is null or not a number is caught before anything is appended,
     * giving an empty string.
     */
    private String formatTimeAndHours(VoiceOrderBean order) {
        String btm = order.getBtm();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            long beginMillis = Long.parseLong(btm) * (long) 1000;
            String time = TimeUtils.calculateTimeWithLong(beginMillis, "MM月dd日 HH:mm");
            stringBuilder.append(time).append(" ").append(order.getHours()).append(context.getString(R.string.voice_hour));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private void setStatus(@Status int status) {
        // The name is replaced only when the selected skill has a non-empty name; otherwise the
        // previous text stays.
        SkillsBean sb = order.getSkill();
        if (null != sb && !TextUtils.isEmpty(sb.getName())) {
            skillNameText.setText(sb.getName());
        }

        // The price line shows time and hours by default. BEFORE_START overwrites it through
        // bindSkill, and the non-partner's CONFIRMING state clears it.
        skillPriceText.setText(formatTimeAndHours(order));

        this.status = status;

        // Before the order starts, a card with no skills is hidden and the method returns at once.
        // Every other state shows the card and hides the arrow.
        if (status == STATUS_BEFORE_START) {
            if (order.getSkills() != null && order.getSkills().size() > 0) {
                setVisibility(VISIBLE);
                pullIcon.setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
                return;
            }
        } else {
            setVisibility(VISIBLE);
            pullIcon.setVisibility(GONE);
        }

        // The intro line replaces the progress strip before the order starts, and for the
        // non-partner while confirming. In every other state the strip is shown.
        if (status == STATUS_BEFORE_START || (!isPartner && status == STATUS_CONFIRMING)) {
            skillIntroText.setVisibility(VISIBLE);
            progressView.setVisibility(GONE);
        } else {
            skillIntroText.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
        }

        switch (status) {
            case STATUS_BEFORE_START:
                // The first skill is shown by default. An empty intro hides the intro line that
                // was just made visible.
                if ((order.getSkills() != null && order.getSkills().size() > 0)) {
                    bindSkill(order.getSkills().get(0));
                    if (TextUtils.isEmpty(order.getSkills().get(0).getIntro())) {
                        skillIntroText.setVisibility(GONE);
                    }
                }

                setButtonStyle(leftButton, context.getString(R.string.order_place), BUTTON_BOOK);
                rightButton.setVisibility(GONE);
                break;

            case STATUS_CONFIRMING:
                progressView.setProgress(OrderProgressView.PROGRESS_CONFIRMING);
                // The partner gets only a revoke button. The non-partner sees the time in the
                // intro line and two buttons: refuse on the left with the red-outline style, and
                // accept on the right with the filled red style.
                if (isPartner) {
                    setButtonStyle(leftButton, context.getString(R.string.order_revoked), BUTTON_REVOKE);
                    rightButton.setVisibility(GONE);
                } else {
                    skillPriceText.setText("");
                    skillIntroText.setText(context.getString(R.string.voice_time) + " " + formatTimeAndHours(order));
                    skillIntroText.setTextColor(Color.parseColor("#666666"));
                    setButtonStyle(leftButton, context.getString(R.string.order_refuse), BUTTON_ACCEPT);
                    setButtonStyle(rightButton, context.getString(R.string.order_accept), BUTTON_BOOK);
                }
                break;

            case STATUS_PENDING_SERVICE:
                progressView.setProgress(OrderProgressView.PROGRESS_PENDING_SERVICE);
                rightButton.setVisibility(GONE);
                // The partner gets no buttons here; the non-partner gets revoke on the left.
                if (isPartner) {
                    leftButton.setVisibility(GONE);
                } else {
                    setButtonStyle(leftButton, context.getString(R.string.order_revoked), BUTTON_REVOKE);
                }
                break;

            case STATUS_IN_SERVICE:
                progressView.setProgress(OrderProgressView.PROGRESS_IN_SERVICE);
                // The partner gets finish on the right, plus refund on the left when canOp is "1".
                // The non-partner gets no buttons.
                if (isPartner) {
                    setButtonStyle(rightButton, context.getString(R.string.order_finish), BUTTON_BOOK);
                    if ("1".equals(order.getCanOp())) {
                        setButtonStyle(leftButton, context.getString(R.string.order_refunds), BUTTON_REVOKE);
                    } else {
                        leftButton.setVisibility(GONE);
                    }
                } else {
                    rightButton.setVisibility(GONE);
                    leftButton.setVisibility(GONE);
                }
                break;

            case STATUS_COMPLETED:
                if (isPartner) {
                    int orderStatus = -1;
                    try {
                        orderStatus = Integer.parseInt(order.getStatus());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // For the partner, the buttons are shown only when the raw status is
                    // exactly 7.
                    if (orderStatus == 7) {
                        // With canOp "1" the partner gets refund and finish. Otherwise the partner
                        // gets a comment button (only when canComment is "1") and order-again on
                        // the right.
                        if ("1".equals(order.getCanOp())) {
                            setButtonStyle(leftButton, context.getString(R.string.order_refunds), BUTTON_REVOKE);
                            setButtonStyle(rightButton, context.getString(R.string.order_finish), BUTTON_BOOK);
                        } else {
                            if ("1".equals(order.getCanComment())) {
                                setButtonStyle(leftButton, context.getString(R.string.order_comment), BUTTON_ACCEPT);
                            } else {
                                leftButton.setVisibility(GONE);
                            }
                            setButtonStyle(rightButton, context.getString(R.string.order_place_again), BUTTON_BOOK);
                        }
                    } else {
                        leftButton.setVisibility(GONE);
                        rightButton.setVisibility(GONE);
                    }
                } else {
                    leftButton.setVisibility(GONE);
                    rightButton.setVisibility(GONE);
                }

                progressView.setProgress(OrderProgressView.PROGRESS_COMPLETED);

                break;
            default:
                break;
        }
    }

    /**
     * Returns without touching a null button or empty text, so the button keeps its earlier
     * visibility and label. Otherwise the button is shown, relabelled and coloured: BUTTON_BOOK
     * filled red, BUTTON_REVOKE black outline, BUTTON_ACCEPT red outline, and other values keep
     * the old colours. This value only picks the style; the action reported on a tap comes from
     * getButtonType.
     */
    private void setButtonStyle(TextView btn, String text, @ButtonStatus int buttonStatus) {
        if (null == btn || TextUtils.isEmpty(text)) {
            return;
        }

        btn.setVisibility(VISIBLE);
        btn.setText(text);

        switch (buttonStatus) {
            case BUTTON_BOOK:
                btn.setTextColor(getResources().getColorStateList(R.color.voice_white_color_selector));
                btn.setBackgroundResource(R.drawable.voice_gradient_red_selector);
                break;

            case BUTTON_REVOKE:
                btn.setTextColor(getResources().getColorStateList(R.color.voice_black_color_selector));
                btn.setBackgroundResource(R.drawable.voice_shape_black_selector);
                break;

            case BUTTON_ACCEPT:
                btn.setTextColor(getResources().getColorStateList(R.color.voice_red_color_selector));
                btn.setBackgroundResource(R.drawable.voice_shape_red_selector);
                break;

            default:
                break;
        }
    }

    /**
     * Turns the raw status and the button side into the action code sent to ButtonListener. The
     * type starts as BUTTON_REVOKE, which stays for the partner at status 0 and for the
     * non-partner at status 1. Example: at status 6 the partner gets BUTTON_REFUND on the left and
     * BUTTON_FINISH on the right. Statuses other than 0, 1, 6 and 7, including -1 and those above
     * 7, give BUTTON_BOOK.
     */
    private int getButtonType(int orderStatus, boolean left) {
        int type = BUTTON_REVOKE;
        switch (orderStatus) {
            case 0:
                if (!isPartner) {
                    type = left ? BUTTON_REFUSE : BUTTON_ACCEPT;
                }
                break;

            case 1:
                if (isPartner) {
                    type = BUTTON_BOOK;
                }
                break;

            case 6:
                if (isPartner) {
                    type = left ? BUTTON_REFUND : BUTTON_FINISH;
                } else {
                    type = BUTTON_BOOK;
                }
                break;

            case 7:
                if (isPartner) {
                    if ("1".equals(order.getCanOp())) {
                        type = left ? BUTTON_REFUND : BUTTON_FINISH;
                    } else if ("1".equals(order.getCanComment())) {
                        type = left ? BUTTON_COMMENT : BUTTON_BOOK;
                    } else {
                        type = BUTTON_BOOK;
                    }
                } else {
                    type = BUTTON_BOOK;
                }
                break;

            default:
                type = BUTTON_BOOK;
                break;
        }
        return type;
    }

    /**
     * A source-only annotation that lets lint limit setStatus to the five STATUS_* values.
     */
    @IntDef({STATUS_CONFIRMING, STATUS_PENDING_SERVICE, STATUS_IN_SERVICE, STATUS_COMPLETED, STATUS_BEFORE_START})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Covers the style codes setButtonStyle accepts. BUTTON_REFUND and BUTTON_COMMENT arise only
     * as action codes from getButtonType.
     */
    @IntDef({BUTTON_REVOKE, BUTTON_ACCEPT, BUTTON_REFUSE, BUTTON_FINISH, BUTTON_BOOK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStatus {
    }


    /**
     * Receives the action code from getButtonType and the label of the tapped button.
     */
    public interface ButtonListener {
        void onClick(int buttonStatus, String buttonTexts);
    }
}
