/*
 * Plays one audio URL at a time through a single static MediaPlayer. Each call releases the
 * previous player, which stops the old sound. It then prepares the new source asynchronously and
 * starts it in the prepared listener.
 */
package com.drabedex.module.common.utils;

import android.media.MediaPlayer;

/**
 * 播放网络音频，同一时间只播一个
 */
public class AudioPlayer {

    private static MediaPlayer player;

    public static void play(String url) {
        try {
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // Errors from setDataSource or prepareAsync are only logged, and the new player stays
            // assigned.
            Logger.debug("====play error==" + url + " " + e);
        }
    }
}
