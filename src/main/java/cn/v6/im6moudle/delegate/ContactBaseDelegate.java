/*
 * Abstract base for the contact row delegates: it keeps the Context for subclasses and supplies an
 * empty convert that each subclass overrides.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public abstract class ContactBaseDelegate<T> implements ItemViewDelegate<T> {

    public Context context;
    public ContactBaseDelegate(Context context){
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, T model, int position) {

    }
}
