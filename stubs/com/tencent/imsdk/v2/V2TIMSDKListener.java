// IM SDK stand-in.
package com.tencent.imsdk.v2;
public abstract class V2TIMSDKListener {}
