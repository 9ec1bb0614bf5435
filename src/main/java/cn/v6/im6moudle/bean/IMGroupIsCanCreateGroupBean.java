/*
 * Serializable pair of values, a can-create marker and an error message, each held as a String.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * <p>Title:IMGroupIsCanCreateGroupBean<／p>
 * <p>Description:圈内是否可以创建圈子<／p>
 */

public class IMGroupIsCanCreateGroupBean implements Serializable{
	/**
	 * This is kept as text, not as a boolean, so any yes/no test has to compare strings.
	 */
	private String isCanCreate;
	private String errmsg;
	public String getErrmsg() {
		return errmsg;
	}
	public String getIsCanCreate() {
		return isCanCreate;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public void setIsCanCreate(String isCanCreate) {
		this.isCanCreate = isCanCreate;
	}
}
