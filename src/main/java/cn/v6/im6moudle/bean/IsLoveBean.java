/*
 * Serializable holder for one String switch whose values are described on the field.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * <p>Title:IsLoveBean<／p>
 * <p>Description:是否显示爱心<／p>
 */

public class IsLoveBean implements Serializable {
	// 1显示，0 隐藏
	private String is_love;

	/**
	 * The raw string is returned, so callers compare it with "1" or "0" themselves.
	 */
	public String getIs_love() {
		return is_love;
	}

	public void setIs_love(String is_love) {
		this.is_love = is_love;
	}

}
