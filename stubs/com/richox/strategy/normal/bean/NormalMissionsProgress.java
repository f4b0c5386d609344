package com.richox.strategy.normal.bean;

import java.util.List;

/** Stand-in for the RichOX SDK's mission progress: how many times each mission was done. */
public class NormalMissionsProgress {
    private final List<Mission> missionList;

    public NormalMissionsProgress(List<Mission> missionList) {
        this.missionList = missionList;
    }

    public List<Mission> getMissionList() { return missionList; }

    @Override
    public String toString() {
        return "NormalMissionsProgress" + missionList;
    }

    public static class Mission {
        private final String missionId;
        private final int times;

        public Mission(String missionId, int times) {
            this.missionId = missionId;
            this.times = times;
        }

        public String getMissionId() { return missionId; }

        public int getTimes() { return times; }

        @Override
        public String toString() {
            return missionId + "=" + times;
        }
    }
}
