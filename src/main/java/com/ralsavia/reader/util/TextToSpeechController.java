/*
 * Drives one TextToSpeech engine: speak tells the listener to show progress and replaces any
 * speech under way, and the engine's progress callbacks hide it once speaking starts or fails.
 * release shuts the engine down, after which it cannot speak.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Reads texts aloud with the device's text-to-speech; the listener shows progress until the
 * speech starts.
 */
public class TextToSpeechController {

    public interface Listener {
        void showProgress();

        void hideProgress();
    }

    private final TextToSpeech textToSpeech;
    private final Listener listener;

    public TextToSpeechController(Context context, final Listener listener) {
        this.listener = listener;
        // No init listener is passed, so nothing here waits for the engine to be ready.
        textToSpeech = new TextToSpeech(context, null);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.hideProgress();
            }

            @Override
            public void onDone(String utteranceId) {
            }

            @Override
            public void onError(String utteranceId) {
                listener.hideProgress();
            }
        });
    }

    public boolean isSpeaking() {
        return textToSpeech.isSpeaking();
    }

    public void speak(String text) {
        listener.showProgress();
        // The utterance id is what makes the engine report progress for this text; QUEUE_FLUSH
        // drops whatever was queued.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "article");
    }

    public void stop() {
        textToSpeech.stop();
    }

    public void release() {
        textToSpeech.shutdown();
    }
}
