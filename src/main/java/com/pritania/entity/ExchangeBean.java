/*
 * Holds one integral amount as a double behind a getter and setter.
 */
package com.pritania.entity;

public class ExchangeBean {
    private double integral;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
