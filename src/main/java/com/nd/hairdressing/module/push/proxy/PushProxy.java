/*
 * Runs a client for a binary framed push protocol over one TCP socket, which reconnects when the
 * link fails. Each frame is a 2-byte command code, a 2-byte header length, that many bytes of JSON
 * header, a 4-byte content length, and the content. Outgoing frames pass through a SendingThread
 * Handler into the synchronized sendFrame, which serializes them into a shared write buffer. A
 * LooperThread reads the socket, keeping partial frames between reads, and dispatchCommand routes
 * each complete frame to a Callbackin. Submitted messages that fail to go out are kept for ten
 * seconds and queued again after reconnect succeeds.
 */
package com.nd.hairdressing.module.push.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.hairdressing.module.push.IMomoCallback;
import com.nd.hairdressing.module.push.proxy.helpers.Callbackin;
import com.nd.hairdressing.module.push.proxy.helpers.CallbackinListener;
import com.nd.hairdressing.module.push.proxy.helpers.impl.CallbackinImpl;
import com.nd.hairdressing.module.push.proxy.helpers.impl.UpgraderImpl;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPHeaderParser;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPMessageSubmitACKParser;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPSubscribeACKParser;
import com.nd.hairdressing.module.push.proxy.parsers.json.SMSPUpgradeParser;
import com.nd.hairdressing.module.push.proxy.types.SMSPCmdType;
import com.nd.hairdressing.module.push.proxy.types.SMSPFrame;
import com.nd.hairdressing.module.push.proxy.types.SMSPHeader;
import com.nd.hairdressing.module.push.proxy.types.SMSPMessage;
import com.nd.hairdressing.module.push.proxy.types.SMSPMessageSubmitACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPSubscribeACK;
import com.nd.hairdressing.module.push.proxy.types.SMSPUpgrade;
import com.nd.hairdressing.module.push.utils.ByteConvert;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

import javax.net.SocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushProxy {

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the PushProxy.
     * It runs the reconnect posts, the ten-second pending-message expiry and the heartbeat start.
     */
    private Handler handler = new Handler();

    /**
     * Replaced on every openSocket, closed by reconnect and setConnected(false), and set to null
     * only by setConnected(false).
     */
    Socket socket;
    /**
     * Set only after a successful openSocket. reconnect uses it to allow a new connection once 60
     * seconds have passed, even while the state reads connected.
     */
    private Date lastConnectTime;
    /**
     * host, port and initParams are stored by the first openSocket call that has a non-null host,
     * and reconnect reuses them.
     */
    private String host;
    private int port;
    private JSONObject initParams;
    /**
     * Holds the subscription table, the callbacks and the up_seq counter. When it reports a lost
     * subscription, the listener sends an unsubscribe frame for that key.
     */
    private Callbackin callbackin = new CallbackinImpl(new CallbackinListener() {
        @Override
        public void onSubscribeLost(String appkey) {
            // The content is {"sub_ids":[appkey]}, sent with no header and without submit
            // tracking.
            JSONArray array = new JSONArray();
            array.put(appkey);
            JSONObject json = new JSONObject();
            try {
                json.put("sub_ids", array);
                SMSPFrame frame = new SMSPFrame();
                frame.setExtra(json.toString().getBytes());
                frame.setLength(frame.getExtra().length);
                sendCommandNoTrack(SMSPCmdType.SMSP_SYS_APP_UNSUBSCRIBE, frame);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    });

    private OnNoCallbackListener noCallbackListener = null;
    /**
     * 1 means disconnected or needing a reconnect, 0 means connected. It starts at 1, so the first
     * reconnect call proceeds whatever the time is.
     */
    int connectionState = 1;
    /**
     * Shared by every outgoing frame. sendFrame is synchronized, so only one frame is written into
     * it at a time, and a whole frame (8 bytes plus header plus content) has to fit in these 64
     * KB.
     */
    byte[] writeBuffer = new byte[SOCKET_BUFFER];
    public static final int SOCKET_BUFFER = 65536; // 64 K
    private LooperThread looperThread;


    /**
     * Parses at most one frame. offset is the number of valid bytes starting at startIndex in
     * readBuffer. It returns the bytes left after the frame, or offset unchanged when the frame is
     * not complete yet, or 0 when a length is negative, which drops the rest of the buffer.
     */
    private int parseFrames(int offset, int startIndex) {
        // 8 bytes is the smallest frame: command (2), header length (2) and content length (4).
        if (offset < 8) {
            return offset;
        }

        SMSPFrame frame = new SMSPFrame();

        // sizes are checked against the consumed length relative to startIndex
        int readCursor = startIndex;

        short cmdType = ByteConvert.readShort(readBuffer, readCursor);
        readCursor += 2;
        Log.i("PushProxy", "cmdType: " + cmdType);
        frame.setCommand(cmdType);

        short packHead = ByteConvert.readShort(readBuffer, readCursor);
        readCursor += 2;
        Log.i("PushProxy", "packHead: " + packHead);
        // The header length is signed, so a value above 32767 shows up negative here and makes the
        // whole buffer be thrown away.
        if (packHead < 0) {
            Log.w("PushProxy", "invalid head length: " + packHead);
            return 0;
        }
        frame.setFlags(packHead);

        SMSPHeader header = new SMSPHeader();

        if (packHead > 0) {
            // The frame is not complete up to the end of its header, so offset is returned
            // unchanged and the caller keeps the bytes to parse again after the next read.
            if (offset < readCursor - startIndex + packHead) {
                return offset;
            }

            byte[] headBuffer = new byte[packHead];
            System.arraycopy(readBuffer, readCursor, headBuffer, 0, headBuffer.length);
            readCursor += packHead;
            String head = new String(headBuffer);
            Log.i("PushProxy", "head: " + head);
            try {
                JSONObject jobj = new JSONObject(head);
                // If the JSON does not parse, header stays the default empty SMSPHeader. It is
                // passed to dispatchCommand as headerFromServer, so that argument is never null.
                header = new SMSPHeaderParser().parseHeader(jobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            frame.setPayload(headBuffer);
        }

        // The 4-byte content length must be available before it is read.
        if (offset < readCursor - startIndex + 4) {
            return offset;
        }

        // A server heartbeat is answered with a heartbeat as soon as its content length can be
        // read, before the content itself is checked.
        if (cmdType == SMSPCmdType.SMSP_SYS_CON_HEARTBEAT.getCode()) {
            Log.i("PushProxy", "timeout to send heartbeat, received server heartbeat");
            sendHeartbeat();
        }

        int contentLen = ByteConvert.readInt(readBuffer, readCursor);
        readCursor += 4;

        Log.i("PushProxy", "content length: " + contentLen);
        if (contentLen < 0) {
            Log.w("PushProxy", "invalid content length: " + contentLen);
            return 0;
        }
        frame.setLength(contentLen);

        // Not enough content: offset is returned unchanged, so the caller keeps every byte of this
        // frame and parses it again from the start.
        if (offset - (readCursor - startIndex) < contentLen) {
            Log.i("PushProxy", "no enough content data..");
        } else {
            // A frame with zero-length content is skipped without dispatch, but its bytes still
            // count as used in leftSize.
            if (contentLen > 0) {
                byte[] extra = new byte[contentLen];
                System.arraycopy(readBuffer, readCursor, extra, 0, extra.length);
                frame.setExtra(extra);

                String payload = "";
                if (frame.getFlags() > 0) {
                    payload = new String(frame.getPayload());
                }

                // A second parse of the same header bytes. header1 stays null when there are no
                // header bytes or the JSON fails, and dispatchCommand gets it as header, which
                // SUBMIT_ACK checks for null.
                SMSPHeader header1 = null;
                if (frame.getFlags() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        header1 = new SMSPHeaderParser().parseHeader(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                byte[] content = frame.getLength() > 0 ? frame.getExtra() : new byte[0];
                dispatchCommand(cmdType, content, header1, payload, header);
            }

            // Example: 30 bytes available, a 10-byte header and 6 bytes of content use 2+2+10+4+6
            // = 24 bytes, so 6 is returned.
            int leftSize = offset - (readCursor - startIndex + contentLen);
            Log.i("PushProxy", "un pack done, left: " + leftSize);
            offset = leftSize > 0 ? leftSize : 0;
        }
        return offset;
    }

    /**
     * readBuffer takes the bytes from the socket. keptBuffer holds the unparsed tail of the last
     * read, keptLength bytes long, which is copied to the front of readBuffer before the next
     * read.
     */
    private byte[] readBuffer = new byte[SOCKET_BUFFER];
    private byte[] keptBuffer = new byte[SOCKET_BUFFER];
    int keptLength = 0;

    /**
     * Keeps socket I/O apart from the parsing and sending code. The only implementation is the
     * bufferReadWorker field.
     */
    interface BufferReadWorker {
        int read2();
        void write2(int _length, boolean messageSubmit, SMSPMessage object);
        void reconnect();
        boolean isSocketConnected();
    }

    /**
     * Blocks on the socket and parses frames until a read returns 0 or less. It then sets state 1,
     * schedules a reconnect and returns, which frees the LooperThread for the next connection.
     */
    private void receiveData(BufferReadWorker buffer) {
        while (true) {

            int previousLen = 0;

            if (keptLength > 0) {
                Log.i("PushProxy", "buffer left last time: " + keptLength);
                // 有上一次遗留下来的
                // copy上一次遗留的到新buffer中
                System.arraycopy(keptBuffer, 0, readBuffer, 0, keptLength);
                previousLen += keptLength;
            }

            // 读取读取的buffer大小
            int readSize = buffer.read2();
            Log.i("PushProxy", "this time read count: " + readSize);
            if (readSize <= 0) {
                Log.w("PushProxy", "receive data fail, reconnect: " + readSize);
                connectionState = 1;
                buffer.reconnect();
                return;
            }

            // keptLength is cleared only after read2, because readFromSocket uses it as the write
            // position, so new bytes go right after the kept tail.
            keptLength = 0;
            readSize += previousLen;

            if (readSize > 0) {

                // Fewer than 8 bytes cannot hold a frame header, so they are kept and the next
                // read adds to them.
                if (readSize < 8) {
                    // keep the size;
                    Log.i("PushProxy", "keep this data for next use: " + readSize);
                    keptLength = readSize;
                    System.arraycopy(readBuffer, 0, keptBuffer, 0, keptLength);
                    continue;
                }

                Log.i("PushProxy", "this loop msg size: " + readSize);

                int offset = 0;
                while (true) {
                    // Example: readSize 30 with offset 0 gives lastOffset 6. offset moves to 24
                    // and readSize becomes 6. The next call returns 6 unchanged, so those 6 bytes
                    // from readBuffer[24] are kept. A return of 0 means the data was used up
                    // exactly or thrown away.
                    int lastOffset = parseFrames(readSize, offset);
                    if (lastOffset <= 0) { // nothing process
                        Log.i("PushProxy", "no data to process");
                        break;
                    } else if (lastOffset == readSize) { // not change
                        // 不够一个包的大小
                        keptLength = readSize;
                        System.arraycopy(readBuffer, offset, keptBuffer, 0, keptLength);
                        break;
                    }
                    // 一次性包可以拆成2个包
                    offset += readSize - lastOffset;
                    readSize = lastOffset;
                }
            } else if (readSize == 0) {
                Log.i("PushProxy", "no more data");
            } else {
                Log.i("PushProxy", "receive data fail");
                connectionState = 1;
                buffer.reconnect();
                return;
            }
        }
    }

    /**
     * Takes the proxy so it can send heartbeats. It is stopped on each new socket, restarted
     * through handler, and marked alive after every write.
     */
    final HeartbeatSender heartbeatSender = new HeartbeatSender(this);
    private SendingThread sendingThread = new SendingThread(this);

    /**
     * The sending thread starts here, but its handler exists only after its run method has
     * prepared a Looper. Until then enqueueMessage sends on the calling thread.
     */
    public PushProxy() {
        sendingThread.start();
    }


    // 与 openSocket 同锁：连接打开、写出 smsp0001 之前不发帧
    private synchronized void sendFrame(BufferReadWorker buffer, SMSPMessage message) {
        SMSPCmdType cmdType = message.getCmdType();
        SMSPFrame frame = message.getFrame();
        Log.i("PushProxy", "sendFrame: " + cmdType.getCode());
        // With no connection, a submit message is kept for resending and a reconnect is scheduled.
        // Frames of any other type are dropped.
        if (!buffer.isSocketConnected()) {
            Log.w("PushProxy", "not connected, reconnect");
            connectionState = 1;
            trackSubmitted(message);
            buffer.reconnect();
        } else {
            // The bytes are written in wire order: command, header length, header, content length,
            // content. flags is the header byte count and getLength the content byte count.
            int offset = 0;

            System.arraycopy(ByteConvert.shortToBytes(cmdType.getCode()), 0, writeBuffer, offset, 2);
            offset += 2;

            int flags = frame.getFlags();
            System.arraycopy(ByteConvert.shortToBytes((short) flags), 0, writeBuffer, offset, 2);
            offset += 2;

            if (flags > 0) {
                System.arraycopy(frame.getPayload(), 0, writeBuffer, offset, flags);
                offset += flags;
            }

            Log.i("PushProxy", "total body len: " + frame.getLength());
            System.arraycopy(ByteConvert.intToBytes(frame.getLength()), 0, writeBuffer, offset, 4);
            offset += 4;

            if (frame.getLength() > 0) {
                System.arraycopy(frame.getExtra(), 0, writeBuffer, offset, frame.getLength());
                offset += frame.getLength();
            }

            // The submit flag and the message go along so that a failed write can track the submit
            // for resending.
            buffer.write2(offset, cmdType.getCode() == SMSPCmdType.SMSP_C2C_MSG_SUBMIT.getCode(), message);
            // Each successful serialization marks the link alive for the heartbeat sender.
            heartbeatSender.markAlive();

        }

    }

    /**
     * Its ordinal is the Message.what value that SendingThread looks for.
     */
    public enum SendingWhats {
        SEND_FRAME,
    }

    private void enqueueMessage(SMSPMessage message) {

        // Before the sending thread has its handler, the frame is written straight away on the
        // caller's thread, still under the sendFrame lock.
        if (sendingThread == null || sendingThread.handler == null) {
            Log.i("PushProxy", "sending message with main thread: " + message.getCmdType().getCode());
            sendFrame(bufferReadWorker, message);
        } else {

            Message what = sendingThread.handler.obtainMessage(SendingWhats.SEND_FRAME.ordinal());
            what.obj = message;
            sendingThread.handler.sendMessage(what);

        }

    }


    private void dispatchDeliver(String payload, byte[] content) {
        callbackin.onMessage(payload, content);
    }

    /**
     * Sends the JSON array itself as the content of a subscribe frame, with no header. When
     * isManual is false the array is first passed to restoreAutoSubscribes.
     */
    private void subscribeArray(JSONArray jarray, boolean isManual) {
        if (!isManual) {
            callbackin.restoreAutoSubscribes(jarray);
        }
        String payload = jarray.toString();
        SMSPFrame frame = new SMSPFrame();
        if (payload != null) {
            frame.setExtra(payload.getBytes());
            frame.setLength(frame.getExtra().length);
        }
        sendCommandNoTrack(SMSPCmdType.SMSP_SYS_APP_SUBSCRIBE, frame);
    }

    /**
     * header is the header parsed from the frame's header bytes and may be null. headerFromServer
     * is never null. Command codes with no branch here are ignored.
     */
    private void dispatchCommand(short cmdType, byte[] content, SMSPHeader header, String payload, SMSPHeader headerFromServer) {
        Log.i("PushProxy", "content data enough, unpacking.");

        /**
         * 注册响应
         */
        if (cmdType == SMSPCmdType.SMSP_SYS_APP_SUBSCRIBE_ACK.getCode()) {
            String data = new String(content);
            Log.i("PushProxy", "Subscribe Response: " + data);

            try {
                JSONObject json = new JSONObject(data);
                SMSPSubscribeACK subscribeACK = new SMSPSubscribeACKParser().parseSubscribeAck(json);
                callbackin.addSubscribe(subscribeACK);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        /**
         * 取消注册响应
         */
        else if (cmdType == SMSPCmdType.SMSP_SYS_APP_UNSUBSCRIBE_ACK.getCode()) {
            String data = new String(content);
            Log.i("PushProxy", "Unsubscribe Response: " + data);
        }

        /**
         * 收到分发消息
         */
        else if (cmdType == SMSPCmdType.SMSP_C2C_MSG_DELIVER.getCode()) {
            Log.i("PushProxy", "Deliver is Coming: " + new String(content));

            dispatchDeliver(payload, content);

            // A delivery whose header is not marked retain is answered with a DELIVER_ACK. The ack
            // header keeps the priority and sets retain to true, and sendCommand adds an up_seq to
            // it.
            if (!headerFromServer.getRetain()) {
                // need to ack for delivery
                SMSPHeader header1 = new SMSPHeader();
                header1.setPriority(headerFromServer.getPriority());
                // no need to deliver again
                header1.setRetain(true);
                SMSPFrame frame = new SMSPFrame();
                try {
                    frame.setPayload(new SMSPHeaderParser().encodeHeader(header1).toString().getBytes());
                    frame.setFlags((short) frame.getPayload().length);
                    sendCommand(SMSPCmdType.SMSP_C2C_MSG_DELIVER_ACK, frame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 发送到pushserver响应
         */
        else if (cmdType == SMSPCmdType.SMSP_C2C_MSG_SUBMIT_ACK.getCode()) {
            String data = new String(content);
            Log.i("PushProxy", "ack result: " + data);
            // The submit ACK is matched through its header, so an ACK with no usable header is
            // only logged.
            if (header != null) {
                try {
                    JSONObject json = new JSONObject(data);
                    SMSPMessageSubmitACK messageSubmitACK = (SMSPMessageSubmitACK) new SMSPMessageSubmitACKParser().parseAck(json);
                    callbackin.onMessageSendResponse2(header, messageSubmitACK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        /**
         * 接受服务器的强制升级
         */
        else if (cmdType == SMSPCmdType.SMSP_S2C_SYS_UPGRADE.getCode()) {

            try {
                JSONObject json = new JSONObject(new String(content));
                SMSPUpgrade upgrade = new SMSPUpgradeParser().parseUpgrade(json);

                // The parsed upgrade goes to a new UpgraderImpl, and nothing else happens in this
                // class.
                new UpgraderImpl().onUpgrade(upgrade);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Only submit messages not yet marked submitted are tracked. Setting the mark keeps a message
     * from being added twice, even when a resend fails again.
     */
    private void trackSubmitted(final SMSPMessage message) {
        /** Controolo lista ack pendenti */
        if (message.getCmdType().getCode() == SMSPCmdType.SMSP_C2C_MSG_SUBMIT.getCode()
                && !message.getSubmitted()) {
            message.setSubmitted(true);
            pendingMessages.add(message);

            // Removes the message after ten seconds whether or not it was sent again, so only
            // failures less than ten seconds old are resent on reconnect.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Log.w("PushProxy", "removeMessage");
                    pendingMessages.remove(message);
                }
            }, 10 * 1000); // rimuove dai messaggi non inviati
        }
    }

    /**
     * Posts to handler, which starts a new thread, so the caller is never blocked. That thread
     * takes the PushProxy lock, the same one sendFrame holds, so reconnecting and writing frames
     * never overlap.
     */
    final void scheduleReconnect() {
        Log.w("PushProxy", "reconnectWithHandler();");
        handler.post(new Runnable() {

            @Override
            public void run() {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (PushProxy.this) {
                            reconnect();
                        }
                    }
                }).start();
            }
        });
    }

    final void reconnect() {
        Date currentDate = new Date();
        Log.w("PushProxy", "reconnect:state=" + connectionState);
        // Example: state 0 with the last connect 90 seconds ago goes ahead, while state 0 at 30
        // seconds does nothing. State 1 always goes ahead.
        if (connectionState == 1
                || (lastConnectTime != null && currentDate.getTime() - lastConnectTime.getTime() > 60 * 1000)) {
            Log.w("PushProxy", "reconnect: timevalid");
            if (socket != null) {
                // closing the old connection:
                try {
                    Log.i("PushProxy", "closing socket");
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("PushProxy", "closing socket fail: " + e.getMessage());
                }
            }
            // Bytes kept from the old socket would be parsed as part of the new stream, so they
            // are dropped.
            keptLength = 0;
            if (openSocket(this.host, this.port, this.initParams)) {
                // success
                try {
                    // clear ack pending list and re-submit
                    ArrayList<SMSPMessage> resendMessages = new ArrayList<>();
                    resendMessages.addAll(pendingMessages);

                    // The loop runs over a copy, so removing messages from pendingMessages is
                    // safe. The messages stay marked submitted, so a failed resend is not tracked
                    // again.
                    for (int i = 0; i < resendMessages.size(); i++) {
                        SMSPMessage message = resendMessages.get(i);
                        enqueueMessage(message);
                        pendingMessages.remove(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs after connect in a fixed order: stop the old heartbeat, write the preface, queue the
     * init frame, resubscribe, then start the heartbeat. A failure before the subscribe step skips
     * the rest of the steps inside the try.
     */
    private void onSocketOpened() {
        Log.i("PushProxy", "didOpenSocket");
        heartbeatSender.stop();
        try {
            // The 8-byte preface goes straight to the stream ahead of any frame. The lock around
            // sendFrame keeps queued frames from going before it during a reconnect.
            socket.getOutputStream().write("smsp0001".getBytes());


            SMSPFrame frame = new SMSPFrame();
            frame.setExtra(initParams.toString().getBytes());
            frame.setLength((short) frame.getExtra().length);
            sendCommandNoTrack(SMSPCmdType.SMSP_SYS_CON_INIT, frame);

            autoSubscribe();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 做个延迟启动

        int heartBeat = initParams.optInt("heartbeat", 60);
        // The heartbeat interval comes from the "heartbeat" key of initParams, 60 when it is
        // missing, and the start is posted to handler's thread.
        Log.i("PushProxy", "heartbeat: " + heartBeat);
        final int finalHearbeat = heartBeat;
        handler.post(new Runnable() {
            @Override
            public void run() {
                heartbeatSender.start(finalHearbeat);
            }
        });
    }

    /**
     * Sends the list Callbackin keeps on every new connection, so subscriptions come back after a
     * reconnect.
     */
    private void autoSubscribe() {
        JSONArray autoSubscribeList = callbackin.getAutoSubscribeList();
        Log.i("PushProxy", "autoSubscribe : " + autoSubscribeList);
        subscribeArray(autoSubscribeList);
    }

    /**
     * Stores the callback in Callbackin under the given key. unsubscribe removes it by the same
     * key.
     */
    public void subscribe(IMomoCallback callback, String respose) {
        callbackin.addCallback(respose, callback);
    }

    public void setNoCallbackListener(OnNoCallbackListener noCallbackListener) {
        this.noCallbackListener = noCallbackListener;
    }

    /**
     * Makes sure the header JSON carries an up_seq, adding the next one when it is missing, then
     * writes the header bytes and length back into the frame. A header that is not a JSON object
     * is only logged, and the message is not queued.
     */
    public void sendCommand(SMSPCmdType type, SMSPFrame header) {
        SMSPMessage object = new SMSPMessage();
        object.setCmdType(type);
        object.setFrame(header);
        try {
            JSONObject json = new JSONObject(new String(header.getPayload()));
            if (!json.has("up_seq")) {
                json.put("up_seq", this.callbackin.nextUpSeq());
            }

            byte[] msgBytes = json.toString().getBytes();
            header.setPayload(msgBytes);
            header.setFlags((short) msgBytes.length);

            enqueueMessage(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that is not a JSON array is only logged. A valid array goes through the two-argument
     * subscribeArray with isManual false.
     */
    public void subscribeJson(String subscribes) {
        try {
            JSONArray jsonArray = new JSONArray(subscribes);
            subscribeArray(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without doing anything if any argument except messageId is null. Callbackin builds
     * the frame, and sendCommand adds the up_seq.
     */
    @SuppressWarnings("ReturnOfNull")
    public void publishMessage(String appKey, String token, String messageId, String topic, byte[] content) {
        if (appKey == null || token == null || topic == null || content == null)
            return;

        // Having no matching subscription only calls the listener, and the message is still sent.
        if (this.callbackin.findSubscribe(appKey, token) == null) {
            Log.i("PushProxy", "notfindSubscribeByAppkeyAndToken");
            if (noCallbackListener != null) {
                noCallbackListener.onNoCallback();
            }
        } else {
            Log.i("PushProxy", "findSubscribeByAppkeyAndToken");
        }

        SMSPFrame frame = this.callbackin.createMessageFrame2(appKey, token, messageId, topic, content);
        sendCommand(SMSPCmdType.SMSP_C2C_MSG_SUBMIT, frame);
    }

    public void subscribeArray(JSONArray subscribeOriginal) {
        subscribeArray(subscribeOriginal, false);
    }

    /**
     * false closes and forgets the socket, and the reader's next failing read schedules a
     * reconnect. true only schedules one, which goes ahead at state 1 or after 60 seconds.
     */
    public void setConnected(boolean connected) {
        if (!connected) {
            if (socket != null) {
                try {
                    socket.close();
                    socket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connectionState = 1;
        } else {
            scheduleReconnect();
        }
    }

    /**
     * Reports true for a socket that was once connected even after it is closed. Only the worker's
     * isSocketConnected also checks isClosed.
     */
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }


    private SocketFactory socketFactory = SocketFactory.getDefault();

    /**
     * Connects to the given host, but only the first call's host, port and initParams are stored.
     * onSocketOpened and reconnect use the stored initParams, so the first call must pass non-null
     * params. Any failure sets state 1 and returns false.
     */
    public boolean openSocket(String host, int port, JSONObject initParams) {
        Log.i("PushProxy", "openSocket");
        if (host != null) {

            // host valid
            if (this.host == null) {
                this.host = host;
                this.port = port;
                this.initParams = initParams;
            }

            try {
                // The socket is set up with no-delay and keep-alive, and with 64 KB buffers to
                // match readBuffer and writeBuffer.
                socket = this.socketFactory.createSocket();
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
                socket.setReceiveBufferSize(SOCKET_BUFFER); // 64k
                socket.setSendBufferSize(SOCKET_BUFFER);

                socket.connect(new InetSocketAddress(host, port));

            } catch (UnknownHostException e) {
                connectionState = 1;
                Log.e("PushProxy", "openSocket fail unkown host: " + e.getMessage());
                return false;
            } catch (IOException e) {
                connectionState = 1;
                Log.e("PushProxy", "openSocket fail io exception: " + e.getMessage());
                return false;
            } catch (Exception e) {
                connectionState = 1;
                Log.e("PushProxy", "openSocket fail unknown exception: " + e.getMessage());
                return false;
            } catch (Throwable e) {
                connectionState = 1;
                Log.e("PushProxy", "openSocket fail unknown exception: " + e.getMessage());
                return false;
            }

            // The first connection starts the reader thread. Later ones send what 1 to its
            // handler, which starts receiveData again once the earlier read loop has returned.
            if (looperThread == null) {
                looperThread = new LooperThread(this);
                looperThread.start();
            } else {
                if (looperThread.handler != null) {
                    looperThread.handler.sendEmptyMessage(1);
                }
            }

            // Runs before the state becomes 0, so the frames it sends are checked against the
            // socket alone and not the state.
            onSocketOpened();

            connectionState = 0; // connected
            lastConnectTime = new Date();

            return true;
        }
        return false;
    }

    /**
     * Runs the receive loop for one socket at a time on its own Looper thread. Each message sent
     * to its handler starts the loop for the socket that is current.
     */
    static class LooperThread extends Thread {
        public LooperThread(PushProxy target) {
            super();
            this.target = target;
        }

        final PushProxy target;
        public Handler handler;

        @SuppressWarnings("ReturnOfInnerClass")
        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    target.receiveData(target.bufferReadWorker);
                }
            };
            // The first read loop runs before Looper.loop. Messages sent to the handler are
            // handled only after that loop returns on a failed read.
            target.receiveData(target.bufferReadWorker);

            Looper.loop();
        }
    }

    /**
     * Writes queued frames one at a time, in the order they are queued, on its own Looper thread,
     * through target.sendFrame.
     */
    static class SendingThread extends Thread {
        public SendingThread(PushProxy target) {
            super();
            this.target = target;
        }

        final PushProxy target;
        public Handler handler;

        @SuppressWarnings("ReturnOfInnerClass")
        @Override
        public void run() {
            super.run();
            Looper.prepare();
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == SendingWhats.SEND_FRAME.ordinal()) {
                        SMSPMessage obj = (SMSPMessage) msg.obj;
                        Log.i("PushProxy", "sending message with thread: " + obj.getCmdType().getCode());
                        target.sendFrame(target.bufferReadWorker, obj);
                    }
                }
            };
            Looper.loop();
        }
    }

    /**
     * Submit messages waiting to be resent after a reconnect. trackSubmitted adds them, and they
     * are removed after ten seconds or when resent.
     */
    ArrayList<SMSPMessage> pendingMessages = new ArrayList<>();

    BufferReadWorker bufferReadWorker = new BufferReadWorker() {
        @Override
        public int read2() {
            return readFromSocket();
        }

        @Override
        public void write2(int _length, boolean messageSubmit, SMSPMessage object) {
            try {
                // A failed write tracks the message and calls this worker's reconnect, which only
                // schedules one, so the sendFrame lock is released before the reconnect thread
                // tries to take it.
                socket.getOutputStream().write(writeBuffer, 0, _length);
            } catch (Exception e) {
                connectionState = 1;
                trackSubmitted(object);
                reconnect();
                Log.e("PushProxy", "sendMsg fail: " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void reconnect() {
            scheduleReconnect();
        }

        @Override
        public boolean isSocketConnected() {
            // Requires a socket that is present, was connected, and is not closed.
            return socket != null && socket.isConnected() && !socket.isClosed();
        }

        private int readFromSocket() {
            int readSize = 0;
            try {
                // Reads into readBuffer right after the kept tail, up to the room left in the 64
                // KB buffer. Any exception gives -1, which makes receiveData reconnect.
                readSize = socket.getInputStream().read(readBuffer, keptLength, SOCKET_BUFFER - keptLength);
            } catch (Exception e) {
                e.printStackTrace();
                readSize = -1;
            }
            return readSize;
        }
    };

    /**
     * A heartbeat is a frame with no header and no content, sent without the up_seq step.
     */
    public void sendHeartbeat() {
        SMSPFrame frame = new SMSPFrame();
        sendCommandNoTrack(SMSPCmdType.SMSP_SYS_CON_HEARTBEAT, frame);
    }

    public interface OnNoCallbackListener {
        void onNoCallback();
    }

    public void unsubscribe(IMomoCallback callback, String respose) {
        this.callbackin.removeCallback(respose, callback);
    }

    /**
     * Queues the frame as it is, without an up_seq and without changing the header.
     */
    public void sendCommandNoTrack(SMSPCmdType type, SMSPFrame header) {
        SMSPMessage object = new SMSPMessage();
        object.setCmdType(type);
        object.setFrame(header);
        enqueueMessage(object);
    }

    public void unsubscribeJson(String unSubscribes) {
        try {
            JSONArray jsonArray = new JSONArray(unSubscribes);
            unsubscribeArray(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element needs an appkey and a token. Bad elements are only logged, and only the uids
     * that Callbackin actually removes go into sub_ids.
     */
    public void unsubscribeArray(JSONArray jsonArray) {
        if (jsonArray == null)
            return;
        SMSPFrame frame = new SMSPFrame();

        JSONObject contentJson = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String appkey = object.getString("appkey");
                String token = object.getString("token");

                String uid = this.callbackin.removeSubscribe(appkey, token);
                if (uid != null) {
                    array.put(uid);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i("PushProxy", "unsubscribe original: " + jsonArray.toString());
        Log.i("PushProxy", "unsubscribe : " + array.toString());

        try {
            contentJson.put("sub_ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The unsubscribe frame is sent even when no uid was found, and then sub_ids is an empty
        // array.
        frame.setExtra(contentJson.toString().getBytes());
        frame.setLength(frame.getExtra().length);
        sendCommandNoTrack(SMSPCmdType.SMSP_SYS_APP_UNSUBSCRIBE, frame);
    }

    /**
     * Goes through the same scheduled path as a lost connection, so it does nothing while
     * connected and fewer than 60 seconds have passed since the last connect.
     */
    public void restart() {
        scheduleReconnect();
    }


}
