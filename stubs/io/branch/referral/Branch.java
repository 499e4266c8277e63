// Stand-in for Branch's Branch: a session opened with a link's Uri gives that link's data (its
// query parameters) to the listener; a session with no link gives none; a key that is not a
// Branch key gives an error.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

import java.util.HashMap;

public class Branch {
    private static Branch instance;
    private static boolean logging = false;
    private static boolean deferInitForPluginRuntime = false;

    private final String branchKey;

    private Branch(String branchKey) {
        this.branchKey = branchKey;
    }

    public static void t() {
        logging = true;
    }

    public static void v(boolean defer) {
        deferInitForPluginRuntime = defer;
    }

    public static Branch getAutoInstance(Context context, String branchKey) {
        // Each call replaces the stored instance, unlike Branch, which keeps and returns its one
        // singleton.
        instance = new Branch(branchKey);
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public static class InitSessionBuilder {
        private BranchUniversalReferralInitListener listener;
        private Uri uri;

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener listener) {
            this.listener = listener;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Calls the listener at once on the calling thread and takes link data only from the Uri's
         * query parameters, unlike Branch, which asks its servers and answers later.
         */
        public void init() {
            if (logging) {
                Log.v("BranchSDK", "init session " + uri + (deferInitForPluginRuntime ? " (plugin runtime)" : ""));
            }
            if (instance == null || !instance.branchKey.matches("key_(live|test)_\\w+")) {
                listener.onInitFinished(null, null, new BranchError("Trouble initializing Branch. Invalid Branch key."));
                return;
            }
            if (uri == null || uri.isOpaque()) {
                listener.onInitFinished(null, null, null);
                return;
            }
            JSONObject metadata = new JSONObject();
            HashMap<String, String> controlParams = new HashMap<>();
            try {
                for (String name : uri.getQueryParameterNames()) {
                    metadata.put(name, uri.getQueryParameter(name));
                    if (name.startsWith("$")) {
                        controlParams.put(name, uri.getQueryParameter(name));
                    }
                }
            } catch (org.json.JSONException e) {
                listener.onInitFinished(null, null, new BranchError(e.getMessage()));
                return;
            }
            listener.onInitFinished(new BranchUniversalObject(metadata), new LinkProperties(uri.getQueryParameter("~channel"), controlParams), null);
        }
    }
}
