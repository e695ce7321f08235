/*
 * Handles the reply to a location upload by logging success or failure. List replies do nothing.
 */
package com.zalmerix.wuliu;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.LogUtil;

import java.util.List;

class UploadCallback implements ResponseCallback {

        final UploadLocationReceiver receiver;

        UploadCallback(UploadLocationReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onSuccess(BaseModel o) {
            LogUtil.info("upload location success");
        }

        @Override
        public void onListSuccess(List<BaseModel> models, int totalPage) {

        }

        /**
         * Only a fixed failure line is logged; the error text passed in is not written.
         */
        @Override
        public void onError(String error) {
            LogUtil.error("upload location failure");
        }
    }
