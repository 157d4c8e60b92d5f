/*
 * Callback receiving frame progress updates and the finished video's path.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

public interface OnProgressReceiver {

    void onVideoProgressFrameUpdate(int progress);

    void onProgressFinish(String videoPath);
}
