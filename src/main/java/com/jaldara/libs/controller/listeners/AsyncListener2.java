package com.jaldara.libs.controller.listeners;

import java.util.List;

/**
 * 异步的监听器
 * 
 * 
 */

public interface AsyncListener2 {
    /** 显示下载进度 */

    public static final boolean showProgress = true;

    /**
     * 开始执行
     */
    public void onStart();

    /**
     * 执行成功
     * 
     * @param param
     */
    public void onSuccess(@SuppressWarnings("rawtypes") List param);

    /**
     * 执行失败
     * 
     * @param param
     */
    public void onFailure(AsyncBeanInfo param);

    /**
     * 取消执行
     */
    public void onCancel();
}
