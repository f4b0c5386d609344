package com.richox.toolbox.bean;

/** Stand-in for the RichOX SDK's piggy bank: an id and the amount saved in it. */
public class PiggyBank {
    private final int id;
    private final double amount;

    public PiggyBank(int id, double amount) {
        this.id = id;
        this.amount = amount;
    }

    public int getId() { return id; }

    public double getAmount() { return amount; }
}
