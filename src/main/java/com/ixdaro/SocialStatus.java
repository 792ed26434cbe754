/*
 * Names social feature states: init results, plus success and failure pairs for share, invite,
 * page like and each reward bridge step.
 */
package com.ixdaro;

public enum SocialStatus {
    None,
    NotSupport,
    SocialInitSuccess,
    SocialInitFailed,
    ShareSuccess,
    ShareFailed,
    InviteSuccess,
    InviteFailed,
    LikePageSuccess,
    LikePageFailed,
    GetRewardBridgeIdSuccess,
    GetRewardBridgeIdFailed,
    ConnectRewardBridgeSuccess,
    ConnectRewardBridgeFailed,
    GiveRewardPointSuccess,
    GiveRewardPointFailed,
}
