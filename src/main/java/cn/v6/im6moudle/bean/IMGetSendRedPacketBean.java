/*
 * Serializable holder for values around sending a packet: an available count with a minimum and a
 * maximum, a balance, a group count, a rule text, an expense and two money counts. Getters and
 * setters copy values straight through, and nothing ties the fields to each other.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

public class IMGetSendRedPacketBean implements Serializable{
	private int availableConchNum;
	/**
	 * Nothing here enforces minAvailableConchNum <= availableConchNum <= maxAvailableConchNum, so
	 * any range check belongs to the caller.
	 */
	private int minAvailableConchNum;
	private int maxAvailableConchNum;
	// 康币余额
	private String conchBalance = "0";
	/**
	 * Like conchBalance and rule, this starts as a non-null default, so reading it before any
	 * setter returns "0" instead of null.
	 */
	private String groupNum = "0";
	private String rule = "";
	/**
	 * This is a double while the counts are ints, so mixing it with them in arithmetic widens to
	 * double.
	 */
	private double expense;

	public int getAvailableConchNum() {
		return availableConchNum;
	}

	public String getConchBalance() {
		return conchBalance;
	}

	public double getExpense() {
		return expense;
	}

	public String getGroupNum() {
		return groupNum;
	}

	public int getMaxAvailableConchNum() {
		return maxAvailableConchNum;
	}

	public int getMinAvailableConchNum() {
		return minAvailableConchNum;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public String getRule() {
		return rule;
	}

	public int getTotalMoneyNum() {
		return totalMoneyNum;
	}

	public void setAvailableConchNum(int availableConchNum) {
		this.availableConchNum = availableConchNum;
	}

	public void setConchBalance(String conchBalance) {
		this.conchBalance = conchBalance;
	}

	public void setExpense(double expense) {
		this.expense = expense;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public void setMaxAvailableConchNum(int maxAvailableConchNum) {
		this.maxAvailableConchNum = maxAvailableConchNum;
	}

	public void setMinAvailableConchNum(int minAvailableConchNum) {
		this.minAvailableConchNum = minAvailableConchNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setTotalMoneyNum(int totalMoneyNum) {
		this.totalMoneyNum = totalMoneyNum;
	}

	/**
	 * These two fields sit after their accessors, which Java allows, and both read 0 until they
	 * are set.
	 */
	private int moneyNum;
	private int totalMoneyNum;
}
