/*
 * A mutable holder for one route's URL key, target class name, numeric id and three flags, read
 * and written only through plain getters and setters. Unset fields stay null, 0 or false.
 */
package com.vellarex.ibd.smart.annotation;

/** One route: the key a page is opened by, the class that shows it and its flags. */
public class NavInfo {

    private String pageUrl;
    private String className;
    private int id;
    private boolean isFragment;
    private boolean needLogin;
    private boolean asStarter;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter and setter keep the field name after their prefix, giving isIsFragment and
     * setIsFragment rather than isFragment.
     */
    public boolean isIsFragment() {
        return isFragment;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isAsStarter() {
        return asStarter;
    }

    public void setAsStarter(boolean asStarter) {
        this.asStarter = asStarter;
    }
}
