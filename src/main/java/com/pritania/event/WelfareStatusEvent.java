package com.pritania.event;

/**
 * Posted after a welfare order was placed, so welfare lists can refresh.
 */
public class WelfareStatusEvent {
}
