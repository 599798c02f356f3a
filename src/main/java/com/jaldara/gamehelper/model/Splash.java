/*
 * Plain bean for the online "splash" parameter: start and end dates kept as strings, plus the
 * image address. It stores the values as given and does no parsing or checking.
 */
package com.jaldara.gamehelper.model;

/**
 * 在线参数 "splash" 的内容：起止日期(yyyy-MM-dd)与要显示的图片地址
 */
public class Splash {

    private String start;

    private String end;

    private String iconpath;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
}
