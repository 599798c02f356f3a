/*
 * Lists save files stored on the device, for four type codes and any package, inside
 * SaveFileManagerV2Activity, keeping that activity's local-count label in step with the adapter.
 * Controller results replace the list in reverse order, the dialog callback drops entries whose
 * file no longer exists, and a download-manager listener registered in otherOperate puts newly
 * downloaded save files at the top. release unregisters that listener. getActivity is cast to
 * SaveFileManagerV2Activity throughout, so the fragment must be hosted there.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity;
import com.jaldara.gamehelper.savefile.adapter.PageEnum;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack3;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.controller.LocalSaveFileController;
import com.jaldara.libs.controller.impl.LocalSaveFileControllerImp;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener2;

import java.util.Collections;
import java.util.List;

public class LocalSaveFileFragment extends BaseNotLevelFragment {

    private DownloadListeners listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Replaces the base layout; frag_savefile_style2 must still hold the ids the base initData
        // looks up.
        view = LayoutInflater.from(context).inflate(R.layout.frag_savefile_style2, null);

    }

    @Override
    LocalSaveFileController createController(DataView dataView, Context context) {

        LocalSaveFileControllerImp controller = new LocalSaveFileControllerImp();

        controller.setDataView(dataView);
        // 不按包名查询
        controller.setPackageName(null);
        // 要列出的存档类型
        controller.setType(new int[] {
                -2,
                -3,
                -4,
                -5
        });
        controller.setmListener2(new AsyncListener2() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onSuccess(List data) {
                // A null result leaves the list as it is; otherwise it is cleared first so a
                // repeated load replaces rather than appends.
                if (data != null) {
                    mAdapter.clear();
                    // Collections.reverse reorders the received list in place, so [a, b, c] is
                    // shown as c, b, a.
                    Collections.reverse(data);
                    mAdapter.addAll(data);
                    ((SaveFileManagerV2Activity) getActivity()).getLocalTv()
                            .setText(getActivity().getString(R.string.mzw_manager_local_v2_num, mAdapter.getCount()));
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(AsyncBeanInfo remark) {
                // 加载失败时提示
                Toast.makeText(getActivity(), remark.strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });


        return controller;
    }

    @Override
    void otherOperate() {
        mAdapter.setmPageEnum(PageEnum.use);
        mAdapter.setDataView(dataLayout);
        mAdapter.getDialogFactory().setCallBack3(new CallBack3() {

            @Override
            public void saveFileIsNotExit(SaveFile saveFile) {
                // After removal the count label is refreshed, and an emptied list switches
                // DataView to its empty layout.
                mAdapter.remove(saveFile);
                ((SaveFileManagerV2Activity) getActivity()).getLocalTv()
                        .setText(context.getString(R.string.mzw_manager_local_v2_num, mAdapter.getCount()));
                if (mAdapter.getCount() == 0) {
                    dataLayout.showEmptyView();
                }
            }
        });

        emptyView.setText(R.string.mzw_local_savefile_v2_empty);

        // The instance is kept in a field so release unregisters the same listener that was
        // registered.
        listener = new DownloadListeners(this);

        Session.getInstance().getmDownloadManager().registerWrapListener(listener);
    }

    @Override
    protected void release() {
        // super.release releases the adapter before the listener is removed.
        super.release();
        Session.getInstance().getmDownloadManager().unregisterWrapListener(listener);
    }

    /**
     * Static class holding the fragment explicitly; of its callbacks only onChangeStatus has a
     * body.
     */
    static class DownloadListeners implements DownloadWraperListener {

        final LocalSaveFileFragment fragment;

        DownloadListeners(LocalSaveFileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgress(ManagerBean saveFile, long curPos, long errPos, String url, String hash) {
        }

        @Override
        public void onError(long flag, int errorcode, int status, ManagerBean saveFile) {

        }

        @Override
        public void onVCodeCall(String url, StringBuilder code) {
        }

        @Override
        public void onDataChanged() {

        }

        @Override
        public void onDriveChanged(ManagerBean saveFile) {

        }

        @Override
        public void onChangeStatus(int status, ManagerBean saveFile) {
            // The download manager's own status for the item is checked rather than the status
            // argument, and only DOWNLOADED is acted on; the item is cast to SaveFile.
            if (Session.getInstance().getmDownloadManager().getStatus(saveFile.getItem()) == DownloadStatus.DOWNLOADED) {
                SaveFile saveFile1 = (SaveFile) saveFile.getItem();
                // Inserting at position 0 puts the new file on top, matching the reversed order of
                // the loaded list.
                fragment.mAdapter.insert(saveFile1, 0);
                if (fragment.mAdapter.getCount() > 0) {
                    // If DataView was showing its empty layout, the new item makes it switch to
                    // the list.
                    if (!fragment.dataLayout.getContentView().isShown()) {
                        fragment.dataLayout.showContentView();
                    }
                }

                ((SaveFileManagerV2Activity) fragment.getActivity()).getLocalTv()
                        .setText(fragment.context.getString(R.string.mzw_manager_local_v2_num, fragment.mAdapter.getCount()));
                Toast.makeText(fragment.context, fragment.context.getString(R.string.mzw_download_appname, saveFile1.getAppName()), Toast.LENGTH_SHORT).show();

                // The cached package entry is marked as having a data package; with no cached
                // entry nothing changes.
                PackageItem loadWiredPackagesItem = Session.getInstance().getmPackageMemCache().get(saveFile1.getPackagename());
                if (loadWiredPackagesItem != null) {
                    loadWiredPackagesItem.setHasDataPackage(true);
                }
            }

        }

        @Override
        public void onUrlLoaded(ManagerBean saveFile) {

        }
    }
}
