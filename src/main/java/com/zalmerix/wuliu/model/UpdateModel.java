/*
 * Describes an app update offer: version, time, download path, notes and a forced-update flag.
 * Each field is marked @Expose so Gson maps it.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

public class UpdateModel extends BaseModel{
	
	@Expose
	private String		appVersion;		//Android版本号
	@Expose
	private String		insertTime;		//升级时间
	/**
	 * Per its note, 0 means the update is optional and 1 forces it. Because it is a primitive int,
	 * a value missing from the JSON reads as 0.
	 */
	@Expose
	private int			isconstraint;	//是否强制更新 0位不强制 1为强制更新
	@Expose
	private String		path;			//升级下载路径
	@Expose
	private String		info;			//升级信息
	
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public int getIsconstraint() {
		return isconstraint;
	}
	public void setIsconstraint(int isconstraint) {
		this.isconstraint = isconstraint;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	
	
}
