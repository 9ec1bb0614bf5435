/*
 * Entry screen of the IM module: marks the current statistics page as "im", injects the routed
 * "module" argument, records it as the page the user came from, and hosts IM6MainFragment in its
 * layout container.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.im6moudle.fragment.IM6MainFragment;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

@Route(path = "/im6/im_6_main_activity")
public class IM6MainActivity extends IMNewMessageDialogBaseActivity{

	@Autowired(name = "module")
	public String module;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticValue.getInstance().setCurrentPage("im");
		// Injection must run before the next line, or the statistics call would record the field's
		// value before the intent's "module" extra is applied.
		ARouter.getInstance().inject(this);
		StatisticValue.getInstance().setIMFromPageModule(module);
		setContentView(R.layout.activity_im_rong_home);
		initFragment();
	}

	public final void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		IM6MainFragment fragment = new IM6MainFragment();
		// replace drops any fragment already in the container, so the container ends up holding
		// only this new fragment.
		transaction.replace(R.id.fragment_im6_main, fragment);
		transaction.commit();
	}
}
