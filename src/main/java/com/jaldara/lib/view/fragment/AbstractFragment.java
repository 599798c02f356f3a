/*
 * Base fragment that keeps its root view across view recreation, runs initData once per instance
 * and caches dialogs by id. onCreate finds the host activity. onCreateView calls initView only
 * while view is null, and initView must set view because that field is what gets returned.
 * onActivityCreated then runs initData, guarded by inited, and onDestroy hands cleanup to release.
 */
package com.jaldara.lib.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractFragment extends Fragment {
	/**
	 * Created on the first showDialog call; maps a dialog id to the Dialog that onCreateDialog
	 * returned for it.
	 */
	private SparseArray dialogs = null;
	private int type;
	protected View view;
	protected boolean inited;
	public Context context;
	public AbstractFragmentActivity fragmentActivity;

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void release();

	public AbstractFragment(AbstractFragmentActivity context) {
		super();
		this.fragmentActivity = context;
	}

	public AbstractFragment() {
		super();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	protected Dialog onCreateDialog(int id) {
		return null;
	}

	protected void onPrepareDialog(int id) {
	};

	/**
	 * A null from onCreateDialog is stored, but get then returns null again, so onCreateDialog
	 * runs on the next call too; onPrepareDialog runs every time, even when there is no dialog.
	 */
	public void showDialog(int id) {
		synchronized (AbstractFragment.class) {
			if (this.dialogs == null)
				this.dialogs = new SparseArray();
		}
		Dialog dialog = (Dialog) this.dialogs.get(id);
		if (dialog == null) {
			dialog = onCreateDialog(id);
			this.dialogs.put(id, dialog);
		}

		onPrepareDialog(id);
		if ((dialog != null) && (!(dialog.isShowing())))
			dialog.show();
	}

	/**
	 * Searches under the cached root view; callers cast the Object result.
	 */
	protected Object findViewById(int id) {
		return view.findViewById(id);
	}

	public void dismissDialog(int id) {
		Dialog dialog = (Dialog) this.dialogs.get(id);
		if ((dialog == null) || (!(dialog.isShowing())))
			return;
		dialog.dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (inited == false) {
			initData();
			inited = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		try {
			// When the host is another kind of activity, the value passed to the constructor is
			// kept.
			if (context instanceof AbstractFragmentActivity) {
				this.fragmentActivity = (AbstractFragmentActivity) context;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			initView();
		} else {
			// the cached view may still be attached to an old container
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
			    parent.removeView(view);
			}  
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}
}
