/*
 * Inflates voice_indent_layout with no parent and adds no behavior. With a null parent, the layout
 * root's layout_ attributes are not turned into layout params.
 */
package cn.v6.voicechat.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.voicechat.R;

/**
 * 订单
 */

public class VoiceIndentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.voice_indent_layout,null);

        return view;
    }
}
