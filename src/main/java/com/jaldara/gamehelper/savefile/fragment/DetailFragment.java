/*
 * Shows one save file's details, its comment list and an action bar, and keeps that bar in step
 * with the shared DownloadManager. The action bar offers download, use, share and comment. setData
 * builds the list header and two footers, fills them from the SaveFile, picks the action group
 * from the item's type, and starts the comment request through doApi. SimpleHttpListenerImpl and
 * SimpleHttpListener2Impl report comment loads and sends back through updateComment, which moves
 * canSendComment between its states. DownloadListener is registered in setData and removed in
 * release, and it drives updateDownloaddingView and the progress views. Every click handler except
 * clickRestart logs an analytics event before acting.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.adapter.CommentAdapter;
import com.jaldara.gamehelper.utils.BackupDialogFactotry;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack2;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CallBack3;
import com.jaldara.gamehelper.utils.BackupDialogFactotry.CommentCallBack;
import com.jaldara.gamehelper.utils.DownloadDialogFactory.DialogConfirmListener;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.gamehelper.widget.SimpleProgressDialog;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.manager.DownloadManager;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.utils.DateUtil;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.utils.share.system.SystemShare;
import com.jaldara.lib.utils.share.system.SystemShare.ShareMsg;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.accounts.userinfo.UserLoginActivity;
import com.jaldara.libs.dao.impl.SaveFileCommentDao;
import com.jaldara.libs.dao.impl.SaveFileSendCommentDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DetailFragment extends BaseDetailFragment {

    /**
     * The fields from here to downloaddingPb are package-private so DetailFragment$$ViewInjector
     * can assign them. They are null before injection and after reset.
     */
    @InjectView(R.id.list)
    ListView commentLv;
    /**
     * downloadViews, useViews and downloadingViews are the three groups that showdownloadStatus
     * toggles. Every caller in this class makes exactly one of them visible.
     */
    @InjectView(R.id.v1)
    View downloadViews;
    @InjectView(R.id.shareBtn1)
    View shareView;
    @InjectView(R.id.download)
    View downloadView;
    @InjectView(R.id.v3)
    View useViews;
    @InjectView(R.id.shareBtn2)
    View shareView2;
    @InjectView(R.id.commentBtn)
    View commentView;
    @InjectView(R.id.commentBtn2)
    View commentView2;
    @InjectView(R.id.use)
    View useView;

    @InjectView(R.id.v2)
    View downloadingViews;

    @InjectView(R.id.cancel_download)
    ImageView cancelDownloadView;
    @InjectView(R.id.restart)
    ImageView restartView;
    @InjectView(R.id.downloadding_left)
    TextView downloaddingLeftTv;
    @InjectView(R.id.downloadding_right)
    TextView downloaddingRightTv;
    @InjectView(R.id.downloadding_pb)
    ProgressBar downloaddingPb;


    /**
     * dm is fetched from the Session singleton in the constructor, so Session must be ready before
     * the fragment is created. listener is built once, and that same object is registered in
     * setData and unregistered in release.
     */
    private DownloadManager dm;
    private DownloadListener listener;
    private View headView;
    private TextView titleTv, versionTv, sizeTv, countOrTimeTv, authorTv, infTagTv, infTv, commentTv;
    private ImageView iconView;

    /**
     * Created in setDataToView. The two HTTP listeners read and change it directly, so it must
     * exist before any comment reply arrives.
     */
    CommentAdapter adapter;

    /**
     * footView1 is the footer that the comment dao reports its loading, empty and error states
     * into. footView2 is the load-more or all-loaded row that replaces it once comments exist.
     * footTv is that row's text.
     */
    DataView footView1;
    View footView2;
    TextView footTv;

    /**
     * Lives inside footView1 and is made visible only when the server asks for a share before
     * commenting.
     */
    ViewGroup shareViewGroup;
    private View shareBtnView;

    private LayoutInflater mInflater;

    /**
     * dao and sendDao are built on the first doApi or sendApi call and reused after that. The
     * listeners reach dao through this field.
     */
    SaveFileCommentDao dao;
    private SaveFileSendCommentDao sendDao;

    /**
     * 1 until the comment list has answered, 2 when a share is required first, 3 when comments may
     * be sent. clickComment branches on this value.
     */
    int canSendComment = 1;

    private SimpleProgressDialog progressDialog;
    private BackupDialogFactotry dialogFactory;

    @Override
    public int getLayoutId() {
        return R.layout.saveile_list_fragment;
    }

    public DetailFragment() {
        dm = Session.getInstance().getmDownloadManager();
        listener = new DownloadListener(this);
    }

    @Override
    public void setData(SaveFile item) {
        // Puts the comment buttons and the cancel/restart pair back into their starting state
        // before the new item is shown.
        commentView.setVisibility(View.VISIBLE);
        commentView2.setVisibility(View.VISIBLE);
        cancelDownloadView.setVisibility(View.VISIBLE);
        restartView.setVisibility(View.GONE);

        // The header and both footers must exist before setDataToView runs, because it writes into
        // the header's TextViews and adds headView and footView1 to the list.
        initHeadView();
        initFootView1();
        initFootView2();
        setDataToView(item);
        // release reverses this registration. From here on, status and progress events for
        // saveFile reach this fragment.
        dm.registerWrapListener(listener);
    }

    private void setDataToView(SaveFile item) {
        int type = item.getType();
        titleTv.setText(item.getTitle());
        versionTv.setText(getString(R.string.savefile_version, item.getVersionName()));
        sizeTv.setText(getString(R.string.savefile_size, Formatter.formatFileSize(context, item.getSize())));
        infTv.setText(item.getDescription());
        // A non-empty getIcon() is loaded as given. Otherwise the cached path is loaded behind a
        // custom scheme prefix. If both are empty, only an error is logged and iconView keeps
        // whatever it showed.
        if (TextUtils.isEmpty(item.getIcon())) {
            if (!TextUtils.isEmpty(item.getIconCachePath())) {
                // Both branches use the same options: default_icon while loading, for an empty URI
                // and on failure. They also cache in memory and on disk and decode to RGB_565,
                // which takes two bytes per pixel instead of ARGB_8888's four.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
                        .showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage("gsv://" + item.getIconCachePath(), iconView, options);
            } else {
                Log.e("mzw_test", "detail loadImg ERROR");
            }
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(item.getIcon(), iconView, options);
        }

        // When getDateTimeMillis() is 0, the line shows the download count instead of a time.
        if (item.getDateTimeMillis() != 0) {
            countOrTimeTv.setText(getString(R.string.savefile_time, DateUtil.converTime(item.getDateTimeMillis())));
        } else {
            countOrTimeTv.setText(getString(R.string.savefile_count, item.getDownloadCount()));
        }
        // An empty author falls back to a "from" line built from the app name.
        if (!TextUtils.isEmpty(item.getAuthor())) {
            authorTv.setText(getString(R.string.savefile_author, item.getAuthor()));
        } else {
            authorTv.setText(getString(R.string.savefile_from, item.getAppName()));
        }

        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        commentLv.addHeaderView(headView);
        commentLv.addFooterView(footView1);

        adapter = new CommentAdapter(context);
        commentLv.setAdapter(adapter);
        // type selects the action group: 0 shows download, -1 shows the waiting progress state,
        // and any other value shows use. For example, type 3 lands in the last branch.
        if (type == 0) {
            showdownloadStatus(View.VISIBLE, View.GONE, View.GONE);
        } else if (type == -1) {
            showProgressView();
        } else {
            showdownloadStatus(View.GONE, View.VISIBLE, View.GONE);
        }
        doApi();
    }

    private void initHeadView() {
        // Inflated without a parent because the ListView, not a container, takes it as a header.
        headView = getmInflater().inflate(R.layout.saveile_detail_header, null);
        // swallows clicks on the header row
        headView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        titleTv = (TextView) headView.findViewById(R.id.title);
        iconView = (ImageView) headView.findViewById(R.id.icon);
        versionTv = (TextView) headView.findViewById(R.id.version);
        sizeTv = (TextView) headView.findViewById(R.id.size);
        countOrTimeTv = (TextView) headView.findViewById(R.id.time);
        authorTv = (TextView) headView.findViewById(R.id.author);
        infTagTv = (TextView) headView.findViewById(R.id.tag);
        infTagTv.setText(R.string.savefile_inf);
        infTv = (TextView) headView.findViewById(R.id.inf);
        commentTv = (TextView) headView.findViewById(R.id.comment);
    }

    private void initFootView1() {
        // footView1 is told which of its child ids are the loading, server-error, empty and error
        // states. Retry reruns doApi, and tapping the empty state runs clickComment, so an empty
        // list leads straight to writing the first comment.
        footView1 = (DataView) getmInflater().inflate(R.layout.data_view, null);
        footView1.setShowRetry(true);
        footView1.setLoadingid(R.id.loading);
        footView1.setServerErrorId(R.id.serverError);
        footView1.setEmptyid(R.id.empty);
        footView1.setErrorId(R.id.error);
        footView1.setRetryOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doApi();
            }
        });
        shareViewGroup = (ViewGroup) footView1.findViewById(R.id.layout);
        shareBtnView = shareViewGroup.findViewById(R.id.shareBtn);

        footView1.findViewById(R.id.empty).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickComment(v);
            }
        });
    }

    private void initFootView2() {
        footView2 = getmInflater().inflate(R.layout.savefile_listview_foot_progress, null);
        footTv = (TextView) footView2.findViewById(R.id.footTextView);
    }

    /**
     * Puts the downloading group into a waiting state: the bar is indeterminate, the texts read
     * start and wait, cancel is shown and restart hidden. The max of 100 and progress of 0 stay
     * until DownloadListener.onProgress sets scaled values.
     */
    private void showProgressView() {
        showdownloadStatus(View.GONE, View.GONE, View.VISIBLE);
        restartView.setVisibility(View.GONE);
        cancelDownloadView.setVisibility(View.VISIBLE);
        downloaddingPb.setIndeterminate(true);
        downloaddingLeftTv.setText(R.string.start_download);
        downloaddingRightTv.setText(R.string.wait);
        downloaddingPb.setMax(100);
        downloaddingPb.setProgress(0);
    }

    @Override
    protected void release() {
        dm.unregisterWrapListener(listener);
    }

    /**
     * Created on first use and reused by all three inflations in setData.
     */
    private LayoutInflater getmInflater() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        return mInflater;
    }

    @OnClick({ R.id.commentBtn, R.id.commentBtn2 })
    void clickComment(View view) {
        MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_12);
        // With value 1 the list has not answered yet, and with 2 a share must come first. Any
        // other value, which is 3 in practice, opens the comment dialog, and its text goes to
        // sendApi.
        if (canSendComment == 1) {
            Toast.makeText(context, R.string.is_answer, Toast.LENGTH_SHORT).show();
        } else if (canSendComment == 2) {
            Toast.makeText(context, R.string.upadate_shareurl, Toast.LENGTH_SHORT).show();
        } else {
            getDialogFactory().openComment(new CommentCallBack() {

                @Override
                public void sendComment(String comment) {
                    sendApi(comment);
                }
            });
        }
    }

    @OnClick(R.id.download)
    void clickDownload(View view) {
        MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_11);
        // Only asks the shared manager to start. Status and progress come back later through
        // DownloadListener.
        dm.start(saveFile);
    }

    @OnClick({ R.id.shareBtn1, R.id.shareBtn2 })
    void clickShare(View view) {
        MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_13);
        if ((TextUtils.isEmpty(saveFile.getBaiduUrl()) && (System.currentTimeMillis() - saveFile.getDateTimeMillis()) <= 3 * 60 * 60 * 1000)
                || (!TextUtils.isEmpty(saveFile.getBaiduUrl()) && saveFile.getBaiduUrl().indexOf("http://") == -1 && saveFile.getBaiduUrl().indexOf("https://") == -1)) {
            Toast.makeText(getActivity(), R.string.incorrect_sharing, Toast.LENGTH_SHORT).show();
        } else {
            SystemShare
                    .getInstance()
                    .share(context,
                            new ShareMsg(getString(R.string.savefile_share_content, saveFile.getAppName(), saveFile.getDescription(), saveFile.getBaiduUrl()),
                                    getString(R.string.savefile_share_title)));
        }

    }

    @OnClick(R.id.use)
    void clickUse(View view) {
        MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_16);
        // Passes saveFile to the dialog factory's restore with argument 1. A finished download
        // uses the same call when the game is not installed.
        getDialogFactory().restore(saveFile, 1);
    }

    @OnClick(R.id.cancel_download)
    void clickCancel(View view) {
        MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_14);
        // The cancel takes effect through the manager, and the resulting status change comes back
        // through DownloadListener.onChangeStatus.
        dm.cancel(saveFile);
    }

    @OnClick(R.id.restart)
    void clickRestart(View view) {
        // Deletes the manager's history record for saveFile, then starts the file again through
        // the Session's manager.
        ManagerBean bean = dm.getHistoryBean(saveFile);
        dm.deleteHistory(bean);
        Session.getInstance().getmDownloadManager().start(saveFile);
    }

    /**
     * The factory is created once per fragment. A confirm callback of type 5 restarts the download
     * of the SaveFile stored in the clicked view's tag, passing false as the second argument. 5 is
     * also the dialog code that DownloadListener.onError uses for the NETWORK_GPRS check.
     * saveFileIsNotExit switches the bar back to the download group.
     */
    public BackupDialogFactotry getDialogFactory() {
        if (dialogFactory == null) {
            dialogFactory = new BackupDialogFactotry(context);
            dialogFactory.setListener(new DialogConfirmListener() {

                @Override
                public void callBack(int type, View v) {
                    if (type == 5) {
                        Session.getInstance().getmDownloadManager().start((SaveFile) v.getTag(), false);
                    }
                }
            });

            dialogFactory.setCallBack3(new CallBack3() {

                @Override
                public void saveFileIsNotExit(SaveFile item) {
                    showdownloadStatus(View.VISIBLE, View.GONE, View.GONE);
                }
            });
        }
        return dialogFactory;
    }

    /**
     * Shared with SimpleHttpListener2Impl, which shows it while a comment is sent and dismisses it
     * on completion, error or cancel.
     */
    public SimpleProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SimpleProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * Sends one comment. Without a login it opens UserLoginActivity and shows a toast. Without a
     * network it shows dialog 3. Only otherwise does it post. The send dao is built on the first
     * post with the user and saveFile.getId() read at that moment, then reused with only the
     * content changed on each call. Its reply arrives in SimpleHttpListener2Impl.
     */
    final void sendApi(String content) {
        if (!MzwAccountManager.getInstance().isLogin(context)) {
            CommonUtil.startActivity(context, UserLoginActivity.class);
            Toast.makeText(context, R.string.login_first, Toast.LENGTH_SHORT).show();
        } else if (!GeneralUtils.isNetworkEnable(context)) {
            getDialogFactory().showDialog(3, R.string.dialog_no_net_wrong, R.string.common_confirm_description, R.string.confirm, -1);
        } else {
            if (sendDao == null) {
                HashMap<String, String> params = new HashMap<String, String>();
                PostRequest request = new PostRequest("http://api.savefile.example/api/sfv2/sf_sendcomment.php", params, null);
                sendDao = new SaveFileSendCommentDao(null, request, new SimpleHttpListener2Impl(this, context), MzwAccountManager.getInstance().loadUser(context),
                        saveFile.getId());
            }
            sendDao.setContent(content);
            sendDao.first(true);
        }
    }

    /**
     * The comment dao is built once and tied to footView1 so its states show in that footer, with
     * pages of 10. Each call sets the id to saveFile's MD5 and restarts the request with
     * first(true). Results go to SimpleHttpListenerImpl, and the footer's retry button calls back
     * here.
     */
    final void doApi() {
        if (dao == null) {
            dao = new SaveFileCommentDao(footView1, "http://api.savefile.example/api/sfv2/sf_commentList.php");
            dao.setHttpListener(new SimpleHttpListenerImpl(this));
            dao.setPageSize(10);
        }
        dao.setId(saveFile.getMd5());
        dao.first(true);
    }

    /**
     * Codes 1 and 2 block commenting and show the share prompt. Code 3 allows commenting, writes
     * the total, and either shows the empty state or refreshes the footer row. On page 1 it first
     * swaps footView1 for footView2, but only once. Any other code changes nothing.
     */
    final void updateComment(int code) {
        if (code == 1 || code == 2) {
            canSendComment = 2;
            showShareView(code);
        } else if (code == 3) {
            canSendComment = 3;
            commentTv.setText(getString(R.string.comment_count, dao.getTotalCount()));
            if (adapter.getCount() == 0) {
                footView1.showEmptyView();
            } else {
                if (dao.getCurrentPage() == 1) {
                    // 更新
                    if (!footView2isadd) {
                        commentLv.removeFooterView(footView1);
                        commentLv.addFooterView(footView2);
                        footView2isadd = true;
                    }
                    updateFootView();
                } else {
                    updateFootView();
                }
            }
        }
    }

    // code 1: upload the save file first, then share it
    // code 2: share the already known save file by its id
    private void showShareView(final int code) {
        // showErrorView puts footView1 into its error state, and then the error child is hidden so
        // only the share group shows in that footer.
        footView1.showErrorView();
        footView1.getErrorView().setVisibility(View.GONE);
        shareViewGroup.setVisibility(View.VISIBLE);
        // The button's listener is replaced on each call, so a tap uses the latest code.
        shareBtnView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (code == 1) {
                    getDialogFactory().showUpLoadProgress(R.string.upload_begin, null);
                    getDialogFactory().excuteUpLoad(saveFile);
                    // After a backup, onBackupComplete re-enables commenting but leaves the share
                    // group visible. Only the share callback hides it.
                    getDialogFactory().setCallBack(new CallBack() {

                        @Override
                        public void onUpLoadComplete(SaveFile item) {
                        }

                        @Override
                        public void onBackupComplete(SaveFile item) {
                            updateComment(3);
                        }
                    });
                    getDialogFactory().setShareCallBack(new CallBack2() {

                        @Override
                        public void onComplete() {
                            updateComment(3);
                            shareViewGroup.setVisibility(View.GONE);
                        }
                    });
                } else if (code == 2) {
                    getDialogFactory().setShareCallBack(new CallBack2() {

                        @Override
                        public void onComplete() {
                            updateComment(3);
                            shareViewGroup.setVisibility(View.GONE);
                        }
                    });
                    // The share callback is set before the share starts, so its completion
                    // re-enables commenting and hides the share group.
                    getDialogFactory().excuteShare(saveFile.getId(), null);
                }
            }
        });
    }

    /**
     * For example, with a total of 25 and 10 rows loaded, the row reads load more and a tap
     * fetches the next page through dao.next(). Once 25 rows are loaded, the click is removed, the
     * background is cleared and the text is restyled to read loaded.
     */
    private void updateFootView() {
        final int total = dao.getTotalCount();
        if (total > adapter.getCount()) {
            footView2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dao.next();
                }
            });
            footTv.setText(R.string.load_more);
        } else {
            footView2.setOnClickListener(null);
            footView2.setBackgroundResource(android.R.color.transparent);
            footTv.setTextAppearance(context, R.style.color_6b6b6b_text_small_or_large);
            footTv.setText(R.string.loaded);
        }
    }

    /**
     * Set when updateComment swaps in footView2, so that swap runs at most once per fragment.
     */
    private boolean footView2isadd = false;

    /**
     * The three arguments are, in order, the visibility of the download, use and downloading
     * groups.
     */
    final void showdownloadStatus(int downloadVisibility, int useVisibility, int downloadingVisibility) {
        downloadViews.setVisibility(downloadVisibility);
        useViews.setVisibility(useVisibility);
        downloadingViews.setVisibility(downloadingVisibility);
    }

    /**
     * The bar follows dm.getStatus for the bean's item. The downloading group is shown first and
     * the switch then overrides it, so a status not listed below leaves the downloading group
     * visible.
     */
    final void updateDownloaddingView(ManagerBean bean, int type) {
        showdownloadStatus(View.GONE, View.GONE, View.VISIBLE);
        DownloadStatus status = dm.getStatus(bean.getItem());
        Log.i(TAG, status.toString());
        switch (status) {
        case NULL:
            showdownloadStatus(View.VISIBLE, View.GONE, View.GONE);
            break;
        // Marks this package's cached entry as having a data package, if the entry is cached. When
        // isAppInstall reports the game missing, it goes straight to restore and logs an event.
        // Otherwise a two-button dialog offers to start the game through restore, and its second
        // button only dismisses.
        case DOWNLOADED:
            showdownloadStatus(View.GONE, View.VISIBLE, View.GONE);
            PackageItem packageItem = Session.getInstance().getmPackageMemCache().get(bean.getItem().getPackagename());
            if (null != packageItem) {
                packageItem.setHasDataPackage(true);
            }

            if (!SystemApiUtil.isAppInstall(context.getPackageManager(), saveFile.getPackagename())) {

                getDialogFactory().restore(saveFile, 1);
                MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_15);
            } else {
                getDialogFactory().getDialog().createOrUpdate(R.string.startgame_confirm_message, R.string.startgame_confirm_description);
                getDialogFactory().getDialog().showButton1();
                getDialogFactory().getDialog().showButton2();
                getDialogFactory().getDialog().setButton1(R.string.startgame_game, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getDialogFactory().restore(saveFile, 1);

                    }
                });
                getDialogFactory().getDialog().setButton2(R.string.confirm_description_reinstall_1, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getDialogFactory().getDialog().dismiss();
                    }
                });

                getDialogFactory().getDialog().show();
            }
            break;
        // Each of these statuses resets the bar to the waiting state, and onProgress then fills in
        // real values.
        case WAIT:
        case STARTING:
        case STARTED:
            showProgressView();
            break;
        // Shows the failed text and swaps cancel for restart. The bar keeps its last progress.
        case STOPED:
        case ERROR:
            downloaddingLeftTv.setText(R.string.download_failed);
            restartView.setVisibility(View.VISIBLE);
            cancelDownloadView.setVisibility(View.GONE);
            break;
        }
    }
}
