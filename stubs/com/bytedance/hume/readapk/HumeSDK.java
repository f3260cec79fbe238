package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for the hume SDK, which reads the channel written into the installed package. No
 * channel is written here, so it is null unless a test or a try gives one with setChannel.
 */
public class HumeSDK {

    private static String channel;

    public static String getChannel(Context context) {
        return channel;
    }

    public static void setChannel(String inChannel) {
        channel = inChannel;
    }
}
