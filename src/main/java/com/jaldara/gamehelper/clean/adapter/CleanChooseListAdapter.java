/*
 * Shows a checkbox list built once, at construction, from the items of a GameDataAdapter or a
 * PackAdapter, skipping those whose clean state is -2. The list holds the objects the source
 * adapter returned, so ticking a row changes those same items. It sets their checked flag and
 * their clean state, SUCCESS_CLEAN_START when ticked and -1 when not. Both binding and each click
 * call changeChboxState, which keeps the shared select-all box fChBox in step. Flag 1 marks game
 * data items and flag 2 marks packages. setfChBox has to be called before any row is bound.
 */
package com.jaldara.gamehelper.clean.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.CleanCode;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.installer.domain.InstallPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏数据，安装包的list展示
 * 
 * 
 */
public class CleanChooseListAdapter extends BaseAdapter  {

    /**
     * A snapshot of the source items taken in the constructor; later additions to the source
     * adapter do not appear here.
     */
    private List mList;
    /**
     * The source adapter's runtime type decides both how mList is filled and which branch getView
     * and changeChboxState take.
     */
    private BaseAdapter mAdapter;
    private Context mContext;
    private CheckBox fChBox;

    public void setfChBox(CheckBox fChBox) {
        this.fChBox = fChBox;
    }

    /**
     * If the adapter is neither a GameDataAdapter nor a PackAdapter, mList stays empty and
     * getCount returns 0.
     */
    public CleanChooseListAdapter(BaseAdapter adapter, Context context) {

        this.mAdapter = adapter;
        this.mList = new ArrayList();
        // -2 表示已清理的项目，不再展示
        if (this.mAdapter instanceof GameDataAdapter) {
        	for(int i = 0; i < this.mAdapter.getCount(); i++) {
        		GameDataDicItem gi = (GameDataDicItem)this.mAdapter.getItem(i);
        		if(gi.isCleaned() != -2) {
        			this.mList.add(gi);
        		}
        	}
        } else if (this.mAdapter instanceof PackAdapter) {
        	for(int i = 0; i < this.mAdapter.getCount(); i++) {
        		InstallPackage gi = (InstallPackage)this.mAdapter.getItem(i);
        		if(gi.isCleaned() != -2) {
            		this.mList.add(gi);
        		}
        	}
        } 
        
       
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * getView reads rows from mList directly rather than through this method.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated again rather than reused.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_clean_choose,
                    null);

            holder = new ViewHolder();
            holder.size = (TextView) view
                    .findViewById(R.id.item_game_clean_used_storage);
            holder.title = (TextView) view
                    .findViewById(R.id.item_game_clean_title);
            holder.icon = (ImageView) view
                    .findViewById(R.id.item_game_clean_icon);
            holder.state = (TextView) view.findViewById(R.id.item_game_clean_state);
            holder.check = (CheckBox) view.findViewById(R.id.item_game_clean_checkbox);

            // 把viewholder和view绑定
            view.setTag(holder);
        }

        if (mList != null && mList.size() > 0) {
            if (mAdapter instanceof GameDataAdapter) {
                final GameDataDicItem item = (GameDataDicItem) mList.get(position);
                if (holder.title != null && item != null) {
                    holder.title.setText(item.getTitle());
                }

                if (holder.size != null && item != null) {
                    holder.size.setText(Formatter.formatFileSize(mContext, item.getSize()));
                }
                if (holder.check != null && item != null) {
                    holder.check.setVisibility(View.VISIBLE);
                    holder.check.setChecked(item.isChecked());
                    // Running this on every bind means a row shown unticked while fChBox is ticked
                    // clears the select-all box at once.
                    changeChboxState(holder, 1);

                    // The listener is replaced on each bind, so a recycled row always acts on the
                    // item it currently shows.
                    holder.check.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            item.setChecked(holder.check.isChecked());
                            // SUCCESS_CLEAN_START makes the source adapter show the item as
                            // prepared, while -1 makes it show the item's size.
                            if(holder.check.isChecked()) {
                            	item.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                            } else {
                            	item.setCleaned(-1);
                            }
                            changeChboxState(holder, 1);
                        }

                    });
                } 
            } else if (mAdapter instanceof PackAdapter) {
                final InstallPackage ip = (InstallPackage)(mList.get(position));
                if (holder.title != null && ip != null) {
                    holder.title.setText(ip.getName());
                }

                if (holder.size != null && ip != null) {
                    holder.size.setText(Formatter.formatFileSize(mContext, ip.getSize()));
                }
                if(holder.icon != null) {
                    holder.icon.setImageDrawable(ip.getIcon());
                }
                if (holder.check != null && ip != null) {
                    holder.check.setVisibility(View.VISIBLE);
                    holder.check.setChecked(ip.isChecked());
                    // Flag 2 makes changeChboxState read the rows as InstallPackage.
                    changeChboxState(holder, 2);
                    holder.check.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ip.setChecked(holder.check.isChecked());
                            if(holder.check.isChecked()) {
                            	ip.setCleaned(CleanCode.SUCCESS_CLEAN_START);
                            } else {
                            	ip.setCleaned(-1);
                            }
                            changeChboxState(holder, 2);
                        }

                    });
                } 
            }
        } 
        
        // In this list the icon is always shown and the clean state is always hidden, whatever the
        // item type.
        if (holder.icon != null) {
            holder.icon.setVisibility(View.VISIBLE);
        }
        if (holder.state != null) {
            holder.state.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Keeps the select-all box fChBox in step with the rows. fChBox must be set first or this
     * throws. It counts the rows the dialog shows.
     */
    final void changeChboxState(ViewHolder holder, int flag) {
        boolean checked = fChBox.isChecked();
        if (checked) {
            if (!holder.check.isChecked()) { // 点击其中一个非选中状态的checkbox,选中全部的checkbox将被取消
                fChBox.setChecked(!checked);
            } else {// 若并非全部checkbox都选中,则全部选中的状态将被取消
                // Example: with fChBox ticked and 2 of 3 rows ticked, index ends at 2, which is
                // not 3, so fChBox is cleared.
                int index = 0;
                for (int i = 0; i < mList.size(); i++) {
                	boolean checkitem = false;
                	// A flag other than 1 or 2 counts each row as unticked.
                	if(1 == flag) {
                		checkitem = ((GameDataDicItem)mList.get(i)).isChecked();
                	} else if(2 == flag) {
                		checkitem = ((InstallPackage)mList.get(i)).isChecked();
                	}
                    if (checkitem) {
                        index++;
                    }
                }
                if (index != mList.size()) {
                    fChBox.setChecked(!checked);
                }
            }
        } else { // 选中其中一个checkbox
            // Example: ticking the last unticked of 3 rows leaves allChecked true, so fChBox
            // becomes ticked. A single unticked row stops the loop early.
            boolean allChecked = true;
            for (int i = 0; i < mList.size(); i++) {
            	boolean item;
            	if(1 == flag) {
            		item = ((GameDataDicItem)mList.get(i)).isChecked();
            	} else if(2 == flag) {
            		item = ((InstallPackage)mList.get(i)).isChecked();
            	}else {
            		item = false;
            	}
                if (!item) {
                    allChecked = false;
                    break;
                }
            }
            if (allChecked) {
                fChBox.setChecked(true);
            }
        }
    }
}
