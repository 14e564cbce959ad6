package cn.sharesdk.framework;

/** Stand-in for the share and sign-in service: the account a platform authorized. */
public class PlatformDb {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
