/*
 * One-shot delay entry for AppTimer's DelayQueue. It records an absolute end time in wall-clock
 * milliseconds, reports its remaining delay to the queue and calls its client at most once.
 */
package com.renlalio.sensorComm.timers;

import java.util.Calendar;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class Timer implements Delayed
{
    private Boolean mIsAlive = true;
    private Boolean mOnUiThread = false;
    private final Object mLock = new Object();
    private final long mEnd;
    private ITimerClient mClient;
    private final int mTimerType;
    private final long mTimeout;

    public Timer(ITimerClient client, int timerType, long timeout, boolean onUiThread)
    {
        // End time is construction time plus the timeout: a timer created at 10000 ms with a
        // timeout of 500 ends at 10500.
        mEnd = Calendar.getInstance().getTime().getTime() + timeout;
        mClient = client;
        mTimerType = timerType;
        mTimeout = timeout;
        mOnUiThread = onUiThread;
    }

    public final void fire()
    {
        // Checking and clearing mIsAlive under mLock lets only one of fire and cancel win, so the
        // callback runs at most once. The callback itself is called outside the lock.
        synchronized (mLock)
        {
            if (mIsAlive && mClient != null)
            {
                mIsAlive = false;
            }
            else
            {
                return;
            }
        }

        mClient.onTimeout(mTimerType);
        mClient = null;
    }

    public int compareTo(Delayed other)
    {
        // Casts without checking, so only Timer instances can be compared.
        long otherEnd = ((Timer) other).mEnd;

        if (mEnd < otherEnd)
        {
            return -1;
        }
        else if (mEnd > otherEnd)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public void cancel()
    {
        synchronized (mLock)
        {
            mIsAlive = false;
        }
    }

    // Remaining delay until the timer expires, used by the delay queue
    public long getDelay(TimeUnit unit)
    {
        // The delay turns negative once the timer is overdue, which is what lets the queue release
        // it.
        long difference = mEnd - Calendar.getInstance().getTime().getTime();

        return unit.convert(difference, TimeUnit.MILLISECONDS);
    }

    public long getTimeout()
    {
        return mTimeout;
    }

    public long getRemainingTime()
    {
        // Returns -1 after fire or cancel, while a live overdue timer yields a negative difference
        // instead.
        if (!mIsAlive)
        {
            return -1;
        }

        return mEnd - Calendar.getInstance().getTime().getTime();
    }

    public boolean isOnUiThread()
    {
        return mOnUiThread;
    }
}
