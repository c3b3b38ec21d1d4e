/*
 * Listens for posted notifications and, for apps with a stored code in FlashDataSource, sends an
 * explicit broadcast to BroadcastNotifiation carrying that code; notifications from other apps are
 * ignored. Removal and connection events are only logged.
 */
package com.albetor.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.albetor.database.FlashDataSource;
import com.albetor.utils.LogUtils;
import com.albetor.utils.Utils;

public class NotificationService extends NotificationListenerService {

    private FlashDataSource dataSource;

    /**
     * A public no-argument constructor lets the system instantiate the service; setup happens in
     * onCreate.
     */
    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onNotificationPosted relies on this field, and the system calls onCreate before
        // delivering notifications to the listener.
        dataSource = new FlashDataSource(this);
        LogUtils.logInfo("Tobin Pro onCreate");

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogUtils.logInfo("Tobin Pro Service");
        int notificationCode = this.matchNotificationCode(sbn);
        if (notificationCode != Utils.CodePackageName.OTHER_NOTIFICATIONS_CODE) {
            // The intent targets BroadcastNotifiation by class, so only that receiver gets it; its
            // extra key must match the one read there.
            Intent intent = new Intent(this, BroadcastNotifiation.class);
            intent.putExtra("Notification Code", notificationCode);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * Looks up the code by package name; packages without a stored code return the
     * OTHER_NOTIFICATIONS_CODE sentinel.
     */
    private int matchNotificationCode(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        int code = dataSource.get_idCodeApp(packageName);
        return code == 0 ? Utils.CodePackageName.OTHER_NOTIFICATIONS_CODE : code;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo("Tobin Pro onDestroy");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.logInfo("Tobin Pro onListenerConnected");

    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtils.logInfo("Tobin Pro onListenerDisconnected");
    }
}
