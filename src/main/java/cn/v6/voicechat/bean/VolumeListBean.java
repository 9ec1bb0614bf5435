/*
 * Pairs a seat with a volume, both stored as strings, and compares instances by value so they can
 * be matched in lists and hash-based collections.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

public class VolumeListBean implements Serializable {

    private static final long serialVersionUID = 4610492148804680555L;

    private String seat;
    private String volume;

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "VolumeListBean{" +
                "seat='" + seat + '\'' +
                ", volume='" + volume + '\'' +
                '}';
    }

    /**
     * Two beans are equal when seat and volume each match, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof VolumeListBean) {
            VolumeListBean volumeListBean = (VolumeListBean) obj;
            if ((volumeListBean.seat == null ? seat == null : volumeListBean.seat.equals(seat))
                    && (volumeListBean.volume == null ? volume == null : volumeListBean.volume.equals(volume))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the two string hashes, with null counting as 0, so equal beans hash alike. Swapped
     * pairs, such as seat 1 with volume 2 and seat 2 with volume 1, share a hash without being
     * equal.
     */
    @Override
    public int hashCode() {
        return (seat == null ? 0 : seat.hashCode()) + (volume == null ? 0 : volume.hashCode());
    }
}
