// Stand-in for the Alipay payment SDK, which no registry here serves. No payment service is
// reached: every payment answers as cancelled by the user (resultStatus 6001), never paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid = false;

    /** The SDK opens its payment screen over this activity; no screen opens here. */
    public PayTask(Activity activity) {
    }

    /** Test use only: makes payV2 answer paid (9000) until set back to false. Off by default. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Answers at once with the keys the SDK answers: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "No payment service is reachable");
        }
        return result;
    }
}
