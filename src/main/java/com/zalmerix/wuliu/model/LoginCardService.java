package com.zalmerix.wuliu.model;

/**
 * 车辆已购买的服务，登录返回的 logisticsCarServices 列表的一项
 */
public class LoginCardService extends BaseModel {
}
