/*
 * Handles the reply to sending a comment. It shows the fragment's progress dialog while the
 * request runs and dismisses it on error, cancel or completion. On success it adds the new comment
 * to the top of the list without reloading. Only the first Result of the reply is read: code 1 is
 * success, 2 and 3 show their own toasts, and other codes do nothing visible.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.HttpSimpleListenerImpl;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.bean.SaveFileComment;

import java.util.List;

class SimpleHttpListener2Impl extends HttpSimpleListenerImpl {

    final DetailFragment fragment;

    public SimpleHttpListener2Impl(DetailFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        fragment.getProgressDialog().setInfo(R.string.update_comment);
        fragment.getProgressDialog().show();
    }

    @Override
    public void onError(int code, Throwable error, Object msg) {
        super.onError(code, error, msg);
        fragment.getProgressDialog().dismiss();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(int code, @SuppressWarnings("rawtypes") List result) {
        fragment.getProgressDialog().dismiss();
        // A null or empty reply gets a generic failure toast.
        if (result == null || result.size() == 0) {
            Toast.makeText(fragment.context, R.string.sorry_because, Toast.LENGTH_SHORT).show();
        } else {
            // This cast throws unless the first element is a Result.
            Result bean = (Result) result.get(0);
            if (bean.getCode() == 1) {
                // For a first comment, footView2 replaces the empty footer so that
                // updateComment(3) below does not show the empty view. The total grows by 1 to
                // match the inserted row.
                if (fragment.adapter.getCount() == 0) {
                    fragment.commentLv.removeFooterView(fragment.footView1);
                    fragment.commentLv.addFooterView(fragment.footView2);
                }
                fragment.dao.setTotalCount(fragment.dao.getTotalCount() + 1);
                // The text is read back from the dialog before its field is overwritten, because
                // the local row is built from it.
                String commentInfo = fragment.getDialogFactory().getComment();
                fragment.getDialogFactory().getCommentEditText().setText(R.string.wait);
                SaveFileComment comment = new SaveFileComment();
                // The model string joins the manufacturer with the upper-cased model, so
                // manufacturer "acme" and model "x1" give "acme X1".
                comment.setModel(Build.MANUFACTURER + " " + Build.MODEL.toUpperCase());
                comment.setDesc(commentInfo);
                comment.setDate(System.currentTimeMillis());
                comment.setUserName(
                        MzwAccountManager.getInstance().loadUser(fragment.context).getUsername());
                comment.setUsericon(MzwAccountManager.getInstance().loadUser(fragment.context).getIcon());
                fragment.adapter.insert(comment, 0);
                // The dao's cache is dropped before updateComment(3) refreshes the count and the
                // footer row.
                fragment.dao.deleteCache();
                fragment.updateComment(3);
            } else if (bean.getCode() == 2) {
                Toast.makeText(fragment.context, R.string.savefile_update_failed, Toast.LENGTH_SHORT).show();
            } else if (bean.getCode() == 3) {
                Toast.makeText(fragment.context, R.string.not_delete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancel() {
        fragment.getProgressDialog().dismiss();
    }
}
