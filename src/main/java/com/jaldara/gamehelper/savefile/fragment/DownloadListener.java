/*
 * Forwards download manager events for the fragment's save file into DetailFragment's views and
 * dialogs. Each callback that acts first checks that the bean's item equals fragment.saveFile, so
 * events for other downloads are ignored. Status changes go to updateDownloaddingView, and
 * progress goes straight to the bar and its two texts. Errors become a dialog, a silent restart or
 * the failed state. The final field holds the fragment for as long as the manager keeps this
 * listener registered.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.util.Log;
import android.view.View;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.manager.checker.CheckErrorStatus;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.savefile.domain.SaveFile;

class DownloadListener implements DownloadWraperListener {

    final DetailFragment fragment;

    DownloadListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onUrlLoaded(ManagerBean bean) {

    }

    @SuppressWarnings("boxing")
    @Override
    public void onChangeStatus(int mode, ManagerBean bean) {
        if (bean.getItem().equals(fragment.saveFile)) {
            fragment.updateDownloaddingView(bean, mode);

        }
    }

    @SuppressWarnings("boxing")
    @Override
    public void onProgress(ManagerBean bean, long current, long total, String speed, String totalSize) {
        Log.d(fragment.TAG, "bean.getCurrentLoaded():" + bean.getCurrentLoaded() + ",bean.getPreviousSpeedText():" + bean.getPreviousSpeedText());
        // The bar is updated only when both display strings are present, so neither text view is
        // set to null.
        if (bean.getItem().equals(fragment.saveFile) && bean.getCurrentLoaded() != null && bean.getPreviousSpeedText() != null) {
            // scale large sizes down so they fit the progress bar's int range
            if (total > 10000) {
                // For example, 25,000,000 of 50,000,000 becomes 2,500 of 5,000, while a total of
                // exactly 10,000 is not scaled. The division is done in float, so very large
                // values lose some precision.
                current = (long) (current / 10000.0F);
                total = (long) (total / 10000.0F);
            }
            fragment.downloaddingPb.setIndeterminate(false);
            fragment.downloaddingPb.setMax((int) total);
            fragment.downloaddingPb.setProgress((int) current);
            fragment.downloaddingLeftTv.setText(bean.getCurrentLoaded());
            fragment.downloaddingRightTv.setText(bean.getPreviousSpeedText());
        }
    }

    @Override
    public void onVCodeCall(String vcuri, StringBuilder vcode) {
    }

    @Override
    public void onError(long appid, int errcode, int errStatus, ManagerBean bean) {
        if (bean.getItem().equals(fragment.saveFile)) {
            // For errcode -6000, errStatus is compared against CheckErrorStatus ordinals, so
            // reordering that enum changes which dialog appears. NETWORK_DISABLE, NETWORK_GPRS,
            // SDCARD_UNENOUGH and SDCARD_UNMOUNTED map to dialog codes 3, 5, 6 and 4. Any other
            // status restarts the item with false as the second argument.
            if (errcode == -6000) {
                if (errStatus == CheckErrorStatus.NETWORK_DISABLE.ordinal()) {
                    fragment.getDialogFactory().showDialog(3, (SaveFile) bean.getItem());
                } else if (errStatus == CheckErrorStatus.NETWORK_GPRS.ordinal()) {
                    fragment.getDialogFactory().showDialog(5, (SaveFile) bean.getItem());
                } else if (errStatus == CheckErrorStatus.SDCARD_UNENOUGH.ordinal()) {
                    fragment.getDialogFactory().showDialog(6, (SaveFile) bean.getItem());
                } else if (errStatus == CheckErrorStatus.SDCARD_UNMOUNTED.ordinal()) {
                    fragment.getDialogFactory().showDialog(4, (SaveFile) bean.getItem());
                } else {
                    Session.getInstance().getmDownloadManager().start(bean.getItem(), false);
                }
            } else {
                // Any other error code gives the same failed state as the STOPED and ERROR branch
                // of updateDownloaddingView.
                Log.i(fragment.TAG, "error!");
                fragment.downloaddingLeftTv.setText(R.string.download_failed);
                fragment.restartView.setVisibility(View.VISIBLE);
                fragment.cancelDownloadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDriveChanged(ManagerBean bean) {

    }
}
