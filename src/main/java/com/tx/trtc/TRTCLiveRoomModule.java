/*
 * Exposes a live-room API to Weex JavaScript by turning each JS call into a call on the
 * TRTCLiveRoom returned by sharedInstance for the instance's context. Each method reads its
 * arguments from a fastjson object or from plain parameters and fills in a default for every
 * missing key. It then forwards the call and builds a JSON result for the JS callback, usually
 * once the library reports completion. The module keeps no fields, so room, login and delegate
 * state sit behind that shared instance, and this class enforces no call order of its own. Every
 * result carries "type", set to the method name, and a "code". The library's text goes under
 * "message" for the account, room and list calls and under "msg" for the rest. Preview and
 * playback bind to the video view of a TXPlayView component, and a component observer waits for
 * that view when it does not exist yet.
 */
package com.tx.trtc;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ComponentObserver;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tx.trtc.debug.TRTCGenerateTestUserSig;
import com.tx.trtc.liveroom.model.TRTCLiveRoom;
import com.tx.trtc.liveroom.model.TRTCLiveRoomCallback;
import com.tx.trtc.liveroom.model.TRTCLiveRoomDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Every JS method is marked uiThread = true, so Weex runs it on the UI thread. Each call fetches
 * the shared TRTCLiveRoom again from mWXSDKInstance's context instead of caching it, so no room
 * state is stored on the module itself.
 */
public class TRTCLiveRoomModule extends WXSDKEngine.DestroyableModule {


    /**
     * 设置事件回调
     *
     * @param callback  事件回调
     * @param resultCallback 结果回调
     */
    @JSMethod(uiThread = true)
    public void addDelegate(final JSCallback callback, JSCallback resultCallback) {
        // The JS function is handed to the library as the event listener, so room events raised
        // later go to this function. resultCallback is a separate function that only confirms the
        // registration.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).setLiveRoomCallback(callback);
        // The confirmation's code 0 is fixed here. It is not taken from the library call, so it
        // does not report how setLiveRoomCallback went.
        if (resultCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "addDelegate");
            jsonObject.put("code", 0);
            resultCallback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = true)
    public void removeDelegate(JSCallback callback) {
        // Passing null detaches the listener set by addDelegate. The callback argument receives
        // only the same fixed code-0 confirmation that addDelegate sends.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).setLiveRoomCallback(null);
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "removeDelegate");
            jsonObject.put("code", 0);
            callback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = true)
    public void login(JSONObject map, final JSCallback callback) {
        // An absent key leaves an empty string or 0, so a missing field still reaches login
        // instead of failing here. If a key is present with a JSON null, the string fields become
        // null, while sdkAppId becomes 0 through getIntValue.
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        String userSig = "";
        if (map.containsKey("userSig")) {
            userSig = map.getString("userSig");
        }
        int sdkAppId = 0;
        if (map.containsKey("sdkAppId")) {
            sdkAppId = map.getIntValue("sdkAppId");
        }
        String appKey = "";
        if (map.containsKey("sdkAppKey")) {
            appKey = map.getString("sdkAppKey");
        }
        // A signature is generated only when none was given (absent, null or empty). For example,
        // {userId:"u1", sdkAppId:123, sdkAppKey:"k"} with no userSig is signed by
        // genTestUserSig("u1", 123, "k"), while any non-empty userSig passes through untouched.
        if (userSig == null || userSig.isEmpty()) {
            userSig = TRTCGenerateTestUserSig.genTestUserSig(userId, sdkAppId, appKey);
        }
        boolean useCDN = false;
        if (map.containsKey("useCDN")) {
            useCDN = map.getBoolean("useCDN");
        }
        String cdnPlayDomain = "";
        if (map.containsKey("cdnPlayDomain")) {
            cdnPlayDomain = map.getString("cdnPlayDomain");
        }
        // useCDN and cdnPlayDomain reach the library only inside this config object. With neither
        // key given, it is built as (false, "").
        TRTCLiveRoomDef.TRTCLiveRoomConfig config = new TRTCLiveRoomDef.TRTCLiveRoomConfig(useCDN, cdnPlayDomain);
        // The JS callback runs when the library reports completion, not when this method returns.
        // The result uses the "message" key, as do the other account, room and list calls up to
        // getAudienceList.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).login(sdkAppId, userId, userSig, config, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "login");
                // A null JS callback is tolerated: the login still runs and its result is simply
                // dropped, the same guard every method here uses.
                if (callback != null) {
                    callback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void logout(final JSCallback jsCallback) {
        // Takes no arguments from JS. The result has the same shape as login's, with type
        // "logout".
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).logout(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "logout");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject map, final JSCallback jsCallback) {
        // A missing name or avatar is sent as "", so omitting a key passes an empty value for that
        // field rather than skipping it.
        String userName = "";
        if (map.containsKey("userName")) {
            userName = map.getString("userName");
        }
        String userAvatar = "";
        if (map.containsKey("userAvatar")) {
            userAvatar = map.getString("userAvatar");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).setSelfProfile(userName, userAvatar, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "setSelfProfile");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void createRoom(JSONObject map, final JSCallback jsCallback) {
        // roomId defaults to 0 when absent. It is passed to createRoom as its own argument, apart
        // from the parameter object.
        int roomId = 0;
        if (map.containsKey("roomId")) {
            roomId = map.getIntValue("roomId");
        }
        int seatCount = 0;
        if (map.containsKey("seatCount")) {
            seatCount = map.getIntValue("seatCount");
        }
        String roomName = "";
        if (map.containsKey("roomName")) {
            roomName = map.getString("roomName");
        }
        String coverUrl = "";
        if (map.containsKey("coverUrl")) {
            coverUrl = map.getString("coverUrl");
        }
        boolean needRequest = true;
        if (map.containsKey("needRequest")) {
            needRequest = map.getBoolean("needRequest");
        }
        // Only roomName and coverUrl are copied into the create-room parameter, as empty strings
        // when their keys are absent.
        TRTCLiveRoomDef.TRTCCreateRoomParam param = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        param.roomName = roomName;
        param.coverUrl = coverUrl;
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).createRoom(roomId, param, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "createRoom");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void destroyRoom(final JSCallback jsCallback) {
        // Sends no arguments. As in every result here, the "type" field names the method, which
        // lets one JS handler tell the replies apart.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).destroyRoom(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "destroyRoom");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void enterRoom(JSONObject map, final JSCallback jsCallback) {
        // Only roomId is read. A missing key gives 0, which is passed on to enterRoom as it is.
        int roomId = 0;
        if (map.containsKey("roomId")) {
            roomId = map.getIntValue("roomId");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).enterRoom(roomId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "enterRoom");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void exitRoom(final JSCallback jsCallback) {
        // Mirrors destroyRoom: no arguments, and the result type is "exitRoom".
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).exitRoom(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "exitRoom");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void getRoomInfos(JSONObject map, final JSCallback jsCallback) {
        // Starts as an empty array, so a missing roomIdList key gives an empty request list
        // instead of a null one.
        JSONArray roomIdList = new JSONArray();
        if (map.containsKey("roomIdList")) {
            roomIdList = map.getJSONArray("roomIdList");
        }
        // Elements are copied as fastjson parsed them, with no conversion. For example, [1001,
        // 1002] becomes a list of two Integers, and a string id stays a String.
        List list = new ArrayList<>();
        for (Object num : roomIdList) {
            list.add(num);
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).getRoomInfos(list, new TRTCLiveRoomCallback.RoomInfoCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveRoomInfo> list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                List<JSONObject> roomInfoList = new ArrayList<>();
                // Each returned room becomes one JSON object, in the order the library returned
                // them. Null string fields are left out entirely, while memberCount and roomId are
                // always written. For example, roomId 1001, memberCount 3 and a null ownerName
                // give an object with memberCount 3 and roomId 1001 and no ownerName key.
                for (TRTCLiveRoomDef.TRTCLiveRoomInfo trtcLiveRoomInfo : list) {
                    JSONObject roomObject = new JSONObject();
                    if (trtcLiveRoomInfo.coverUrl != null) {
                        roomObject.put("coverUrl", trtcLiveRoomInfo.coverUrl);
                    }
                    roomObject.put("memberCount", trtcLiveRoomInfo.memberCount);
                    if (trtcLiveRoomInfo.ownerId != null) {
                        roomObject.put("ownerId", trtcLiveRoomInfo.ownerId);

                    }
                    if (trtcLiveRoomInfo.ownerName != null) {
                        roomObject.put("ownerName", trtcLiveRoomInfo.ownerName);
                    }
                    roomObject.put("roomId", trtcLiveRoomInfo.roomId);
                    if (trtcLiveRoomInfo.roomName != null) {
                        roomObject.put("roomName", trtcLiveRoomInfo.roomName);
                    }
                    roomInfoList.add(roomObject);
                }
                // The rooms go under "roomInfos" next to code and message. The conversion never
                // looks at code, so JS should check code before trusting the list.
                jsonObject.put("roomInfos", roomInfoList);
                jsonObject.put("type", "getRoomInfos");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void getAnchorList(JSONObject map, final JSCallback jsCallback) {
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).getAnchorList(new TRTCLiveRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveUserInfo> list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                List<JSONObject> userInfoList = new ArrayList<>();
                // Each anchor is reduced to userId, userAvatar and userName, with null fields
                // omitted, and the list goes under "userInfos". getAudienceList builds the same
                // shape, so one JS routine can read both.
                for (TRTCLiveRoomDef.TRTCLiveUserInfo userInfo : list) {
                    JSONObject trtcUserInfo = new JSONObject();
                    if (userInfo.userId != null) {
                        trtcUserInfo.put("userId", userInfo.userId);

                    }
                    if (userInfo.userAvatar != null) {
                        trtcUserInfo.put("userAvatar", userInfo.userAvatar);
                    }
                    if (userInfo.userName != null) {
                        trtcUserInfo.put("userName", userInfo.userName);
                    }
                    userInfoList.add(trtcUserInfo);
                }
                jsonObject.put("userInfos", userInfoList);
                jsonObject.put("type", "getAnchorList");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void getAudienceList(JSONObject map, final JSCallback jsCallback) {
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).getAudienceList(new TRTCLiveRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveUserInfo> list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                List<JSONObject> userInfoList = new ArrayList<>();
                // Same conversion as getAnchorList. Only the source list and the "type" value
                // differ.
                for (TRTCLiveRoomDef.TRTCLiveUserInfo userInfo : list) {
                    JSONObject trtcUserInfo = new JSONObject();
                    if (userInfo.userId != null) {
                        trtcUserInfo.put("userId", userInfo.userId);
                    }
                    if (userInfo.userAvatar != null) {
                        trtcUserInfo.put("userAvatar", userInfo.userAvatar);
                    }
                    if (userInfo.userName != null) {
                        trtcUserInfo.put("userName", userInfo.userName);
                    }
                    userInfoList.add(trtcUserInfo);
                }
                jsonObject.put("userInfos", userInfoList);
                jsonObject.put("type", "getAudienceList");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void startCameraPreview(final boolean isFront, final String componentId, final JSCallback jsCallback) {
        // componentId names a component in this Weex instance, and the cast expects a TXPlayView.
        // The preview is drawn into that component's TXCloudVideoView host view.
        final TXPlayView txPlayView = (TXPlayView) WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), componentId);
        // Start the preview once the component's view is created, in case it isn't yet
        ComponentObserver previous = txPlayView.getInstance().getComponentObserver();
        // The observer set here replaces the instance's current one. The earlier observer,
        // captured as previous, is still given each onViewCreated for other components. Repeated
        // preview or play calls therefore build a chain of wrappers, each passing foreign
        // components down to the one before it.
        txPlayView.getInstance().setComponentObserver(new ComponentObserver() {
            @Override
            public void onViewCreated(WXComponent wxComponent, View view) {
                // Only this exact component's view starts the preview. The instanceof check guards
                // the cast, so a view of any other type starts nothing and sends no result to JS.
                if (wxComponent != txPlayView) {
                    if (previous != null) previous.onViewCreated(wxComponent, view);
                } else if (view instanceof TXCloudVideoView) {
                    // The wrapper stays installed after it fires, so if this component's view is
                    // created again, the preview is started again on the new view.
                    TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).startCameraPreview(isFront, (TXCloudVideoView) view, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            JSONObject jsonObject = new JSONObject();
                            // From startCameraPreview onward, results carry the library's text
                            // under "msg", not under "message" as the room calls above do.
                            jsonObject.put("msg", msg);
                            jsonObject.put("code", code);
                            jsonObject.put("type", "startCameraPreview");
                            if (jsCallback != null) {
                                jsCallback.invoke(jsonObject);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCreate(WXComponent wxComponent) {

            }

            @Override
            public void onPreDestory(WXComponent wxComponent) {

            }
        });
        // Covers a host view that already exists when the call arrives, which an observer waiting
        // for creation would not see. The observer is installed first, so a view created right
        // after this check is still caught.
        if (txPlayView.getHostView() instanceof TXCloudVideoView) {
            TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).startCameraPreview(isFront, txPlayView.getHostView(), new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", msg);
                    jsonObject.put("code", code);
                    jsonObject.put("type", "startCameraPreview");
                    if (jsCallback != null) {
                        jsCallback.invoke(jsonObject);
                    }
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void stopCameraPreview() {
        // No callback parameter, so JS gets no confirmation that the preview stopped.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).stopCameraPreview();
    }

    @JSMethod(uiThread = true)
    public void startPublish(JSONObject map, final JSCallback jsCallback) {
        // The JS key is "streamId". When it is absent, "" is passed to startPublish.
        String mixStreamId = "";
        if (map.containsKey("streamId")) {
            mixStreamId = map.getString("streamId");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).startPublish(mixStreamId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "startPublish");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void stopPublish(final JSCallback jsCallback) {
        // No arguments. The result type is "stopPublish", with the text under "msg".
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).stopPublish(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "stopPublish");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void startPlay(JSONObject map, final String componentId, final JSCallback jsCallback) {
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        final TXPlayView txPlayView = (TXPlayView) WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), componentId);
        // userId is reassigned above, so it is not effectively final and cannot be captured by the
        // anonymous observer. This copy exists for that capture, while the immediate path below
        // uses userId directly.
        String finalUserId = userId;
        // Start playing once the component's view is created, in case it isn't yet
        ComponentObserver previous = txPlayView.getInstance().getComponentObserver();
        // Same deferred binding as startCameraPreview. Other components' views go to the captured
        // previous observer, while this component's TXCloudVideoView starts playback for
        // finalUserId.
        txPlayView.getInstance().setComponentObserver(new ComponentObserver() {
            @Override
            public void onViewCreated(WXComponent wxComponent, View view) {
                if (wxComponent != txPlayView) {
                    if (previous != null) previous.onViewCreated(wxComponent, view);
                } else if (view instanceof TXCloudVideoView) {
                    TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).startPlay(finalUserId, (TXCloudVideoView) view, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("msg", msg);
                            jsonObject.put("code", code);
                            jsonObject.put("type", "startPlay");
                            if (jsCallback != null) {
                                jsCallback.invoke(jsonObject);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCreate(WXComponent wxComponent) {

            }

            @Override
            public void onPreDestory(WXComponent wxComponent) {

            }
        });
        // Immediate path for a host view that already exists. Because the observer stays
        // installed, playback can start now and again if the view is created later.
        if (txPlayView.getHostView() instanceof TXCloudVideoView) {
            TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).startPlay(userId, txPlayView.getHostView(), new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", msg);
                    jsonObject.put("code", code);
                    jsonObject.put("type", "startPlay");
                    if (jsCallback != null) {
                        jsCallback.invoke(jsonObject);
                    }
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void stopPlay(String userId, final JSCallback jsCallback) {
        // Unlike startPlay, the user id arrives as a plain string argument, not inside a map, so
        // JS calls it as stopPlay(userId, callback).
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).stopPlay(userId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "stopPlay");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void requestJoinAnchor(String reason, final JSCallback jsCallback) {
        // The reason string is passed to the library unchanged.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).requestJoinAnchor(reason, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "requestJoinAnchor");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void responseJoinAnchor(JSONObject map, final JSCallback jsCallback) {
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        // The JS key is "agree". When it is absent, the request is answered as not accepted.
        boolean isAccepted = false;
        if (map.containsKey("agree")) {
            isAccepted = map.getBoolean("agree");
        }
        String reason = "";
        if (map.containsKey("reason")) {
            reason = map.getString("reason");
        }
        // responseJoinAnchor takes no callback, so the code 0 below is fixed. It only confirms
        // that the answer was handed to the library.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).responseJoinAnchor(userId, isAccepted, reason);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 0);
        jsonObject.put("type", "responseJoinAnchor");
        if (jsCallback != null) {
            jsCallback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = true)
    public void kickoutJoinAnchor(JSONObject map, final JSCallback jsCallback) {
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        // A missing userId passes "". The result arrives through the library's callback with type
        // "kickoutJoinAnchor".
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).kickoutJoinAnchor(userId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "kickoutJoinAnchor");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void requestRoomPK(JSONObject map, final JSCallback jsCallback) {
        // Both the target room and the target user are read. Missing keys become 0 and "" before
        // requestRoomPK is called.
        int roomID = 0;
        if (map.containsKey("roomId")) {
            roomID = map.getInteger("roomId");
        }
        String userID = "";
        if (map.containsKey("userId")) {
            userID = map.getString("userId");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).requestRoomPK(roomID, userID, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "requestRoomPK");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void responseRoomPK(JSONObject map, final JSCallback jsCallback) {
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        boolean isAccepted = false;
        if (map.containsKey("agree")) {
            isAccepted = map.getBoolean("agree");
        }
        String reason = "";
        if (map.containsKey("reason")) {
            reason = map.getString("reason");
        }
        // As in responseJoinAnchor, the code 0 below is fixed because responseRoomPK takes no
        // callback, and a missing "agree" key answers with false.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).responseRoomPK(userId, isAccepted, reason);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 0);
        jsonObject.put("type", "responseRoomPK");
        if (jsCallback != null) {
            jsCallback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = true)
    public void quitRoomPK(final JSCallback jsCallback) {
        // No arguments. The library's completion is reported with type "quitRoomPK".
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).quitRoomPK(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "quitRoomPK");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void setMirror(boolean isMirror) {
        // A plain pass-through with no callback. muteLocalAudio below works the same way.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).setMirror(isMirror);
    }

    @JSMethod(uiThread = true)
    public void muteLocalAudio(boolean mute) {
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).muteLocalAudio(mute);
    }

    @JSMethod(uiThread = true)
    public void muteRemoteAudio(JSONObject map) {
        String userId = "";
        if (map.containsKey("userId")) {
            userId = map.getString("userId");
        }
        boolean mute = false;
        if (map.containsKey("mute")) {
            mute = map.getBoolean("mute");
        }
        // A missing userId gives "" and a missing mute gives false, so an empty map calls
        // muteRemoteAudio("", false).
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).muteRemoteAudio(userId, mute);
    }

    @JSMethod(uiThread = true)
    public void muteAllRemoteAudio(JSONObject map) {
        boolean mute = false;
        if (map.containsKey("mute")) {
            mute = map.getBoolean("mute");
        }
        // An empty map passes mute = false to muteAllRemoteAudio.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).muteAllRemoteAudio(mute);
    }

    @JSMethod(uiThread = true)
    public void setAudioQuality(JSONObject map) {
        int quality = 0;
        if (map.containsKey("quality")) {
            // The quality number goes through unchanged, with 0 when the key is absent. No range
            // check is made here.
            quality = map.getInteger("quality");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).setAudioQuality(quality);
    }

    @JSMethod(uiThread = true)
    public void sendRoomTextMsg(JSONObject map, final JSCallback jsCallback) {
        // The text to send arrives under the "msg" key. The "msg" in the result is the library's
        // reply text, not an echo of the text sent.
        String text = "";
        if (map.containsKey("msg")) {
            text = map.getString("msg");
        }
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).sendRoomTextMsg(text, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "sendRoomTextMsg");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    @JSMethod(uiThread = true)
    public void sendRoomCustomMsg(JSONObject map, final JSCallback jsCallback) {
        // The JS keys are "cmd" and "msg", and each defaults to "" when absent.
        String command = "";
        if (map.containsKey("cmd")) {
            command = map.getString("cmd");
        }

        String message = "";
        if (map.containsKey("msg")) {
            message = map.getString("msg");
        }
        // The callback's msg parameter is the library's reply, separate from the message variable
        // being sent.
        TRTCLiveRoom.sharedInstance(mWXSDKInstance.getContext()).sendRoomCustomMsg(command, message, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "sendRoomCustomMsg");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }

            }
        });

    }

    @Override
    public void destroy() {

    }
}
