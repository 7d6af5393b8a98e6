/*
 * Runs a background service that connects bound clients to a TCP push connection and gives spoken,
 * sound and vibration feedback. Clients send commands through the Messenger returned by onBind.
 * Those commands reach mHandler on the main looper, which also gets connect, close and receive
 * events from XNTCPClient, so both kinds of message are handled one at a time on that thread.
 * Outgoing data is wrapped as protocol objects and passed to FrameManager. Received frames are
 * unpacked and forwarded to the last client Messenger seen in a replyTo. Login data and app info
 * are kept in the "zg118" preferences and read back in onCreate, and getService returns null until
 * onCreate has run.
 */
package com.zg118.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.DXSocketLib.R;
import com.example.DXSocketLib.SpeechUtilOffline;

import java.util.HashMap;
import java.util.Locale;

public class XNService extends IntentService {
    /**
     * Set in onCreate; XNTCPClient's threads reach FrameManager and OnStartConnect through
     * getService, so they depend on it being assigned first.
     */
    private static XNService mSingleton = null; 
    
    public XNFrameManager FrameManager;
    public static final String TAG = "XNService";
    public static final int CONST_APP_REGSOCKET   = 10000;
    public static final int CONST_APP_UNREGSOCKET = 10001;
    public static final int CONST_APP_SENDMESSAGE = 10002;
    
    public static final int CONST_APP_REGUSER     = 10004;
    public static final int CONST_APP_UNREGUSER   = 10005;
    public static final int CONST_LOCATION_EVENT = 10006;
    public static final	int	getCurrentContole_SECCUSS = 20;
	public	static final	int	getCurrentContole_FAIL = 21;
    private Messenger   mServiceMsgr = null; 
    /**
     * The replyTo Messenger of the latest message that had one; events and received data go only
     * there, and it is reset to null when handling a received frame throws.
     */
    private Messenger   mClientMessage = null; 
    private XNProtocolMessage.XNAppInfo   mAppInfo = null;
    /**
     * Login string used by OnStartConnect, saved under "SocketInitData"; empty or null means the
     * socket is not started by onHandleIntent or REGUSER.
     */
    private String      mSocketInitData = null;
    private XNTCPClient mTCPClient  = null;  
    private XNHandeMessage.XNSocketLoginUser    mUserLogin = null;
    private SharedPreferences mSharePreferences = null;
    /**
     * The handler below is built on the main looper, so handleMessage runs on the main thread even
     * when XNTCPClient posts from its socket threads.
     */
    private Looper looper = Looper.getMainLooper();

    /**
     * Static callback set through getRecvData; it gets the text of chat messages whose command bit
     * 0 is set.
     */
    private static IXNService ixnService=null;
    private static ShakeListener mShakeListener = null;
	private ImageView iv_shakeImgUp,iv_shakeImgDown;
	private RelativeLayout mImgUp,mImgDn;
	Vibrator mVibrator;

	private MediaPlayer _speedAlarmPlayer;

	SpeechUtilOffline offline;
	private AudioManager audioManager;
	private SoundPool sndPool;
	/**
	 * Key 0 maps to the sound ID of the cowbell sample; loadSound fills it on a background thread,
	 * so the key is absent until that load call returns.
	 */
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
    public XNService(){
        super("XNService");
    }
    
    public static XNService getService(){
        return mSingleton;
    }



    public Handler mHandler = new Handler(looper){
        @Override
        public void handleMessage(Message msg) {
            // Any message carrying a replyTo replaces the stored client, so the most recent sender
            // receives all later events.
            if(msg.replyTo != null){
                mClientMessage = msg.replyTo;
            }
            switch(msg.what){
                case XNTCPClient.CONST_SOCKET_CLOSE:
                    if(mClientMessage != null){
                        try {
                            // Connection state changes are passed on to the client as empty
                            // messages with the same what code.
                            mClientMessage.send(Message.obtain(mHandler, XNTCPClient.CONST_SOCKET_CLOSE));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case XNTCPClient.CONST_SOCKET_CONNECT:
                    if(mClientMessage != null){
                        try {
                            mClientMessage.send(Message.obtain(mHandler, XNTCPClient.CONST_SOCKET_CONNECT));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CONST_APP_REGSOCKET:
                SharedPreferences.Editor tmpEditor = null;
                // The app info is stored as its toString form so that onCreate can rebuild it with
                // the XNAppInfo(Context, String) constructor.
                mAppInfo = (XNProtocolMessage.XNAppInfo)msg.obj;
                tmpEditor = mSharePreferences.edit();
                tmpEditor.putString("AppInfo", mAppInfo.toString());
                tmpEditor.commit();
                break;
                case CONST_APP_UNREGSOCKET:
                    
                    break;
                case CONST_APP_SENDMESSAGE:
                {
                    // XNTerminalData is sent as a socket message; any other obj is cast to
                    // XNMessageData, so senders must pass one of these two types or the cast
                    // throws on the main thread.
                    if(msg.obj instanceof XNProtocolMessage.XNTerminalData){
                        XNProtocolMessage.XNTerminalData tmpMessage = (XNProtocolMessage.XNTerminalData)msg.obj;
                        XNHandeMessage.XNSocketMessage SocketMessage = new XNHandeMessage.XNSocketMessage();
                        SocketMessage.mMessage = tmpMessage;
                        SocketMessage.Target = tmpMessage.Target;
                        SocketMessage.Source = tmpMessage.Source;
                        FrameManager.MakeMessageFrame(null, SocketMessage);
                        
                    }else{
                        XNProtocolMessage.XNMessageData tmpMessage = (XNProtocolMessage.XNMessageData)msg.obj;
                        XNHandeMessage.XNChatMessage SocketMessage = new XNHandeMessage.XNChatMessage();
                        SocketMessage.mMessage = tmpMessage;
                        SocketMessage.Target = tmpMessage.Target;
                        SocketMessage.Source = tmpMessage.Source;
                        FrameManager.MakeMessageFrame(null, SocketMessage);
                    }
                }
                    break;
                case XNTCPClient.CONST_SOCKET_RECV:{
                    try{
                        XNHandeMessage.XNFramePacket tmpFrame = (XNHandeMessage.XNFramePacket)msg.obj;
                        // A sign-out frame from the server stops the socket, and the monitor
                        // thread stays idle until StartSocket is called again.
                        if(tmpFrame.CommandID == XNHandeMessage.XNSocketSignout.CONST_COMMAND_ID){
                            mTCPClient.StopSocket();
                        }
                        else if(tmpFrame.CommandID == XNHandeMessage.XNSocketMessage.CONST_COMMAND_ID)
                        {
                            XNHandeMessage.XNSocketMessage tmpSocketMessage = (XNHandeMessage.XNSocketMessage)tmpFrame.Payload;
                            // The frame's source and target are copied into the payload so the
                            // client sees who sent it without the frame header.
                            tmpSocketMessage.mMessage.Source = tmpSocketMessage.Source;
                            tmpSocketMessage.mMessage.Target = tmpSocketMessage.Target;
                            
                            Log.d("xnsvc", "tmpSocketMessage.mMessage.Source--" + tmpSocketMessage.mMessage.Source);
                            Log.d("xnsvc", "tmpSocketMessage.mMessage.Target--" + tmpSocketMessage.mMessage.Target);
                            
                            if(mClientMessage != null){
                                mClientMessage.send(Message.obtain(mHandler, XNTCPClient.CONST_SOCKET_RECV, tmpSocketMessage.mMessage));
                            }
                        }
                        else if(tmpFrame.CommandID == XNHandeMessage.XNChatMessage.CONST_COMMAND_ID) 
                        {
                            XNHandeMessage.XNChatMessage tmpChatMessage = (XNHandeMessage.XNChatMessage)tmpFrame.Payload;
                            tmpChatMessage.mMessage.Source = tmpChatMessage.Source;
                            tmpChatMessage.mMessage.Target = tmpChatMessage.Target;
                            
                            // Only bit 0 of Command is tested: Command 3 gives 3 & 1 = 1 and the
                            // text reaches ixnService, while Command 2 gives 0 and it does not;
                            // the bytes are decoded with the platform default charset.
                            if( (tmpChatMessage.mMessage.Command & 0x1)==0x1  && tmpChatMessage.mMessage != null && tmpChatMessage.mMessage.Message != null){
                        	String tmpStringMessage = new String(tmpChatMessage.mMessage.Message);
                        	        if(ixnService!=null)
                        		ixnService.getRecvData(tmpStringMessage);
                            }
                            // Every chat message is forwarded to the client whatever its command
                            // bits.
                            if(mClientMessage != null){
                                mClientMessage.send(Message.obtain(mHandler, XNTCPClient.CONST_SOCKET_RECV, tmpChatMessage.mMessage));
                            }
                        }
                    } catch(Exception e){
                        // Once the client is cleared, nothing more is forwarded until a client
                        // sends a message with a replyTo.
                        Log.d("xnsvc", "Exception--" + e.getMessage());
                        e.printStackTrace();
                        mClientMessage = null;
                    }
                    
                }
                    break;
                case CONST_APP_REGUSER: {
                    String tmpData = (String)msg.obj;
                    // Same login data as before only makes sure the socket is running: "a,b" then
                    // "a,b" causes no reconnect, while "a,b" then "c" stops, saves "c" and starts
                    // again. Null or empty data leaves the socket stopped and saves nothing.
                    if(mSocketInitData != null && mSocketInitData.equals(tmpData)){
                        mTCPClient.StartSocket();
                        break;
                    }
                    mTCPClient.StopSocket();
                    mSocketInitData = tmpData;
                    if(mSocketInitData != null && mSocketInitData.length() > 0){
	                    SharedPreferences.Editor tmpEditor2 = mSharePreferences.edit();
	                    tmpEditor2.putString("SocketInitData", mSocketInitData);
	                    tmpEditor2.commit();
                        
                        mTCPClient.StartSocket();
                    }
                }
                      break;
                case CONST_APP_UNREGUSER:
                    mTCPClient.StopSocket();
                    break;
                case CONST_LOCATION_EVENT:
                    XNHandeMessage.XNProtocolBase tmpLocation = (XNHandeMessage.XNProtocolBase)msg.obj;
                    // A location is sent with an empty target and the source held by mUserLogin.
                    tmpLocation.Target =new byte[0];
                    tmpLocation.Source = mUserLogin.Source;
                    FrameManager.MakeMessageFrame(null, tmpLocation);
                    break;
                case getCurrentContole_SECCUSS :
                    successVibrato();
                    // arg1 selects the spoken text: 1 uses the first string, any other value the
                    // second.
                    int type = msg.arg1;
                    if(type==1) {
                        ttsSpeak(getString(R.string.str_cont_shefang_content));
                    } else {
                        ttsSpeak(getString(R.string.str_cont_content));
                    }
                    // Plays the cowbell at full left and right volume, priority 0, no loop, normal
                    // rate.
                    sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
					break;
                case getCurrentContole_FAIL :
                    failVibrato();
                    ttsSpeak(getString(R.string.str_defence_fail));
                    break;
                default:
                    super.handleMessage(msg);
            }   
        }
    };
    
    /**
     * Dereferences mSingleton, so it must only be called after onCreate.
     */
    public static XNTCPClient getTCPClient(){
        return mSingleton.mTCPClient;
    }
    
    @Override
    public IBinder onBind(Intent intent) {  
        // Binding returns the Messenger's binder, so clients talk to mHandler only through Message
        // objects.
        return mServiceMsgr.getBinder();  
    }     
    @Override  
    public void onCreate() {
        
        super.onCreate();
        mSingleton = this;

				// MyService is started alongside this service here and again in onDestroy.
				Intent tmpIntent = new Intent(this, MyService.class);
 				startService(tmpIntent);

				offline = new SpeechUtilOffline(this);
				mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

				loadSound();

        // FrameManager and mServiceMsgr are set before the client thread starts because
        // XNTCPClient's monitor thread uses getService().FrameManager once it connects.
        FrameManager = new XNFrameManager();
        mServiceMsgr = new Messenger(mHandler);   
        
        final Thread tmpTCPThread = new Thread(new Runnable(){

            @Override
            public void run() {
                mTCPClient = new XNTCPClient(mHandler);
                
            }
            
        });
        tmpTCPThread.start();
        try {
            tmpTCPThread.join(); // mTCPClient is set before the handler or onHandleIntent use it
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mUserLogin = new XNHandeMessage.XNSocketLoginUser("","");
        mSharePreferences = getApplicationContext().getSharedPreferences("zg118", Context.MODE_PRIVATE);
        // The "" default leaves onHandleIntent and OnStartConnect doing nothing until REGUSER
        // supplies login data.
        mSocketInitData = mSharePreferences.getString("SocketInitData", "");
        mAppInfo = new XNProtocolMessage.XNAppInfo(this, mSharePreferences.getString("AppInfo", ""));

        IntentFilter tmpFilter = new IntentFilter();
        tmpFilter.addAction(Intent.ACTION_TIME_TICK);
        tmpFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        tmpFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        tmpFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        tmpFilter.addAction(Intent.ACTION_USER_PRESENT);
        tmpFilter.addAction(Intent.ACTION_SCREEN_OFF);
        tmpFilter.addAction(Intent.ACTION_SCREEN_ON);
        tmpFilter.addAction(Intent.ACTION_TIME_CHANGED);
        tmpFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

				XNService.getService().registerReceiver(new XNBroadcastReceiver(), tmpFilter);

				createTextToSpeech(XNService.this , Locale.getDefault());


    }

    @Override
    public void onDestroy() {
        Intent tmpIntent = new Intent(this, MyService.class);
        startService(tmpIntent);
				closeTTS();
				Log.d("xnsvc","xnser-onDestroy ");
				super.onDestroy();
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        // Each start intent is handled on the IntentService worker thread and only starts the
        // socket when login data exists.
        if(mSocketInitData != null && mSocketInitData.length() > 0){
            mTCPClient.StartSocket();
        }
    }
    /**
     * Called by XNTCPClient's monitor thread after each connect. "abc,123" gives the payload
     * ("abc", "123"); "abc" with no comma gives ("abc", "").
     */
    public void OnStartConnect(){
        if(mSocketInitData != null && mSocketInitData.length() > 0){
        	if(mSocketInitData.indexOf(",")>=0){
        		mUserLogin.setPayload(mSocketInitData.split(",")[0], mSocketInitData.split(",")[1]);
        	}else{
        		mUserLogin.setPayload(mSocketInitData, "");
        	}
                FrameManager.MakeMessageFrame(null, mUserLogin);
        }
    }



	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("xnsvc","onStartCommand");
		// The speech engine is recreated on every start command, closing any previous one first.
		createTextToSpeech(XNService.this , Locale.getDefault());
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to restart the service after it is killed.
		return START_STICKY;
	}

	public static void getRecvData(IXNService client){
	        ixnService=client;
	        }
	public static ShakeListener getShakeListener(){
	        return  mShakeListener;
	        }

	 private void loadSound() {
		    // At most one stream plays at a time, so a new play stops the one still sounding.
		    sndPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		    new Thread(){
		      public void run(){
		        try {
		          // The asset is loaded off the main thread; if it fails, key 0 is never set.
		          soundPoolMap.put(0, sndPool.load(getAssets().openFd("sound/cowbell.wav"), 1));

		        } catch (Exception e) {
		          e.printStackTrace();
		        }
		      };
		    }.start();
		  }

	public void startVibrato()
	{
		// Patterns alternate wait and vibrate times in milliseconds, and -1 means no repeat: here
		// wait 500, vibrate 200, wait 500, vibrate 200.
		mVibrator.vibrate(new long[]{500,200,500,200}, -1);
	}
	public void successVibrato()
	{
		// Wait 500 ms, vibrate 2 s, wait 500 ms, vibrate 1 s.
		mVibrator.vibrate(new long[]{500,2000,500,1000},-1);
	}
	/**
	 * Wait 500 ms, then a single 1 s vibration.
	 */
	public void failVibrato(){mVibrator.vibrate(new long[]{500,1000},-1);}

	private TextToSpeech _tts=null;
	private boolean mTtsMissing = false;
	/**
	 * False while the offline engine reports that it is speaking; ttsSpeak drops text during that
	 * time.
	 */
	private boolean flag = true;

	/**
	 * Any existing engine is shut down before the new one is created; initialisation ends
	 * asynchronously in onInit, which marks the engine missing on failure.
	 */
	public void createTextToSpeech(Context context, final Locale locale) {
		playSound();
		closeTTS();
		_tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					try {
						Locale tmpLocale = locale;
						if (tmpLocale == null) {
							tmpLocale = Locale.getDefault();
						}
						// Only LANG_MISSING_DATA marks the engine missing; every other
						// availability result leaves the flag as it was.
						switch (_tts.isLanguageAvailable(tmpLocale)) {
							case TextToSpeech.LANG_MISSING_DATA:
								mTtsMissing = true;
								break;
							default:
								break;
						}
					} catch (Exception localException) {
						mTtsMissing = true;
						localException.printStackTrace();
					}
				} else {
					mTtsMissing = true;
				}
			}
		});
	}

	public void ttsSpeak(String aspeakText) {
		// Registers start and end callbacks on each call so flag follows the offline engine's
		// speaking state.
		getofflineTTS().getStartAndEnd(new SpeechUtilOffline.StartAndEnd() {
			public boolean start() {
				flag = false;
				return false;
			}
			public boolean end() {
				flag = true;
				return false;
			}
			@Override
			public void onInitFinish(boolean arg0) {

			}
		});
		// While the offline engine is speaking the new text is dropped, not queued.
		if (flag==false) {
		}else {
			// The cowbell is played at rate 1.2 before the text is spoken.
			sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1.2f);
			int setResult = _tts.setLanguage(Locale.getDefault());
			int availableResult = _tts.isLanguageAvailable(Locale.getDefault());

			// The system engine is only used for English; everything else goes to the offline engine
			if (availableResult != TextToSpeech.LANG_MISSING_DATA && TextToSpeech.LANG_MISSING_DATA != setResult && TextToSpeech.LANG_NOT_SUPPORTED != setResult && Locale.getDefault().getLanguage().equals("en")) {
				try {
					// QUEUE_FLUSH drops any utterance still pending on the system engine.
					int back = _tts.speak(aspeakText, TextToSpeech.QUEUE_FLUSH, null);
					Log.e(back + "", back + "");
				} catch (Exception e) {
					// If the system engine throws, the same text goes to the offline engine.
					getofflineTTS().play(aspeakText);
					e.printStackTrace();
				}
			}else{
				getofflineTTS().play(aspeakText);
			}
		}
	}
	public SpeechUtilOffline getofflineTTS() {
		return offline;
	}
	private void playSound() {
		try {
			_speedAlarmPlayer.start();
		} catch (Exception localException) {
		}
	}

	public void closeTTS() {
		if (_tts != null) {
			// Shutdown releases the engine; setting the field to null makes repeated calls do
			// nothing.
			_tts.shutdown();
			_tts = null;
		}
	}
}
