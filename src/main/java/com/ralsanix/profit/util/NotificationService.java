package com.ralsanix.profit.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.WorkoutDoExercise;
import com.ralsanix.profit.views.WorkoutNextExercise;

/**
 * Foreground service showing the current workout state (exercise or rest) as a notification.
 */
public class NotificationService extends Service {
    public String text,exoName;
    public String timeLeft;
    public boolean isResting = false;
    /**
     * Clears isResting so the next rest update goes through startForeground again instead of a
     * plain notify.
     */
    public Notification buildExerciseNotification() {
        isResting = false;
        Intent intent = new Intent(this, WorkoutDoExercise.class);
        intent.putExtra("notif", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Build notification
        NotificationCompat.Builder notification = new NotificationCompat.Builder(NotificationService.this, "WORKOUT");
        notification.setContentIntent(pendingIntent);
        notification.setContentTitle(text);
        notification.setContentText(getString(R.string.text_doing_exo)+" - "+exoName);
        notification.setSmallIcon(R.mipmap.ic_launcher_round);

        return notification.build();
    }

    public Notification buildRestNotification() {
        Intent intent = new Intent(this, WorkoutNextExercise.class);
        intent.putExtra("notif", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Set before building; onStartCommand reads it on later calls to refresh the rest
        // notification instead of restarting the foreground state.
        isResting = true;
        // Build notification
        NotificationCompat.Builder notification = new NotificationCompat.Builder(NotificationService.this, "WORKOUT");
        notification.setContentIntent(pendingIntent);
        notification.setContentTitle(text);
        notification.setContentText(getString(R.string.text_rest)+" - "+timeLeft);
        notification.setSmallIcon(R.mipmap.ic_launcher_round);

        return notification.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The service is stopping.
     * Called from the system when the service is no longer active.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Get an instance of the Notification manager
        NotificationManager mNM = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // The intent may be null when the service is restarted
        try {
            // get the args to display in the notification message
            text = intent.getStringExtra("text");
            timeLeft = intent.getStringExtra("timeLeft");
            exoName = intent.getStringExtra("notif_exo_name");
        }
        catch (NullPointerException e) {
             text = "";
             timeLeft = "";
        }

        // Covers both a missing extra and the null-intent path, so the rest text always shows a
        // time.
        if(TextUtils.isEmpty(timeLeft))
            timeLeft = "00:00";

        try {
            // Page 1 selects the exercise notification; any other value, including a missing
            // extra or a null intent, selects rest.
            if(intent != null && intent.getIntExtra("page",0) == 1){
                // Id 1 is shared by both notifications, so each one replaces the other.
                startForeground(1, buildExerciseNotification());
            }
            else {
                if(isResting){
                    if (mNM != null) {
                        mNM.notify(1, buildRestNotification());
                    }
                }
                else
                    startForeground(1, buildRestNotification());
            }
        } catch (NullPointerException e) {}

        // Return START_STICKY so the service keeps running until it is stopped
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
