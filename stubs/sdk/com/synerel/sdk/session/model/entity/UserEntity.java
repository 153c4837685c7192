// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.model.entity;

/** The logged-in user as the SDK's server returns it (JSON keys = field names). */
public class UserEntity {

    private String userId;
    private String userToken;
    private String userSecret;
    private String userName;
    private boolean auto;
    private int type;
    private long saveTime;

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
