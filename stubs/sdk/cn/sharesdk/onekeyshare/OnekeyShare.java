// Stand-in for ShareSDK's one-key share (OnekeyShare).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.LinkedHashMap;
import java.util.Map;

/** show() shares the set content to every platform, each after the customize callback has adjusted its parameters. */
public class OnekeyShare {
    private final Map<String, String> values = new LinkedHashMap<>();
    private ShareContentCustomizeCallback customizeCallback;

    /** The stand-in platforms need no authorising, by SSO or otherwise. */
    public void disableSSOWhenAuthorize() { }
    public void setTitle(String title) { values.put("title", title); }
    public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
    public void setText(String text) { values.put("text", text); }
    public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
    public void setUrl(String url) { values.put("url", url); }
    public void setComment(String comment) { values.put("comment", comment); }
    public void setSite(String site) { values.put("site", site); }
    public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * Unlike ShareSDK's OnekeyShare, which opens a panel for the user to pick one platform, this
     * stub shows no panel.
     */
    public void show(Context context) {
        ShareSDK.initSDK(context);
        for (Platform platform : ShareSDK.getPlatformList()) {
            Platform.ShareParams params = new Platform.ShareParams();
            for (Map.Entry<String, String> e : values.entrySet()) {
                params.set(e.getKey(), e.getValue());
            }
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, params);
            }
            platform.share(params);
        }
    }
}
