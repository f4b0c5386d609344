/*
 * Answers with piggy banks as id and amount pairs, rebuilt from the SDK's PiggyBank list.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.toolbox.bean.PiggyBank;

import java.util.ArrayList;
import java.util.List;

public class QueryPiggyBankListData extends ResultsData {
    public List<Bank> piggyBanks = new ArrayList<>();

    public QueryPiggyBankListData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<PiggyBank> banks) {
        // Cleared first, so a null list leaves it empty rather than holding earlier banks; null
        // entries are skipped.
        piggyBanks = new ArrayList<>();
        if (banks == null) return;
        for (PiggyBank b : banks) {
            if (b == null) continue;
            Bank item = new Bank();
            item.id = b.getId();
            item.amount = b.getAmount();
            piggyBanks.add(item);
        }
    }

    public static class Bank {
        public int id;
        public double amount;
    }
}
