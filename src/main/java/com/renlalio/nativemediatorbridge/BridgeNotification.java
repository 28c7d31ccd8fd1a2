/*
 * Holds a notification's topic, message id, payload bytes with their size, and platform, each
 * alongside a long field; Platform starts as "native".
 */
package com.renlalio.nativemediatorbridge;

public class BridgeNotification {
    public String Topic;
    public long TopicPointer;

    public String MessageId = "";
    public long MessageIdPointer;

    public byte[] Message;
    public int MessageSize;
    public long MessagePointer;
    public String Platform = "native";
    public long PlatformPointer;

    private BridgeNotification self;

    public void setResources(BridgeNotification resources) { self = resources; }
    public BridgeNotification setResources() { setResources(this); return this; }
    public void releaseResources() { self = null; }
}
