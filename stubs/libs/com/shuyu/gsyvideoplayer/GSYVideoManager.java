// Stand-in for GSYVideoPlayer's GSYVideoManager (no registry serves the library; no video renderer is rebuilt): the players' shared manager, which here holds no player.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    /**
     * Stops and frees every player. The stand-in players play nothing and none is kept here, so
     * there is nothing to free.
     */
    public static void releaseAllVideos() {
    }
}
