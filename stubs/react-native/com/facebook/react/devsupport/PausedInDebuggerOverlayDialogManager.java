/*
 * Stand-in for React Native's PausedInDebuggerOverlayDialogManager: the dev-support overlay shown
 * while JavaScript is paused in a debugger. No debugger or overlay runs here, so the one member
 * that its posted lambda calls does nothing.
 */
package com.facebook.react.devsupport;

public class PausedInDebuggerOverlayDialogManager {
    public static void $r8$lambda$uyVswx4DdsgBf_OGz_T3LNsTpQI(PausedInDebuggerOverlayDialogManager manager) {}
}
