/*
 * Stand-in for Unity's player, written for this project: the engine can't be had here.
 * A message to the game is logged under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * This stub only logs the call, unlike Unity, which calls the named method on the named
     * GameObject, passing the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
