/*
 * Holds one installed app's package name, label, icon, last-used time and sort order for the chat
 * app list. loadFromPackage fills a bean from the PackageManager. compareTo orders beans by
 * sortOrder, highest first. The Parcelable methods carry only appName and sortOrder across a
 * parcel.
 */
package com.draletro.color.message.messenger.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public final class ChatAppBean implements Parcelable, Comparable {
    private String packageName;
    private String appName;
    /**
     * Boxed, so it stays null until setLastUsedTime is called.
     */
    private Long lastUsedTime;
    private Drawable icon;
    private long sortOrder;

    public ChatAppBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. packageName, icon and lastUsedTime come back
     * null.
     */
    protected ChatAppBean(Parcel in) {
        appName = in.readString();
        sortOrder = in.readLong();
    }

    /**
     * If the package is not found, the stack trace is printed and a bean with null name, icon and
     * package name and sortOrder 0 is returned. Callers get a bean, never null.
     */
    public static ChatAppBean loadFromPackage(Context context, String packageName) {
        ChatAppBean chatAppBean = new ChatAppBean();

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            chatAppBean.appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
            chatAppBean.icon = packageInfo.applicationInfo.loadIcon(pm);
            chatAppBean.sortOrder = 0;
            chatAppBean.packageName = packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return chatAppBean;
    }

    public static final Creator<ChatAppBean> CREATOR = new Creator<ChatAppBean>() {
        @Override
        public ChatAppBean createFromParcel(Parcel source) {
            return new ChatAppBean(source);
        }

        @Override
        public ChatAppBean[] newArray(int size) {
            return new ChatAppBean[size];
        }
    };

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int compareTo(Object another) {
        ChatAppBean pkg = (ChatAppBean) another;
        return this.compareBySortOrder(pkg);
    }

    public long getSortOrder() {
        return sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int compareBySortOrder(ChatAppBean pkg) {
        // Reversed comparison: a sortOrder of 5 against 2 returns -1, so sorting puts the higher
        // sortOrder first.
        return (this.sortOrder < pkg.sortOrder) ? 1 : ((this.sortOrder == pkg.sortOrder) ? 0 : -1);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLastUsedTime(Long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Long getLastUsedTime() {
        return lastUsedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeLong(this.sortOrder);
    }

}
