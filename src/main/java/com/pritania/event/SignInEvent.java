package com.pritania.event;

/**
 * Posted after a successful daily sign-in.
 */
public class SignInEvent {
}
