/*
 * Shows GameDataDicItem rows with a fixed icon, a title and a state text, and moves items through
 * their clean states. Ticked items get SUCCESS_CLEAN_START, and unticked ones get -1.
 * setAllItemCleaned turns SUCCESS_CLEAN_END into -2, and from then on select-all and
 * setAllItemStartClean leave those items alone. The two counting methods report how many items are
 * still uncleaned or unticked. Each insert re-sorts the whole list, using the inserted item as the
 * Comparator.
 */
package com.jaldara.gamehelper.clean.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.CleanCode;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.lib.view.adapter.ArrayListAdapter;

import java.util.Collections;

public class GameDataAdapter extends ArrayListAdapter {

    /**
     * Only setAllItemChecked updates this flag.
     */
    public boolean isAllItemChecked;

    /**
     * Casts and hands off to the typed insert; a non-GameDataDicItem argument throws
     * ClassCastException.
     */
    @Override
    public void insert(Object o, int position) {
        insert((GameDataDicItem) o, position);
    }

    public boolean isAllItemChecked() {
        return isAllItemChecked;
    }

    public GameDataAdapter(Context context) {
        super(context);
    }

    /**
     * 将未清理的项目设为开始清理状态
     */
    public void setAllItemStartClean() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                GameDataDicItem item = (GameDataDicItem)mList.get(i);
                // Items already cleaned (-2) keep their state, while every other state, including
                // ERROR_CLEAN, is reset to prepared.
                if (item != null &&
                		item.isCleaned() != -2
                		) {
                    item.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts null items and any item not at -2. Example: states -2, -1 and SUCCESS_CLEAN_START
     * give 2.
     */
    public int getUncleanedItem() {
    	int unclean = 0;
		if(mList != null && mList.size() > 0) {
			for(int i = 0; i < mList.size(); i++) {
				GameDataDicItem item = (GameDataDicItem)mList.get(i);
				if(item == null || item.isCleaned() != -2) {
					unclean++;
				}
			}
		}
		return unclean;
    }

	/**
	 * Null items are skipped. Example: a ticked -2 item, a ticked SUCCESS_CLEAN_START item and an
	 * unticked -1 item give 2.
	 */
	public int getUncheckedItem() {
		int unchecked = 0;
		if(mList != null && mList.size() > 0) {
			for(int i = 0; i < mList.size(); i++) {
				GameDataDicItem item = (GameDataDicItem)mList.get(i);
				if(item != null) {
					if(item.isChecked() == false || item.isCleaned() == -2) {
						unchecked++;
					}
				}
			}
		}
		return unchecked;
	}
    /**
     * 将清理完成的项目设为已清理状态
     */
    public void setAllItemCleaned() {
        // Only SUCCESS_CLEAN_END becomes -2; items in error or still prepared stay unchanged.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                GameDataDicItem item = (GameDataDicItem) mList.get(i);
                if (item != null &&
                		item.isCleaned() == CleanCode.SUCCESS_CLEAN_END
                		) {
                    item.setCleaned(-2);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cleaned (-2) items still get their checked flag updated, but their clean state is kept.
     */
    public void setAllItemChecked(boolean isAllItemChecked) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
            	GameDataDicItem item = (GameDataDicItem) mList.get(i);
                if (item != null) {
                	item.setChecked(isAllItemChecked);
                    if(isAllItemChecked) {
                    	if(item.isCleaned() != -2) {
                            item.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                    	}
                    } else {
                    	if(item.isCleaned() != -2) {
                    		item.setCleaned(-1);
                    	}
                    }
                }
            }
        }

        this.isAllItemChecked = isAllItemChecked;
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

        GameDataDicItem item = (GameDataDicItem) getItem(position);
        setData(icon, R.drawable.clean_gamedata);
        setData(title, item.getTitle());

        // -2: 已清理, -1: 未选中
        switch (item.isCleaned()) {
            case -2:
            	state.setTextColor(mContext.getResources().getColor(R.color.white));
                setData(state, R.string.cleaned_state_none);
              break;
            case -1:
            	setData(state, Formatter.formatShortFileSize(mContext, item.getSize()));
            	break;
            case CleanCode.SUCCESS_CLEAN_START:
                setData(state,R.string.cleaned_state_prepared);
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
            	setData(state, Formatter.formatShortFileSize(mContext, item.getSize()));
            	break;
        }

        return view;
    }

    /**
     * A null view or null content leaves the view unchanged. For a TextView, an Integer is taken
     * as a string resource id and anything else is cast to String.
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
    
    public void insert(GameDataDicItem gdi, int position) {
        super.insert(gdi, position);
        // The whole list is re-sorted after each insert, so the given position holds only until
        // sorting.
        Collections.sort(mList, gdi);
        notifyDataSetChanged();
    }


}
