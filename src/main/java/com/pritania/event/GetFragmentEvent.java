package com.pritania.event;

/**
 * Posted after a fragment exchange was submitted.
 */
public class GetFragmentEvent {
}
