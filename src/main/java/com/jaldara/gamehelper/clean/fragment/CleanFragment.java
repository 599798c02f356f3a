/*
 * Drives a two-section cleaning screen, one section for install packages and one for game data,
 * each with a title row, a list, an empty view, a progress bar and a clean button. Scans and
 * cleans run through scanner and cleaner objects taken from MainActivity. Their progress reaches
 * this fragment through four listener objects, built in initListener and registered in onResume,
 * which fill the adapters, update titles and progress bars, and add to dataSizeCount. Each scan or
 * clean ends by calling the MethodEndListener stored in scanPackEnd, scanDataEnd, cleanPackEnd or
 * cleanDataEnd, which is how startScan and startClean chain the second section after the first.
 * The flags mStop, isScaning and isCleaning are shared by all these paths: mStop makes listeners
 * drop late results or finish early, and the other two decide whether the choose-list dialog may
 * open.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jaldara.gamehelper.MainActivity;
import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.adapter.CleanChooseListAdapter;
import com.jaldara.gamehelper.clean.adapter.GameDataAdapter;
import com.jaldara.gamehelper.clean.adapter.PackAdapter;
import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.iclean.IClean;
import com.jaldara.gamehelper.clean.iscan.IScan;
import com.jaldara.gamehelper.clean.listener.CleanListener;
import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.installer.domain.Nop;
import com.jaldara.gamehelper.installer.scan.PackScanListener;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Treats fragmentActivity as a MainActivity throughout. It casts it to reach the scanners and
 * cleaners, the clean button and its text, cleanIcon and cleanStateContent.
 */
public class CleanFragment extends AbstractLevelFragment {

   /**
    * These view fields are filled by ButterKnife.inject in initView. The code later casts
    * gamedataList to DataView and installpackageList to ListView, so the layout must supply those
    * types.
    */
   @InjectView(R.id.clean_data_size)
   View                      dataSize;

   @InjectView(R.id.frag_gamedata_layout)
   View                      gamedataLayout;

   @InjectView(R.id.frag_gamedata_title)
   View                      gamedataTitle;

   @InjectView(R.id.frag_gamedata_list)
   View                      gamedataList;

   @InjectView(R.id.frag_gamedata_error)
   View                      gamedataError;

   @InjectView(R.id.frag_gamedata_empty)
   View                      gamedataEmpty;
   @InjectView(R.id.frag_gamedata_framelayout)
   View                      gamedataFramelayout;
   @InjectView(R.id.frag_installpackage_layout)
   View                      installpackageLayout;
   @InjectView(R.id.frag_installpackage_title)
   View                      installpackageTitle;
   @InjectView(R.id.frag_installpackage_list)
   View                      installpackageList;

   @InjectView(R.id.frag_installpackage_empty)
   View                      installpackageEmpty;

   @InjectView(R.id.frag_installpackage_framelayout)
   View                      installpackageFramelayout;
   /**
    * Assigned false here and nowhere else in this class. While it is false, showPackList,
    * showGameDataList and onError never change the game-data error view.
    */
   boolean                   showGameDataError = false;

   /**
    * Set by stop() and onScanEnd, and cleared by onScanStart and onCleanStart. Listeners check it
    * to drop results or finish early, and scanPack and scanGameData check it right after
    * launching.
    */
   boolean                   mStop;

   private PackScanListener  scanPackListener;

   private CleanListener     scanDataListener;

   private CleanListener     cleanDataListener;

   private CleanListener     cleanPackListener;

   FastPackScaner              packScaner;

   private IScan             dataScaner;
   ProgressBar               packProgressBar;
   ProgressBar               dataProgressBar;
   private IClean            packCleanner;
   private IClean            dataCleanner;
   /**
    * Continuations run by the listeners' end handlers. Whichever instance is stored when the end
    * event fires is the one called. startScan, startClean and showChooseList replace them on each
    * use.
    */
   MethodEndListener         scanPackEnd;
   MethodEndListener         scanDataEnd;
   private GameDataDao       gameDataDao;
   PackAdapter               packAdapter;
   View                      packCleanBtn;
   View                      dataCleanBtn;
   MethodEndListener         cleanDataEnd;
   MethodEndListener         cleanPackEnd;
   /**
    * Selects which section title updateViewSize writes. This is separate from updateViewSize's
    * third argument, which selects the text.
    */
   private static final int  UPDATE_TYPE_PACKAGE  = 1;
   private static final int  UPDATE_TYPE_GAMEDATA = 2;
   GameDataAdapter              gameDataAdapter;

   /**
    * Read by showChooseList to refuse the dialog while work is running. Set and cleared by the
    * start, end and stop paths below.
    */
   boolean                   isScaning;

   boolean                   isCleaning;

   public boolean isScaning() {
      return isScaning;
   }

   public boolean isCleaning() {
      return isCleaning;
   }

   @Override
   protected void initView() {
      // The layout is inflated without a parent, and the injected fields are resolved against this
      // root.
      view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_clean, null);
      ButterKnife.inject(this, view);
   }

   @Override
   public void onResume() {
      super.onResume();

      if (this.fragmentActivity != null) {
         dataScaner = ((MainActivity) fragmentActivity).getDataScaner();
         packScaner = ((MainActivity) fragmentActivity).getPackScaner();
         dataCleanner = ((MainActivity) fragmentActivity).getDataCleanner();
         packCleanner = ((MainActivity) fragmentActivity).getPackCleanner();

         dataScaner.registerListener(scanDataListener);
         packScaner.registeListener(scanPackListener);
         dataCleanner.registerListener(cleanDataListener);
         packCleanner.registerListener(cleanPackListener);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   protected void release() {
   }

   @Override
   protected void initData() {
      initCleanBtnAndItemsProgressBg();

      initListener();
      
      this.startScan(new MethodEndListener() {
         
         @Override
         public void onMethodEnd() {
            if (fragmentActivity !=null) {
               ((MainActivity) fragmentActivity).scanEnd();
            }
         }
      }, 10008, 10007);
   }

   /**
    * Stop scan and clean thread;
    */
   public void stop() {
      mStop = true;
      isScaning = false;
      isCleaning = false;

      if (dataScaner != null) {
         dataScaner.stop(true);
      }
      if (packScaner != null) {
         packScaner.cancel();
      }
      if (dataCleanner != null) {
         dataCleanner.stop(true);
      }

      if (packCleanner != null) {
         packCleanner.stop(true);
      }
   }

   /**
    * Code 10007 selects the package scan and 10008 the game-data scan. With one code, only that
    * scan runs. With two, only ss[0] is switched on; the other scan is started from the first
    * scan's end callback, so the second value is never read. Any other length or code still runs
    * onScanStart but starts nothing, which leaves isScaning true. Example: startScan(l, 10008,
    * 10007) scans game data, then packages, then calls l.onMethodEnd() and onScanEnd().
    */
   public void startScan(final MethodEndListener listener, int... ss) {
      onScanStart();
      if (ss.length == 1) {
         switch (ss[0]) {
            case 10007:
               scanPack();

               scanPackEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     listener.onMethodEnd();
                     onScanEnd();
                  }
               };
               break;
            case 10008:
               scanGameData();
               scanDataEnd = new MethodEndListener() {

                  @Override
                  public void onMethodEnd() {
                     listener.onMethodEnd();
                     onScanEnd();
                  }
               };
               break;
         }
      }

      if (ss.length == 2) {
         switch (ss[0]) {
            case 10007:
               scanPack();
               scanPackEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     // Runs from the package scan's end callback, so the data scan starts only
                     // after the package list has settled. If mStop is set by then, scanGameData
                     // calls onScanEnd at once, and the final callback stored below is not reached
                     // from here.
                     scanGameData();
                     scanDataEnd = new MethodEndListener() {
                        @Override
                        public void onMethodEnd() {
                           listener.onMethodEnd();
                           onScanEnd();
                        }
                     };
                  }
               };
               break;
            case 10008:
               scanGameData();
               scanDataEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     // Runs after the data scan's onEnd. If mStop is already set, scanPack cancels
                     // the package scan immediately after starting it.
                     scanPack();
                     scanPackEnd = new MethodEndListener() {

                        @Override
                        public void onMethodEnd() {
                           listener.onMethodEnd();
                           onScanEnd();
                        }
                     };
                  }
               };
               break;
         }
      }
   }

   /**
    * Resets everything for a new scan. It sets the stop-scan label, clears mStop, zeroes
    * dataSizeCount and both title counts, and empties both adapters, the dao and both progress
    * bars.
    */
   private void onScanStart() {
      cleanAnimationStart();

      if ((MainActivity) fragmentActivity != null) {
         ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_stop);
      }

      mStop = false;
      isScaning = true;
      dataSizeCount = 0;

      updateViewSize(UPDATE_TYPE_GAMEDATA, 0, 0);
      updateViewSize(UPDATE_TYPE_PACKAGE, 0, 0);

      if (gameDataAdapter != null) {
         gameDataAdapter.clear();
      }

      if (gameDataDao != null) {
         gameDataDao.clear();
      }

      if (packAdapter != null) {
         packAdapter.clear();
      }

      if (dataProgressBar != null) {
         dataProgressBar.setProgress(0);
      }

      // Any package scan still running is cancelled before scanPack starts a new one.
      if (packScaner != null) {
         packScaner.cancel();
      }

      if (packProgressBar != null) {
         packProgressBar.setProgress(0);
      }

      startScanDoNotShowEmpty();

      // These explicit hides override startScanDoNotShowEmpty, which shows an empty view when its
      // adapter has no uncleaned items. As a result, both empty views stay hidden while a scan
      // runs.
      if (gamedataEmpty != null) {
         gamedataEmpty.setVisibility(View.GONE);
      }

      if (installpackageEmpty != null) {
         installpackageEmpty.setVisibility(View.GONE);
      }
   }

   /**
    * Sets mStop, so any later progress callback takes its early-finish path. It then settles each
    * section to its list or its empty view according to the adapter's row count.
    */
   final void onScanEnd() {
      cleanAnimationEnd();
      mStop = true;
      isCleaning = false;
      isScaning = false;

      if (packScaner != null) {
         packScaner.cancel();
      }

      showGamedataEmpty();

      showPackEmpty();

   }

   /**
    * Creates the adapter if needed and fetches the scanner if needed. It resets the scanner with
    * first() and binds the list before calling start(). If mStop is already set, the scan is
    * cancelled right after it starts.
    */
   final void scanPack() {

      isScaning = true;

      if (packAdapter == null) {
         packAdapter = new PackAdapter(view.getContext());
      }

      if (packScaner == null) {
         packScaner = ((MainActivity) fragmentActivity).getPackScaner();
      }

      packScaner.setContext(view.getContext());
      packScaner.first();
      ((ListView) installpackageList).setAdapter(packAdapter);

      packScaner.start();

      if (mStop) {
         packScaner.cancel();
      }
   }

   /**
    * Does nothing when the activity is gone. Otherwise it sends stop(false) to the data scanner,
    * where stop() uses true, and binds the adapter to the DataView's inner ListView. If mStop is
    * set, it skips scanning and calls onScanEnd instead.
    */
   final void scanGameData() {
      isScaning = true;
      if ((MainActivity) fragmentActivity != null) {
         if (dataScaner == null) {
            dataScaner = ((MainActivity) fragmentActivity).getDataScaner();
         }

         if (gameDataAdapter == null) {
            gameDataAdapter = new GameDataAdapter((MainActivity) fragmentActivity);
         }

         dataScaner.stop(false);

         ((ListView) gamedataList.findViewById(R.id.contentView)).setAdapter(gameDataAdapter);

         if (!mStop) {
            dataScaner.scan((MainActivity) fragmentActivity, null);
         } else {
            onScanEnd();
         }

      }
   }

   /**
    * Code 11004 selects packages and 11005 game data, with the same one-code or two-code layout as
    * startScan. In the two-code chain, the first section's end callback starts the second section
    * only while mStop is false. If stop() ran in between, it calls the caller's listener and
    * onCleanEnd instead. Both clean calls pass true, so every row is checked before cleaning.
    */
   public void startClean(final MethodEndListener listener, int... codes) {
      onCleanStart();
      isCleaning = true;

      if (codes.length == 1) {
         switch (codes[0]) {
            case 11004:
               cleanPack(true);
               cleanPackEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     listener.onMethodEnd();
                     onCleanEnd();
                  }
               };
               break;
            case 11005:
               cleanGameData(true);
               cleanDataEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     listener.onMethodEnd();
                     onCleanEnd();
                  }

               };
               break;
         }
      }

      if (codes.length == 2) {
         switch (codes[0]) {
            case 11004:
               cleanPack(true);
               cleanPackEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     if (!mStop) {
                        cleanGameData(true);
                     } else {
                        listener.onMethodEnd();
                        onCleanEnd();
                     }
                     cleanDataEnd = new MethodEndListener() {
                        @Override
                        public void onMethodEnd() {
                           listener.onMethodEnd();
                           onCleanEnd();
                        }
                     };
                  }
               };
               break;
            case 11005:
               cleanGameData(true);
               cleanDataEnd = new MethodEndListener() {
                  @Override
                  public void onMethodEnd() {
                     if (!mStop) {
                        cleanPack(true);
                     } else {
                        listener.onMethodEnd();
                        onCleanEnd();
                     }
                     cleanPackEnd = new MethodEndListener() {

                        @Override
                        public void onMethodEnd() {
                           listener.onMethodEnd();
                           onCleanEnd();
                        }
                     };
                  }

               };
               break;
         }
      }
   }

   /**
    * Checks every row in both adapters and puts them in start-clean state, even for a
    * single-section clean. It also shows the stop-clean label on the activity's button.
    */
   private void onCleanStart() {
      mStop = false;

      if (gameDataAdapter != null) {
         gameDataAdapter.setAllItemChecked(true);
         gameDataAdapter.setAllItemStartClean();
         gameDataAdapter.notifyDataSetChanged();
      }

      if (packAdapter != null) {
         packAdapter.setAllItemChecked(true);
         packAdapter.setAllItemStartClean();
         packAdapter.notifyDataSetChanged();
      }

      if ((MainActivity) fragmentActivity != null) {
         ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_clean_stop);
      }
      isCleaning = true;
      cleanAnimationStart();
   }

   final void onCleanEnd() {
      isCleaning = false;
      cleanAnimationEnd();
   }

   /**
    * Collects rows that are checked and whose isCleaned() value is 11001, after sending
    * stop(false) to the cleaner. A strict subset of the rows goes to clean(list). A selection that
    * covers every row, or an adapter that is null or empty, goes to cleanAll(list). Example: 5
    * rows with 3 matching call clean with 3 items; 5 matching call cleanAll with 5 items; 0 rows
    * call cleanAll with an empty list.
    */
   final void cleanPack(boolean isChooseAll) {
      isCleaning = true;

      if (packCleanner == null) {
         packCleanner = ((MainActivity) fragmentActivity).getPackCleanner();
      }
      packCleanner.stop(false);
      if (isChooseAll) {
         packAdapter.setAllItemChecked(true);
         packAdapter.setAllItemStartClean();
         packAdapter.notifyDataSetChanged();
      }
      List<InstallPackage> cleanData = new ArrayList<InstallPackage>();
      if (packAdapter != null && (packAdapter.getCount()>0)) {
         for (int i = 0; i < packAdapter.getCount(); i++) {
            InstallPackage item = this.packAdapter.getItem(i);
            if (item != null) {
               if (item.isChecked() && item.isCleaned() == 11001) {
                  cleanData.add(item);
               }
            }
         }
         if (packAdapter.getCount() != cleanData.size()) {
            packCleanner.clean(cleanData);
            return;
         }
      }
      packCleanner.cleanAll(cleanData);

   }

   /**
    * Applies the same selection rule as cleanPack to the game-data adapter: a strict subset of
    * rows goes to clean, and a full or empty selection goes to cleanAll.
    */
   final void cleanGameData(boolean isChooseAll) {
      isCleaning = true;
      if (dataCleanner == null) {
         dataCleanner = ((MainActivity) fragmentActivity).getDataCleanner();
      }
      dataCleanner.stop(false);
      if (isChooseAll) {
         gameDataAdapter.setAllItemChecked(true);
         gameDataAdapter.setAllItemStartClean();
         gameDataAdapter.notifyDataSetChanged();
      }
      List<GameDataDicItem> cleanData = new ArrayList<GameDataDicItem>();
      if (gameDataAdapter != null && (gameDataAdapter.getCount()>0)) {
         for (int i = 0; i < gameDataAdapter.getCount(); i++) {
            GameDataDicItem item = (GameDataDicItem) gameDataAdapter.getItem(i);
            if (item != null) {
               if (item.isChecked() && item.isCleaned() == 11001) {
                  cleanData.add(item);
               }
            }
         }
         
         if(gameDataAdapter.getCount()!=cleanData.size()){
            dataCleanner.clean(cleanData);
            return;
         }
      }
      dataCleanner.cleanAll(cleanData);
   }

   /**
    * Writes the title of the chosen section. updateType 1 shows the scanning text and 2 the
    * cleaning text, and both ignore updateValue. Any other updateType shows the count text
    * formatted with updateValue. An unknown updateView, or a null root view, changes nothing.
    */
   final void updateViewSize(int updateView, long updateValue, int updateType) {
      switch (updateView) {
         case UPDATE_TYPE_PACKAGE:
            if (view != null) {
               String info = view.getResources().getString(R.string.mzw_clean_installpackage, updateValue);
               if (updateType == 2) {
                  info = view.getResources().getString(R.string.mzw_clean_doing, view.getResources().getString(R.string.mzw_installpackage));
               } else if (updateType == 1) {
                  info = view.getResources().getString(R.string.mzw_scan_doing, view.getResources().getString(R.string.mzw_installpackage));
               }
               ((TextView) installpackageTitle.findViewById(R.id.title)).setText(info);
            }
            break;
         case UPDATE_TYPE_GAMEDATA:
            if (view != null) {
               String info = view.getResources().getString(R.string.mzw_clean_gamedata, updateValue);
               if (updateType == 2) {
                  info = view.getResources().getString(R.string.mzw_clean_doing, view.getResources().getString(R.string.mzw_gamedate));
               } else if (updateType == 1) {
                  info = view.getResources().getString(R.string.mzw_scan_doing, view.getResources().getString(R.string.mzw_gamedate));
               }
               ((TextView) gamedataTitle.findViewById(R.id.title)).setText(info);
            }
            break;
      }
   }

   /**
    * Recreated on every showChooseList call. The select-all checkbox listener refreshes whichever
    * instance is current.
    */
   CleanChooseListAdapter cleanChooseListAdapter;

   /**
    * Builds a selection dialog over the given section adapter. If the choose list is empty and no
    * scan or clean is running, it cleans that section at once without showing the dialog. If a
    * scan or clean is busy, it shows a wait toast. Otherwise it shows the dialog. Both buttons are
    * wired in every case.
    */
   final void showChooseList(final BaseAdapter adapter) {
      startScanDoNotShowEmpty();
      
      final Dialog dialog = new Dialog(view.getContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      DisplayMetrics dm = new DisplayMetrics();
      this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      RelativeLayout dialogView = (RelativeLayout) this.getActivity().getLayoutInflater().inflate(R.layout.mzw_clean_choose_list, null);
      // The dialog is as wide as the screen minus 50 dp and 60% as tall as the screen. Example:
      // 1080 px at density 3.0 gives 1080 - 150 = 930 px wide, and 1920 px tall gives 1920 * 6 /
      // 10 = 1152 px.
      int width = (int) (dm.widthPixels - 50 * dm.density);
      int height = dm.heightPixels * 6 / 10;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);

      dialog.setContentView(dialogView, params);

      final TextView countTv = (TextView) dialogView.findViewById(R.id.cleanwin_countTv);
      final CheckBox fCBox = (CheckBox) dialogView.findViewById(R.id.cleanwin_fch_btn);
      if (adapter instanceof GameDataAdapter) {
         fCBox.setChecked(((GameDataAdapter) adapter).isAllItemChecked);
         if (countTv != null) {
            countTv.setText(view.getContext().getString(R.string.mzw_clean_gamedata, ((GameDataAdapter) adapter).getUncleanedItem()));
         }
      } else if (adapter instanceof PackAdapter) {
         fCBox.setChecked(((PackAdapter) adapter).isAllItemChecked);
         if (countTv != null) {
            countTv.setText(view.getContext().getString(R.string.mzw_clean_installpackage, ((PackAdapter) adapter).getUncleanedItem()));
         }
      }

      fCBox.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (adapter instanceof GameDataAdapter) {
               ((GameDataAdapter) adapter).setAllItemChecked(fCBox.isChecked());
            } else if (adapter instanceof PackAdapter) {
               ((PackAdapter) adapter).setAllItemChecked(fCBox.isChecked());
            }
            // The section adapter receives both invalidated and changed, and the dialog's own list
            // is refreshed so its rows show the new check state.
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            cleanChooseListAdapter.notifyDataSetChanged();
         }
      });

      ListView lv_choose = (ListView) dialogView.findViewById(R.id.cleanwin_exp_lv);
      cleanChooseListAdapter = new CleanChooseListAdapter(adapter, view.getContext());
      cleanChooseListAdapter.setfChBox(fCBox);
      lv_choose.setAdapter(cleanChooseListAdapter);
      
      // With an empty choose list and nothing running, the section is cleaned immediately with its
      // current checks (isChooseAll false). dataSizeCount is reset first, and the end callback
      // restores the scan-start label and calls MainActivity.cleanEnd.
      if (cleanChooseListAdapter.getCount() == 0) {
         if (isCleaning) {
            Toast.makeText(this.fragmentActivity, this.fragmentActivity.getResources().getString(R.string.mzw_wait, this.fragmentActivity.getResources().getString(R.string.mzw_clean)), Toast.LENGTH_SHORT).show();
         } else if (isScaning) {
            Toast.makeText(this.fragmentActivity, this.fragmentActivity.getResources().getString(R.string.mzw_wait, this.fragmentActivity.getResources().getString(R.string.mzw_scan)), Toast.LENGTH_SHORT).show();
         } else {
            if (adapter instanceof PackAdapter) {
               cleanPack(false);
               if (fragmentActivity != null) {
                  dataSizeCount = 0;
                  ((MainActivity) fragmentActivity).changeCleanState(R.string.mzw_clean_all);

                  // Stored after cleanPack has been started. cleanPackListener.onEnd calls it and
                  // then sets the button text again from its end code.
                  cleanPackEnd = new MethodEndListener() {

                     @Override
                     public void onMethodEnd() {
                        isCleaning = false;
                        ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
                        ((MainActivity) fragmentActivity).cleanEnd();
                     }
                  };
               }

            } else if (adapter instanceof GameDataAdapter) {
               cleanGameData(false);
               if (fragmentActivity != null) {
                  dataSizeCount = 0;
                  ((MainActivity) fragmentActivity).changeCleanState(R.string.mzw_clean_all);
                  cleanDataEnd = new MethodEndListener() {

                     @Override
                     public void onMethodEnd() {
                        isCleaning = false;
                        ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
                        ((MainActivity) fragmentActivity).cleanEnd();
                     }
                  };
               }

            }

         }
      } else if (isCleaning) {
         Toast.makeText(this.fragmentActivity, this.fragmentActivity.getResources().getString(R.string.mzw_wait, this.fragmentActivity.getResources().getString(R.string.mzw_clean)), Toast.LENGTH_SHORT).show();
      } else if (isScaning) {
         Toast.makeText(this.fragmentActivity, this.fragmentActivity.getResources().getString(R.string.mzw_wait, this.fragmentActivity.getResources().getString(R.string.mzw_scan)), Toast.LENGTH_SHORT).show();
      } else {
         dialog.show();
      }
      // Runs even when the dialog was not shown. The buttons are looked up on the dialog, which
      // already holds its content view.
      dialog.setCanceledOnTouchOutside(false);

      Button btnCancel = (Button) dialog.findViewById(R.id.cleanwin_btn_cancel);
      btnCancel.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               dialog.dismiss();
            }
         }
      });

      Button btnOK = (Button) dialog.findViewById(R.id.cleanwin_btn_ok);
      btnOK.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {

            // If unCheckedSize equals the row count, nothing is selected, and the select-one toast
            // replaces cleaning. This includes zero rows, since 0 == 0. For an adapter of neither
            // type, unCheckedSize stays 0.
            int unCheckedSize = 0;

            if (adapter instanceof GameDataAdapter) {
               unCheckedSize = ((GameDataAdapter) adapter).getUncheckedItem();
            }

            if (adapter instanceof PackAdapter) {
               unCheckedSize = ((PackAdapter) adapter).getUncheckedItem();
            }

            if (unCheckedSize == adapter.getCount()) {
               Toast.makeText(fragmentActivity, R.string.mzw_clean_dialog_select_one, Toast.LENGTH_SHORT).show();
            } else {
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               if (adapter instanceof PackAdapter) {
                  // Records an analytics event for the section being cleaned before the clean
                  // starts.
                  MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLEAN_PACK);

                  cleanPack(false);
                  if (fragmentActivity != null) {
                     dataSizeCount = 0;

                     ((MainActivity) fragmentActivity).changeCleanState(R.string.mzw_clean_all);

                     cleanPackEnd = new MethodEndListener() {

                        @Override
                        public void onMethodEnd() {
                           isCleaning = false;
                           ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
                           ((MainActivity) fragmentActivity).cleanEnd();
                        }
                     };
                  }

               } else if (adapter instanceof GameDataAdapter) {
                  MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLEAN_GAME_DATA);

                  cleanGameData(false);
                  if (fragmentActivity != null) {
                     dataSizeCount = 0;
                     ((MainActivity) fragmentActivity).changeCleanState(R.string.mzw_clean_all);
                     cleanDataEnd = new MethodEndListener() {

                        @Override
                        public void onMethodEnd() {
                           isCleaning = false;
                           ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
                           ((MainActivity) fragmentActivity).cleanEnd();
                        }
                     };
                  }

               }

               if (dialog != null && dialog.isShowing()) {
                  dialog.dismiss();
               }

            }
         }
      });
   }

   /**
    * Running total of sizes. Scan listeners add each found item's getSize(), and clean listeners
    * add each progress call's totalSize. onScanStart and the choose-list clean paths reset it to
    * 0.
    */
   public long   dataSizeCount;
   /**
    * Loaded once by cleanAnimationStart and reused for every later start and cancel.
    */
   private Animation cleanAnimation;

   /**
    * Does nothing until the adapter exists. With zero rows, it hides the list and the clean button
    * (which is also made unclickable) and shows the empty view. With any rows, it does the
    * reverse.
    */
   final void showGamedataEmpty() {
      if (gameDataAdapter != null) {
         if (gameDataAdapter.getCount() == 0) {
            if (gamedataList != null) {
               ((DataView) gamedataList).setVisibility(View.GONE);
            }
            if (gamedataEmpty != null) {

               gamedataEmpty.setVisibility(View.VISIBLE);
            }

            if (dataCleanBtn != null) {
               dataCleanBtn.setVisibility(View.GONE);
               dataCleanBtn.setClickable(false);
            }

         } else {
            if (gamedataList != null) {
               ((DataView) gamedataList).setVisibility(View.VISIBLE);
            }
            if (gamedataEmpty != null) {
               gamedataEmpty.setVisibility(View.GONE);
            }
            if (dataCleanBtn != null) {
               dataCleanBtn.setVisibility(View.VISIBLE);
               dataCleanBtn.setClickable(true);
            }
         }
      }
   }

   /**
    * Package-section counterpart of showGamedataEmpty, with the same rules.
    */
   final void showPackEmpty() {
      if (packAdapter != null) {
         if (packAdapter.getCount() == 0) {
            if (installpackageList != null) {
               installpackageList.setVisibility(View.GONE);
            }
            if (installpackageEmpty != null) {
               installpackageEmpty.setVisibility(View.VISIBLE);
            }
            if (packCleanBtn != null) {
               packCleanBtn.setVisibility(View.GONE);
               packCleanBtn.setClickable(false);
            }

         } else {
            if (installpackageList != null) {
               installpackageList.setVisibility(View.VISIBLE);
            }
            if (installpackageEmpty != null) {
               installpackageEmpty.setVisibility(View.GONE);
            }
            if (packCleanBtn != null) {
               packCleanBtn.setVisibility(View.VISIBLE);
               packCleanBtn.setClickable(true);
            }

         }
      }
   }

   /**
    * Shows both lists and hides both empty views, then shows an empty view again when its adapter
    * has no uncleaned items. A clean button is made visible only while uncleaned items remain;
    * otherwise it is not touched and keeps its previous state.
    */
   private void startScanDoNotShowEmpty() {
      if (installpackageList != null) {
         installpackageList.setVisibility(View.VISIBLE);
      }
      if (installpackageEmpty != null) {
         installpackageEmpty.setVisibility(View.GONE);
      }
      if (packCleanBtn != null) {
         if (packAdapter != null) {
            if (packAdapter.getUncleanedItem() != 0) {
               packCleanBtn.setVisibility(View.VISIBLE);
               packCleanBtn.setClickable(true);
            } else {
               if (installpackageEmpty != null) {
                  installpackageEmpty.setVisibility(View.VISIBLE);
               }
            }
         }
      }

      if (gamedataList != null) {
         ((DataView) gamedataList).setVisibility(View.VISIBLE);
      }
      if (gamedataEmpty != null) {
         gamedataEmpty.setVisibility(View.GONE);
      }
      if (dataCleanBtn != null) {

         if (gameDataAdapter != null) {
            if (gameDataAdapter.getUncleanedItem() != 0) {
               dataCleanBtn.setVisibility(View.VISIBLE);
               dataCleanBtn.setClickable(true);
            } else {
               if (gamedataEmpty != null) {
                  gamedataEmpty.setVisibility(View.VISIBLE);
               }
            }
         }
      }
   }

   /**
    * Expands the package section: its frame becomes visible and the section gets weight 1 to fill
    * the remaining height. The game-data section collapses to its title with weight 0 and
    * wrap_content. The arrows and the optional error view follow the same switch.
    */
   final void showPackList() {
      if (showGameDataError) {
         gamedataError.setVisibility(View.GONE);
      }
      ((ImageView) installpackageTitle.findViewById(R.id.arrow)).setImageResource(R.drawable.mzw_clean_arrow_open);
      ((ImageView) gamedataTitle.findViewById(R.id.arrow)).setImageResource(R.drawable.mzw_clean_arrow_close);
      gamedataFramelayout.setVisibility(View.GONE);
      installpackageFramelayout.setVisibility(View.VISIBLE);

      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param.weight = 0;
      gamedataLayout.setLayoutParams(param);

      param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
      param.weight = 1;
      installpackageLayout.setLayoutParams(param);

   }

   /**
    * Mirror of showPackList, expanding the game-data section and collapsing the package section.
    */
   final void showGameDataList() {
      if (showGameDataError) {
         gamedataError.setVisibility(View.VISIBLE);
      }
      ((ImageView) installpackageTitle.findViewById(R.id.arrow)).setImageResource(R.drawable.mzw_clean_arrow_close);
      ((ImageView) gamedataTitle.findViewById(R.id.arrow)).setImageResource(R.drawable.mzw_clean_arrow_open);
      installpackageFramelayout.setVisibility(View.GONE);
      gamedataFramelayout.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param.weight = 0;
      installpackageLayout.setLayoutParams(param);

      param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
      param.weight = 1;
      gamedataLayout.setLayoutParams(param);
   }

   /**
    * Loads R.anim.mzw_clean_icon only on the first call and gives it a LinearInterpolator so its
    * rate is constant. Every call restarts it on the activity's icon and swaps in the busy image.
    */
   final void cleanAnimationStart() {
      if ((MainActivity) fragmentActivity != null) {
         if (cleanAnimation == null) {
            cleanAnimation = AnimationUtils.loadAnimation(((MainActivity) fragmentActivity), R.anim.mzw_clean_icon);
            LinearInterpolator lir = new LinearInterpolator();
            cleanAnimation.setInterpolator(lir);

         }
         if (((MainActivity) fragmentActivity).cleanIcon != null) {
            ((MainActivity) fragmentActivity).cleanIcon.startAnimation(cleanAnimation);
            ((MainActivity) fragmentActivity).cleanIcon.setImageResource(R.drawable.mzw_scan_icon_doing);
         }

      }
   }

   /**
    * Cancels the shared animation and restores the normal icon. Does nothing if the activity is
    * gone.
    */
   public void cleanAnimationEnd() {
      if ((MainActivity) fragmentActivity != null) {
         if (cleanAnimation != null) {
            cleanAnimation.cancel();
         }
         if (((MainActivity) fragmentActivity).cleanIcon != null) {
            ((MainActivity) fragmentActivity).cleanIcon.setImageResource(R.drawable.mzw_scan_icon_normal);
         }
      }
   }

   /**
    * Builds the four callback objects. Each keeps its own itemCount, and the two clean listeners
    * also keep unCleanedItem, across the calls of a run.
    */
   private void initListener() {
      scanDataListener = new CleanListener() {
         int itemCount = 0;

         @Override
         public void onStart() {
            itemCount = 0;
            dataProgressBar.setProgress(0);
            updateViewSize(UPDATE_TYPE_GAMEDATA, itemCount, 1);
         }

         @Override
         public void onProgress(Object de) {
            if (!mStop) {
               if (((MainActivity) fragmentActivity) != null) {
                  if (((MainActivity) fragmentActivity).cleanStateContent != null) {
                     ((MainActivity) fragmentActivity).cleanStateContent.setText(de.toString());
                  }
               }
            } else {
               onScanDataEnd(itemCount);

            }
         }

         @Override
         public void onProgress(Object de, int max, int progress, long totalSize) {

            if (!mStop) {
               if (gamedataList != null) {
                  ((DataView) gamedataList).setVisibility(View.VISIBLE);
               }
               if (gamedataEmpty != null) {
                  gamedataEmpty.setVisibility(View.GONE);
               }
               if (dataCleanBtn != null) {
                  dataCleanBtn.setVisibility(View.VISIBLE);
                  dataCleanBtn.setClickable(true);
               }

               // Percent done, with the multiplication first so integer division keeps precision.
               // Example: progress 3 of max 12 gives 3 * 100 / 12 = 25.
               dataProgressBar.setProgress(progress * 100 / max);

               if (de != null) {
                  dataSizeCount += ((GameDataDicItem) de).getSize();
                  // Read before insert, so count + 1 equals the row count once this item has been
                  // added.
                  itemCount = gameDataAdapter.getCount() + 1;
                  updateViewSize(UPDATE_TYPE_GAMEDATA, itemCount, 1);

                  ((GameDataDicItem) de).setCleaned(-1);
                  ((GameDataDicItem) de).setChecked(false);
                  gameDataAdapter.insert((GameDataDicItem) de, 0);

               }
            }
         }

         @Override
         public void onEnd(int code) {
            onScanDataEnd(code);
            if (scanDataEnd != null) {
               scanDataEnd.onMethodEnd();
            }
         }

         private void onScanDataEnd(int code) {
            updateViewSize(UPDATE_TYPE_GAMEDATA, itemCount, 0);
            showGamedataEmpty();

            // The bar is set to 100 and then straight back to 0, so it ends empty.
            dataProgressBar.setProgress(100);
            dataProgressBar.setProgress(0);
            // The section that found rows is expanded. With no game-data rows, the package list is
            // shown instead.
            if (gameDataAdapter != null && gameDataAdapter.getCount() == 0) {
               showPackList();
            } else {
               showGameDataList();
            }
         }

         @Override
         public void onError(int errorCode) {
            // Settles the list or empty state first. For error 20002, it then calls
            // showContentView on the DataView and shows the error view if enabled. Other codes
            // change nothing further.
            showGamedataEmpty();
            switch (errorCode) {
               case 20002:
                  ((DataView) gamedataList).showContentView();
                  if (showGameDataError) {
                     gamedataError.setVisibility(View.VISIBLE);
                  }
                  break;

               default:
                  break;
            }

         }

      };

      // Every view update in these callbacks is posted with runOnUiThread, and onScanedOne is
      // synchronized.
      scanPackListener = new PackScanListener<InstallPackScanBean>() {
         int itemCount = 0;

         @Override
         public void onScanStart(final InstallPackScanBean scanBean) {
            itemCount = 0;
            super.onScanStart(scanBean);
            if (fragmentActivity != null) {
               fragmentActivity.runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                     packProgressBar.setProgress(0);
                     updateViewSize(UPDATE_TYPE_PACKAGE, itemCount, 1);
                  }
               });
            }
         }

         @Override
         public void onScaning(final InstallPackScanBean scanBean) {
            super.onScaning(scanBean);
            if ((MainActivity) fragmentActivity != null) {
               ((MainActivity) fragmentActivity).runOnUiThread(new Runnable() {

                  @Override
                  public void run() {

                  // mStop is checked when the posted task runs, not when the callback arrived.
                  // Example: 40 of 200 files gives a bar at 40 * 100 / 200 = 20.
                  if (!mStop) {
                     int currentFileCount = scanBean.getCurrentFileCount();
                     int fileCount = scanBean.getFileCount();
                     packProgressBar.setProgress(currentFileCount * 100 / fileCount);
                     InstallPackage installPackage = scanBean.getCurrentPackage();
                     if (installPackage != null) {
                        String content = installPackage.getSavePath();
                        ((MainActivity) fragmentActivity).cleanStateContent.setText(content);
                     }
                  } else {
                     onScanPackEnd();
                  }

                  }
               });
            }
         }

         // Only packages larger than the configured integer resource are counted and listed; the
         // count is added on the UI thread with the row.
         @Override
         public synchronized void onScanedOne(Nop result) {

            final InstallPackage item = (InstallPackage) result;
            if (fragmentActivity != null) {
            if (item.getSize()>fragmentActivity.getResources().getInteger(R.integer.clean_pack_size_standard)) {
               fragmentActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     // Packages reported after a stop are dropped at the UI step.
                     if (!mStop) {
                        dataSizeCount += item.getSize();
                        item.setCleaned(-1);
                        packAdapter.add(item);
                        itemCount= packAdapter.getCount();
                        updateViewSize(UPDATE_TYPE_PACKAGE, itemCount, 1);

                     }
                  }
               });
            }
            }
         }

         @Override
         public void onScanComplte(InstallPackScanBean scanBean) {

            super.onScanComplte(scanBean);
            if ((MainActivity) fragmentActivity != null) {
               ((MainActivity) fragmentActivity).runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                     // Settles the package section before calling scanPackEnd, so a chained data
                     // scan or the caller's listener sees the final state.
                     onScanPackEnd();
                     if (scanPackEnd != null) {
                        scanPackEnd.onMethodEnd();
                     }
                  }
               });
            }
         }

         // Reached from onScanComplte, and also from onScaning once mStop is set. Each run cancels
         // the scanner, zeroes the bar, shows the final count, and settles the list or empty view.
         // The label changes from stop-scan to clean-all only if it still reads stop-scan, so a
         // label set on another path is kept.
         final void onScanPackEnd() {
            if (packScaner != null) {
               packScaner.cancel();
            }
            packProgressBar.setProgress(0);
            updateViewSize(UPDATE_TYPE_PACKAGE, itemCount, 0);

            isScaning = false;
            showPackEmpty();

           if(fragmentActivity !=null && ((MainActivity) fragmentActivity).clean.getText().equals(fragmentActivity.getResources().getString(R.string.mzw_scan_stop))){
              ((MainActivity)fragmentActivity).clean.setText(R.string.mzw_clean_all);
           }
         }
      };

      // unCleanedItem holds the adapter's uncleaned count from the latest progress call. onEnd
      // shows this count and hides the clean button when it is zero.
      cleanDataListener = new CleanListener() {
         int itemCount = 0;
         int unCleanedItem = 0;

         @Override
         public void onStart() {

            cleanAnimationStart();
            updateViewSize(UPDATE_TYPE_GAMEDATA, itemCount, 2);
            if (gameDataAdapter != null) {
               gameDataAdapter.notifyDataSetChanged();
            }
         }

         @Override
         public void onProgress(Object de) {
            if ((MainActivity)fragmentActivity !=null) {
               if (((MainActivity) fragmentActivity).cleanStateContent != null) {
                  ((MainActivity) fragmentActivity).cleanStateContent.setText((String) de);
               }
            }
         }

         @Override
         public void onProgress(Object de, int max, int progress, long totalSize) {
            // Each reported item gets cleaned state -2 before the adapter's uncleaned count is
            // read below.
            if (de != null) {
               ((GameDataDicItem) de).setCleaned(-2);
            }
            dataSizeCount += totalSize;
            // When max is 0, the bar update is skipped, which avoids a division by zero.
            if (dataProgressBar != null && max != 0) {
               dataProgressBar.setProgress(progress * 100 / max);
            }
            // Number of items remaining; for example, max 10 with progress 4 gives 6. Only onError
            // displays this value.
            itemCount = max - progress;
            if (gameDataAdapter != null) {
               unCleanedItem = gameDataAdapter.getUncleanedItem();
            }
            updateViewSize(UPDATE_TYPE_GAMEDATA, unCleanedItem, 2);
            if (gameDataAdapter != null) {
               gameDataAdapter.notifyDataSetChanged();
            }
         }

         @Override
         public void onError(int errorCode) {
            updateViewSize(UPDATE_TYPE_GAMEDATA, itemCount, 0);
         }

         @Override
         public void onEnd(int code) {
            cleanAnimationEnd();
            updateViewSize(UPDATE_TYPE_GAMEDATA, unCleanedItem, 0);
            if (cleanDataEnd != null) {
               cleanDataEnd.onMethodEnd();
            }

            if (dataProgressBar != null) {
               dataProgressBar.setProgress(0);
            }
            if (((MainActivity) fragmentActivity) != null) {
               if (code == 10000) {
                  ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
               } else {
                  ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_clean_all);
               }

            }
            if (unCleanedItem == 0 && dataCleanBtn != null) {
               dataCleanBtn.setVisibility(View.INVISIBLE);
               dataCleanBtn.setClickable(false);
            }

         }

      };

      // Package-section mirror of cleanDataListener. Its onError shows unCleanedItem, where the
      // data listener shows itemCount.
      cleanPackListener = new CleanListener() {
         int itemCount = 0;
         int unCleanedItem = 0;

         @Override
         public void onStart() {
            cleanAnimationStart();
            updateViewSize(UPDATE_TYPE_PACKAGE, itemCount, 2);
            if (packAdapter != null) {
               packAdapter.notifyDataSetChanged();
            }
         }

         @Override
         public void onProgress(Object de) {
            if ((MainActivity)fragmentActivity !=null) {
               if (((MainActivity) fragmentActivity).cleanStateContent != null) {
                  ((MainActivity) fragmentActivity).cleanStateContent.setText((String) de);
               }
            }

         }

         @Override
         public void onProgress(Object de, int max, int progress, long totalSize) {
            if (de != null) {
               ((InstallPackage) de).setCleaned(-2);
            }
            // Adds the cleaner's totalSize for this step to the shared running total, which is
            // also fed by the data listener.
            dataSizeCount += totalSize;
            if (packProgressBar != null && max != 0) {
               packProgressBar.setProgress(progress * 100 / max);
            }
            itemCount = max - progress;
            if (packAdapter != null) {
               unCleanedItem = packAdapter.getUncleanedItem();
            }
            updateViewSize(UPDATE_TYPE_PACKAGE, unCleanedItem, 2);
            if (packAdapter != null) {
               packAdapter.notifyDataSetChanged();
            }
         }

         @Override
         public void onEnd(int code) {

            cleanAnimationEnd();
            updateViewSize(UPDATE_TYPE_PACKAGE, unCleanedItem, 0);
            if (cleanPackEnd != null) {
               cleanPackEnd.onMethodEnd();
            }

            if (packProgressBar != null) {
               packProgressBar.setProgress(0);
            }
            if (((MainActivity) fragmentActivity) != null) {
               if (code == 10000) {
                  ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_scan_start);
               } else {
                  ((MainActivity) fragmentActivity).clean.setText(R.string.mzw_clean_all);
               }
            }
            if (unCleanedItem == 0 && packCleanBtn != null) {
               packCleanBtn.setVisibility(View.INVISIBLE);
               packCleanBtn.setClickable(false);
            }

         }

         @Override
         public void onError(int errorCode) {
            updateViewSize(UPDATE_TYPE_PACKAGE, unCleanedItem, 0);

         }

      };
   }

   /**
    * Must run after ButterKnife.inject, because it reads children of the injected title and layout
    * views. Each title row toggles between the two sections by checking whether its own frame is
    * shown. Each section's clean button opens the choose dialog for that section's adapter.
    */
   private void initCleanBtnAndItemsProgressBg() {
      packProgressBar = (ProgressBar) installpackageTitle.findViewById(R.id.progressbar);

      installpackageTitle.findViewById(R.id.expdlv_group).setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            if (!installpackageFramelayout.isShown()) {
               showPackList();
            } else {
               showGameDataList();
            }
         }
      });

      dataProgressBar = (ProgressBar) gamedataTitle.findViewById(R.id.progressbar);
      gamedataTitle.findViewById(R.id.expdlv_group).setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            if (!gamedataFramelayout.isShown()) {
               showGameDataList();
            } else {
               showPackList();
            }
         }
      });

      packCleanBtn = installpackageLayout.findViewById(R.id.bottom_clean_tv);
      packCleanBtn.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {

            showChooseList(packAdapter);
         }
      });

      dataCleanBtn = gamedataLayout.findViewById(R.id.bottom_clean_tv);

      dataCleanBtn.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {

            showChooseList(gameDataAdapter);
         }
      });
   }

   /**
    * Continuation called when a scan or clean step finishes. startScan, startClean and
    * showChooseList store instances of it in the four end fields.
    */
   public interface MethodEndListener {

      void onMethodEnd();
   }

}
