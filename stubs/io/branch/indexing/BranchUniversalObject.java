// Stand-in for Branch's BranchUniversalObject: the content of a link, read from its data.
package io.branch.indexing;

import org.json.JSONObject;

public class BranchUniversalObject {
    private final ContentMetadata metadata;

    public BranchUniversalObject(JSONObject data) {
        metadata = new ContentMetadata(data);
    }

    public String getTitle() {
        return metadata.data.optString("$og_title", null);
    }

    public String getCanonicalIdentifier() {
        return metadata.data.optString("$canonical_identifier", null);
    }

    public ContentMetadata getContentMetadata() {
        return metadata;
    }

    public static class ContentMetadata {
        private final JSONObject data;

        ContentMetadata(JSONObject data) {
            this.data = data;
        }

        public JSONObject convertToJson() {
            // Hands back the link data object itself, unlike Branch, which builds a new
            // JSONObject.
            return data;
        }
    }
}
