package cn.v6.multivideo.bean;

/**
 * This class extends the v6library MessageBean, not the im6moudle MessageBean. The two share
 * a simple name, so check which one is meant. owner and guest hold the two matched users'
 * profiles. position "list" marks an invite to watch sent to a user in the room lists; icon is the
 * owner's grade picture; isInvitation and isCharge go back with a mic request.
 */
public class MultiMatchUserBean extends cn.v6.garnetro.v6library.bean.MessageBean {

	private String alias;
	private String msg;
	private UserBean guest;
	private UserBean owner;
	private String rid;
	private String uid;
	private String icon;
	private String position;
	private String isInvitation;
	private String isCharge;

	public String getAlias() {
		return alias;
	}

	public UserBean getGuest() {
		return guest;
	}

	public String getMsg() {
		return msg;
	}

	public UserBean getOwner() {
		return owner;
	}

	public String getRid() {
		return rid;
	}
	public String getUid() {
		return uid;
	}

	public String getIcon() {
		return icon;
	}

	public String getPosition() {
		return position;
	}

	public String getIsInvitation() {
		return isInvitation;
	}

	public String getIsCharge() {
		return isCharge;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setIsInvitation(String isInvitation) {
		this.isInvitation = isInvitation;
	}

	public void setIsCharge(String isCharge) {
		this.isCharge = isCharge;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setGuest(UserBean guest) {
		this.guest = guest;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOwner(UserBean owner) {
		this.owner = owner;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The guest field appears in log output under the label "geust".
	 */
	@Override
	public String toString() {
		return "MultiMatchUserBean{" +
				"rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				", position='" + position + '\'' +
				", alias='" + alias + '\'' +
				", msg='" + msg + '\'' +
				", owner=" + owner +
				", geust=" + guest +
				'}';
	}


	/**
	 * Profile of one side of the match. age and sex are kept as received strings. This nested
	 * class does not implement Serializable, unlike most beans in this package.
	 */
	public static class UserBean {
		private String alias;
		private String age;
		private String picuser;
		private String location;
		private String sex;

		public String getAge() {
			return age;
		}

		public String getAlias() {
			return alias;
		}

		public String getLocation() {
			return location;
		}

		public String getPicuser() {
			return picuser;
		}

		public String getSex() {
			return sex;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setPicuser(String picuser) {
			this.picuser = picuser;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		@Override
		public String toString() {
			return "UserBean{" +
					"alias='" + alias + '\'' +
					", picuser='" + picuser + '\'' +
					", age='" + age + '\'' +
					", location='" + location + '\'' +
					", sex='" + sex + '\'' +
					'}';
		}
	}
}
