// Stand-in for Play Asset Delivery's AssetPackManager: a pack is there when its folder
// <files>/assetpacks/<pack> is, and its assets are in that folder's assets/.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.io.File;

public class c_2 {
    private final File packs;

    private c_2(Context context) {
        packs = new File(context.getFilesDir(), "assetpacks");
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public Location a(String packName) {
        File pack = new File(packs, packName);
        return pack.isDirectory() ? new Location(new File(pack, "assets").getPath()) : null;
    }

    public static class Location {
        private final String assetsPath;

        Location(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String b() {
            return assetsPath;
        }
    }
}
