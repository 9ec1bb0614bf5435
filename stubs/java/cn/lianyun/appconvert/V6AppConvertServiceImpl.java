package cn.lianyun.appconvert;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Stand-in for the app-convert module's service, written for this program: the provider that
 * ARouter's appconvert route table names. The module is not part of this build; the provider
 * keeps the context ARouter starts it with.
 */
public class V6AppConvertServiceImpl implements IProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
