/*
 * Serializable settings holder: three String switches, a list of Reminder entries, a Topping block
 * and a list of ChatRangeRankInfo options. The nested types hold plain values. ChatRangeRankInfo
 * also extends StickyBean, so instances can go straight into a sticky-header list.
 */
package cn.v6.im6moudle.bean;

import com.lib.adapter.extension.stickyHeader.StickyBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title:IMUserSetStateBean<／p>
 * <p>Description:用户隐私设置数据<／p>
 */

public class IMUserSetStateBean implements Serializable {

	/*
	 * 第一部分:消息设置
	 */
	// 私聊提醒
	private String privChat;
	
	// 普通好友列表是否提示消息“开启：1 关闭：0”
	private String friend;
	
	// 陌生人列表是否提示消息开启：1 关闭：0”
	private String stranger;
	
	
	
	// 好友提醒列表
	private List<Reminder> reminder;
	// 置顶聊天列表
	private Topping topping;
	//聊天可见范围
	private List<ChatRangeRankInfo> chatRangeRankAry;

	/*
	 * 第一部分结束
	 */

	public List<IMUserSetStateBean.ChatRangeRankInfo> getChatRangeRankAry() {
		// The list is returned as held, so changes made by the caller show up in this bean.
		return chatRangeRankAry;
	}

	public String getFriend() {
		return friend;
	}

	public String getPrivChat() {
		return privChat;
	}

	public List<Reminder> getReminder() {
		return reminder;
	}
	
	public String getStranger() {
		return stranger;
	}
	public Topping getTopping() {
		return topping;
	}

	/**
	 * The reference is stored as given, and null is accepted.
	 */
	public void setChatRangeRankAry(List<IMUserSetStateBean.ChatRangeRankInfo> chatRangeRankAry) {
		this.chatRangeRankAry = chatRangeRankAry;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public void setPrivChat(String privChat) {
		this.privChat = privChat;
	}

	public void setReminder(List<Reminder> reminder) {
		this.reminder = reminder;
	}

	public void setStranger(String stranger) {
		this.stranger = stranger;
	}

	public void setTopping(Topping topping) {
		this.topping = topping;
	}

	/**
	 * chatRangeRankAry is not part of this text, so log output does not show the chat-range
	 * options.
	 */
	@Override
	public String toString() {
		return "IMUserSetStateBean{" +
				"privChat='" + privChat + '\'' +
				", friend='" + friend + '\'' +
				", stranger='" + stranger + '\'' +
				", reminder=" + reminder +
				", topping=" + topping +
				'}';
	}


	/**
	 * Static nested class, so it can be built without an outer instance, unlike Topping and
	 * Reminder.
	 */
	public static class ChatRangeRankInfo extends StickyBean implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized instances readable while it stays unchanged,
		 * even if the class layout is edited.
		 */
		private static final long serialVersionUID = -9116443060374574139L;

		private String name;
		/**
		 * selected is text, not a boolean, so any test of the chosen option has to compare
		 * strings.
		 */
		private String selected;
		private String val;

		public String getName() {
			return name;
		}

		public String getSelected() {
			return selected;
		}

		public String getVal() {
			return val;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}

		public void setVal(String val) {
			this.val = val;
		}

	}

	/**
	 * 置顶聊天内部类列表
	 *
	 */
	public class Topping implements Serializable {
		// 圈子置顶
		public List<String> fansGroup;
		// 好友置顶
		public List<String> topUidAry;
		/**
		 * The lists are also public fields, so they can be changed directly without going through
		 * these accessors.
		 */
		public List<String> getFansGroup() {
			return fansGroup;
		}
		public List<String> getTopUidAry() {
			return topUidAry;
		}
		public void setFansGroup(List<String> fansGroup) {
			this.fansGroup = fansGroup;
		}
		public void setTopUidAry(List<String> topUidAry) {
			this.topUidAry = topUidAry;
		}

		@Override
		public String toString() {
			return "Topping{" +
					"fansGroup=" + fansGroup +
					", topUidAry=" + topUidAry +
					'}';
		}
	}

	/**
	 * 好友提醒内部类列表
	 *
	 */
	public class Reminder implements Serializable {
		/**
		 * gid and state are both Strings. state is kept raw, with no switch values checked here.
		 */
		private String gid;
		private String state;
		public String getGid() {
			return gid;
		}
		public String getState() {
			return state;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public void setState(String state) {
			this.state = state;
		}
		@Override
		public String toString() {
			return "Reminder{" +
					"gid='" + gid + '\'' +
					", state='" + state + '\'' +
					'}';
		}
	}

}
