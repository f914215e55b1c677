/*
 * Stand-in for AppsFlyer's conversion listener (an ad attribution service, not rebuilt here):
 * only the two methods this app calls.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);
}
