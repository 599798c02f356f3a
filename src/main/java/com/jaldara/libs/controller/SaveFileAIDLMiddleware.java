/*
 * Packs and unpacks save files. When the save file belongs to another package that resolves the
 * action "action.<package>.mzwservice", the work goes to that package's bound service; otherwise
 * the inherited local implementation does it. For remote work, the bind step stores the intent and
 * connection. Once connected, the AIDL proxy is kept in aidl, and the request is sent with a
 * listener wrapper that calls release on complete, error or cancel. Only one remote binding is
 * tracked at a time.
 */
package com.jaldara.libs.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.inject.AIDLSaveFileController;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.model.SaveFileDecodelistener;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;
import com.jaldara.lib.savefile.options.ModelOptions;

import java.util.List;

public class SaveFileAIDLMiddleware extends com.jaldara.lib.savefile.model.SaveFileController {

	private Context context;
	AIDLSaveFileController aidl;
	private ServiceConnection currentServiceConn;
	private Intent currentServiceIntent;
	
	public SaveFileAIDLMiddleware(ModelOptions options,Context context) {
		super(options);
		this.context=context;
	}
	
	@Override
	public void cancel() {
		try {
			// The local cancel runs first. The remote call is made only while a proxy is
			// connected, and a RemoteException from it is just logged.
			super.cancel();
			if (aidl!=null) {
				aidl.cancel();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void unpack(SaveFile saveFile,SaveFileDecodelistener decodelistener) {
		// Resets the error and cancel flags so that state from an earlier run does not carry over.
		setError(false);
		setCanceled(false);
		String pkgName=saveFile.getPackageName();
		// For example, a save file of com.example.game opened from a different host app goes
		// remote if that game declares the service. A save file of the host's own package stays
		// local.
		if (!pkgName.equals(context.getPackageName())) {
			if (haveService(pkgName)) {
				bindDecodeService(saveFile, pkgName, decodelistener);
			} else {
				super.unpack(saveFile, context, decodelistener);
			}
		} else {
			super.unpack(saveFile,context,decodelistener);
		}
	}

	// Whether the target package exposes its own save-file service
	private boolean haveService(String pkgName) {
		// Any failure while querying is logged and reported as no service, so the caller falls
		// back to local work.
		boolean isHave = false;
		try {
			Intent intent = new Intent("action."+pkgName+".mzwservice");
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_SERVICES);
			if (list != null && list.size()>0) {
				isHave = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isHave;
	}
	
	private void bindDecodeService(final SaveFile saveFile,String pkgName,final SaveFileDecodelistener decodelistener) {
		try {
			currentServiceIntent = new Intent("action."+pkgName+".mzwservice");
			// Binding is asynchronous, so the unpack request is sent only from onServiceConnected,
			// once the proxy exists.
			currentServiceConn = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
					// Clearing the proxy stops cancel from calling into a disconnected service.
					aidl = null;
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					try {
						aidl = AIDLSaveFileController.Stub.asInterface(service);
						aidl.unpack(saveFile, new SaveFileAIDLMiddleware$DecodeListener(SaveFileAIDLMiddleware.this, decodelistener));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			};
			context.bindService(currentServiceIntent, currentServiceConn, Context.BIND_AUTO_CREATE);
		} catch (Throwable e) {
			e.printStackTrace();
			super.unpack(saveFile, context, decodelistener);
		}
	}

	public void pack(SaveFile saveFile,SaveFileEncodelistener encodelistener) {
		setError(false);
		setCanceled(false);
		String pkgName=saveFile.getPackageName();
		if (!pkgName.equals(context.getPackageName())) {
			if (haveService(pkgName)) {
				bindEncodeService(saveFile, pkgName, encodelistener);
			} else {
				super.pack(saveFile, context, encodelistener);
			}
		} else {
			super.pack(saveFile,context,encodelistener);
		}
	}

	private void bindEncodeService(final SaveFile saveFile,String pkgName,final SaveFileEncodelistener encodelistener) {
		try {
			currentServiceIntent = new Intent("action."+pkgName+".mzwservice");
			currentServiceConn = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
					aidl = null;
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					try {
						aidl = AIDLSaveFileController.Stub.asInterface(service);
						aidl.pack(saveFile, new SaveFileAIDLMiddleware$EncodeListener(SaveFileAIDLMiddleware.this, encodelistener));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			};
			context.bindService(currentServiceIntent, currentServiceConn, Context.BIND_AUTO_CREATE);
		} catch (Throwable e) {
			e.printStackTrace();
			super.pack(saveFile, context, encodelistener);
		}
	}
	
	final void release(){
		// Both fields must be set, so a repeated call after a successful unbind does nothing. The
		// fields are cleared only when unbindService does not throw.
		if (currentServiceIntent!=null&&currentServiceConn!=null) {
			try {
				context.unbindService(currentServiceConn);
				currentServiceConn=null;
				currentServiceIntent=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
