package com.jaldara.gamehelper.savefile.adapter;

/**
 * Names the save-file pages the adapters can be shown on.
 */
public enum PageEnum
{
    /** 云端存档 */
    download,
    /** 我的存档 */
    use,
    /** 职能清除 */
    delete,
    /** 开发者上传页面 */
    myUpLoad;
}
