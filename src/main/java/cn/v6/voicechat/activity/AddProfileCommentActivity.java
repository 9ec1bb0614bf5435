/*
 * Screen for rating and reviewing a voice order. onCreate reads the VoiceOrderBean from the intent
 * and shows the avatar, name, gender, skill and start time. It also wires the tag grid, the
 * 200-character counter and the rating bar, and requests skills and tags through SkillsEngine. The
 * rating bar listener keeps the latest rating in a field and shows a tip text followed by a bold,
 * colored score. Tapping the action text runs submitComment, which needs at least one selected tag
 * and non-empty text before it sends the comment through AddProfileCommentEngine.
 */
package cn.v6.voicechat.activity;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.engine.AddProfileCommentEngine;
import cn.v6.voicechat.engine.SkillsEngine;
import cn.v6.voicechat.widget.RatingBar;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;
import cn.v6.voicechat.widget.flowlayout.FlowLayout;
import cn.v6.voicechat.widget.flowlayout.TagAdapter;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddProfileCommentActivity extends BaseFragmentActivity {

    /**
     * Tags drawn by the flow layout adapter; submitComment sends the tid of every tag whose
     * isSelect is true.
     */
    List<Tag> tags = new ArrayList<>();
    ScrollView scrollView;
    TagFlowLayout tagLayout;
    EditText contentEdit;
    TextView maxCountText;
    private TextView actionText;
    private RatingBar ratingBar;
    AddProfileCommentEngine engine;
    /**
     * This default is replaced in onCreate by the bean taken from the intent extras.
     */
    VoiceOrderBean orderBean = new VoiceOrderBean();
    /**
     * Starts at 5, so a comment submitted without touching the bar sends "5.0".
     */
    float rating = 5f;

    /**
     * 软键盘是否弹出（可见区域底部与根布局高度不一致）
     */
    private boolean isKeyboardShown() {
        // Compares the decor view height with the bottom of the visible frame. Example: a height
        // of 1920 and a bottom of 1200 leave 720, so this returns true. Any nonzero gap counts as
        // shown.
        int height = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return height - rect.bottom != 0;
    }

    private void scrollToBottom() {
        // Waits 100 ms, then moves the ScrollView to its end so the content field stays in view.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_add_comment);
        Bundle bundle = getIntent().getExtras();
        // Precondition: the launching intent must carry extras holding a VoiceOrderBean under
        // VoiceOrderActivity.VOICE_ORDER_BEAN.
        orderBean = (VoiceOrderBean) bundle.get(VoiceOrderActivity.VOICE_ORDER_BEAN);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_add_comment_icon); //头像
        String iconPath = orderBean.getAvatar();
        if (!TextUtils.isEmpty(iconPath)) {
            simpleDraweeView.setImageURI(Uri.parse(iconPath));
        }
        TextView tvNickName = (TextView) findViewById(R.id.tv_add_comment_nickname); //昵称
        tvNickName.setText(orderBean.getName());
        ImageView ivGender = (ImageView) findViewById(R.id.tv_add_comment_gender); //性别
        // "0" shows the female icon; any other value, including null, shows the male icon.
        if ("0".equals(orderBean.getSex())) {
            ivGender.setImageResource(R.drawable.voice_woman);
        } else {
            ivGender.setImageResource(R.drawable.voice_man);
        }
        TextView tvSkill = (TextView) findViewById(R.id.tv_add_comment_skill); //技能
        String skill = getString(R.string.skills) + "  " + orderBean.getSkill().getName();
        tvSkill.setText(skill);
        TextView tvTime = (TextView) findViewById(R.id.tv_add_comment_tm); //时间
        // btm is a numeric string in seconds and is multiplied by 1000 to get milliseconds; a
        // non-numeric value makes Long.parseLong throw. Example: "1700" becomes 1700000 ms.
        String timeStr = TimeUtils.calculateTimeWithLong(Long.parseLong(orderBean.getBtm()) * 1000L, "MM月dd日 HH:mm");
        String time = getString(R.string.voice_time) + "  " + timeStr + " " + orderBean.getHours() + getString(R.string.voice_hour);
        tvTime.setText(time);
        contentEdit = (EditText) findViewById(R.id.et_add_commment_content);
        maxCountText = (TextView) findViewById(R.id.tv_add_commment_max);
        tagLayout = (TagFlowLayout) findViewById(R.id.rv_add_comment_list);
        actionText = (TextView) findViewById(R.id.tv_add_comment_action);
        // Each tag is drawn as a newly inflated TextView, colored by its isSelect state.
        tagLayout.setAdapter(new TagAdapter<Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag o) {
                TextView textView = (TextView) View.inflate(AddProfileCommentActivity.this, R.layout.voice_layout_tag_item_normal, null);
                textView.setTextColor(o.isSelect() ? ContextCompat.getColor(AddProfileCommentActivity.this, R.color.voice_main_color) :
                        ContextCompat.getColor(AddProfileCommentActivity.this, R.color.voice_text_color_3));
                textView.setText(o.getName());
                return textView;
            }
        });
        ratingBar = (RatingBar) findViewById(R.id.tv_add_comment_bar);
        scrollView = (ScrollView) findViewById(R.id.sv_add_comment);
        String title = getString(R.string.voice_add_profile);
        VLTitleBar vlTitleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(vlTitleBar, title);
        VoiceTitleBar.setLeftReturn(vlTitleBar, this);
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap scrolls only when the keyboard is already up.
                if (isKeyboardShown()) {
                    scrollToBottom();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows only the current length, e.g. 37 characters display "37/200"; the 200
                // limit is not enforced here.
                maxCountText.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float newRating) {
                // The field keeps newRating for submitComment. The local rating declared on the
                // next line shadows it and is read back from the bar to choose the tip.
                rating = newRating;
                float rating = ratingBar.getRating();
                float exactRating = ratingBar.getIntiRating();
                String tempNum;
                String speed = "";
                String comment_rating_tip_1 = getString(R.string.comment_rating_tip_1);
                String comment_rating_tip_2 = getString(R.string.comment_rating_tip_2);
                String comment_rating_tip_3 = getString(R.string.comment_rating_tip_3);
                String comment_rating_tip_4 = getString(R.string.comment_rating_tip_4);
                String comment_rating_tip_5 = getString(R.string.comment_rating_tip_5);

                // Only whole values 1 to 5 pick a tip text. Any other value leaves speed empty.
                if (rating == 1) {
                    speed = comment_rating_tip_1 + comment_rating_tip_5 + comment_rating_tip_3;
                } else if (rating == 2) {
                    speed = comment_rating_tip_2 + comment_rating_tip_4 + comment_rating_tip_2;
                } else if (rating == 3) {
                    speed = comment_rating_tip_3 + comment_rating_tip_3 + comment_rating_tip_1;
                } else if (rating == 4) {
                    speed = comment_rating_tip_4 + comment_rating_tip_2 + comment_rating_tip_5;
                } else if (rating == 5) {
                    speed = comment_rating_tip_5 + comment_rating_tip_1 + comment_rating_tip_5;
                }
                // Score text: 0 and 1 are written out with two decimals, and any other value gets
                // "0" appended to its float text. For example, 4.5 becomes "4.50" and 3.0 becomes
                // "3.00".
                if (exactRating == 0) {
                    tempNum = "0.00";
                } else if (exactRating == 1) {
                    tempNum = "1.00";
                } else {
                    tempNum = exactRating + "0";
                }
                String text = speed + "  " + tempNum;
                // The color span and the bold span both run from the first position of the score
                // text to the end of the string.
                int i = text.indexOf(tempNum);
                SpannableString builder = new SpannableString(text);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AddProfileCommentActivity.this, R.color.voice_main_color)),
                        i, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), i, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
                ratingBar.setText(builder);
            }
        });

        // Loads skills and tags for this screen; the engine below is kept in a field so
        // submitComment can reuse it on every submit.
        new SkillsEngine<>(new SkillsTagsCallback(this)).getSkillsAndTags();
        engine = new AddProfileCommentEngine(new AddCommentCallback(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 校验已选标签与评价内容后提交评价
     */
    private void submitComment() {
        // Joins the selected tids with commas, then cuts the trailing comma. Example: tids 3 and 7
        // give "3,7," and then "3,7". With no tag selected the buffer stays empty and tids stays
        // "", which triggers the no-tag toast.
        StringBuffer buffer = new StringBuffer();
        String tids = "";
        for (Tag tag : tags) {
            if (tag.isSelect()) {
                buffer.append(tag.getTid()).append(",");
            }
        }
        if (buffer.toString().endsWith(",")) {
            tids = buffer.toString().substring(0, buffer.length() - 1);
        }
        if (TextUtils.isEmpty(tids)) {
            ToastUtils.showToast(getString(R.string.voice_add_profile_no_tag));
        } else {
            String content = contentEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getString(R.string.voice_add_profile_no_content));
            } else {
                // Sends the encpass, the login uid, the order's tsid and oid, the joined tids, the
                // rating as text (such as "4.5") and the content.
                engine.addComment(Provider.readEncpass(), UserInfoUtils.getLoginUID(), orderBean.getTsid(),
                        orderBean.getOid(), tids, "" + rating, content);
            }
        }
    }
}
