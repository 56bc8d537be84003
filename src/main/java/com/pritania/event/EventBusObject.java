package com.pritania.event;

/**
 * Holder of argument-free events, named after what happened.
 */
public class EventBusObject {

    /**
     * A draw animation finished; draw entrances and counts should reload.
     */
    public static class onDrawDone {
    }

    /**
     * The ranking first-run guide was completed.
     */
    public static class onRankGuideFinished {
    }

    /**
     * Delivery info of a won order was confirmed; order lists should reload.
     */
    public static class onDrawOrderInfoConfirmOrder {
    }
}
