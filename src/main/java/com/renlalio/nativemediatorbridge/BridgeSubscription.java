/*
 * Holds a subscription's topic and platform, each beside a long field; setResources keeps a
 * reference that releaseResources drops.
 */
package com.renlalio.nativemediatorbridge;

public class BridgeSubscription {
    public String Topic;
    public long TopicPointer;

    public String Platform;
    public long PlatformPointer;

    private BridgeSubscription self;

    public void setResources(BridgeSubscription resources) { self = resources; }
    public BridgeSubscription setResources() { setResources(this); return this; }
    public void releaseResources() { self = null; }
}
