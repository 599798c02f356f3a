/*
 * Home screen with five tiles: install, uninstall, save files and two helper apps. initView
 * inflates the layout and lets ButterKnife fill the five View fields. initData reads those fields,
 * so it must run after initView, and fills each tile's icon, title and description. onClick routes
 * a tap by view id. The first three tiles record an analytics event and open an activity in this
 * app. The last two launch another package if it is installed, and otherwise download its APK
 * through DownloadManager.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.clean.R;
import com.jaldara.gamehelper.installer.InstallActivity;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 主页
 */
public class IndexFragment extends AbstractLevelFragment {

    /**
     * Set by the generated injector during initView, and set to null by its reset; null before
     * initView runs.
     */
    @InjectView(R.id.uninstall)
    View uninstall;

    @InjectView(R.id.install)
    View install;

    @InjectView(R.id.savefile)
    View savefile;

    @InjectView(R.id.gsfinstaller)
    View gsfinstaller;

    @InjectView(R.id.gameloftmarket)
    View gameloftmarket;


    /**
     * A public no-argument constructor lets the framework recreate the fragment after it has been
     * destroyed.
     */
    public IndexFragment(){
        super();
    }

    @Override
    protected void initView() {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against any container; the result goes in the inherited view field.
        view = getActivity().getLayoutInflater().inflate(R.layout.index_fragment_view,null);
        // Must come after inflation, because the injector looks the tiles up inside view.
        ButterKnife.inject(this,view);
    }

    @Override
    protected void release() {

    }

    @Override
    protected void initData() {
        // Every tile reuses one layout with imageicon, txt_name and txt_count children; each
        // lookup is null-checked, so a tile lacking a child just skips it, and txt_count shows the
        // description text.
        ImageView imageicon_install = (ImageView)install.findViewById(R.id.imageicon);
        TextView _txt_name_install = (TextView)install.findViewById(R.id.txt_name);
        TextView _txt_count_install = (TextView)install.findViewById(R.id.txt_count);
        if(imageicon_install!=null)imageicon_install.setImageResource(R.drawable.icon_index_install);
        if(_txt_name_install!=null)_txt_name_install.setText(R.string.install);
        if(_txt_count_install!=null)_txt_count_install.setText(R.string.install_desc);

        ImageView imageicon_uninstall = (ImageView)uninstall.findViewById(R.id.imageicon);
        TextView _txt_name_uninstall = (TextView)uninstall.findViewById(R.id.txt_name);
        TextView _txt_count_uninstall = (TextView)uninstall.findViewById(R.id.txt_count);
        if(imageicon_uninstall!=null)imageicon_uninstall.setImageResource(R.drawable.icon_index_uninstall);
        if(_txt_name_uninstall!=null)_txt_name_uninstall.setText(R.string.uninstall);
        if(_txt_count_uninstall!=null)_txt_count_uninstall.setText(R.string.uninstall_desc);

        ImageView imageicon_savefile = (ImageView)savefile.findViewById(R.id.imageicon);
        TextView _txt_name_savefile = (TextView)savefile.findViewById(R.id.txt_name);
        TextView _txt_count_savefile = (TextView)savefile.findViewById(R.id.txt_count);
        if(imageicon_savefile!=null)imageicon_savefile.setImageResource(R.drawable.icon_index_savefile);
        if(_txt_name_savefile!=null)_txt_name_savefile.setText(R.string.savefile2);
        if(_txt_count_savefile!=null)_txt_count_savefile.setText(R.string.savefile_desc);

        ImageView imageicon_gsfinstaller = (ImageView)gsfinstaller.findViewById(R.id.imageicon);
        TextView _txt_name_gsfinstaller = (TextView)gsfinstaller.findViewById(R.id.txt_name);
        TextView _txt_count_gsfinstaller = (TextView)gsfinstaller.findViewById(R.id.txt_count);
        if(imageicon_gsfinstaller!=null)imageicon_gsfinstaller.setImageResource(R.drawable.icon_index_game);
        if(_txt_name_gsfinstaller!=null)_txt_name_gsfinstaller.setText(R.string.gsfinstaller_name);
        if(_txt_count_gsfinstaller!=null)_txt_count_gsfinstaller
                .setText(R.string.jaldara_gsfinstaller_desc);

        ImageView imageicon_gameloftmarket = (ImageView)gameloftmarket.findViewById(R.id.imageicon);
        TextView _txt_name_gameloftmarket = (TextView)gameloftmarket.findViewById(R.id.txt_name);
        TextView _txt_count_gameloftmarket = (TextView)gameloftmarket.findViewById(R.id.txt_count);
        if(imageicon_gameloftmarket!=null)imageicon_gameloftmarket.setImageResource(R.drawable.icon_index_google);
        if(_txt_name_gameloftmarket!=null)_txt_name_gameloftmarket.setText(R.string.gameloftmarket_name);
        if(_txt_count_gameloftmarket!=null)_txt_count_gameloftmarket
                .setText(R.string.gameloftmark_desc);

    }

    /**
     * HONEYCOMB covers the DownloadManager.Request calls below, such as setNotificationVisibility,
     * which need that API level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @OnClick({R.id.install, R.id.uninstall, R.id.savefile,R.id.gsfinstaller,R.id.gameloftmarket})
    public void onClick(View v) {
        // The cases match the ids bound in the injector; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.uninstall: {
                MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLICK_INDEX_UNINSTALL);
                CommonUtil.startActivity(getActivity(),UninstallActivity.class);
            }
            break;
            case R.id.install:
                MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLICK_INDEX_INSTALL);
                CommonUtil.startActivity(getActivity(), InstallActivity.class);
                break;
            case R.id.savefile:
                MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_1);
                CommonUtil.startActivity(getActivity(), SaveFileActivity.class);
                break;
            // If the package is installed but has no launch intent, the tap does nothing; the
            // analytics event is logged only on the download path.
            case R.id.gsfinstaller: {
                PackageManager pm = getActivity().getPackageManager();
                if (SystemApiUtil.isAppInstall(pm, "com.jaldara.gsfinstaller")) {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.jaldara.gsfinstaller");
                    if (launchIntent != null)
                        startActivity(launchIntent);
                } else {
                    MobclickAgent.onEvent(getActivity(), "00008");

                    // Saves to <external storage>/jaldara/<this app's package name>/ under the
                    // helper's APK file name, so repeat taps download to the same path.
                    DownloadManager dlmgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse("http://downloads.example/apps/com.jaldara.gsfinstaller_help.apk");
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle(getString(R.string.gsfinstaller_name));
                    // The notification shows while downloading and stays after completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory().getAbsolutePath()+"/jaldara/"+getActivity().getPackageName()+"/com.jaldara.gsfinstaller.apk")));
                    // The APK MIME type lets the finished download be opened by the package
                    // installer; nothing here starts the install.
                    request.setMimeType("application/vnd.android.package-archive");
                    // The returned download id is dropped, so this fragment never tracks the
                    // download; the toast only asks the user to install.
                    dlmgr.enqueue(request);
                    Toast.makeText(getActivity(), R.string.msg_should_install,
                            Toast.LENGTH_SHORT).show();
                }

            }
            break;
            case R.id.gameloftmarket: {
                // Logged before the installed check, so it records every tap, unlike the
                // gsfinstaller branch.
                MobclickAgent.onEvent(getActivity(), "00009");

                PackageManager pm = getActivity().getPackageManager();
                // Same launch-or-download flow as gsfinstaller, with its own package, title and
                // file name.
                if (SystemApiUtil.isAppInstall(pm, "com.gameloft.market")) {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.gameloft.market");
                    if (launchIntent != null)
                        startActivity(launchIntent);
                } else {
                    DownloadManager dlmgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse("http://downloads.example/apps/com.gameloft.market.apk");
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle(getString(R.string.gameloftmarket_name));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory().getAbsolutePath()+"/jaldara/"+getActivity().getPackageName()+"/com.gameloft.market.apk")));
                    request.setMimeType("application/vnd.android.package-archive");
                    dlmgr.enqueue(request);
                    Toast.makeText(getActivity(), R.string.msg_should_install,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
