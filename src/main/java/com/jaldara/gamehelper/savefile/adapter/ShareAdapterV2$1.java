/*
 * Acts as the backup dialog factory callback that rebuilds ShareAdapterV2 after an upload. It
 * marks the uploaded game's cached PackageItem as having a data package and stamps its operate
 * time. It then moves that item to the front of the fragment's list and re-adds the whole list, so
 * the item lands in the first section. The view is refreshed last, and backup completion is
 * ignored.
 */
package com.jaldara.gamehelper.savefile.adapter;

import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.utils.BackupDialogFactotry;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.savefile.domain.SaveFile;

import java.util.List;

class ShareAdapterV2$1
    implements BackupDialogFactotry.CallBack
{

    final ShareAdapterV2 adapter;

    ShareAdapterV2$1(ShareAdapterV2 sharefrafmentadapter)
    {
        super();
        adapter = sharefrafmentadapter;
    }

    @Override
    public void onUpLoadComplete(SaveFile file)
    {
        // The sections are emptied first because addAll appends; without this step every item
        // would appear twice.
        adapter.clear();
        List mList = adapter.fragment.getmList();
        PackageItem item = Session.getInstance().getmPackageMemCache().get(file.getPackagename());
        if (item != null)
        {
            item.setHasDataPackage(true);
            item.setOperateTime(System.currentTimeMillis());
        }
        // remove compares with equals, so the item moves to the front only when the cached item
        // matches an entry in the fragment's list.
        if (mList.remove(item))
        {
            mList.add(0, item);
        }

        if (mList.size() > 0)
        {
            adapter.addAll(mList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackupComplete(SaveFile file)
    {
    }
}
