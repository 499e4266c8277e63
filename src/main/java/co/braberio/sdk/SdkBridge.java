/*
 * Connects the Android side of the app to the game through an INativeSender, in both directions.
 * The game calls the static helpers to start logins, purchases, ads, sharing and the like. Results
 * come back from the manager singletons as BridgeMessage objects: sendMessage queues them in
 * pendingMessage, and dispatchMessage converts them to JSON with Gson and hands them to the
 * sender. That handoff happens only after gameReady has been called, so earlier messages wait in
 * order. Deep link, attribution and install referrer values are held one at a time and are sent,
 * then cleared, once the game is ready. init must run first, since nearly every helper uses the
 * stored activity.
 */
package co.braberio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class SdkBridge {

    static final String LOG_TAG_NAME = "SdkBridge" ;

    private static SdkBridge mInstance ;

    /**
     * Shared serializer for every outgoing message; each BridgeMessage becomes one JSON string.
     */
    private Gson gson = new Gson() ;

    private boolean isInit = false ;
    /**
     * Set only by gameReady and never cleared; until then messages queue and held values stay
     * held.
     */
    private boolean isGameReady = false ;

    private INativeSender nativeSender ;
    private Activity activity ;
    /**
     * Each of these three holds only the latest value, so a second set before gameReady replaces
     * the first, and each is cleared once sent.
     */
    private Uri lastDeepLinkQuery = null ;
    private String lastAttribution = null ;
    private String lastInstallReferer = null ;

    /**
     * FIFO queue of messages waiting for gameReady; also the lock object for adding and draining.
     */
    private ArrayList<BridgeMessage> pendingMessage = new ArrayList<BridgeMessage>() ;

    public static SdkBridge getInstance() {
        if (mInstance == null) {
            mInstance = new SdkBridge() ;
        }
        return mInstance ;
    }

    public static void vibrate(int time) {
        Vibrator v = (Vibrator) getInstance().activity.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and above use a one-shot effect at default amplitude; older releases take the
        // duration directly. time is in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(time);
        }
    }

    public static void toast(String message) {
        // The toast is posted to the UI thread, so the caller may be on any thread.
        getInstance().activity.runOnUiThread(() -> {
            Toast.makeText(getInstance().activity, message, Toast.LENGTH_SHORT).show() ;
        });
    }

    public void init(Activity newActivity, INativeSender newNativeSender) {
        // Later calls return here, so the first activity and sender are kept for as long as the
        // singleton lives.
        if (isInit) {
            return ;
        }
        isInit = true ;
        activity = newActivity ;
        nativeSender = newNativeSender ;

        // Listeners are registered before the managers' init calls below, so they are already in
        // place when those managers start.
        GoogleBillingManager.getInstance().setPurchaseListener(new PurchaseListener() {
            public void onPurchaseDone(Purchase purchase) {
                // developerPayload carries the purchase's account identifier, and only the first
                // product of the purchase is reported.
                PurchaseResultData data = new PurchaseResultData(
                        true,
                        purchase.getOrderId(),
                        purchase.getAccountIdentifiers().getObfuscatedAccountId(),
                        purchase.getPackageName(),
                        purchase.getProducts().get(0),
                        purchase.getPurchaseToken()
                ) ;

                BridgeMessage message = new BridgeMessage("PurchaseResult", data) ;

                sendMessage(message) ;
            }

            public void onPurchaseFail() {
                PurchaseResultData data = new PurchaseResultData(false) ;

                BridgeMessage message = new BridgeMessage("PurchaseResult", data) ;
                sendMessage(message) ;
            }
        });

        FacebookManager.getInstance().setFacebookListener(new FacebookListener() {

            public void onLoginFail() {
                FacebookLoginData data = new FacebookLoginData(false) ;

                BridgeMessage message = new BridgeMessage("FacebookLoginResult", data) ;
                sendMessage(message);
            }

            public void onLoginSuccess(FacebookLoginData data) {
                BridgeMessage message = new BridgeMessage("FacebookLoginResult", data) ;
                sendMessage(message);
            }
        });

        AdManager.getInstance().setAdListener(new AdListener() {
            public void onReward() {
                // The payload is a bare true; no reward details are passed on.
                BridgeMessage message = new BridgeMessage("RewardedAdsReward", true) ;
                sendMessage(message);
            }
        });

        GoogleBillingManager.getInstance().init(newActivity);
        FacebookManager.getInstance().init(newActivity) ;
        FirebaseManager.getInstance().init(newActivity) ;
        KochavaManager.getInstance().init(newActivity) ;
        AdManager.getInstance().init(newActivity) ;
        InstallRefererManager.getInstance().init(newActivity) ;
        BranchManager.getInstance().init(newActivity) ;
    }

    private void dispatchMessage() {
        // Checked outside the lock; before gameReady the queue is left as it is and grows with
        // each message.
        if (isGameReady == false) {
            return ;
        }

        synchronized (pendingMessage) {
            // Drains from the front so messages reach the sender in the order they were queued;
            // the sender is called while the lock is held.
            while (pendingMessage.size() != 0) {
                BridgeMessage message = pendingMessage.remove(0) ;
                this.nativeSender.sendMessage(gson.toJson(message)) ;
            }
        }
    }

    private void sendMessage(BridgeMessage message) {
        // With no sender, that is before init, the message is dropped rather than queued.
        if (nativeSender == null) {
            Log.v(LOG_TAG_NAME, "NO NATIVE SENDER") ;
            return ;
        }

        synchronized (pendingMessage) {
        	pendingMessage.add(message);
        }

        // Dispatch right away, which delivers this message and any backlog when the game is
        // already ready.
        dispatchMessage() ;
    }

    /**
     * Passed with the permission request and matched in onRequestPermissionsResult to pick out its
     * answer.
     */
    public final static int NOTIFICATION_REQUEST_CODE = 150000 ;

    public static void requestNotificationPermission() {
        Log.v(LOG_TAG_NAME, "requestNotificationPermission") ;

        int permissionResult = ContextCompat.checkSelfPermission(getInstance().activity, Manifest.permission.POST_NOTIFICATIONS) ;

        // Either a granted POST_NOTIFICATIONS permission or notifications already enabled counts
        // as granted and answers true without asking.
        if (permissionResult == PackageManager.PERMISSION_GRANTED || isNotificationPermissionGranted()) {
            Log.v(LOG_TAG_NAME, "requestNotificationPermission result already granted") ;

            BridgeMessage message = new BridgeMessage("NotificationResult", true) ;
            getInstance().sendMessage(message);

            return ;
        }

        Log.v(LOG_TAG_NAME, "requestNotificationPermission requesting") ;
        // The answer arrives later through onRequestPermissionsResult, which the hosting activity
        // has to forward here.
        ActivityCompat.requestPermissions(getInstance().activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE) ;
    }

    public static boolean isNotificationPermissionGranted() {
        Log.v(LOG_TAG_NAME, "isNotificationPermissionGranted "+ NotificationManagerCompat.from(getInstance().activity).areNotificationsEnabled()) ;
        return NotificationManagerCompat.from(getInstance().activity).areNotificationsEnabled();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != NOTIFICATION_REQUEST_CODE) {
            return ;
        }

        // An empty grantResults array counts as denied; otherwise only the first permission's
        // result is read.
        boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ;
        Log.v(LOG_TAG_NAME, "requestNotificationPermission result from listener " + result) ;

        BridgeMessage message = new BridgeMessage("NotificationResult", result) ;
        getInstance().sendMessage(message);
    }

    public static void facebookConnect() throws IOException {
        FacebookManager.getInstance().login() ;
    }

    public static String getFacebookUserId() {
        return FacebookManager.getInstance().getCurrentUserId() ;
    }

    public static void logEvent(String eventName, String eventData) {
        EventManager.getInstance().logEvent(eventName, eventData);
    }

    public static void setUserProperty(String propertyName, String value) {
        EventManager.getInstance().setUserProperty(propertyName, value);
    }

    public static void setUserId(String Id) {
        EventManager.getInstance().setUserId(Id);
    }

    public static void showRewardedAds() {
        getInstance().activity.runOnUiThread(() -> {
            // The ad is shown from the UI thread, and its isShown flag is returned as
            // RewardedAdsShowResult.
            AdManager.getInstance().showAd(isShown -> {
                BridgeMessage message = new BridgeMessage("RewardedAdsShowResult", isShown);
                getInstance().sendMessage(message);
            });
        });
    }

    public static boolean showInterstitialAds() {
        // Returns true when an interstitial was available at check time; the show itself runs
        // later on the UI thread.
        if (AdManager.getInstance().hasInterstitialAd()) {
            getInstance().activity.runOnUiThread(() -> {
                AdManager.getInstance().showInterstitialAd();
            });
            return true ;
        }
        return false ;
    }

    public static void startLoadAd() {
        // Enables loading before calling initAd, whereas setShouldLoadAd only changes the flag.
        AdManager.getInstance().shouldLoadAd = true  ;
        AdManager.getInstance().initAd();
    }

    public static boolean hasInterstitialAds() {
        return AdManager.getInstance().hasInterstitialAd() ;
    }

    public static void setShouldLoadAd(boolean shouldLoad) {
        AdManager.getInstance().shouldLoadAd = shouldLoad ;
    }

    public static void triggerEvent(String eventName) {
        getInstance().activity.runOnUiThread(() -> {
            FirebaseManager.getInstance().triggerEvent(eventName);
        });
    }

    public static void purchase(String productId, String developerPayload) {
        getInstance().activity.runOnUiThread(() -> {
            GoogleBillingManager.getInstance().purchase(productId, developerPayload);
        });
    }

    public static void queryProductDetail(String productId) {
        getInstance().activity.runOnUiThread(() -> {
            GoogleBillingManager.getInstance().queryProductDetail(productId, (success, productDetail) -> {
                ProductDetailResultData data = success
                        ? new ProductDetailResultData(true, productDetail.getProductId(), productDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0, productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode())
                        : new ProductDetailResultData(false) ;

                BridgeMessage message = new BridgeMessage("QueryProductDetailResult", data) ;
                getInstance().sendMessage(message) ;
            });
        });
    }

    public static void facebookLogout() {
        FacebookManager.getInstance().logout();
    }

    public static boolean isFacebookConnected() {
        return FacebookManager.getInstance().isConnected();
    }

    public static void getFcmToken() {
        getInstance().activity.runOnUiThread(() -> {
            FirebaseManager.getInstance().requestFcm(token -> {
                BridgeMessage message = new BridgeMessage("FirebaseTokenResult", token) ;
                getInstance().sendMessage(message);
            }) ;
        });
    }

    public static void openStoreApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // The Play Store page URL is bound to the com.android.vending package, so the view intent
        // targets that app rather than any app that handles the URL.
        intent.setPackage("com.android.vending");

        getInstance().activity.startActivity(intent);
    }

    public static void share(String title, String text, String url) {
        getInstance().activity.runOnUiThread(() -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The body is the url, a blank line, then the text: url "u" and text "t" give "u", two
            // newlines, "t".
            shareIntent.putExtra(Intent.EXTRA_TEXT, url + "\n\n" + text);

            getInstance().activity.startActivity(Intent.createChooser(shareIntent, "Share..."));
        });
    }

    public static String getAppVersion() {
        String version ;
        try {
            version = getInstance().activity.getPackageManager().getPackageInfo(getInstance().activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback returned when the app's own package info cannot be found.
            version = "UNKNOWN" ;
        }
        return version ;
    }

    public static void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getInstance().activity.startActivity(browserIntent);
    }

    public static void inAppReview() {
        Log.v(LOG_TAG_NAME, "inAppReview run") ;
        getInstance().activity.runOnUiThread(() -> {
            ReviewManager manager = ReviewManagerFactory.create(getInstance().activity) ;
            Task task = manager.requestReviewFlow() ;
            // Review info must be obtained before the flow can be launched; a failed request only
            // logs the exception message.
            task.addOnCompleteListener(task2 -> {
                if (task2.isSuccessful()) {
                    ReviewInfo info = (ReviewInfo) task2.getResult() ;
                    Task result = manager.launchReviewFlow(getInstance().activity, info) ;
                    result.addOnCompleteListener(task3 -> {
                        // Runs whether or not the launch succeeded, so this log line does not
                        // confirm that a review was shown.
                        Log.v(LOG_TAG_NAME, "inAppReview launch successful") ;
                    }) ;
                }
                else {
                    Log.v(LOG_TAG_NAME, "inAppReview cannot launch " + task2.getException().getMessage()) ;
                }
            });
        });
    }
    
    private static void sendDeepLinkQuery() {
        // Returns while the game is not ready or nothing is held, leaving the value for gameReady
        // to send.
        if (getInstance().isGameReady == false || getInstance().lastDeepLinkQuery == null) {
            return ;
        }

        BridgeMessage message = new BridgeMessage("DeepLinkNotify", getInstance().lastDeepLinkQuery.toString()) ;
        getInstance().sendMessage(message);
        // Cleared after queuing so the same link is sent only once.
        getInstance().lastDeepLinkQuery = null ;
    }

    public static void gameReady() {
        // The backlog is flushed first, so queued messages reach the game before the held deep
        // link, attribution and referrer, which are then queued and sent at once in that order.
        getInstance().isGameReady = true ;
        getInstance().dispatchMessage();
        sendDeepLinkQuery();
        sendAttribution() ;
        sendInstallReferer() ;
    }

    public void logMessage(String name, String string) {
        LogMessage message = new LogMessage(name, string) ;
        // Goes through the same queue, so log lines sent before gameReady are delivered
        // afterwards.
        BridgeMessage bridgeMessage = new BridgeMessage("LogMessage", message) ;
        sendMessage(bridgeMessage) ;
    }

    public void setDeepLinkQuery(Uri uri) {
        // The link is reported to Kochava first; KochavaManager drops it if Kochava never started.
        KochavaManager.getInstance().sendKochavaEvent(z9.a_2.a(com.kochava.tracker.events.a_2.DEEPLINK).j(uri.toString())) ;
        lastDeepLinkQuery = uri ;
        sendDeepLinkQuery();
    }

    public void handleCustomDeepLink(Intent intent)
    {
        Log.v(LOG_TAG_NAME, "handleCustomDeepLink") ;
        Uri uri = intent.getData() ;
        // Intents without data are ignored and leave any held deep link untouched.
        if (uri != null) {
            Log.v(LOG_TAG_NAME, "Maunal: "+ uri.toString());
            setDeepLinkQuery(uri);
        }
    }

    public void onAdShow(AdType type, String adId, double value, AdValuePrecisionType precisionType) {
        // Unlike queued messages, ad notifications raised before gameReady are dropped, not held.
        if (getInstance().isGameReady == false) {
            return ;
        }

        AdShowNotifyData data = new AdShowNotifyData(type, adId, value, precisionType) ;
        BridgeMessage message = new BridgeMessage("AdShowNotify", data) ;
        getInstance().sendMessage(message) ;
    }

    private static void sendAttribution() {
        if (getInstance().isGameReady == false || getInstance().lastAttribution == null) {
            return ;
        }

        BridgeMessage message = new BridgeMessage("AttributionNotify", getInstance().lastAttribution.toString()) ;
        getInstance().sendMessage(message) ;
        getInstance().lastAttribution = null ;
    }

    private static void sendInstallReferer() {
        if (getInstance().isGameReady == false || getInstance().lastInstallReferer == null) {
            return ;
        }

        BridgeMessage message = new BridgeMessage("InstallRefererNotify", getInstance().lastInstallReferer) ;
        getInstance().sendMessage(message) ;
        getInstance().lastInstallReferer = null ;
    }

    public static String getAssetPackPath(String assetPackName) {
        // An empty string is returned for a null path or any exception, including one from a null
        // pack location.
        String result = "" ;
        try {
            Log.v("AssetDelivery", assetPackName);
            result = AssetPackManagerFactory.getInstance(getInstance().activity).getPackLocation(assetPackName).assetsPath();
            Log.v("AssetDelivery", result != null ? result : "null") ;
            return result != null ? result : "" ;
        } catch (Exception e) {
            Log.e("AssetDelivery", "exception", e);
            return "";
        }
    }

    public void setAttribution(String json) {
        // Stored, then sent straight away if the game is ready; otherwise it is kept for
        // gameReady.
        lastAttribution = json ;
        sendAttribution() ;
    }

    public void setInstallReferer(String referer) {
        // Called by InstallRefererManager with a non-empty referrer URL and held the same way as
        // attribution.
        lastInstallReferer = referer ;
        sendInstallReferer() ;
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        // Activity results are passed to Facebook's callback manager only when one exists; the
        // request and result codes are forwarded unchanged.
        if (FacebookManager.getInstance().callbackManager != null) {
            FacebookManager.getInstance().callbackManager.onActivityResult(i, i2, intent);
        }
    }
}
