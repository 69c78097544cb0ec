package com.bwyxa.jsni;

/**
 * The game's side of the bridge: receives the events that the platform adapter sends to native.
 */
public interface JsniInterface {

    void java2NativeEvent(String event);
}
