/*
 * Wraps a list of cargo sets. getList returns null when the response carried no list.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 附近的货源：每项为一处货源点（经纬度与货源数量）
 */
public class MapCargoSetListModel extends BaseModel {

	@Expose
	private ArrayList<OrdersGroomModel> list;

	public ArrayList<OrdersGroomModel> getList() {
		return list;
	}
}
