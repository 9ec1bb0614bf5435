/*
 * Holds an editable profile form. The constructor inflates the layout and wires the sex, birthday
 * and avatar clicks plus one shared text watcher, so each user edit reaches the listener's
 * infoChannged through notifyChanged. notifyView fills the widgets with the listener detached, so
 * filling does not count as a change. The host must call setActivity before the pickers work and
 * must pass its activity result to onActicityResutl. requestNet builds a MultiUploadUserInfoBean
 * from the widgets, the sex and birthday fields and the last filled bean, and onDestroy cancels
 * the pending upload and drops the listener and activity.
 */
package cn.v6.multivideo.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * The video-date basic info form (MutiChangeInfoActivity, MutiInfoDialog): sex, birthday, height,
 * city and declaration, and in page mode also the avatar and nickname. notifyView fills it from
 * the user's info; requestNet uploads it (a newly picked avatar as a file) and tells the listener
 * once the server took it. Items the form does not show are sent back as they came.
 */
public class MutiInfoView extends LinearLayout {

    /**
     * Tag passed to the error handler when an upload fails at the network level.
     */
    public static final String TAG = "MutiInfoView";
    /**
     * Request code used by pickAvatar; onActicityResutl ignores every result that does not carry
     * it.
     */
    public static final int REQUEST_CODE_AVATAR = 0x31;
    /**
     * Sex codes kept in sex and sent unchanged by requestNet; any other value, including empty,
     * leaves both sex views unselected.
     */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    /**
     * infoUploadSuccess comes after the server accepted an upload; infoChannged comes after each
     * user edit of text, sex, birthday or avatar, but not while notifyView fills the form.
     */
    public interface OnMutiInfoViewListener {
        void infoUploadSuccess();

        void infoChannged();
    }

    /**
     * Needed by the date picker, the picture chooser and error display; null until setActivity and
     * again after onDestroy, when both pickers do nothing.
     */
    public Activity activity;
    public OnMutiInfoViewListener listener;
    /**
     * Last bean passed to notifyView; requestNet copies its area, education, income, marriage and
     * work, for which the form has no widgets.
     */
    public MultiUserBean userBean;
    /**
     * Selected sex code, never null, kept here because the sex views only show selection state and
     * hold no text to read back.
     */
    public String sex = "";
    /**
     * Birthday as yyyy-MM-dd when picked here, otherwise as the bean gave it; empty when unknown,
     * never null.
     */
    public String birthday = "";
    /**
     * The file of the avatar picked here, uploaded with the info; empty when none was picked.
     */
    public String avatarPath = "";
    /**
     * The upload in flight, kept so onDestroy can cancel it.
     */
    public ObserverCancelableImpl<String> uploadObserver;

    public View avatarRow;
    public V6ImageView avatarView;
    public EditText aliasEdit;
    public TextView maleView;
    public TextView femaleView;
    public TextView birthdayView;
    public EditText heightEdit;
    public EditText cityEdit;
    public EditText declarationEdit;

    public MutiInfoView(Context context) {
        this(context, null);
    }

    public MutiInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.multi_view_info, this, true);
        avatarRow = findViewById(R.id.ll_info_avatar);
        avatarView = findViewById(R.id.iv_info_avatar);
        aliasEdit = findViewById(R.id.et_info_alias);
        maleView = findViewById(R.id.tv_info_male);
        femaleView = findViewById(R.id.tv_info_female);
        birthdayView = findViewById(R.id.tv_info_birthday);
        heightEdit = findViewById(R.id.et_info_height);
        cityEdit = findViewById(R.id.et_info_city);
        declarationEdit = findViewById(R.id.et_info_declaration);

        // byUser true: a tap is a user change and must reach the listener.
        maleView.setOnClickListener(v -> selectSex(SEX_MALE, true));
        femaleView.setOnClickListener(v -> selectSex(SEX_FEMALE, true));
        birthdayView.setOnClickListener(v -> pickBirthday());
        avatarRow.setOnClickListener(v -> pickAvatar());
        // One watcher serves all four edit texts; any text change, typed or set in code, calls
        // notifyChanged.
        TextWatcher changeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        };
        aliasEdit.addTextChangedListener(changeWatcher);
        heightEdit.addTextChangedListener(changeWatcher);
        cityEdit.addTextChangedListener(changeWatcher);
        declarationEdit.addTextChangedListener(changeWatcher);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnMutiInfoViewListener listener) {
        this.listener = listener;
    }

    /**
     * true (the page): the avatar and nickname can be changed too; false (the dialog): only the
     * basic items.
     */
    public void setMode(boolean fullMode) {
        // GONE rather than INVISIBLE, so the dialog layout keeps no empty space for the hidden
        // rows.
        int visibility = fullMode ? VISIBLE : GONE;
        avatarRow.setVisibility(visibility);
        aliasEdit.setVisibility(visibility);
    }

    /**
     * Fills the form from the user's info; a null bean leaves it as it is.
     */
    public void notifyView(MultiUserBean bean) {
        if (bean == null) {
            return;
        }
        userBean = bean;
        // An empty picture keeps whatever avatar is already shown.
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            avatarView.setImageURI(bean.getPicuser());
        }
        // The setText calls below fire the text watcher; with the listener detached the fill
        // reports no change, and the saved listener is put back at the end.
        OnMutiInfoViewListener savedListener = listener;
        listener = null;
        aliasEdit.setText(bean.getAlias());
        // byUser false: a value coming from the bean is not a user change.
        selectSex(bean.getSex(), false);
        // A null birthday becomes empty, so requestNet never sends null for it.
        birthday = bean.getBirthday() == null ? "" : bean.getBirthday();
        birthdayView.setText(birthday);
        heightEdit.setText(bean.getHeight());
        cityEdit.setText(bean.getCityName());
        declarationEdit.setText(bean.getDeclaration());
        listener = savedListener;
    }

    public final void selectSex(String sex, boolean byUser) {
        this.sex = sex == null ? "" : sex;
        maleView.setSelected(SEX_MALE.equals(this.sex));
        femaleView.setSelected(SEX_FEMALE.equals(this.sex));
        if (byUser) {
            notifyChanged();
        }
    }

    public final void pickBirthday() {
        if (activity == null) {
            return;
        }
        // The picker opens twenty years before today, on the same month and day, e.g. in 2021 it
        // opens in 2001.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -20);
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            // DatePickerDialog months count from 0, hence month + 1: picking 5 March 2001 gives
            // month 2 and the text 2001-03-05.
            birthday = String.format("%04d-%02d-%02d", year, month + 1, day);
            birthdayView.setText(birthday);
            notifyChanged();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void pickAvatar() {
        if (activity == null) {
            return;
        }
        // Lets the user pick any image content; the result goes to the activity, which must pass
        // it on to onActicityResutl.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }

    /**
     * The picked avatar: it is copied into the app's cache, shown, and uploaded with the info.
     */
    public void onActicityResutl(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancels and results without a uri return early, so any earlier pick
        // stays in place.
        if (requestCode != REQUEST_CODE_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // One fixed cache file, so each new pick overwrites the previous copy; the copy gives the
        // upload a plain file path instead of a content uri.
        File file = new File(getContext().getCacheDir(), "multi_avatar.jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure to open or copy lands here and returns before avatarPath changes, so the
            // earlier avatar stays selected.
            ToastUtils.showToast("图片读取失败");
            return;
        }
        // Set only after a complete copy; requestNet sends this path as the post data.
        avatarPath = file.getAbsolutePath();
        avatarView.setImageURI(Uri.fromFile(file).toString());
        notifyChanged();
    }

    public final void notifyChanged() {
        if (listener != null) {
            listener.infoChannged();
        }
    }

    /**
     * Uploads the form; the server checks it and answers with a message or why it refused.
     */
    public void requestNet() {
        MultiUploadUserInfoBean info = new MultiUploadUserInfoBean();
        info.setLogiuid(UserInfoUtils.getLoginUID());
        // Text fields are trimmed; the alias is still read when setMode hid it, so it carries what
        // notifyView put there.
        info.setAlias(aliasEdit.getText().toString().trim());
        info.setSex(sex);
        info.setBirthday(birthday);
        info.setHeight(heightEdit.getText().toString().trim());
        info.setCity(cityEdit.getText().toString().trim());
        info.setDeclaration(declarationEdit.getText().toString().trim());
        // Without an earlier notifyView these five items stay unset in the upload.
        if (userBean != null) {
            info.setArea(userBean.getArea());
            info.setEducation(userBean.getEducation());
            info.setIncome(userBean.getIncome());
            info.setMarriage(userBean.getMarriage());
            info.setWork(userBean.getWork());
        }
        // Empty when no avatar was picked here.
        info.setPostData(avatarPath);
        uploadObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String message) {
                ToastUtils.showToast(message);
                // The cached info is stale now; the next reader fetches it again.
                UserInfoUtils.setMultiUserBean(null);
                if (listener != null) {
                    listener.infoUploadSuccess();
                }
            }

            @Override
            public void error(Throwable throwable) {
                // After onDestroy the activity is null and network errors are not shown.
                if (activity != null) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, activity, TAG);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                // Server refusals pass their flag and message to the shared error handler.
                HandleErrorUtils.handleErrorResult(flag, msg, activity);
            }
        });
        new MultiUserInfoRequest().updateMutilInfo(info, uploadObserver);
    }

    /**
     * Call when the host goes away: cancels the pending upload and drops the listener and activity
     * that the callbacks and pickers use.
     */
    public void onDestroy() {
        if (uploadObserver != null) {
            uploadObserver.cancel();
            uploadObserver = null;
        }
        listener = null;
        activity = null;
    }
}
