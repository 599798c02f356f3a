package com.jaldara.gamehelper.savefile.fragment;

import android.annotation.SuppressLint;

import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;

/**
 * 存档首页（SaveFileActivity）中的分级页面：每次回到前台时由refreshView调整首页的标题栏与底栏
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends AbstractLevelFragment {

	/**
	 * The framework recreates fragments through this no-argument constructor. The other
	 * constructor is why ValidFragment lint is suppressed.
	 */
	public BaseFragment() {
		super();
	}

	public BaseFragment(AbstractLevelFragment fragment, int level, AbstractFragmentActivity activity) {
		super(fragment, level, activity);
	}

	protected abstract void refreshView();

	/**
	 * AbstractFragmentActivity.replace calls onResume before the fragment is attached; the views of
	 * the activity are then changed on the real onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			refreshView();
		}
	}
}
