/*
 * Declares the callback that receives the installed-app list once a background scan has finished.
 */
package com.draletro.color.message.messenger.launch;

import com.draletro.color.message.messenger.bean.ChatAppBean;

import java.util.LinkedList;

public interface AppListCallbacks {
    interface OnAppsLoadedListener {
        void onAppsLoaded(LinkedList<ChatAppBean> apps);
    }
}
