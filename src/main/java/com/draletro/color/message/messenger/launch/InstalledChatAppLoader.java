/*
 * Scans a fixed list of package names on a new background thread, checks each against the package
 * manager, and builds a ChatAppBean for every one that is installed. The finished list is handed
 * back by posting to a Handler, so OnAppsLoadedListener runs on the thread that created the loader
 * rather than on the worker thread. Apart from the Handler and the constant list, nothing is
 * shared between scans; each call to loadInstalledChatApps starts its own thread and its own
 * result list.
 */
package com.draletro.color.message.messenger.launch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.draletro.color.message.messenger.bean.ChatAppBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class InstalledChatAppLoader implements AppListCallbacks {

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the loader; that thread must have a Looper, and it is where the listener will be called.
     */
    private Handler mainHandler = new Handler();


    /**
     * Packages to look for, checked in this order; the result list keeps the same order, and a
     * name that is not installed is simply skipped.
     */
    private static final String[] chatAppPackages = {
            "com.invi.android",
            "org.getgemsmessenger.app",
            "com.halici.pyramid",
            "com.smartvia.match_chn",
            "ms.blabber.messenger",
            "de.shapeservices.impluslite",
            "com.clipdis.clipdisformessenger",
            "com.vapc.squre",
            "com.upwork.android",
            "dev.de.dpag.simsme",
            "com.path.paperboy",
            "im.fsn.messenger",
            "com.ansa.messenger",
            "com.reelmessenger",
            "com.turkcell.bip",
            "kr.co.tictocplus",
            "com.learnanything.classmessenger",
            "com.keechat.client",
            "com.appredeem.smugchat",
            "ch.threema.app",
            "com.invi.messenger",
            "com.viettel.mocha.app",
            "com.vipole.client",
            "com.zohib.android",
            "org.apache.android.xmpp",
            "com.me.xapp.product.xface",
            "com.hipchat",
            "com.getflow.messengeree",
            "com.fourtalk.im",
            "com.abewy.android.apps.klyph.messenger",
            "com.liquable.nemo",
            "sg.bigo",
            "lifeisbetteron.com",
            "com.jott.android.jottmessenger",
            "com.unearby.sayhi",
            "com.myyearbook.m",
            "com.jnj.mocospace.android",
            "net.lovoo.android",
            "com.badoo.mobile",
            "com.jb.gosms",
            "com.jb.gosms.aemoji",
            "com.jb.gosmspro.theme.go",
            "com.jb.gosms.plugin.gochat",
            "com.google.android.talk",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.google.android.apps.messaging",
            "com.whatsapp",
            "com.aleskovacic.messenger",
            "org.telegram.messenger",
            "com.snapchat.android",
            "com.woow.talk",
            "com.bsb.hike",
            "om.google.android.apps.fireball",
            "im.allo",
            "com.google.android.apps.tachyon",
            "om.glidetalk.glideapp",

            "com.android.mms",
            "com.android.email",
            "com.android.sms",
            "com.sec.chaton",
            "com.google.android.gm",
            "com.skype.raider",
            "com.viber.voip",
            "com.tencent.mm",
            "com.igg.android.linkmessenger",
            "com.calea.echo",
            "org.thoughtcrime.securesms",
            "com.truecaller.messenger",
            "ironroad.vms",
            "org.telegram.plus",
            "com.xiaomi.channel",
            "org.kontalk",
            "com.gmessenger.gmessenger",
            "com.imo.android.imoim",
            "com.kakao.talk",
            "jp.naver.line.android",
            "com.yahoo.mobile.client.android.im",
            "com.nimbuzz",
            "kik.android",
            "com.instanza.baba",
            "com.sgiggle.production",
            "com.icq.mobile.client",
            "ru.mail",
            "org.telegram.messenger.erick",
            "com.bbm",
            "com.voyager.babble",
            "im.dasher",
            "com.gowiper.android",
            "com.moez.QKSMS",
            "com.hejjo.app",
            "com.omtech.uandme",
            "com.cyberlink.U",
            "ru.st1ng.vk",
            "com.chikka.gero",
            "com.textmeinc.textme",
            "free.text.sms",
            "com.mplusapp",
            "com.palringo.android",
            "co.inbox.messenger",
            "com.glidetalk.glideapp",
            "com.rounds.android",
            "com.catfiz",
            "air.com.bilye.b_messenger_lite",
            "com.voxofon",
            "com.oovoo",
            "com.tuenti.messenger",
            "com.litebig.messenger",
            "mic.messenger.im",
            "com.rokoroku.lolmessengerv2",
            "com.azarlive.android",
            "com.beetalk",
            "com.minus.android",
            "com.chopchat.mobile",
            "com.tencent.mobileqq",
            "com.alibaba.android.rimet",
            "com.hellochat.android",
            "com.tencent.tim",

    };


    /**
     * Asks the package manager for the package's info with no extra flags; a NameNotFoundException
     * is caught and logged, leaving packageInfo null, so an absent package yields false instead of
     * an exception.
     */
    private static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Returns at once; the scan runs on a new thread and the listener is called later, once, with
     * the complete list, which is empty if none of the packages are installed.
     */
    public void loadInstalledChatApps(Context context, final OnAppsLoadedListener listener) {
        // A weak reference, so the worker thread does not by itself keep the passed context
        // reachable while it scans.
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on the worker thread, which ends right after the post below, so the
                // listener gets a list that no other thread is still changing.
                final LinkedList<ChatAppBean> installedApps = new LinkedList<ChatAppBean>();
                for (String packageName : chatAppPackages) {
                    if (isInstalled(contextRef.get(), packageName)) {
                        installedApps.add(ChatAppBean.loadFromPackage(contextRef.get(), packageName));
                    }
                }

                // Posting moves delivery to the Handler's thread, and the callback runs only after
                // the whole loop has finished.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(installedApps);
                    }
                });
            }
        }).start();
    }
}
