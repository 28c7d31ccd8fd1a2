/*
 * Bridges mediator topics to the NFC layer. initialize installs the shared NfcManager singleton
 * and subscribes one handler to each "sensor-communication:nfc:*" topic. Each handler logs the
 * topic, decodes the message payload as a FlatBuffers request, and forwards the request's handle
 * (and, for execute, its command bytes) to the manager. Only session start returns a payload, a
 * serialized BoolResponse; the other handlers return an empty array. processIntent, pauseDispatch
 * and startDispatch pass activity events through and do nothing until initialize has set the
 * manager.
 */
package com.renlalio.sensorComm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlalio.nativemediator.Message;
import com.renlalio.sensorComm.nfc.IActivityRetriever;
import com.renlalio.sensorComm.nfc.NfcManager;
import com.renlalio.sensorComm.nfc.model.BoolResponse;
import com.renlalio.sensorComm.nfc.model.SessionBeginRequest;
import com.renlalio.sensorComm.nfc.model.SessionCommandRequest;
import com.renlalio.sensorComm.nfc.model.SessionConnectionRequest;
import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

public class NfcMessageHandler {
    private Context appContext;
    private JavaFriendlyLogger logger;
    private JavaFriendlyMediator mediator;
    private NfcManager manager;

    /**
     * Must run before the other public methods have any effect. The manager is installed before
     * the topics are subscribed, so a message delivered right after subscription already finds it
     * installed.
     */
    public void initialize(Context context, JavaFriendlyLogger logger, JavaFriendlyMediator mediator, IActivityRetriever activityRetriever) {
        this.appContext = context;
        this.logger = logger;
        this.mediator = mediator;
        manager = NfcManager.instance;
        manager.install(context, logger, mediator, activityRetriever);

        this.mediator.subscribe(false, false, "sensor-communication:nfc:session:start", this::handleSessionStart);
        this.mediator.subscribe(false, false, "sensor-communication:nfc:session:invalidate", this::handleSessionInvalidate);
        this.mediator.subscribe(false, false, "sensor-communication:nfc:execute", this::handleExecute);
        this.mediator.subscribe(false, false, "sensor-communication:nfc:connect", this::handleConnect);
        this.mediator.subscribe(false, false, "sensor-communication:nfc:disconnect", this::handleDisconnect);
    }

    private byte[] handleSessionStart(Message message) {
        logger.d("%s", message.getTopic());
        // The payload is read in place through the wrapped array, with no copy. The result of
        // beginSession is echoed back as the single field of the response table.
        SessionBeginRequest request = SessionBeginRequest.getRootAsSessionBeginRequest(ByteBuffer.wrap(message.getData()));
        boolean result = manager.beginSession(request.handle());

        // 10 is only the builder's starting capacity, and FlatBufferBuilder grows it as needed.
        // finish followed by sizedByteArray returns exactly the bytes of the finished one-bool
        // table, not the whole backing buffer.
        FlatBufferBuilder builder = new FlatBufferBuilder(10);
        BoolResponse.startBoolResponse(builder);
        BoolResponse.addOutput(builder, result);
        int offset = BoolResponse.endBoolResponse(builder);
        builder.finish(offset);
        return builder.sizedByteArray();
    }

    private byte[] handleSessionInvalidate(Message message) {
        logger.d("%s", message.getTopic());
        manager.invalidateSession();
        return new byte[0];
    }

    private byte[] handleExecute(Message message) {
        logger.d("%s", message.getTopic());
        SessionCommandRequest request = SessionCommandRequest.getRootAsSessionCommandRequest(ByteBuffer.wrap(message.getData()));
        // Allocates exactly commandLength bytes. The buffer from commandAsByteBuffer is positioned
        // at the start of the vector, so get copies the whole command into requestBuffer before it
        // is handed to the manager.
        byte[] requestBuffer = new byte[request.commandLength()];
        request.commandAsByteBuffer().get(requestBuffer);
        manager.executeInternal(request.handle(), requestBuffer);
        return new byte[0];
    }

    private byte[] handleConnect(Message message) {
        logger.d("%s", message.getTopic());
        SessionConnectionRequest request = SessionConnectionRequest.getRootAsSessionConnectionRequest(ByteBuffer.wrap(message.getData()));
        manager.connectInternal(request.handle());
        return new byte[0];
    }

    private byte[] handleDisconnect(Message message) {
        logger.d("%s", message.getTopic());
        SessionConnectionRequest request = SessionConnectionRequest.getRootAsSessionConnectionRequest(ByteBuffer.wrap(message.getData()));
        manager.disconnectInternal(request.handle());
        return new byte[0];
    }

    public void processIntent(Intent intent) {
        // Intents that arrive before initialize are ignored instead of dereferencing a null
        // manager.
        if (null != this.manager) {
            manager.processIntent(intent);
        }
    }

    public void pauseDispatch(Activity activity) {
        // The logger is checked as well because it is used before the manager call.
        if ((null != manager) && (null != logger)) {
            logger.d("handler.pauseDispatch");
            manager.pauseDispatch(activity);
        }
    }

    public void startDispatch(Activity activity) {
        if ((null != manager) && (null != logger)) {
            logger.d("handler.startDispatch");
            manager.startDispatch(activity);
        }
    }
}
