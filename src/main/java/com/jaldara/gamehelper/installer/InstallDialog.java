/*
 * Runs one modal dialog through installing, reinstalling, uninstalling and deleting game packages,
 * one at a time or in batches, and shows progress while the work runs. A caller picks a mode with
 * one of the setDialog...Mode methods. Each mode sets the title, a contentType and the button
 * labels, and notifyContentView then rebuilds the middle area for that contentType, sometimes
 * starting the work at once. The same instance listens to the shared install manager and to an
 * uninstaller, and their callbacks update the progress views and move batch queues on one item at
 * a time. Buttons are told apart by their label text, so what a click does depends on both the
 * label and the current contentType.
 */
package com.jaldara.gamehelper.installer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.installer.domain.GameInfo;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.gamehelper.utils.InstallTools;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.newgpk.NewInstallListener;
import com.jaldara.lib.installer.uninstall.impl.UninstallImpl;
import com.jaldara.lib.installer.uninstall.impl.UninstallImpl.AsyncUninstallListener;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.utils.FileUtils;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.PreferencesUtils;
import com.jaldara.lib.utils.RootUtils;
import com.jaldara.lib.utils.SDCardUtils;
import com.jaldara.lib.utils.SDCardUtils.StorageDriectory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements both the install and the uninstall listener interfaces, so one object can be
 * registered with the install manager and with the uninstaller, and the callbacks land on the
 * views this dialog owns.
 */
public class InstallDialog implements OnClickListener,OnCheckedChangeListener,NewInstallListener<ManagerBean>, AsyncUninstallListener{
	
	
	/**
	 * deleteLists holds the packages between the delete confirmation and the batch delete, and
	 * batchInstallLists is the full batch, whose size is the total in the progress counter.
	 */
	List deleteLists,batchInstallLists;
	GameInfo gameInfo;
	private List batchDeleteLists;
	DeleteNotifyViewCallBack deleteCallBack;
	InstallNotifyCallBack installCallBack;
	private UninstallNotifyViewCallBack uninstallCallBack;
	InstallPackage pack;
	Handler handler;
	
	DialogButtonCallBack btnCallBack;
	
	private String[] btnContents;
	private String titleStr,contentStr;
	
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	
	private List infoList;
	
	private View batchInstallView;
	
	private TextView dialog_title,name,type,size,path,version,uninstallInfo,batch_plan;
	TextView progress_info;
	private ViewGroup dialog_content,dialog_bottom,progress_layout;
	private ImageView icon;
	private ProgressBar progressBar,batch_progress;
	
	/**
	 * Beans of the install batch not yet started; the head is removed right after its install is
	 * requested, so the size is the number still waiting.
	 */
	LinkedList queue;
	/**
	 * Games of the uninstall batch not yet started; it is filled from infoList and drained the
	 * same way as queue.
	 */
	private Queue uninstallQueue;
	
	
	/**
	 * First package of the install batch, reported to installCallBack once the whole batch has
	 * finished.
	 */
	private InstallPackage firstPack;
	/**
	 * Cleared by the not-now button during a batch install, so the next onSuccess closes the
	 * dialog and starts no further package.
	 */
	boolean install_go_on = true;
	
	
	/**
	 * When true, building singleInstallContent starts the install right away and keeps the package
	 * passed in rather than showing the one already running.
	 */
	private boolean atOneceInvoke;
	/**
	 * Bean of the current single install; not-now uses it to stop that install.
	 */
	ManagerBean singleBean;
	
	
	InstallManagerImpl installManager;
	UninstallImpl unInstaller;
	/**
	 * Chooses the content layout, the meaning of each button label and the branch each listener
	 * callback takes; several mode methods set it, then set it back.
	 */
	DialogContentType contentType;
	TextView textContent;
	Context context;
	
	private MzwConfig config;
	
	
	private ImageView batch_icon;
	private TextView batch_name;
	
	/**
	 * Bean of the batch install now running; not-now stops it.
	 */
	ManagerBean batchCurrentBean;
	private ManagerBean batchInstallCurrentBean;
	
	
	/**
	 * Game of the uninstall batch now being removed; onStart and onComplete read it.
	 */
	private GameInfo batchCurrentGameInfo;
	
	/**
	 * Inflates the given layout into a non-cancelable dialog, so only the buttons and the listener
	 * callbacks can close it. initView must run here, because every later method writes into the
	 * title, content and bottom containers it looks up.
	 */
	public InstallDialog(Context context,int dialogContentViewId,DialogButtonCallBack btnCallBack){
		this.context=context;
		handler=new Handler();
		this.btnCallBack=btnCallBack;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(dialogContentViewId, null);
		dialog = new Dialog(context,R.style.Theme_MzwDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		config=MzwConfig.getInstance();
		config.init(context, MzwConfig.SRC_MZW);
		
		initView();
	}
	
	
	/**
	 * Resolves the string resource at once and pushes it to the title view.
	 */
	public void setTitle(int titleStrId){
		this.titleStr=context.getResources().getString(titleStrId);
		notifyTitleView();
	}
	public void setTitle(String title){
		this.titleStr=title;	
		notifyTitleView();
	}
	/**
	 * Rebuilds the button row at once from these labels.
	 */
	public void setBtnContents(String[] strs){
		this.btnContents=strs;
		notifyBottomView();
	}
	
	public void setAtOneceInvoke(boolean i){
		atOneceInvoke=i;
	}
	
	
	public void show(){
		dialog.show();
	}
	
	public boolean isShown(){
		return dialog.isShowing();
	}
	
	public void dismiss(){
		if(onDismiss!=null)
		onDismiss.onDismiss();
		// A closed dialog hears no more installs until content is set on it again.
		if(installManager!=null)
		installManager.unregisterListener(this);
		dialog.dismiss();
	}
	/**
	 * Single-package form: stores the package and registers this dialog with the shared install
	 * manager on every call, so progress callbacks reach it.
	 */
	public void addContentView(DialogContentType type,InstallPackage pack,String contentstr){
		this.contentType=type;
		this.pack=pack;
		this.contentStr=contentstr;
		installManager=InstallManagerImpl.getInstance(context);
		installManager.registerListener((NewInstallListener)this);
		notifyContentView();
	}
	
	/**
	 * The boolean only sets this form apart from the batch install form with the same other
	 * arguments; it stores the game list for a batch uninstall and hooks a new uninstaller to this
	 * dialog.
	 */
	public void addContentView(DialogContentType type,List infoList,String contentstr,boolean i){
		this.contentType=type;
		this.infoList=infoList;
		this.contentStr=contentstr;
		unInstaller=new UninstallImpl(context);
		unInstaller.setListener(this);
		notifyContentView();
	}
	
	/**
	 * Batch install form: stores the package list and registers with the install manager like the
	 * single form.
	 */
	public void addContentView(DialogContentType type,List infoList,String contentstr){
		this.contentType=type;
		this.batchInstallLists=infoList;
		this.contentStr=contentstr;
		installManager=InstallManagerImpl.getInstance(context);
		installManager.registerListener((NewInstallListener)this);
		notifyContentView();
	}
	
	/**
	 * Single-uninstall form: stores the game and hooks a new uninstaller to this dialog.
	 */
	public void addContentView(DialogContentType type,GameInfo gameInfo,String contentstr){
		this.contentType=type;
		this.gameInfo=gameInfo;
		this.contentStr=contentstr;
		unInstaller=new UninstallImpl(context);
		unInstaller.setListener(this);
		notifyContentView();
	}
	
	/**
	 * Batch delete form: starts deleting every package's save directory before the view is built.
	 * Deleter callbacks are posted to the main thread through handler. Each count goes to
	 * textContent, and counts are skipped while textContent is still null; with three packages the
	 * second count reads "(2/3)". When all are deleted, the callback gets the deleted list, the
	 * dialog closes and a toast is shown.
	 */
	public void addContentView(DialogContentType type,final List lists,
			String contentstr,final DeleteNotifyViewCallBack callBack){
		this.contentType=type;
		this.batchDeleteLists=lists;
		this.contentStr=contentstr;
		FileDeleter fileDeleter=new FileDeleter(new FileDeleter.OnDeleteListener() {
			
			@Override
			public void onProgress(int total, int current, int size) {
			}
			
			@Override
			public void onProgress(int current) {
			}
			
			@Override
			public void onDeleted(final List datas) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						callBack.onNotifyView(datas);
						dismiss();
						Toast.makeText(context, R.string.deletefile , Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void onDelete(final int current) {
				if(textContent!=null){
				System.out.println(current);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						textContent.setText(context.getString(R.string.dialog_deleting,"("+current+"/"+lists.size()+")"));
					}
				});
				}
			}
		});
		
		// Each list item must be an InstallPackage; its save path is queued as one directory to
		// delete.
		Iterator iterator=lists.iterator();
		while(iterator.hasNext()){
			InstallPackage pack=(InstallPackage) iterator.next();
			fileDeleter.addDir(pack.getSavePath());
		}
		
		fileDeleter.delete();
		
		notifyContentView();
	}
	
	/**
	 * Text-only form: the content type alone decides what notifyContentView builds from
	 * contentStr.
	 */
	public void addContentView(DialogContentType type,String contentstr){
		this.contentType=type;
		this.contentStr=contentstr;
		notifyContentView();
	}

	/**
	 * On a rooted device whose "dialog_key" preference is still false, the settings screen comes
	 * first. Building that screen stores the key as true, so this path is taken only once.
	 * contentType is set back so the settings Run button returns here. Otherwise the package view
	 * opens with Not now, the notinstall label and Install. For example, Run sets atOneceInvoke to
	 * true and calls this again; the key is now true, so notifyContentView starts the install
	 * straight away.
	 */
	public void setDialogSingleInstallMode(final InstallPackage pack,final InstallNotifyCallBack callBack){
		this.pack=pack;
		this.installCallBack=callBack;
		if(!PreferencesUtils.loadPrefBoolean(context, "dialog_key", false)&&RootUtils.haveRoot() ){
			
			contentType=DialogContentType.setContent;
			setDialogSetMode();
			contentType=DialogContentType.singleInstallContent;
			return;
		
		}else{
			setTitle(R.string.dialog_title);
			addContentView(DialogContentType.singleInstallContent,pack,null);
			setBtnContents(new String[]{context.getString(R.string.notnow),
					context.getString(R.string.notinstall),
					context.getString(R.string.install)});
			if(!dialog.isShowing())
				show();
		}
	}
	
	/**
	 * Same flow as setDialogSingleInstallMode, but only with Not now and Install, so there is no
	 * button that deletes the package file.
	 */
	public void setDialogSingleInstallThunderMode(final InstallPackage pack,final InstallNotifyCallBack callBack){
		
		this.pack=pack;
		this.installCallBack=callBack;
		if(!PreferencesUtils.loadPrefBoolean(context, "dialog_key", false)&&RootUtils.haveRoot()){
			
			contentType=DialogContentType.setContent;
			setDialogSetMode();
			contentType=DialogContentType.singleInstallContent;
			return;
		
		}else{
			setTitle(R.string.dialog_title);
			addContentView(DialogContentType.singleInstallContent,pack,null);
			setBtnContents(new String[]{context.getString(R.string.notnow),
					context.getString(R.string.install)});
			if(!dialog.isShowing())
				show();
		}
	}
	
	/**
	 * Same flow as setDialogSingleInstallMode with a Reinstall label; the click handler treats
	 * Reinstall like Install.
	 */
	public void setDialogSingleReInstallMode(final InstallPackage pack,final InstallNotifyCallBack callBack){
		this.pack=pack;
		this.installCallBack=callBack;
		if(!PreferencesUtils.loadPrefBoolean(context, "dialog_key", false)&&RootUtils.haveRoot() ){
			
			contentType=DialogContentType.setContent;
			setDialogSetMode();
			contentType=DialogContentType.singleInstallContent;
			
		}else{
			setTitle(R.string.dialog_title);
			addContentView(DialogContentType.singleInstallContent,pack,null);
			setBtnContents(new String[]{context.getString(R.string.notnow),
					context.getString(R.string.notinstall),
					context.getString(R.string.reinstall)});
			if(!dialog.isShowing())
				show();
		}
	}
	
	/**
	 * Shows the game and its data size; nothing is removed until the uninstall button is clicked.
	 */
	public void setDialogSingleunInstallMode(final GameInfo gameInfo,final UninstallNotifyViewCallBack callBack){
		this.uninstallCallBack=callBack;
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.singleunInstall, gameInfo, null);
		setBtnContents(new String[]{context.getString(R.string.notnow),
				context.getString(R.string.uninstall)});
		if(!dialog.isShowing())
			show();
	}
	
	/**
	 * The batch uninstall starts as soon as the content is built, so the only button offered is
	 * Not now.
	 */
	public void setDialogBatchunInstallMode(final List list,final UninstallNotifyViewCallBack callBack){
		this.uninstallCallBack=callBack;
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.batchunInstall, list, null, false);
		setBtnContents(new String[]{context.getString(R.string.notnow)});
		if(!dialog.isShowing())
			show();
		
	}

	/**
	 * The notinstall label here deletes the package file and then reports the button to
	 * btnCallBack.
	 */
	public void setDialogSingleDeleteMode(final InstallPackage pack){
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.singleDeleteContent, pack, null);
		setBtnContents(new String[]{context.getString(R.string.notnow),
				context.getString(R.string.notinstall)});
		if(!dialog.isShowing())
			show();
	}
	
	/**
	 * Same settings-first rule as the single modes. setDialogSetMode leaves contentType at
	 * singleInstallContent, so it is set to the batch type afterwards to make Run restart this
	 * batch.
	 */
	public void setDialogBatchInstallMode(final List batchLists,final InstallNotifyCallBack callBack){
		this.batchInstallLists=batchLists;
		this.installCallBack=callBack;
		if(!PreferencesUtils.loadPrefBoolean(context, "dialog_key", false)&&RootUtils.haveRoot() ){
			contentType=DialogContentType.setContent;
			setDialogSetMode();
			contentType=DialogContentType.batckInstallContent;
		}else{
			setTitle(R.string.dialog_title);
			addContentView(DialogContentType.batckInstallContent, batchLists, null);
			setBtnContents(new String[]{context.getString(R.string.notnow)});
			if(!dialog.isShowing())
				show();
		}
	}
	
	/**
	 * Confirmation step: shows the number of packages to delete. Its notinstall button goes on to
	 * setDialogBatchDeleteMode with the stored list.
	 */
	public void setDialogBatchDeleteVerifyMode(final List lists,final DeleteNotifyViewCallBack callBack){
		this.deleteLists=lists;
		this.deleteCallBack=callBack;
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.installedContent, context.getString(R.string.deletelines,lists.size()));
		setBtnContents(new String[]{context.getString(R.string.notnow),
				context.getString(R.string.notinstall)});
		if(!dialog.isShowing())
			show();
	}
	/**
	 * Deletion starts inside addContentView, so only Not now is offered while it runs.
	 */
	public void setDialogBatchDeleteMode(final List lists,final DeleteNotifyViewCallBack callBack){
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.batchDeleteContent, lists, null,callBack);
		setBtnContents(new String[]{context.getString(R.string.notnow)});
		if(!dialog.isShowing())
			show();
	}
	
	/**
	 * Completion screen for one install; under installedContent, Run launches pack's package name.
	 */
	public void setDialogTextContentMode(){
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.installedContent, context.getString(R.string.install_completed));
		setBtnContents(new String[]{context.getString(R.string.close),
				context.getString(R.string.run)});
		if(!dialog.isShowing())
			show();
	}
	
	/**
	 * Completion screen for a batch; it offers only Close, because no single package is picked to
	 * run.
	 */
	public void setDialogTextContentBatchMode(){
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.installedContent, context.getString(R.string.install_completed));
		setBtnContents(new String[]{context.getString(R.string.close)});
		if(!dialog.isShowing())
			show();
	}
	
	public void setDialogUninstalledMode(){
		setTitle(R.string.dialog_title);
		addContentView(DialogContentType.singleunInstall, context.getString(R.string.uninstallsuccess));
		setBtnContents(new String[]{context.getString(R.string.close)});
		if(!dialog.isShowing())
			show();
	}
	
	/**
	 * Buttons are set before the content so the settings screen shows Not now and Run. contentType
	 * is then reset to singleInstallContent so a Run click resumes a single install by default.
	 * Not now under that type, with no singleBean, just closes the dialog.
	 */
	public void setDialogSetMode(){
		setTitle(R.string.dialog_set_title);
		setBtnContents(new String[]{context.getString(R.string.notnow),
				context.getString(R.string.run)});
		addContentView(DialogContentType.setContent, null);
		notifyTitleView();
		contentType=DialogContentType.singleInstallContent;
		
		if(!dialog.isShowing())
			show();
	}
	
	public void onProgressChanging(final ManagerBean bean,int progress){
		// The progress layout is created lazily and shared by the single install and single
		// uninstall views. It is re-added only when it is not on screen. A batch shows its
		// progress in its own view and stays a batch.
		if(!contentType.equals(DialogContentType.batckInstallContent)){
			if(progress_layout==null){
				progress_layout=(ViewGroup) inflater.inflate(R.layout.dialog_progress, null);
				progressBar=(ProgressBar) progress_layout.findViewById(R.id.progressbar);
				progress_info=(TextView) progress_layout.findViewById(R.id.context);
			}
			if(!progress_layout.isShown()){
				dialog_content.addView(progress_layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				contentType=DialogContentType.singleInstallContent;
				singleBean=bean;
				progress_layout.setVisibility(View.VISIBLE);
				setBtnContents(new String[]{context.getResources().getString(R.string.notnow)});
			}
		}
		// The bar and text are whichever progress views were bound last, the batch view's in a
		// batch; a progress of 42 sets the bar to 42 and shows the download_percent text for 42
		// followed by "%".
		progressBar.setIndeterminate(false);
		progressBar.setProgress(progress);
		progress_info.setText(context.getString(R.string.download_percent,progress)+"%");
		System.out.println(progress);
	}
	
	/**
	 * Only the three containers are looked up here; every other view is inflated into
	 * dialog_content by notifyContentView or the progress callbacks.
	 */
	public void initView(){
		dialog_title=(TextView) view.findViewById(R.id.dialog_title_txt);
		dialog_content=(ViewGroup) view.findViewById(R.id.dialog_content_layout);
		dialog_bottom=(ViewGroup) view.findViewById(R.id.dialog_bottom_layout);
	}
	
	/**
	 * An empty label array leaves the current buttons in place. Each button gets weight 1 so they
	 * share the width equally, and a divider goes between neighbours but not after the last: three
	 * labels give button, line, button, line, button.
	 */
	public void notifyBottomView(){
		if(btnContents.length!=0){
			dialog_bottom.removeAllViews();
			for(int i=0;i<btnContents.length;i++){
				LayoutParams unInstallParams=new LayoutParams(LayoutParams.FILL_PARENT, 
						(int) context.getResources().getDimension(R.dimen.dialog_uninstall_h));
				unInstallParams.weight=1;
				Button btn=(Button) inflater.inflate(R.layout.dialog_btn, null);
				btn.setText(btnContents[i]);
				dialog_bottom.addView(btn,unInstallParams);
				if(i<btnContents.length-1)
					dialog_bottom.addView(inflater.inflate(R.layout.view_dialog_line,null));
				
				// Each button's listener compares its shown text with the string resources. The
				// checks are separate ifs, not else-ifs, but one label matches only one of them.
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Install or Reinstall in single mode either shows the settings screen
						// first or sets atOneceInvoke and rebuilds the content, which starts the
						// install.
						if(((Button)view).getText().equals(context.getString(R.string.install))||
								((Button)view).getText().equals(context.getString(R.string.reinstall))){
							if(contentType.equals(DialogContentType.singleInstallContent)){
								if(!PreferencesUtils.loadPrefBoolean(context, "dialog_key", false)&&RootUtils.haveRoot() ){
									contentType=DialogContentType.setContent;
									setDialogSetMode();
								}else{
									setAtOneceInvoke(true);
									addContentView(DialogContentType.singleInstallContent,pack,null);
								}
							}
							if(((Button)view).getText().equals(context.getString(R.string.install)))
								MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_DIALOG_INSTALL_NOTINSTALL);
							else
								MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_DIALOG_REINSTALL_INSTALLED);
						}
						// At the confirmation step with a list still pending, this switches to the
						// batch delete and clears deleteLists so a later click cannot run it
						// again.
						if(((Button)view).getText().equals(context.getString(R.string.notinstall))){
							if(contentType.equals(DialogContentType.installedContent)
									&&deleteLists!=null){
								setDialogBatchDeleteMode(deleteLists, deleteCallBack);
								deleteLists=null;
								return;
							}
							
							// In any other content type, the package's file is deleted and the
							// button, tagged with the package, is passed to btnCallBack.
							if(contentType.equals(DialogContentType.singleDeleteContent)){
								if(pack!=null){
									((Button)view).setTag(pack);
									FileUtils.deleteFile(new File(pack.getSavePath()));
									btnCallBack.onDialogBtnClick((Button)view);
								}
							}else{
								if(pack!=null){
									((Button)view).setTag(pack);
									FileUtils.deleteFile(new File(pack.getSavePath()));
									btnCallBack.onDialogBtnClick((Button)view);
								}
							}
						}
						// Only a single uninstall starts here; the buttons shrink to Not now so
						// the uninstall cannot be requested twice.
						if(((Button)view).getText().equals(context.getString(R.string.uninstall))){
							MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_DIALOG_UNINSTALL);
							if(contentType.equals(DialogContentType.singleunInstall)){
								unInstaller.excute(gameInfo.getPackageName(), RootUtils.haveRoot());
								setBtnContents(new String[]{context.getString(R.string.notnow)});
							}
						}
						if(((Button)view).getText().equals(context.getString(R.string.notnow))){
								switch (contentType){
								// While the single install is running, the dialog stays open and
								// shows the stop text; otherwise it closes. stop is sent in both
								// cases.
								case singleInstallContent:
									MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_INSTALL_SINGLE_CANCEL);
									if(singleBean!=null){
										if(installManager.isRunning(singleBean)){
											progress_info.setText(context.getString(R.string.stop));
										}else{
											dismiss();
										}
										installManager.stop(singleBean);
									}else
										dismiss();
									break;
								case singleDeleteContent:
									dismiss();
									break;
								case singleunInstall:
									MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_UNINSTALL_SINGLE_CANCEL);
									dismiss();
									break;
								case deleteContent:
									dismiss();
									break;
								case setContent:
									dismiss();
									break;
								// Stops the current package, drops the ones still waiting and
								// clears install_go_on, so the next onSuccess closes the dialog
								// rather than going on.
								case batckInstallContent:
									MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_INSTALL_BATCH_CANCEL);
									if(batchCurrentBean!=null){
										progress_info.setText(context.getString(R.string.stop));
									}
									installManager.stop(batchCurrentBean);
									queue.clear();
									install_go_on=false;
									break;
								case batchunInstall:
									MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_UNINSTALL_BATCH_CANCEL);
									dismiss();
									break;
								default:
									dismiss();
									break;
								
								}
						}
						// From the settings screen, Run restarts the mode stored in contentType;
						// on a completion screen, it launches the installed app, and any exception
						// from that launch is only printed.
						if(((Button)view).getText().equals(context.getString(R.string.run))){
							MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_INSTALL_SETTINGS_START);
							if(contentType.equals(DialogContentType.singleInstallContent)){
								if(pack!=null){
									setAtOneceInvoke(true);
									setDialogSingleInstallMode(pack,installCallBack);
								}
							}else if(contentType.equals(DialogContentType.batckInstallContent)){
								MobclickAgent.onEvent(context, UmengEvents.EVENT_CLICK_INSTALL_SETTINGS_START);
								setDialogBatchInstallMode(batchInstallLists, installCallBack);
							}else if(contentType.equals(DialogContentType.installedContent)){
								try{
									GeneralUtils.startApp(context, pack.getPackageName());
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						if(((Button)view).getText().equals(context.getString(R.string.close))){
							dismiss();
						}
					}
				});
			}
				
		}
	}
	/**
	 * Writes the stored title; setTitle calls this itself.
	 */
	public void notifyTitleView(){
		dialog_title.setText(titleStr);
	}
	
	/**
	 * Clears the content area and builds the view for contentType. Three cases also start work
	 * here: singleInstallContent when atOneceInvoke is set, batchunInstall and
	 * batckInstallContent. setContent stores the dialog_key preference.
	 */
	public void notifyContentView(){
		dialog_content.removeAllViews();
		switch (contentType) {
		case singleDeleteContent:
			View dialog_item_content=inflater.inflate(R.layout.dialog_item_content, null);
			dialog_content.addView(dialog_item_content,LayoutParams.FILL_PARENT,
					(int) context.getResources().getDimension(R.dimen.dialog_uninstall));
			icon=(ImageView) dialog_item_content.findViewById(R.id.icon);
			name=(TextView) dialog_item_content.findViewById(R.id.name);
			size=(TextView) dialog_item_content.findViewById(R.id.size);
			type=(TextView) dialog_item_content.findViewById(R.id.type);
			path=(TextView) dialog_item_content.findViewById(R.id.path);
			version=(TextView) dialog_item_content.findViewById(R.id.version);
			if(pack!=null){
				icon.setImageDrawable(pack.getIcon());
				name.setText(pack.getName());
				size.setText(context.getString(R.string.dialog_size_format,Formatter.formatFileSize(context, pack.getSize())));
				// A type of 1 is shown as APK and any other value as GPK.
				type.setText(context.getString(R.string.dialog_type_format,(pack.getType()==1?"APK":"GPK")));
				// Shows the folder that holds the file, not the file path itself.
				path.setText(context.getString(R.string.dialog_filepath_format,new File(pack.getSavePath()).getParent()));
				version.setText(context.getString(R.string.dialog_version_format,pack.getVersionName()));
			}
			break;
		case singleInstallContent:
			View dialog_item_content1=inflater.inflate(R.layout.dialog_item_content, null);
			dialog_content.addView(dialog_item_content1,LayoutParams.FILL_PARENT,
					(int) context.getResources().getDimension(R.dimen.dialog_uninstall));
			icon=(ImageView) dialog_item_content1.findViewById(R.id.icon);
			name=(TextView) dialog_item_content1.findViewById(R.id.name);
			size=(TextView) dialog_item_content1.findViewById(R.id.size);
			type=(TextView) dialog_item_content1.findViewById(R.id.type);
			path=(TextView) dialog_item_content1.findViewById(R.id.path);
			version=(TextView) dialog_item_content1.findViewById(R.id.version);
			// While the manager is running an install and no new install is requested, the view
			// shows the first running bean's package in place of the one passed in.
			if(installManager.getRunningCount()>0&&!atOneceInvoke){
				pack =(InstallPackage)installManager.getRunningBeans()[0].getTag();
			}
			if(pack!=null){
				icon.setImageDrawable(pack.getIcon());
				name.setText(pack.getName());
				size.setText(context.getString(R.string.dialog_size_format,Formatter.formatFileSize(context, pack.getSize())));
				type.setText(context.getString(R.string.dialog_type_format,(pack.getType()==1?"APK":"GPK")));
				path.setText(context.getString(R.string.dialog_filepath_format,new File(pack.getSavePath()).getParent()));
				version.setText(context.getString(R.string.dialog_version_format,pack.getVersionName()));			
				// The bean carries id 1, status NULL and an item with the path and package name.
				// It is tagged with the package so the listener callbacks can get it back, and it
				// is kept in singleBean so Not now can stop it.
				if(pack!=null&&atOneceInvoke){
					GameItem item=new GameItem();
					item.setSavePath(pack.getSavePath());
					item.setPackagename(pack.getPackageName());
					singleBean=new ManagerBean(1, DownloadStatus.NULL, item);
					singleBean.setTag(pack);
					installManager.install(singleBean);
				}
			}
			break;
		// Copies the games into uninstallQueue, starts uninstalling the head, asks for its data
		// directories to be deleted, then removes it from the queue; onComplete takes each next
		// game the same way.
		case batchunInstall:
			batchInstallView=inflater.inflate(R.layout.view_batch_install, null);
			dialog_content.addView(batchInstallView,LayoutParams.FILL_PARENT,
					(int) context.getResources().getDimension(R.dimen.dialog_uninstall));
			icon=(ImageView) batchInstallView.findViewById(R.id.batch_icon);
			batch_plan=(TextView) batchInstallView.findViewById(R.id.batch_plan);
			name=(TextView) batchInstallView.findViewById(R.id.batch_name);
			uninstallQueue=new LinkedList();
			progressBar=(ProgressBar) batchInstallView.findViewById(R.id.progressbar);
			progress_info=(TextView) batchInstallView.findViewById(R.id.context);
			for(Iterator iter = infoList.iterator(); iter.hasNext();){
				GameInfo info=(GameInfo)iter.next();
				uninstallQueue.add(info);
			}
			if(uninstallQueue.iterator().hasNext()){
				batchCurrentGameInfo=(GameInfo) uninstallQueue.peek();
				gameInfo=batchCurrentGameInfo;
				unInstaller.excute(batchCurrentGameInfo.getPackageName(), RootUtils.haveRoot());
				try {
					GameDataDicItem dataDicItem=batchCurrentGameInfo.getPackageDataPaths();
					// A first data path of "" means there is nothing to delete. A null item or an
					// empty array throws here, and the catch skips the deletion without stopping
					// the uninstall.
					if(!dataDicItem.getDatapaths()[0].equals("")){
						FileDeleter fileDeleter=new FileDeleter(null);
						String[] filePath=dataDicItem.getDatapaths();
						for(int i=0;i<filePath.length;i++){
							fileDeleter.addDir(filePath[i]);
						}
						fileDeleter.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				uninstallQueue.remove(batchCurrentGameInfo);
			}
			break;
		// Wraps each package in a bean tagged with that package, starts the head and removes it
		// from the queue; onSuccess starts each following one.
		case batckInstallContent:
			batchInstallView=inflater.inflate(R.layout.view_batch_install, null);
			dialog_content.addView(batchInstallView,LayoutParams.FILL_PARENT,
					(int) context.getResources().getDimension(R.dimen.dialog_uninstall));
			icon=(ImageView) batchInstallView.findViewById(R.id.batch_icon);
			batch_plan=(TextView) batchInstallView.findViewById(R.id.batch_plan);
			name=(TextView) batchInstallView.findViewById(R.id.batch_name);
			progressBar=(ProgressBar) batchInstallView.findViewById(R.id.progressbar);
			progress_info=(TextView) batchInstallView.findViewById(R.id.context);
			// A null or empty list builds the batch view but starts no install.
			if(batchInstallLists!=null&&batchInstallLists.size()!=0){
				queue=new LinkedList<ManagerBean>();
				for(Iterator iter = batchInstallLists.iterator(); iter.hasNext();){
					InstallPackage ip=(InstallPackage) iter.next();
					GameItem item=new GameItem();
					item.setSavePath(ip.getSavePath());
					item.setPackagename(ip.getPackageName());
					ManagerBean bean=new ManagerBean(1, DownloadStatus.NULL, item);
					bean.setTag(ip);
					queue.add(bean);
				}
				batchCurrentBean=(ManagerBean) queue.peek();
				
				firstPack=(InstallPackage) batchCurrentBean.getTag();
				
				installManager.install(batchCurrentBean);
				
				queue.remove(batchCurrentBean);
			}
			break;
		// These types share one centered text view showing contentStr; textContent keeps a
		// reference to it for the batch delete counter.
		case batchDeleteContent:
		case installedContent:
		case aotuInstallContent:
			textContent=new TextView(context);
			textContent.setGravity(Gravity.CENTER);
			textContent.setTextSize(context.getResources().getDimension(R.dimen.dialog_context_tv));
			textContent.setTextColor(context.getResources().getColor(R.color.gray_hacker));
			LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.gravity=Gravity.CENTER;
			dialog_content.addView(textContent,params);
			textContent.setText(contentStr);
			break;
		// Shows the game's size, its first data path and a hint that either names the data size or
		// says there is no data. If reading the data paths throws, the hint keeps its layout text.
		case singleunInstall:
			View dialog_item_content1111=inflater.inflate(R.layout.dialog_item_content, null);
			dialog_content.addView(dialog_item_content1111,LayoutParams.FILL_PARENT,
					(int) context.getResources().getDimension(R.dimen.dialog_uninstall));
			icon=(ImageView) dialog_item_content1111.findViewById(R.id.icon);
			name=(TextView) dialog_item_content1111.findViewById(R.id.name);
			size=(TextView) dialog_item_content1111.findViewById(R.id.size);
			type=(TextView) dialog_item_content1111.findViewById(R.id.type);
			path=(TextView) dialog_item_content1111.findViewById(R.id.path);
			version=(TextView) dialog_item_content1111.findViewById(R.id.version);
			uninstallInfo=(TextView) dialog_item_content1111.findViewById(R.id.uninstall_info);
			uninstallInfo.setVisibility(View.VISIBLE);
			try {
				GameDataDicItem packageDataPaths=gameInfo.getPackageDataPaths();
				String[] datapaths=packageDataPaths.getDatapaths();
				if(datapaths!=null&&datapaths.length>0){
					path.setVisibility(View.VISIBLE);
					path.setText(context.getString(R.string.foperate_filepath_format,packageDataPaths.getDatapaths()[0]));
				}else{
					path.setVisibility(View.GONE);
				}
				if(packageDataPaths.getDatapaths()[0].equals(""))
					uninstallInfo.setText(context.getString(R.string.uninstall_runtip_nofile,gameInfo.getName()));
				else
					uninstallInfo.setText(context.getString(R.string.uninstall_runtip,gameInfo.getName(),
							Formatter.formatFileSize(context, packageDataPaths.getSize())));
			} catch (Exception e) {
			}
			
			if(gameInfo!=null){
				icon.setImageDrawable(gameInfo.getIcon());
				name.setText(gameInfo.getName());
				size.setText(context.getString(R.string.dialog_size_format,Formatter.formatFileSize(context, gameInfo.getSize())));
				type.setVisibility(View.GONE);
			}
			break;
		// Each checkbox writes its setting through onCheckedChanged. The external-mount row and
		// the silent-install hint are hidden when no external storage path is found. Saving
		// dialog_key as true keeps the settings screen from being forced again.
		case setContent:
			View dialog_set_content=inflater.inflate(R.layout.dialog_set_content, null);
			CheckBox silentinstall=(CheckBox) dialog_set_content.findViewById(R.id.silentinstall);
			CheckBox external_mount=(CheckBox) dialog_set_content.findViewById(R.id.external_mount);
			external_mount.setOnCheckedChangeListener(this);
			View e_mount_line=dialog_set_content.findViewById(R.id.e_mount_line);
			View silentinstallhint=dialog_set_content.findViewById(R.id.silent_hint);
			StorageDriectory dire=SDCardUtils.getExStorageDirectory(context, true);
			if(dire==null||TextUtils.isEmpty(dire.getPath())){
				e_mount_line.setVisibility(View.GONE);
				silentinstallhint.setVisibility(View.GONE);
			}
			silentinstall.setOnCheckedChangeListener(this);
			dialog_content.addView(dialog_set_content,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			PreferencesUtils.savePrefBoolean(context, "dialog_key", true);
			break;
		default:
			break;
		}
	}
	
	
	

	/**
	 * In single mode a success switches to the completion screen. In batch mode it starts the next
	 * package, or shows the batch completion screen and reports firstPack, or closes the dialog if
	 * the batch was cancelled. installCallBack is then always called, with contentType as it
	 * stands at that point: installedContent after a completion screen, batckInstallContent while
	 * the batch goes on.
	 */
	public void onSuccess(ManagerBean bean, Boolean silent) {
		Log.e("test", "onSuccess");
		if(contentType.equals(DialogContentType.singleInstallContent)){
			setDialogTextContentMode();
		}else if(contentType.equals(DialogContentType.batckInstallContent)){
			if(queue.iterator().hasNext()&&install_go_on){
				batchCurrentBean=(ManagerBean) queue.peek();
				pack=(InstallPackage) batchCurrentBean.getTag();
				installManager.install(batchCurrentBean);
				queue.remove(batchCurrentBean);
			}else if(!(queue.iterator().hasNext())&&install_go_on){
				setDialogTextContentBatchMode();
				pack=firstPack;
			}else if(!install_go_on){
				dismiss();
			}
		}
		installCallBack.onNotify(pack, contentType);
	}
	
	
	/**
	 * The buttons drop to Close before any check. Statuses 1010 and 1005 stop there, and so does
	 * the case where no progress views have been bound yet. Otherwise the error text from
	 * InstallTools is shown, and statuses 1001 and 1007 replace it with their own strings and hide
	 * the bar.
	 */
	public void onError(Integer status, Throwable throwable, ManagerBean bean){
		setBtnContents(new String[]{context.getString(R.string.close)});
		if(status==1010||status==1005)
			return;
		if(progressBar==null||progress_info==null)
			return;
		
		bean.getItem();
		String errorString=InstallTools.getErrorString(context, status);
		
		progressBar.setIndeterminate(false);
		progress_info.setText(errorString);
		
		if(status==1001){
			progress_info.setText(R.string.nointernet);
			progressBar.setVisibility(View.GONE);
		}
		if(status==1007){
			progress_info.setText(R.string.null_content);
			progressBar.setVisibility(View.GONE);
		}
		// For status 1009 the bar becomes a storage gauge: its maximum is the total external size
		// and its progress the space still free, both cast to int. The text joins the sdcard hint,
		// the space used and the space free.
		if(status==1009){
			try {
				long availableInternalMemorySize = GeneralUtils.getAvailableExternalMemorySize();
				long allInternalMemorySize = GeneralUtils.getAllExternalMemorySize();
				context.getResources().
						getString(R.string.topbar_txt_hint, Formatter.formatFileSize(context, bean.getSize()));
				String hintTxt=context.getResources().
						getString(R.string.topbar_txt_sdcard_null);
				String useTxt=context.getResources().getString(R.string.topbar_txt_use, 
						Formatter.formatFileSize(context, (allInternalMemorySize-availableInternalMemorySize)));
				String freeTxt=context.getResources().getString(R.string.topbar_txt_usable,
						Formatter.formatFileSize(context, availableInternalMemorySize));
				progressBar.setVisibility(View.VISIBLE);
				progress_info.setVisibility(View.VISIBLE);
				progressBar.setMax((int) allInternalMemorySize);
				progressBar.setProgress((int) availableInternalMemorySize);
				progress_info.setText(hintTxt+"    "+useTxt+"  "+freeTxt);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The percent comes from the bean's stored progress and length, not from the arguments; 250 of
	 * 1000 gives 25. Status 2048 forces 0.
	 */
	public void onProgress(Long status, Long current, Long roomTotal,
			Long zeSize, ManagerBean bean) {
		int percent = (int)((double)bean.getPreviousProgress() / bean.getPreviousLen() * 100.0);
		percent=(status==2048L?0:percent);
		onProgressChanging(bean, percent);
	}

	/**
	 * Verification is done, so the text changes to installing.
	 */
	public void verifyComplete(ManagerBean bean) {
		Log.e("test", "verifyComplete");
		progress_info.setText(context.getString(R.string.install_installing));
		progressBar.setIndeterminate(false);
	}


	/**
	 * Single mode makes sure the progress layout is in the dialog. Batch mode shows the counter:
	 * for three packages, a queue of 2 when this runs gives "(1/3)", along with the bean's package
	 * icon and name. A .gpk path shows the script text with an indeterminate bar. A .apk shows
	 * installing only for a silent install. The buttons then shrink to Not now.
	 */
	public void onPrepare(Boolean silent, ManagerBean bean) {
		
		if(contentType.equals(DialogContentType.singleInstallContent)){
			if(progress_layout==null){
				progress_layout=(ViewGroup) inflater.inflate(R.layout.dialog_progress, null);
				progressBar=(ProgressBar) progress_layout.findViewById(R.id.progressbar);
				progress_info=(TextView) progress_layout.findViewById(R.id.context);
			}
			
			if(!progress_layout.isShown()){
				dialog_content.addView(progress_layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}else if(contentType.equals(DialogContentType.batckInstallContent)){
			InstallPackage pack=(InstallPackage) bean.getTag();
			int install_tag=batchInstallLists.size()-queue.size();
			int total=batchInstallLists.size();
			String str1=String.valueOf(install_tag);
			String str2=String.valueOf(total);
			StringBuilder sb=new StringBuilder("("+str1+"/"+str2+")");
			batch_plan.setText(context.getResources().getString(R.string.dialog_batch_plan,str1)+sb.toString());
			icon.setImageDrawable(pack.getIcon());
			name.setText(pack.getName());
		}
		if(bean.getItem().getSavePath().endsWith(".gpk")){
			progress_info.setText(context.getString(R.string.install_install_script));
			progressBar.setIndeterminate(true);
		}else if(bean.getItem().getSavePath().endsWith(".apk")){
			if(silent){
				progress_info.setText(context.getString(R.string.install_installing));
				progressBar.setIndeterminate(true);
			}
		}
		setBtnContents(new String[]{context.getResources().getString(R.string.notnow)});
	}

	

	/**
	 * A cancelled install closes the dialog, which also unregisters it from the install manager.
	 */
	@Override
	public void onCancel(ManagerBean bean) {
		dismiss();
	}

	public void onLoadAttributes(ManagerBean bean,Mainifest mainifest,String s) {
	}

	/**
	 * Always answers false to the install manager.
	 */
	@Override
	public boolean continueProcess() {
		return false;
	}

	/**
	 * Switches to the installing text with an indeterminate bar.
	 */
	@Override
	public void onInstallApk(ManagerBean bean) {
		progress_info.setText(context.getString(R.string.install_installing));
		progressBar.setIndeterminate(true);
	}

	@Override
	public void onLaunchSystemInstall(ManagerBean bean) {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
	}




	/**
	 * Saves each checkbox state right away under its config key; changes from any other view are
	 * ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		int id=view.getId();
		switch (id) {
		case R.id.silentinstall:
			config.saveValue(ConfigConstants.SETTINGS_SILENTINSTALL.getKey(), isChecked);
			break;
		case R.id.external_mount:
			config.saveValue(ConfigConstants.SETTINGS_EXTERNAL_MOUNT.getKey(), isChecked);
			break;
		default:
			break;
		}
	}




	/**
	 * In a batch uninstall this shows the counter, which is infoList.size() minus one less than
	 * the queue size: for three games, a queue of 3 gives 1 and a queue of 1 gives 3. It also
	 * shows the current game's icon and name. A single uninstall shows the uninstalling text and
	 * adds the progress layout. Both set a waiting text and then delete the package's data
	 * directories unless the first path is "".
	 */
	@Override
	public void onStart(String pkg, boolean serverSide) {
		GameDataDicItem packageDataPaths;
		if(contentType.equals(DialogContentType.batchunInstall)){
			int uninstall_tag=infoList.size()-(uninstallQueue.size()-1);
			int total=infoList.size();
			String str1=String.valueOf(uninstall_tag);
			String str2=String.valueOf(total);
			StringBuilder sb=new StringBuilder("("+str1+"/"+str2+")");
			batch_plan.setText(context.getResources().getString(R.string.dialog_batch_ubplan,str1)+sb.toString());
			icon.setImageDrawable(batchCurrentGameInfo.getIcon());
			name.setText(batchCurrentGameInfo.getName());
			packageDataPaths=batchCurrentGameInfo.getPackageDataPaths();
		}else{
			uninstallInfo.setText(context.getString(R.string.dialog_uninstalling));
			if(progress_layout==null){
				progress_layout=(ViewGroup) inflater.inflate(R.layout.dialog_progress, null);
				progressBar=(ProgressBar) progress_layout.findViewById(R.id.progressbar);
				progress_info=(TextView) progress_layout.findViewById(R.id.context);
			}
			
			if(!progress_layout.isShown()){
				dialog_content.addView(progress_layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
			packageDataPaths=gameInfo.getPackageDataPaths();
		}
		progressBar.setIndeterminate(true);
		progress_info.setText(context.getString(R.string.waitfor));
		try {
			String[] filePath=packageDataPaths.getDatapaths();
			if(!filePath[0].equals("")){
			FileDeleter fileDeleter=new FileDeleter(new FileDeleter.OnDeleteListener() {
				@Override
				public void onProgress(int total, int current, int size) {
				}
				
				@Override
				public void onProgress(int current) {
				}
				
				@Override
				public void onDeleted(List datas) {
				}
				
				@Override
				public void onDelete(int current) {
					
				}
			});
			for(int i=0;i<filePath.length;i++){
				fileDeleter.addDir(filePath[i]);
			}
			fileDeleter.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * A single uninstall closes the dialog, shows a toast and reports the game. In a batch each
	 * finished game is reported first. The next game starts only while the dialog is still
	 * showing, so a batch closed by Not now starts nothing more. An empty queue ends the batch
	 * with a toast.
	 */
	@Override
	public void onComplete(String pkg, boolean serverSide) {
		if(contentType.equals(DialogContentType.singleunInstall)){
			dismiss();
			Toast.makeText(context,R.string.uninstallsuccess , Toast.LENGTH_SHORT).show();
			uninstallCallBack.onNotifyView(gameInfo);
		}else if(contentType.equals(DialogContentType.batchunInstall)){
			uninstallCallBack.onNotifyView(batchCurrentGameInfo);
			if(isShown()){
			if(uninstallQueue.iterator().hasNext()){
				batchCurrentGameInfo=(GameInfo) uninstallQueue.peek();
				unInstaller.excute(batchCurrentGameInfo.getPackageName(), RootUtils.haveRoot());
				try {
					GameDataDicItem dataDicItem=batchCurrentGameInfo.getPackageDataPaths();
					if(!dataDicItem.getDatapaths()[0].equals("")){
						FileDeleter fileDeleter=new FileDeleter(null);
						String[] filePath=dataDicItem.getDatapaths();
						for(int i=0;i<filePath.length;i++){
							fileDeleter.addDir(filePath[i]);
						}
						fileDeleter.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				uninstallQueue.remove(batchCurrentGameInfo);
			}else{
				dismiss();
				Toast.makeText(context, R.string.uninstallsuccess , Toast.LENGTH_SHORT).show();
			}
			}
		}
	}


	/**
	 * Any uninstall error closes the dialog.
	 */
	@Override
	public void onError(String pkg, int errorCode) {
		dismiss();
	}

	
	/**
	 * The listener runs in dismiss before the dialog closes.
	 */
	public void setOnDismissListener(OnDismiss onDismiss){
		this.onDismiss=onDismiss;
	}
	
	private OnDismiss onDismiss;
	
	/**
	 * Called by dismiss on every close, before the install listener is unregistered.
	 */
	interface OnDismiss{
		public void onDismiss();
	}
	
	/**
	 * Gets the package that just installed and the contentType current at that moment.
	 */
	public interface InstallNotifyCallBack{
		public void onNotify(InstallPackage pack,DialogContentType type);
	}
	
	/**
	 * Gets the list the deleter reports once the batch delete has finished.
	 */
	public interface DeleteNotifyViewCallBack{
		public void onNotifyView(List lists);
	}
	
	/**
	 * This class calls only the GameInfo form, once for each uninstalled game.
	 */
	public interface UninstallNotifyViewCallBack{
		public void onNotifyView(GameInfo info);
		public void onNotifyView(List infoLists);
	}
	
	
	/**
	 * Gets the notinstall button, tagged with its InstallPackage, after that package's file has
	 * been deleted.
	 */
	public interface DialogButtonCallBack{
		public void onDialogBtnClick(View btn);
	}



	@Override
	public void notifyData() {
		
	}
}
