package com.zg118.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the client cuts the pushed bytes into frames (XNFrameManager.loadData) and hands the alarm texts on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XNFrameManagerTest {
	/**
	 * Flags of a sub frame's 4-byte mark. A single frame's 2-byte mark carries the same flags
	 * shifted down 16 bits (see single).
	 */
	private static final int MULTI = 0x80000000, LAST = 0x10000000, NO_AUTO_ANSWER = 0x20000000;
	private final XNFrameManager frames = new XNFrameManager();
	private final List<String> received = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// the service whose handler loadData dispatches to, not created: onCreate would open the socket
		setService(Robolectric.buildService(XNService.class).get());
		// Collects the handed-on texts in arrival order, for the asserts.
		XNService.getRecvData(received::add);
	}

	@After
	public void tearDown() throws Exception {
		// Both are static, so they are reset before the next test.
		setService(null);
		XNService.getRecvData(null);
	}

	@Test
	public void singleFramesAreCutByTheLengthInTheirMark() {
		String a = "{\"infoType\":\"1\",\"datas\":[{\"classify\":\"5\",\"fullName\":\"Car 1\"}]}";
		String b = "{\"infoType\":\"1\",\"datas\":[{\"classify\":\"9\",\"fullName\":\"Car 2\"}]}";
		byte[] first = single(1, chat(a));
		byte[] bytes = concat(first, single(2, chat(b)));
		// With a 2-byte mark, the second frame's header is 14 bytes, so the cut falls 16 bytes
		// into its payload.
		int cut = first.length + 30; // the second frame comes in two reads, cut inside its payload

		frames.loadData(bytes, 0, cut);
		// The first frame is complete after the first read and is handed on at once. The partial
		// second frame is held back.
		assertEquals(Arrays.asList(a), received);
		frames.loadData(bytes, cut, bytes.length - cut);
		assertEquals(Arrays.asList(a, b), received);
	}

	@Test
	public void aLongPushIsJoinedFromItsSubFrames() {
		char[] name = new char[1500];
		Arrays.fill(name, 'x');
		String json = "{\"infoType\":\"1\",\"datas\":[{\"classify\":\"5\",\"fullName\":\"" + new String(name) + "\"}]}";
		byte[] p = chat(json);
		// 26 = 2 start + 4 command + 4 sequence + 1 target + 1 source + 4 mark + 8 tick + 2 CRC,
		// so each full sub frame is 1400 bytes.
		int size = 1400 - 26; // a sub frame's payload, no target, no source
		// << binds before |: 2 << 14 = 0x8000 puts 2 in the field from bit 14 up, and the low bits
		// hold the sub frame's number, 1.
		byte[] one = frame(7, XNByteConvert.intToBytes(MULTI | NO_AUTO_ANSWER | 2 << 14 | 1), Arrays.copyOfRange(p, 0, size));
		// The last sub frame sets LAST and carries its own payload length in that field, numbered
		// 2.
		byte[] two = frame(7, XNByteConvert.intToBytes(MULTI | NO_AUTO_ANSWER | LAST | (p.length - size) << 14 | 2),
				Arrays.copyOfRange(p, size, p.length));

		// The trailing 4 bytes are the last 2 bytes of the tick and the 2 CRC bytes.
		frames.loadData(one, 0, one.length - 4); // the first sub frame comes in two reads, cut in its time tick
		frames.loadData(one, one.length - 4, 4);
		// Nothing is handed on before the sub frame marked LAST arrives.
		assertEquals(0, received.size());
		frames.loadData(two, 0, two.length);
		assertEquals(Arrays.asList(json), received);
	}

	@Test
	public void appInfoReadsBackAsItWasSaved() {
		XNProtocolMessage.XNAppInfo info = new XNProtocolMessage.XNAppInfo(null, "com.example.cloudcarnanny,7,MyActivity");
		XNProtocolMessage.XNAppInfo back = new XNProtocolMessage.XNAppInfo(null, info.toString());
		assertEquals(Integer.valueOf(7), back.Logo);
		assertEquals("MyActivity", back.mActivity);
	}

	/** The payload of a pushed alarm (a 1004 chat message, command 1). */
	private static byte[] chat(String json) {
		return new XNHandeMessage.XNChatMessage(1, new byte[0], new byte[0], json.getBytes()).toByte();
	}

	/** A single frame: the 2 mark bytes carry the flags and the payload length. */
	private static byte[] single(int sequence, byte[] payload) {
		// 0x20000000 >>> 16 = 0x2000. A payload of 0x1000 bytes or more would reach the bit that
		// LAST takes once shifted down.
		return frame(sequence, XNByteConvert.shortToBytes((short) (NO_AUTO_ANSWER >>> 16 | payload.length)), payload);
	}

	/** A 1004 frame as the server writes it: no target, no source, the 2 or 4 mark bytes, time tick and CRC. */
	private static byte[] frame(int sequence, byte[] mark, byte[] payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XNByteConvert.writeShort(out, XNFrameManager.const_fram_std);
		XNByteConvert.writeInt(out, XNHandeMessage.XNChatMessage.CONST_COMMAND_ID);
		XNByteConvert.writeInt(out, sequence);
		// Zero target and source bytes, as the 26-byte count in aLongPushIsJoinedFromItsSubFrames
		// assumes.
		out.write(0);
		out.write(0);
		out.write(mark, 0, mark.length);
		out.write(payload, 0, payload.length);
		// A zero tick and CRC: these tests expect loadData to accept such frames.
		XNByteConvert.writeInt64(out, 0L);
		XNByteConvert.writeShort(out, (short) 0);
		return out.toByteArray();
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static void setService(XNService service) throws Exception {
		Field f = XNService.class.getDeclaredField("mSingleton");
		f.setAccessible(true);
		// The field is static, so the target object is null.
		f.set(null, service);
	}
}
