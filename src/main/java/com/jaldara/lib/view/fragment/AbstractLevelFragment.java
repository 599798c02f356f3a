/*
 * Fragment tagged with a root id and linked to the fragment before it, so the activity can group
 * fragments by root and step back through the previous links.
 */
package com.jaldara.lib.view.fragment;

import android.os.Bundle;

public abstract class AbstractLevelFragment extends AbstractFragment {
	private AbstractLevelFragment previous;
	private int rootId;

	public void setPrevious(AbstractLevelFragment previous) {
		this.previous = previous;
	}

	public void back() {
		if (previous != null) {
			this.fragmentActivity.replace(previous);
		}
	}

	public AbstractLevelFragment(AbstractLevelFragment previous,int rootId,
			AbstractFragmentActivity context) {
		super();
		this.previous = previous;
		this.rootId = rootId;
		this.fragmentActivity = context;
	}

	public AbstractLevelFragment(Bundle args) {
		super();
		try{
			if (args != null && args.size() > 0) {
				// This reads args, since a newly built fragment has no arguments yet.
				this.rootId =args.getInt("rootId");
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		
	}

	public int getRootId() {
		return rootId;
	}

	public AbstractLevelFragment() {
		super();
	}

	public void onRefresh() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// If the host is not an AbstractFragmentActivity, the cast throws and the catch
			// swallows it, so rootId is not read from the arguments.
			this.fragmentActivity = (AbstractFragmentActivity) getActivity();
			if (this.getArguments() != null){
				// getInt returns 0 when the key is missing, overwriting any id set through the
				// constructor or setRootId.
				this.rootId = getArguments().getInt("rootId");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public AbstractLevelFragment getPrevious() {
		return previous;
	}

}
