/*
 * Result of a Facebook login handed to FacebookListener; the one-argument constructor leaves the
 * token and user id null, the other sets both.
 */
package co.braberio.sdk;

public class FacebookLoginData {
    public boolean result;
    public String accessToken;
    public String userId;

    public FacebookLoginData(boolean result) {
        this.result = result;
        this.accessToken = null;
        this.userId = null;
    }

    public FacebookLoginData(boolean result, String access, String user) {
        this.result = result;
        this.accessToken = access;
        this.userId = user;
    }
}
