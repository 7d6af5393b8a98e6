/*
 * Keeps a single TCP connection to a push server and moves raw frame bytes between it and
 * XNService. The monitor thread, the lock mWait, the mStop and mStatus flags and the send queue
 * are static, so every instance shares one connection, and only the first instance's runnable and
 * handler are used. The monitor thread connects, starts a reader and a writer thread, then waits
 * on a latch until both have ended before it reconnects. StartSocket and StopSocket only change
 * mStop, close the socket and wake waiters. sendMessage queues frames for the writer only while a
 * connection is up.
 */
package com.zg118.service;

import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

public class XNTCPClient {
    public final static int CONST_SOCKET_RECV = 10003;
    
    /**
     * Used as the socket read timeout in milliseconds, so 60 s with no incoming data ends the
     * connection.
     */
    public final static int CONST_HEARTBEAT_ANSWER = 60000;
    public final static int CONST_SOCKET_CLOSE   = 3004;
    public final static int CONST_SOCKET_CONNECT = 3005;
    /**
     * Created anew with a count of 2 for each connection, one count for the reader and one for the
     * writer.
     */
    private static  CountDownLatch mCountDownLatch = null;
    
    /**
     * Caps the reconnect back-off factor.
     */
    public final static int CONST_MAX_CONNECTTIME = 6;
    public final static int SERVERPORT = 7999;  
    
    private static Thread   mMonitorThread = null;
    private static Object   mWait = new Object(); 
    /**
     * True means stay disconnected; it starts true and the constructor clears it.
     */
    private static boolean  mStop = true;
    /**
     * True from a successful connect until the reader or writer ends; sendMessage queues only
     * while it is true.
     */
    private static boolean  mStatus = false;
    /**
     * Accessed only while holding mWait.
     */
    private static Queue<XNHandeMessage.XNFramePacket> mWaitSendQueue = new LinkedList<XNHandeMessage.XNFramePacket>();

    private Socket mSocket = null;
    private Handler mHandler = null;

    /**
     * Default host, used unless the push.host system property is set.
     */
    private String mServerIP = "203.0.113.10";
    
    private DataInputStream      mBufferedReader = null;
    private DataOutputStream     mBufferedWriter = null;
    
    public XNTCPClient(Handler aHandler){
        this.mHandler = aHandler;
        // Starts the monitor thread once per process; later instances only clear mStop.
        synchronized(mWait) {
        	if(mMonitorThread == null) {
        		mMonitorThread = new Thread (mMonitorRunnable);
        		mMonitorThread.start();
        	}
        }
        setStop(false);
        Log.w("test","TCPCreate1");
    }
    
    public void setStop(boolean aValue){
    	if(mStop != aValue) mStop=aValue;
        Log.w("test","mStop==="+mStop+"new");
    }
    
    private  Runnable  mMonitorRunnable  = new Runnable() {
        @Override
        public void run() {
            int ConnectCount = 0;
            
            // Connect, run the read/write threads until both end, then reconnect
            while(true) {
                while(true) {
                    try {
                        // connect before taking mWait, so sendMessage and StopSocket don't wait for the connect
                        Socket tmpSocket = mStop ? null : new Socket(System.getProperty("push.host", mServerIP), Integer.getInteger("push.port", SERVERPORT));
                        synchronized(mWait) {
                            // mStop is checked again under the lock because StopSocket may have
                            // run while the connect was in progress.
                            if(!mStop && tmpSocket != null) {
                                Log.w("test","connect...");
                                mSocket = tmpSocket;
                                mSocket.setSoTimeout(CONST_HEARTBEAT_ANSWER);
                                mSocket.setKeepAlive(true);
                                
                                mBufferedReader = new DataInputStream(mSocket.getInputStream());
                                mBufferedWriter = new DataOutputStream(mSocket.getOutputStream());

                                // Frames left from an earlier connection are discarded before
                                // mStatus allows new ones.
                                mWaitSendQueue.clear();
                                mStatus=true;
                                mHandler.sendEmptyMessage(CONST_SOCKET_CONNECT);
                                Log.w("test", Thread.currentThread().getName() + "connect mStatus:" + String.valueOf(mStatus));
                                break;
                            } else {
                                // A socket opened after a stop is closed, and the thread waits 1 s
                                // or until StartSocket wakes it.
                                if(tmpSocket != null) tmpSocket.close();
                                Log.w("test","stop");
                                mWait.wait(1000);
                            }    
                        } 
                   } catch (Exception e) {
                        Log.w("test","connect error");
                        e.printStackTrace();
                        // Back-off grows with each failure: 5 s, 10 s and so on, up to 30 s from
                        // the sixth failure on.
                        if(ConnectCount < CONST_MAX_CONNECTTIME){
                            ConnectCount ++;
                        }
                        try {
                            Thread.sleep(5000 * ConnectCount);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                   } 
                }
                Log.w("test","connected");
                // A successful connect resets the back-off.
                ConnectCount = 0;
                XNService.getService().FrameManager.Reset();
                // The latch must exist before the reader and writer start, since both count it
                // down.
                mCountDownLatch = new CountDownLatch(2);
                
                // mStatus is already true, so any frame queued during login stays in the queue and
                // the writer sends it first.
                XNService.getService().OnStartConnect(); 
                
                Thread tmpReadThread = new Thread(mReadRunnable);  
                tmpReadThread.start();  
                
                Thread tmpWriteThread = new Thread(mWriteRunnable);  
                tmpWriteThread.start();  

                try {
                    Log.w("test","await...");
                    mCountDownLatch.await();
                    Log.w("test","await.");
                    // The close event is sent only after both workers have ended.
                    mHandler.sendEmptyMessage(CONST_SOCKET_CLOSE);
                    if(mSocket != null && mSocket.isConnected()){
                        mSocket.shutdownInput();
                        mSocket.shutdownOutput();
                        mSocket.close();
                    }
                    // Pause 2 s before the next connect attempt.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    private Runnable mReadRunnable = new Runnable() {  
        @Override  
        public void run() {  
            // One 64 KiB buffer is reused; each read passes only its count of bytes, from offset
            // 0, to FrameManager.loadData.
            byte[] tmpBuffer = new byte[65536];
            int tmpReadCount = 0;
            Log.w("test","read...");
            while(!mStop && mStatus){
                try{
                    Log.w("test","read begin");
                    // Blocks up to the 60 s timeout; a count of -1 at end of stream ends the loop.
                    tmpReadCount = mBufferedReader.read(tmpBuffer);
                    if(tmpReadCount > 0){
                        XNService.getService().FrameManager.loadData(tmpBuffer, 0, tmpReadCount);
                        Log.w("test","read end");
                    }else {
                         Log.w("test","read error");
                         break;
                    }
                } catch (SocketTimeoutException e) {
                    // nothing received within the read timeout: the connection is dropped
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            Log.w("test","read..");
            // Counted down before mStatus is cleared; the monitor still waits for the writer's
            // count.
            mCountDownLatch.countDown();
            Log.w("test","read.");
            
            synchronized(mWait) {
                mStatus = false;
                Log.w("test", Thread.currentThread().getName() + "read close mStatus:" + String.valueOf(mStatus));
                // Wakes the writer from its queue wait so it sees mStatus false and exits.
                mWait.notifyAll();
            }
        }  
    };
    
    private Runnable mWriteRunnable = new Runnable() {
        @Override
        public void run() {
            XNHandeMessage.XNFramePacket tmpMessage = null;
            Log.w("test","write..." + String.valueOf(mWaitSendQueue.size()));
            while(!mStop && mStatus) {
                tmpMessage = null;
               
                synchronized(mWait) {
                    if(mWaitSendQueue.size() >0 ){
                        tmpMessage = mWaitSendQueue.poll();
                    } else {
                        try {
                            // Woken by sendMessage, by the reader ending or by StopSocket;
                            // otherwise it rechecks the flags every 60 s.
                            mWait.wait(60 * 1000);
                            if(mWaitSendQueue.size() >0 ){
                                tmpMessage = mWaitSendQueue.poll();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Nothing queued: loop back and recheck mStop and mStatus.
                if(tmpMessage == null) continue;
                try {
                    Log.w("test", "write begin");
                    mBufferedWriter.write(tmpMessage.RawData);
                    mBufferedWriter.flush();
                    Log.w("test","write end");
                } catch (IOException e) {
                    Log.w("test","write error");
                    e.printStackTrace();
                    synchronized(mWait) {
                        // The reader leaves its loop after its current read returns.
                        mStatus = false;
                        Log.w("test", Thread.currentThread().getName() + "write close mStatus:" + String.valueOf(mStatus));
                    }
                    break;
                }
            }
            Log.w("test","write..");
            mCountDownLatch.countDown();
            Log.w("test","write.");
            
        }
    };
    
    
    
    /**
     * True means the frame was queued, not that it was sent; frames offered while disconnected or
     * stopped are dropped.
     */
    public boolean sendMessage(XNHandeMessage.XNFramePacket aData){
        if(aData == null || mStop) {
            Log.w("test","send message" + String.valueOf(mWaitSendQueue.size()));
            return false;
        }
        boolean tmpResult =  false;
        synchronized(mWait) {
            Log.w("test", Thread.currentThread().getName() + "send message mStatus:" + String.valueOf(mStatus));
            if(mStatus) {
                tmpResult = true;
                mWaitSendQueue.add(aData);
                mWait.notifyAll();
            }else{
                Log.w("test","send message" + String.valueOf(mWaitSendQueue.size()));
            }
        }
        return tmpResult;
    }
    

    /**
     * Closing the socket makes a blocked read fail, which ends the reader; notifyAll wakes the
     * writer and the monitor's wait.
     */
    public  void StopSocket(){
        Log.w("test","StopSocket");
        synchronized(mWait) {
            if(!mStop){
                setStop(true);
                try {
                    if(mSocket != null && mSocket.isConnected()){
                        mSocket.shutdownInput();
                        mSocket.shutdownOutput();
                        mSocket.close();
                    }
                    mWait.notifyAll();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } 
        }
        
    }
    
    public void setServerAddr(String aValue){
        if(aValue == null || aValue.trim().length() <= 6) return;
    }
    
    public void StartSocket(){
        synchronized(mWait){
            if(mStop) {
                // notifyAll wakes the monitor from its 1 s wait so it connects at once.
                setStop(false);
                mWait.notifyAll();
            }
        }
    }

}
