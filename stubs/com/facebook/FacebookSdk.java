// Stand-in for Facebook's SDK settings: automatic app events logging and advertiser id collection.
package com.facebook;

public class FacebookSdk {
    public static boolean autoLogAppEventsEnabled = false;
    public static boolean advertiserIdCollectionEnabled = false;

    public static void W(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void V(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }
}
