/*
 * Activity that shows one AbstractLevelFragment at a time in the container named by
 * getRootContentId. add and replace update currentFragment and states, which maps each root id to
 * the fragment last shown for it, and then call onChange. Back presses walk the previous links of
 * the current fragment; when none is left, finishActivity runs.
 */
package com.jaldara.lib.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import butterknife.ButterKnife;

public abstract class AbstractFragmentActivity extends FragmentActivity {
	/**
	 * Holds one fragment per root id; a later put for the same id overwrites the earlier one.
	 */
	protected SparseArray states = new SparseArray();
	public AbstractLevelFragment currentFragment;
	private int rootContentId;

	public void putFragment(AbstractLevelFragment fragment) {
		states.put(fragment.getRootId(), fragment);
	}

	public abstract int getRootContentId();

	public abstract int getViewLayoutId();

	@Override
	public void onBackPressed() {
		AbstractLevelFragment previous = null;
		if (currentFragment != null)
			previous = currentFragment.getPrevious();
		if (previous == null) {
			finishActivity();
		} else {
			replace(previous);
		}
	}

	protected void finishActivity() {

	}

	protected abstract void initFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored, so initFragment can fill states on every start.
		super.onCreate(null);
		// Read before initFragment, whose add or replace calls use it as the container id.
		rootContentId = getRootContentId();
		setContentView(getViewLayoutId());
		// Fragments are created on every start, including after recreation.
		initFragment();
		ButterKnife.inject(this);
	}

	public void add(AbstractLevelFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(rootContentId, fragment);
		// Allows the commit after state has been saved, at the cost of losing this change if the
		// activity is restored.
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		states.put(fragment.getRootId(), fragment);
		onChange(fragment.getRootId());
	}

	public void replace(AbstractLevelFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(rootContentId, fragment);
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		currentFragment.onResume();
		states.put(fragment.getRootId(), fragment);
		onChange(fragment.getRootId());
	}

	public void replace(int rootId) {
		// Choosing the current root again only refreshes it. For example, with current root 2 and
		// rootId 5, the fragment from states.get(5) replaces it.
		if (currentFragment != null && currentFragment.getRootId() == rootId) {
			currentFragment.onRefresh();
		} else {
			replace((AbstractLevelFragment) states.get(rootId));
		}
	}

	public void onChange(int rootId) {

	}

}
