package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Stand-in for RongCloud's Parcel helper, written for this program. Strings and ints are written
 * as plain Parcel values (so a writeString/writeInt pair reads back through these helpers too);
 * a Parcelable is written as a presence flag and its own writeToParcel, and read back through its
 * CREATOR or, when it has none, its (Parcel) constructor.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, int value) {
        out.writeInt(value);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Field creatorField = cls.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) creatorField.get(null);
            return creator.createFromParcel(in);
        } catch (NoSuchFieldException e) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor(Parcel.class);
                constructor.setAccessible(true);
                return constructor.newInstance(in);
            } catch (Exception e1) {
                throw new IllegalArgumentException("cannot read " + cls.getName() + " from a Parcel", e1);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("cannot read " + cls.getName() + " from a Parcel", e);
        }
    }
}
