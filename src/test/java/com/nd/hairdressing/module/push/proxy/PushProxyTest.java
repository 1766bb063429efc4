package com.nd.hairdressing.module.push.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hairdressing.module.push.IMomoCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushProxyTest {

    /** u16 cmd | u16 hlen | header JSON | u32 blen | body, read as "cmd|header|body". */
    private static String readFrame(DataInputStream in) throws IOException {
        int cmd = in.readUnsignedShort();
        byte[] header = new byte[in.readUnsignedShort()];
        in.readFully(header);
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return Integer.toHexString(cmd) + "|" + new String(header, "UTF-8") + "|" + new String(body, "UTF-8");
    }

    private static void writeFrame(DataOutputStream out, int cmd, String header, String body) throws IOException {
        out.writeShort(cmd);
        out.writeShort(header.length());
        out.writeBytes(header);
        out.writeInt(body.length());
        out.writeBytes(body);
    }

    @Test
    public void greetsThenExchangesFramesWithTheServer() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        final BlockingQueue<String> delivered = new LinkedBlockingQueue<String>();
        PushProxy proxy = new PushProxy();
        proxy.subscribe(new IMomoCallback() {
            public void onMessage(String header, byte[] body) {
                delivered.add(header + "|" + new String(body));
            }

            public void onNotify(String header, byte[] body) {
            }

            public void onStatus(String header, byte[] body) {
            }
        }, "app");

        assertTrue(proxy.openSocket("127.0.0.1", server.getLocalPort(), new JSONObject().put("heartbeat", 60)));
        Socket socket = server.accept();
        socket.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] greeting = new byte[8];
        in.readFully(greeting);
        assertEquals("smsp0001", new String(greeting, "US-ASCII"));
        assertEquals("1||{\"heartbeat\":60}", readFrame(in));
        assertEquals("401||[]", readFrame(in));

        proxy.subscribeJson("[{\"appkey\":\"app\",\"token\":\"tok\"}]");
        assertEquals("401||[{\"appkey\":\"app\",\"token\":\"tok\"}]", readFrame(in));

        // the subscribe ack and a delivery arrive in one write
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeFrame(out, 0x0402, "", "{\"result\":200,\"appkey\":\"app\",\"token\":\"tok\",\"sub_id\":\"s1\"}");
        writeFrame(out, 0x30f1, "{\"sub_id\":\"s1\",\"down_seq\":7}", "hello");
        socket.getOutputStream().write(bytes.toByteArray());

        String[] message = delivered.poll(10, TimeUnit.SECONDS).split("\\|");
        assertEquals("tok", new JSONObject(message[0]).getString("token"));
        assertEquals("hello", message[1]);

        // the delivery is acknowledged with its down_seq and an empty body
        String ack = readFrame(in);
        assertTrue(ack, ack.startsWith("30f2|") && ack.endsWith("|"));
        JSONObject ackHeader = new JSONObject(ack.substring(5, ack.length() - 1));
        assertEquals(7, ackHeader.getInt("down_seq"));
        assertEquals(1, ackHeader.getInt("noack"));

        proxy.setConnected(false);
        socket.close();
        server.close();
    }
}
