/*
 * Serializable holder that joins four parts by Gson key: a MidInfo block of counts, a rule text, a
 * UserInfo block for one user, and a list of ReceiveInfo entries. The three nested types are inner
 * classes, not static ones, so every instance of them belongs to an enclosing
 * IMRedEnvelopeListBean. The accessors pass objects and lists by reference without copying.
 */
package cn.v6.im6moudle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IMRedEnvelopeListBean implements Serializable {

	@SerializedName("midInfo")
	private MidInfo midInfo;
	@SerializedName("rule")
	private String rule;
	@SerializedName("userInfo")
	private UserInfo userInfo;
	/**
	 * This may be null or empty when no entries exist, so callers should check before iterating.
	 */
	@SerializedName("receiveInfo")
	private ArrayList<ReceiveInfo> receiveInfo;

	public MidInfo getMidInfo() {
		return midInfo;
	}

	public ArrayList<ReceiveInfo> getReceiveInfo() {
		return receiveInfo;
	}

	public String getRule() {
		return rule;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setMidInfo(MidInfo midInfo) {
		this.midInfo = midInfo;
	}

	public void setReceiveInfo(ArrayList<ReceiveInfo> receiveInfo) {
		this.receiveInfo = receiveInfo;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Non-static inner class, so plain Java code can only create it through an outer instance, as
	 * outer.new MidInfo().
	 */
	public class MidInfo implements Serializable {

		private int receiveNum;
		private int secondFinish;
		private int receiveConch;
		/**
		 * Some counts here are ints and others are Strings, so comparing totalNum with receiveNum
		 * means parsing the string first, and a non-numeric value would fail to parse.
		 */
		private String totalNum;
		private String totalConchNum;

	    public int getReceiveConch() {
			return receiveConch;
		}

		public int getReceiveNum() {
			return receiveNum;
		}

		public int getSecondFinish() {
			return secondFinish;
		}

		public String getTotalConchNum() {
			return totalConchNum;
		}

		public String getTotalNum() {
			return totalNum;
		}

		public void setReceiveConch(int receiveConch) {
			this.receiveConch = receiveConch;
		}

		public void setReceiveNum(int receiveNum) {
			this.receiveNum = receiveNum;
		}

		public void setSecondFinish(int secondFinish) {
			this.secondFinish = secondFinish;
		}

		public void setTotalConchNum(String totalConchNum) {
			this.totalConchNum = totalConchNum;
		}

		public void setTotalNum(String totalNum) {
			this.totalNum = totalNum;
		}
	}

	/**
	 * Inner class holding one user's alias, picture value and a count kept as a String.
	 */
	public class UserInfo implements Serializable {

		private String picuser;
		private String alias;
		private String sendConch;

		public String getAlias() {
			return alias;
		}

		public String getPicuser() {
			return picuser;
		}

		public String getSendConch() {
			return sendConch;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setPicuser(String picuser) {
			this.picuser = picuser;
		}

		public void setSendConch(String sendConch) {
			this.sendConch = sendConch;
		}
	}

	/**
	 * Each element of receiveInfo is one of these. time and currConch are raw strings whose format
	 * this class does not fix.
	 */
	public class ReceiveInfo implements Serializable {

		private String alias;
		private String picuser;
		private String time;
		private String currConch;

		public String getAlias() {
			return alias;
		}

		public String getCurrConch() {
			return currConch;
		}

		public String getPicuser() {
			return picuser;
		}

		public String getTime() {
			return time;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setCurrConch(String currConch) {
			this.currConch = currConch;
		}

		public void setPicuser(String picuser) {
			this.picuser = picuser;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
