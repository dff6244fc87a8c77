/*
 * Holds one static listener and forwards named events, with optional data, to it.
 */
package com.rendario.galabasesdk.utils.Interaction;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * Hands SDK events to the listener the game set.
 */
public class GalaBaseSdkInteractionHelper {
    public interface GameEventListener {
        void onGameEvent(String event, String data);
    }

    /**
     * Holds one listener at a time: setting a new one replaces the old one, and setting null stops
     * delivery.
     */
    private static GameEventListener gameEventListener;

    public static void setGameEventListener(GameEventListener listener) {
        gameEventListener = listener;
    }

    public static void dispatchEventToGame(String event) {
        dispatchEventToGame(event, null);
    }

    public static void dispatchEventToGame(String event, String data) {
        GalaLogManager.LogD("dispatchEventToGame " + event + " " + data);
        // Events dispatched before any listener is set are logged and then dropped, not queued.
        if (gameEventListener != null) {
            // Runs on the dispatching thread, not posted to the main thread.
            gameEventListener.onGameEvent(event, data);
        }
    }
}
