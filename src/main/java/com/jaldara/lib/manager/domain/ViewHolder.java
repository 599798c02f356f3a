package com.jaldara.lib.manager.domain;

/**
 * 下载项在列表中所绑定的视图，由 ManagerBean 保存
 */
public class ViewHolder {
}
