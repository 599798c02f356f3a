/*
 * Shows a splash image for two seconds, then opens MainActivity and finishes itself. The image
 * choice comes from an Umeng online config entry parsed as JSON: inside its date window the remote
 * icon is loaded, otherwise a bundled default is shown, and any failure is only logged. Meanwhile
 * the game data dictionary starts loading with a DAO and this activity's handler, and that handler
 * answers message 0 by calling first(true) on the DAO. The back key is consumed so the splash
 * cannot be dismissed early.
 */
package com.jaldara.gamehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.gamehelper.model.Splash;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.constants.Paths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {

    @InjectView(R.id.welcome_img)
    ImageView welcome_img;

    //创建弱引用对象
    WeakReference refrence = null;

    public GameDataDao gameDataDao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);
        // Must follow ButterKnife.inject, because setupSplash writes to welcome_img; run earlier,
        // the null view would throw inside the try and the failure would only be logged.
        setupSplash();

        // The delayed task reaches the activity through this weak reference when starting
        // MainActivity, then finishes the splash after 2000 ms.
        refrence = new WeakReference<SplashActivity>(SplashActivity.this);
        //延迟跳转
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtil.startActivity((Context) refrence.get(), MainActivity.class);
                SplashActivity.this.finish();
            }
        }, 2000);

        //加载游戏数据字典
        gameDataDao = new GameDataDao(null, Paths.PATH_PREFIX_GENERAL+"/mzwhelper/mzw_game_data_dic.php");
        // gameDataDao is assigned before this call because mHandler checks it for null when
        // message 0 arrives.
        GameDataDicUtils.initGameDataDic(this.getApplicationContext(), mHandler,gameDataDao);
    }

    /**
     * 根据umeng的配置来显示splash
     */
    private void setupSplash() {
        try {
            // Any missing config, JSON that does not fit Splash, a null field or an unparsable
            // date throws here or below and ends in the catch.
            String splashConfig = MobclickAgent.getConfigParams(this, "splash");
            Splash splash = JSON.parseObject(splashConfig, Splash.class);
            String start = splash.getStart();
            String end = splash.getEnd();
            String iconPath = splash.getIconpath();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date _start = sdf.parse(start);
            Date _end = sdf.parse(end);
            long startTime = _start.getTime();
            long endTime = _end.getTime();

            // Both bounds are exclusive and each date parses to midnight local time, so a window
            // whose start and end are the same day never shows the remote image, and the end day
            // itself is already outside.
            if(System.currentTimeMillis() > startTime &&System.currentTimeMillis() < endTime){
                // 使用该图片显示
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(iconPath, welcome_img, options);
            }else{
                // 显示默认图片
                welcome_img.setImageResource(R.drawable.splash_defalt);
            }
        }catch (Throwable e){
            // On failure this method sets no image at all; it only logs the message.
            Timber.e(e.getMessage());
        }
    }




    /**
     * Created during field initialisation on the main thread, so its messages are handled there;
     * any what value other than 0 is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null != gameDataDao) {
                        gameDataDao.first(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 启动页屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back press as handled, so the activity stays open until the
            // delayed task finishes it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
