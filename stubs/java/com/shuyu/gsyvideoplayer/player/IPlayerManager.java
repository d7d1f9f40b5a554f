/*
 * Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu.gsyvideoplayer.player), which cannot be
 * had here. The media engines are not rebuilt: a player core is chosen by its class alone.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
