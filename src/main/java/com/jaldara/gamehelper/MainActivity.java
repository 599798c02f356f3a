/*
 * Drives one scan-and-clean cycle from a single button whose label doubles as its state: onClick
 * reads the shown fragment, the fragment's scanning and cleaning flags and the button text to
 * choose the next step. The fragment reports back through scanEnd and cleanEnd, which set the
 * state lines and the next label. onBackPressed resets both when leaving the clean page. The
 * activity owns the scanners and cleaners and hands them out by getter, and it redraws the storage
 * volume bars on each resume and after each clean.
 */
package com.jaldara.gamehelper;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.activity.AboutActivity;
import com.jaldara.gamehelper.activity.SettingsActivity;
import com.jaldara.gamehelper.clean.fragment.CleanFragment;
import com.jaldara.gamehelper.clean.fragment.CleanFragment.MethodEndListener;
import com.jaldara.gamehelper.clean.fragment.IndexFragment;
import com.jaldara.gamehelper.clean.iclean.CleanImpl;
import com.jaldara.gamehelper.clean.iclean.IClean;
import com.jaldara.gamehelper.clean.iscan.GameDataScanImpl;
import com.jaldara.gamehelper.clean.iscan.IScan;
import com.jaldara.gamehelper.clean.utils.VolumeManager;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.libs.UmengFeedBackUtil;
import com.umeng.libs.UmengUpdateUtil;

/**
 * 主界面：上方是一键清理按钮与存储卷用量，下方内容在首页(IndexFragment)与清理页(CleanFragment)之间切换
 */
public class MainActivity extends AbstractFragmentActivity implements OnClickListener {

    private static final int ROOT_INDEX = 1;

    private static final int ROOT_CLEAN = 2;

    public TextView clean;

    public ImageView cleanIcon;

    public TextView cleanStateContent;

    private TextView cleanStateTitle;

    private IndexFragment indexFragment;

    private CleanFragment cleanFragment;

    // 扫描器与清理器在主线程创建，其Handler回到主线程
    private IScan dataScaner;

    private FastPackScaner packScaner;

    private IClean dataCleanner;

    private IClean packCleanner;

    /**
     * One listener object is reused for every scan started here, so each of these scans ends in
     * scanEnd.
     */
    private final MethodEndListener scanEndListener = new MethodEndListener() {
        @Override
        public void onMethodEnd() {
            scanEnd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scanners and cleaners are assigned before super.onCreate, so they already exist
        // during any setup the base class runs there.
        dataScaner = new GameDataScanImpl();
        packScaner = new FastPackScaner();
        dataCleanner = new CleanImpl();
        packCleanner = new CleanImpl();
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate, since findViewById finds nothing before a
        // layout is set.
        clean = (TextView) findViewById(R.id.main_clean_btn);
        cleanIcon = (ImageView) findViewById(R.id.main_clean_icon);
        cleanStateTitle = (TextView) findViewById(R.id.main_clean_state_title);
        cleanStateContent = (TextView) findViewById(R.id.main_clean_state_content);
        clean.setOnClickListener(this);
    }

    @Override
    public int getRootContentId() {
        return R.id.main_content;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initFragment() {
        indexFragment = new IndexFragment();
        indexFragment.setRootId(ROOT_INDEX);
        add(indexFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Volume bars are redrawn on every resume, so space freed or used while the screen was
        // away shows up.
        initVolumes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initVolumes() {
        VolumeManager.initCleanProgress(this, findViewById(R.id.volume_rom_layout));
        VolumeManager.initCleanProgress(this, findViewById(R.id.volume_innersd_layout));
        VolumeManager.initCleanProgress(this, findViewById(R.id.volume_exsd_layout));
    }

    public IScan getDataScaner() {
        return dataScaner;
    }

    public FastPackScaner getPackScaner() {
        return packScaner;
    }

    public IClean getDataCleanner() {
        return dataCleanner;
    }

    public IClean getPackCleanner() {
        return packCleanner;
    }

    /**
     * 一键清理按钮：首页时进入清理页并扫描；扫描中则停止；清理中则停止；扫描完成后清理全部；清理完成后重新扫描
     */
    @Override
    public void onClick(View v) {
        // The null check is needed because both references can be null before the clean page
        // exists, and they would then compare equal and skip showClean on the first tap.
        if (currentFragment != cleanFragment || cleanFragment == null) {
            MobclickAgent.onEvent(this, UmengEvents.EVENT_START_SCAN);
            showClean();
        } else if (cleanFragment.isScaning()) {
            MobclickAgent.onEvent(this, UmengEvents.EVENT_STOP_SCAN);
            cleanFragment.stop();
            // A stopped scan leaves the label at clean-all, so the next tap cleans what was found
            // so far.
            clean.setText(R.string.mzw_clean_all);
        } else if (cleanFragment.isCleaning()) {
            cleanFragment.stop();
            // A stopped clean also returns to clean-all, so the next tap starts cleaning again.
            clean.setText(R.string.mzw_clean_all);
        } else if (clean.getText().equals(getString(R.string.mzw_clean_all))) {
            MobclickAgent.onEvent(this, UmengEvents.EVENT_CLEAN_ALL);
            // cleanEnd shows dataSizeCount as it stands after cleaning, so it is zeroed here
            // instead of still holding the scanned size.
            cleanFragment.dataSizeCount = 0;
            changeCleanState(R.string.mzw_clean_all);
            cleanFragment.startClean(new MethodEndListener() {
                @Override
                public void onMethodEnd() {
                    cleanEnd();
                }
            }, 11005, 11004);
        } else {
            MobclickAgent.onEvent(this, UmengEvents.EVENT_START_SCAN_AGAIN);
            cleanFragment.startScan(scanEndListener, 10008, 10007);
        }
    }

    /**
     * 清理页第一次显示时在其initData中开始扫描，以后每次进入都重新扫描
     */
    private void showClean() {
        changeCleanState(R.string.mzw_scan);
        if (cleanFragment == null) {
            cleanFragment = new CleanFragment();
            cleanFragment.setRootId(ROOT_CLEAN);
            cleanFragment.setPrevious(indexFragment);
            replace(cleanFragment);
        } else {
            replace(cleanFragment);
            cleanFragment.startScan(scanEndListener, 10008, 10007);
        }
    }

    public void scanEnd() {
        // Example: with 1536 bytes counted, the content line shows Formatter's text for that size,
        // about 1.5 KB, and the button then offers clean-all.
        cleanStateTitle.setText(R.string.cleaned_state_prepared);
        // The null check lets this public method run even if no clean page was ever made.
        if (cleanFragment != null) {
            cleanStateContent.setText(getString(R.string.mzw_clean_data_size,
                    Formatter.formatFileSize(this, cleanFragment.dataSizeCount)));
        }
        clean.setText(R.string.mzw_clean_all);
    }

    public void cleanEnd() {
        if (cleanFragment != null) {
            cleanStateContent.setText(getString(R.string.mzw_clean_end,
                    Formatter.formatFileSize(this, cleanFragment.dataSizeCount)));
        }
        // After a clean the label becomes scan-start, which onClick treats as a request to scan
        // again; the volume bars refresh to show the freed space.
        clean.setText(R.string.mzw_scan_start);
        initVolumes();
    }

    public void changeCleanState(int state) {
        cleanStateTitle.setText(state);
        // The content line is cleared so that a size from an earlier scan or clean does not stay
        // under the new title.
        cleanStateContent.setText("");
    }

    @Override
    public void onBackPressed() {
        // Leaving the clean page stops any scan or clean and resets the label and title, so the
        // next tap from the index page starts fresh through showClean.
        if (cleanFragment != null && currentFragment == cleanFragment) {
            cleanFragment.stop();
            cleanFragment.cleanAnimationEnd();
            clean.setText(R.string.mzw_scan_start);
            changeCleanState(R.string.mzw_clean_tile);
        }
        super.onBackPressed();
    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu event is logged each time the options menu is created.
        MobclickAgent.onEvent(this, UmengEvents.EVENT_MENU);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item logs its analytics event before acting and returns true to mark the selection
        // handled; other ids go to the base class.
        switch (item.getItemId()) {
            case R.id.mzw_main_setting:
                MobclickAgent.onEvent(this, UmengEvents.EVENT_SETTINGS);
                CommonUtil.startActivity(this, SettingsActivity.class);
                return true;
            case R.id.mzw_main_notice:
                MobclickAgent.onEvent(this, UmengEvents.EVENT_REPORT);
                UmengFeedBackUtil.startFeedBack(this);
                return true;
            case R.id.mzw_main_checkupdate:
                MobclickAgent.onEvent(this, UmengEvents.EVENT_UPDATE);
                UmengUpdateUtil.updateAPK(this, false);
                return true;
            case R.id.mzw_main_about:
                MobclickAgent.onEvent(this, UmengEvents.EVENT_ABOUT);
                CommonUtil.startActivity(this, AboutActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
