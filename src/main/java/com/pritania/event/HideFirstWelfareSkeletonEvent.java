package com.pritania.event;

/**
 * Posted when the first welfare page has loaded, so the home page can drop its skeleton.
 */
public class HideFirstWelfareSkeletonEvent {
}
