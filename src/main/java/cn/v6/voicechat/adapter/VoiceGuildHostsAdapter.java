/*
 * Binds a list of guild host beans into RecyclerView cards, each showing avatar, name, gender
 * icon, last-online time, a price with a smaller per-hour unit, tag chips and an order count. Row
 * clicks are wired once per holder through a GuildHostClickListener built from the holder and this
 * adapter. On each bind, a new GuildHostTagAdapter, which also receives this adapter, fills the
 * card's tag layout.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VoiceGuildHostsAdapter extends RecyclerView.Adapter<VoiceGuildHostsAdapter.HostViewHolder> {
	Context context;
	OnItemClickListener itemClickListener;
	List<VoiceRecommendBean> hosts;

	/**
	 * A tap on a host card, with the card's bean.
	 */
	public interface OnItemClickListener extends AdapterItemClickListener<Object> {
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so a null list is allowed and
	 * simply shows no cards.
	 */
	public VoiceGuildHostsAdapter(Context context, List<VoiceRecommendBean> hosts, OnItemClickListener itemClickListener) {
		super();
		this.context = context;
		this.hosts = hosts;
		this.itemClickListener = itemClickListener;
	}
	@Override public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HostViewHolder(LayoutInflater.from(context).inflate(R.layout.voice_guild_hosts_item, parent, false));
	}
	@Override
	public void onBindViewHolder(HostViewHolder holder, int position) {
		VoiceRecommendBean item = hosts.get(position);
		// The avatar string is parsed straight into a URI for the drawee view to load.
		holder.avatarView.setImageURI(Uri.parse(item.getAvatar()));
		holder.nameView.setText(item.getName());
		// Only sex "1" picks the male icon; any other value, including null, gets the female icon.
		if ("1".equals(item.getSex())) {
			holder.genderView.setImageResource(R.drawable.voice_man);
		} else {
			holder.genderView.setImageResource(R.drawable.voice_woman);
		}
		// A null or empty last-online value clears the text so a recycled card never keeps the
		// previous host's time; otherwise it must be a numeric string, since a non-numeric value
		// makes parseLong throw NumberFormatException.
		if (!TextUtils.isEmpty(item.getLastm())) {
			holder.onlineTimeView.setText(TimeUtils.timeFormat(Long.parseLong(item.getLastm())));
		} else {
			holder.onlineTimeView.setText("");
		}
		// The comma-formatted price is followed directly by the per-hour unit string, so the unit
		// is the tail of this text.
		SpannableString spannablePriceText = new SpannableString(CharacterUtils.formatStringWithComma(item.getPrice()) + context.getString(R.string.price_perhour_recommend));
		// The unit starts at total length minus unit length; for "1,200" plus a four-character
		// unit, the length is 9 and the index 5.
		int priceUnitIndex = spannablePriceText.length() - context.getString(R.string.price_perhour_recommend).length();
		// Only the unit range gets the 10sp absolute size, so the number keeps the TextView's own
		// size.
		spannablePriceText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(10)), priceUnitIndex, spannablePriceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		holder.priceView.setText(spannablePriceText);
		float displayHight = context.getResources().getDisplayMetrics().heightPixels;
		// On screens at most 960 pixels tall, a list of three or more tags is cut to its first
		// two. The bean's list is replaced by that sublist, so the cut stays on the bean for later
		// binds.
		if (displayHight <= 960 && item.getTags().size() >= 3) {
			List<String> subList = item.getTags().subList(0, 2);
			item.setTags(subList);
		}
		holder.tagLayout.setAdapter(new GuildHostTagAdapter(this,item.getTags()));
		holder.orderView.setText(context.getString(R.string.voice_order_accept_times, item.getOrders()));
	}
	@Override public int getItemCount() {
		return hosts == null ? 0 : hosts.size();
	}
	final class HostViewHolder extends RecyclerView.ViewHolder  {
		private SimpleDraweeView avatarView;
		private TextView nameView;
		private ImageView genderView;
		private TextView onlineTimeView;
		private TextView priceView;
		private TextView orderView;
		private TagFlowLayout tagLayout;
		HostViewHolder(View convertView) {
			super(convertView);
			avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_recommend_headportrait);
			nameView = (TextView) convertView.findViewById(R.id.tv_recommend_nickname);
			genderView = (ImageView) convertView.findViewById(R.id.iv_recommend_gender);
			onlineTimeView = (TextView) convertView.findViewById(R.id.tv_recommend_online_time);
			priceView = (TextView) convertView.findViewById(R.id.tv_recommend_price);
			orderView = (TextView) convertView.findViewById(R.id.tv_recommend_order);
			tagLayout = (TagFlowLayout) convertView.findViewById(R.id.iv_recommend_tag);
			// The click listener is attached once, when the holder is created, not on every bind.
			convertView.setOnClickListener(new GuildHostClickListener(this,VoiceGuildHostsAdapter.this));
		}
	}
}
