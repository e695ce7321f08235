// Stand-in for ShareSDK: a place content can be shared to, and the parameters of one share.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Sends the share: the stand-in records it in ShareSDK.shared. */
    public void share(ShareParams params) {
        params.set("platform", name);
        ShareSDK.shared.add(params);
    }

    public static class ShareParams {
        private final Map<String, String> values = new HashMap<>();

        public void set(String key, String value) {
            values.put(key, value);
        }

        /** Keys: platform, title, titleUrl, text, imagePath, url, comment, site, siteUrl. */
        public String get(String key) {
            return values.get(key);
        }

        public void setText(String text) { set("text", text); }
        public void setImagePath(String imagePath) { set("imagePath", imagePath); }
        public void setUrl(String url) { set("url", url); }
    }
}
