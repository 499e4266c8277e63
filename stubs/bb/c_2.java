// Stand-in for Branch's Branch: a session opened with a link's Uri gives that link's data (its
// query parameters) to the listener; a session with no link gives none; a key that is not a
// Branch key gives an error.
package bb;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import ab.a_2;

import db.e_2;

import org.json.JSONObject;

import java.util.HashMap;

public class c_2 {
    private static c_2 instance;
    private static boolean logging = false;
    private static boolean deferInitForPluginRuntime = false;

    private final String branchKey;

    private c_2(String branchKey) {
        this.branchKey = branchKey;
    }

    public static void t() {
        logging = true;
    }

    public static void v(boolean defer) {
        deferInitForPluginRuntime = defer;
    }

    public static c_2 C(Context context, String branchKey) {
        instance = new c_2(branchKey);
        return instance;
    }

    public static InitSessionBuilder i0(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface f_2 {
        void onInitFinished(a_2 branchUniversalObject, e_2 linkProperties, bb.f_2 error);
    }

    public static class InitSessionBuilder {
        private f_2 listener;
        private Uri uri;

        public InitSessionBuilder d(f_2 listener) {
            this.listener = listener;
            return this;
        }

        public InitSessionBuilder e(Uri uri) {
            this.uri = uri;
            return this;
        }

        public void b() {
            if (logging) {
                Log.v("BranchSDK", "init session " + uri + (deferInitForPluginRuntime ? " (plugin runtime)" : ""));
            }
            if (instance == null || !instance.branchKey.matches("key_(live|test)_\\w+")) {
                listener.onInitFinished(null, null, new bb.f_2("Trouble initializing Branch. Invalid Branch key."));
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
                listener.onInitFinished(null, null, new bb.f_2(e.getMessage()));
                return;
            }
            listener.onInitFinished(new a_2(metadata), new e_2(uri.getQueryParameter("~channel"), controlParams), null);
        }
    }
}
