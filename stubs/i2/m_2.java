// Stand-in for Facebook's CallbackManager: hands an activity's result to the callback that was
// registered for its request code.
package i2;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class m_2 {
    public final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }

    public static class a_2 {
        public static m_2 a() {
            return new m_2();
        }
    }
}
