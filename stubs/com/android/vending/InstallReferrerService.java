// Stand-in for the Play Store's install-referrer service, which the real InstallReferrerClient
// binds to. It answers for each package the referrer that the store recorded at its install, set
// only by a test's own call; Robolectric is given it as the bound service.
package com.android.vending;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerService extends IGetInstallReferrerService.Stub {
    public final Map<String, String> referrers = new HashMap<>();
    private final long installBeginSeconds = System.currentTimeMillis() / 1000;

    @Override
    public Bundle c(Bundle request) {
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrers.get(request.getString("package_name")));
        answer.putLong("referrer_click_timestamp_seconds", installBeginSeconds);
        answer.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        answer.putBoolean("google_play_instant", false);
        return answer;
    }
}
