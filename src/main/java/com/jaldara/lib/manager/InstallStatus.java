/*
 * Lists the states an install item can be in.
 */
package com.jaldara.lib.manager;

/**
 * 安装项的状态：未安装、等待、校验中、解压中、安装APK中、出错
 */
public enum InstallStatus {
	NULL, WAIT, VERIFYING, UNPACKING, INSTALLINGAPK, ERROR
}
