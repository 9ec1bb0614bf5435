/*
 * Gives each room dialog a holder id, a random UUID, that survives recreation: onSaveInstanceState
 * writes it to the bundle and onCreate reads it back.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import cn.v6.garnetro.dialog.FullScreenAutoDisposeDialogFragment;

/**
 * 铺满屏幕的房间对话框; 有自己的 holder id(重建后不变), 用来订阅和清理总线事件
 */
public class FullScreenFragmentDialog extends FullScreenAutoDisposeDialogFragment {

    private static final String KEY_HOLDER_ID = "holderId";

    /**
     * The initializer makes a fresh UUID for every new object, including the one the system
     * creates on recreation; onCreate then replaces it with the saved id.
     */
    private String holderId = UUID.randomUUID().toString();

    public String getHolderId() {
        return holderId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fresh UUID when there is no saved state or no saved id.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_HOLDER_ID) != null) {
            holderId = savedInstanceState.getString(KEY_HOLDER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_HOLDER_ID, holderId);
    }
}
