/*
 * Holds GameDataDicItem records keyed by package name in one map and persists it with Java
 * serialization, keeping data paths readable in memory and encoded on disk. load reads the
 * serialized map into the existing one, decodes each path and resets the checked and cleaned
 * state; save encodes every item's paths in place, writes the whole map, then decodes them back.
 * The Object-typed interface methods cast their arguments and delegate to String and
 * GameDataDicItem overloads. load and getMap return the internal map itself, so callers share and
 * mutate that state.
 */
package com.jaldara.gamehelper.clean.utils;

import android.text.TextUtils;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.lib.utils.ThreadPoolFactory;
import com.jaldara.lib.utils.core.security.Base;
import com.jaldara.lib.utils.core.security.SecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Storage contract for the dictionary; paths are passed as Object and keys are package names.
 */
@SuppressWarnings({ "hiding", "rawtypes" })
public interface GameDataLocalData {

	public void sort(Comparator comp);

	public void add(String key, Object data);

	public Object remove(String id);

	public void clear();

	public void save(Object path);

	public Map load(Object path);

	public Map getMap();

	public void asyncSave(Object path);

	public String encode(String text);

    @SuppressWarnings({ "hiding", "rawtypes", "unchecked" })
    public class DefaultLocalData implements GameDataLocalData {

        // The one backing map, which load and getMap return directly rather than as a copy.
        Map data = new HashMap();

        @Override
        public void add(String key, Object data) {
            // A value that is not a GameDataDicItem makes the cast throw ClassCastException.
            add(key, (GameDataDicItem) data);
        }

        @Override
        public void asyncSave(Object path) {
            asyncSave((String) path);
        }

        @Override
        public Map load(Object path) {
            return load((String) path);
        }

        @Override
        public void save(Object path) {
            save((String) path);
        }

        @SuppressWarnings("unchecked")
    	public Map load(final String path) {
            File f = new File(path);
            // A missing path or a directory leaves the map as it is and returns it.
            if (!(f.exists() && f.isFile()))
                return data;
            FileInputStream in = null;
            try {
                in = new FileInputStream(f);
                ObjectInputStream oi = new ObjectInputStream(in);
                Map gameDataDicGuess = (Map) oi.readObject();
                // Merges into the existing map: keys in the file replace current values, and keys
                // not in the file stay.
                data.putAll(gameDataDicGuess);
                Set set = data.entrySet();
                for (Iterator iter = set.iterator(); iter.hasNext();) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String packagename = (String) entry.getKey();
                    GameDataDicItem gameDataDicItem = (GameDataDicItem) entry.getValue();
                    // Each item loses any checked or cleaned state it was saved with.
                    gameDataDicItem.setChecked(false);
                    gameDataDicItem.setCleaned(-1);
                    if (gameDataDicItem != null) {
                        String[] ps = gameDataDicItem.getDatapaths();
                        if (ps != null) {
                            int index = 0;
                            for (String p : ps) {
                                // Decodes each path in place, undoing the encoding save applies.
                                ps[index++] = SecurityUtils.decodeResponse(p);
                            }
                            gameDataDicItem.setDatapaths(ps);
                        }
                    }
                    // Re-puts an existing key, which replaces its value without structurally
                    // changing the map during iteration.
                    if (!TextUtils.isEmpty(packagename))
                        data.put(packagename, gameDataDicItem);
                }
            } catch (Exception e) {
                // Any failure, such as an empty file or an unexpected class, keeps whatever putAll
                // already merged.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return data;
        }

        // Synchronized so asyncSave and direct calls on one instance do not interleave writes.
        public synchronized void save(final String path) {
            FileOutputStream out = null;
            try {
                // Replaces the file's contents entirely.
                out = new FileOutputStream(path);
                ObjectOutputStream os = new ObjectOutputStream(out);
                // paths are written encoded and decoded again afterwards
                Set set = data.entrySet();
                for (Iterator iter = set.iterator(); iter.hasNext();) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (entry.getKey() != null) {
                        GameDataDicItem dicItem = (GameDataDicItem) entry.getValue();
                        // Encodes the item's own path array in place before writing.
                        dicItem = encodeGameDataItem(dicItem);
                        data.put(entry.getKey(), dicItem);
                    }
                }
                os.writeObject(data);
                set = data.entrySet();
                // Decodes the paths again so the in-memory map stays readable; an exception before
                // this point leaves them encoded.
                for (Iterator iter = set.iterator(); iter.hasNext();) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String packagename = (String) entry.getKey();
                    GameDataDicItem gameDataDicItem = (GameDataDicItem) entry.getValue();
                    if (gameDataDicItem != null) {
                        String[] ps = gameDataDicItem.getDatapaths();
                        if (ps != null) {
                            int index = 0;
                            for (String p : ps) {
                                ps[index++] = SecurityUtils.decodeResponse(p);
                            }
                            gameDataDicItem.setDatapaths(ps);
                        }
                    }
                    entry.setValue(gameDataDicItem);
                    if (!TextUtils.isEmpty(packagename))
                        data.put(packagename, gameDataDicItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns at once; the write happens later on a pool thread.
        public void asyncSave(final String path) {
            ThreadPoolFactory.defaultInstance().execute(new Runnable() {
                @Override
                public void run() {
                    save(path);
                }
            });
        }

        @Override
        public void sort(Comparator comp) {

        }

        // Stores the item with its paths already encoded.
        public void add(String key, GameDataDicItem data) {
            this.data.put(key, encodeGameDataItem(data));
        }

        @Override
        public GameDataDicItem remove(String id) {
            return (GameDataDicItem) data.remove(id);
        }

        @Override
        public void clear() {
            data.clear();
        }

        @Override
        public Map getMap() {
            return data;
        }

        @Override
        public String encode(String text) {
            String result = null;
            try {
                // Encodes the UTF-8 bytes through SecurityUtils.encrypt and Base.encode; null text
                // or any Throwable gives null.
                result = Base.encode(SecurityUtils.encrypt(text.getBytes("UTF-8")));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        public String[] encodeStrs(String[] texts) {
            String[] strs = null;
            if (texts != null) {
                // Writes the encoded values into the caller's own array and returns that array; a
                // null input returns null.
                strs = texts;
                int index = 0;
                for (String str : texts) {
                    strs[index++] = encode(str);
                }
            }
            return strs;
        }

        // Mutates and returns the same item rather than a copy.
        public GameDataDicItem encodeGameDataItem(GameDataDicItem item) {
            if (item != null) {
                String[] ss = item.getDatapaths();
                if (ss != null)
                    item.setDatapaths(encodeStrs(ss));
            }
            return item;
        }
    }
}
