/*
 * Pairs a payload with an error, each as a value, an int size and a long field; setResources holds
 * a reference until releaseResources clears it.
 */
package com.renlalio.nativemediatorbridge;

public class BytesReturn {
    public byte[] Message;
    public int MessageSize;
    public long MessagePointer;

    public String Error;
    public int ErrorSize;
    public long ErrorPointer;

    private BytesReturn self;

    public void setResources(BytesReturn resources) { self = resources; }
    public BytesReturn setResources() { setResources(this); return this; }
    public void releaseResources() { self = null; }
}
