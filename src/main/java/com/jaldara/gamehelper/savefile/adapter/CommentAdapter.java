/*
 * Binds a list of SaveFileComment entries to comment rows that show the poster's icon, name, text,
 * device model and time. A row is reused through a view holder stored as the view's tag. Every
 * newly inflated row is also kept in the clearView list, so the clearView() method can later blank
 * all their icons. The signed-in user is read once in the constructor, and getUser, setUser,
 * isLogin and setLogin only read or replace that stored state.
 */
package com.jaldara.gamehelper.savefile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.savefile.utils.DateUtil;
import com.jaldara.lib.view.adapter.ArrayListAdapter;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.bean.SaveFileComment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends ArrayListAdapter
{

    /**
     * getView appends each row it inflates to this list, and nothing in this class removes them.
     * The clearView() method walks this list and shares its name.
     */
    public List clearView = new ArrayList();

    /**
     * 判断用户是否登录
     */
    private boolean isLogin;
    /**
     * The user loaded from the account manager in the constructor; it is null when nobody is
     * signed in.
     */
    private User user;

    /**
     * Sets the icon drawable to null on each collected row that still has a holder tag, so those
     * rows drop their loaded images. The text fields keep their values.
     */
    public void clearView()
    {
        for (Iterator iterator = clearView.iterator(); iterator.hasNext();)
        {
            View v = (View) iterator.next();
            // Rows without a tag are skipped because the cast below needs a holder.
            if (v != null && v.getTag() != null)
            {
                CommentAdapter$ViewHolder vh = (CommentAdapter$ViewHolder) v.getTag();
                vh.userIcon.setImageDrawable(null);
            }
        }
    }

    public CommentAdapter(Context context)
    {
        super(context);
        // isLogin is derived here only once. setUser does not update it later, and setLogin does
        // not change user.
        user = MzwAccountManager.getInstance().loadUser(mContext);
        isLogin = user != null ? true : false;
    }
    
    public User getUser()
    {
        return user;
    }

    /**
     * Replaces only the stored user; isLogin keeps its old value, so callers must change both when
     * the sign-in state changes.
     */
    public void setUser(User user)
    {
        this.user = user;
    }

    public boolean isLogin()
    {
        return isLogin;
    }

    public void setLogin(boolean isLogin)
    {
        this.isLogin = isLogin;
    }
    
    /**
     * Counts getView calls for the debug log. It goes up on every call and is never reset.
     */
    int viewCallCount;
    int inflateCount;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CommentAdapter$ViewHolder h = null;
        // This is a post-increment, so the first call logs 0.
        int count = viewCallCount++;
        Log.d(TAG, "getView:" + count);
        SaveFileComment com = (SaveFileComment) getItem(position);
        // A row is reused only when it has a holder tag. Otherwise a new row is inflated, given a
        // holder and recorded in clearView.
        if (convertView == null || convertView.getTag() == null)
        {
            // Inflated with no parent, so layout parameters from the row's root element are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.savefile_commentitem, null);
            h = createHolder(convertView);
            convertView.setTag(h);
            clearView.add(convertView);
        }
        else
        {
            h = (CommentAdapter$ViewHolder) convertView.getTag();
        }

        h.usernameTv.setText(com.getUserName());
        h.contentTv.setText(com.getDesc());
        // The default icon is shown while the image loads, when loading fails, and when
        // getUsericon() is empty or null.
        ImageLoader.getInstance().displayImage(com.getUsericon(), h.userIcon,
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon).build());
        h.deviceTv.setText(com.getModel());
        // DateUtil.converTime turns the raw comment date into display text.
        h.dateTv.setText(DateUtil.converTime(com.getDate()));
        return convertView;
    }

    /**
     * Looks up each child by id once. The savefile_commentitem layout must contain all five ids;
     * otherwise a holder field stays null and the matching setText call in getView fails.
     */
    private CommentAdapter$ViewHolder createHolder(View convertView)
    {
        CommentAdapter$ViewHolder h = new CommentAdapter$ViewHolder();
        h.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
        h.usernameTv = (TextView) convertView.findViewById(R.id.usernameTv);
        h.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
        h.deviceTv = (TextView) convertView.findViewById(R.id.deviceTv);
        h.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
        return h;
    }

    /**
     * Both scroll callbacks pass straight through to ArrayListAdapter and add no behaviour.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
    }

}
