package com.pritania.event;

/**
 * Posted when sign-in state changed elsewhere, so an open sign-in dialog reloads it.
 */
public class RefreshSignInEvent {
}
