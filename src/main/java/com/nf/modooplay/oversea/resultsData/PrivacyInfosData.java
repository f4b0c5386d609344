/*
 * Answers with privacy key/value pairs rebuilt from the SDK's PrivacyInfo list.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.toolbox.bean.PrivacyInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivacyInfosData extends ResultsData {
    public List<Info> privacyInfos = new ArrayList<>();

    public PrivacyInfosData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<PrivacyInfo> infos) {
        // Cleared first, so a null list leaves it empty rather than holding earlier entries.
        privacyInfos = new ArrayList<>();
        if (infos == null) return;
        for (PrivacyInfo p : infos) {
            // Null entries are skipped, and null keys or values become "".
            if (p == null) continue;
            Info item = new Info();
            item.key = str(p.getKey());
            item.value = str(p.getValue());
            privacyInfos.add(item);
        }
    }

    public static class Info {
        public String key = "";
        public String value = "";
    }
}
