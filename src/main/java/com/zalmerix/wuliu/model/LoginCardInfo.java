package com.zalmerix.wuliu.model;

/**
 * 注册返回的车辆信息
 */
public class LoginCardInfo extends BaseModel {
}
