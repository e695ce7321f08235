// Stand-in for the Umeng push SDK's message class (UMessage).
package com.umeng.message.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Made from {"msg_id":..., "body":{"custom":...}}; field u is the custom payload. */
public class a {
    public final String msgId;
    public String u;

    public a(JSONObject json) throws JSONException {
        msgId = json.optString("msg_id");
        u = json.getJSONObject("body").getString("custom");
    }
}
