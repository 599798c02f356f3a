/*
 * Sends one comment to the server. The constructor fixes the user and the game item, and the
 * setters supply the text, target ids and type. Every setter has to be called before the request
 * runs, because prepare reads these fields at that point. prepare rebuilds the shared parameter
 * map of the post request and signs it with a double MD5. The base-class callbacks are passed on
 * to an optional SimpleHttpListener, and the DAO calls clear() after it has notified the listener.
 */
package com.jaldara.lib.datainterface.dao;

import android.os.Build;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.MD5;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发表评论
 * 
 */
public class SendCommentDao extends AbstractItemDao {

    private PostRequest           postRequest;
    private GameItem              gameitem;
    private User                  user;
    private String                content;
    private int                   send_id;
    private long                  touid;
    private String                tousername;
    private int                   type;
    private int                   commentId;

    private SimpleHttpListener    httpListener;

    /**
     * Added to the inner digest when secret_key is built in prepare, so the key depends on it as
     * well as on uid, appid and content.
     */
    private static final String   fuck_shirt    = "SECRET_SALT_PLACEHOLDER";

    /**
     * Candidate values for type. The chosen value is sent as its decimal string, so
     * SEND_TYPE_TO_REPLY goes out as "2".
     */
    public static final int       SEND_TYPE_TO_APP     = 0;
    public static final int       SEND_TYPE_TO_COMMENT = 1;
    public static final int       SEND_TYPE_TO_REPLY   = 2;

    public SendCommentDao(DataView datainterface, PostRequest postRequest,
                    SimpleHttpListener listener, GameItem gameitem, User user) {
        super(datainterface, postRequest);
        this.httpListener = listener;
        this.postRequest = postRequest;
        this.gameitem = gameitem;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public SimpleHttpListener getmListener() {
        return httpListener;
    }

    public void setmListener(SimpleHttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSend_id() {
        return send_id;
    }

    public void setSendId(int sendId) {
        send_id = sendId;
    }

    public long getTouid() {
        return touid;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * The base class handles the error first, then the listener is told. clear() runs even when no
     * listener is set. Exceptions from the listener or from clear are caught and printed, so the
     * error path does not throw to its caller.
     */
    @Override
    public void onError(int statusCode, Throwable arg0, Object arg1) {
        super.onError(statusCode, arg0, arg1);
        try {
            if (httpListener != null) {
                httpListener.onError(statusCode, arg0, arg1);
            }
            clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        try {
            if (httpListener != null) {
                httpListener.onPrepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener gets the inherited total count and itemDatas. clear() runs only when a listener
     * is set, and only after the listener has read that data.
     */
    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        try {
            if (httpListener != null) {
                httpListener.onComplete(getTotalCount(), itemDatas);
                clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    protected void prepare(ExecuteRequest request) {
        // This map belongs to the PostRequest passed to the constructor, so values put here are
        // the parameters sent. Clearing it first keeps fields from an earlier send out of this
        // one.
        Map map = postRequest.getPostParameter();
        // 主动清除一次
        if (map != null) {
            map.clear();
        }

        map.put("uid", String.valueOf(user.getUserid()));
        map.put("username", user.getUsername());
        map.put("fromid", String.valueOf(gameitem.getFromid()));
        
        // Only the model is upper-cased before encoding. For example, manufacturer "abc" and model
        // "x1" give "abc X1", which encodes to "abc+X1". If encoding fails, no device parameter is
        // added and the request goes on.
        try {
            putParam("device", URLEncoder.encode((Build.MANUFACTURER + " " +
                            Build.MODEL.toUpperCase()), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        map.put("appid", String.valueOf(gameitem.getAppid()));
        // Every comment is sent with rating "3", and this class has no setter for it.
        map.put("rating", "3");
        map.put("comment", content);
        map.put("send_id", "" + send_id );
        map.put("touid", "" + touid);
        map.put("tousername", tousername);
        map.put("type", "" + type);
        
        // md5(md5(uid + appid + content) + salt)
        map.put("secret_key", MD5.md5sum(MD5.md5sum(String.valueOf(user.getUserid()) + gameitem.getAppid()+content) + fuck_shirt));
        // Records Result as the "class" extra, which matches getItemClass.
        request.putInExtends("class", Result.class);
    }

    @Override
    protected boolean needEncypt() {
        return false;
    }

    @Override
    protected String getCountTag() {
        return null;
    }

    @Override
    protected String getIconPath(int position) {
        return null;
    }

    /**
     * A send is never served from cache.
     */
    @Override
    public boolean needLoadCache() {
        return false;
    }

    @Override
    protected Class getItemClass() {
        return Result.class;
    }
}
