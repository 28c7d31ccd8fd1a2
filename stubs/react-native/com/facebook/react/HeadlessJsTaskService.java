/*
 * Stand-in for React Native's HeadlessJsTaskService: a Service that starts the task that
 * getTaskConfig gives for its intent, holding a partial wake lock. There is no JavaScript here to
 * run the task, so each task finishes as soon as it has started; the service stops itself once no
 * task is left.
 */
package com.facebook.react;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeadlessJsTaskService extends Service {
  private static final AtomicInteger sLastTaskId = new AtomicInteger();
  private static @Nullable PowerManager.WakeLock sWakeLock;
  private final Set<Integer> mActiveTasks = new CopyOnWriteArraySet<>();

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    HeadlessJsTaskConfig taskConfig = intent != null ? getTaskConfig(intent) : null;
    if (taskConfig != null) {
      startTask(taskConfig);
      return START_REDELIVER_INTENT;
    }
    return START_NOT_STICKY;
  }

  protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    return null;
  }

  public static void acquireWakeLockNow(Context context) {
    if (sWakeLock == null || !sWakeLock.isHeld()) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      sWakeLock =
          powerManager.newWakeLock(
              PowerManager.PARTIAL_WAKE_LOCK, HeadlessJsTaskService.class.getCanonicalName());
      sWakeLock.setReferenceCounted(false);
      sWakeLock.acquire();
    }
  }

  @Override
  public @Nullable IBinder onBind(Intent intent) {
    return null;
  }

  protected void startTask(HeadlessJsTaskConfig taskConfig) {
    acquireWakeLockNow(this);
    int taskId = sLastTaskId.incrementAndGet();
    mActiveTasks.add(taskId);
    onHeadlessJsTaskStart(taskId);
    mActiveTasks.remove(taskId);
    onHeadlessJsTaskFinish(taskId);
  }

  public void onHeadlessJsTaskStart(int taskId) {}

  public void onHeadlessJsTaskFinish(int taskId) {
    if (mActiveTasks.isEmpty()) {
      stopSelf();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (sWakeLock != null) {
      sWakeLock.release();
    }
  }
}
