package io.rong.imkit.message;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationPartyMessageTest {

    /** A party message with a param, as the IM keeps it (encoded), is read back with its title. */
    @Test
    public void itsOwnEncodedMessageIsReadBack() {
        OrientationPartyMessage received = new OrientationPartyMessage(
                "{\"title\":\"派对\",\"param\":{\"id\":\"5\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("派对", new OrientationPartyMessage(received.encode()).getTitle());
    }

    /** The param goes out as an object with its id, so the receiver reads the param back. */
    @Test
    public void itsParamIsReadBack() {
        OrientationPartyMessage received = new OrientationPartyMessage(
                "{\"title\":\"派对\",\"param\":{\"id\":\"5\"}}".getBytes(StandardCharsets.UTF_8));
        OrientationPartyParamsBean param = new OrientationPartyMessage(received.encode()).getParam();
        assertEquals("5", param == null ? null : param.getId());
    }
}
