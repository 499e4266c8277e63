// Stand-in for Facebook's AccessToken: the current one is set by a login and cleared by a logout.
package i2;

import java.util.Date;

public class a_2 {
    private static a_2 current;

    private final String token;
    private final String userId;
    private final Date expires;

    public a_2(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static a_2 d() {
        return current;
    }

    public static void setCurrentAccessToken(a_2 accessToken) {
        current = accessToken;
    }

    public boolean p() {
        return !new Date().before(expires);
    }

    public String o() {
        return userId;
    }

    public String n() {
        return token;
    }
}
