/*
 * Drives NFC-V sensor sessions on Android through a single shared instance, turning tag
 * discoveries and command requests into events published on the mediator. install wires in the
 * collaborators and starts foreground dispatch. beginSession stores a nonzero handle,
 * executeInternal queues one command and arms a 15 second timeout, and processIntent feeds each
 * discovered tag into didDetectTag. sendNextCommand transceives the queued bytes and publishes a
 * success SessionEvent with the response, while onTimeout publishes a failure event instead.
 * Session fields are read and written under the instance lock so that intents, timer callbacks and
 * command calls each work on a consistent snapshot.
 */
package com.renlalio.sensorComm.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Build;

import com.renlalio.sensorComm.JavaFriendlyLogger;
import com.renlalio.sensorComm.JavaFriendlyMediator;
import com.renlalio.sensorComm.nfc.model.SessionEvent;
import com.renlalio.sensorComm.nfc.model.SessionStartedResponse;
import com.renlalio.sensorComm.timers.AppTimer;
import com.renlalio.sensorComm.timers.ITimerClient;
import com.renlalio.sensorComm.timers.Timer;
import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Implements ITimerClient so that the timeout armed in executeInternal calls back into onTimeout
 * on this same instance.
 */
public class NfcManager implements ITimerClient {

    /** Singleton Access */
    public static final NfcManager instance = new NfcManager();

    // timer event identifying the sensor session when it fails to complete by a certain time period
    private static final int TIMER_TYPE_NFC_SESSION = 2;

    /** Application Interface */
    private Context appContext;
    /**
     * Dereferenced by nearly every method, so install must run before any other call.
     */
    private JavaFriendlyLogger logger;
    private JavaFriendlyMediator mediator;
    /**
     * Queried for the activity each time dispatch is enabled; a null result makes acquireTag and
     * startDispatch give up.
     */
    private IActivityRetriever activityRetriever;

    /** NFC State */
    private long sessionHandle = 0;
    /**
     * Tag cached from the last discovery. It is null until a tag is detected, and it is reset when
     * a session begins or is invalidated, or when the tag throws SecurityException.
     */
    private NfcV sessionTag;
    /**
     * Command waiting to be sent; an empty array means nothing is pending. sendNextCommand empties
     * it just before transceiving, so the same bytes go out once.
     */
    private byte[] nextCommand = new byte[0];
    /**
     * Incremented by executeInternal, so the first command of a session is 1. A value of 0 means
     * no command has been issued yet, which didDetectTag relies on.
     */
    private int commandCounter = 0;
    /**
     * Highest command number whose response has been published; onTimeout drops failures at or
     * below it.
     */
    private int lastCommandReported = 0;
    /**
     * Timeout for the current command; null when none is armed.
     */
    private Timer sessionTimer;
    /**
     * Number of the command the armed timer belongs to, read by onTimeout.
     */
    private int sessionTimerCounter;

    /**
     * Installs the native module interface
     */
    public void install(Context appContext, JavaFriendlyLogger logger, JavaFriendlyMediator mediator, IActivityRetriever activityRetriever) {

        // Fields are stored before dispatch starts because startDispatch logs and reads
        // appContext.
        this.appContext = appContext;
        this.logger = logger;
        this.mediator = mediator;
        this.activityRetriever = activityRetriever;
        this.startDispatch(this.activityRetriever.currentActivity());
    }

    /**
     * Cache session state
     */
    public boolean beginSession(long handle) {

        // A new handle discards the tag, the pending command and the counters of the previous
        // session so that nothing stale is resent; this always reports true.
        this.logger.d("beginSession: %d", handle);
        synchronized (this) {
            this.sessionHandle = handle;
            this.sessionTag = null;
            this.nextCommand = new byte[0];
            this.commandCounter = 0;
            this.lastCommandReported = 0;
        }

        // clear any session timer
        this.clearTimers();
        return true;
    }

    /**
     * Clear session timeout
     */
    private void clearTimers() {

        this.logger.d("clearTimers");
        synchronized (this) {

            // Cancelling and nulling under the lock means the timer is cancelled once, and a later
            // call, including the one from onTimeout, finds nothing left.
            if (this.sessionTimer != null) {
                this.sessionTimer.cancel();
            }
            this.sessionTimer = null;
        }
    }

    /**
     * Acquire the NFC tag
     */
    private boolean acquireTag() {

        this.logger.d("acquireTag");

        // Get the NFC adapter
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this.appContext);
        // A missing adapter and a disabled one both end with false. No caller reads this result;
        // the command timeout covers the failure.
        if (adapter == null || !adapter.isEnabled()) {
            this.logger.e("beginSession:adapterNotEnabled");
            return false;
        }

        // Get the current activity
        Activity activity = this.activityRetriever.currentActivity();
        if (activity == null) {
            this.logger.d("beginSession:currentActivityIsNull");
            return false;
        }

        // Create a pending intent that brings the current activity back to the top
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
                new Intent(activity.getApplicationContext(), activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE);

        // Start foreground dispatch
		this.logger.d("dispatchingNFC");
        // Delivers only TECH_DISCOVERED intents for NfcV tags. The pending intent is mutable so
        // the system can attach the tag extras that processIntent reads, and SINGLE_TOP routes it
        // to the existing activity instance.
        adapter.enableForegroundDispatch(
          activity,
          pendingIntent,
          new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED) },
          new String[][] { new String[] { NfcV.class.getName() } });

		return true;
    }

    /**
     * Same dispatch setup as acquireTag, but for a supplied activity and with no result. Android
     * accepts enableForegroundDispatch only while the activity is resumed.
     */
    public void startDispatch(Activity activity) {

        this.logger.d("startDispatch");

        // Do nothing if no current activity
        if (activity == null) {
            this.logger.d("startDispatch:currentActivityIsNull");
            return;
        }

        // Get the NFC adapter
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this.appContext);
        if (adapter == null || !adapter.isEnabled()) {
            this.logger.e("startDispatch:adapterNotEnabled");
            return;
        }

        // Create a pending intent that brings the current activity back to the top
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
                new Intent(activity.getApplicationContext(), activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE);

        // Start foreground dispatch
		this.logger.d("dispatchingNFC");
        adapter.enableForegroundDispatch(
          activity,
          pendingIntent,
          new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED) },
          new String[][] { new String[] { NfcV.class.getName() } });
    }

    /**
     * Counterpart of startDispatch; Android requires dispatch to be disabled before the activity
     * finishes pausing. A null activity returns without logging.
     */
    public void pauseDispatch(Activity activity) {

        this.logger.d("pauseDispatch");

        // Do nothing if no current activity
        if (activity == null) {
            return;
        }

        // Get the NFC adapter
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this.appContext);
        if (adapter == null || !adapter.isEnabled()) {
            this.logger.e("pauseDispatch:adapterNotEnabled");
            return;
        }

        // Stop foreground dispatch
            this.logger.d("disablingDispatch");
            adapter.disableForegroundDispatch(activity);
    }

    public void processIntent(Intent intent) {

        this.logger.d("processIntent");

        // Any other action is ignored, so every incoming intent can be passed here.
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            return;
        }

        // Get the tag
        Tag tag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                  intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag.class) :
                  intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The typed getParcelableExtra is used from API 33, where the untyped form is deprecated;
        // either form returns null when the intent carries no tag.
        if (tag == null) {
            return;
        }
        this.logger.d("processIntent:haveTag:%s", tag.toString());

        NfcV nfcv = NfcV.get(tag);
        // NfcV.get returns null for a tag without the NfcV technology, and such a tag is ignored.
        if (nfcv == null) {
            return;
        }

        this.disableNfcDispatch();

        // Handle the tag detection
        this.didDetectTag(nfcv);
    }

    /**
     * Zeroing the handle ends the session: executeInternal then returns 0, a pending timeout
     * reports nothing, and the next tag is published as unexpected. The counters and any armed
     * timer are left unchanged.
     */
    public void invalidateSession() {

        this.logger.d("invalidateSession");
        synchronized (this) {

            this.nextCommand = new byte[0];
            this.sessionHandle = 0;
            this.sessionTag = null;
        }

        // Disable dispatch
        this.disableNfcDispatch();
    }

    private void disableNfcDispatch() {
    }

    private void didDetectTag(NfcV detectedTag) {

        // Update tag in cache
        this.logger.d("detectedTag");

        long handle;
        int commandCounter;
        byte[] nextCommand;
        boolean isUnexpected;
        // Caches the tag and snapshots the session in one locked step, so the branch below uses
        // values consistent with the tag just stored.
        synchronized (this) {
            handle = this.sessionHandle;
            nextCommand = this.nextCommand;
            commandCounter = this.commandCounter;
            this.sessionTag = detectedTag;

            // When no session is active this is unexpected
            isUnexpected = this.sessionHandle == 0;
        }

        // If the tag is unexpected, just report it
        if (isUnexpected) {
            this.logger.d("unexpectedTag");
            // With handle 0 the tag is still cached, but only an event with an empty payload is
            // published.
            this.mediator.publish("sensor-communication:nfc:unexpected-tag", new byte[0]);
            return;
        }

        // If there is already a command, we can reuse it and the command counter for the new tag
        if (nextCommand.length > 0 && commandCounter > 0) {
            this.logger.d("waitingToResendCommand");
            this.sendNextCommand(handle);
            return;
        }

        // Otherwise a new tag means that the session has started
        FlatBufferBuilder fb = new FlatBufferBuilder(5);
        int tagid = SessionStartedResponse.createTagIdVector(fb, detectedTag.getTag().getId());
        SessionStartedResponse.startSessionStartedResponse(fb);
        SessionStartedResponse.addNfcHandle(fb, handle);
        SessionStartedResponse.addTagId(fb, tagid);
        fb.finish(SessionStartedResponse.endSessionStartedResponse(fb));
        // The handle becomes a suffix of the topic, so handle 42 gives
        // sensor-communication:nfc:session:started:42. This event is published again when a tag
        // arrives after disconnectInternal has cleared the pending command.
        String topic = String.format("%s:%s", "sensor-communication:nfc:session:started", handle);
        this.mediator.publish(topic, fb.sizedByteArray());
    }

    /** Connecting is a no-op */
    public void connectInternal(long sessionHandle) {
        // Only logs; sendNextCommand connects the tag when needed.
        this.logger.d("connectInternal");
    }
    public void disconnectInternal(long sessionHandle) {

        this.logger.d("disconnectInternal");
        // Cancels the timeout and drops the pending command but keeps the handle and the cached
        // tag, so the session stays open and a later executeInternal can reuse the tag.
        this.clearTimers();
        synchronized (this) {
            this.nextCommand = new byte[0];
        }
    }

    /**
     * Returns 0 only when no session is active and 1 otherwise. The response or the failure
     * arrives later as a mediator event, not through this value.
     */
    public int executeInternal(long sessionHandle, byte[] commandBytes) {

        this.logger.d("executeInternal");
        // Any earlier timeout is cancelled first, so only the newest command can time out.
        this.clearTimers();
        boolean hasTag = false;

        // Cache results
        synchronized (this) {
            if (this.sessionHandle == 0) {
                this.logger.d("noSessionHandle");
                return 0;
            }

            hasTag = this.sessionTag != null;

            // Set a timer in milliseconds
            this.sessionTimerCounter = ++this.commandCounter;
            this.logger.d("settingSessionTimer");
            // 15000 ms timer tagged TIMER_TYPE_NFC_SESSION with this instance as client; onTimeout
            // reports a failure if no response has been published by then.
            this.sessionTimer = AppTimer.Timeout(15000, TIMER_TYPE_NFC_SESSION, this);
            // Overwrites any earlier command that has not been sent yet.
            this.nextCommand = commandBytes;
        }

        // Without a cached tag the command waits in nextCommand until didDetectTag receives a tag
        // and sends it.
        if (hasTag) {
            this.logger.d("hasTag");
            this.sendNextCommand(sessionHandle);
        } else {
            this.logger.d("needsTag");
            this.acquireTag();
        }
        return 1;
    }

    /**
     * Event handler for when the session timer fires
     */
    @Override
    public void onTimeout(int timerType) {

        this.logger.d("onTimeout: %d", timerType);
        // Other timer types are ignored.
        if (timerType == TIMER_TYPE_NFC_SESSION) {
            this.clearTimers();

            // Report errors for the relevant command and implicitly the session
            long handle;
            int commandCounter;
            synchronized (this) {
                handle = this.sessionHandle;
                commandCounter = this.sessionTimerCounter;
            }

            // A session invalidated in the meantime, leaving the handle at 0, gets no failure
            // report.
            if (handle != 0) {
                this.logger.d("inSession");
                this.reportCommandFailure(commandCounter);
            } else {
                this.logger.d("notInACurrentSession");
            }
        }
    }

    /**
     * Report failure to send a command to the hardware
     */
    private void reportCommandFailure(int commandCounter) {

        this.logger.d("reportCommandFailure");
        boolean shouldReport = false;
        long handle = 0;
        synchronized (this) {
            // Skips the report if this command's outcome was already published. For example,
            // lastCommandReported 4 and a timeout for command 4 fails the 4 > 4 test. A reported
            // failure counts too, so a later response for the command is not published.
            shouldReport = commandCounter > this.lastCommandReported;
            if (shouldReport) {
                this.lastCommandReported = commandCounter;
            }
            handle = this.sessionHandle;
        }

        if (!shouldReport) {
            this.logger.d("alreadyMovedOn");
            return;
        }

        this.logger.d("reportingFailure");
        FlatBufferBuilder fb = new FlatBufferBuilder(5);
        SessionEvent.startSessionEvent(fb);
        SessionEvent.addHandle(fb, handle);
        // In the events built here, status 0 marks a failure and status 1 a success; both use
        // operation 2.
        SessionEvent.addStatus(fb, 0);
        SessionEvent.addOperation(fb, (byte) 2);
        fb.finish(SessionEvent.endSessionEvent(fb));
        String topic = String.format("%s:%s", "sensor-communication:nfc:event", handle);
        this.mediator.publish(topic, fb.sizedByteArray());
    }

    private void sendNextCommand(long handle) {
        this.sendNextCommand(handle, true);
    }

    /**
     * mayResend is false for the resend after a reconnect, so a command the tag keeps rejecting is
     * sent at most twice and then left to the timeout.
     */
    private void sendNextCommand(long handle, boolean mayResend) {

        this.logger.d("sendNextCommand");
        // Declared outside the try so the catch blocks can restore the command and compare the
        // counter.
        byte[] commandBytes = new byte[0];
        int commandCounter = 0;

        try {
            NfcV nfcv;
            synchronized (this) {
                commandBytes = this.nextCommand;
                nfcv = this.sessionTag;
                commandCounter = this.commandCounter;
            }

            // Acquire the tag if necessary
            if (nfcv == null) {
                // Dispatch is enabled and the command stays pending, so didDetectTag sends it once
                // a tag arrives.
                this.logger.d("noTag");
                this.acquireTag();
                return;
            }

            // Return if we do not have a command
            if (commandBytes.length == 0) {
                this.logger.d("noCommandToSend");
                return;
            }

            // Connect if necessary
            if (!nfcv.isConnected()) {
                this.logger.d("connecting...");
                // connect can throw IOException, which lands in the generic catch below.
                nfcv.connect();
            }

            // Send the command and report the response
            byte[] responseDataBytes;
            synchronized (this) {
                // Re-read because another call may have taken or replaced the command while
                // connecting. Emptying it under the lock before transceive makes a concurrent call
                // find nothing and return. The lock is held during transceive, so other locked
                // methods wait for the tag to answer.
                commandBytes = this.nextCommand;
                if (commandBytes.length == 0) {
                    this.logger.d("noCommandToSendOnSecondAttempt");
                    return;
                }
                this.nextCommand = new byte[0];
                responseDataBytes = nfcv.transceive(commandBytes);
            }

            this.logger.d("commandSentSuccessfully");
            // The timer is cancelled only after a successful exchange, so a failed exchange still
            // leaves the timeout to report.
            this.clearTimers();

            boolean shouldReport = false;
            synchronized (this) {
                // Marks this command as answered so a late timeout for it is skipped; a command
                // whose failure was already reported publishes no response.
                shouldReport = commandCounter > this.lastCommandReported;
                if (shouldReport) {
                    this.logger.d("sendNextCommand:settingLastCommandReported");
                    this.lastCommandReported = commandCounter;
                }
            }
            if (!shouldReport) {
                this.logger.d("alreadyMovedOn");
                return;
            }

            FlatBufferBuilder fb = new FlatBufferBuilder(5);
            // The data vector is created before the table opens, following the same FlatBuffers
            // rule as in didDetectTag.
            int data = SessionEvent.createDataVector(fb, responseDataBytes);

            SessionEvent.startSessionEvent(fb);
            SessionEvent.addHandle(fb, handle);
            SessionEvent.addStatus(fb, 1);
            SessionEvent.addOperation(fb, (byte) 2);
            SessionEvent.addData(fb, data);
            fb.finish(SessionEvent.endSessionEvent(fb));
            String topic = String.format("%s:%s", "sensor-communication:nfc:event", handle);
            this.mediator.publish(topic, fb.sizedByteArray());

        } catch(SecurityException ex) {

            // SecurityException is handled as a tag that can no longer be used: the cached tag is
            // dropped and dispatch is asked for a new one.
            this.logger.e("couldNotSendCommand: %s", ex.getMessage());
            boolean doRetry = false;

            // Retry if no new session has started
            synchronized (this) {

                // Restores the command only if the session and command number are unchanged. If
                // the captured counter is 2 but executeInternal has since made it 3, the newer
                // command in nextCommand is kept.
                if (this.sessionHandle == handle && this.commandCounter == commandCounter) {
                    this.logger.d("sendNextCommand:stillTheSameSessionAndCommand...retryit");
                    this.sessionTag = null;
                    this.nextCommand = commandBytes;
                    doRetry = true;
                }
            }

            // Auto open the dispatch menu if required
            if (doRetry) {
                this.logger.d("sendNextCommand:commandRetry:tag not connected to session");
                this.acquireTag();
            } else {
                this.logger.d("nothingToDo,justWaitForTimer");
            }
        } catch (Exception ex) {

            // Any other failure, such as an IOException from connect or transceive, keeps the
            // cached tag and restores the command under the same session and counter check.
            this.logger.e("couldNotSendCommand: %s", ex.getMessage());
            boolean doRetry = false;
            NfcV nfcv = null;

            // Retry if no new session has started
            synchronized (this) {

                nfcv = this.sessionTag;
                if (this.sessionHandle == handle && this.commandCounter == commandCounter) {
                    this.logger.d("sendNextCommand:stillTheSameSessionAndCommand...retryit");
                    this.nextCommand = commandBytes;
                    doRetry = true;
                }
            }

            // On connection failure, try to reconnect and retry if required
            if (doRetry && mayResend) {
                if (nfcv != null) {
                    this.logger.d("sendNextCommand:commandRetry:tag not connected to session");
                    try {
                        // Closing and reconnecting resets the link before the resend; if that also
                        // fails, the code falls back to rediscovering the tag.
                        nfcv.close();
                        nfcv.connect();
                    }
                    catch (Exception ex2) {
                        this.logger.e("couldnotReconnect: %s", ex2.getMessage());

                        // On failure to reconnect then auto open the dispatch menu
                        this.acquireTag();
                        return;
                    }

                    // Resend once if reconnected
                    this.sendNextCommand(handle, false);
                } else {
                    this.logger.d("sendNextCommand:commandRetry:tag is connected");
                    // With no cached tag, the recursive call finds none and enables dispatch
                    // through acquireTag.
                    this.sendNextCommand(handle);
                }
            } else {
                // Nothing is sent again here (the command stays pending after a failed resend), so
                // a pending timeout, if one is armed, reports the outcome.
                this.logger.d("nothingToDo,justWaitForTimer");
            }
        }
    }
}
