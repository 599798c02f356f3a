/*
 * Abstract data source: init opens the named database, then records are saved, deleted, updated
 * and queried as untyped Objects until close.
 */
package com.jaldara.lib.manager.databases;

import android.content.Context;

import java.util.List;

/**
 * 数据源接口
 */
public interface DatabaseProvider {

    /**
     * 初始化
     */
    void init(Context context, String dbname);

    /**
     * 关闭数据库连接
     */
    void close();

    void save(Object object);

    void delete(Object object);

    void update(Object object);

    Object query(Object object);

    List queryAll();

}
