/*
 * Receives pages of the comment list for DetailFragment. Each completion opens commenting by
 * setting canSendComment to 3 and then reads the first element. The page is added when that
 * element has code 3 and a comment id. Missing identity fields of the fragment's saveFile are
 * filled in from it, the hosting activity is told about the item, and the code goes to
 * updateComment, which may switch back to the share-first state. Errors and cancels do nothing
 * here.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.text.TextUtils;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.act.SaveFileDetailActivity;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.libs.bean.SaveFileComment;

import java.util.List;

class SimpleHttpListenerImpl implements SimpleHttpListener {
    final DetailFragment fragment;

    SimpleHttpListenerImpl(DetailFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onPrepare() {
        // footTv belongs to footView2, so the loading text is set only once the dao reports a page
        // above 0.
        if (fragment.dao.getCurrentPage() > 0) {
            fragment.footTv.setText(R.string.loading);
        }
    }

    @Override
    public void onCompleting(int loading, List data) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(int code, List data) {
        // Set before the data check, so even an empty reply lets clickComment open the dialog.
        fragment.canSendComment = 3;
        if (data != null && data.size() > 0) {
            SaveFileComment bean = (SaveFileComment) data.get(0);
            if (bean.getCode() == 3 && !TextUtils.isEmpty(bean.getCommentId())) {
                fragment.adapter.addAll(data);
            }
            // Only a save file without an id takes the server's id, URLs, timestamp and game ids,
            // and it is then added to the manager's download history.
            if (TextUtils.isEmpty(fragment.saveFile.getId())) {
                fragment.saveFile.setId(bean.getId());
                fragment.saveFile.setBaiduUrl(bean.getBaiduUrl());
                fragment.saveFile.setURL(bean.getDownloadPath());
                fragment.saveFile.setDateTimeMillis(bean.getDateTimeMillis());
                fragment.saveFile.setGameId(bean.getGameId());
                fragment.saveFile.setGameAppId(bean.getGameAppId());
                Session.getInstance().getmDownloadManager().addHistory(fragment.saveFile);
            }

            ((SaveFileDetailActivity) fragment.getActivity()).setUpdate(fragment.saveFile, 2);
            // The hosting activity must be a SaveFileDetailActivity for the preceding cast to
            // pass. The first element's code then sets the comment state: 1 or 2 asks for a share
            // first, and 3 allows comments.
            fragment.updateComment(bean.getCode());
        }

    }

    @Override
    public void onError(int code, Throwable error, Object msg) {

    }

    @Override
    public void onCancel() {
    }

}
