/*
 * Answers with one queried event value, which is "" until the caller sets it.
 */
package com.nf.modooplay.oversea.resultsData;

public class QueryEventValueData extends ResultsData {
    public String queryEventValue = "";

    public QueryEventValueData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
