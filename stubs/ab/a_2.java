// Stand-in for Branch's BranchUniversalObject: the content of a link, read from its data.
package ab;

import org.json.JSONObject;

public class a_2 {
    private final ContentMetadata metadata;

    public a_2(JSONObject data) {
        metadata = new ContentMetadata(data);
    }

    public String e() {
        return metadata.data.optString("$og_title", null);
    }

    public String b() {
        return metadata.data.optString("$canonical_identifier", null);
    }

    public ContentMetadata c() {
        return metadata;
    }

    public static class ContentMetadata {
        private final JSONObject data;

        ContentMetadata(JSONObject data) {
            this.data = data;
        }

        public JSONObject b() {
            return data;
        }
    }
}
