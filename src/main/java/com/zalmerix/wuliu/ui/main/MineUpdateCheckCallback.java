/*
 * Turns the version check reply into UI. A model whose constraint flag, as text, is "0", "01" or
 * "1" opens the update dialog. Any other flag, or a null model, shows an up-to-date toast, and
 * errors toast the message.
 */
package com.zalmerix.wuliu.ui.main;

import android.os.Handler;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.UpdateModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.List;

class MineUpdateCheckCallback implements ResponseCallback {
    final MineFragment owner;

    MineUpdateCheckCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(BaseModel entity) {
        UpdateModel model = (UpdateModel) entity;
        if (model != null) {
            // Concatenating with an empty string turns a null flag into the text "null", which
            // matches none of the accepted values and falls to the up-to-date toast.
            String constraint = "" + model.getIsconstraint();
            constraint.replace("null", "");
            if ("0".equals(constraint)
                    || "01".equals(constraint)
                    || "1".equals(constraint)) {
                CommonUtils.showUpdateDialog(owner.getActivity(), new Handler(), model);
            } else {
                CommonUtils.showToast(owner.getActivity(), "已经是最新版本");
            }
        } else {
            CommonUtils.showToast(owner.getActivity(), "已经是最新版本");
        }
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
    }

    @Override
    public void onError(String message) {
        CommonUtils.showToast(owner.getActivity(), message);
    }
}
