/*
 * Handles MainActivity's update-check reply; only onSuccess acts, and list and error replies are
 * ignored.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.UpdateModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class MainUpdateCheckCallback implements ResponseCallback {
    final MainActivity activity;

    MainUpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        UpdateModel updateModel = (UpdateModel) model;
        if (updateModel != null) {
            // Concatenating with "" turns a null value into the text "null". That text matches
            // none of the accepted codes, so no dialog is shown.
            String constraint = "" + updateModel.getIsconstraint();
            constraint.replace("null", "");
            // The dialog is shown for exactly "0", "01" or "1"; for example "2" or "null" shows
            // nothing.
            boolean mandatory = "0".equals(constraint) ||
                    "01".equals(constraint) ||
                    "1".equals(constraint);
            if (mandatory) {
                CommonUtils.showUpdateDialog(activity.context, activity.handler, updateModel);
            }
        }
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int page) {
    }

    @Override
    public void onError(String error) {
    }
}
