/*
 * Backs a pinned-header list of installed games on the share page, split into games that have a
 * data package and games that do not. Items live in a SparseArray of two lists: key 1 for games
 * with a data package and key 2 for the rest. addAll sorts incoming items into these lists and
 * clear empties both. When key 1 is empty, the list shows only one section, built from the key-2
 * list, so section numbers map to keys differently in one-section and two-section mode. Clicking a
 * game row checks sign-in and the network, then starts a backup through a BackupDialogFactotry
 * that is created on first use.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.fragment.ShareFragmentV2;
import com.jaldara.gamehelper.utils.BackupDialogFactotry;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.accounts.userinfo.UserLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class ShareAdapterV2 extends SectionedBaseAdapter implements AdapterView.OnItemClickListener
{

    /**
     * Log tag used by every debug and info line in this adapter.
     */
    public static final String TAG = "mzw_test";

    /**
     * The owning fragment supplies the activity for inflating, strings, dialogs and sign-in
     * checks. The upload callback reads its list back.
     */
    ShareFragmentV2 fragment;

    /**
     * Lock held while addAll fills the two lists.
     */
    private final Object mLock = new Object();

    private LayoutInflater mInflater;

    /**
     * Key 1 holds items whose isHasDataPackage() is true; key 2 holds the rest. The constructor
     * creates both lists and they are never replaced, so get(1) and get(2) never return null.
     */
    private SparseArray packageItemType;

    private Drawable backDrawable = null;

    public ShareAdapterV2(ShareFragmentV2 fragment)
    {
        super();
        this.fragment = fragment;
        mInflater = LayoutInflater.from(fragment.getActivity());
        backDrawable = fragment.getResources().getDrawable(R.drawable.savefile_share_icon);
        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
        packageItemType = new SparseArray();
        packageItemType.put(1, new ArrayList<PackageItem>());
        packageItemType.put(2, new ArrayList<PackageItem>());
    }

    /**
     * Empties both lists without notifying the list view, so callers follow it with addAll and
     * notifyDataSetChanged.
     */
    public void clear()
    {
        ((List) packageItemType.get(1)).clear();
        ((List) packageItemType.get(2)).clear();
    }

    public ShareFragmentV2 getFragment()
    {
        return fragment;
    }

    /**
     * Appends each item to key 1 or key 2 according to isHasDataPackage(), keeping input order
     * within each list. It appends rather than replaces and does not notify. For example, items A
     * (with data), B (without) and C (with) give key 1 = [A, C] and key 2 = [B].
     */
    public void addAll(List packageItems)
    {
        synchronized (mLock)
        {
            for (PackageItem item : (List<PackageItem>) packageItems)
            {
                if (item.isHasDataPackage())
                {
                    ((List) packageItemType.get(1)).add(item);
                }
                else
                {
                    ((List) packageItemType.get(2)).add(item);
                }
            }
        }

    }

    /**
     * Created on first use by getDialogFactory.
     */
    private BackupDialogFactotry dialogFactory;

    /**
     * Creates the factory only once but installs a fresh ShareAdapterV2$1 callback on every call,
     * each bound to this adapter.
     */
    public BackupDialogFactotry getDialogFactory()
    {
        if (dialogFactory == null)
            dialogFactory = new BackupDialogFactotry(fragment.getActivity());
        dialogFactory.setCallBack(new ShareAdapterV2$1(this));
        return dialogFactory;
    }

    /**
     * 判断有无备份过
     * 
     * @return
     */
    private boolean isBackup()
    {
        // True when at least one item has a data package; this decides between one section and
        // two.
        List tmpList = (List) packageItemType.get(1);
        return tmpList.size() > 0;
    }

    /**
     * Size of the key-1 list. onItemClick and getCountForSection use it to find where the sections
     * meet.
     */
    private int backupNum()
    {
        return ((List) packageItemType.get(1)).size();
    }

    /**
     * Looks up the row's children once and sets the action label to savefile_share. getItemView
     * never changes that label, so recycled rows keep it.
     */
    private ShareAdapterV2$ViewHolder createHolder(View convertView)
    {
        ShareAdapterV2$ViewHolder holder = new ShareAdapterV2$ViewHolder();
        holder.appIcon = (ImageView) convertView.findViewById(R.id.savefile_appIcon);
        holder.appNameTv = (TextView) convertView.findViewById(R.id.savefile_appNameTv);
        holder.versionTv = (TextView) convertView.findViewById(R.id.savefile_versionTv);
        holder.opreteView = (TextView) convertView.findViewById(R.id.savefile_count);
        holder.opreteView.setText(R.string.savefile_share);
        return holder;
    }

    private ShareAdapterV2$ViewHolder2 createHolder2(View v)
    {
        ShareAdapterV2$ViewHolder2 vh = new ShareAdapterV2$ViewHolder2();
        vh.tagTv = (TextView) v.findViewById(R.id.tagTv);
        return vh;
    }

    /**
     * The click position counts header rows, because each section starts with one header.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PackageItem item = null;

        /** 只有一个分组 */
        if (getSectionCount() == 1)
        {
            // In one-section mode, position 0 is the only header, so position p maps to key-2
            // index p - 1.
            if (position == 0) // 分隔条
                return;
            item = (PackageItem) ((List) packageItemType.get(2)).get(position - 1);
        }
        else
            if (getSectionCount() == 2)
            {
                /**
                 * 分组
                 */
                List list = (List) packageItemType.get(1);
                // 分隔条
                if (position == 0 || position == list.size() + 1)
                {
                    // With k items in key 1, positions 0 and k + 1 are the two headers, and
                    // clicking them does nothing.
                    return;
                }
                else
                    if (position <= backupNum())
                    { /* 取一组的数据 */
                        // Positions 1 to k are key-1 entries at index position - 1; with k = 3,
                        // position 2 gives index 1.
                        item = (PackageItem) list.get(position - 1);
                    }
                    else
                    { /* 取二组的数据 */
                        // Past the second header, the code subtracts k for the first section and 2
                        // for the two headers; with k = 3, position 5 gives key-2 index 0.
                        item = (PackageItem) ((List) packageItemType.get(2)).get(position - backupNum() - 2);
                    }

            }
        // Header clicks have already returned, so an item has been chosen by this point. If nobody
        // is signed in, the login screen opens, a toast explains why, and no backup starts.
        if (!MzwAccountManager.getInstance().isLogin(fragment.getActivity()))
        {// 未登陆
            CommonUtil.startActivity(fragment.getActivity(), UserLoginActivity.class);
            Toast.makeText(fragment.getActivity(), R.string.savefile_share_login_warn, Toast.LENGTH_SHORT).show();
        }
        else
            if (!GeneralUtils.isNetworkEnable(fragment.getActivity()))
            {// 网络不可用
                // With no network, only a dialog is shown and no backup is attempted.
                getDialogFactory().showDialog(3, R.string.err_upload_no_network_title, R.string.err_upload_no_network,
                        R.string.permission_positive, -1);
            }
            else
            {
                // Records the analytics event, then hands the item to the factory, whose callback
                // refreshes this adapter after an upload.
                MobclickAgent.onEvent(fragment.getActivity(), UmengEvents.EVENT_SAVEFILE_19);
                getDialogFactory().backup(item, true);
                Log.i(TAG, "position:" + position + "id:" + id);
            }
    }

    /**
     * Maps section s to list key s + 1, so section 0 reads the key-1 list and section 1 reads the
     * key-2 list. In one-section mode, callers must pass section + 1 to reach key 2, as
     * getItemView does.
     */
    @Override
    public PackageItem getItem(int section, int position)
    {
        Log.d(TAG, "section:" + section + ",position:" + position);
        return (PackageItem) ((List) packageItemType.get(section + 1)).get(position);
    }

    /**
     * Returns the position within the section, so ids repeat across sections.
     */
    @Override
    public long getItemId(int section, int position)
    {
        Log.d(TAG, "section:" + section + ",position:" + position);
        return position;
    }

    /**
     * Two sections while any item has a data package, otherwise one.
     */
    @Override
    public int getSectionCount()
    {
        // 有备份，分两组。无备份就一组
        return isBackup() ? 2 : 1;
    }

    /**
     * Section 0 counts the key-2 list in one-section mode and the key-1 list otherwise. Section 1
     * and any higher index count the key-2 list. Example: 2 items with data and 5 without give
     * counts 2 and 5; 0 with data and 5 without give a single count of 5.
     */
    @Override
    public int getCountForSection(int section)
    {
        int count = 0;
        int backupNum = backupNum();
        switch (section)
        {
            /*
             * 一个分组，总数就是所有游戏 两个分组，第一组表示已备份
             */
            case 0:
            {
                count = backupNum == 0 ? ((List) packageItemType.get(2)).size() : ((List) packageItemType.get(1)).size();
                break;
            }
            case 1:
            {
                // 第二组只含未备份的游戏
                count = ((List) packageItemType.get(2)).size();
                break;
            }
            default:
            {
                count = ((List) packageItemType.get(2)).size();
                break;
            }
        }
        return count;
    }

    /**
     * Any non-null convertView is reused, and its tag is cast to ShareAdapterV2$ViewHolder.
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        int sectionCount = getSectionCount();
        ShareAdapterV2$ViewHolder vh = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.savefile_installpackage_item, null);
            vh = createHolder(convertView);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ShareAdapterV2$ViewHolder) convertView.getTag();
        }
        PackageItem packageItem = null;
        // In one-section mode, section 0 must read the key-2 list, so the code passes section + 1
        // and getItem then adds its own 1.
        if (sectionCount == 1)
        {
            packageItem = getItem(section + 1, position);
        }
        else
        {
            packageItem = getItem(section, position);
        }
        // 使用默认图标
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader.getInstance().displayImage("package://" + packageItem.getPackageName(),
                vh.appIcon, options);

        vh.appNameTv.setText(packageItem.getAppName());
        // Passes the version text formatted from savefile_installpackage_vnum, together with the
        // mzw_version_unkonw resource, to CommonUtil.setText.
        CommonUtil.setText(vh.versionTv, fragment.getActivity()
                .getString(R.string.savefile_installpackage_vnum, packageItem.getVersionName()),
                R.string.mzw_version_unkonw);

        return convertView;
    }

    /**
     * Header rows reuse convertView the same way item rows do, but with the header layout and
     * ShareAdapterV2$ViewHolder2.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
    {
        int sectionCount = getSectionCount();
        ShareAdapterV2$ViewHolder2 vh = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.savefile_installpackage_header, null);
            vh = createHolder2(convertView);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ShareAdapterV2$ViewHolder2) convertView.getTag();
        }
        List list = null;
        if (sectionCount == 1)
        {
            // In one-section mode, section is 0, so section + 2 reaches the key-2 list, and the
            // header shows savefile_installpackage_remove_data_tip with its size.
            list = (List) packageItemType.get(section + 2);
            vh.tagTv.setText(fragment.getActivity().getString(R.string.savefile_installpackage_remove_data_tip,
                    list.size()));
        }
        else
            if (sectionCount == 2)
            {
                // In two-section mode, section 0 shows savefile_install_header_remove_title with
                // the key-1 size, and section 1 shows the remove-data tip with the key-2 size.
                list = (List) packageItemType.get(section + 1);
                if (section == 0)
                    vh.tagTv.setText(fragment.getActivity().getString(R.string.savefile_install_header_remove_title,
                            list.size()));
                else
                    if (section == 1)
                        vh.tagTv.setText(fragment.getActivity().getString(R.string.savefile_installpackage_remove_data_tip,
                                list.size()));

            }

        return convertView;
    }

}
