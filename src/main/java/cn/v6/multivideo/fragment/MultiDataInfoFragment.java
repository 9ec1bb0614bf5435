/*
 * Shows a user's profile fields (declaration, height, income, work, marriage and education) from
 * the user bean in an activity-scoped MultiUserCenterViewModel. onCreate subscribes to that bean,
 * onCreateView inflates the layout and binds the six text views, and showUserInfo writes each
 * field or a placeholder string. Because the subscription starts in onCreate, updates can arrive
 * before onCreateView, and showUserInfo drops them until the views exist.
 */
package cn.v6.multivideo.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.multivideo.viewmodel.MultiUserCenterViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

public class MultiDataInfoFragment extends BaseFragment {

    /**
     * These view references are null until onCreateView assigns all of them together.
     */
    public TextView statureView;
    public TextView incomeView;
    public TextView professionView;
    public TextView marriageView;
    public TextView educationView;
    public TextView manifestoView;


    public MultiUserCenterViewModel viewModel;

    public final void initViewModel() {
        // The provider is scoped to the activity, so fragments of the same activity get the same
        // view model and the same user bean.
        viewModel = new ViewModelProvider(requireActivity()).get(MultiUserCenterViewModel.class);
        // The observer follows the fragment's lifecycle, not the fragment view's, so it can fire
        // when the views are not there.
        viewModel.getUserBean().observe(this, new Observer<MultiUserBean>() {
            @Override
            public void onChanged(MultiUserBean multiUserBean) {
                showUserInfo(multiUserBean);
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.multi_fragment_data_info, container, false);
        statureView = view.findViewById(R.id.tv_stature);
        incomeView = view.findViewById(R.id.tv_income);
        professionView = view.findViewById(R.id.tv_profession);
        marriageView = view.findViewById(R.id.tv_marriage);
        educationView = view.findViewById(R.id.tv_education);
        manifestoView = view.findViewById(R.id.tv_user_manifesto);

        return view;
    }

    /**
     * Strings come from the resources of ContextHolder's context rather than the fragment's own.
     */
    public final Resources appResources(){
        return ContextHolder.getContext().getResources();
    }

    public final void showUserInfo(MultiUserBean bean) {
        // Only manifestoView is checked because all six views are assigned in the same
        // onCreateView, so they are null or set together.
        if (getActivity() == null || getActivity().isFinishing() ||manifestoView == null) {
            return;
        }

        //宣言
        if (!TextUtils.isEmpty(bean.getDeclaration())) {
            manifestoView.setText(bean.getDeclaration());
        } else {
            manifestoView.setText(appResources().getString(R.string.multi_user_center_friend_manifesto_default));
        }
        //身高
        if (TextUtils.isEmpty(bean.getHeight()) || "0".equals(bean.getHeight())) {
            statureView.setText(appResources().getString(R.string.multi_uncomplete));
        } else {
            statureView.setText(appResources().getString(R.string.multi_stature_num, bean.getHeight()));
        }

        //收入
        if (TextUtils.isEmpty(bean.getIncomeName()) || "0".equals(bean.getIncomeName())) {
            incomeView.setText(appResources().getString(R.string.multi_uncomplete));
        } else {
            incomeView.setText(bean.getIncomeName());
        }
        //职业
        if (TextUtils.isEmpty(bean.getWorkName()) || "0".equals(bean.getWorkName())) {
            professionView.setText(appResources().getString(R.string.multi_uncomplete));
        } else {
            professionView.setText(bean.getWorkName());
        }

        //婚姻
        if (TextUtils.isEmpty(bean.getMarriageName()) || "0".equals(bean.getMarriageName())) {
            marriageView.setText(appResources().getString(R.string.multi_uncomplete));
        } else {
            marriageView.setText(bean.getMarriageName());
        }
        //学历
        if (TextUtils.isEmpty(bean.getEducationName()) || "0".equals(bean.getEducationName())) {
            educationView.setText(appResources().getString(R.string.multi_uncomplete));
        } else {
            educationView.setText(bean.getEducationName());
        }
    }

}
