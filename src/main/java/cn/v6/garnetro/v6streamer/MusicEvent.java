/*
 * Carries one integer music state, which is set only at construction.
 */
package cn.v6.garnetro.v6streamer;

public class MusicEvent {
    private int mMisicState;


    public MusicEvent(int misicState) {
        mMisicState = misicState;
    }

    public int getMisicState() {
        return mMisicState;
    }
}
