package com.jaldara.libs.controller.listeners;

/**
 * 
 * 异步的监听类
 * 
 * 
 * 
 */

public interface AsyncListener {
    /** 显示下载进度 */

    public static final boolean showProgress = true;

    /**
     * 开始执行
     */
    public void onStart();

    /**
     * 正在执行
     * 
     * @param param
     */
    public void onLoading(AsyncBeanInfo param);

    /**
     *  初始化配置信息
     */
    public void onInitConfig();
    /**
     * 执行成功
     * 
     * @param param
     */
    public void onSuccess(Object param);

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
