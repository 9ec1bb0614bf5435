/*
 * Serializable holder for one status result, with an alias, a picture value, a sender uid, a count
 * and two message texts, each read and written only through plain getters and setters that do no
 * checks.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

public class IMGetSendRedEnvelopeStatusBean implements Serializable{

	private String alias;
	/**
	 * This is the only numeric field, so when it is unset it reads 0, while every String field
	 * here reads null until its setter runs.
	 */
	private int conchNum;
	private String msg;
	private String outMsg;
	private String picuser;
	private String sendUid;
	/**
	 * The status is kept as text, so callers must compare it as a string rather than as a number.
	 */
	private String status;
	public String getAlias() {
		return alias;
	}

	public int getConchNum() {
		return conchNum;
	}

	public String getMsg() {
		return msg;
	}

	public String getOutMsg() {
		return outMsg;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getSendUid() {
		return sendUid;
	}

	public String getStatus() {
		return status;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setConchNum(int conchNum) {
		this.conchNum = conchNum;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOutMsg(String outMsg) {
		this.outMsg = outMsg;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setSendUid(String sendUid) {
		this.sendUid = sendUid;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
