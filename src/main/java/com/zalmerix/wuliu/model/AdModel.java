package com.zalmerix.wuliu.model;

/**
 * 广告图片列表的一项
 */
public class AdModel extends BaseModel {
}
