/*
 * Records, in call order, the view types a chat style depends on, for later lookup through
 * getDependOnList.
 */
package cn.v6.garnetro.basechat;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatStyle implements IChatStyleDependOn {
	
	private List<Integer> dependOnList;
	
	@Override
	public IChatStyleDependOn dependOn(int viewType) {
		// The list is created lazily, so getDependOnList returns null until dependOn is first
		// called; duplicate types are kept.
		if (null == dependOnList) {
            dependOnList = new ArrayList<Integer>();
        }
        //add depend view type to list
		dependOnList.add(Integer.valueOf(viewType));
        return this;
	}
	
	@Override
    public List<Integer> getDependOnList() {
        return dependOnList;
    }
	
}
