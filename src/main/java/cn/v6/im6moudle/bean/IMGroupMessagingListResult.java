/*
 * Serializable response wrapper: a flag string, a message and a nested ContentBean. isSuccess
 * reads the flag to judge the result. ContentBean carries three user lists of
 * ContactBean.ContactUserBean, two counters and a hasData marker, all reached through plain
 * accessors.
 */
package cn.v6.im6moudle.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IMGroupMessagingListResult implements Serializable {

	@SerializedName("flag")
	private String flag;
	@SerializedName("content")
	private ContentBean content;
	private String msg;

	public ContentBean getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * TextUtils.equals is null-safe, so this is true only when flag is exactly "001". A null flag
	 * or any other text, for example "1" or "002", gives false.
	 */
	public boolean isSuccess() {
		return TextUtils.equals("001",flag);
	}
	public void setContent(ContentBean content) {
		this.content = content;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "IMAssistantInitResult{" +
				"flag='" + flag + '\'' +
				", content=" + content +
				", msg='" + msg + '\'' +
				'}';
	}

	/**
	 * Static nested class, so it can be built and serialized without an outer result instance.
	 */
	public static class ContentBean implements Serializable {
		@SerializedName("angelList")
		private ArrayList<ContactBean.ContactUserBean> angelList;
		@SerializedName("roomAdminList")
		private ArrayList<ContactBean.ContactUserBean> roomAdminList;
		@SerializedName("fansList")
		private ArrayList<ContactBean.ContactUserBean> fansList;
		/**
		 * The totalNum and curSendNum counters have no annotation and match JSON keys by field
		 * name. Nothing here checks curSendNum <= totalNum.
		 */
		private int totalNum;
		private int curSendNum;
		/**
		 * This defaults to false when unset. It is a field of its own and is not derived from
		 * whether the three lists hold entries.
		 */
		private boolean hasData;

		public ArrayList<ContactBean.ContactUserBean> getAngelList() {
			return angelList;
		}

		public void setAngelList(ArrayList<ContactBean.ContactUserBean> angelList) {
			this.angelList = angelList;
		}

		public ArrayList<ContactBean.ContactUserBean> getRoomAdminList() {
			return roomAdminList;
		}

		public void setRoomAdminList(ArrayList<ContactBean.ContactUserBean> roomAdminList) {
			this.roomAdminList = roomAdminList;
		}

		public ArrayList<ContactBean.ContactUserBean> getFansList() {
			return fansList;
		}

		public void setFansList(ArrayList<ContactBean.ContactUserBean> fansList) {
			this.fansList = fansList;
		}

		public int getTotalNum() {
			return totalNum;
		}

		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}

		public int getCurSendNum() {
			return curSendNum;
		}

		public void setCurSendNum(int curSendNum) {
			this.curSendNum = curSendNum;
		}

		public boolean isHasData() {
			return hasData;
		}

		public void setHasData(boolean hasData) {
			this.hasData = hasData;
		}

		@Override
		public String toString() {
			return "ContentBean{" +
					"angelList=" + angelList +
					", roomAdminList=" + roomAdminList +
					", fansList=" + fansList +
					", totalNum=" + totalNum +
					", curSendNum=" + curSendNum +
					", hasData=" + hasData +
					'}';
		}
	}


}
