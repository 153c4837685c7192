// Stand-in for the server's account store (a local test server, not the real one).
package com.synerel.stubs.server;

/** One user: identity and credentials (password as lowercase md5 hex) plus the profile base info returns. */
public class Account {
    public String userId;
    public String userName;
    public String password;
    public String userToken;
    public String userSecret;

    public String nickName;
    public String gender;
    public String birthday;
    public String mobile;
    public String email;
    public String avatar;
}
