/*
 * A Glide target that posts a high-importance notification once its bitmap has loaded, using the
 * bitmap as the large icon and the captured title and text. Tapping the notification sends a click
 * broadcast to NotificationReceiver that carries the file path and the game id. Dismissing it
 * sends a delete broadcast that carries only the game id. On Android O and later, the channel is
 * registered first through NotificationUtil.createChannel, because the builder names that channel
 * id and the system does not show a notification whose channel does not exist.
 */
package com.quasanex.game.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasanex.game.R;
import com.quasanex.game.receiver.NotificationReceiver;

import java.io.File;
import java.util.Random;

final class NotificationUtil$1 extends SimpleTarget<Bitmap> {
    /**
     * All five values are set once by the constructor and are read only in onResourceReady.
     */
    final File val$file;
    final String val$title;
    final Context val$context;
    final String val$gameId;
    final String val$content;

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtil.createChannel(val$context, "zky_notification_cid", "zky_notification_name", NotificationManager.IMPORTANCE_HIGH);
        }
        Intent intent = new Intent(val$context, NotificationReceiver.class);
        intent.setAction("com.quasanex.game.receiver.click_notification");
        intent.putExtra("ext_file_path", val$file.getPath());
        intent.putExtra("ext_game_id", val$gameId);
        // Both PendingIntents share this notification's request code and the receiver class. Their different actions
        // are what keep them from matching each other.
        int notifyId = new Random().nextInt(Integer.MAX_VALUE);
        // The request code is the random value drawn from 0 to Integer.MAX_VALUE - 1, and the same
        // value becomes the notification id passed to notify below. FLAG_ONE_SHOT lets this
        // PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(val$context, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent intentDelete = new Intent(val$context, NotificationReceiver.class);
        intentDelete.setAction("com.quasanex.game.receiver.delete_notification");
        intentDelete.putExtra("ext_game_id", val$gameId);
        // This intent omits the file path. It is sent when the user explicitly dismisses the
        // notification, for example by swiping it away.
        PendingIntent pIntentDelete = PendingIntent.getBroadcast(val$context, notifyId, intentDelete, PendingIntent.FLAG_ONE_SHOT);

        // This channel id must equal the one registered above, or the notification will not appear
        // on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(val$context, "zky_notification_cid");
        // setAutoCancel removes the notification once it is tapped. The title doubles as the
        // ticker text.
        builder.setContentIntent(pendingIntent)
                .setDeleteIntent(pIntentDelete)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_emtpy_light)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bitmap)
                .setTicker(val$title)
                .setContentTitle(val$title)
                .setContentText(val$content);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) val$context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and in that case nothing is posted and no exception is
        // thrown.
        if (null != notificationManager) {
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * The parameter order differs from the field order, so callers must pass context, title,
     * content, file and gameId in this order.
     */
    NotificationUtil$1(Context context, String title, String content, File file, String gameId) {
        this.val$context = context;
        this.val$title = title;
        this.val$content = content;
        this.val$file = file;
        this.val$gameId = gameId;
    }
}
