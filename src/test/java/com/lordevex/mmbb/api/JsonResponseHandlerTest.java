/*
 * Checks how JsonResponseHandler turns an AjaxStatus code and a body into DataCallback calls,
 * recording each call in order as a string.
 */
package com.lordevex.mmbb.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.androidquery.callback.AjaxStatus;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call builds a fresh handler over a recording callback, with only the status code and
     * body varying, so the handler's choice shows up in calls.
     */
    private void answer(int code, JSONObject body) {
        DataCallback callback = new DataCallback() {
            public void onSuccess(JSONObject response) {
                calls.add("success " + response);
            }

            public void onError(String errorMsg) {
                calls.add("error " + errorMsg);
            }

            public void onFinish(Context context) {
                calls.add("finish");
            }
        };
        new JsonResponseHandler(new BaseApi(app), callback).callback("url", body, new AjaxStatus().code(code));
    }

    @Test
    public void statusPicksSuccessFinishOrTheNetworkOrUnknownError() throws Exception {
        answer(200, new JSONObject("{\"a\":1}"));
        answer(401, null);
        answer(200, null);
        answer(500, new JSONObject());
        // From here on no network is active, so only the -101 answer below runs offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        answer(-101, null);
        new JsonResponseHandler(new BaseApi(app), null).callback("url", null, new AjaxStatus().code(500));
        // Five answers must give exactly these five calls in this order; the -101 answer, sent
        // offline, must give network_error. The handler with a null callback must run without
        // throwing and adds nothing.
        assertEquals(List.of("success {\"a\":1}", "finish", "error " + app.getString(R.string.unknow_error),
                "error " + app.getString(R.string.unknow_error), "error " + app.getString(R.string.network_error)), calls);
    }
}
