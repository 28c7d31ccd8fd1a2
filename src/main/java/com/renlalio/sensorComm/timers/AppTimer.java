/*
 * Runs one-shot timeouts on a single background thread that takes due Timer objects from a shared
 * static DelayQueue, which releases them in order of their end time. initTimer must be called once
 * before any Timeout call, or Timeout throws IllegalStateException. Each due timer is handed to a
 * cached thread pool, or posted to the main looper when it was requested on the UI thread.
 * Timer.fire then calls the client's onTimeout.
 */
package com.renlalio.sensorComm.timers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppTimer
{
    public static final String NAME_BLE_EVENT_TIMER = "ble.EventTimer";
    public static final String MSG_EVENT_TIMEOUT = "EventTimeout";

    /**
     * The queue is unbounded, so put never blocks, while take blocks until the earliest timer's
     * delay has reached zero.
     */
    private static BlockingQueue<Timer> sQueue = new DelayQueue<Timer>();
    private static final Object syncObject = new Object();
    private static Thread sTimerThread = null;
    private static ExecutorService mExecutors;
    private static boolean isTerminated;
    private static boolean isAwake;

    public static void initTimer(Context ctx)
    {
        synchronized (syncObject)
        {
            // The check runs under syncObject, so concurrent callers start only one dispatcher
            // thread.
            if (sTimerThread == null)
            {
                startTimerThread(ctx);
            }
        }
    }

    public static void terminateTimer()
    {
        // The loop reads this flag only between takes, so a thread blocked in take stays there
        // until one more timer falls due.
        isTerminated = true;
    }

    static
    {
        mExecutors = Executors.newCachedThreadPool();
    }

    public static Timer Timeout(long timeout, int timerType, ITimerClient client)
    {
        synchronized (AppTimer.class)
        {
            // Java monitors are reentrant, so the four-argument overload can take this same lock
            // again.
            return Timeout(timeout, timerType, client, false);
        }
    }

    public static Timer Timeout(long timeout, int timerType, ITimerClient client, boolean runOnUiThread)
    {
        synchronized (AppTimer.class)
        {
            // Every path takes AppTimer.class before syncObject, which keeps the lock order fixed.
            synchronized (syncObject)
            {
                if (sTimerThread == null)
                     throw new IllegalStateException();

                Timer timer = new Timer(client, timerType, timeout, runOnUiThread);
                try
                {
                    sQueue.put(timer);
                }
                catch (InterruptedException e)
                {
                    Log.e("AppTimer", e.getMessage());
                    throw new RuntimeException(e);
                }

                return timer;
            }
        }
    }

    private static void startTimerThread(Context ctx)
    {
        // Takes expired timers from the delay queue and fires them on a worker or the main thread
        Runnable runnable = new Runnable()
        {

            @Override
            public void run()
            {
                while (!isTerminated)
                {
                    try
                    {
                        Timer t = sQueue.take();
                        // A cancelled timer that was not removed from the queue still arrives
                        // here, and fire() then does nothing for it.
                        if (!t.isOnUiThread()) {
                            mExecutors.execute(new FireTimer(t));
                        } else {
                            // A Handler bound to the main looper runs the callback on the UI
                            // thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new FireTimer(t));
                        }
                    }
                    catch (InterruptedException e)
                    {
                        Log.e("AppTimer", e.getMessage());
                        throw new RuntimeException(e);
                    }
                }
            }
        };

        sTimerThread = new Thread(runnable);
        sTimerThread.setName(NAME_BLE_EVENT_TIMER);
        sTimerThread.start();
    }

    private void cancelTimer(Timer timer)
    {
        synchronized (syncObject)
        {
            timer.cancel();
            if (!sQueue.remove(timer))
            {
                Log.d("AppTimer", "Cannot find timer in queue");
            }
        }
    }

    static class FireTimer implements Runnable
    {
        public FireTimer(Timer timer)
        {
            this.timer = timer;
        }

        private Timer timer;

        public void run()
        {
            timer.fire();
        }
    }
}
