package pushserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Stands in for the push and chat server that the app's push client (module.push.proxy.PushProxy)
 * talks to over TCP with the SMSP protocol. It listens on a free port of 127.0.0.1; the app is
 * pointed at it through its env settings: push_host / push_port in the shared preferences "env"
 * (beside push_env), read by MomoService.
 *
 * Protocol: the client opens with the 8 bytes "smsp0001", then sends frames
 * (u16 cmd, u16 header length, header JSON, u32 body length, body), big-endian, both ways.
 * - CON_INIT 0x0001 is answered with CON_INIT_ACK 0x0002.
 * - SUBSCRIBE 0x0401 (a JSON array of {appkey, token, ...}) is answered per entry with
 *   SUBSCRIBE_ACK 0x0402 {result, appkey, token, sub_id, business_group}: appkey and token echoed,
 *   sub_id fresh (the same again when the connection repeats an appkey and token).
 * - UNSUBSCRIBE 0x0411 {sub_ids} drops those subscriptions (UNSUBSCRIBE_ACK 0x0412).
 * - SUBMIT 0x3001: header {up_seq, sub_id}, body u16 length + routing JSON {"id":[user ids]} +
 *   u32 length + chat JSON. Answered with SUBMIT_ACK 0x3002 (header echoes up_seq, body
 *   {"result":200}); the chat JSON is then DELIVERed 0x30f1 to every subscription of each routed
 *   user.
 * - HEARTBEAT 0x0011 is sent to every connection every heartbeat interval; the client echoes it.
 * Users: a subscription carries only a token. The user of a token comes from addUser, from the
 * resolver given to setUsers (e.g. the API replacement's token table), or is learnt from the
 * sender id of the chat messages that token submits.
 * notify(userId, kind, data) delivers a push notice {"kind":..,"data":..} to that user;
 * message(fromUserId, toUserId, text) sends a chat message as another user's client would (e.g. the
 * customer service answering). Every chat message that passes is kept (messages()).
 */
public class PushServer implements Closeable {

    static final short CON_INIT = 0x0001, CON_INIT_ACK = 0x0002, HEARTBEAT = 0x0011,
            SUBSCRIBE = 0x0401, SUBSCRIBE_ACK = 0x0402, UNSUBSCRIBE = 0x0411, UNSUBSCRIBE_ACK = 0x0412,
            SUBMIT = 0x3001, SUBMIT_ACK = 0x3002, DELIVER = 0x30f1;

    /** One client connection; frames are written whole, one writer at a time. */
    static class Client {
        final Socket socket;
        final DataOutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(short cmd, JsonObject header, byte[] body) throws IOException {
            byte[] h = header == null ? new byte[0] : header.toString().getBytes(StandardCharsets.UTF_8);
            out.writeShort(cmd);
            out.writeShort(h.length);
            out.write(h);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    static class Subscription {
        final Client client;
        final String subId, appkey, token;

        Subscription(Client client, String subId, String appkey, String token) {
            this.client = client;
            this.subId = subId;
            this.appkey = appkey;
            this.token = token;
        }
    }

    private ServerSocket server;
    private final int heartbeatSeconds;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, String> userOfToken = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private volatile Function<String, String> users = userOfToken::get;
    private final AtomicInteger nextSubId = new AtomicInteger(), nextDownSeq = new AtomicInteger();

    public PushServer() {
        this(30);
    }

    /** heartbeatSeconds: how often a heartbeat goes to each client (the client wants one within ~60 s). */
    public PushServer(int heartbeatSeconds) {
        this.heartbeatSeconds = heartbeatSeconds;
    }

    public synchronized PushServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        thread("pushserver-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    clients.add(client);
                    thread("pushserver-client", () -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread("pushserver-heartbeat", () -> {
            while (!server.isClosed()) {
                try {
                    Thread.sleep(heartbeatSeconds * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                for (Client client : clients) {
                    try {
                        client.send(HEARTBEAT, null, new byte[0]);
                    } catch (IOException e) {
                        drop(client);
                    }
                }
            }
        });
        return this;
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The user a subscription token belongs to. */
    public void addUser(String token, String userId) {
        userOfToken.put(token, userId);
    }

    /** Looks users up by token elsewhere first (e.g. the API replacement's tokens), then here. */
    public void setUsers(Function<String, String> tokenToUser) {
        users = token -> {
            String user = tokenToUser.apply(token);
            return user != null ? user : userOfToken.get(token);
        };
    }

    /**
     * Delivers a push notice {"kind": kind, "data": data} to every subscription of the user. data is
     * a JSON object or array text, or any other text (sent as a string). Returns how many
     * subscriptions it reached.
     */
    public int notify(String userId, String kind, String data) {
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", kind);
        JsonElement parsed = null;
        try {
            parsed = new JsonParser().parse(data);
        } catch (RuntimeException e) {
            // plain text
        }
        if (parsed != null && (parsed.isJsonObject() || parsed.isJsonArray())) {
            notice.add("data", parsed);
        } else {
            notice.addProperty("data", data);
        }
        return deliver(userId, notice.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a text chat message from one user to another, as the sender's client submits it:
     * {"msg":{id, timestamp, content:{text}, sender:{id}, receiver:[{id}]}}. Returns how many
     * subscriptions of the receiver it reached.
     */
    public int message(String fromUserId, String toUserId, String text) {
        JsonObject sender = new JsonObject();
        sender.addProperty("id", fromUserId);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("id", toUserId);
        JsonArray receivers = new JsonArray();
        receivers.add(receiver);
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", java.util.UUID.randomUUID().toString());
        msg.addProperty("timestamp", System.currentTimeMillis() / 1000);
        msg.add("content", content);
        msg.add("sender", sender);
        msg.add("receiver", receivers);
        JsonObject chat = new JsonObject();
        chat.add("msg", msg);
        messages.add(chat);
        return deliver(toUserId, chat.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The chat messages that passed through the server, oldest first (the chat JSON each client sent). */
    public List<JsonObject> messages() {
        return new java.util.ArrayList<>(messages);
    }

    int deliver(String userId, byte[] body) {
        int count = 0;
        for (Subscription s : subscriptions.values()) {
            if (!userId.equals(users.apply(s.token))) continue;
            JsonObject header = new JsonObject();
            header.addProperty("sub_id", s.subId);
            header.addProperty("down_seq", nextDownSeq.incrementAndGet());
            header.addProperty("noack", 0);
            header.addProperty("timestamp", System.currentTimeMillis() / 1000);
            header.addProperty("contentType", "text/plain");
            try {
                s.client.send(DELIVER, header, body);
                count++;
            } catch (IOException e) {
                drop(s.client);
            }
        }
        return count;
    }

    private void serve(Client client) {
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            byte[] greeting = new byte[8];
            in.readFully(greeting);
            if (!"smsp0001".equals(new String(greeting, StandardCharsets.US_ASCII))) {
                drop(client);
                return;
            }
            while (true) {
                short cmd = in.readShort();
                byte[] headerBytes = new byte[in.readUnsignedShort()];
                in.readFully(headerBytes);
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JsonObject header = headerBytes.length == 0 ? new JsonObject()
                        : new JsonParser().parse(new String(headerBytes, StandardCharsets.UTF_8)).getAsJsonObject();
                handle(client, cmd, header, body);
            }
        } catch (IOException | RuntimeException e) {
            drop(client);
        }
    }

    private void handle(Client client, short cmd, JsonObject header, byte[] body) throws IOException {
        switch (cmd) {
        case CON_INIT:
            client.send(CON_INIT_ACK, null, result(200).toString().getBytes(StandardCharsets.UTF_8));
            break;
        case SUBSCRIBE:
            for (JsonElement e : new JsonParser().parse(text(body)).getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                String appkey = entry.get("appkey").getAsString();
                String token = entry.get("token").getAsString();
                Subscription s = find(client, appkey, token);
                if (s == null) {
                    s = new Subscription(client, "sub" + nextSubId.incrementAndGet(), appkey, token);
                    subscriptions.put(s.subId, s);
                }
                JsonObject ack = result(200);
                ack.addProperty("appkey", appkey);
                ack.addProperty("token", token);
                ack.addProperty("sub_id", s.subId);
                ack.add("business_group", entry.has("business_group") ? entry.get("business_group") : new JsonArray());
                client.send(SUBSCRIBE_ACK, null, ack.toString().getBytes(StandardCharsets.UTF_8));
            }
            break;
        case UNSUBSCRIBE:
            for (JsonElement id : new JsonParser().parse(text(body)).getAsJsonObject().getAsJsonArray("sub_ids")) {
                subscriptions.remove(id.getAsString());
            }
            client.send(UNSUBSCRIBE_ACK, null, result(200).toString().getBytes(StandardCharsets.UTF_8));
            break;
        case SUBMIT:
            submit(client, header, body);
            break;
        default:
            // HEARTBEAT echoes, DELIVER_ACK: nothing to answer
        }
    }

    /** Routes a chat message: acknowledged to the sender, then delivered to each routed user. */
    private void submit(Client client, JsonObject header, byte[] body) throws IOException {
        int routingLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
        JsonObject routing = new JsonParser().parse(new String(body, 2, routingLength, StandardCharsets.UTF_8)).getAsJsonObject();
        int at = 2 + routingLength;
        int chatLength = ((body[at] & 0xff) << 24) | ((body[at + 1] & 0xff) << 16) | ((body[at + 2] & 0xff) << 8) | (body[at + 3] & 0xff);
        byte[] chat = new byte[chatLength];
        System.arraycopy(body, at + 4, chat, 0, chatLength);

        Subscription sender = header.has("sub_id") ? subscriptions.get(header.get("sub_id").getAsString()) : null;
        JsonObject chatJson = new JsonParser().parse(text(chat)).getAsJsonObject();
        messages.add(chatJson);
        if (sender != null && users.apply(sender.token) == null) {
            JsonObject msg = chatJson.getAsJsonObject("msg");
            if (msg != null && msg.has("sender")) {
                userOfToken.put(sender.token, msg.getAsJsonObject("sender").get("id").getAsString());
            }
        }

        JsonObject ackHeader = new JsonObject();
        ackHeader.add("up_seq", header.get("up_seq"));
        if (sender != null) ackHeader.addProperty("sub_id", sender.subId);
        ackHeader.addProperty("timestamp", System.currentTimeMillis() / 1000);
        client.send(SUBMIT_ACK, ackHeader, result(200).toString().getBytes(StandardCharsets.UTF_8));

        if (routing.has("id")) {
            for (JsonElement id : routing.getAsJsonArray("id")) {
                deliver(id.getAsString(), chat);
            }
        }
    }

    /** A client subscribing again with the same appkey and token keeps its subscription. */
    private Subscription find(Client client, String appkey, String token) {
        for (Subscription s : subscriptions.values()) {
            if (s.client == client && s.appkey.equals(appkey) && s.token.equals(token)) return s;
        }
        return null;
    }

    private void drop(Client client) {
        clients.remove(client);
        subscriptions.values().removeIf(s -> s.client == client);
        try {
            client.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        return o;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client client : clients) drop(client);
    }
}
