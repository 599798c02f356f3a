/*
 * Keeps one process-wide SaveFileDao and one SaveFileController, each created on first request and
 * returned unchanged afterwards. The factory instance itself comes from a holder class whose
 * static field the JVM initialises once, on first use of the holder.
 */
package com.jaldara.gamehelper.savefile;

import com.jaldara.libs.controller.SaveFileController;
import com.jaldara.libs.controller.impl.SaveFileControllerImp;
import com.jaldara.libs.dao.SaveFileDao;
import com.jaldara.libs.dao.impl.SaveFileDaoImp;

public class ControllerFactory{
	
	ControllerFactory(){}
	
	public static ControllerFactory getInstance(){
		return SingleTonHolder.singleTon;
	}
	private SaveFileDao saveFileDao = null;
	private SaveFileController saveFileController = null;
	/**
	 * 得到一个SaveFileDao
	 * @return
	 */
	public SaveFileDao getSaveFileDao(){
		// Created on the first call; every later call returns the same object.
		if(saveFileDao == null){
			saveFileDao = new SaveFileDaoImp();
		}
		return saveFileDao;
	}
	
	/**
	 * 得到一个SaveFileController
	 * @return
	 */
	public SaveFileController getSaveFileController(){
		if(saveFileController == null){
			saveFileController = new SaveFileControllerImp();
		}
		return saveFileController;
	}

	/**
	 * ControllerFactory静态内部类，它的优点在于既实现了延迟加载的常见，又保证了线程安全
	 * 类似于饿汉式单例模式
	 */
	static class SingleTonHolder{
		/**
		 * Built during class initialisation of SingleTonHolder, which getInstance triggers on its
		 * first call.
		 */
		public static ControllerFactory singleTon = new ControllerFactory();
		private SingleTonHolder(){}
	}
}
