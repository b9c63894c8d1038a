/*
 * Loads the user's orders from the server when the screen is created and shows them in a
 * RecyclerView. Until the list arrives, a text view shows a loading or error message. A successful
 * answer hides that text and shows the list, and tapping an order opens an OrderPopup with its
 * details. RabbitApi delivers the callbacks on the main thread, so they change views directly.
 */
package cn.selvanix.minirabbit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.adapter.OrderAdapter;
import cn.selvanix.minirabbit.entity.Order;
import cn.selvanix.minirabbit.popup.OrderPopup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;

import api.RabbitApi;
import api.ResponseCallback;

import java.util.List;

/**
 * The user's orders; a tap shows the order's details.
 */
public class OrderActivity extends RabbitActivity {
    /**
     * Both views are assigned in onCreate before loadOrders runs, and the callbacks rely on that.
     */
    public RecyclerView recyclerView;
    public TextView loadingText;

    private void onBackClick(View v) {
        finish();
    }

    public final void loadOrders() {
        try {
            RabbitApi.getMyOrders(new ResponseCallback<JSONObject>() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    // Any code other than 3000 leaves the server's message in place of the list.
                    if (jsonObject.getInteger("code") != 3000) {
                        loadingText.setText(jsonObject.getString("msg"));
                        return;
                    }
                    List<Order> orders = JSON.parseArray(jsonObject.getString("data"), Order.class);
                    OrderAdapter adapter = new OrderAdapter(orders) {
                        @Override
                        public void onOrderClicked(Order order) {
                            // destroyOnDismiss(true) releases the popup when it closes, so each
                            // tap builds a new one for the tapped order.
                            new XPopup.Builder(getActivityContext())
                                    .destroyOnDismiss(true)
                                    .asCustom(new OrderPopup(getActivityContext(), order))
                                    .show();
                        }
                    };
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                    recyclerView.setAdapter(adapter);
                    // An empty order list shows the no-data row instead of a blank area. The list
                    // view stays hidden until this point.
                    adapter.setEmptyView(R.layout.list_item_no_data);
                    loadingText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable t) {
                    // Network and parsing failures end up here; the list stays hidden and the
                    // message replaces the loading text.
                    loadingText.setText("服务器发生错误！");
                }
            });
        } catch (Error | Exception ex) {
            // Catches only what is thrown while starting the request; failures after that arrive
            // in onError.
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance, "网络请求发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.finishActivity).setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.orderRecyclerView);
        loadingText = findViewById(R.id.orderLoadingText);
        loadOrders();
    }
}
