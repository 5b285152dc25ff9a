/*
 * onCreate starts two loops on their own threads. One accepts HTTP connections on PORT and answers
 * one request per connection. The other reads SSDP datagrams on UDP port 1900 and answers searches
 * with the description URL. onDestroy closes both sockets, which makes the blocked accept and
 * receive calls throw and ends each loop. Only the HTTP thread runs control(), which updates uri
 * and state; GetTransportInfo and GetPositionInfo report these back.
 */
package com.brivetor.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.util.ApkUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DLNA 投屏接收端 (UPnP MediaRenderer)：HTTP 端口 PORT 上提供设备与服务描述并处理 AVTransport/RenderingControl 的 SOAP 控制，
 * 收到的地址、命令和音量通过 EventBus 交给 WlProjectionActivity；SSDP 只回答 M-SEARCH。
 */
public class DmrService extends Service {

    /**
     * PORT is both the listening port and the port written into the SSDP LOCATION header. PLAY,
     * PAUSE and STOP are the values posted with event code 103.
     */
    public static final int PORT = 49494;
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    private static final String TAG = "DmrService";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** 控制请求正文的上限（SOAP 正文只有几 KB） */
    private static final int MAX_BODY = 1 << 20;
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /**
     * Built once when the class loads from the compact action notation that scpd() parses.
     */
    private static final String AV_TRANSPORT_SCPD = scpd("SetAVTransportURI InstanceID CurrentURI CurrentURIMetaData",
            "Play InstanceID Speed", "Pause InstanceID", "Stop InstanceID",
            "GetTransportInfo InstanceID -CurrentTransportState -CurrentTransportStatus -CurrentSpeed",
            "GetPositionInfo InstanceID -Track -TrackDuration -TrackMetaData -TrackURI -RelTime -AbsTime -RelCount -AbsCount");
    private static final String RENDERING_CONTROL_SCPD = scpd("SetVolume InstanceID Channel DesiredVolume");

    private ServerSocket serverSocket;
    private MulticastSocket ssdpSocket;
    private String uuid;
    /**
     * Until the first SetAVTransportURI, GetPositionInfo reports an empty TrackURI and
     * GetTransportInfo reports NO_MEDIA_PRESENT.
     */
    private String uri = "";
    private String state = "NO_MEDIA_PRESENT";

    @Override
    public void onCreate() {
        super.onCreate();
        // nameUUIDFromBytes is deterministic, so the same Ethernet MAC yields the same UUID on
        // every start; the UUID is used in both the USN and the UDN.
        uuid = UUID.nameUUIDFromBytes(("dmr" + ApkUtil.getLocalEthernetMacAddress()).getBytes(UTF8)).toString();
        try {
            // If the port cannot be bound, the service returns here and the SSDP listener is never
            // started either.
            serverSocket = new ServerSocket(PORT);
        } catch (IOException e) {
            Log.e(TAG, "http port " + PORT, e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    // try-with-resources closes each connection after a single request, which
                    // matches the Connection: close header sent back.
                    try (Socket socket = serverSocket.accept()) {
                        // a connection that raced with onDestroy gets no answer
                        if (!serverSocket.isClosed()) {
                            // The loop serves one connection at a time, so the 5-second read
                            // timeout limits how long one slow client holds it.
                            socket.setSoTimeout(5000);
                            handle(socket);
                        }
                    } catch (IOException e) {
                        Log.d(TAG, "http: " + e);
                    }
                }
            }
        }).start();
        try {
            ssdpSocket = new MulticastSocket(1900);
        } catch (IOException e) {
            Log.e(TAG, "ssdp", e);
            return;
        }
        try {
            // A failed group join is only logged; the loop still starts and still receives
            // datagrams sent directly to port 1900.
            ssdpSocket.joinGroup(InetAddress.getByName("239.255.255.250"));
        } catch (IOException e) {
            Log.e(TAG, "ssdp multicast", e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The buffer is reused for every packet, and longer datagrams are truncated to
                // 2048 bytes.
                byte[] buffer = new byte[2048];
                while (!ssdpSocket.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        ssdpSocket.receive(packet);
                        answerSearch(packet);
                    } catch (IOException e) {
                        Log.d(TAG, "ssdp: " + e);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "close: " + e);
        }
        if (ssdpSocket != null) {
            ssdpSocket.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void answerSearch(DatagramPacket packet) throws IOException {
        String request = new String(packet.getData(), 0, packet.getLength(), UTF8);
        String st = find(request, "(?im)^ST:\\s*(\\S+)");
        if (!request.startsWith("M-SEARCH") || st == null) {
            return;
        }
        // An ssdp:all search is answered as a MediaRenderer. Otherwise, only search targets
        // containing MediaRenderer or AVTransport, or equal to upnp:rootdevice, are answered, and
        // the target is echoed back as given.
        if (st.equals("ssdp:all")) {
            st = RENDERER;
        } else if (!st.contains("MediaRenderer") && !st.contains("AVTransport") && !st.equals("upnp:rootdevice")) {
            return;
        }
        try (DatagramSocket reply = new DatagramSocket()) {
            // Connecting the reply socket to the searcher makes getLocalAddress return the local
            // interface address toward that host, which then goes into LOCATION.
            reply.connect(packet.getSocketAddress());
            byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://"
                    + reply.getLocalAddress().getHostAddress() + ":" + PORT + "/description.xml\r\n"
                    + "SERVER: Android/" + Build.VERSION.RELEASE + " UPnP/1.0 IPTV/1.0\r\nST: " + st
                    + "\r\nUSN: uuid:" + uuid + "::" + st + "\r\n\r\n").getBytes(UTF8);
            reply.send(new DatagramPacket(answer, answer.length));
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        int last = 0;
        // The last four bytes read are kept in an int, so once "\r\n\r\n" has arrived, last equals
        // 0x0d0a0d0a and reading stops right before the body.
        while (last != 0x0d0a0d0a && (c = in.read()) != -1) {
            head.write(c);
            last = (last << 8) | c;
        }
        String headers = new String(head.toByteArray(), UTF8);
        String length = find(headers, "(?i)content-length:\\s*(\\d+)");
        // Lengths over 7 digits are rejected before parseInt can overflow, and anything above
        // MAX_BODY is rejected too. The thrown IOException ends up in the accept loop, so the
        // client gets no reply.
        if (length != null && (length.length() > 7 || Integer.parseInt(length) > MAX_BODY)) {
            throw new IOException("request body too large: " + length);
        }
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
        // Blocks until the declared number of body bytes is read. A shorter body runs into the
        // socket timeout or end of stream and throws.
        new DataInputStream(in).readFully(body);
        // Splitting the whole header on spaces gives the method in line[0] and the path in
        // line[1]. A header with no space gets no reply at all.
        String[] line = headers.split(" ");
        String status = "200 OK";
        String answer;
        if (line.length < 2) {
            return;
        } else if (line[1].equals("/description.xml")) {
            answer = description();
        } else if (line[1].equals("/AVTransport.xml")) {
            answer = AV_TRANSPORT_SCPD;
        } else if (line[1].equals("/RenderingControl.xml")) {
            answer = RENDERING_CONTROL_SCPD;
        } else if (line[0].equals("POST") && line[1].endsWith("/control")) {
            // SOAPACTION "urn:schemas-upnp-org:service:AVTransport:1#Play" yields the service
            // urn:schemas-upnp-org:service:AVTransport:1 and the action Play. Any path ending in
            // /control is accepted; the service comes from the header, not the path.
            String service = find(headers, "(?i)soapaction:\\s*\"?([^#\"\\r\\n]*)#");
            String action = find(headers, "(?i)soapaction:\\s*\"?[^#\"\\r\\n]*#(\\w+)");
            try {
                answer = envelope("<u:" + action + "Response xmlns:u=\"" + service + "\">"
                        + control(action, new String(body, UTF8)) + "</u:" + action + "Response>");
            } catch (IllegalArgumentException | UnsupportedOperationException e) {
                // A missing argument from value(), or a NumberFormatException (a subclass of
                // IllegalArgumentException) from the volume, maps to 402 Invalid Args. An unknown
                // action maps to 401 Invalid Action.
                int code = e instanceof IllegalArgumentException ? 402 : 401;
                status = "500 Internal Server Error";
                answer = envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                        + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode>"
                        + "<errorDescription>" + (code == 402 ? "Invalid Args" : "Invalid Action")
                        + "</errorDescription></UPnPError></detail></s:Fault>");
            }
        } else {
            // Every other path, including the advertised event URLs, gets a 404 with an empty
            // body.
            status = "404 Not Found";
            answer = "";
        }
        byte[] bytes = answer.getBytes(UTF8);
        OutputStream out = socket.getOutputStream();
        // Content-Length counts UTF-8 bytes, not characters, so non-ASCII names are measured
        // correctly.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(UTF8));
        out.write(bytes);
        out.flush();
    }

    private String control(String action, String body) {
        // Every action requires an InstanceID argument, though its value is ignored; without it,
        // even a known action fails with 402.
        value(body, "InstanceID");
        // String.valueOf turns a null action, from a missing or malformed SOAPACTION, into "null".
        // That falls to default and gives 401 instead of a NullPointerException.
        switch (String.valueOf(action)) {
            case "SetAVTransportURI":
                uri = value(body, "CurrentURI");
                // Setting a new URI reports STOPPED until a Play arrives. Code 100 carries the URI
                // and code 103 carries PLAY, PAUSE or STOP.
                state = "STOPPED";
                EventBus.getDefault().post(new EventBusBean(100, uri));
                return "";
            case "Play":
                state = "PLAYING";
                EventBus.getDefault().post(new EventBusBean(103, PLAY));
                return "";
            case "Pause":
                state = "PAUSED_PLAYBACK";
                EventBus.getDefault().post(new EventBusBean(103, PAUSE));
                return "";
            case "Stop":
                state = "STOPPED";
                EventBus.getDefault().post(new EventBusBean(103, STOP));
                return "";
            case "SetVolume":
                // Code 101 carries the requested volume; a value that is not a number leads to
                // 402.
                EventBus.getDefault().post(new EventBusBean(101, Integer.parseInt(value(body, "DesiredVolume"))));
                return "";
            case "GetTransportInfo":
                // The reported state comes from the last command received, not from the player
                // itself.
                return "<CurrentTransportState>" + state + "</CurrentTransportState>"
                        + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
            case "GetPositionInfo":
                // Position values are fixed at zero; only TrackURI reflects the last URI, escaped
                // for XML.
                return "<Track>1</Track><TrackDuration>00:00:00</TrackDuration><TrackMetaData></TrackMetaData><TrackURI>"
                        + escape(uri) + "</TrackURI><RelTime>00:00:00</RelTime><AbsTime>00:00:00</AbsTime>"
                        + "<RelCount>0</RelCount><AbsCount>0</AbsCount>";
            default:
                throw new UnsupportedOperationException(action);
        }
    }

    /** 参数值（解开 XML 转义）；没有这个参数时抛出 IllegalArgumentException */
    private static String value(String body, String name) {
        // Attributes on the tag are allowed, but [^<]+ needs non-empty, non-nested content, so an
        // empty element counts as missing.
        String value = find(body, "<" + name + "(?:\\s[^>]*)?>([^<]+)</" + name + ">");
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
        // &amp; is decoded last, so "&amp;lt;" becomes the text "&lt;" rather than "<".
        return value.trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String find(String text, String regex) {
        // The pattern is compiled again on every call.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Returns only the first capture group of the first match, or null when nothing matches.
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String escape(String text) {
        // & is replaced first, so the entities added for < and > are not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private String description() {
        // The friendly name is Build.MODEL with a prefix, escaped because the model string can
        // contain XML characters.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>" + RENDERER
                + "</deviceType><friendlyName>" + escape("投屏 " + Build.MODEL) + "</friendlyName>"
                + "<manufacturer>brivetor</manufacturer><modelName>IPTV</modelName><UDN>uuid:" + uuid + "</UDN><serviceList>"
                + service("AVTransport") + service("RenderingControl") + "</serviceList></device></root>";
    }

    private static String service(String name) {
        // SCPDURL /Name.xml and controlURL /Name/control match the paths that handle() serves.
        return "<service><serviceType>urn:schemas-upnp-org:service:" + name + ":1</serviceType><serviceId>urn:upnp-org:serviceId:"
                + name + "</serviceId><SCPDURL>/" + name + ".xml</SCPDURL><controlURL>/" + name + "/control</controlURL>"
                + "<eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    /** 服务描述：每个动作写成 "名称 参数..."，输出参数以 - 开头；每个参数对应一个 A_ARG_TYPE_ 状态变量 */
    private static String scpd(String... actions) {
        StringBuilder list = new StringBuilder();
        Set<String> names = new LinkedHashSet<>();
        for (String action : actions) {
            // "Play InstanceID Speed" gives the action Play with input arguments InstanceID and
            // Speed; "-Track" would be an output argument named Track.
            String[] parts = action.split(" ");
            list.append("<action><name>").append(parts[0]).append("</name><argumentList>");
            for (int i = 1; i < parts.length; i++) {
                String name = parts[i].replace("-", "");
                list.append("<argument><name>").append(name).append("</name><direction>")
                        .append(parts[i].startsWith("-") ? "out" : "in").append("</direction><relatedStateVariable>A_ARG_TYPE_")
                        .append(name).append("</relatedStateVariable></argument>");
                // The LinkedHashSet keeps each argument name once, in first-seen order, so
                // InstanceID gets a single state variable even though every action uses it.
                names.add(name);
            }
            list.append("</argumentList></action>");
        }
        StringBuilder table = new StringBuilder();
        for (String name : names) {
            // InstanceID is declared as ui4, DesiredVolume as ui2, and every other argument as
            // string.
            table.append("<stateVariable sendEvents=\"no\"><name>A_ARG_TYPE_").append(name).append("</name><dataType>")
                    .append(name.equals("InstanceID") ? "ui4" : name.equals("DesiredVolume") ? "ui2" : "string")
                    .append("</dataType></stateVariable>");
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>" + list
                + "</actionList><serviceStateTable>" + table + "</serviceStateTable></scpd>";
    }
}
