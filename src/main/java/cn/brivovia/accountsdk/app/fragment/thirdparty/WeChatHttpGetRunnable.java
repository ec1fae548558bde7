/*
 * Runs a blocking HTTP GET on the url field and passes the result to the task: a success response
 * body parsed as a JSON object goes to dispatchSuccess, and anything else goes to dispatchFailure.
 * Both url and task must be set before run is called.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import cn.brivovia.accountsdk.library.network.HttpGet;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatHttpGetRunnable implements Runnable {

    String url;
    WeChatLoginFragment.WeChatHttpGetTask task;

    @Override
    public void run() {
        try {
            // request to wechat for access token
            HttpResponse response = HttpGet.doGet(url, new byte[0]);
            final String message = response.getMessage();

            if (response.isSuccess()) {
                String data = new String(response.getBody());
                JSONObject result = new JSONObject(data);
                task.dispatchSuccess(result);
            } else {
                // On a non-success response the server message is passed on, but the task's
                // failure handler only logs it.
                task.dispatchFailure(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // I/O and JSON parse failures pass an empty message, and the task then reports its own
            // fixed access-token error.
            task.dispatchFailure("");
        } catch (JSONException e) {
            e.printStackTrace();
            task.dispatchFailure("");
        }
    }

}
