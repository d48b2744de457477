// Stand-in for the TRTC SDK: constants and parameter classes of TRTCCloud.
package com.tencent.trtc;

/**
 * Holds only a few of the SDK's constants and parameter fields; anything not declared here does
 * not exist.
 */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0, TRTC_APP_SCENE_LIVE = 1, TRTCRoleAnchor = 20, TRTCRoleAudience = 21;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0, TRTC_VIDEO_STREAM_TYPE_SUB = 2, TRTC_VIDEO_MIRROR_TYPE_ENABLE = 1, TRTC_VIDEO_MIRROR_TYPE_DISABLE = 2;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2, TRTC_AUDIO_ROUTE_SPEAKER = 0, TRTC_AUDIO_ROUTE_EARPIECE = 1;

    public static class TRTCParams { public int sdkAppId, roomId, role = TRTCRoleAnchor; public String userId, userSig; }
    public static class TRTCVideoEncParam { public int videoResolution, videoResolutionMode, videoFps, videoBitrate; public boolean enableAdjustRes; }
    public static class TRTCNetworkQosParam { public int preference, controlMode; }
    public static class TRTCRenderParams { public int rotation, fillMode, mirrorType; }
    public static class TRTCAudioRecordingParams { public String filePath; public int recordingContent; }
    public static class TRTCScreenShareParams {}
    public static class TRTCVolumeInfo { public String userId; public int volume; }
    public static class TRTCQuality { public String userId; public int quality; }
}
