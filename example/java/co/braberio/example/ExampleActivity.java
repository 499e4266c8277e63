/*
 * Acts as the game's activity: it starts the SDK bridge with a message callback, checks the launch
 * intent and each later intent for a deep link, and passes permission and activity results to the
 * bridge.
 */
package co.braberio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import co.braberio.sdk.FirebaseManager;
import co.braberio.sdk.SdkBridge;

import java.util.ArrayList;
import java.util.List;

// Plays the game's part: starts the bridge, keeps and logs each message that the bridge sends,
// and forwards what the game's activity receives. The game calls SdkBridge.gameReady() later.
public class ExampleActivity extends Activity {
    /**
     * Public so the messages can be read after the fact; it fills in arrival order and is never
     * cleared.
     */
    public final List<String> received = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is set up before the deep link check, so its callback is already registered
        // when that check runs.
        SdkBridge.getInstance().init(this, message -> {
            Log.i("ExampleGame", "received " + message);
            received.add(message);
        });
        FirebaseManager.getInstance().checkDeepLink(getIntent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkBridge.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that any later getIntent() call returns it rather than the
        // launch intent.
        setIntent(intent);
        FirebaseManager.getInstance().checkDeepLink(intent);
    }
}
