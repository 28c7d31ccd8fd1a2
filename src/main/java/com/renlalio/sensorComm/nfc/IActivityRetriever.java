/*
 * Supplies the activity on which NfcManager enables and disables NFC foreground dispatch.
 */
package com.renlalio.sensorComm.nfc;

import android.app.Activity;

public interface IActivityRetriever {
    public Activity currentActivity();
}
