/*
 * Holds event id strings that are passed along with user actions, grouped by leading digits: 0000x
 * for menu and settings, 1000x for scanning and cleaning, 200xx for uninstall management, 300xx
 * for game install management and 400xx for save-file backup. The ids are strings so leading zeros
 * survive; "00001" as a number would become 1. The fields are public static but not final, so any
 * code can reassign one and every later reader sees the new value.
 */
package com.jaldara.gamehelper.utils;

public class UmengEvents {

    /**
     * Scan and clean ids run from 10001 to 10006 without gaps, so a new id in this group would
     * take 10007.
     */
    public static String EVENT_START_SCAN = "10001";//开始后台扫描
    public static String EVENT_STOP_SCAN = "10002";//停止后台扫描
    public static String EVENT_CLEAN_ALL = "10003";
    public static String EVENT_CLEAN_GAME_DATA = "10004";
    public static String EVENT_CLEAN_PACK = "10005";
    public static String EVENT_START_SCAN_AGAIN = "10006";//重新开始扫描
    /**
     * Menu and settings ids start with zeros, 00001 to 00007, so they must be compared as strings:
     * "00001" and "1" are different values.
     */
    public static String EVENT_MENU = "00001";//点击menu按钮
    public static String EVENT_SETTINGS = "00002";//进入设置
    public static String EVENT_REPORT = "00003";//点击提交BUG
    public static String EVENT_UPDATE = "00004";//检查更新
    public static String EVENT_ABOUT = "00005";//关于
    public static String EVENT_SETTINGS_SD = "00006";//计算SD卡
    public static String EVENT_SETTINGS_AUTO_INSTALL = "00007";//增强成功率
    /**
     * Uninstall ids run from 20001 to 20013 in field order, with no gaps or repeats.
     */
    public static String EVENT_CLICK_INDEX_UNINSTALL = "20001";//点击主界面卸载管理
    public static String EVENT_CLICK_LIST_BTN_UNINSTALL = "20002";//点击卸载界面按键 (由主界面进入)
    public static String EVENT_CLICK_LIST_ITEM_UNINSTALL = "20003";//点击卸载界面列表项
    public static String EVENT_CLICK_DIALOG_UNINSTALL = "20004";//点击列表项弹出的对话框确定按键
    public static String EVENT_CLICK_UNINSTALL_BATCH = "20005";//点击卸载管理选择
    public static String EVENT_CLICK_UNINSTALL_SORT = "20006";//点击卸载管理排序
    public static String EVENT_CLICK_UNINSTALL_SORT_CATEGORY = "20007";//点击卸载排序按种类
    public static String EVENT_CLICK_UNINSTALL_SORT_TIME = "20008";//点击卸载排序按时间
    public static String EVENT_CLICK_UNINSTALL_SORT_SIZE = "20009";//点击卸载排序按大小
    public static String EVENT_CLICK_UNINSTALL_SORT_NAME = "20010";//点击卸载排序按拼音
    public static String EVENT_CLICK_UNINSTALL_BATCHUNINSTALL = "20011";//点击批量卸载按键
    public static String EVENT_CLICK_UNINSTALL_SINGLE_CANCEL = "20012";//点击单个卸载的返回（不卸载）
    public static String EVENT_CLICK_UNINSTALL_BATCH_CANCEL = "20013";//点击批量卸载的返回（不卸载）
    /**
     * Install ids run from 30001 to 30020 in field order, with no gaps or repeats.
     */
    public static String EVENT_CLICK_INDEX_INSTALL = "30001";//点击主界面游戏安装
    public static String EVENT_CLICK_LIST_BTN_NOTINSTALL = "30002";//点击游戏安装按键(未安装) （由主界面进入）
    public static String EVENT_CLICK_LIST_BTN_INSTALLED = "30003";//点击游戏安装按键(已安装)
    public static String EVENT_CLICK_LIST_ITEM_NOTINSTALL = "30004";//点击游戏安装列表项(未安装),会弹出对话框
    public static String EVENT_CLICK_LIST_ITEM_INSTALLED = "30005";//点击游戏安装列表项(已安装)，会弹出对话框
    public static String EVENT_CLICK_DIALOG_INSTALL_NOTINSTALL = "30006";//点击安装列表项弹出的对话框(未安装)
    public static String EVENT_CLICK_DIALOG_DELETE_NOTINSTALL = "30007";//点击删除列表项弹出的对话框（未安装）
    public static String EVENT_CLICK_DIALOG_REINSTALL_INSTALLED = "30008";//点击重新安装列表项弹出的对话框（已安装）
    public static String EVENT_CLICK_DIALOG_DELETE_INSTALLED = "30009";//点击删除游戏列表项弹出的对话框（已安装）
    public static String EVENT_CLICK_GAMEINSTALL_BATCH = "30010";//点击游戏安装管理批量
    public static String EVENT_CLICK_GAMEINSTALL_BATCH_INSTALL = "30011";//点击游戏安装管理批量安装
    public static String EVENT_CLICK_GAMEINSTALL_BATCH_UNINSTALL = "30012";//点击游戏安装管理批量卸载
    public static String EVENT_CLICK_GAMEINSTALL_SORT = "30013";//点击游戏安装管理排序
    public static String EVENT_CLICK_GAMEINSTALL_SORT_CATEGORY = "30014";//点击游戏安装管理按种类排序
    public static String EVENT_CLICK_GAMEINSTALL_SORT_TIME = "30015";//点击游戏安装管理按时间排序
    public static String EVENT_CLICK_GAMEINSTALL_SORT_SIZE = "30016";//点击游戏安装管理按大小排序
    public static String EVENT_CLICK_GAMEINSTALL_SORT_NAME = "30017";//点击游戏安装管理按拼音排序
    public static String EVENT_CLICK_INSTALL_SINGLE_CANCEL = "30018";//点击游戏安装单个选择的返回（不安装）
    public static String EVENT_CLICK_INSTALL_BATCH_CANCEL = "30019";//点击游戏安装批量选择的返回（不安装）
    public static String EVENT_CLICK_INSTALL_SETTINGS_START = "30020";//点击游戏安装设置界面开始安装
    /**
     * Each save-file id follows its field suffix: EVENT_SAVEFILE_n is "400" plus n padded to two
     * digits, so n = 7 gives "40007" and n = 32 gives "40032".
     */
    public static String EVENT_SAVEFILE_1 = "40001";//首页存档点击
    public static String EVENT_SAVEFILE_2 = "40002";//点击存档对应游戏
    public static String EVENT_SAVEFILE_3 = "40003";//存档对应游戏点击返回
    public static String EVENT_SAVEFILE_4 = "40004";//存档对应游戏点击备份
    public static String EVENT_SAVEFILE_5 = "40005";//存档对应游戏点击一键备份
    public static String EVENT_SAVEFILE_6 = "40006";//点击备份点击一键备份
    public static String EVENT_SAVEFILE_7 = "40007";//点击备份点击一键备份取消
    public static String EVENT_SAVEFILE_8 = "40008";//点击备份记录
    public static String EVENT_SAVEFILE_9 = "40009";//点击备份记录点击一键备份
    public static String EVENT_SAVEFILE_10 = "40010";//点击备份记录点击一键备份取消
    public static String EVENT_SAVEFILE_11 = "40011";//点击备份记录点击备份记录
    public static String EVENT_SAVEFILE_12 = "40012";//点击备份记录点击备份记录返回
    public static String EVENT_SAVEFILE_13 = "40013";//备份记录底部返回
    public static String EVENT_SAVEFILE_14 = "40014";//备份记录进入备份
    public static String EVENT_SAVEFILE_15 = "40015";//点击备份记录进入点击一键备份
    public static String EVENT_SAVEFILE_16 = "40016";//进入备份点击一键备份取消
    public static String EVENT_SAVEFILE_17 = "40017";//进入备份点击备份记录
    public static String EVENT_SAVEFILE_18 = "40018";//进入备份点击备份记录返回
    public static String EVENT_SAVEFILE_19 = "40019";//备份记录单选备份
    public static String EVENT_SAVEFILE_20 = "40020";//一键备份
    public static String EVENT_SAVEFILE_21 = "40021";//点击备份按钮点击一键备份
    public static String EVENT_SAVEFILE_22 = "40022";//点击备份按钮点击一键备份取消
    public static String EVENT_SAVEFILE_23 = "40023";//单选备份
    public static String EVENT_SAVEFILE_24 = "40024";//点击备份记录点击关闭
    public static String EVENT_SAVEFILE_25 = "40025";//备份记录进入备份点击关闭
    public static String EVENT_SAVEFILE_26 = "40026";//备份记录一键备份
    public static String EVENT_SAVEFILE_27 = "40027";//单选备份
    public static String EVENT_SAVEFILE_28 = "40028";//备份记录单选备份关闭
    public static String EVENT_SAVEFILE_29 = "40029";//备份记录底部关闭
    public static String EVENT_SAVEFILE_30 = "40030";//备份记录顶部关闭
    public static String EVENT_SAVEFILE_31 = "40031";//备份记录顶部选择
    public static String EVENT_SAVEFILE_32 = "40032";//单选备份记录项
}
