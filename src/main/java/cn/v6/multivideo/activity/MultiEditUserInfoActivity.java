/*
 * Edits a user profile (avatar, nickname, declaration, sex, birthday, city, education, marriage,
 * height, income, work) and submits it through a presenter. The profile arrives either as a
 * serialized MultiUserBean in the intent or from a network load that calls back setUserProfile.
 * showUserBean then fills every row and copies each value into an original* snapshot field. Row
 * clicks open a text sub-screen, a date picker or presenter dialogs, whose onSelect* callbacks
 * write the working fields. The confirm button validates and asks the presenter to save, and the
 * presenter reads the working values back through the view getters; a failed save rolls them back
 * to the snapshots, a successful one closes the screen.
 */
package cn.v6.multivideo.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.multivideo.interfaces.MultiUpdateUserInfoInterface;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoPresenterImpl;
import cn.v6.multivideo.presenter.MultiUpdateUserInfoType;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;
import com.yalantis.ucrop.util.SelectPhotoUtils;

import kotlin.Unit;

/**
 * As both click listener and presenter view, this screen receives every row click and every
 * presenter callback, so the presenter reaches widgets only through the methods below.
 */
@Route(path = "/garnetro/multi_edit_user_info")
public class MultiEditUserInfoActivity extends BaseFragmentActivity implements
        View.OnClickListener, MultiUpdateUserInfoInterface.IMultiUpdateUserInfoView {
    /**
     * uploadType is compared against UPLOAD_SPIC and UPLOAD_PHOTO in handleSpicPath; the avatar
     * row sets UPLOAD_SPIC before opening the picker.
     */
    public static final String UPLOAD_SPIC = "1";
    public static final String UPLOAD_PHOTO = "2";
    public static final String DELETE_PHOTO = "3";
    /**
     * Request codes passed to the text-editing sub-screen and matched in onActivityResult to tell
     * a nickname result from a declaration result.
     */
    public static final int REQUEST_NICK = 4;
    public static final int REQUEST_SIGN = 5;

    public static final String TAG = MultiEditUserInfoActivity.class.getSimpleName();
    public String uploadType;//上传头像，上传相册
    public SelectPhotoUtils photoSelector;
    /**
     * Local path of an avatar picked on this screen, set by handleSpicPath and handed to the
     * presenter through getSpicFilePath.
     */
    public String spicFilePath;
    public ImageView backButton;
    public TextView titleView;
    public TextView confirmView;
    public V6ImageView avatarView;
    public TextView aliasView;
    public ImageView boyView;
    public ImageView girlView;
    public TextView signView;
    public RelativeLayout signLayout;
    public MyLoadingProrgessBar loadingBar;
    public RelativeLayout backLayout;
    public RelativeLayout aliasLayout;
    public RelativeLayout birthdayLayout;
    public TextView birthdayView;
    public TextView educationView;
    public RelativeLayout cityLayout;
    public RelativeLayout educationLayout;
    public TextView cityView;
    public RelativeLayout marriageLayout;
    public RelativeLayout heightLayout;
    public RelativeLayout incomeLayout;
    public TextView incomeView;
    public RelativeLayout workLayout;
    public TextView workView;
    public TextView marriageView;
    public TextView heightView;
    public RelativeLayout sexLayout;
    public View sexLine;
    /**
     * Profile being edited; stays null until the intent or setUserProfile supplies it, which is
     * why several getters fall back to an empty string.
     */
    public MultiUserBean userBean;
    public String userId;
    /**
     * Cover id that saveAlbumSuccess matches when it reports a removal; starts empty.
     */
    public String deletingCoverId = "";
    /**
     * Date last held by the picker; month is zero-based as DatePickerDialog uses it, so March is
     * stored as 2.
     */
    public int year;
    public int month;
    public int day;
    public String birthday;
    /**
     * One buffer reused for every call to TimeUtils.getShowBirthday.
     */
    public StringBuilder birthdayBuilder;
    /**
     * Each original* field is a snapshot written when showUserBean calls a show* method with
     * isOriginal true; restoreOriginalValues copies the snapshots back after a failed save.
     */
    public String originalCityName = "";
    public String originalArea = "";
    public String originalCity = "";
    /**
     * area and city are what the presenter reads through getArea and getCity; cityName is only
     * shown on screen.
     */
    public String cityName = "";
    public String area = "";
    public String city = "";
    public String alias;
    public String declaration;
    /**
     * True when the loaded sex is empty or "0"; only then do the boy and girl toggles change the
     * bean. A pick does not clear it, so the user can switch between the two until saving.
     */
    public boolean sexUnset = false;
    public String height;
    public String work;
    public String workName;
    public String income;
    public String incomeName;
    public String education;
    public String educationName;
    public String marriage;
    public String marriageName;
    public String originalAlias;
    public String originalDeclaration;
    public String originalBirthday;
    public String originalHeight;
    public String originalEducation;
    public String originalEducationName;
    public String originalMarriage;
    public String originalMarriageName;
    public String originalIncome;
    public String originalIncomeName;
    public String originalWork;
    public String originalWorkName;
    public MultiUpdateUserInfoInterface.IMultiUpdateUserInfoPresenter presenter;
    /**
     * Receives the picker's zero-based month and adds one before formatting, so 5 March 2000
     * arrives as month 2 and is formatted with 3. The formatted text becomes the working birthday
     * without touching originalBirthday.
     */
    public DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            MultiEditUserInfoActivity.this.year = year;
            MultiEditUserInfoActivity.this.month = month;
            MultiEditUserInfoActivity.this.day = day;
            birthday = TimeUtils.getShowBirthday(birthdayBuilder, MultiEditUserInfoActivity.this.year, MultiEditUserInfoActivity.this.month + 1, MultiEditUserInfoActivity.this.day).toString();
            showBirthday(birthday, false);

        }
    };
    /**
     * Remote avatar URL last shown by showAvatar; validateInput accepts it in place of a newly
     * picked file.
     */
    public String avatarPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        setContentView(R.layout.activity_edit_user_info);
        // Views must be bound before initUI and initData write to them, and listeners are attached
        // last so no click reaches onClick before the presenter and bean are set up.
        bindViews();
        initUI();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The photo selector is created lazily on the first avatar tap, so it may still be null
        // here.
        if (photoSelector != null) {
            photoSelector.onDestory();
        }
    }

    /**
     * Sets up the title bar and loader text; the right-hand text view doubles as the submit button
     * handled in onClick.
     */
    public final void initUI() {
        backButton.setImageResource(R.drawable.icon_back_black);
        titleView.setText(getResources().getString(R.string.edit_user_info));
        confirmView.setText("完成");
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(getResources().getColor(R.color.c_333333));
        loadingBar.setLoadText("加载中");
    }

    public final void initData() {
        // An intent-supplied bean takes precedence; a non-empty uid only triggers a network load,
        // and with neither the screen shows a toast and closes.
        userBean = (MultiUserBean) getIntent().getSerializableExtra("userBean");
        userId = getIntent().getStringExtra("uid");
        // Created before the branch below because loadUserFromNet calls the presenter straight
        // away.
        presenter = new MultiUpdateUserInfoPresenterImpl(this, this);
        birthdayBuilder = new StringBuilder();
        if (userBean != null) {
            showUserBean();
        } else if (!TextUtils.isEmpty(userId)) {
            loadUserFromNet();
        } else {
            ToastUtils.showToast("参数错误，获取数据失败");
            finish();
        }
    }

    public void initListener() {
        backLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        aliasLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The sex toggles go through ViewClickKt.singleClick with method references instead of
        // through onClick.
        ViewClickKt.singleClick(boyView, this::onBoySelected);
        ViewClickKt.singleClick(girlView, this::onGirlSelected);
    }

    /**
     * Writes "1" into the bean and redraws both toggles; does nothing when the loaded profile
     * already had a sex.
     */
    private void onBoySelected(Unit v) throws Exception {
        if (sexUnset) {
            userBean.setSex("1");
            updateSexSelection();
        }
    }

    /**
     * Same as onBoySelected but writes "2", which updateSexSelection maps to the girl toggle.
     */
    private void onGirlSelected(Unit v) throws Exception {
        if (sexUnset) {
            userBean.setSex("2");
            updateSexSelection();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is first passed to the tracker, then dispatched by view id.
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_common_trans_back) {
            onBackPressed();

        } else if (id == R.id.iv_user_spic) {
            // The type is set before picking so that handleSpicPath, run when the picker returns,
            // treats the file as the avatar preview.
            uploadType = UPLOAD_SPIC;
            pickAvatar();
        } else if (id == R.id.rl_edit_alias) {
            // The editor is seeded with the bean's value, not the working field; its reply comes
            // back in onActivityResult under REQUEST_NICK.
            IntentUtils.gotoMultiEditUserNameActivity(this, "修改昵称", getAliasOrEmpty(), REQUEST_NICK);

        } else if (id == R.id.rl_edit_sign) {
            IntentUtils.gotoMultiEditUserNameActivity(this, "交友宣言", getDeclarationOrEmpty(), REQUEST_SIGN);

        } else if (id == R.id.rl_edit_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.rl_edit_city) {
            presenter.showSelectCityDialog();
        } else if (id == R.id.rl_edit_education) {
            presenter.showSelectEducationDialog();
        } else if (id == R.id.rl_edit_marriage) {
            presenter.showMarriageDialog();
        } else if (id == R.id.rl_edit_height) {
            presenter.showHeightDialog();
        } else if (id == R.id.rl_edit_income) {
            presenter.showIncomeDialog();
        } else if (id == R.id.rl_edit_work) {
            presenter.showWorkDialog();
        } else if (id == R.id.tv_right) {//提交数据
            // Nothing is sent unless validateInput passes; the presenter then gathers every field
            // through the getters below.
            if (validateInput()) {
                presenter.updateUserInfo(MultiUpdateUserInfoType.ALL);
            }
        }
    }

    /**
     * These read from the bean rather than the working fields, returning an empty string only when
     * no bean is loaded.
     */
    public final String getAliasOrEmpty() {
        return userBean == null ? "" : userBean.getAlias();
    }

    public final String getSexOrEmpty() {
        return userBean == null ? "" : userBean.getSex();
    }

    public final String getDeclarationOrEmpty() {
        return userBean == null ? "" : userBean.getDeclaration();
    }

    public final void showUserBean() {
        // Sex counts as unset for an empty value or "0".
        sexUnset = TextUtils.isEmpty(getSexOrEmpty()) || "0".equals(getSexOrEmpty());
        updateSexSelection();
        // Every show* call here passes isOriginal true, so the displayed values also become the
        // restore snapshot.
        showBirthday(userBean.getBirthday(), true);
        showAvatar(false, userBean.getPicuser());
        showAlias(userBean.getAlias(), true);
        showDeclaration(userBean.getDeclaration(), true);
        showHeight(userBean.getHeight(), true);
        showWork(userBean.getWork(), userBean.getWorkName(), true);
        showIncome(userBean.getIncome(), userBean.getIncomeName(), true);
        showMarriage(userBean.getMarriage(), userBean.getMarriageName(), true);
        showEducation(userBean.getEducation(), userBean.getEducationName(), true);
        showCityArea(userBean.getCityName(), userBean.getArea(), userBean.getCity(), true);
    }

    public final void showAvatar(boolean isLocal, String url) {
        if (!isFinishing() && !TextUtils.isEmpty(url)) {
            if (isLocal) {
                avatarView.setImageURI("file://" + url);
            } else {
                avatarPath = url;
                avatarView.setImageURI(url);
            }
        }
    }

    /**
     * Updates the working alias and, on the initial load, its snapshot; a null alias shows as
     * empty text in the active colour rather than as a hint.
     */
    public final void showAlias(String alias, boolean isOriginal) {
        if (isOriginal) {
            originalAlias = alias;
        }
        this.alias = alias;
        if (aliasView != null) {
            aliasView.setText(TextUtils.isEmpty(alias) ? "" : alias);
            applyActiveColor(aliasView);
        }
    }


    /**
     * Unlike the other show* methods, the snapshot and working value are written only when
     * birthdayView exists.
     */
    public final void showBirthday(String bir, boolean isOriginal) {
        if (birthdayView != null) {
            if (isOriginal) {
                originalBirthday = bir;
            }
            birthday = bir;
            showTextOrHint(birthdayView, birthday);
        }
    }

    /**
     * Shows the city name or the grey placeholder; the area and city codes are never displayed.
     */
    public final void showCity() {
        if (cityView != null) {
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
                applyActiveColor(cityView);
            } else {
                cityView.setText("请选择");
                applyPlaceholderColor(cityView);
            }
        }
    }

    public final void applyActiveColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.c222222));
        }
    }

    public final void applyPlaceholderColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        }
    }

    /**
     * The picker needs at least ten characters in year-month-day layout; an empty or shorter value
     * is replaced by 1995-01-01, giving year 1995, month 0 and day 1. Characters 0-3, 5-6 and 8-9
     * are parsed, so a non-digit there throws, is caught, and no dialog opens. The default is
     * written into birthday itself, so validateInput accepts it even if the dialog is dismissed.
     */
    public final void showBirthdayPicker() {
        try {
            if (TextUtils.isEmpty(birthday) || birthday.length() < 10) {
                birthday = "1995-01-01";
            }
            if (!TextUtils.isEmpty(birthday) && birthday.length() >= 10) {
                year = Integer.valueOf(birthday.substring(0, 4));
                month = Integer.valueOf(birthday.substring(5, 7)) - 1;
                day = Integer.valueOf(birthday.substring(8, 10));
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, birthdayListener, year, month, day).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One selector is reused across taps, and onActivityResult forwards results to it. An empty
     * returned path gets a toast; any other path goes to handleSpicPath.
     */
    public final void pickAvatar() {
        if (photoSelector == null) {
            photoSelector = new SelectPhotoUtils();
        }
        photoSelector.startSelectPhoto(this, 1024, new SelectPhotoUtils.SelectPhotoListener() {
            @Override
            public void resultFilePath(String filePath) {
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast("请选择图片");
                } else {
                    handleSpicPath(filePath);
                }
            }
        });
    }

    /**
     * City name, area and city are stored together so the snapshot and the rollback treat them as
     * one choice.
     */
    public final void showCityArea(String cityname, String area, String city, boolean isOriginal) {
        if (isOriginal) {
            originalArea = area;
            originalCity = city;
            originalCityName = cityname;
        }
        this.area = area;
        this.city = city;
        cityName = cityname;
        showCity();
    }

    public final void showEducation(String edu, String eduName, boolean isOriginal) {
        if (isOriginal) {
            originalEducation = edu;
            originalEducationName = eduName;
        }
        education = edu;
        educationName = eduName;
        showTextOrHint(educationView, educationName);
    }

    /**
     * Shared display rule: non-empty text in the active colour, otherwise a placeholder in the
     * grey colour.
     */
    public final void showTextOrHint(TextView textView, String str) {
        if (textView != null) {
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
                applyActiveColor(textView);
            } else {
                textView.setText("请选择");
                applyPlaceholderColor(textView);
            }
        }
    }

    public final void showMarriage(String marr, String marrname, boolean isOriginal) {
        if (isOriginal) {
            originalMarriage = marr;
            originalMarriageName = marrname;
        }
        marriage = marr;
        marriageName = marrname;
        showTextOrHint(marriageView, marriageName);
    }

    public final void showHeight(String heig, boolean isOriginal) {
        // Any height that SafeNumberSwitchUtils.switchIntValue reads as zero or below is stored as
        // empty, so the snapshot and getHeight both see empty and the row shows the hint.
        if (SafeNumberSwitchUtils.switchIntValue(heig) <= 0) {
            heig = "";
        }
        if (isOriginal) {
            originalHeight = heig;
        }
        height = heig;
        showTextOrHint(heightView, height);
    }

    public final void showIncome(String income, String incomeName, boolean isOriginal) {
        if (isOriginal) {
            originalIncome = income;
            originalIncomeName = incomeName;
        }
        this.income = income;
        this.incomeName = incomeName;
        showTextOrHint(incomeView, incomeName);
    }

    public final void showWork(String work, String workName, boolean isOriginal) {
        if (isOriginal) {
            originalWork = work;
            originalWorkName = workName;
        }
        this.work = work;
        this.workName = workName;
        showTextOrHint(workView, workName);
    }

    /**
     * Checks alias, avatar, city and birthday in that order and stops at the first failure with a
     * toast. The avatar passes with either a remote avatarPath or a local spicFilePath; area and
     * city must each be non-empty and not "0".
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(alias)) {
            ToastUtils.showToast("请输入用户名");
            return false;
        }
        if (TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(spicFilePath)) {
            ToastUtils.showToast("请选择头像");
            return false;
        }
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(city) || "0".equals(area) || "0".equals(city)) {
            ToastUtils.showToast("请选择城市");
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showToast("请选择生日");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo selector sees every result first, since the picker also returns through here.
        // Nickname and declaration texts come back in the content extra; resultCode is not
        // checked, only a null intent is skipped.
        if (photoSelector != null) {
            photoSelector.onActicityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_NICK) {
            if (data != null) {
                onAliasChanged(data.getStringExtra("content"));
            }
        } else if (requestCode == REQUEST_SIGN) {
            if (data != null) {
                onDeclarationChanged(data.getStringExtra("content"));
            }
        }
    }

    /**
     * Ignores an empty result or one equal to the bean's alias, and does nothing while no bean is
     * loaded.
     */
    public final void onAliasChanged(String aliasChanged) {
        if (userBean == null) return;
        if (!TextUtils.isEmpty(aliasChanged) && !aliasChanged.equals(userBean.getAlias())) {
            alias = aliasChanged;
            showAlias(aliasChanged, false);
        }
    }

    /**
     * Same rule as onAliasChanged, comparing against the bean's declaration.
     */
    public final void onDeclarationChanged(String declarationChanged) {
        if (!TextUtils.isEmpty(declarationChanged)) {
            if (userBean == null) return;
            if (!declarationChanged.equals(userBean.getDeclaration())) {
                declaration = declarationChanged;
                showDeclaration(declarationChanged, false);
            }
        }
    }

    /**
     * Like showAlias: writes the working declaration, the snapshot on the initial load, and shows
     * empty text for null.
     */
    public final void showDeclaration(String declaration, boolean isOriginal) {
        if (isOriginal) {
            originalDeclaration = declaration;
        }
        this.declaration = declaration;
        if (signView != null) {
            signView.setText(TextUtils.isEmpty(declaration) ? "" : declaration);
            applyActiveColor(signView);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSelectCity(String cityName, String area, String city) {
        this.area = area;
        this.city = city;
        this.cityName = cityName;
        showCityArea(cityName, area, city, false);
    }

    @Override
    public void onSelectHeight(String height) {
        this.height = height;
        showHeight(height, false);
    }

    @Override
    public void onSelectIncome(String income, String incomeName) {
        this.income = income;
        this.incomeName = incomeName;
        showIncome(income, incomeName, false);
    }

    @Override
    public void onSelectEducation(String education, String educationName) {
        this.education = education;
        this.educationName = educationName;
        showEducation(education, educationName, false);
    }

    @Override
    public void onSelectWork(String work, String workName) {
        this.work = work;
        this.workName = workName;
        showWork(work, workName, false);
    }

    @Override
    public void onSelectMarriageUI(String marriage, String marriageName) {
        this.marriage = marriage;
        this.marriageName = marriageName;
        showMarriage(marriage, marriageName, false);
    }

    /**
     * Looks up every widget used elsewhere; must run before initUI, which uses several of them
     * without null checks.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.iv_common_trans_back);
        titleView = findViewById(R.id.tv_common_trans_title);
        confirmView = findViewById(R.id.tv_right);
        avatarView = findViewById(R.id.iv_user_spic);
        aliasView = findViewById(R.id.tv_alias);
        boyView = findViewById(R.id.iv_user_sex_boy);
        girlView = findViewById(R.id.iv_user_sex_girl);
        signView = findViewById(R.id.tv_sign);
        loadingBar = findViewById(R.id.pb_loading);
        backLayout = findViewById(R.id.rl_common_trans_back);
        aliasLayout = findViewById(R.id.rl_edit_alias);
        signLayout = findViewById(R.id.rl_edit_sign);
        birthdayView = findViewById(R.id.tv_birthday);
        birthdayLayout = findViewById(R.id.rl_edit_birthday);
        educationView = findViewById(R.id.tv_education);
        cityLayout = findViewById(R.id.rl_edit_city);
        educationLayout = findViewById(R.id.rl_edit_education);
        cityView = findViewById(R.id.tv_city);
        marriageLayout = findViewById(R.id.rl_edit_marriage);
        heightLayout = findViewById(R.id.rl_edit_height);
        marriageView = findViewById(R.id.tv_marriage);
        heightView = findViewById(R.id.tv_height);
        incomeLayout = findViewById(R.id.rl_edit_income);
        incomeView = findViewById(R.id.tv_income);
        workLayout = findViewById(R.id.rl_edit_work);
        workView = findViewById(R.id.tv_work);
        sexLayout = findViewById(R.id.rl_user_sex);
        sexLine = findViewById(R.id.rl_user_sex_line);
    }

    @Override
    public void savePhotoSortSucess(String responseStr) {

    }

    @Override
    public void saveAlbumSuccess(boolean isUpAlbum, String spic, String coverid) {
        controlLoadingView(false);
        if (isUpAlbum) {
            MultiUserBean.Covers album = new MultiUserBean.Covers();
            album.setId(coverid);
            album.setUrl(spic);
            if (userBean.getAlbum_list() != null) {
                userBean.getAlbum_list().add(album);
            }
            ToastUtils.showToast("上传成功");
        } else {
            if (userBean.getAlbum_list() != null) {
                for (int i = 0; i < userBean.getAlbum_list().size(); i++) {
                    if (deletingCoverId.equals(userBean.getAlbum_list().get(i).getId())) {
                        userBean.getAlbum_list().remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void updateUserInfoOK(String msg, MultiUpdateUserInfoType type) {
        // A successful save shows the returned message and closes the screen, so the working state
        // is simply discarded.
        controlLoadingView(false);
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void updateUserInfoError(Throwable e, MultiUpdateUserInfoType type) {
        // On a network failure it hides the loader and rolls the working fields back to their
        // snapshots before reporting the error.
        controlLoadingView(false);
        restoreOriginalValues(type);
        HandleErrorUtils.showSystemErrorByRetrofit(e, this, "updateUserInfoError");
    }

    public final void restoreOriginalValues(MultiUpdateUserInfoType type) {
        // Restores birthday, alias, declaration, city, education, marriage, income, work and
        // height whatever the type; sex and avatar have no snapshot and are left as they are. Each
        // show* call passes isOriginal false, so the snapshots themselves stay unchanged.
        birthday = originalBirthday;
        showBirthday(birthday, false);
        alias = originalAlias;
        showAlias(alias, false);
        declaration = originalDeclaration;
        showDeclaration(declaration, false);
        city = originalCity;
        area = originalArea;
        cityName = originalCityName;
        showCityArea(cityName, area, city, false);
        education = originalEducation;
        educationName = originalEducationName;
        showEducation(education, educationName, false);
        marriage = originalMarriage;
        marriageName = originalMarriageName;
        showMarriage(marriage, marriageName, false);
        income = originalIncome;
        incomeName = originalIncomeName;
        showIncome(income, incomeName, false);
        work = originalWork;
        workName = originalWorkName;
        showWork(work, workName, false);
        height = originalHeight;
        showHeight(height, false);
    }

    @Override
    public void updateUserInfoHandleErrorInfo(String code, String result, MultiUpdateUserInfoType type) {
        // Error reported with a code: the same rollback as updateUserInfoError, with the message
        // handled by handleErrorResult.
        controlLoadingView(false);
        handleErrorResult(code, result, MultiEditUserInfoActivity.this);
        restoreOriginalValues(type);
    }


    @Override
    public void controlLoadingView(boolean isShow) {
        // Every callback in this class that calls this passes false.
        if (loadingBar != null) {
            if (isShow) {
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserProfile(MultiUserBean userBean) {
        // A null profile is ignored; otherwise it replaces the bean and refills every row and
        // snapshot.
        if (userBean != null) {
            this.userBean = userBean;
            showUserBean();
        }
    }

    @Override
    public void uploadSpicSuccess(String code, String msg, String spicPath) {
        // Stores the uploaded image path in the bean, which getUserSpic then returns to the
        // presenter.
        if (userBean != null) {
            userBean.setPicuser(spicPath);
        }
    }

    @Override
    public void showError(int loadUserBean) {

    }

    public final void loadUserFromNet() {
        presenter.loadUserProfileFromNet(UserInfoUtils.getLoginUID());
    }

    @Override
    public void error(Throwable e) {
        // Unlike handleErrorInfo, this does not hide the loading bar.
        HandleErrorUtils.showSystemErrorByRetrofit(e, this, "MultiEditUserInfoActivity");
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        controlLoadingView(false);
        handleErrorResult(code, msg, MultiEditUserInfoActivity.this);
    }

    @Override
    public String getLoginUid() {
        return UserInfoUtils.getLoginUID();
    }

    @Override
    public String getTicket() {
        return Provider.readEncpass();
    }

    @Override
    public String getSpicFilePath() {
        return spicFilePath;
    }

    @Override
    public String getUserAlias() {
        return alias;
    }

    @Override
    public String getUserSex() {
        return userBean == null ? "" : userBean.getSex();
    }

    @Override
    public String getDeclaration() {
        return declaration;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getHeight() {
        return height;
    }

    @Override
    public String getUserSpic() {
        return userBean == null ? "" : userBean.getPicuser();
    }


    @Override
    public String getArea() {
        return area;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getEducation() {
        return education;
    }

    @Override
    public String getMarriage() {
        return marriage;
    }

    @Override
    public String getiIncome() {
        return income;
    }

    @Override
    public String getWork() {
        return work;
    }

    public final void handleSpicPath(String spicPath) {
        // With UPLOAD_PHOTO the file goes to the presenter at once; with UPLOAD_SPIC it is only
        // kept in spicFilePath and previewed, for the presenter to read through getSpicFilePath.
        // Any other uploadType, including null, does nothing.
        if (UPLOAD_PHOTO.equals(uploadType)) {
            presenter.uploadSpic(spicPath, uploadType);
        } else if (UPLOAD_SPIC.equals(uploadType)) {
            spicFilePath = spicPath;
            showAvatar(true, spicPath);
        }
    }

    /**
     * Maps the bean's sex onto the two toggles: "1" selects boy, "2" selects girl, and empty or
     * any other value, such as "0", clears both.
     */
    public final void updateSexSelection() {
        String currentSex = getSexOrEmpty();
        if (TextUtils.isEmpty(currentSex)) {
            boyView.setSelected(false);
            girlView.setSelected(false);
        } else if ("1".equals(currentSex)) {
            boyView.setSelected(true);
            girlView.setSelected(false);
        } else if ("2".equals(currentSex)) {
            boyView.setSelected(false);
            girlView.setSelected(true);
        } else {
            boyView.setSelected(false);
            girlView.setSelected(false);
        }
    }
}
