/*
 * A ResultsData answer that adds one boolean, valueBool, to the common fields.
 */
package com.nf.modooplay.oversea.resultsData;

public class CommonResultsData extends ResultsData {
    public boolean valueBool;

    public CommonResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
