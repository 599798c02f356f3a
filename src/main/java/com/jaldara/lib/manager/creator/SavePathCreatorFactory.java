/*
 * Lazily created singleton mapping integer types to SavePathCreator classes: 6 to
 * SavePathCreatorImpl, 7 to SavePathCreatorV2Impl. getDownloader makes a new creator by reflection
 * on each call, falling back to the V2 class for unknown types.
 */
package com.jaldara.lib.manager.creator;

import android.util.SparseArray;

/**
 * 下载方式的创建工厂
 */
public class SavePathCreatorFactory {
    private static SavePathCreatorFactory INSTANCE = null;
    private SparseArray downloadClazz = new SparseArray();
    private static Class DEFAULT = null;

    private SavePathCreatorFactory() {
        downloadClazz.put(6, SavePathCreatorImpl.class);
        downloadClazz.put(7, SavePathCreatorV2Impl.class);

        // DEFAULT is static but set here, so it is only valid once getInstance has built the
        // instance; getDownloader, being an instance method, always runs after that.
        DEFAULT = SavePathCreatorV2Impl.class;

        //预热加载类
        for (int i = 0; i < downloadClazz.size(); i++) {
            Class  clazz = (Class) downloadClazz.get(downloadClazz.keyAt(i));
            try {
                Class.forName(clazz.getName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public synchronized static SavePathCreatorFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SavePathCreatorFactory();
        }
        return INSTANCE;
    }

    /**
     * 获取一个指定类型的创建器
     *
     * @param type
     * @return 如果返回null则表示错误; 默认返回版本2的Downloader
     */
    public SavePathCreator getDownloader(int type) {
        SavePathCreator c = null;

        try {
            Class clazz = (Class) downloadClazz.get(type);
            if (null == clazz) {
                // Example: getDownloader(3) finds no entry and creates a SavePathCreatorV2Impl.
                clazz = DEFAULT;
            }
            // newInstance needs an accessible no-argument constructor; any failure is printed and
            // null is returned.
            c = (SavePathCreator) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }


}
