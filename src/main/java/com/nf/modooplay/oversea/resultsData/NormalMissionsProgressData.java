/*
 * Answers with per-mission progress; reloadData rebuilds missions from the SDK's
 * NormalMissionsProgress as id and times pairs.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalMissionsProgress;

import java.util.ArrayList;
import java.util.List;

public class NormalMissionsProgressData extends ResultsData {
    public List<Mission> missions = new ArrayList<>();

    public NormalMissionsProgressData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalMissionsProgress progress) {
        // Cleared before the null check, so a null progress or mission list leaves an empty list
        // instead of earlier data.
        missions = new ArrayList<>();
        if (progress == null || progress.getMissionList() == null) return;
        for (NormalMissionsProgress.Mission m : progress.getMissionList()) {
            // Null missions are skipped, and a null id becomes "".
            if (m == null) continue;
            Mission item = new Mission();
            item.missionId = str(m.getMissionId());
            item.times = m.getTimes();
            missions.add(item);
        }
    }

    public static class Mission {
        public String missionId = "";
        public int times;
    }
}
