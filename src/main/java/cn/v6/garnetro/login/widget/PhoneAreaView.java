/*
 * Picks a dialing area on the left and takes the number typed on the right. During construction,
 * and only outside the layout editor, it requests the area list. On success the list fills the
 * spinner and the first entry becomes the current area. Later picks replace it through
 * onItemSelected. getPattern() returns the current area's number rule, or null while no area is
 * known.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;

/**
 * 手机号输入：左边选国家或地区（区号），右边输入号码；getPattern 为所选地区的号码规则
 */
public class PhoneAreaView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private final CustomerSpinner areaSpinner;
    private final EditText phoneEdit;
    /**
     * The current area. It stays null until the list arrives, which happens if the request fails
     * or returns nothing.
     */
    private InternationalBean selected;

    public PhoneAreaView(Context context) {
        this(context, null);
    }

    public PhoneAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_phone_area, this);
        areaSpinner = findViewById(R.id.spinner_area);
        phoneEdit = findViewById(R.id.et_phone_area_number);
        areaSpinner.setOnItemSelectedListener(this);
        // The layout editor preview cannot make network calls, so no list is requested there.
        if (!isInEditMode()) {
            new InternationalCode(new CallBack<List<InternationalBean>>() {
                @Override
                public void onSucceed(List<InternationalBean> list) {
                    if (list != null && !list.isEmpty()) {
                        areaSpinner.setData(list);
                        // The first entry counts as chosen without a pick, so getPattern() has a
                        // value at once.
                        selected = list.get(0);
                    }
                }

                @Override
                public void error(int type) {
                }

                @Override
                public void handleErrorInfo(String flag, String content) {
                }
            }).getCodeList();
        }
    }

    /**
     * 输入的号码（去掉空格）
     */
    public String getPhoneNumber() {
        // Only spaces are removed, so "138 0013 8000" gives "13800138000". Dashes and other
        // characters are kept.
        return phoneEdit.getText().toString().replace(" ", "");
    }

    /**
     * 所选地区的号码规则，还没有地区列表时为空（按中国大陆手机号）
     */
    public String getPattern() {
        return selected == null ? null : selected.getPattern();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's items are expected to be InternationalBean instances, and anything else
        // would fail this cast.
        selected = (InternationalBean) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
