/*
 * Stores download records for game items in a local SQLite table whose columns come from the bean
 * properties of GameItem, found by reflection. One static property list, filtered by the Cachable
 * annotation, drives table creation in the helper, the SQL built for insert and update, and the
 * row-to-object mapping in createValue. The constructor reads the table's real column names once,
 * and writes use only properties found there, so properties the table lacks are skipped. insert
 * checks for an existing row by key and falls back to update, while each query method opens the
 * database, walks a cursor and closes both in finally blocks.
 */
package com.jaldara.lib.manager.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldara.lib.datainterface.domain.Cachable;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.utils.beanutils.BeanUtils;
import com.jaldara.lib.utils.beanutils.BeanUtilsHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 下载的数据库操作
 */
public class DownloadProvider {
	
	/**
	 * The reflected class supplies the property names used as columns and is also the type
	 * instantiated for each row read back.
	 */
	private static final Class clazz=GameItem.class;
	/**
	 * Handed to the open helper; when this is higher than the stored version, onUpgrade runs with
	 * the stored value as oldVersion.
	 */
	private static final int DB_VERSION = 6;
	private static final String DB_NAME = "download.db";
	private static final String DB_TABLE_NAME = "downloads";
	private DownloadDatabaseHelper mOpenHelper;
	/**
	 * Holds the table's column names as read at construction; the two SQL builders skip any
	 * property not in this list.
	 */
	private List columns;
	/**
	 * Computed once when the class loads and shared by table creation, reads and writes, so the
	 * created schema and the mapping use the same names.
	 */
	static final List properties=BeanUtils.findAllProperties(clazz, new BeanHandler());
	
	
	/**
	 * 属性过滤器: 未标注Cachable或Cachable为true的属性才会保存
	 */
	static final class BeanHandler implements BeanUtilsHandler{
		@Override
		public final boolean confim(Method method) {
			// A method without the annotation is kept, and one with it is kept only if its value
			// is true, so Cachable(false) removes the property from the table and the SQL.
			Cachable cachable = method.getAnnotation(Cachable.class);
			if (cachable==null) {
				return true;
			}else{
				return cachable.value();
			}
		}
	}
	
	/**
	 * 打开数据库并读取表的列名
	 */
	public DownloadProvider(Context context) {
		mOpenHelper = new DownloadDatabaseHelper(context);
		// Opening the database runs onCreate or onUpgrade first, so the column names read below
		// are those of the created or upgraded table.
		SQLiteDatabase db=mOpenHelper.getReadableDatabase();
		String sql="select * from "+DB_TABLE_NAME;
		Cursor cursor=db.rawQuery(sql,null);
		// Column names come from the query itself, so they are available even when the table has
		// zero rows.
		String[] coulumnArray=cursor.getColumnNames();
		columns=Arrays.asList(coulumnArray);
	}
	
	/**
	 * 删除中记录
	 * @param item 
	 * 			游戏.
	 */
	public void delete(GameItem item){ 
		SQLiteDatabase db = null;
		try {
			db=mOpenHelper.getWritableDatabase();
			StringBuilder sb=new StringBuilder("delete from ");
			// The app id is turned into text and its single quotes are doubled, so an id written
			// as o'k becomes the literal 'o''k'.
			sb.append(DB_TABLE_NAME).append(" where _key").append("=").append("'").append(escape(item.getAppid())).append("'");
			String sql;
			sql=sb.toString();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				db.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加或更新新的下载记录
	 * @param item 
	 * 			游戏.
	 */
	public void insert(GameItem item) {
		try {
			String key =String.valueOf( item.getAppid());
			// Every item passing through here is marked DOWNLOADING before it is written, whether
			// it ends up inserted or updated.
			item.setType(Downloads.TYPE.DOWNLOADING);
			// equalsItem opens and closes its own connection; an existing key goes to update,
			// because inserting a second row with the same _key would break the primary key.
			if(equalsItem(key)){
				update(item);
			}else{
				SQLiteDatabase db=mOpenHelper.getWritableDatabase();
				String sql=createInsertSqlStatement(key, item, db);
				db.execSQL(sql);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取下载列表信息
	 * 
	 * @return 所有下载
	 */
	public List queryAll() {
		// Returns one GameItem per row in cursor order and an empty list for an empty table; if
		// any step throws, the exception is printed and null is returned instead.
		SQLiteDatabase db=null;
		Cursor c=null;
		try {
			db=mOpenHelper.getReadableDatabase();
			c=db.rawQuery("select * from "+DB_TABLE_NAME,null);
			List list = new ArrayList();
			while(c.moveToNext()){
				GameItem item = createValue(properties, c);
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Unlike queryAll, nothing is collected: each row is built and handed to listener.onLoad right
	 * away, on the calling thread, together with its type column.
	 */
	public void query(QueryListener listener){
		SQLiteDatabase db=null;
		Cursor c=null;
		try {
			db=mOpenHelper.getReadableDatabase();
			c=db.rawQuery("select * from "+DB_TABLE_NAME,null);
			while(c.moveToNext()){
				// The type column holds codes from Downloads.TYPE, such as -1 for DOWNLOADING or
				// -2 for HISTORY.
				final int type = c.getInt(c.getColumnIndex(Downloads.Columns.DOWNLOAD_TYPE));
				final GameItem item = createValue(properties, c);
				listener.onLoad(item, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 查询下载项.
	 * @param key 下载项主键
	 */
	public GameItem queryItem(String key) {
		SQLiteDatabase db=null;
		Cursor c=null;
		try {
			db=mOpenHelper.getReadableDatabase();
			// The key is passed as a bound argument, so unlike delete it needs no escaping.
			String sql=new StringBuilder("select * from ").append(DB_TABLE_NAME).append(" where _key=?").toString();
			GameItem item = null;
			c=db.rawQuery(sql, new String[]{key});
			c.moveToNext();
			item = createValue(properties, c);
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public boolean equalsItem(String key){
		// Returns true when at least one row has the key; a query error also yields false, which
		// leads insert to attempt a fresh insert.
		SQLiteDatabase db=null;
		Cursor c=null;
		try {
			db=mOpenHelper.getReadableDatabase();
			String sql="select * from "+DB_TABLE_NAME+" where _key=?";
			c=db.rawQuery(sql, new String[]{key});
			if(c.getCount()<=0){
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 更新下载.
	 * @param item 下载项
	 */
	public void update(GameItem item) {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// The where clause matches _key against the app id as text, the same key that insert
			// wrote.
			String sql=createUpdateSqlStatement(String.valueOf(item.getAppid()), item);
			db.execSQL(sql);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escape(Object value) {
		// String.valueOf turns null into the text null and a StringBuilder into its contents,
		// which is why the joined arrays can be passed in directly.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 从游标当前行构建下载项, 字符串数组以"@"分隔保存
	 */
	private GameItem createValue(List properties, Cursor c) throws IllegalAccessException, InstantiationException {
		// Uses the no-argument constructor; properties whose column is missing, or whose type
		// matches none of the branches below, keep their default values.
		GameItem obj = (GameItem) clazz.newInstance();
		for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
			String property = (String) iterator.next();
			Class type=BeanUtils.findPropertiesType(clazz, property);
			int index = c.getColumnIndex(property);
			Object value = null;
			if (index!=-1) {
				if(type==String.class){
					value = c.getString(index);
				}
				if(type==int.class || type==Integer.class){
					value = c.getInt(index);
				}
				if(type==long.class || type==Long.class){
					value = c.getLong(index);
				}
				if(type==boolean.class || type==Boolean.class){
					// The writers store every value as quoted text, so a stored 'true' gives 0
					// from getInt and is then recognised by parseBoolean, while '1' passes the
					// getInt test.
					value = c.getInt(index)!=0 || Boolean.parseBoolean(c.getString(index));
				}
				if(type==double.class || type==Double.class){
					value = c.getDouble(index);
				}
				if(type==float.class || type==Float.class){
					value = c.getFloat(index);
				}
				if(type==short.class || type==Short.class){
					value = c.getShort(index);
				}
				if(type==String[].class){
					String values=c.getString(index);
					// Non-empty text is split on @, so a@b reads back as {a, b}. Empty text
					// leaves the property unset.
					if(values.length()>0){
						value=values.split("@");
					}
				}
				
				if (value!=null) {
					try {
						// If a setter fails for one property, the failure is printed and the
						// remaining properties still load.
						BeanUtils.pushValue(property, value, obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Sets every property found in columns to a quoted, escaped literal, and a null value becomes
	 * empty text, so a null name gives name=''. The comma after the last assignment is removed
	 * before the where clause is appended.
	 */
	private String createUpdateSqlStatement(String id, GameItem item) throws IllegalAccessException, InvocationTargetException {
		StringBuilder sb = new StringBuilder("update ");
		sb.append(DB_TABLE_NAME).append(" set ");
		StringBuilder builder;
		for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
			String property = (String) iterator.next();
			if (columns.contains(property)) {
				Object value =BeanUtils.getValue(property, clazz, item);
				if (value!=null) {
					// Arrays are joined with @, so {a, b} is stored as a@b, the form createValue
					// splits. An empty array is stored as empty text.
					if(value.getClass()==String[].class){
						String[] strings=(String[])value;
						builder=new StringBuilder();
						for(int i=0,lastIndex=strings.length-1;i<=lastIndex;i++){
							builder.append(strings[i]).append("@");
						}
						if(builder.length()>0){
							builder.deleteCharAt(builder.length()-1);
						}
						sb.append(property).append("=").append("'").append(escape(builder)).append("'").append(",");
					}else{
						sb.append(property).append("=").append("'").append(escape(value)).append("'").append(",");
					}
				}else{
					sb.append(property).append("=").append("'").append("'").append(",");
				}
			}
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(" where _key").append("=").append("'").append(escape(id)).append("'");
		String sql = sb.toString();
		return sql;
	}

	/**
	 * Builds the column list and the value list side by side, both starting with _key, so each
	 * matched property adds one name and one value at the same position; for example, properties
	 * name and size give insert into downloads (_key,name,size) values('7','x','10').
	 */
	private String createInsertSqlStatement(String id, GameItem item, SQLiteDatabase db) throws IllegalAccessException, InvocationTargetException {
		StringBuilder builder1 = new StringBuilder();
		builder1.append("insert into ").append(DB_TABLE_NAME).append(" (_key").append(",");
		StringBuilder builder2 = new StringBuilder(" values(");
		builder2.append("'").append(escape(id)).append("'").append(",");
		StringBuilder builder;
		
		for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
			String property = (String) iterator.next();
			if (columns.contains(property)) {
				builder1.append(property).append(",");
				Object value = BeanUtils.getValue(property, clazz, item);
				if(value!=null){
					if(value.getClass()==String[].class){
						String[] strings=(String[])value;
						builder=new StringBuilder();
						for(int i=0,lastIndex=strings.length-1;i<=lastIndex;i++){
							builder.append(strings[i]).append("@");
						}
						if(builder.length()>0){
							builder.deleteCharAt(builder.length()-1);
						}
						builder2.append("'").append(escape(builder)).append("'").append(",");
					}else{
						builder2.append("'").append(escape(value)).append("'").append(",");
					}
				}else{
					builder2.append("'").append("'").append(",");
				}
			}
		}
		
		// At this point each builder ends with a comma, which is removed before its closing
		// parenthesis is added.
		builder1.deleteCharAt(builder1.length() - 1);
		builder2.deleteCharAt(builder2.length() - 1);
		builder1.append(")");
		builder2.append(")");
		builder1.append(" ").append(builder2.toString());
		String sql = builder1.toString();
		return sql;
	}
	
	/**
	 * Creates the table from the shared property list and moves older schemas forward by adding
	 * the columns they lack.
	 */
	static final class DownloadDatabaseHelper extends SQLiteOpenHelper {

		public DownloadDatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			createTable(db, DB_TABLE_NAME);
		}

		/**
		 * 按旧版本补充缺少的列, 失败时重建表
		 */
		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// A version 1 table lacks all five later columns. Versions 2 and 3 go to the next
				// branch, which adds every column except contentlength.
				if(oldVersion==1){
					String sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN contentlength LONG default -1;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN source LONG default 0;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN taskId LONG default 0;";
					db.execSQL(sql);

					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN session TEXT ;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN downloadUseTime LONG default 0;";
					db.execSQL(sql);
				}else if(!(oldVersion>3)){
					String sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN source LONG default 0;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN taskId LONG default 0;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN session TEXT ;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN downloadUseTime LONG default 0;";
					db.execSQL(sql);
				}
				// Versions 4 and 5 each add only the columns introduced after them; for example, a
				// version 5 table needs just session and downloadUseTime.
				if(oldVersion==4){
					String sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN taskId LONG default 0;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN session TEXT ;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN downloadUseTime LONG default 0;";
					db.execSQL(sql);
				}
				if(oldVersion==5){
					String sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN session TEXT ;";
					db.execSQL(sql);
					
					sql="ALTER TABLE "+DB_TABLE_NAME+" ADD COLUMN downloadUseTime LONG default 0;";
					db.execSQL(sql);
				}
			} catch (Throwable e) {
				// If any ALTER fails, for example because a column already exists, the table is
				// dropped and recreated from the current properties, which discards every stored
				// download.
				e.printStackTrace();
				try {
					dropTable(db, DB_TABLE_NAME);
					createTable(db, DB_TABLE_NAME);
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
		}

		private void dropTable(SQLiteDatabase db, String table) {
			String sqlDropTable = "drop table " + table;
			db.execSQL(sqlDropTable);
		}

		private void createTable(SQLiteDatabase db, String table) {
			final String sqlCreateTable = generateSqlCreateStatement(properties, table);
			db.execSQL(sqlCreateTable);
		}

		private String generateSqlCreateStatement(List properties, String table) {
			// Only _key gets a declared type; the other columns are bare names, so properties
			// appid and name give create table downloads(_key TEXT primary key,appid,name).
			StringBuilder builder = new StringBuilder("create table " + table + "(_key TEXT primary key,");
			for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
				String property = (String) iterator.next();
				builder.append(property).append(",");
			}
			builder.deleteCharAt(builder.length() - 1);
			builder.append(")");
			return builder.toString();
		}
	}
	
	/**
	 * The callback for query, called once per row in cursor order before query returns.
	 */
	public static interface QueryListener{
		public void onLoad(GameItem item,int type);
	}
	
}
