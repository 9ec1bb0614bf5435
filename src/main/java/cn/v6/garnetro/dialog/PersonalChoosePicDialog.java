package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片来源: 0 拍照, 1 本地相册, 2 个人照片集, 3 直播海报; 由 Builder 决定出现哪几项
 */
public class PersonalChoosePicDialog extends Dialog {
    private static final int[] TYPE_NAMES = {R.string.choose_pic_camera, R.string.choose_pic_gallery,
            R.string.choose_pic_info_gallery, R.string.choose_pic_poster};

    private OnChoiceAvatarClickListener listener;

    public interface OnChoiceAvatarClickListener {
        void onClickCamera();

        void onClickPhoneGallery();

        void onClickInfoGallery();

        void onClickPoster();
    }

    public static class Builder {
        private final Context context;
        private final List<Integer> types = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addType(int type) {
            types.add(type);
            return this;
        }

        public PersonalChoosePicDialog build() {
            return new PersonalChoosePicDialog(context, types);
        }
    }

    private PersonalChoosePicDialog(Context context, List<Integer> types) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int type : types) {
            content.addView(row(context, TYPE_NAMES[type], () -> choose(type)));
        }
        content.addView(row(context, R.string.follow_manager_close, null));
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(Context context, int text, Runnable action) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 36, 0, 36);
        row.setTextSize(16);
        row.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        return row;
    }

    private void choose(int type) {
        if (listener == null) {
            return;
        }
        switch (type) {
            case 0:
                listener.onClickCamera();
                break;
            case 1:
                listener.onClickPhoneGallery();
                break;
            case 2:
                listener.onClickInfoGallery();
                break;
            default:
                listener.onClickPoster();
                break;
        }
    }

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener listener) {
        this.listener = listener;
    }
}
