package com.velveria.android;

import android.support.v4.app.Fragment;

import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.util.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own network path against the server stand-in: network.ApiClient -> RequestDispatcher ->
 * HttpHelper -> server -> the screen's ResultCallback, as ShoppingCartFragment uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

    /** A screen's callback: keeps the last reply of each request code. */
    public static class Screen extends Fragment implements ResultCallback {
        final Map<Integer, String> replies = new HashMap<Integer, String>();

        @Override
        public void onResult(String result, int requestType, int status) {
            replies.put(requestType, result);
        }
    }

    @Test
    public void addToCartThenListTheCartThroughApiClient() throws Exception {
        AppDriver.logIn("13800000002");
        final Screen screen = new Screen();
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication(), screen, 2);
        api.getPendingTask().setCancelable(false);

        api.updateCartProperty(1020, 2, "{}");
        AppDriver.waitFor(() -> screen.replies.containsKey(166), 10000);
        assertEquals("success", new JSONObject(screen.replies.get(166)).getString("ret_status"));

        api.fetchRecent();
        AppDriver.waitFor(() -> screen.replies.containsKey(162), 10000);
        JSONObject data = new JSONObject(screen.replies.get(162)).getJSONObject("data");
        List<ShoppingCart> lines = JsonParser.parseShoppingCartList(data.getString("results"));
        boolean found = false;
        for (ShoppingCart c : lines) {
            found |= !c.is_head && "樱庭 抹茶粉".equals(c.ename) && c.quantity >= 2;
        }
        assertTrue(found);
    }
}
