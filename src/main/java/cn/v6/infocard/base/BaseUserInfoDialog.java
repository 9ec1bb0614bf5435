/*
 * Inflates a user info card as a DialogFragment: the binding class is the subclass's first type
 * argument, whose static inflate is called through reflection, and the room view model comes from
 * the host activity. Subclasses fill the public fields (card content, room info, anchor uid), and
 * the two permission checks read those fields.
 */
package cn.v6.infocard.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.infocard.entity.UserInfoCardContent;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 资料卡弹窗的基类. 类型参数是布局的绑定类和弹窗的 ViewModel: 绑定由其 inflate 生成, ViewModel 属于弹窗,
 * 子类在 afterViewCreated 里以 initViewModel 取得; 房间的 RoomBusinessViewModel 属于宿主 Activity.
 * 视图建好后依次调用 afterViewCreated、addObserver、getUserInfo; 显示时 setLayout 定窗口大小.
 */
public abstract class BaseUserInfoDialog<B extends ViewDataBinding, VM extends ViewModel> extends DialogFragment {
    public B binding;
    public VM mViewModel;
    /** 被查看用户的资料卡内容 */
    public UserInfoCardContent mUserInfoBean;
    public RoomBusinessViewModel roomBusinessViewModel;
    public WrapRoomInfo roomInfo;
    /** 所在房间主播的 uid */
    public String ruid;

    public abstract void afterViewCreated();

    public abstract void getUserInfo();

    public abstract void addObserver();

    public abstract void setLayout();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Index 0 is the binding class B and index 1 the view model class VM, as found by
        // typeArguments.
        Type[] types = typeArguments();
        try {
            // Invoked as a static method, such as DialogBottomManagerLayoutBinding.inflate, with
            // attach false because the fragment puts the returned root into the dialog itself.
            binding = (B) ((Class<?>) types[0]).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no inflate in " + types[0], e);
        }
        // Activity scope, so every fragment of that activity shares one instance.
        roomBusinessViewModel = new ViewModelProvider(requireActivity()).get(RoomBusinessViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that calls initViewModel in afterViewCreated has mViewModel set before
        // addObserver and getUserInfo run.
        afterViewCreated();
        addObserver();
        getUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment shows its dialog in super.onStart, so the window exists when setLayout
        // sizes it; this repeats on every start.
        setLayout();
    }

    /** 弹窗自己的 ViewModel, 随弹窗销毁 */
    @SuppressWarnings("unchecked")
    public void initViewModel() {
        mViewModel = new ViewModelProvider(this).get((Class<VM>) typeArguments()[1]);
    }

    /** 只在弹窗还挂在界面上时关闭, 状态已保存也可以 */
    public void dismissSafe() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** 资料卡内容的 option 允许查看者对此人特权禁言 */
    public boolean hasSuperBannedPermission() {
        // False for a null content or option and for any superBanned value but 1.
        return mUserInfoBean != null && mUserInfoBean.getOption() != null && mUserInfoBean.getOption().getSuperBanned() == 1;
    }

    /** 资料卡内容的 option 允许查看者把此人特权踢出 */
    public boolean hasSuperKickOtherPermission() {
        return mUserInfoBean != null && mUserInfoBean.getOption() != null && mUserInfoBean.getOption().getSuperKick() == 1;
    }

    /** the binding and view-model classes that the subclass names for this base */
    private Type[] typeArguments() {
        Class<?> cls = getClass();
        // Climbs from the runtime class until a superclass is declared as BaseUserInfoDialog with
        // type arguments; a direct subclass ends on the first check. The class that extends it
        // must name concrete classes, or the Class casts fail.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) cls.getGenericSuperclass()).getRawType() != BaseUserInfoDialog.class) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments();
    }
}
