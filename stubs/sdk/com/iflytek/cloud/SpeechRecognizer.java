// Stand-in for the iFlytek speech SDK: SpeechRecognizer, a microphone and recognition service in one.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What it "hears" is the text a test sets with setHeard; stopListening delivers it as the
 * {"ws":[{"cw":[{"w":...}]}]} result, or the no-speech error when nothing is set.
 */
public class SpeechRecognizer {
    private static String heard;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /** What the microphone will pick up from now on; null for silence. */
    public static void setHeard(String text) {
        heard = text;
    }

    /** Needs SpeechUtility.createUtility first, like the service login it stands for. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        // Stored, never read: settings such as language change nothing here, unlike the SDK.
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        final String text = heard;
        handler.post(() -> {
            l.onBeginOfSpeech();
            l.onVolumeChanged(text == null || text.isEmpty() ? 0 : 15, new byte[0]);
        });
        return ErrorCode.SUCCESS;
    }

    /** Ends the recording; the result (or the no-speech error) follows on the main looper. */
    public void stopListening() {
        final RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        final String text = heard;
        handler.post(() -> {
            l.onEndOfSpeech();
            if (text == null || text.isEmpty()) {
                l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            } else {
                l.onResult(new RecognizerResult(toResultJson(text)), true);
            }
        });
    }

    /** Drops the recording and anything not yet delivered. */
    public void cancel() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        params.clear();
        return true;
    }

    /** One "ws" entry per word (space-separated), each with its single candidate. */
    private static String toResultJson(String text) {
        // Only ws/cw/w; SDK results also carry fields such as sn and ls.
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.trim().split("\\s+")) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            return new JSONObject().put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
