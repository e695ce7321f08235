/*
 * Passes the start city, end city and time range parsed from a voice search to the map activity's
 * loadVoiceMapData; the raw recognised text is ignored.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.componets.VoiceRecognizer;

class MapSearchCallback implements VoiceRecognizer.VoiceResultCallback {
    final FindMapActivity activity;
    
    MapSearchCallback(FindMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSpeechResult(String content) {

    }

    @Override
    public void onAddressResult(String startCity,
        String endCity, String timeRange) {
        activity.loadVoiceMapData(startCity, endCity, timeRange);                        
    }
}
