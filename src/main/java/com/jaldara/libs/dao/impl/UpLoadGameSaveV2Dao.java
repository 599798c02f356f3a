/*
 * Uploads one local game save file and its icon as binary parts of a POST request, then passes the
 * request's lifecycle on to a DataListener set by the caller. The constructor stores the save, the
 * user and the request. prepare fills the request's binary parts and form fields from them, signs
 * the upload and adds device fields read from MzwConfig. Each lifecycle callback first runs the
 * base-class handling and then forwards to the listener, so set the listener before the request
 * starts.
 */
package com.jaldara.libs.dao.impl;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.MD5;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.bean.UploadResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class UpLoadGameSaveV2Dao extends AbstractItemDao
{

    /**
     * Receives the lifecycle callbacks after the base class has handled them; null until
     * setListener is called.
     */
    private DataListener listener;

    private SaveFile saveFile;

    private PostRequest postRequest;

    /**
     * Author of the upload. It can be replaced through setUser before prepare runs; when it is
     * null, a fixed userid is sent instead.
     */
    private User user;

    public UpLoadGameSaveV2Dao(SaveFile saveFile, User user, DataView view, PostRequest postRequest)
    {
        super(view, postRequest);
        this.saveFile = saveFile;
        this.postRequest = postRequest;
        this.user = user;
    }

    public void setListener(DataListener listener)
    {
        this.listener = listener;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    @Override
    public void onError(int code, Throwable error, Object obj)
    {
        super.onError(code, error, obj);

        // A failing or null listener is caught and printed here, after the base-class handling has
        // already run.
        try
        {
            listener.onError(code, error, obj);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        // Same guard as in onError.
        try
        {
            listener.onPrepare();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object data)
    {
        super.onComplete(data);
        try
        {
            listener.onComplete(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long progress, long max)
    {
        // Unlike the other callbacks this has no try block, so an exception from the listener
        // reaches the caller of onProgress.
        listener.onProgress(progress, max);
    }

    @Override
    protected String getIconPath(int position)
    {
        return null;
    }

    @Override
    protected boolean needEncypt()
    {
        return false;
    }

    @Override
    public boolean needLoadCache()
    {
        return false;
    }

    @Override
    protected void prepare(ExecuteRequest request)
    {
        // params is inherited from the base class; clearing it drops values left over from an
        // earlier prepare.
        params.clear();
        Map binaryParams = postRequest.getBinaryParameter();
        Map postParams = postRequest.getPostParameter();
        // Both parts use the save file's own name as their filename. "files" carries the save data
        // and "iconFiles" carries the content at getIconCachePath.
        binaryParams.put("files", new PostRequest.PostContent("application/octet-stream", new File(saveFile
            .getLocalPath()).getName(), saveFile.getLocalPath()));

        binaryParams.put("iconFiles", new PostRequest.PostContent("application/octet-stream", new File(saveFile
            .getLocalPath()).getName(), saveFile.getIconCachePath()));

        // With no user, the fixed userid below is sent and no authorEmail field is added.
        if (user != null)
        {
            postParams.put("userid", String.valueOf(user.getUserid()));
            postParams.put("authorEmail", user.getMail());

        }
        else
        {
            postParams.put("userid", "296894");
        }

        // Each optional field is sent only when it is set; for versionCode, -1 means unset.
        if (saveFile.getPackagename() != null)
        {
            postParams.put("packageName", saveFile.getPackagename());
        }
        if (saveFile.getVersionName() != null)
        {
            postParams.put("versionName", saveFile.getVersionName());
        }
        if (saveFile.getVersionCode() != -1)
        {
            postParams.put("versionCode", String.valueOf(saveFile.getVersionCode()));
        }
        if (saveFile.getAppName() != null)
        {
            postParams.put("appName", saveFile.getAppName());
        }
        if (saveFile.getTitle() != null)
        {
            postParams.put("title", saveFile.getTitle());
        }
        if (saveFile.getDescription() != null)
        {
            postParams.put("descrption", saveFile.getDescription());
        }
        if (saveFile.getAuthor() != null)
        {
            postParams.put("author", saveFile.getAuthor());
        }
        if (saveFile.getPackagename() != null)
        {
            postParams.put("packageName", saveFile.getPackagename());
        }
        // The signature that follows reads userid back from postParams and uses md5, so both must
        // be in place before it. For example, userid 42 and md5 abc give md5(md5("42abc") + salt);
        // a null md5 enters that string as "null".
        if (saveFile.getMd5() != null)
        {
            postParams.put("md5", saveFile.getMd5());
        }

        // 签名使用上面提交的 userid
        postParams.put("secret_key", MD5.md5sum(MD5.md5sum(postParams.get("userid") + saveFile.getMd5()) + "SECRET_SALT"));

        // File.length() returns 0 when the local file is missing, so size is then sent as 0.
        postParams.put("size", "" + new File(saveFile.getLocalPath()).length());
        postParams.put("gsvVersion", "v2.0");
        initGeneralParams(postParams);
        // These request extras turn decoderesponse off and name UploadResult as the class, the
        // same class that getItemClass returns.
        request.putInExtends("decoderesponse", false);
        request.putInExtends("class", UploadResult.class);
    }

    @Override
    protected Class getItemClass()
    {
        return UploadResult.class;
    }

    @Override
    protected String getCountTag()
    {
        return "datas";
    }

    /**
     * Copies device details from MzwConfig into map. brand and model are URL-encoded as UTF-8; the
     * other values are sent through toString.
     */
    private void initGeneralParams(Map map)
    {

        try
        {

            // Any failure is caught by the outer catch, such as a null value's toString or a brand
            // that is not a String. Only the fields added before the failure stay in map.
            MzwConfig config = MzwConfig.getInstance();
            map.put("brand", URLEncoder.encode((String) config.getValue("brand"), "UTF-8"));
            map.put("model", URLEncoder.encode((String) config.getValue("model"), "UTF-8"));
            map.put("mzwversion", config.getValue("mzwversion").toString());
            map.put("sysversion", config.getValue("sysversion").toString());
            map.put("cpu", config.getValue("cpu").toString());
            map.put("density", config.getValue("density").toString());
            map.put("sensor", config.getValue("sensor").toString());
            map.put("camera", config.getValue("camera").toString());
            map.put("source", MzwConfig.SOURCE);

            try
            {
                // Any default language whose lowercase code does not contain zh, such as en or fr,
                // adds en=1 through putParam rather than through map.
                if (!Locale.getDefault().getLanguage().toLowerCase().contains("zh"))
                {
                    // 包含“en”表示英文
                    putParam("en", 1);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }

    }

}
