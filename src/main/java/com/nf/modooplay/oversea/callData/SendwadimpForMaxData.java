/*
 * Holds four impression values that NoTaurusXHelper fills from a MaxAd; fastjson serializes them
 * under their m_ names.
 */
package com.nf.modooplay.oversea.callData;

import java.util.HashMap;
import java.util.Map;

// The w_ad_imp values of one ad impression.
public class SendwadimpForMaxData {
    public String m_ecpm;
    public String m_unitId;
    public String m_network;
    public String m_format;

    /**
     * Gives the same values under snake_case keys; null fields stay as null entries.
     */
    public Map<String, String> GetMap() {
        Map<String, String> map = new HashMap<>();
        map.put("ecpm", m_ecpm);
        map.put("unit_id", m_unitId);
        map.put("network", m_network);
        map.put("format", m_format);
        return map;
    }
}
