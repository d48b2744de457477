// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public int role;
    public long muteUntil;
}
