/*
 * Lists the room's sofa seats as inflated rows, each showing the seat number, the occupant or a
 * "free" label, and the occupant's head image. The row whose site equals the selected site is
 * highlighted. setSofaList may be called before or after onCreate: it always stores the data but
 * rebuilds rows only once views exist, and onCreate binds whatever is stored. A row tap passes
 * that seat's SofaBean, free or taken, to the listener.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.SofaBean;
import com.v6.room.dialog.RoomCommonStyleDialog;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;

/**
 * 房间的沙发弹窗: 每个座位上的人, 要看的座位高亮; 点座位交给 OnSeatClickListener
 */
public class SofaDialog extends RoomCommonStyleDialog {

    public interface OnSeatClickListener {
        void onSeatClick(SofaBean sofaBean);
    }

    private final OnSeatClickListener listener;
    /**
     * The dialog's own copy of the seats, replaced as a whole by each setSofaList call.
     */
    private final List<SofaBean> seats = new ArrayList<>();
    private String selectedSite;
    private LinearLayout seatsLayout;
    private TextView emptyView;

    public SofaDialog(Context context, LifecycleOwner lifecycleOwner, OnSeatClickListener listener) {
        super(context, R.style.RoomCommonStyleDialog, lifecycleOwner);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_sofa);
        seatsLayout = findViewById(R.id.ll_sofa_seats);
        emptyView = findViewById(R.id.tv_sofa_empty);
        bindSeats();
    }

    public void setSofaList(List<SofaBean> sofaList, String site) {
        seats.clear();
        // addAll throws on a null list, so callers must pass a list, possibly empty.
        seats.addAll(sofaList);
        selectedSite = site;
        // The views are null until onCreate, so binding is deferred to onCreate in that case.
        if (seatsLayout != null) {
            bindSeats();
        }
    }

    private void bindSeats() {
        // Rows are rebuilt from scratch each time, so repeated setSofaList calls do not duplicate
        // rows.
        seatsLayout.removeAllViews();
        emptyView.setVisibility(seats.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SofaBean seat : seats) {
            View item = inflater.inflate(R.layout.item_room_sofa_seat, seatsLayout, false);
            TextView name = item.findViewById(R.id.tv_sofa_name);
            // A seat counts as taken only when its uid is non-empty; free seats show the free
            // label and keep the row's default head image.
            boolean taken = !TextUtils.isEmpty(seat.getUid());
            name.setText(getContext().getString(R.string.room_sofa_seat, seat.getSite(),
                    taken ? seat.getAlias() : getContext().getString(R.string.room_sofa_free)));
            if (taken) {
                ((V6ImageView) item.findViewById(R.id.iv_sofa_head)).setImageURI(seat.getPicuser());
            }
            // TextUtils.equals treats two nulls as equal, so a null site matches a seat whose site
            // is also null. With site "2", only the seat whose getSite() is "2" is marked
            // selected.
            item.setSelected(TextUtils.equals(selectedSite, seat.getSite()));
            // The listener is called without a null check, so the constructor needs a non-null
            // listener.
            item.setOnClickListener(v -> listener.onSeatClick(seat));
            seatsLayout.addView(item);
        }
    }
}
