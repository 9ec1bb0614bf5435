/*
 * A hand-written view binding for dialog_lotterying: inflate creates the layout unattached, adds
 * it to the parent if asked, then bind looks up the three views by id and wraps them together with
 * the root.
 */
package cn.v6.sixroom.lotterygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.v6.sixroom.lotterygame.R;

import com.common.base.image.V6ImageView;

/**
 * View binding of dialog_lotterying: the background, the back button and the list of rooms.
 */
public final class DialogLotteryingBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivMoreLotteryBack;

    @NonNull
    public final V6ImageView ivLotteryListBg;

    @NonNull
    public final RecyclerView recycler;

    private DialogLotteryingBinding(@NonNull View rootView, @NonNull ImageView ivMoreLotteryBack,
                                    @NonNull V6ImageView ivLotteryListBg, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.ivMoreLotteryBack = ivMoreLotteryBack;
        this.ivLotteryListBg = ivLotteryListBg;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLotteryingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false and adding the view afterwards lets the parent
        // supply layout params without attaching the view twice; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_lotterying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryingBinding bind(@NonNull View rootView) {
        // Each view is looked up once by id under rootView; the layout must contain these ids for
        // the NonNull fields to hold.
        return new DialogLotteryingBinding(rootView, rootView.findViewById(R.id.iv_more_lottery_back),
                rootView.findViewById(R.id.iv_lottery_list_bg), rootView.findViewById(R.id.recycler));
    }
}
