/*
 * Declares the key-based cache operations that JsonCacheControler implements, plus a shared key
 * name.
 */
package com.jaldara.lib.datainterface.cache.json;

import android.content.Context;

import com.jaldara.lib.datainterface.domain.JsonCache;

import java.util.List;

import org.json.JSONObject;

public interface JsonType {

	
	  /**
	   * A key name for grouping entries in the cache object.
	   */
	  public static final String evaluationGame = "evaluationGame".intern();


	public void removeCacheObject(Context context,String key,JsonCache cache);

	public void setCacheObject(Context context,String key,JsonCache cache);

	
   public List getCacheObjects(Context context,String key,JsonCache cache);
   

   public boolean isMatch(Context context,String key,JsonCache cache);
	
	/**
	 * match controls whether existing matching entries are removed before the new one is inserted.
	 */
	public void pushCacheObject(Context context,String key,JsonCache cache,boolean match);



	
	
	public JSONObject getJson(Context context);
	
	public String  getJsonPath(Context context);

}
