package app.deeplink;

/**
 * A link to open inside the app, read from a notification or an Intent's extras.
 */
public class DeepLinkData {

    /** Link type as text; a number that selects the screen. */
    private final String type;
    private final String value;
    /** Address or parameters that go with the value. */
    private final String extra;
    private final String notificationId;
    /** Id the link is meant for, compared with the signed-in company's id. */
    private final String userId;

    public DeepLinkData(String type, String value, String extra, String notificationId, String userId) {
        this.type = type;
        this.value = value;
        this.extra = extra;
        this.notificationId = notificationId;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public String getUserId() {
        return userId;
    }
}
