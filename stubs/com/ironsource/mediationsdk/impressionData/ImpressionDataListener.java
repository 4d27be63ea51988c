// Stand-in for the IronSource SDK's ImpressionDataListener (an ad service that no registry serves):
// the SDK calls it with each impression it reports.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {

    void onImpressionSuccess(ImpressionData impressionData);
}
