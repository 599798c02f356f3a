/*
 * Search result entry that can be serialized and sorted. Sorting is by title, descending, while
 * equals and hashCode depend only on title, appid and iconpath, so searchKeyWord and online never
 * affect equality.
 */
package com.jaldara.lib.datainterface.domain;

import java.io.Serializable;

public class SearchItem implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    String searchKeyWord;
    String title;
    int appid;
    String iconpath;
    private boolean online;
    
    public String getSearchKeyWord() {
        return searchKeyWord;
    }
    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getAppid() {
        return appid;
    }
    public void setAppid(int appid) {
        this.appid = appid;
    }
    public String getIconpath() {
        return iconpath;
    }
    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
    
    /**
     * Casts the argument, so a non-SearchItem throws ClassCastException; comparing the other title
     * to this one reverses the order, e.g. titles "a" and "b" sort as "b", "a". A null title on
     * the other item throws NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        SearchItem ciSoftITem = (SearchItem)another;
        return ciSoftITem.getTitle().compareTo(title);
    }
    /**
     * Typed overload with the same reversed order; calls through the raw Comparable interface
     * reach the Object version above.
     */
    public int compareTo(SearchItem ciSoftITem) {
        return ciSoftITem.getTitle().compareTo(title);
    }
    public boolean isOnline() {
        return online;
    }
    public void setOnline(boolean online) {
        this.online = online;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchItem)) {
            return false;
        }
        boolean isTheSame = title == null ? ((SearchItem)o).getTitle() == null
                : title.equals(((SearchItem)o).getTitle());
        if (((SearchItem)o).getAppid()!=appid) {
            isTheSame = false;
        }
        if (iconpath == null ? ((SearchItem)o).getIconpath() != null
            : !iconpath.equals(((SearchItem)o).getIconpath())) {
            isTheSame = false;
        }
        return isTheSame;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields equals compares, so equal items hash alike; e.g. null title, appid
        // 5 and null iconpath give 31 * 5 = 155.
        int result = title == null ? 0 : title.hashCode();
        result = 31 * result + appid;
        return 31 * result + (iconpath == null ? 0 : iconpath.hashCode());
    }
}
