/*
 * Bridges mediator topics to BleManager calls for BLE connect, disconnect, notification enabling,
 * characteristic read and write, RSSI and destroy. initialize must run first: it stores the
 * collaborators, installs the shared BleManager.instance and subscribes one handler per topic.
 * Each handler logs the topic, decodes the message data as a FlatBuffers request, calls the
 * matching manager method and returns a FlatBuffers BoolResponse holding that method's boolean
 * result. For enable-notification, read, write and RSSI, a false result also publishes a failure
 * BLEEvent on a per-handle event topic before the reply is returned.
 */
package com.renlalio.sensorComm;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.renlalio.nativemediator.Message;
import com.renlalio.sensorComm.ble.BleManager;
import com.renlalio.sensorComm.ble.model.BLEEvent;
import com.renlalio.sensorComm.ble.model.BLEEventData;
import com.renlalio.sensorComm.ble.model.BLEGattResponse;
import com.renlalio.sensorComm.ble.model.BLERSSIResponse;
import com.renlalio.sensorComm.ble.model.BoolResponse;
import com.renlalio.sensorComm.ble.model.ConnectRequest;
import com.renlalio.sensorComm.ble.model.DestroyRequest;
import com.renlalio.sensorComm.ble.model.DisconnectRequest;
import com.renlalio.sensorComm.ble.model.EnableNotificationRequest;
import com.renlalio.sensorComm.ble.model.ReadCharacteristicRequest;
import com.renlalio.sensorComm.ble.model.ReadRSSIRequest;
import com.renlalio.sensorComm.ble.model.WriteCharacteristicRequest;
import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

public class BleMessageHandler {

  private Context appContext;
  private JavaFriendlyLogger logger;
  /**
   * Used both to register the handlers and to publish failure events; it is null until initialize
   * runs, and the handlers are only registered there.
   */
  private JavaFriendlyMediator mediator;
  /**
   * Points at the static BleManager.instance, so every handler here shares that one manager and
   * its state.
   */
  private BleManager manager;

  /**
   * Must be called before any message is handled; calling it again repeats the install and all
   * seven subscribe calls.
   */
  public void initialize(Context context, JavaFriendlyLogger logger, JavaFriendlyMediator mediator)
  {
    this.appContext = context;
    this.logger = logger;
    this.mediator = mediator;

    // kick off the BleManager
    this.manager = BleManager.instance;
    // Installed before subscribing, so the manager already has its context, logger and mediator
    // when the first request reaches a handler.
    this.manager.install(context, logger, mediator);

    // subscribe
    this.mediator.subscribe(false, false, "sensor-communication:ble:connect", this::handleBLEConnect);
    // Every topic is subscribed with the same two false flags, and the byte array each handler
    // returns is what its callback hands back to the mediator.
    this.mediator.subscribe(false, false, "sensor-communication:ble:disconnect", this::handleBLEDisconnect);
    this.mediator.subscribe(false, false, "sensor-communication:ble:notification:enable", this::handleBLEEnableNotification);
    this.mediator.subscribe(false, false, "sensor-communication:ble:characteristic:read", this::handleBLERead);
    this.mediator.subscribe(false, false, "sensor-communication:ble:characteristic:write", this::handleBLEWrite);
    this.mediator.subscribe(false, false, "sensor-communication:ble:rssi", this::handleBLERssi);
    this.mediator.subscribe(false, false, "sensor-communication:ble:destroy", this::handleBLEDestroy);
  }

  /**
   * Passes the whole decoded ConnectRequest to the manager and replies with its boolean; a failed
   * connect publishes no event, unlike read or write.
   */
  private byte[] handleBLEConnect(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    // getRootAs reads fields lazily from the wrapped bytes, and wrap shares the message's array,
    // so the request reflects that array as long as it is used.
    ConnectRequest request = ConnectRequest.getRootAsConnectRequest(buffer);

    // process
    boolean output = manager.connect(request);

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    // FlatBuffers tables are built between start and end calls; the initial capacity of 10 is only
    // a hint and the builder grows as fields are added.
    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    // sizedByteArray copies out just the finished bytes, so the reply carries none of the
    // builder's spare space.
    return responseBuilder.sizedByteArray();
  }

  /**
   * Only the handle is taken from the request; the reply mirrors manager.disconnect's result and
   * no event is published on failure.
   */
  private byte[] handleBLEDisconnect(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    DisconnectRequest request = DisconnectRequest.getRootAsDisconnectRequest(buffer);

    // process
    boolean output = manager.disconnect(request.handle());

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }

  /**
   * On failure the caller gets both an event on the handle's event topic and a false reply, with
   * the event published first.
   */
  private byte[] handleBLEEnableNotification(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    EnableNotificationRequest request = EnableNotificationRequest.getRootAsEnableNotificationRequest(buffer);

    // process
    boolean output = manager.enableNotification(request);

    // announce gatt error asynchronously
    if (!output)
    {
      // A separate builder from the reply's, since a FlatBuffers builder finishes a single root
      // buffer.
      FlatBufferBuilder gattBuilder = new FlatBufferBuilder(10);

      // The innermost table is built first because FlatBuffers cannot nest table construction; its
      // offset goes into BLEEventData, whose offset then goes into BLEEvent.
      BLEGattResponse.startBLEGattResponse(gattBuilder);
      // The characteristic id fills the gatt response's handle field, while the outer BLEEvent
      // carries the request's connection handle.
      BLEGattResponse.addHandle(gattBuilder, request.characteristicId());
      BLEGattResponse.addState(gattBuilder, BluetoothGatt.GATT_FAILURE);
      int responsePacket = BLEGattResponse.endBLEGattResponse(gattBuilder);

      BLEEventData.startBLEEventData(gattBuilder);
      // Data type 3 is paired with BLEGattResponse data here; the RSSI handler pairs 1 with
      // BLERSSIResponse instead.
      BLEEventData.addDataType(gattBuilder, (byte) 3);
      BLEEventData.addData(gattBuilder, responsePacket);
      int objectPacket = BLEEventData.endBLEEventData(gattBuilder);

      BLEEvent.startBLEEvent(gattBuilder);
      BLEEvent.addStatus(gattBuilder, 0x0001);
      BLEEvent.addHandle(gattBuilder, request.handle());
      // Operation 5 sets this handler's event apart; read uses 11, write 8 and RSSI 7, while
      // status 0x0001 is the same in all four and state 0x0101 in the three gatt ones.
      BLEEvent.addOperation(gattBuilder, (byte) 5);
      BLEEvent.addResponse(gattBuilder, objectPacket);
      gattBuilder.finish(BLEEvent.endBLEEvent(gattBuilder));

      // publish the event
      String topic = String.format("sensor-communication:ble:event:%d", request.handle());
      // For a request with handle 4 the topic becomes "sensor-communication:ble:event:4", so each
      // handle's failures go to a topic of their own.
      mediator.publish(topic, gattBuilder.sizedByteArray());
    }

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    // Built whether or not an event was published; after a failure it carries false.
    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }

  /**
   * Same shape as the enable-notification handler, differing only in the manager call and the
   * operation code in the failure event.
   */
  private byte[] handleBLERead(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    ReadCharacteristicRequest request = ReadCharacteristicRequest.getRootAsReadCharacteristicRequest(buffer);

    // process
    boolean output = manager.readCharacteristic(request);

    // announce gatt error asynchronously
    if (!output)
    {
      FlatBufferBuilder gattBuilder = new FlatBufferBuilder(10);

      BLEGattResponse.startBLEGattResponse(gattBuilder);
      BLEGattResponse.addHandle(gattBuilder, request.characteristicId());
      BLEGattResponse.addState(gattBuilder, BluetoothGatt.GATT_FAILURE);
      int responsePacket = BLEGattResponse.endBLEGattResponse(gattBuilder);

      BLEEventData.startBLEEventData(gattBuilder);
      BLEEventData.addDataType(gattBuilder, (byte) 3);
      BLEEventData.addData(gattBuilder, responsePacket);
      int objectPacket = BLEEventData.endBLEEventData(gattBuilder);

      BLEEvent.startBLEEvent(gattBuilder);
      BLEEvent.addStatus(gattBuilder, 0x0001);
      BLEEvent.addHandle(gattBuilder, request.handle());
      // 11 marks this failure event as coming from the read handler.
      BLEEvent.addOperation(gattBuilder, (byte) 11);
      BLEEvent.addResponse(gattBuilder, objectPacket);
      gattBuilder.finish(BLEEvent.endBLEEvent(gattBuilder));

      // publish the event
      String topic = String.format("sensor-communication:ble:event:%d", request.handle());
      mediator.publish(topic, gattBuilder.sizedByteArray());
    }

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }

  /**
   * Mirrors the read handler, using manager.writeCharacteristic and operation 8 in the failure
   * event.
   */
  private byte[] handleBLEWrite(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    WriteCharacteristicRequest request = WriteCharacteristicRequest.getRootAsWriteCharacteristicRequest(buffer);

    // process
    boolean output = manager.writeCharacteristic(request);

    // announce gatt error asynchronously
    if (!output)
    {
      FlatBufferBuilder gattBuilder = new FlatBufferBuilder(10);

      BLEGattResponse.startBLEGattResponse(gattBuilder);
      BLEGattResponse.addHandle(gattBuilder, request.characteristicId());
      BLEGattResponse.addState(gattBuilder, BluetoothGatt.GATT_FAILURE);
      int responsePacket = BLEGattResponse.endBLEGattResponse(gattBuilder);

      BLEEventData.startBLEEventData(gattBuilder);
      BLEEventData.addDataType(gattBuilder, (byte) 3);
      BLEEventData.addData(gattBuilder, responsePacket);
      int objectPacket = BLEEventData.endBLEEventData(gattBuilder);

      BLEEvent.startBLEEvent(gattBuilder);
      BLEEvent.addStatus(gattBuilder, 0x0001);
      BLEEvent.addHandle(gattBuilder, request.handle());
      BLEEvent.addOperation(gattBuilder, (byte) 8);
      BLEEvent.addResponse(gattBuilder, objectPacket);
      gattBuilder.finish(BLEEvent.endBLEEvent(gattBuilder));

      // publish the event
      String topic = String.format("sensor-communication:ble:event:%d", request.handle());
      mediator.publish(topic, gattBuilder.sizedByteArray());
    }

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }

  /**
   * Only the handle is passed to the manager; on failure the event carries an RSSI table instead
   * of a gatt one.
   */
  private byte[] handleBLERssi(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    ReadRSSIRequest request = ReadRSSIRequest.getRootAsReadRSSIRequest(buffer);

    // process
    boolean output = manager.readRSSI(request.handle());

    // announce gatt error asynchronously
    if (!output)
    {
      FlatBufferBuilder eventBuilder = new FlatBufferBuilder(10);

      BLERSSIResponse.startBLERSSIResponse(eventBuilder);
      // The failure event always reports an RSSI of 0.
      BLERSSIResponse.addRssi(eventBuilder, 0);
      int responsePacket = BLERSSIResponse.endBLERSSIResponse(eventBuilder);

      BLEEventData.startBLEEventData(eventBuilder);
      // Data type 1 accompanies the BLERSSIResponse table, where the gatt failures use 3.
      BLEEventData.addDataType(eventBuilder, (byte) 1);
      BLEEventData.addData(eventBuilder, responsePacket);
      int objectPacket = BLEEventData.endBLEEventData(eventBuilder);

      BLEEvent.startBLEEvent(eventBuilder);
      BLEEvent.addStatus(eventBuilder, 0x0001);
      BLEEvent.addHandle(eventBuilder, request.handle());
      BLEEvent.addOperation(eventBuilder, (byte) 7);
      BLEEvent.addResponse(eventBuilder, objectPacket);
      eventBuilder.finish(BLEEvent.endBLEEvent(eventBuilder));

      // publish the event
      String topic = String.format("sensor-communication:ble:event:%d", request.handle());
      mediator.publish(topic, eventBuilder.sizedByteArray());
    }

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }

  /**
   * Like disconnect, passes only the handle and publishes no event when the manager returns false.
   */
  private byte[] handleBLEDestroy(Message message)
  {
    // log the inbound
    logger.d("%s", message.getTopic());

    // deserialize
    ByteBuffer buffer = ByteBuffer.wrap(message.getData());
    DestroyRequest request = DestroyRequest.getRootAsDestroyRequest(buffer);

    // process
    boolean output = manager.destroy(request.handle());

    // respond
    FlatBufferBuilder responseBuilder = new FlatBufferBuilder(10);

    BoolResponse.startBoolResponse(responseBuilder);
    BoolResponse.addOutput(responseBuilder, output);
    responseBuilder.finish(BoolResponse.endBoolResponse(responseBuilder));

    return responseBuilder.sizedByteArray();
  }
}
