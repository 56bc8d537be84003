package com.pritania.entity;

/**
 * Sprint card (冲刺卡) state for one period: status 1 usable, 2 already used, 3 none owned.
 * sprintCard is null when there is no card.
 */
public class RushCardBean {
    private int status;
    private SprintCard sprintCard;

    public int getStatus() {
        return status;
    }

    public SprintCard getSprintCard() {
        return sprintCard;
    }

    public static class SprintCard {
        private int id;

        public int getId() {
            return id;
        }
    }
}
