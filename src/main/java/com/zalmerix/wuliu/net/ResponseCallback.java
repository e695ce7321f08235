/*
 * Receives the result of a request: one model, a model list with page count, or an error message.
 */
package com.zalmerix.wuliu.net;

import com.zalmerix.wuliu.model.BaseModel;

import java.util.List;

public interface ResponseCallback {

	void onSuccess(BaseModel response);
	
	void onListSuccess(List<BaseModel> response,int totalPageCount);
	
	void onError(String errorMsg);
}
