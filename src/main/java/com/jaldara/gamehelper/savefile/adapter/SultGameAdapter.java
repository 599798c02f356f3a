/*
 * Shows a list of Sultgame entries, each row with the app icon, the app name, and one line that
 * combines version name and save-file count. Rows are recycled through a holder kept in the view's
 * tag. Tapping a row logs an analytics event. It then replaces the current screen in the owning
 * fragment's activity with a MySuitSaveFileFragment for that game.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.fragment.MySuitSaveFileFragment;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.view.adapter.ArrayListAdapter;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.jaldara.libs.bean.Sultgame;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class SultGameAdapter extends ArrayListAdapter implements AdapterView.OnItemClickListener
{

    /**
     * The owning fragment: its activity hosts the replacement screen and its root id is passed on.
     * After setFragment swaps it, later clicks use the new fragment.
     */
    private AbstractLevelFragment fragment;

    public SultGameAdapter(AbstractLevelFragment f)
    {
        // The adapter's context is the fragment's activity, so the fragment must be attached when
        // the adapter is built.
        super(f.getActivity());
        this.fragment = f;
    }

    public AbstractLevelFragment getFragment()
    {
        return fragment;
    }

    public void setFragment(AbstractLevelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SultGameAdapter$ViewHolder h = null;
        // Any non-null convertView is treated as a row of this layout with a holder tag.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.savefile_sultgame_item, null);
            h = createHolder(convertView);
            convertView.setTag(h);
        }
        else
        {
            h = (SultGameAdapter$ViewHolder) convertView.getTag();
        }

        // 使用默认图标
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader.getInstance().displayImage(
                "package://" + ((Sultgame) getItem(position)).getPackagename(), h.appIcon, options);

        h.appNameTv.setText(((Sultgame) getItem(position)).getAppname());
        // savefile_installpackage_num is formatted with the version name first and the save-file
        // count second.
        h.versionTv.setText(mContext.getString(R.string.savefile_installpackage_num,
                ((Sultgame) getItem(position)).getAppVersionName(), ((Sultgame) getItem(position)).getSavefilecount()));
        return convertView;
    }

    /**
     * The savefile_sultgame_item layout must contain all three ids, or the setText calls in
     * getView fail on a null view.
     */
    private SultGameAdapter$ViewHolder createHolder(View convertView)
    {
        SultGameAdapter$ViewHolder h = new SultGameAdapter$ViewHolder();
        h.appIcon = (ImageView) convertView.findViewById(R.id.savefile_appIcon);
        h.appNameTv = (TextView) convertView.findViewById(R.id.savefile_appNameTv);
        h.versionTv = (TextView) convertView.findViewById(R.id.savefile_versionTv);
        return h;
    }

    /**
     * position indexes mList directly. The host activity must be an AbstractFragmentActivity, or
     * the cast below throws ClassCastException.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        MobclickAgent.onEvent(mContext, UmengEvents.EVENT_SAVEFILE_7);
        Sultgame sultgame = (Sultgame) mList.get(position);
        AbstractFragmentActivity activity = (AbstractFragmentActivity) fragment.getActivity();
        // The new fragment receives this fragment, its root id, the activity and the chosen game.
        activity.replace(new MySuitSaveFileFragment(fragment, fragment.getRootId(), activity, sultgame));
    }
}
