/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu.gsyvideoplayer.player), which cannot be
 * had here: the process-wide choice of player core.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> playManager;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }
}
