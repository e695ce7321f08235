/*
 * Holds a level, a name and a sub-name as public fields; level starts empty and the others start
 * null.
 */
package com.zalmerix.wuliu.model;

public class PCDModel extends BaseModel {
	
	public String level = "";
	
	public String name;
	
	public String subName;
	
	public PCDModel(){}
	
	public PCDModel(String level, String name, String subName){
		this.level = level;
		this.name  = name;
		this.subName = subName;
	}
	
}
