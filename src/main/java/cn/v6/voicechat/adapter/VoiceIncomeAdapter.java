/*
 * Lists income records in a ListView, one row per record showing date, type, name and amount.
 * getView reuses recycled rows through an IncomeViewHolder kept in each row's tag, so child views
 * are looked up only when a row is first inflated.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceIncomeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VoiceIncomeAdapter extends BaseAdapter {
	private Context context;
	private List<VoiceIncomeBean.VoiceIncomes> incomes;

	public VoiceIncomeAdapter(Context context, List<VoiceIncomeBean.VoiceIncomes> incomes) {
		super();
		this.context = context;
		this.incomes = incomes;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return incomes == null ? 0 : incomes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set, instead of throwing.
		return incomes == null ? null : incomes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IncomeViewHolder holder = null;
		// Only a fresh row is inflated and has its children found, and its holder is cached as the
		// row's tag.
		if (convertView == null) {
			holder = new IncomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.voice_item_income, parent, false);
			holder.dateView = (TextView) convertView.findViewById(R.id.dateTv);
			holder.typeView = (TextView) convertView.findViewById(R.id.typeTv);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
			holder.moneyView = (TextView) convertView.findViewById(R.id.moneyTv);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on both paths, so a recycled row uses the holder
		// made when it was inflated.
		holder = (IncomeViewHolder) convertView.getTag();
		VoiceIncomeBean.VoiceIncomes income = incomes.get(position);
		// tm is parsed as epoch milliseconds and shown as year.month.day. A null or non-numeric tm
		// throws NumberFormatException, and a new formatter is built on each call.
		holder.dateView.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(	Long.parseLong( income.getTm()))));
		holder.moneyView.setText(income.getPrice());
		holder.typeView.setText(income.getType());
		holder.nameView.setText(income.getName());
		return convertView;
	}

	private static final class IncomeViewHolder {
		private TextView dateView;
		private TextView typeView;
		private TextView nameView;
		private TextView moneyView;
	}
}
