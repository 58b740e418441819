package wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import BELNONOR.MAP_SUI;
import BELNONOR.MAP_SUI_DETAIL;
import BELNONOR.MAP_SUI_ITEM;
import NORVANO.AccInfo;
import NORVANO.GetAccServerConfigReq;
import QQMPS.Message;
import QQMPS.NameHolder;
import QQMPS.ProfileWrapper;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The protocol structs and WUP packets every job sends, through the JCE runtime. */
public class ProtocolStructWireTest {

    @Test
    public void structsReadBackEqualWithNestingListsMapsAndBytes() {
        MAP_SUI sui = new MAP_SUI();
        HashMap<Integer, Integer> ints = new HashMap<Integer, Integer>();
        ints.put(1, 7);
        ints.put(2, -3);
        sui.intMap = ints;
        HashMap<Integer, ArrayList<Integer>> multi = new HashMap<Integer, ArrayList<Integer>>();
        multi.put(5, new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
        sui.multiIntMap = multi;
        MAP_SUI_ITEM item = new MAP_SUI_ITEM();
        item.suiList = new ArrayList<MAP_SUI>(Arrays.asList(sui));
        HashMap<Integer, String> strs = new HashMap<Integer, String>();
        strs.put(9, "nine");
        item.strMap = strs;
        MAP_SUI_DETAIL detail = new MAP_SUI_DETAIL();
        detail.suiList = new ArrayList<MAP_SUI_ITEM>(Arrays.asList(item, new MAP_SUI_ITEM()));

        MAP_SUI_DETAIL back = new MAP_SUI_DETAIL();
        back.readFrom(new JceInputStream(detail.toByteArray()));
        assertEquals(detail, back);

        Message message = new Message();
        message.header = new ProfileWrapper();
        message.header.profile = new NameHolder();
        message.header.profile.name = "contact";
        message.text = "text";
        message.data = new byte[] {0, 1, -2, 127};
        message.flags = 42;
        Message read = new Message();
        read.readFrom(new JceInputStream(message.toByteArray()));
        assertEquals("contact", read.header.profile.name);
        assertEquals("text", read.text);
        assertArrayEquals(message.data, read.data);
        assertEquals(42, read.flags);
        assertNull(read.extra);
        assertNull(read.attachment);
    }

    @Test
    public void absentRequiredFieldFailsTheRead() {
        ProfileWrapper withoutProfile = new ProfileWrapper();
        try {
            new ProfileWrapper().readFrom(new JceInputStream(withoutProfile.toByteArray()));
            fail("a struct without its required field was read");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void joinedUniPacketsSplitByLengthAndDecodeToTheSameRequests() throws Exception {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int id = 20; id <= 21; id++) {
            GetAccServerConfigReq req = new GetAccServerConfigReq();
            req.userInfo = new AccInfo();
            req.userInfo.acc = "user" + id;
            req.userInfo.loginKey = "key";
            req.platform = id;
            UniPacket packet = new UniPacket();
            packet.setServantName("norvano");
            packet.setFuncName("GetAccServerList");
            packet.setEncodeName("UTF-8");
            packet.setRequestId(id);
            packet.put("req", req);
            joined.write(packet.encode());
        }

        List<UniPacket> packets = new ArrayList<UniPacket>();
        ByteBuffer body = ByteBuffer.wrap(joined.toByteArray());
        while (body.hasRemaining()) {
            byte[] one = new byte[body.getInt(body.position())];
            body.get(one);
            UniPacket packet = new UniPacket();
            packet.decode(one);
            packets.add(packet);
        }

        assertEquals(2, packets.size());
        for (int i = 0; i < 2; i++) {
            UniPacket packet = packets.get(i);
            assertEquals(20 + i, packet.getRequestId());
            GetAccServerConfigReq req = packet.getByClass("req", new GetAccServerConfigReq());
            assertEquals("user" + (20 + i), req.userInfo.acc);
            assertEquals("key", req.userInfo.loginKey);
            assertEquals(20 + i, req.platform);
            assertNull(packet.getByClass("resp", new GetAccServerConfigReq()));
        }
    }
}
