/*
 * Hosts PersonalEditFragment in its container and makes the fragment's back click close this
 * activity.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.PersonalEditFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 编辑资料: 承载 PersonalEditFragment, 其返回键关闭本页
 */
public class PersonalEditActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_edit);
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and created only when missing.
        PersonalEditFragment fragment = (PersonalEditFragment) getSupportFragmentManager().findFragmentById(R.id.personal_edit_container);
        if (fragment == null) {
            fragment = new PersonalEditFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.personal_edit_container, fragment).commitNow();
        }
        // commitNow attaches a new fragment at once. The listener is set each time, whether the
        // fragment is new or restored.
        fragment.setOnBackClickListener(this::finish);
    }
}
