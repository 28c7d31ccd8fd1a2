/*
 * Plain holder that pairs a service ID and a characteristic ID with an integer handle; all fields
 * are public and mutable.
 */
package com.renlalio.sensorComm.ble;

public class BleCharacteristic {
    public String serviceId;
    public String characteristicId;
    public int handle;

    public BleCharacteristic(String serviceId, String characteristicId, int handle) {
        this.serviceId = serviceId;
        this.characteristicId = characteristicId;
        this.handle = handle;
    }
}
