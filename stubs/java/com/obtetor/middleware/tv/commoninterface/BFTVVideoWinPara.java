package com.obtetor.middleware.tv.commoninterface;

/**
 * Stand-in for the TV middleware's BFTVVideoWinPara type (outside code; BFTV*Manager only name it).
 */
public class BFTVVideoWinPara {
}
