package com.pritania.event;

/**
 * Posted when a free-take bubble's state changed outside the free page (e.g. after a sign-in).
 */
public class BallStatusEvent {
}
