/*
 * Implements every AsyncListener callback as an empty method, so a subclass overrides only the
 * ones it needs. The object and optional ManagerBean given to the constructors are kept in
 * protected fields for those subclasses.
 */
package com.jaldara.libs.controller.listeners;

import com.jaldara.lib.manager.ManagerBean;

/**
 *	简单实现异步监听器
 *
 */

public class SimpleAsyncListener implements AsyncListener {
    protected Object t;
    protected ManagerBean bean;
    
    public SimpleAsyncListener(Object t){
        this.t=t;
    }
    public SimpleAsyncListener(Object t,ManagerBean bean){
        this.t=t;
        this.bean=bean;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(AsyncBeanInfo param) {

    }

    @Override
    public void onSuccess(Object param) {

    }

    @Override
    public void onFailure(AsyncBeanInfo param) {

    }

    @Override
    public void onCancel() {

    }
    @Override
    public void onInitConfig() {
        
    }
}
