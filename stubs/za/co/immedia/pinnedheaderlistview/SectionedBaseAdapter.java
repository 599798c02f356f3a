/*
 * Stand-in for the SectionedBaseAdapter of the open-source list widget "PinnedHeaderListView"
 * (package za.co.immedia.pinnedheaderlistview), which no Maven registry serves: an adapter of
 * sections, each shown as a header row followed by its items, in one flat list.
 */
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	/** Every section counts its header row and its items. */
	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		return inSection < 0 ? null : getItem(section, inSection);
	}

	@Override
	public final long getItemId(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		return inSection < 0 ? -1 : getItemId(section, inSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection < 0) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public final int getViewTypeCount() {
		// View types are fixed at two in this stub, unlike the library's adapter, which lets
		// subclasses add header and item view types through overridable counts.
		return 2;
	}

	public final boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) < 0;
	}

	/** The section a flat position falls in (the last one past the end). */
	public final int getSectionForPosition(int position) {
		int start = 0;
		int sections = getSectionCount();
		for (int i = 0; i < sections; i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				return i;
			}
			start = end;
		}
		return Math.max(0, sections - 1);
	}

	/** The item index inside its section, or -1 for the section's header row. */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}
}
