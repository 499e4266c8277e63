// Stand-in for Firebase In-App Messaging: keeps the events that were triggered.
package g7;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    private static m_2 instance;

    public final List<String> triggeredEvents = new ArrayList<>();

    public static m_2 e() {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }

    public void i(String eventName) {
        triggeredEvents.add(eventName);
    }
}
