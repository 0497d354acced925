/*
 * Plays short tones through one ToneGenerator on the music stream at volume 80 of 100. Right
 * answers play the acknowledge tone for 200 ms, wrong answers the negative tone for 400 ms.
 */
package com.drabedex.module.common.utils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 答题音效：答对/答错各一种提示音
 */
public class SoundEffectPlayer {

    private static ToneGenerator toneGenerator;

    public static void playRight() {
        play(ToneGenerator.TONE_PROP_ACK, 200);
    }

    public static void playWrong() {
        play(ToneGenerator.TONE_PROP_NACK, 400);
    }

    private static void play(int tone, int durationMs) {
        try {
            // Created on first use and reused. If the constructor throws, the error is logged and
            // the field stays null, so the next call tries again.
            if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            toneGenerator.startTone(tone, durationMs);
        } catch (Exception e) {
            Logger.debug("====tone error==" + e);
        }
    }
}
