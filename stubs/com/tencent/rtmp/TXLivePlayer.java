// Stand-in for the TRTC SDK: TXLivePlayer, the CDN stream player; keeps what it is told.
package com.tencent.rtmp;

import android.content.Context;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static TXLivePlayer last;
    public TXCloudVideoView view;
    public String url;

    public TXLivePlayer(Context context) { last = this; }
    public void setPlayerView(TXCloudVideoView view) { this.view = view; }
    public int startPlay(String u, int type) { url = u; return 0; }
    public int stopPlay(boolean clear) { url = null; return 0; }
}
