/*
 * Stand-in for the PinnedHeaderListView of the open-source list widget of that name (package
 * za.co.immedia.pinnedheaderlistview), which no Maven registry serves: a ListView over a
 * SectionedBaseAdapter that keeps the header of the topmost section drawn at the top of the list,
 * pushed up by the next header as it arrives.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private SectionedBaseAdapter sectionedAdapter;
	private OnScrollListener delegate;
	private View header;
	private int headerSection = -1;
	private int headerOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		header = null;
		headerSection = -1;
		super.setAdapter(adapter);
	}

	/** The caller's listener hears every scroll event too. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegate = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (delegate != null) {
			delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		updateHeader(firstVisibleItem - getHeaderViewsCount());
	}

	private void updateHeader(int first) {
		if (sectionedAdapter == null || first < 0 || first >= sectionedAdapter.getCount()) {
			header = null;
			return;
		}
		int section = sectionedAdapter.getSectionForPosition(first);
		View old = section == headerSection ? header : null;
		header = sectionedAdapter.getSectionHeaderView(section, old, this);
		headerSection = section;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		headerOffset = 0;
		// the next section's header pushes the pinned one up
		if (first + 1 < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(first + 1)
				&& getChildCount() > 1) {
			int nextTop = getChildAt(1).getTop();
			if (nextTop < header.getMeasuredHeight()) {
				headerOffset = nextTop - header.getMeasuredHeight();
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && getChildCount() > 0) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), headerOffset);
			header.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
