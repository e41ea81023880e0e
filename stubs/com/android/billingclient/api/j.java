// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void onSkuDetailsResponse(g billingResult, List<SkuDetails> skuDetailsList);
}
