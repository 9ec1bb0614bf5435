package cn.v6.multivideo.bean;

import androidx.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One entry of the video-date room's "more" panel: what it switches (type), its icon (a drawable
 * id), its name and whether it is switched on now.
 */
public class MultiRoomMoreItemBean {

    /** the kind of switch an entry stands for */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoreType {
    }

    @MoreType
    private final int type;
    @DrawableRes
    private final int id;
    private final String name;
    private final boolean open;

    public MultiRoomMoreItemBean(@MoreType int type, @DrawableRes int id, String name, boolean open) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.open = open;
    }

    @MoreType
    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }
}
