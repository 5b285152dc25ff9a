/*
 * Mutable holder that groups a command array, a package name, a file path and an untyped extra
 * object, filled through the constructor or the setters.
 */
package com.brivetor.media.bean;

public class AppInstallBean {

    private String[] cmd;
    private String packageName;
    private String path;
    private Object obj;

    public AppInstallBean(String[] cmd, String packageName, String path, Object obj) {
        // The array is stored by reference, so later changes to the caller's array show through
        // getCmd.
        this.cmd = cmd;
        this.packageName = packageName;
        this.path = path;
        this.obj = obj;
    }

    public String[] getCmd() {
        return cmd;
    }

    public void setCmd(String[] cmd) {
        this.cmd = cmd;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
