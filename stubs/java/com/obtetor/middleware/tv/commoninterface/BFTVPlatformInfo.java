package com.obtetor.middleware.tv.commoninterface;

/**
 * Stand-in for the TV middleware's BFTVPlatformInfo type (outside code; BFTV*Manager only name it).
 */
public class BFTVPlatformInfo {
}
