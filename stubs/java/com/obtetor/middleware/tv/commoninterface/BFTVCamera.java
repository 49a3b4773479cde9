package com.obtetor.middleware.tv.commoninterface;

/**
 * Stand-in for the TV middleware's camera type (outside code): BFTVCommonManager.takePictureofTV
 * takes its picture callback.
 */
public class BFTVCamera {
	public interface TakePictureCallback {
	}
}
