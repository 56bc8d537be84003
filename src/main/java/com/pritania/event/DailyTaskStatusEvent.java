package com.pritania.event;

/**
 * Posted when progress on a daily task changed (e.g. a lucky-wheel spin).
 */
public class DailyTaskStatusEvent {
}
