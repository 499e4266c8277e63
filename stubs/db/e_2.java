// Stand-in for Branch's LinkProperties: the channel and control parameters of a link.
package db;

import java.util.HashMap;

public class e_2 {
    private final String channel;
    private final HashMap<String, String> controlParams;

    public e_2(String channel, HashMap<String, String> controlParams) {
        this.channel = channel;
        this.controlParams = controlParams;
    }

    public String c() {
        return channel;
    }

    public HashMap<String, String> d() {
        return controlParams;
    }
}
