/*
 * Starts the Kochava tracker from a string resource and forwards later calls to it once it has
 * started. init stops early when it has already run or when the kochava_guid resource is absent.
 * Otherwise it sets up the Tracker and registers an attribution callback that reports to
 * SdkBridge, and only then sets isInit. The event, property and user-id methods all return
 * silently until that flag is set.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Events;

import fa.a_2;

public class KochavaManager {
    private static KochavaManager mInstance ;

    private Activity activity ;
    /**
     * Set only at the end of a successful init, so a run that stops at the missing-ID check leaves
     * a later call free to retry.
     */
    private boolean isInit = false ;
    final String LOG_TAG_NAME = getClass().getSimpleName() ;

    public static KochavaManager getInstance() {
        if (mInstance == null) {
            mInstance = new KochavaManager() ;
        }

        return mInstance ;
    }

    public void init(Activity newActivity) {
        if (isInit) {
            return ;
        }

        // getIdentifier returns 0 when the app's package has no string resource of that name.
        int id = newActivity.getResources().getIdentifier("kochava_guid", "string", newActivity.getPackageName());
        if(id == 0) {
            Log.e(LOG_TAG_NAME, "Kochava not load due to missing ID") ;
            return ;
        }

        activity = newActivity ;

        String kochavaId = newActivity.getResources().getString(id);

        Tracker.getInstance().f(a_2.INFO);
        Tracker.getInstance().d(newActivity.getApplicationContext(), kochavaId) ;
        Log.v(LOG_TAG_NAME, "Kochava init");
        Tracker.getInstance().a() ;
        Tracker.getInstance().b(attribution -> {
            // Every callback posts a LogMessage to the game side, attributed or not, before any
            // attribution string is forwarded.
            SdkBridge.getInstance().logMessage("AttributionApiEvent", "Received: " + (attribution.c() == true ? "Attributed" : "Not Attributed")) ;

            if (attribution.c()) {
                Log.v(LOG_TAG_NAME, "Kochava isAttributed") ;
				// The attribution is forwarded, as its toString() text, only when a() is non-null.
				if (attribution.a() != null) {
					SdkBridge.getInstance().setAttribution(attribution.a().toString()) ;
					Log.v(LOG_TAG_NAME, attribution.a().toString()) ;
				}

            }
            else {
                Log.v(LOG_TAG_NAME, "Kochava is not Attributed") ;
            }
        }) ;

        isInit = true ;
    }

    public void logEvent(String eventName, Bundle params ) {
        if (isInit == false) {
            return ;
        }

        Events.getInstance().h(eventName, params);
    }

    public void sendKochavaEvent(z9.b_2 event) {
        if (isInit == false) {
            return ;
        }

        event.h() ;
    }

    public void setUserProperty(String propertyName, String value) {
        if (isInit == false) {
            return ;
        }

        Events.getInstance().e(propertyName, value);
    }

    public void setUserId(String userId)
    {
        if (isInit == false) {
            return ;
        }
        Tracker.getInstance().c("UID", userId);
    }
}
