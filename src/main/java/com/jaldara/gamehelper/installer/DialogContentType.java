package com.jaldara.gamehelper.installer;

/**
 * Which content the installer dialog shows; the trailing notes name each state.
 */
public enum DialogContentType {
	installedContent, // 已装游戏列表
	singleInstallContent, // 安装单个游戏
	singleDeleteContent, // 删除单个游戏
	batckInstallContent, // 批量安装
	batchDeleteContent, // 批量删除游戏
	aotuInstallContent, // 自动安装
    setContent, //设置界面
    deleteContent,  //弹出删除游戏的界面
    batchunInstall,   //批量删除状态
    singleunInstall    //单个删除状态
}
