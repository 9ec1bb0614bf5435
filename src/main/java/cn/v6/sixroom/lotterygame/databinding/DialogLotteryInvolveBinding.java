package cn.v6.sixroom.lotterygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.v6.sixroom.lotterygame.R;

import com.common.base.image.V6ImageView;

/**
 * View binding of this module's lottery list dialog: the background, the list of games and 更多.
 * The app's own dialog_lottery_involve is the older dialog's (a ListView of the same id), so this
 * module's layout carries the module's name: lotterygame_dialog_lottery_involve.
 */
public final class DialogLotteryInvolveBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final V6ImageView ivLotteryListBg;

    @NonNull
    public final RecyclerView lvGame;

    @NonNull
    public final TextView tvMoreNum;

    private DialogLotteryInvolveBinding(@NonNull View rootView, @NonNull V6ImageView ivLotteryListBg,
                                        @NonNull RecyclerView lvGame, @NonNull TextView tvMoreNum) {
        this.rootView = rootView;
        this.ivLotteryListBg = ivLotteryListBg;
        this.lvGame = lvGame;
        this.tvMoreNum = tvMoreNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLotteryInvolveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lotterygame_dialog_lottery_involve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryInvolveBinding bind(@NonNull View rootView) {
        return new DialogLotteryInvolveBinding(rootView, rootView.findViewById(R.id.iv_lottery_list_bg),
                rootView.findViewById(R.id.lv_game), rootView.findViewById(R.id.tv_more_num));
    }
}
