/*
 * Group info screen for a user who has not joined the group: isJoined is false and getUtype is
 * "0". The join action becomes a presenter call with the current activity and group id. The
 * presenter is created in onActivityCreated, so applyJoinGroupChat does nothing before that.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.presenter.IM6JoinGroupPresenter;

/**
 * 群组信息  收听群
 */

public class IMGroupInfoFragmentTypeUnJoined extends IMGroupInfoBaseFragment {

    public IM6JoinGroupPresenter joinGroupPresenter;

    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        joinGroupPresenter = new IM6JoinGroupPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void applyJoinGroupChat() {
        if (joinGroupPresenter != null) {
            joinGroupPresenter.applyJoinGroup(getActivity(), getGid());
        }
    }

    @Override
    public String getUtype() {
        return "0";
    }
}
