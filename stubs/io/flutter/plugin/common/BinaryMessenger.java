package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's messenger between Android and Dart.
 */
public interface BinaryMessenger {

    /**
     * Real Flutter takes a byte-based handler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
