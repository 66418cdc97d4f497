/*
 * Plain stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a hosted chat
 * service is not rebuilt. Written from the app's calls.
 */
package io.rong.push.notification;

/** A pushed chat notification: the conversation it is for and its title. */
public class PushNotificationMessage implements java.io.Serializable {

    private final String targetId;
    private final String targetUserName;

    public PushNotificationMessage(String targetId, String targetUserName) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
