// Stand-in for ShareSDK: the platforms shares go to, and the record of what was shared (a test reads shared).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {
    public static final List<Platform.ShareParams> shared = Collections.synchronizedList(new ArrayList<>());
    private static Platform[] platforms;

    public static void initSDK(Context context) {
        if (platforms == null) {
            platforms = new Platform[] { new ShortMessage(), new Wechat(), new WechatMoments() };
        }
    }

    public static Platform[] getPlatformList() {
        return platforms;
    }
}
