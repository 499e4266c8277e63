/*
 * Checks that a log message sent before gameReady is held and delivered after it, ahead of later
 * messages, each as a JSON string with messageName and payload.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class BridgeTest extends ExampleTestBase {
    @Test
    public void messagesReachTheGameOnlyOnceItIsReadyInOrder() throws Exception {
        start(null);
        SdkBridge.getInstance().logMessage("first", "before ready");
        assertEquals(List.of(), game.received);

        SdkBridge.gameReady();
        SdkBridge.getInstance().logMessage("second", "after ready");
        assertEquals(List.of(
                "{\"messageName\":\"LogMessage\",\"payload\":{\"name\":\"first\",\"message\":\"before ready\"}}",
                "{\"messageName\":\"LogMessage\",\"payload\":{\"name\":\"second\",\"message\":\"after ready\"}}"),
                game.received);
    }
}
