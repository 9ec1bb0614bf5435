/*
 * Checks AudioRoomControl when startPublish is called for another user id while the room is still
 * being joined as the first. After the main looper runs its queued work, the SDK's user id is the
 * new one and the publishing stream is named with the room id, then the user id. The shared
 * ZegoLiveRoom SDK is uninitialized at the end only if the test was the one that initialized it.
 */
package com.zego.audioroom.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.v6.voicechat.mvp.interfaces.MICManagerViewable;

import com.zego.audioroom.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioRoomControlTest {

    /**
     * The callbacks are left empty because the test checks only the room's state.
     */
    private static final MICManagerViewable VIEW = new MICManagerViewable() {
        public void onLoginCompletionSess(int error) {
        }

        public void onZeogPublishError(int error) {
        }

        public void onZegoError(int error) {
        }

        public void onZegoSeriousError(int error) {
        }
    };

    /**
     * Taken on the mic as another user while the room is still being joined: the control joins again
     * as that user and publishes.
     */
    @Test
    public void publishQueuedForAnotherUserIsPublished() {
        ZegoLiveRoom room = ZegoApiManager.getInstance().getZegoLiveRoom();
        boolean started = room.isStarted();
        // Initialized with app id 1 and a one-byte sign key for the test.
        room.initSDK(1, new byte[]{1}, RuntimeEnvironment.getApplication());
        AudioRoomControl control = new AudioRoomControl();
        control.init("30001", "101", VIEW);
        control.startPublish("102");
        // Runs the work the control posted to the main looper, where the queued publish happens.
        ShadowLooper.idleMainLooper();
        assertEquals("102", ZegoLiveRoom.getUserId());
        // The stream name must begin with "30001_102_"; on failure the message shows the actual
        // name.
        assertTrue(room.getPublishingStream(), String.valueOf(room.getPublishingStream()).startsWith("30001_102_"));
        control.destroy();
        // Leaves the SDK initialized if it was already started before the test.
        if (!started) {
            room.unInitSDK();
        }
    }
}
