// Stand-in for the InMobi SDK, com.inmobi.unifiedId.InMobiUnifiedIdInterface: told when a unified-id
// fetch ends (the ids as JSON, or the error).
package com.inmobi.unifiedId;

import org.json.JSONObject;

public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject response, Error error);
}
