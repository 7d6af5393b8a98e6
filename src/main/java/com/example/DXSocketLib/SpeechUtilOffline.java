package com.example.DXSocketLib;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Speaks the alarms for XNService (every language but English). The offline engine of the original is not
 * available; this speaks through Android's TextToSpeech and reports start and end of each text to StartAndEnd.
 */
public class SpeechUtilOffline implements TextToSpeech.OnInitListener {
	private TextToSpeech mTts;
	private StartAndEnd mStartAndEnd = null;

	public interface StartAndEnd {
		boolean start();

		boolean end();

		void onInitFinish(boolean ok);
	}

	public SpeechUtilOffline(Context context) {
		mTts = new TextToSpeech(context, this);
		mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				if (mStartAndEnd != null) mStartAndEnd.start();
			}

			@Override
			public void onDone(String utteranceId) {
				if (mStartAndEnd != null) mStartAndEnd.end();
			}

			@Override
			public void onError(String utteranceId) {
				if (mStartAndEnd != null) mStartAndEnd.end();
			}
		});
	}

	@Override
	public void onInit(int status) {
		if (mStartAndEnd != null) mStartAndEnd.onInitFinish(status == TextToSpeech.SUCCESS);
	}

	public void getStartAndEnd(StartAndEnd startAndEnd) {
		mStartAndEnd = startAndEnd;
	}

	public void play(String text) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SpeechUtilOffline");
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
	}
}
