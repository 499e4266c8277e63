/*
 * Starts the Branch deep-link session once per process and passes the attribution metadata it
 * returns to SdkBridge. init first fixes a persistent per-install flag that is true for about one
 * install in ten. When that flag is set and the app was first installed at least 28 days ago,
 * Branch is skipped. Otherwise init reads the branch_key string resource and starts a session on
 * the activity's intent data. The session callback adds an AttributionPlatform field before
 * handing the JSON to SdkBridge.setAttribution. isInit is set only once a session is started, so a
 * skipped or failed init lets a later call try again.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchManager {
    private boolean isInit = false;
    private Activity activity;

    final String LOG_TAG_NAME = this.getClass().getSimpleName();

    private static BranchManager mInstance = null;

    public static BranchManager getInstance() {
        if (mInstance == null) {
            mInstance = new BranchManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        if (isInit) {
            return;
        }
        SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // is lucky 10%
        boolean isLucky = sharedPreferences.getBoolean("branch_lucky", (int)(Math.random() * 100) < 10);

        // The random default is drawn only while no stored value exists; writing it back pins the
        // outcome, so every later launch reuses the same draw.
        editor.putBoolean("branch_lucky", isLucky);
        editor.apply();

        // Stays 0 if the package lookup throws, which keeps the day test below false and sends
        // control down the Branch path.
        double daysFirstInstall = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // Rounding up means 27.2 elapsed days already counts as 28 and passes the threshold
            // below, while anything from 1 ms to one day counts as 1.
            long installTime = packageInfo.firstInstallTime;
            // Default install time unit is ms
            daysFirstInstall = Math.ceil((System.currentTimeMillis() - installTime) * 1.0 / 1000 / 86400);
        }catch (Exception e){
            Log.v(LOG_TAG_NAME, "Branch lucky exception: "+e.getMessage());
        }

        // it is lucky !!!
        if (daysFirstInstall >= 28 && isLucky) {
            // Sampled installs older than 28 days stop here without starting Branch and without
            // setting isInit.
            Log.v(LOG_TAG_NAME, "Branch isLucky");
        }
        else {

            // Branch object initialization
            int resId = activity.getResources().getIdentifier("branch_key", "string", activity.getPackageName());

            // getIdentifier returns 0 when no string resource named branch_key exists; init then
            // returns early, leaving isInit false.
            if (resId == 0) {
                Log.e(LOG_TAG_NAME, "Branch not load due to missing ID");
                return;
            }
            // The activity is stored only on this path, after the key resource has been found.
            this.activity = activity;
            String branchKey = activity.getResources().getString(resId);
            Log.v(LOG_TAG_NAME, "Branch init " + branchKey);
            Branch.t();
            Branch.v(true);
            // The Branch instance is created with the key read above before the session is started
            // on the activity.
            Branch.getAutoInstance(activity.getApplicationContext(), branchKey);
            Branch.sessionBuilder(activity).withCallback(new Branch.BranchUniversalReferralInitListener()
            {
                @Override
                public void onInitFinished(BranchUniversalObject aUniqueObj, LinkProperties linkProperties, BranchError error)
                {
                    if (error != null)
                    {
                        Log.e("BranchSDK_Tester", "branch init failed. Caused by -" + error.getMessage());
                    }
                    else
                    {
                        Log.i("BranchSDK_Tester", "branch init complete!");
                        if (aUniqueObj != null)
                        {
                            Log.i("BranchSDK_Tester", "title " + aUniqueObj.getTitle());
                            Log.i("BranchSDK_Tester", "CanonicalIdentifier " + aUniqueObj.getCanonicalIdentifier());
                            Log.i("BranchSDK_Tester", "metadata " + aUniqueObj.getContentMetadata().convertToJson());
                            JSONObject jsonObject = aUniqueObj.getContentMetadata().convertToJson();
                            try {
                                // Tags the metadata with its source before it is passed on as a
                                // string; a JSONException only prints a stack trace and skips
                                // setAttribution.
                                jsonObject.putOpt("AttributionPlatform", "branch");

                                SdkBridge.getInstance().setAttribution(jsonObject.toString());

                                Log.v(LOG_TAG_NAME, jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (linkProperties != null)
                        {
                            Log.i("BranchSDK_Tester", "Channel " + linkProperties.getChannel());
                            Log.i("BranchSDK_Tester", "control params " + linkProperties.getControlParams());
                        }
                    }
                }
            }).withData(activity.getIntent().getData()).init();
            // Set as soon as the session is requested, before the callback reports anything, so a
            // session that later fails still blocks further init calls.
            isInit = true;
        }
    }
}
