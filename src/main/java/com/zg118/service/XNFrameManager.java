/*
 * Splits protocol payloads into numbered frames of at most 1400 bytes for sending, and parses a
 * received byte stream back into frames, joining multi-part messages and handing each completed
 * payload to the service handler. Outgoing frames are built in mSendStream under its lock, stored
 * by sequence in mWaitAnswerHash and passed to the TCP client; an incoming answer frame removes
 * that entry again. Incoming bytes pile up in mRecvStream, where loadData consumes the complete
 * frames and keeps a trailing partial frame for the next call. mPayloadClass maps command IDs to
 * the payload class that loadData creates for a finished message.
 */
package com.zg118.service;

import android.os.Message;

import com.zg118.service.XNByteConvert.IntExt;
import com.zg118.service.XNHandeMessage.XNChatMessage;
import com.zg118.service.XNHandeMessage.XNFramePacket;
import com.zg118.service.XNHandeMessage.XNProtocolBase;
import com.zg118.service.XNHandeMessage.XNSocketAnswer;
import com.zg118.service.XNHandeMessage.XNSocketHeartbeat;
import com.zg118.service.XNHandeMessage.XNSocketLocation;
import com.zg118.service.XNHandeMessage.XNSocketLoginUser;
import com.zg118.service.XNHandeMessage.XNSocketMessage;
import com.zg118.service.XNHandeMessage.XNSocketSignout;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Hashtable;

public class XNFrameManager {
	// frame standard name
	public static short const_fram_std = 1;
	// frame packet size
	private static int const_frame_size = 1400;
	// single frame size
	private static int const_singleframe_size = 24;
	// multiple frame size
	private static int const_multiframe_size = 26;
	// packet sequence
	private int mSequence = 0;
	/**
	 * Holds the frame being built; its monitor also serializes MakeMessageFrame calls.
	 */
	private ByteArrayOutputStream mSendStream = new ByteArrayOutputStream();
	/**
	 * Unparsed received bytes; a partial frame stays here between loadData calls.
	 */
	private ByteArrayOutputStream mRecvStream = new ByteArrayOutputStream();
	/**
	 * Sub-frames being joined, keyed by the frame's Source bytes as a String, so one source can
	 * build only one multi-part message at a time.
	 */
	private Hashtable<String, XNFramePacket> mRecvHash = new Hashtable<String, XNFramePacket>();
	/**
	 * Sent frames keyed by sequence; for a multi-part message each sub-frame overwrites the
	 * previous one, so the last one remains.
	 */
	private Hashtable<Integer, XNFramePacket> mWaitAnswerHash = new Hashtable<Integer, XNFramePacket>();
	private Hashtable<Integer, Class<? extends XNProtocolBase>> mPayloadClass = new Hashtable<Integer, Class<? extends XNProtocolBase>>();

	/**
	 * Command IDs with no entry here are still parsed and answered but never dispatched.
	 */
	public XNFrameManager() {
		mPayloadClass
				.put(XNSocketLoginUser.CONST_COMMAND_ID, XNSocketLoginUser.class);
		mPayloadClass.put(XNSocketLocation.CONST_COMMAND_ID,
				XNSocketLocation.class);
		mPayloadClass.put(XNSocketHeartbeat.CONST_COMMAND_ID,
				XNSocketHeartbeat.class);
		mPayloadClass.put(XNSocketAnswer.CONST_COMMAND_ID, XNSocketAnswer.class);
		mPayloadClass.put(XNSocketMessage.CONST_COMMAND_ID,
				XNSocketMessage.class);
		mPayloadClass.put(XNSocketSignout.CONST_COMMAND_ID, XNSocketSignout.class);
		mPayloadClass.put(XNChatMessage.CONST_COMMAND_ID, XNChatMessage.class);
	}

	/**
	 * Drops all partial data and pending answers and restarts numbering.
	 */
	public void Reset() {
		mSequence = 0;
		mSendStream.reset();
		mRecvStream.reset();
		mRecvHash.clear();
		mWaitAnswerHash.clear();
	}

	/**
	 * Returns the sequence used, or 0 when the send fails or an exception occurs, which is why 0
	 * is never handed out as a new sequence.
	 */
	public int MakeMessageFrame(XNFramePacket answerpacket, XNProtocolBase payload) {
		int sequence = 0;
		synchronized (mSendStream) {
			// A new message takes the next sequence; an answer reuses the sequence of the frame it
			// answers so the peer can match it.
			if (answerpacket == null) {
				sequence = mSequence++;
				if (sequence == 0) {
					sequence = mSequence++;
				}
			} else {
				sequence = answerpacket.Sequence;
			}
			int tmpCmd = payload.getCommandID();
			byte[] tmpData = payload.toByte();
			short tmpTargetLen = (short) (payload.Target == null ? 0
					: payload.Target.length);
			short tmpSourceLen = (short) (payload.Source == null ? 0
					: payload.Source.length);
			try {
				int count = 1;
				// Payload room in a single frame: 1400 minus the 24-byte fixed header and trailer
				// minus both ID arrays, e.g. 1400-24-4-4 = 1368.
				int size = const_frame_size - const_singleframe_size
						- tmpTargetLen - tmpSourceLen;
				// Bit 0x40000000 marks an answer; bit 0x20000000 is set when no automatic answer
				// is wanted.
				int mark = payload.getAnswer() ? 0x40000000 : 0;
				mark |= payload.getAutoAnswer() ? 0 : 0x20000000;
				// Example: 3000 bytes with 4-byte Target and Source gives size 1366 and count 3,
				// sent as 1366, 1366 and 268 bytes.
				if (tmpData != null && tmpData.length > size) {
					mark |= 0x80000000;
					size = const_frame_size - const_multiframe_size
							- tmpTargetLen - tmpSourceLen;
					count = tmpData.length / size;
					if (tmpData.length % size > 0) {
						count++;
					}
				} else {
					// A single frame carries its data length in the upper half; loadData reads it
					// back with mask 0x07FF0000, so 11 bits.
					mark |= tmpData != null ? tmpData.length << 16 : 0;
				}
				// Every sub-frame repeats the command, sequence, Target and Source so the receiver
				// can parse each on its own.
				for (int index = 0; index < count; index++) {
					mSendStream.reset();
					XNByteConvert.writeShort(mSendStream, const_fram_std);
					XNByteConvert.writeInt(mSendStream, tmpCmd);
					XNByteConvert.writeInt(mSendStream, sequence);
					XNByteConvert.writeByte(mSendStream,
							(byte) payload.Target.length);
					XNByteConvert.WriteRaw(mSendStream, payload.Target);
					XNByteConvert.writeByte(mSendStream,
							(byte) payload.Source.length);
					XNByteConvert.WriteRaw(mSendStream, payload.Source);
					int tmpLen = 0;
					XNFramePacket tmpFrame = new XNFramePacket();
					tmpFrame.Version = const_fram_std;
					tmpFrame.CommandID = tmpCmd;
					tmpFrame.Sequence = sequence;
					tmpFrame.Target = payload.Target;
					tmpFrame.Source = payload.Source;
					// Single frames write only the upper 16 bits of the mark (2 bytes); multi-part
					// frames write a full 32-bit flag, hence the 24 versus 26 byte overheads.
					if (this.isSingle(mark)) {
						XNByteConvert.writeShort(mSendStream,
								(short) (mark >> 16));
						tmpLen = tmpData != null ? tmpData.length : 0;
						tmpFrame.SubId = 0;
						tmpFrame.SubCount = 0;
						tmpFrame.Mark = mark;
						tmpFrame.Length = tmpLen;
					} else {
						int flag = 0;
						if (index + 1 == count) {
							tmpLen = tmpData.length - (index * (size));
							// The last sub-frame sets 0x10000000 and stores its own length in bits
							// 14-24; the others store the total count there instead, and all store
							// the 1-based index in the low 14 bits.
							flag = 0x10000000 | mark | ((tmpLen & 0x7ff) << 14);
						} else {
							tmpLen = size;
							flag = mark | ((count & 0x3fff) << 14);
						}
						flag |= ((index + 1) & 0x3fff);
						XNByteConvert.writeInt(mSendStream, flag);
						tmpFrame.SubId = (short) (index + 1);
						tmpFrame.SubCount = (short) count;
						tmpFrame.Mark = flag;
						tmpFrame.Length = tmpLen;
					}
					if (tmpLen > 0) {
						// Each sub-frame copies its slice starting at index*size, the same stride
						// used to compute the last length.
						mSendStream.write(tmpData, index * size, tmpLen);
					}
					XNByteConvert.writeInt64(mSendStream, new Date().getTime());
					// The check value covers every byte written so far, so it must come after the
					// time stamp and before toByteArray.
					XNByteConvert.writeShort(mSendStream, MakeCRC16());
					tmpFrame.RawData = mSendStream.toByteArray();
					mWaitAnswerHash.put(tmpFrame.Sequence, tmpFrame);
					// A failed send makes the method return 0.
					if (!XNService.getTCPClient().sendMessage(tmpFrame)) {
						sequence = 0;
					}
				}
			} catch (Exception e) {
				// Discards a half-built frame so the next call starts empty.
				mSendStream.reset();
				sequence = 0;
				e.printStackTrace();
			}
		}
		return sequence;
	}

	/**
	 * Folds the send buffer pairwise as signed bytes: even positions add and shift left 8, odd
	 * positions add. Example 01 02 03: 0x0100, 0x0102, then (3+0x0102)<<8 truncated to short =
	 * 0x0500.
	 */
	public short MakeCRC16() {
		short ret = 0;
		byte[] tmpData = mSendStream.toByteArray();
		for (int index = 0; index < tmpData.length; index++) {
			if (index % 2 == 0) {
				ret = (short) ((tmpData[index] + ret) << 8);
			} else {
				ret = (short) (tmpData[index] + ret);
			}
		}
		return ret;
	}

	public boolean isSingle(int mark) {
		return ((mark & 0x80000000) == 0);
	}

	public boolean getAnswer(int mark) {
		return ((mark & 0x40000000) == 0x40000000);
	}

	public boolean getAutoAnswer(int mark) {
		return ((mark & 0x20000000) == 0);
	}

	/**
	 * Appends bytes, then parses frames from the start of the buffer until one is incomplete or
	 * fails to parse.
	 */
	public void loadData(byte[] bytes, int start, int count) {
		synchronized (mRecvStream) {
			mRecvStream.write(bytes, start, count);
			byte[] tmpData = mRecvStream.toByteArray();
			if (tmpData == null || tmpData.length < const_singleframe_size)
				return;
			IntExt tmpIndex = new IntExt(0);
			int tmpLen = 0;
			// 24 bytes is the smallest possible frame, so fewer bytes cannot hold another one.
			while (tmpData.length > tmpIndex.mValue
					&& (tmpData.length - tmpIndex.mValue) >= const_singleframe_size) {
				try {
					XNFramePacket tmpFrame = new XNFramePacket();
					tmpFrame.Version = XNByteConvert.readShort(tmpData,
							tmpIndex);
					tmpFrame.CommandID = XNByteConvert.readInt(tmpData,
							tmpIndex);
					tmpFrame.Sequence = XNByteConvert.readInt(tmpData, tmpIndex);
					tmpFrame.Target = XNByteConvert.readRaw(tmpData, tmpIndex,
							XNByteConvert.readByte(tmpData, tmpIndex));
					// The byte before the index is the length just read; a null read with a
					// nonzero length means the bytes have not arrived, while zero length becomes
					// an empty array.
					if (tmpFrame.Target == null && tmpData[tmpIndex.mValue - 1] > 0)
						break; // target not all here yet
					tmpFrame.Target = tmpFrame.Target == null ? new byte[0]
							: tmpFrame.Target;
					tmpFrame.Source = XNByteConvert.readRaw(tmpData, tmpIndex,
							XNByteConvert.readByte(tmpData, tmpIndex));
					if (tmpFrame.Source == null && tmpData[tmpIndex.mValue - 1] > 0)
						break; // source not all here yet
					tmpFrame.Source = tmpFrame.Source == null ? new byte[0]
							: tmpFrame.Source;
					// Rebuilds the mark with its 16-bit half in the upper bits, as
					// MakeMessageFrame wrote it.
					tmpFrame.Mark = XNByteConvert.readShort(tmpData, tmpIndex) & 0xFFFF;
					tmpFrame.Mark = tmpFrame.Mark << 16;
					// Multi-part frame: the next 16 bits complete the 32-bit flag; its low 14 bits
					// are the 1-based sub-frame index.
					if ((tmpFrame.Mark & 0x80000000) == 0x80000000) {
						tmpFrame.SubId = XNByteConvert.readShort(tmpData,
								tmpIndex);
						tmpFrame.Mark |= tmpFrame.SubId & 0xFFFF;
						tmpFrame.SubId &= 0x3FFF;
						if ((tmpFrame.Mark & 0x10000000) == 0x10000000) {
							// Last sub-frame: length from bits 14-24, and SubCount set to SubId so
							// the completion test below matches.
							tmpFrame.Length = ((tmpFrame.Mark & 0x1FFC000) >> 14);
							tmpFrame.SubCount = tmpFrame.SubId;
						} else {
							// A middle sub-frame is always full, so its length is derived from the
							// frame size instead of being sent.
							tmpFrame.Length = const_frame_size
									- const_multiframe_size
									- tmpFrame.Target.length
									- tmpFrame.Source.length;
							tmpFrame.SubCount =(short)( (tmpFrame.Mark & 0xFFFC000) >> 14);
						}
					} else {
						tmpFrame.Length = (tmpFrame.Mark & 0x07FF0000) >> 16;
					}
					// wait until the data, time tick and CRC of this frame have arrived
					if ((tmpData.length - tmpIndex.mValue) < tmpFrame.Length + 8 + 2)
						break;
					// A single frame is its own complete message; sub-frames append their data to
					// the first frame stored for the same source.
					XNFramePacket tmpLastFrame = tmpFrame;
					if (tmpFrame.SubCount > 0) {
						tmpLastFrame = mRecvHash.get(new String(tmpFrame.Source));
						if (tmpLastFrame == null) {
							mRecvHash.put(new String(tmpFrame.Source), tmpFrame);
							tmpLastFrame = tmpFrame;
						} else {
							tmpLastFrame.Length += tmpFrame.Length;
							tmpLastFrame.SubCount = tmpFrame.SubCount;
							tmpLastFrame.SubId = tmpFrame.SubId;
						}
					}
					if (tmpFrame.Length > 0) {
						if ((tmpData.length - tmpIndex.mValue) >= tmpFrame.Length) {
							tmpLastFrame.AddData(tmpData, tmpIndex.mValue,
									tmpFrame.Length);
							tmpIndex.mValue += tmpFrame.Length;
						} else {
							break;
						}
					}
					tmpFrame.TimeTick = XNByteConvert.readInt64(tmpData,
							tmpIndex);
					tmpFrame.CRC16 = XNByteConvert.readShort(tmpData, tmpIndex);
					// Marks the end of the last fully parsed frame; bytes before it are dropped
					// after the loop.
					tmpLen = tmpIndex.mValue;
					// only a complete packet (last sub frame) is handled
					if (tmpFrame.SubCount == tmpFrame.SubId) {
						// A sign-out stops the socket and returns before the buffer is trimmed.
						if (tmpFrame.CommandID == XNSocketSignout.CONST_COMMAND_ID){
							XNService.getTCPClient().StopSocket();
							return;
						}
							// remove the answered packet from the wait-answer table
						if (tmpFrame.getAnswer()) {
							// An answer clears the matching sent frame; an answer not asking for
							// its own answer is not dispatched.
							mWaitAnswerHash.remove(tmpFrame.Sequence);
							if (tmpFrame.getAutoAnswer())
								continue;
						} else if (tmpFrame.getAutoAnswer()) {
							// Replies with an answer frame carrying the received sequence.
							XNSocketAnswer answer = new XNSocketAnswer();
							this.MakeMessageFrame(tmpFrame, answer);
						}
						// remove from frame buffer
						mRecvHash.remove(new String(tmpLastFrame.Source));
						// The payload is built from the joined data, so its class needs a
						// no-argument constructor.
						Class<? extends XNProtocolBase> tmpClass = mPayloadClass
								.get(tmpFrame.CommandID);
						if (tmpClass != null) {
							try {
								tmpLastFrame.Payload = tmpClass.newInstance();
								if (tmpLastFrame.Length > 0)
									tmpLastFrame.Payload
											.loadData(tmpLastFrame.mStream
													.toByteArray());
								tmpLastFrame.Payload.Source = tmpLastFrame.Source;
								tmpLastFrame.Payload.Target = tmpLastFrame.Target;
								// dispatchMessage runs the handler on this thread while the
								// receive lock is held.
								XNService.getService().mHandler.dispatchMessage(Message.obtain(null,XNTCPClient.CONST_SOCKET_RECV,tmpLastFrame));
							} catch (InstantiationException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			// Keeps only the unparsed tail, so a partial frame is completed by the next call.
			if (tmpLen > 0) {
				mRecvStream.reset();
				if (tmpData.length - tmpLen > 0)
					mRecvStream.write(tmpData, tmpLen, tmpData.length - tmpLen);
			}
		}
	}
}
