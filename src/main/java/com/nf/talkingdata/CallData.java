package com.nf.talkingdata;

import java.util.Map;

/**
 * One TalkingData_customMethod command, filled by fastjson.
 */
public class CallData {
    /**
     * Missing fields stay null, or 0 for profileType. Only level has its own default.
     */
    public String executeName;
    public String profileId;
    public String profileName;
    public int profileType;
    /**
     * -1 when not given: updateProfile then leaves the level alone.
     */
    public int level = -1;
    public String gameServer;
    public String eventId;
    public Map<String, Object> eventData;
}
