// Stand-in for Play Asset Delivery's AssetPackManagerFactory and AssetPackManager: a pack is there
// when its folder <files>/assetpacks/<pack> is, and its assets are in that folder's assets/.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.io.File;

public class AssetPackManagerFactory {
    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager(context);
    }

    public static class AssetPackManager {
        private final File packs;

        private AssetPackManager(Context context) {
            packs = new File(context.getFilesDir(), "assetpacks");
        }

        public AssetPackLocation getPackLocation(String packName) {
            File pack = new File(packs, packName);
            return pack.isDirectory() ? new AssetPackLocation(new File(pack, "assets").getPath()) : null;
        }
    }

    public static class AssetPackLocation {
        private final String assetsPath;

        AssetPackLocation(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String assetsPath() {
            return assetsPath;
        }
    }
}
