/*
 * Wraps an entity with an optional tag; hashCode and equals are both based on the entity's hash,
 * which the coder computes when one is given.
 */
package cn.v6.voicechat.bean;

import cn.v6.voicechat.utils.CommonBeanUtils;

import java.io.Serializable;

/**
 * 包装一个实体并带一个标记（如相册所属的 sid）；有 coder 时以它算出的值作为 hashCode，
 * 否则用实体自己的。
 */
public class BeanWrapper<T> implements Serializable {
    private final T bean;
    /**
     * The field is transient, so after deserialization the coder is null and hashCode falls back
     * to the bean's own hashCode.
     */
    private final transient CommonBeanUtils.BeanHashCoder<T> coder;
    private String tag;

    public BeanWrapper(T bean) {
        this(bean, null);
    }

    public BeanWrapper(T bean, CommonBeanUtils.BeanHashCoder<T> coder) {
        this.bean = bean;
        this.coder = coder;
    }

    public T getBean() {
        return bean;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int hashCode() {
        if (bean == null) {
            return 0;
        }
        return coder != null ? coder.getHashCode(bean) : bean.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeanWrapper)) {
            return false;
        }
        BeanWrapper<?> other = (BeanWrapper<?>) obj;
        // Wrappers with non null beans are equal when their hash codes match, and the tag plays no
        // part; a wrapper with a null bean equals only wrappers whose bean is also null.
        return bean == null ? other.bean == null : hashCode() == other.hashCode();
    }
}
