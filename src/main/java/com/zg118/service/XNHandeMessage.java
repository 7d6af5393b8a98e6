/*
 * Defines the message bodies of a binary socket protocol, each tied to one command id, that decode
 * from and encode to byte arrays. XNProtocolBase holds the common target, source, command and
 * answer flags, and a reusable ByteArrayOutputStream. Each subclass overrides loadData to read its
 * fields from a slice of a buffer and toByte to write them back in the same order. XNFramePacket
 * carries the frame header fields, decodes three flag bits of Mark, and collects raw bytes that a
 * Payload body can be built from.
 */
package com.zg118.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 协议消息包
 */
public class XNHandeMessage {
	// 作为基类
	public static class XNProtocolBase {
		public byte[] Target = new byte[0]; //目标用户
		public byte[] Source = new byte[0]; //源用户
		protected int Command = 0; // 通信指令类型
		protected boolean Answer = false;
		protected boolean AutoAnswer = true;
		/**
		 * Scratch buffer for encoding; subclasses reset it at the start of each toByte, so it
		 * holds only the last encoding.
		 */
		protected ByteArrayOutputStream mStream = new ByteArrayOutputStream();
		
		public int getCommandID() {
			return this.Command;
		}

		public XNProtocolBase() {
		}

		/**
		 * The whole buffer is copied into mStream and then parsed; loadData is virtual, so a
		 * subclass override runs, while the base version parses nothing and returns 0.
		 */
		public XNProtocolBase(byte[] buffer) {
			this();
			try {
				mStream.write(buffer);
				this.loadData(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		public Integer loadData(byte[] buffer){
			return this.loadData(buffer, 0, buffer.length);
		}
		/**
		 * Base case and fallback for subclasses: returns 0 bytes consumed when a buffer is null or
		 * shorter than a subclass's CONST_MINSIZE.
		 */
		public Integer loadData(byte[] buffer, int index, int count) {
			return 0;
		}
		public boolean getAnswer(){
			return Answer;
		}
		public boolean getAutoAnswer(){
			return AutoAnswer;
		}
		public byte[] toByte() {
			return new byte[0];
		}
	}
	/**
	 * Header fields are plain public fields filled by the caller; only Mark is interpreted here.
	 */
	public static class XNFramePacket
	{
		public short Version;
		public int Mark;
		public short CRC16;
		public int Length;
		public byte[] Source;
		public byte[] Target;
		public long TimeTick;
		public int Sequence;
		public short SubCount;
		public short SubId;
		public ByteArrayOutputStream mStream;
		
		public int CommandID;
		public byte[] RawData;
		public XNProtocolBase Payload;
		/**
		 * Top bit of Mark clear means single; e.g. Mark 0x60000000 gives isSingle true, getAnswer
		 * true, getAutoAnswer false.
		 */
		public boolean isSingle(){
			return (Mark & 0x80000000) == 0 ? true : false;
		
		}
		public boolean getAnswer(){
			
			if ((Mark & 0x40000000) == 0x40000000)
				return true;
			else
				return false;
		}
		public boolean getAutoAnswer(){
			
			// Auto answer is the default: the flag bit 0x20000000 being set turns it off.
			if ((Mark & 0x20000000) == 0){
				return true;
			}else{
				return false;
			}
		}
		public void AddData(byte[] Data, int Index, int Count)
		{
			// Created lazily so the first AddData works on a packet built without a stream; later
			// calls append in order.
			if (mStream == null) mStream = new ByteArrayOutputStream();
			mStream.write(Data, Index, Count);
		}
	}

	/**
	 * 客户端登陆通讯
	 */
	public static class XNSocketLoginUser extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 1001;
		public static final short CONST_MINSIZE = 6;
		public XNProtocolMessage.XNLoginData mLogin;
		/**
		 * Sets the base Source and Target from the user and pass strings as well as the login
		 * body, so all three agree.
		 */
		public void setPayload(String user, String pass){
			this.Source = user.getBytes();
			this.Target = pass.getBytes();
			mLogin.Pass = pass;
			mLogin.User = user;
		}
		public XNSocketLoginUser() {
			Command = CONST_COMMAND_ID;
			mLogin = new XNProtocolMessage.XNLoginData();
		}

		public XNSocketLoginUser(String user,String pass) {
			this();
			this.setPayload(user, pass);
		}

		@Override
		public Integer loadData(byte[] buffer, int index, int count) {
			Integer bytecount;
			if (buffer != null && count >= CONST_MINSIZE) {
				// One index object is shared by both reads, so Pass is read from where User ended.
				XNByteConvert.IntExt tmpIndex = new XNByteConvert.IntExt(index);
				mLogin.User = XNByteConvert.readString(buffer, tmpIndex,1);
				mLogin.Pass = XNByteConvert.readString(buffer, tmpIndex,1);
				// The returned value is the index the reads end at, counted from the start of the
				// buffer rather than from index.
				bytecount = tmpIndex.mValue;
			} else {
				bytecount = super.loadData(buffer, index, count);
			}
			return bytecount;
		}

		@Override
		public byte[] toByte() {
			mStream.reset();
			try {
				XNByteConvert.writeString(mStream, mLogin.User,1);
				XNByteConvert.writeString(mStream, mLogin.Pass,1);
			} catch (Exception e) {
				mStream.reset();
				e.printStackTrace();
			}
			return mStream.toByteArray();
		}
	}
	/**
	 * 客户端多人位置通讯
	 */
	public static class XNSocketLocation extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 1003;
		public static final short CONST_MINSIZE = 1;
		private double mLongitude;//经度
		private double mLatitude;//纬度
		private float mHeight;//高度
		private float mSpeed;//速度
		private float mDir;//方向
		private long mTime;//时间
		 
		public XNSocketLocation() {
			Command = CONST_COMMAND_ID;
		}
		/**
		 * Parameter order height, dir, speed matches the wire order used by loadData and toByte.
		 */
		public XNSocketLocation(double longitude ,double latitude ,float height ,float dir ,float speed) {
			this();
			this.mLongitude = longitude;
			this.mLatitude = latitude;
			this.mHeight = height;
			this.mSpeed = speed;
			this.mDir = dir;
			
		}

		@Override
		public Integer loadData(byte[] buffer, int index, int count) {
			Integer bytecount;
			// Wire layout: longitude and latitude as doubles, then height, dir and speed as
			// floats, then time as a 64-bit value.
			if (buffer != null && count >= CONST_MINSIZE) {
				XNByteConvert.IntExt tmpIndex = new XNByteConvert.IntExt(index);
				mLongitude = XNByteConvert.readDouble(buffer, tmpIndex);
				mLatitude = XNByteConvert.readDouble(buffer, tmpIndex);
				mHeight = XNByteConvert.readFloat(buffer, tmpIndex);
				mDir = XNByteConvert.readFloat(buffer, tmpIndex);
				mSpeed = XNByteConvert.readFloat(buffer, tmpIndex);
				mTime = XNByteConvert.readInt64(buffer, tmpIndex);
				bytecount = tmpIndex.mValue;
			} else {
				bytecount = super.loadData(buffer, index, count);
			}
			return bytecount;
		}

		@Override
		public byte[] toByte() {
			mStream.reset();
			try {
				// The time sent is the moment of encoding, in milliseconds since the epoch, not
				// the moment of construction.
				mTime = new Date().getTime();
				XNByteConvert.writeDouble(mStream, mLongitude);
				XNByteConvert.writeDouble(mStream, mLatitude);
				XNByteConvert.writeFloat(mStream, mHeight);
				XNByteConvert.writeFloat(mStream, mDir);
				XNByteConvert.writeFloat(mStream, mSpeed);
				XNByteConvert.writeInt64(mStream, mTime);
			} catch (Exception e) {
				mStream.reset();
				e.printStackTrace();
			}
			return mStream.toByteArray();
		}
	}

	/**
	 * 客户端留言通讯
	 */
	public static class XNChatMessage extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 1004;
		public static final short CONST_MINSIZE = 12;
		public XNProtocolMessage.XNMessageData mMessage;
		 
		public XNChatMessage() {
			Command = CONST_COMMAND_ID;
			mMessage = new XNProtocolMessage.XNMessageData();
		}
		/**
		 * The Command argument goes into the message body; the packet's own Command stays
		 * CONST_COMMAND_ID.
		 */
		public XNChatMessage(int Command,byte[] source,byte[] target,byte[] message) {
			this();
			this.setPayload(Command,source,target,message);
		}
		public void setPayload(int Command,byte[] source,byte[] target,byte[] message){
			
			this.mMessage.Source = source;
			this.mMessage.Target = target;
			this.mMessage.Command = Command;
			this.mMessage.Message = message;
			this.mMessage.MakeDate = new Date();
		}
		@Override
		public Integer loadData(byte[] buffer, int index, int count) {
			Integer bytecount;
			if (buffer != null && count >= CONST_MINSIZE) {
				XNByteConvert.IntExt tmpIndex = new XNByteConvert.IntExt(index);
				short tmpvalue;
				// Source and Target are not on the wire, so they are taken from the base fields,
				// which must be set before loadData.
				mMessage.Source = this.Source;
				mMessage.Target = this.Target;
				mMessage.Command = XNByteConvert.readInt(buffer, tmpIndex);
				// A short length prefix gives the number of message bytes; e.g. prefix 5 reads 5
				// bytes, then the 8-byte time.
				tmpvalue = XNByteConvert.readShort(buffer, tmpIndex);
				mMessage.Message = XNByteConvert.readRaw(buffer, tmpIndex, tmpvalue);
				long tmpTime = XNByteConvert.readInt64(buffer, tmpIndex);
				mMessage.MakeDate = new Date(tmpTime);
				// Unlike the login body, this returns bytes consumed relative to index.
				bytecount = tmpIndex.mValue - index;
			} else {
				bytecount = super.loadData(buffer, index, count);
			}
			return bytecount;
		}
		@Override
		public byte[] toByte() {
			mStream.reset();
			try {
				// Copies the body's addresses to the base fields so the frame builder can read
				// them from the packet.
				this.Source = mMessage.Source;
				this.Target = mMessage.Target;
				XNByteConvert.writeInt(mStream, mMessage.Command);
				// A null message is sent as length 0 with no bytes, which loadData reads back as
				// an empty array.
				if (mMessage.Message == null){
					XNByteConvert.writeShort(mStream, (short)0);
				}else{
					XNByteConvert.writeShort(mStream, (short) mMessage.Message.length);
					XNByteConvert.WriteRaw(mStream, mMessage.Message);
				}
				// If MakeDate is null this throws, and the catch below returns an empty array.
				XNByteConvert.writeInt64(mStream, mMessage.MakeDate.getTime());
			} catch (Exception e) {
				mStream.reset();
				e.printStackTrace();
			}
			return mStream.toByteArray();
		}
	}
	/**
	 * 客户端单人留言通讯
	 */
	public static class XNSocketMessage extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 0x01010002;
		public static final short CONST_MINSIZE = 0;
		public XNProtocolMessage.XNTerminalData mMessage;
		 
		public XNSocketMessage() {
			Command = CONST_COMMAND_ID;
			mMessage = new XNProtocolMessage.XNTerminalData();
		}
		public XNSocketMessage(byte[] source,byte[] target,byte[] message) {
			this();
			this.setPayload(source,target,message);
		}
		public void setPayload(byte[] source,byte[] target,byte[] message){
			
			this.mMessage.Source = source;
			this.mMessage.Target = target;
			this.mMessage.Message = message;
		}
		@Override
		public Integer loadData(byte[] buffer, int index, int count) {
			Integer bytecount;
			// With CONST_MINSIZE 0 any non-null buffer is accepted, and all count bytes become the
			// message.
			if (buffer != null && count >= CONST_MINSIZE) {
				XNByteConvert.IntExt tmpIndex = new XNByteConvert.IntExt(index);
				mMessage.Source = this.Source;
				mMessage.Target = this.Target;
				mMessage.Message = XNByteConvert.readRaw(buffer, tmpIndex, (short)count);
				bytecount = tmpIndex.mValue - index;
			} else {
				bytecount = super.loadData(buffer, index, count);
			}
			return bytecount;
		}
		@Override
		public byte[] toByte() {
			mStream.reset();
			try {
				this.Source = mMessage.Source;
				this.Target = mMessage.Target;
				XNByteConvert.WriteRaw(mStream, mMessage.Message);
			} catch (Exception e) {
				mStream.reset();
				e.printStackTrace();
			}
			return mStream.toByteArray();
		}
	}
	/**
	 * socket发送心跳包
	 */
	public static class XNSocketHeartbeat extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 1002;
		/**
		 * Heartbeat has no body; toByte from the base returns an empty array.
		 */
		public XNSocketHeartbeat() {
			Command = CONST_COMMAND_ID;
		}
	}
	/**
	 * socket发送退出
	 */
	public static class XNSocketSignout extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 1005;
		public XNSocketSignout() {
			Command = CONST_COMMAND_ID;
			// Sign-out clears AutoAnswer so no automatic reply is expected.
			AutoAnswer = false;
		}
	}
	/**
	 * socket应答
	 */
	public static class XNSocketAnswer extends XNProtocolBase {
		public static final int CONST_COMMAND_ID = 4001;
		public static final short CONST_MINSIZE = 0;
		public XNSocketAnswer() {
			Command = CONST_COMMAND_ID;
			// Marks this packet itself as an answer.
			Answer = true;
		}
	}
}
