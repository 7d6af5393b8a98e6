package com.zg118.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XNHandeMessageTest {

	@Test
	public void alarmPayloadReadsBackWhatWasWritten() throws Exception {
		byte[] json = "{\"infoType\":1,\"datas\":{\"classify\":5}}".getBytes("UTF-8");
		byte[] bytes = new XNHandeMessage.XNChatMessage(10001, "a".getBytes(), "b".getBytes(), json).toByte();
		assertEquals(4 + 2 + json.length + 8, bytes.length);

		XNHandeMessage.XNChatMessage read = new XNHandeMessage.XNChatMessage();
		assertEquals(Integer.valueOf(bytes.length), read.loadData(bytes));
		assertEquals(10001, read.mMessage.Command);
		assertArrayEquals(json, read.mMessage.Message);
	}

	@Test
	public void loginPayloadCarriesUserAndPassword() {
		byte[] bytes = new XNHandeMessage.XNSocketLoginUser("demo", "123456").toByte();
		XNHandeMessage.XNSocketLoginUser read = new XNHandeMessage.XNSocketLoginUser();
		read.loadData(bytes);
		assertEquals("demo", read.mLogin.User);
		assertEquals("123456", read.mLogin.Pass);
	}
}
