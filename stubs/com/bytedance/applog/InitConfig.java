package com.bytedance.applog;

/**
 * Stand-in for AppLog's settings: it keeps the ids, the name and the logger; the switches only
 * matter to the real SDK's collection and sending, which is not here.
 */
public class InitConfig {

    private final String aid;
    private final String channel;
    private String appName;
    private ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public ILogger getLogger() {
        return logger;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setMacEnable(boolean macEnable) {
    }

    public void setImeiEnable(boolean imeiEnable) {
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
