/*
 * Tests the DLNA renderer service over loopback, acting as a phone controller would: SOAP over
 * HTTP to its control URLs and an SSDP search over UDP. Each test checks that the projection
 * screen's player, the audio volume and the reported transport state follow these requests. Setup
 * opens the screen, takes the service start it requested and runs that service itself. It then
 * fires the surface callbacks and reads the player. Teardown checks that closing the screen stops
 * the service and that its HTTP port no longer answers. soap() and get() both go through read(),
 * which returns the status code and the body as one string.
 */
package com.brivetor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.brivetor.media.application.TvApplication;
import com.brivetor.media.mvp.view.projection.WlProjectionActivity;
import com.brivetor.media.service.DmrService;
import com.ywl5320.wlmedia.WlPlayer;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Scanner;

/** A phone controller casts to the DLNA renderer (DmrService) on loopback; WlProjectionActivity plays it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {

    /**
     * Every request goes to this address, and the SSDP test expects the same base in the LOCATION
     * header of the reply.
     */
    private static final String BASE = "http://127.0.0.1:" + DmrService.PORT;
    /**
     * The query string holds an ampersand, so the URI is sent escaped as XML but must reach the
     * player raw; comparing getSource() with this constant checks the unescaping.
     */
    private static final String URI = "http://media.example/cast/1.m3u8?a=1&b=2";
    private static final String ID = "<InstanceID>0</InstanceID>";
    /**
     * The ampersand becomes &amp; because the URI sits inside XML element text; the metadata
     * element is present but empty.
     */
    private static final String SET_URI = ID + "<CurrentURI>" + URI.replace("&", "&amp;") + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>";

    private ActivityController<WlProjectionActivity> screen;
    private ServiceController<DmrService> renderer;
    private WlPlayer player;

    @Before
    public void openScreen() {
        TvApplication.getInstance().setInit(true);
        screen = Robolectric.buildActivity(WlProjectionActivity.class).setup();
        // Robolectric records started services without running them, so the test asserts the
        // screen asked for DmrService and builds the service from that exact intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DmrService.class.getName(), started.getComponent().getClassName());
        renderer = Robolectric.buildService(DmrService.class, started).create().startCommand(0, 1);
        WlSurfaceView view = screen.get().findViewById(R.id.wlsurfaceview);
        // The surface callbacks are fired before the player is read, in the order a device gives
        // them.
        IptvTestSupport.surfaceCreated(view);
        player = view.getWlPlayer();
    }

    @After
    public void closeScreen() throws IOException {
        // Destroying the screen must be what stops the renderer: the next stopped service recorded
        // by the application has to be DmrService.
        screen.pause().stop().destroy();
        assertEquals(DmrService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        renderer.destroy();
        // If the port still answers, get() returns and the AssertionError fails the test with the
        // reply; an IOException means nothing listens, which is the expected outcome.
        try {
            throw new AssertionError("renderer still listening " + get("/description.xml"));
        } catch (IOException expected) {
        }
    }

    @Test
    public void aCastUriPlaysAndPauses() throws Exception {
        // read() puts the status code first, so the prefix "200" checks the HTTP status.
        assertTrue(soap("SetAVTransportURI", SET_URI).startsWith("200"));
        // Commands reach the player through the main looper, which waitFor idles on each poll.
        IptvTestSupport.waitFor(() -> URI.equals(player.getSource()) && player.isPlaying());
        assertTrue(soap("Pause", ID).startsWith("200"));
        IptvTestSupport.waitFor(() -> player.isPause());
    }

    @Test
    public void playStopVolumeAndStateFollowTheController() throws Exception {
        // Return values are ignored here; idle() runs the posted player work before each state
        // query.
        soap("SetAVTransportURI", SET_URI);
        soap("Pause", ID);
        idle();
        // The state is matched with the surrounding angle brackets, so it must be the whole
        // element text.
        assertTrue(soap("GetTransportInfo", ID).contains(">PAUSED_PLAYBACK<"));
        soap("Play", ID);
        idle();
        assertFalse(player.isPause());
        assertTrue(soap("GetTransportInfo", ID).contains(">PLAYING<"));
        // The reply is XML, so the track URI comes back escaped.
        assertTrue(soap("GetPositionInfo", ID).contains("<TrackURI>" + URI.replace("&", "&amp;") + "</TrackURI>"));

        soap("SetVolume", ID + "<Channel>Master</Channel><DesiredVolume>60</DesiredVolume>");
        idle();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The desired volume is a percentage scaled to the music stream maximum with integer
        // division: if the maximum is 15, 60 * 15 / 100 = 9.
        assertEquals(60 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        soap("Stop", ID);
        idle();
        assertFalse(player.isPlaying());
        assertTrue(soap("GetTransportInfo", ID).contains(">STOPPED<"));
        // After Stop, Play starts the same URI again without a new SetAVTransportURI.
        soap("Play", ID);
        idle();
        assertTrue(URI.equals(player.getSource()) && player.isPlaying());
    }

    @Test
    public void malformedRequestsGetAUpnpErrorAndChangeNothing() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A missing CurrentURI must give HTTP 500 with UPnP error 402 (invalid arguments).
        String reply = soap("SetAVTransportURI", ID + "<CurrentURIMetaData></CurrentURIMetaData>");
        assertTrue(reply, reply.startsWith("500") && reply.contains("<errorCode>402</errorCode>"));
        // A missing InstanceID is rejected with 402 as well.
        assertTrue(soap("SetAVTransportURI", "<CurrentURI>" + URI + "</CurrentURI>").contains("<errorCode>402</errorCode>"));
        assertTrue(soap("SetVolume", ID + "<DesiredVolume>loud</DesiredVolume>").contains("<errorCode>402</errorCode>"));
        // Seek gets UPnP error 401 (invalid action).
        assertTrue(soap("Seek", ID).contains("<errorCode>401</errorCode>"));
        idle();
        // None of the rejected requests changed anything: there is no source, the volume is the
        // same and no media is present.
        assertNull(player.getSource());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(soap("GetTransportInfo", ID).contains(">NO_MEDIA_PRESENT<"));
    }

    @Test
    public void controllersFindTheRendererAndItsServices() throws Exception {
        String description = get("/description.xml");
        assertTrue(description.contains("<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"));
        assertTrue(description.contains("<SCPDURL>/AVTransport.xml</SCPDURL><controlURL>/AVTransport/control</controlURL>"));
        assertTrue(description.contains("<SCPDURL>/RenderingControl.xml</SCPDURL><controlURL>/RenderingControl/control</controlURL>"));
        assertTrue(get("/AVTransport.xml").contains("<name>SetAVTransportURI</name>"));
        assertTrue(get("/RenderingControl.xml").contains("<name>SetVolume</name>"));

        // SSDP: a search for another device type gets no answer, a MediaRenderer search a unicast reply
        try (DatagramSocket searcher = new DatagramSocket()) {
            // Without a timeout, a missing reply would block receive() forever; with it, receive()
            // throws after 5 seconds.
            searcher.setSoTimeout(5000);
            for (String st : new String[] {"urn:schemas-upnp-org:device:MediaServer:1", "urn:schemas-upnp-org:device:MediaRenderer:1"}) {
                // The search goes straight to port 1900 on loopback rather than to the multicast
                // group, while the HOST header still names the group as SSDP requires.
                byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: " + st + "\r\n\r\n").getBytes("UTF-8");
                searcher.send(new DatagramPacket(search, search.length, InetAddress.getByName("127.0.0.1"), 1900));
            }
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            // Only one packet is read, so the first reply must be the MediaRenderer one; a reply
            // to the MediaServer search arriving first would fail the assertion.
            searcher.receive(packet);
            String reply = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
            assertTrue(reply, reply.contains("\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n")
                    && reply.contains("\r\nLOCATION: " + BASE + "/description.xml\r\n"));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String path) throws IOException {
        return read((HttpURLConnection) new URL(BASE + path).openConnection());
    }

    private static String soap(String action, String args) throws IOException {
        // SetVolume is the only action sent to RenderingControl; every other action goes to
        // AVTransport, in both the service type and the control path.
        String service = "urn:schemas-upnp-org:service:" + (action.equals("SetVolume") ? "RenderingControl" : "AVTransport") + ":1";
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + (action.equals("SetVolume") ? "/RenderingControl" : "/AVTransport") + "/control").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // The SOAPACTION value is quoted and has the form service#action.
        connection.setRequestProperty("SOAPACTION", "\"" + service + "#" + action + "\"");
        // args is inserted as raw XML inside the action element, so callers pass elements that are
        // already escaped.
        connection.getOutputStream().write(("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                + action + " xmlns:u=\"" + service + "\">" + args + "</u:" + action + "></s:Body></s:Envelope>").getBytes("UTF-8"));
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Bodies of 4xx/5xx replies are only on the error stream, which is how UPnP faults are
        // read; the \A delimiter reads the whole stream as one token.
        Scanner body = new Scanner(code < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8").useDelimiter("\\A");
        // An empty body gives just the code and a space.
        return code + " " + (body.hasNext() ? body.next() : "");
    }
}
