/*
 * Runnable that opens a DatabaseProvider under the given name, loads every record and hands the
 * list to the listener. Any Throwable from init, queryAll or the listener's own onLoaded is
 * printed and reported through onError, so onError can follow onLoaded.
 */
package com.jaldara.lib.manager.command;

import android.content.Context;

import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.manager.db.DatabaseLoadListener;

import java.util.List;

/**
 * 初始化外部接管的数据，使用线程
 */
public class InitDataBaseCommand implements Runnable {

    private Context context;
    private DatabaseLoadListener listener;
    private String dbname;
    private DatabaseProvider provider;

    public InitDataBaseCommand(DatabaseProvider provider, Context context, DatabaseLoadListener listener, String dbname) {
        this.context = context;
        this.listener = listener;
        this.dbname = dbname;
        this.provider = provider;
    }

    @Override
    public void run() {
        try {
            provider.init(context, dbname);
            List list = provider.queryAll();
            listener.onLoaded(list);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError();
        }
    }

}
