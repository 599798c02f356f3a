/*
 * Lists InstallPackage rows in its own list, kept sorted by size from largest to smallest on every
 * add. Rows use the same clean-state scheme as the game data list: -1 for unticked,
 * SUCCESS_CLEAN_START for prepared, then SUCCESS_CLEAN_ING and SUCCESS_CLEAN_END, and -2 for
 * cleaned after setAllItemCleaned. Sorting casts each element to Nop and compares getSize, so
 * every element added must be a Nop. The counting methods match those in GameDataAdapter.
 * SizeUpComparator gives the opposite, ascending order.
 */
package com.jaldara.gamehelper.clean.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.CleanCode;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.domain.Nop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PackAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Package-private and reached directly by index in getView and getItem.
     */
    ArrayList list = new ArrayList();

    public boolean isAllItemChecked;

    public boolean isAllItemChecked() {
        return isAllItemChecked;
    }

    public PackAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Collections.sort is stable, so a new item placed at index 0 stays ahead of older items of
     * equal size. Example: sizes 5, 20 and 10 end as 20, 10, 5.
     */
    public void add(InstallPackage object) {
        list.add(0, object);
        Collections.sort(list, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				// Forwards to the typed compare below; a larger size returns -1, which puts it
				// first.
				return compare((Nop)lhs, (Nop)rhs);
			}
			
			
        	public int compare(Nop n1, Nop n2) {
        		if(n1.getSize() > n2.getSize()) {
        			
        			return -1;
        		} else if(n1.getSize() < n2.getSize()){
        			return 1;
        		} else {
        			return 0;
        		}
        	}
		});

        notifyDataSetChanged();
    }

    /**
     * Counts null items and any item not at -2. Example: states -2, -1 and SUCCESS_CLEAN_START
     * give 2.
     */
    public int getUncleanedItem() {
    	int unclean = 0;
		if(list != null && list.size() > 0) {
			for(int i = 0; i < list.size(); i++) {
				InstallPackage pi = (InstallPackage)list.get(i);
				if(pi == null || pi.isCleaned() != -2) {
					unclean++;
				}
			}
		}
		return unclean;
    }

	/**
	 * Null items are skipped; an item counts if it is unticked or already cleaned.
	 */
	public int getUncheckedItem() {
		int unchecked = 0;
		if(list != null && list.size() > 0) {
			for(int i = 0; i < list.size(); i++) {
				InstallPackage pi = (InstallPackage)list.get(i);
				if(pi != null) {
					if(pi.isChecked() == false || pi.isCleaned() == -2) {
						unchecked++;
					}
				}
			}
		}
		return unchecked;
	}

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public InstallPackage getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return (InstallPackage)list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Unlike clear, this does not call notifyDataSetChanged; the caller has to do that before the
     * list redraws.
     */
    public InstallPackage remove(int position) {
    	return (InstallPackage)list.remove(position);
    }
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
    
    public void setAllItemChecked(boolean isAllItemChecked) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
            	InstallPackage packInfo = (InstallPackage)list.get(i);
                if (packInfo != null) {
                	packInfo.setChecked(isAllItemChecked);
                }
                // Cleaned (-2) items keep their state; all others become prepared or unticked.
                if(isAllItemChecked) {
                	if(packInfo.isCleaned() != -2) {
                		packInfo.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                	}
                } else {
                	if(packInfo.isCleaned() != -2) {
                		packInfo.setCleaned(-1);
                	}	
                }
            }
        }

        this.isAllItemChecked = isAllItemChecked;
        notifyDataSetChanged();
    }

    /**
     * Resets every item not at -2 to prepared, including those in ERROR_CLEAN.
     */
    public void setAllItemStartClean() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InstallPackage item = (InstallPackage) list.get(i);
                if (item != null &&
                		item.isCleaned() != -2) {
                    item.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only SUCCESS_CLEAN_END becomes -2; items in error or still prepared stay unchanged.
     */
    public void setAllItemCleaned() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InstallPackage item = (InstallPackage) list.get(i);
                if (item != null &&
                		item.isCleaned() == CleanCode.SUCCESS_CLEAN_END) {
                    item.setCleaned(-2);
                }
            }
        }
        notifyDataSetChanged();
    }

	@SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_clean,
                    null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.item_game_clean_icon);
        TextView title = (TextView) view.findViewById(R.id.item_game_clean_title);
        TextView state = (TextView) view.findViewById(R.id.item_game_clean_state);

        InstallPackage gamePackage = (InstallPackage)(list.get(position));
        setData(icon, gamePackage.getIcon());
        setData(title, gamePackage.getName());
        // -2: 已清理, -1: 未选中
        switch (gamePackage.isCleaned()) {
            case -2:
            	state.setTextColor(mContext.getResources().getColor(R.color.white));
                setData(state, R.string.cleaned_state_none);
            	break;
            case -1:
            	setData(state, Formatter.formatShortFileSize(mContext, gamePackage.getSize()));
            	break;
            case CleanCode.SUCCESS_CLEAN_START:
            	setData(state, R.string.cleaned_state_prepared);
            	break;
            case CleanCode.SUCCESS_CLEAN_ING:
            	setData(state, R.string.cleaned_state_start);
            	break;
            case CleanCode.SUCCESS_CLEAN_END:
            	setData(state, R.string.cleaned_state_none);
            	break;
            case CleanCode.ERROR_CLEAN:
            	setData(state, R.string.cleaned_state_error);
            	break;
            default:

                setData(state, Formatter.formatShortFileSize(mContext, gamePackage.getSize()));
            	break;
        }

        return view;
    }

    /**
     * A null view or null content leaves the view unchanged. For an ImageView, a non-Drawable is
     * cast to an Integer resource id.
     */
    private void setData(View view , Object content) {
        if(view != null && content != null) {
            view.setVisibility(View.VISIBLE);
            if(view instanceof ImageView) {
                if(content instanceof Drawable) {
                    ((ImageView)view).setImageDrawable((Drawable)content);
                } else {
                    ((ImageView)view).setImageResource((Integer)content);
                }
            } else if(view instanceof TextView) {
                if(content instanceof Integer) {
                    ((TextView)view).setText((Integer)content);
                } else {
                    ((TextView)view).setText((String)content);
                }
            }
        }
    }

    /**
     * Orders Nop elements by getSize from smallest to largest, so sizes 20, 5 and 10 sort as 5,
     * 10, 20.
     */
    public class SizeUpComparator implements Comparator {
    	final PackAdapter packAdapter;
    	public SizeUpComparator(PackAdapter packAdapter) {
    		this.packAdapter = packAdapter;
    	}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compare((Nop)lhs, (Nop)rhs);
		}
		
		
    	public int compare(Nop n1, Nop n2) {
    		if(n1.getSize() > n2.getSize()) {
    			return 1;
    		} else if( n1.getSize() < n2.getSize()) {
    			return -1;
    		} else {
    			return 0;
    		}
    	}
    }
}
