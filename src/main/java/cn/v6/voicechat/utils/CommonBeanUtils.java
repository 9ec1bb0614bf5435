/*
 * Wraps single beans, lists and arrays in BeanWrapper objects, optionally with a BeanHashCoder.
 * The list and array forms all funnel into wrapBeanList with a coder, which wraps each element in
 * order.
 */
package cn.v6.voicechat.utils;

import cn.v6.voicechat.bean.BeanWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommonBeanUtils {
    private CommonBeanUtils() {
    }

    /**
     * Lets the caller supply the hash code for a bean; it is handed through to BeanWrapper
     * unchanged.
     */
    public interface BeanHashCoder<T> {
        int getHashCode(T bean);
    }

    public static <T> BeanWrapper<T> wrapBean(T t) {
        return new BeanWrapper<>(t);
    }

    public static <T> BeanWrapper<T> wrapBean(T t, BeanHashCoder<T> coder) {
        return new BeanWrapper<>(t, coder);
    }


    public static <T> List<BeanWrapper<T>> wrapBeanList(List<T> list) {
        return wrapBeanList(list, null);
    }

    public static <T> List<BeanWrapper<T>> wrapBeanList(List<T> list, BeanHashCoder<T> coder) {
        // A null list yields null, not an empty list; a null element is wrapped like any other.
        List<BeanWrapper<T>> wrappers = null;
        if (list != null) {
            wrappers = new ArrayList<>(list.size());
            for (T t : list) {
                wrappers.add(wrapBean(t, coder));
            }
        }
        return wrappers;
    }

    public static <T> List<BeanWrapper<T>> wrapBeans(T[] beans) {
        // Arrays.asList throws NullPointerException on a null array, so unlike wrapBeanList this
        // form does not accept null.
        return wrapBeanList(Arrays.asList(beans));
    }
}
