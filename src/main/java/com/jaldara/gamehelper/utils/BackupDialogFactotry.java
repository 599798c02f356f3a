/*
 * Drives one shared dialog, inherited as `dialog`, through the save-file flows: backing up a
 * game's save, optionally uploading it, sharing an uploaded save by id, restoring a local save,
 * and collecting a feedback comment. Each entry point rebuilds the dialog's title, body view and
 * two buttons, then hands the work to the save-file controller or an HTTP DAO. The nested listener
 * classes receive the async results and rewrite the progress text, the bar and the buttons. A
 * backup chains into an upload when asked, and a successful upload offers sharing, so one dialog
 * can pass through all three stages. Two AtomicBoolean flags record a user stop, so the error
 * callbacks can tell it apart from a network failure.
 */
package com.jaldara.gamehelper.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.ControllerFactory;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.dialog.SimpleDialog.CallBackforBackKey;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.bean.UploadResult;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.dao.impl.ShareSaveFileDao;
import com.jaldara.libs.dao.impl.UpLoadGameSaveV2Dao;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnClickListener so the instance itself can be given to a button in failure and cancel
 * states; its onClick only forwards to the parent's handler.
 */
public class BackupDialogFactotry extends DownloadDialogFactory implements OnClickListener {
		
	/**
	 * Used for toasts, string formatting, system services and the user lookups, so it must stay
	 * valid for as long as the dialog is in use.
	 */
	Context context;
	/**
	 * Created on the first hideInputMethod call from the dialog's context, then reused.
	 */
	private InputMethodManager imm = null;
	private ActivityManager mActivityManager = null;
	private PackageManager mPackageManager = null;
	
	private Button shareBtn;
	private Button backBtn;
	private View editView;
	private View mProgressView;
	private View mSendCommentView;
	ShareSaveFileDao shareSaveFileDao = null;
	UpLoadGameSaveV2Dao uploadV2Dao;
	/**
	 * Set true when the user stops a share with the back key or the cancel button, just before
	 * stopHTTP, so HttpListener2.onError shows the manual-stop text instead of an error with a
	 * retry. onPrepare, onCancel and the error handler clear it again.
	 */
	AtomicBoolean shareAtomicBoolean = new AtomicBoolean(false);
	/**
	 * Counts automatic restore retries. onFailure retries while it is at most 2: values 0, 1 and 2
	 * each retry and increment it, and at 3 the failure is reported, so a failing restore runs up
	 * to four times in all.
	 */
	int restoreRetryCount = 0;
	EditText titleEditText;
	EditText descriptionEditText;
	TextView progressTv;
	ProgressBar progressBar;
	EditText commentEditText;
	CallBack3 callBack3;
  CallBack callBack;
  /**
   * Set true before an upload is stopped by the user, so UpLoadListener.onError shows the cancel
   * message rather than a network error. Every branch of that handler clears it again.
   */
  AtomicBoolean toAtomicBoolean = new AtomicBoolean(false);
	
	private static final String TAG = "mzw_test";

	public static interface CommentCallBack {
		
		void sendComment(String comment);
	}
	public static interface CallBack{
		
		void onBackupComplete( SaveFile saveFile);
		void onUpLoadComplete (SaveFile saveFile);
		
	}
	
	public static interface CallBack2 {

		void onComplete();
	}
	public static interface CallBack3 {
		
		void saveFileIsNotExit(SaveFile saveFile);
	} 
    public CallBack3 getCallBack3() {
		return callBack3;
	}
	public void setCallBack3(CallBack3 callBack3) {
		this.callBack3 = callBack3;
	}

	/**
	 * Notified only when a share request returns result code 1.
	 */
	CallBack2 shareCallBack;

	public void setShareCallBack(CallBack2 shareCallBack) {
		this.shareCallBack = shareCallBack;
	}
	
	
	/**
	 * Fetched lazily from the stored context. restore uses it to check whether the game process is
	 * running.
	 */
	public ActivityManager getmActivityManager() {
		if(mActivityManager == null){
			mActivityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
		}
			return mActivityManager;
		}
	
	/**
	 * Fetched lazily. restore uses it for the install check and the version code check.
	 */
	public PackageManager getmPackageManager() {
			if(mPackageManager == null){
			mPackageManager = context.getPackageManager();
		}
			return mPackageManager;
		}
	public CallBack getCallBack() {
		return callBack;
	}
	
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Inflates the three body views once; every later dialog reuses them. Because the fields point
	 * into these views, text typed in one dialog stays until it is overwritten.
	 */
	public BackupDialogFactotry(Context context) {
		super(context);
		this.context = context;
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		editView = mLayoutInflater.inflate(com.jaldara.gamehelper.R.layout.dialog_body_edit,
				null);
		mProgressView = mLayoutInflater.inflate(
				R.layout.backup_progress_layout, null);
		mSendCommentView = mLayoutInflater.inflate(
				R.layout.send_comment_layout, null);
		titleEditText = (EditText) editView.findViewById(R.id.et_title);
		descriptionEditText = (EditText) editView
				.findViewById(R.id.et_description);
		progressTv = (TextView) mProgressView
				.findViewById(R.id.tv_backup_progress);
		progressBar = (ProgressBar) mProgressView
				.findViewById(R.id.backupprogressbar);
		commentEditText = (EditText) mSendCommentView
				.findViewById(R.id.et_comment);
	
	}
	
	public EditText getCommentEditText(){
		return commentEditText;
	}
	
	/**
	 * Returns the trimmed comment text; null is returned only when the comment field is null.
	 */
	public String getComment(){
		return (commentEditText !=null)?commentEditText.getText().toString().trim() : null;
	}
	
	
	/**
	 * Shows the comment view with send and don't-send buttons. Send rejects text that is empty
	 * after trimming with a toast and keeps the dialog open. Otherwise it passes the trimmed text
	 * to the callback, hides the keyboard and dismisses.
	 */
	public void openComment(final CommentCallBack commentCallBack){
		dialog.createOrUpdate(R.string.string_dialog_title_save_game_send_feedback,
				mSendCommentView, null);
		dialog.showButton1();
		dialog.showButton2();
		dialog.setButton1(R.string.string_send, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String comment = commentEditText.getText().toString()
						.trim();
				if (TextUtils.isEmpty(comment)) {
					Toast.makeText(context, R.string.toast_input_content,
							Toast.LENGTH_SHORT).show();
				} else {
					commentCallBack.sendComment(comment);
					hideInputMethod();
					dialog.dismiss();
				}
				
			}
		});
		dialog.setButton2(R.string.string_do_not_send, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.setBottomViewVisibility(true);
		// The dialog may already be on screen from an earlier flow; show is called only when it is
		// not.
		if(!dialog.isShowing()){
			dialog.show();
		}
		
	}
	
	/**
	 * 备份
	 */
	public void backup(final PackageItem item,final boolean isUpLoad) {
		// The back-key callback puts focus and the caret back at the end of the title and resets
		// the description to its default.
		dialog.createOrUpdate(R.string.game_save_backup, editView, new CallBackforBackKey() {
			
			@Override
			public void extraOperate() {
				titleEditText.setFocusable(true);
				titleEditText.requestFocus();
				titleEditText.setSelection(titleEditText.getText().toString().length());
				descriptionEditText.setText(R.string.default_backup_description_text);
			}
		});
		dialog.showButton1();
		dialog.setButton1(R.string.btn_backup, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_23);
				// Only an empty title is rejected; the text is not trimmed, so a title of spaces
				// passes.
				if(TextUtils.isEmpty(titleEditText.getText().toString())){
					Toast.makeText(context, R.string.toast_enter_title, Toast.LENGTH_SHORT).show();
				}else{
					// The progress view goes in before the backup starts, so SimpleAsyncListener's
					// callbacks update views that are already on screen.
					showBackupProgress();
					excuteBackup(item, v, isUpLoad);
				}
				
			}
		});
		dialog.showButton2();
		dialog.setButton2(R.string.btn_cancel_backup, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_24);
				dialog.dismiss();
				// Resets the form after dismissal. backup() sets the title again to the app name
				// on its next call.
				titleEditText.setText(item.getPackageName());
				titleEditText.setFocusable(true);
				titleEditText.requestFocus();
				descriptionEditText.setText(R.string.default_backup_description_text);
				
			}
		});
		dialog.setBottomViewVisibility(true);
		titleEditText.setText(item.getAppName());
		descriptionEditText.setText(R.string.default_backup_description_text);
		titleEditText.setFocusable(true);
		titleEditText.requestFocus();
		titleEditText.setSelection(titleEditText.getText().length());
		dialog.show();
	}

	// mode: 1 检查版本和运行状态, 2 跳过版本检查, 0 跳过运行状态检查
	public void restore(final SaveFile file, final int mode) {
		if (SystemApiUtil.isAppInstall(getmPackageManager(), file.getPackagename())) {
			
			
			// A version mismatch in mode 1 asks for confirmation. Confirming re-enters with mode
			// 2, which skips this check but keeps the running-process check.
			if (mode == 1 && SystemApiUtil.versionCode(getmPackageManager(), file.getPackagename()) != file.getVersionCode()) {
				dialog.createOrUpdate(R.string.game_save_restore_title,
						R.string.game_save_restore_cover_game);
				dialog.showButton1();
				dialog.setButton1(R.string.btn_restore, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						restore(file, 2);
					}
				});
				dialog.showButton2();
				dialog.setButton2(R.string.game_save_restore_cancel, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				boolean isno = true;
				// If none of shared_prefs, cache or files exists under the game's data directory,
				// the game counts as never launched and the user is offered to run it first.
				File f = new File("/data/data", file.getPackageName());
				File f1, f2, f3;
				f1 = new File(f, "shared_prefs");
				f2 = new File(f, "cache");
				f3 = new File(f, "files");
				if (f1.exists() || f2.exists() || f3.exists()) {// 三者都不存在时视为游戏尚未运行过
					isno = false;
				}
				if (isno) {
					dialog.createOrUpdate(R.string.game_save_restore_title,
							R.string.title_restore_not_run_the_game);
					dialog.showButton1();
					dialog.showButton2();
					dialog.setButton1(R.string.btn_run, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_17);
								GeneralUtils.startApp(context, file.getPackagename());
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					dialog.setButton2(R.string.btn_cancel, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					dialog.show();
				} else {
					// Mode 0 is only passed after the game process has just been killed below, so
					// the running check is skipped and the restore goes on at once.
					if (mode != 0) {
						if (SystemApiUtil.isRunningAppProcessInfo(getmActivityManager(), file.getPackagename())) {
							dialog.createOrUpdate(R.string.game_save_restore_title,
									R.string.game_save_restore_when_the_game);
							dialog.showButton1();
							dialog.showButton2();
							dialog.setButton1(R.string.game_save_restore_sig_restore,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											SystemApiUtil.killAppByApi(dialog.getContext(), file.getPackagename());
											restore(file, 0);
										}
									});
							dialog.setButton2(R.string.game_save_restore_cancel_restore,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							dialog.show();
							return;
						}
					}
					String filepath = file.getLocalPath();
					File f123 = new File(filepath);
					// The file must exist, be readable and contain ".gsv" somewhere in its path.
					// For example, a path ending "save.gsv" passes, while a missing file shows the
					// broken-file prompt.
					if (!f123.exists()
							|| filepath.lastIndexOf(".gsv") == -1
							|| !f123.canRead()) {
						dialog.createOrUpdate(R.string.game_save_restore_title,
								R.string.restore_save_file_is_broken);
						// The back key on the broken-file prompt does the same cleanup as the
						// Delete button: it removes the download-history entry if one exists and
						// notifies callBack3.
						dialog.setCallBack(new CallBackforBackKey() {

							@Override
							public void extraOperate() {
								ManagerBean bean = Session.getInstance().getmDownloadManager()
										.getHistoryBean(file);
								if (bean != null) {
									Session.getInstance().getmDownloadManager().deleteHistory(bean);
								}
								if (callBack3 != null) {
									callBack3.saveFileIsNotExit(file);
								}
								
							}
							
						});
						dialog.showButton1();
						dialog.hideButton2();

						dialog.setButton1(R.string.btn_delete, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ManagerBean bean = Session.getInstance().getmDownloadManager()
										.getHistoryBean(file);
								if (bean != null) {
									Session.getInstance().getmDownloadManager().deleteHistory(bean);
								}
								dialog.dismiss();
								if (callBack3 != null) {
									callBack3.saveFileIsNotExit(file);
								}
							}
						});
						dialog.show();
						return;
					}
					// The back-key callback here does nothing extra, so pressing back during a
					// restore does not cancel the controller's work.
					dialog.createOrUpdate(R.string.string_restore, mProgressView, new CallBackforBackKey() {
						
						@Override
						public void extraOperate() {
							
						}
					});
					progressTv.setText(R.string.restore_progress_start);
					progressBar.setMax(100);
					progressBar.setProgress(0);
					// The button bar stays hidden while the restore runs;
					// RestoreAsyncListener.onSuccess makes it visible again with the run and later
					// buttons.
					dialog.getmLayoutBottom().setVisibility(View.INVISIBLE);
					excuteRestore(file);
					dialog.show();
					
				}

			}
		} else {
			dialog.createOrUpdate(R.string.string_restore,
					R.string.string_no_install);
			dialog.showButton1();
			dialog.showButton2();
			dialog.setButton1(R.string.btn_download, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					CommonUtils.downloadGameByMzw(dialog, file);
				}
			});
			dialog.setButton2(R.string.btn_cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	public RestoreCallBack getRestoreCallBack() {
		return restoreCallBack;
	}


	public void setRestoreCallBack(RestoreCallBack restoreCallBack) {
		this.restoreCallBack = restoreCallBack;
	}


	RestoreCallBack restoreCallBack;
	public interface RestoreCallBack{
		void onSucess();
		void onFailture();
	}
	
	/**
	 * Each call binds a new RestoreAsyncListener to the given file; onFailure calls this again to
	 * retry.
	 */
	public void excuteRestore(SaveFile sf) {
		ControllerFactory.getInstance().getSaveFileController()
				.restoreSaveFile(sf, new RestoreAsyncListener(sf));
	}
	
/**
 * Builds a new upload DAO on every call and keeps it in uploadV2Dao, so the cancel handlers and
 * the back key can stop it. first(true) starts the request.
 */
public void excuteUpLoad(SaveFile sf) {
		
		uploadV2Dao = createUpLoadV2Dao(null, sf, new UpLoadListener(sf));
		uploadV2Dao.first(true);
		
	}
/**
 * Builds the SaveFile from the form text and the package's name and version. Author, mail and uid
 * are filled in only when a logged-in user is found.
 */
public void excuteBackup(PackageItem item,final View backupBtnV, boolean isUpLoad) {
	
	SaveFile sf = new SaveFile();
	sf.setTitle(titleEditText.getText().toString());
	sf.setDescription(descriptionEditText.getText().toString());
	sf.setPackageName(item.getPackageName());
	sf.setVersionCode(item.getVersionCode());
	sf.setVersionName(item.getVersionName());
	User user = MzwAccountManager.getInstance().loadUser(backupBtnV.getContext());
	if (user != null) {
		sf.setAuthor(user.getUsername());
		sf.setMail(user.getMail());
		// The user id is narrowed to int; values outside the int range would wrap.
		sf.setUid((int) user.getUserid());
	}
	// Type -3 is the backup-time type; UpLoadListener.onComplete changes it to -2 after a
	// successful upload.
	sf.setType(-3);
	ControllerFactory.getInstance().getSaveFileController()
			.backupSaveFile(sf, new SimpleAsyncListener(sf, isUpLoad));
	
}	
	/**
	 * The default share listener. A non-null listener passed to excuteShare replaces it on the DAO
	 * for good, but getShareSaveFileDao still updates this object's id.
	 */
	private HttpListener2 shareListener;
	/**
	 * The DAO is created once. Each call points the default HttpListener2 at the given id, so
	 * retries report the id of the latest share.
	 */
	private ShareSaveFileDao getShareSaveFileDao(String id) {
		if (shareSaveFileDao == null) {
			shareSaveFileDao = new ShareSaveFileDao(null, "http://api.savegame.example/api/sfv2/sf_share.php");
			shareListener = new HttpListener2(id);
			shareSaveFileDao.setListener(shareListener);
		}
		shareListener.id = id;
		return shareSaveFileDao;
	}
	/**
	 * Moves the dialog through the share states and keeps the save id, so every retry button
	 * resends the same share.
	 */
	public class HttpListener2 implements SimpleHttpListener {

		private String id;
		public HttpListener2(String id) {
			this.id = id;
		
		}
		@Override
		public void onPrepare() {
			// Both the back key and the cancel button set the stop flag before stopHTTP, which
			// lets onError tell a user stop apart from a failure.
			shareAtomicBoolean.set(false);
			dialog.setInfo(R.string.share_string);
			dialog.setCallBack(new CallBackforBackKey() {
				
				
				@Override
				public void extraOperate() {
					shareAtomicBoolean.set(true);
					shareSaveFileDao.stopHTTP();
				}
			});
			dialog.hideButton1();
			dialog.setButton2(R.string.jaldara_cloudgame_cancel,new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareAtomicBoolean.set(true);
					shareSaveFileDao.stopHTTP();
				}
			});
			if(!dialog.isShowing()){
				dialog.show();
			}
			
		}

		@Override
		public void onError(int errorCode, Throwable e, Object data) {
			// Clears the back-key callback so a later back press no longer tries to stop the
			// finished request.
			dialog.setCallBack(null);
          if(shareAtomicBoolean.get()){
			
			shareAtomicBoolean.set(false);
			dialog.setInfo(R.string.manual_stop_operation);
			dialog.hideButton1();
			dialog.setButton2(R.string.btn_cancel, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
		}else if(HttpError.httpErrorDict.containsKey(errorCode)){
			dialog.setInfo((String) HttpError.httpErrorDict.get(errorCode));
			showRetryDialog(id);
		}else if(HttpError.httpServerErrorDict.containsKey(errorCode)){
			dialog.setInfo((String) HttpError.httpServerErrorDict.get(errorCode));
			showRetryDialog(id);
		}else{
			dialog.setInfo((String) HttpError.httpServerErrorDict.get(errorCode));
			dialog.setInfo(R.string.download_task_error_hint);
			showRetryDialog(id);
		}

		}

		@Override
		public void onCompleting(int code, List datas) {

		}

		@Override
		public void onComplete(int code, List datas) {
			dialog.setCallBack(null);
			// The first element is read as the server Result; code 1 means the share succeeded,
			// and any other code shows the server's message with a retry option.
			Result result = (Result) datas.get(0);
			if (result.getCode() == 1) {
				dialog.setInfo(R.string.save_file_share_tip);
				dialog.hideButton1();
				dialog.setButton2(R.string.btn_cancel,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								shareAtomicBoolean.set(false);
								dialog.dismiss();
							}
						});
				if(shareCallBack != null){
					shareCallBack.onComplete();
				}
				
			} else {
				dialog.setInfo(result.getErrmsg());
				showRetryDialog(id);
			}

		}

		@Override
		public void onCancel() {
			dialog.setCallBack(null);
			shareAtomicBoolean.set(false);
			dialog.setInfo(R.string.manual_stop_operation);
			dialog.hideButton1();
			dialog.setButton2(R.string.btn_cancel, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}
	
	/**
	 * Puts cancel on button 1 and retry on button 2; the cancel also clears the share stop flag.
	 */
	final void showRetryDialog(final String id) {
		dialog.showButton1();
		dialog.setButton1(R.string.btn_cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareAtomicBoolean.set(false);
				dialog.dismiss();
			}
		});
		dialog.setButton2(R.string.retry_operation, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retryShare(id);
			}
		});
	}
	/**
	 * Clears the DAO's request state, sets the id and fires the request again. Each
	 * getShareSaveFileDao call also points the default listener at this id.
	 */
	final void retryShare(String id) {

		getShareSaveFileDao(id).clear();
		getShareSaveFileDao(id).setId(id);
		getShareSaveFileDao(id).first(true);
	}
	
	/**
	 * A null listener keeps whichever listener the DAO already has; a non-null one replaces it for
	 * this share and all later ones.
	 */
	public void excuteShare(String id,SimpleHttpListener listener) {

		getShareSaveFileDao(id).clear();
		if(listener != null){
			getShareSaveFileDao(id).setListener(listener);
		}
		getShareSaveFileDao(id).setId(id);
		getShareSaveFileDao(id).first(true);
	}
	/**
	 * Both the back key and the cancel button call cancelBackup; the back key also resets the text
	 * and bar, so the view is clean when it is reused. Outside touches are turned off, so only
	 * these two can end the step.
	 */
	final void showBackupProgress(){
		dialog.createOrUpdate(R.string.string_backup_progressing, mProgressView, new CallBackforBackKey() {
			
			@Override
			public void extraOperate() {
				ControllerFactory.getInstance().getSaveFileController().cancelBackup();
				progressTv.setText(R.string.backup_progress_start);
				progressBar.setMax(100);
				progressBar.setProgress(0);
				
			}
		});
		progressTv.setText(R.string.backup_progress_start);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		dialog.hideButton1();
		dialog.setButton2(R.string.jaldara_cloudgame_cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ControllerFactory.getInstance().getSaveFileController().cancelBackup();
				progressTv.setText(R.string.backup_cancel);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * A titleId of -1 picks the default uploading title. The back key stops the upload and deletes
	 * the local save file. The cancel button only stops it, and UpLoadListener.onError then
	 * deletes the file.
	 */
	public void showUpLoadProgress(int titleId,final SaveFile sf){
		
		if(titleId == -1){
			titleId = R.string.uploading_string;
		}
		dialog.createOrUpdate(titleId, mProgressView, new CallBackforBackKey() {
			
			@Override
			public void extraOperate() {
				
				if(uploadV2Dao != null){
					toAtomicBoolean.set(true);
					uploadV2Dao.stopHTTP();
				}
				if(sf != null){
					deleteFile(sf);
				}
			}
		});
		progressBar.setMax(100);
		progressBar.setProgress(0);
		dialog.hideButton2();
		dialog.setButton1(R.string.jaldara_cloudgame_cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(uploadV2Dao != null){
					toAtomicBoolean.set(true);
					uploadV2Dao.stopHTTP();
				}
				progressTv.setText(R.string.uploading_cancel);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Deletes only when the path is non-empty and the file exists; both outcomes are logged.
	 */
	final void deleteFile(SaveFile sf) {
		if (!TextUtils.isEmpty(sf.getLocalPath())) {
			File file = new File(sf.getLocalPath());
			if (file.exists()) {
				Log.i(TAG, "delete:"+file.getAbsolutePath());
				file.delete();
			}else{
				Log.i(TAG, "empty"+file.getAbsolutePath());
			}
		} 
	}
	
	
	/**
	 * Sends empty header and body maps; the DAO gets the save file and the user loaded at creation
	 * time. excuteUpLoad passes a null DataView.
	 */
	private UpLoadGameSaveV2Dao createUpLoadV2Dao(DataView dataView,
			SaveFile sf, DataListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> headers = new HashMap<String, String>();
		PostRequest post = new PostRequest("http://upload.savegame.example/api/sf_upload_2.php", headers, map);
		UpLoadGameSaveV2Dao upLoadGameSaveV2Dao = new UpLoadGameSaveV2Dao(sf,
				MzwAccountManager.getInstance().loadUser(context), dataView, post);
		upLoadGameSaveV2Dao.setListener(listener);
		return upLoadGameSaveV2Dao;
	}
	class RestoreAsyncListener implements AsyncListener {

		
		 SaveFile sf = null;
		public RestoreAsyncListener(SaveFile sf) {
			
			this.sf = sf;
		}

		@Override
		public void onStart() {
			progressTv.setText(R.string.restore_progress_start);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			dialog.getmLayoutBottom().setVisibility(View.INVISIBLE);
		}

		@Override
		public void onLoading(AsyncBeanInfo bean) {
			// Percent for the text. For example, current 30 of count 120 gives 0.25 × 100 = 25.
			// The bar itself uses the raw current and count. With count 0 the float division gives
			// NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
			int current = (int) ((bean.current / (float) bean.count) * 100);
			progressTv.setText(context.getString(
					R.string.restore_progress_doing, current, "%"));
			progressBar.setProgress((int) bean.current);
			progressBar.setMax((int) bean.count);
			dialog.getmLayoutBottom().setVisibility(View.INVISIBLE);
		}

		@Override
		public void onSuccess(Object result) {
			// Uses the controller's returned SaveFile, which hides the constructor's copy. Either
			// button counts as success for restoreCallBack; only the run button starts the game
			// first.
			final SaveFile sf = (SaveFile) result;
			dialog.getmLayoutBottom().setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressTv.setText(R.string.restore_progress_finish);
			dialog.showButton1();
			dialog.showButton2();
			dialog.setButton1(R.string.btn_run_game, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						GeneralUtils.startApp(context, sf.getPackagename());
						if(restoreCallBack != null){
							restoreCallBack.onSucess();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context,
								R.string.uninstall_app_exception,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			dialog.setButton2(R.string.think_more, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(restoreCallBack != null){
						restoreCallBack.onSucess();
					}
				}
			});

		}

		@Override
		public void onFailure(AsyncBeanInfo bean) {
			Log.i(TAG, "restore onFailure");
           // While retries remain, the same file is restored again without any message. After
           // that, the controller's message is shown as a toast and onFailture fires.
           if(restoreRetryCount <= 2){
        	   excuteRestore(sf);
        	   restoreRetryCount++;
           }else{
        	   Toast.makeText(context, bean.strMsg, Toast.LENGTH_SHORT).show();
        	   if(restoreCallBack != null){
   					restoreCallBack.onFailture();
   				}
           }
			
			
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onInitConfig() {
			progressTv.setText(context.getString(R.string.string_restore_init));

		}
	}

	/**
	 * Listens for the backup result. On success it either chains into the upload or shows the
	 * finished state.
	 */
	class SimpleAsyncListener implements AsyncListener {

	 SaveFile sf = null;
	 private boolean isUpLoad = false;
	
	public SimpleAsyncListener(SaveFile sf,boolean isUpLoad) {
			
			this.sf = sf;
			this.isUpLoad = isUpLoad;
			
		}

		@Override
		public void onStart() {
			hideInputMethod();
			progressTv.setText(R.string.backup_progress_start);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			dialog.hideButton1();
			dialog.setButton2(R.string.jaldara_cloudgame_cancel, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ControllerFactory.getInstance().getSaveFileController().cancelBackup();
				}
			});
			// The back key during a backup deletes the partly written save file and then cancels
			// the backup.
			dialog.setCallBack(new CallBackforBackKey() {
				
				@Override
				public void extraOperate() {
					deleteFile(sf);
					ControllerFactory.getInstance().getSaveFileController().cancelBackup();
				}
			});
		}

		@Override
		public void onLoading(AsyncBeanInfo bean) {
			int current = (int) ((bean.current / (float) bean.count) * 100);
			progressTv.setText(context.getString(
					R.string.backup_progress_doing, current, "%"));
			progressBar.setProgress((int) bean.current);
			progressBar.setMax((int) bean.count);
		
		}

		@Override
		public void onSuccess(Object result) {
			// callBack.onBackupComplete fires before the upload decision, so callers hear about
			// the local backup even if the upload later fails.
			final SaveFile sf = (SaveFile) result;
			if(callBack != null){
				callBack.onBackupComplete(sf);
			}
			
			try {
				// Blocks the callback's thread for 200 ms before the dialog changes state.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
			// In upload mode the same progress view is reused under the uploading title, and the
			// upload starts right after the dialog is set up.
			if(isUpLoad){
				 progressTv.setText(R.string.string_backup_success);
				 showUpLoadProgress(-1, sf);
				 excuteUpLoad(sf);
				
			}else{
				progressTv.setText(R.string.string_backup_finish);
				dialog.setTitle(R.string.backup_progress_finish);
				dialog.hideButton1();
				dialog.setButton2(R.string.str_confirm, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
			}
			
		}

		@Override
		public void onFailure(AsyncBeanInfo bean) {
			progressTv.setText(bean.strMsg);
			dialog.hideButton1();
			progressBar.setVisibility(View.GONE);
			// The instance itself handles this button; its onClick forwards to the parent.
			dialog.setButton2(R.string.btn_cancel_backup, BackupDialogFactotry.this);
		}

		@Override
		public void onCancel() {
			progressTv.setText(R.string.backup_progress_cancel);
			dialog.setButton2(R.string.string_action_ok, BackupDialogFactotry.this);
			MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_19);
			Toast.makeText(context, R.string.backup_progress_cancel, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onInitConfig() {
			progressTv.setText(context.getString(R.string.string_restore_init));

		}
	}
	
	/**
	 * Maps upload DAO events onto the progress view. The saveFile is the backup that was just
	 * made: on failure its local file is deleted, and on success it gets the server's fields.
	 */
	class UpLoadListener implements DataListener{

		SaveFile saveFile;
		
		/**
		 * Counts progress callbacks where current equals length. Text and bar update only once
		 * this is above zero. For callbacks (50,100), (100,100), (20,300), the first is ignored
		 * and the next two are shown.
		 */
		int count;
		
		public UpLoadListener(SaveFile saveFile) {
			this.saveFile = saveFile;
		}
		
		@Override
		public void onPrepare() { 
			Log.d(TAG, "UPLOAD - onPrepare");
			// Reset for each new request, so a retry again waits for its first complete-length
			// callback.
			count = 0;
			hideInputMethod();
			progressTv.setText(R.string.string_prepare_upload);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			dialog.hideButton1();
			dialog.setButton2(R.string.jaldara_cloudgame_cancel, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					
					deleteFile(saveFile);
					toAtomicBoolean.set(true);
					// uploadV2Dao was set by excuteUpLoad before this listener could be called, so
					// it refers to this upload.
					uploadV2Dao.stopHTTP();
					
				}
			});
			
		}

		@Override
		public void onError(int errorCode, Throwable e, Object data) {
			Log.d(TAG, "UPLOAD - onError");
			progressBar.setVisibility(View.GONE);
				// The local backup file is deleted on every upload error, whether the user stopped
				// the upload or it failed.
				deleteFile(saveFile);
			
			
			if (toAtomicBoolean.get()) {
				progressTv.setText(R.string.backup_progress_cancel);
				dialog.hideButton1();
				dialog.setButton2(R.string.string_action_ok, BackupDialogFactotry.this);
				Toast.makeText(context, R.string.backup_progress_cancel	, Toast.LENGTH_SHORT)
						.show();
				
				toAtomicBoolean.set(false);
			} else {
				// The message comes from the client table, then the server table, then a formatted
				// text with the raw code. Each branch offers a back button and clears the stop
				// flag.
				if (HttpError.httpErrorDict.containsKey(errorCode)) {
					progressTv.setText((String) HttpError.httpErrorDict.get(errorCode));
					dialog.hideButton1();
					dialog.setButton2(R.string.str_back, BackupDialogFactotry.this);
					toAtomicBoolean.set(false);
				} else if (HttpError.httpServerErrorDict.containsKey(errorCode)) {
					progressTv.setText((String) HttpError.httpServerErrorDict.get(errorCode));
					dialog.hideButton1();
					dialog.setButton2(R.string.str_back, BackupDialogFactotry.this);
					dialog.setCallBack(null);
					toAtomicBoolean.set(false);
					
				}else {
					progressTv.setText(context.getString(
							R.string.upload_progress_failed, errorCode));
					dialog.hideButton1();
					dialog.setButton2(R.string.str_back, BackupDialogFactotry.this);
					dialog.setCallBack(null);
					toAtomicBoolean.set(false);
				}
				if(!dialog.isShowing()){
					dialog.show();
				}
			}
		
		}

		@Override
		public void onCompleting(Object data) {
			Log.d(TAG, "UPLOAD - onCompleting");
		}

		@Override
		public void onComplete(Object data) {
			ExecuteRequest executeRequest = (ExecuteRequest) data;
			List<UploadResult> results = (List<UploadResult>) executeRequest
					.getOutExtends("datas");
			// Only the first result is read; code 1 means the server accepted the upload.
			UploadResult result = results.get(0);
		
			progressBar.setVisibility(View.GONE);
			
			if (result.getCode() == 1) {
				Log.d(TAG, "UPLOAD - onComplete"+result.getCode());
				// Copies the server's id, uid, URLs, icon, size and game ids onto the save and
				// stamps the current time before adding it to history. Integer.valueOf throws
				// NumberFormatException if the uid text is not numeric.
				saveFile.setType(-2);
				saveFile.setId(result.getId());
				saveFile.setUid(Integer.valueOf(result.getUid()));
				saveFile.setBaiduUrl(result.getBaiduUrl());
				saveFile.setURL(result.getDownloadPath());
				saveFile.setIcon(result.getIcon());
				saveFile.setSize(result.getSize());
				saveFile.setDateTimeMillis(System.currentTimeMillis());
				saveFile.setGameAppId(result.getGameAppid());
				saveFile.setGameId(result.getGameId());
				Session.getInstance().getmDownloadManager().addHistory(saveFile);
				progressTv.setText(R.string.upload_progress_finish);
				dialog.showButton1();
				dialog.setButton1(R.string.btn_share, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_21);
						// Passing null keeps the DAO's current listener for this share.
						excuteShare(saveFile.getId(),null);
					}
				});
				dialog.showButton2();
				dialog.setButton2(R.string.str_back, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_22);
						dialog.dismiss();
					}
				});
				if (callBack != null) {
					callBack.onUpLoadComplete(saveFile);
				}
				dialog.setCallBack(null);
			} else {
				// When the server rejects the upload, the local file is deleted and the server's
				// error message is shown.
				deleteFile(saveFile);
				progressTv.setText(result.getErrorMsg());
				dialog.hideButton1();
				dialog.setButton2(R.string.btn_cancel_backup, BackupDialogFactotry.this);
				dialog.setCallBack(null);
				
			}
			dialog.show();
			
		}

		@Override
		public void onCancel() {
			Log.d(TAG, "UPLOAD - onCancel");
			// Clears the share stop flag and shows the manual-stop text; the upload flag is left
			// as it is.
			shareAtomicBoolean.set(false);
			MobclickAgent.onEvent(context, UmengEvents.EVENT_SAVEFILE_20);
			progressTv.setText(R.string.manual_stop_operation);
			
		}

		@Override
		public void onProgress(long current, long length) {
			Log.d(TAG, "UPLOAD - onProgress:"+current+",len:"+length);
			if(current == length){
				count++;
			}
			if(count != 0){
				progressTv.setText(context.getString(
						R.string.upload_progress_doing, Formatter.formatFileSize(context,current),
						Formatter.formatFileSize(context,length)));
				progressBar.setProgress((int)current);
				progressBar.setMax((int)length);
			}
			
		}
		
	}
	
	
	
	
	/**
	 * The manager comes from the dialog's context on first use. Focus is checked in this order:
	 * description, then title, then comment, and only the first focused field's window is used to
	 * hide the keyboard.
	 */
	final void hideInputMethod(){
		if(imm == null){
			imm =(InputMethodManager)dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(descriptionEditText.isFocused()){
			imm.hideSoftInputFromWindow(descriptionEditText.getWindowToken(), 0);
		}else if(titleEditText.isFocused()){
			imm.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
		}else if(commentEditText.isFocused()){
			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
		}
	}
	


}
