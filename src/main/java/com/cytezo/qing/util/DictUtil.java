/*
 * Speaks a word through the platform text-to-speech engine in US or UK English, with one lazily
 * created engine shared by all callers. The first play call creates the engine and keeps its word
 * as pending; the init callback speaks it only if the engine started. Later calls speak only when
 * ready is true, so calls made while the engine is still starting, or after it failed, are
 * dropped.
 */
package com.cytezo.qing.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 单词发音：美音、英音（系统语音合成）
 */
public class DictUtil {

    private static final DictUtil instance = new DictUtil();

    private TextToSpeech textToSpeech;
    private boolean ready;
    private Locale pendingLocale;
    private String pendingWord;

    public static DictUtil getInstance() {
        return instance;
    }

    public void playByUS(Context context, String word) {
        play(context, Locale.US, word);
    }

    public void playByUK(Context context, String word) {
        play(context, Locale.UK, word);
    }

    private void play(Context context, Locale locale, String word) {
        if (textToSpeech == null) {
            // The engine starts asynchronously; the first word is spoken once it is ready.
            pendingLocale = locale;
            pendingWord = word;
            // The application context is passed so the engine does not hold the calling screen.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready && pendingWord != null) {
                    speak(pendingLocale, pendingWord);
                    pendingWord = null;
                }
            });
            return;
        }
        if (ready) {
            speak(locale, word);
        }
    }

    private void speak(Locale locale, String word) {
        textToSpeech.setLanguage(locale);
        // QUEUE_FLUSH cuts off any word still being spoken, so quick taps play only the latest;
        // the word also serves as the utterance id.
        textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, word);
    }
}
