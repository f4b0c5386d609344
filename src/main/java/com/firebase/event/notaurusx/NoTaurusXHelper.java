package com.firebase.event.notaurusx;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.nf.modooplay.oversea.callData.SendwadimpForMaxData;
import com.nf.notification.NFNotification;

public class NoTaurusXHelper {
    /**
     * Hands one MAX impression's revenue to the Modooplay bridge as a sendwadimpForMax command;
     * m_ecpm is the revenue per thousand impressions.
     */
    public static void send_w_ad_impForMax(Activity activity, MaxAd ad, String unitId) {
        SendwadimpForMaxData data = new SendwadimpForMaxData();
        // Revenue per impression times 1000. A revenue of 0.0045 gives about "4.5", formatted by
        // Double.toString.
        data.m_ecpm = String.valueOf(ad.getRevenue() * 1000);
        data.m_unitId = unitId;
        data.m_network = ad.getNetworkName();
        data.m_format = ad.getFormat().getLabel();
        JSONObject command = new JSONObject();
        command.put("executeName", "sendwadimpForMax");
        // The data is a JSON string inside the JSON command, so the receiver parses twice.
        // fastjson names its keys after the fields, such as m_ecpm.
        command.put("paramString", JSON.toJSONString(data));
        NFNotification.Push("Modooplay_customMethod", "customMethod", command.toJSONString());
    }
}
