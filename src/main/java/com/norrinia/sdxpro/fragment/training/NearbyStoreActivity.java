/*
 * Shows a list of nearby stores ordered by their distance from one fixed point. On create it sets
 * the layout, wires the top bar's left button to finish, and sends one GET request with fixed lat
 * and lng parameters. The success callback turns each entry of the response's data array into a
 * NearbyStoreBean, computes its great-circle distance in metres from those same coordinates, sorts
 * the list ascending and installs a new adapter. The request is tagged with the activity, so
 * onDestroy can cancel it; onDestroy also posts POP_FRAGMENT on the event bus.
 */
package com.norrinia.sdxpro.fragment.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.NearbyStoreAdapter;
import com.norrinia.sdxpro.bean.NearbyStoreBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearbyStoreActivity extends ProxyActivity {

    //地球常量
    private static final double EARTH_RADIUS = 6378137.0;
    @BindView(R.id.nearby_store_topBar)
    TopBar mTopBar;
    @BindView(R.id.nearby_store_rl)
    RecyclerView mRecyclerView;

    /**
     * Filled only by the request callback, then sorted and handed to the adapter as this same list
     * instance.
     */
    private List<NearbyStoreBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both init steps use the view fields, so they run after the layout is set.
        setContentView(R.layout.fragment_nearby_store);

        initTopBar();

        initDataRy();
    }

    private void initTopBar() {
        mTopBar.setTitleText("附近门店");
        // The left button closes the activity.
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    //初始化数据
    private void initDataRy() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes need no full relayout.
        mRecyclerView.setHasFixedSize(true);

        // Tagged with the activity so that onDestroy can cancel it by the same tag. The lat and
        // lng sent here are also the origin passed to getDistance below.
        OkGo.<String>get("http://api.example/gymApi/gymList")
                .tag(this)
                .params("lat", 22.58679)
                .params("lng", 113.951851)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Expects a JSON object whose data field is an array of stores, each with
                        // address, name, logo, lng and lat.
                        JSONObject result = JSON.parseObject(response.body());
                        JSONArray array = result.getJSONArray("data");
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            NearbyStoreBean bean = new NearbyStoreBean();
                            bean.setAddress(array.getJSONObject(i).getString("address"));
                            bean.setName(array.getJSONObject(i).getString("name"));
                            bean.setLogo(array.getJSONObject(i).getString("logo"));

                            // getDoubleValue yields 0 for a missing key, so such a store gets its
                            // distance measured to the point 0,0.
                            double realLongitude = array.getJSONObject(i).getDoubleValue("lng");
                            double realLatitude = array.getJSONObject(i).getDoubleValue("lat");
                            // getDistance takes longitude before latitude for both points.
                            bean.setDistance(getDistance(
                                    113.951851,
                                    22.58679,
                                    realLongitude,
                                    realLatitude));

                            mList.add(bean);
                        }
                        // The list is sorted before the adapter is built, so the nearest store
                        // shows first.
                        sortIntMethod(mList);

                        NearbyStoreAdapter adapter = new NearbyStoreAdapter(mList);
                        mRecyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Haversine formula: a and b are the latitude and longitude differences in radians, and s is
     * the central angle, which times EARTH_RADIUS gives metres. Two points on the equator one
     * degree of longitude apart give b ≈ 0.0174533, and s ≈ 0.0174533 × 6378137 ≈ 111319.49 m.
     */
    private double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = rad(latitude1); // 纬度
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2;//两点纬度之差
        double b = rad(longitude1) - rad(longitude2); //经度之差
        double s = 2 *
                Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                        Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));//计算两点距离的公式
        s = s * EARTH_RADIUS;//弧长乘地球半径，返回单位: 米
        // Rounds to four decimal places: 1234.567891 becomes 12345678.91, rounds to 12345679, then
        // comes back as 1234.5679.
        s = Math.round(s * 10000d) / 10000d;
        return s;
    }

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 按距离升序排序
     */
    private static void sortIntMethod(List list) {

        // Orders by distance ascending: 300.5 against 120.0 returns 1, so 120.0 comes first. Equal
        // distances return 0, and because Collections.sort is stable they keep their response
        // order.
        Collections.sort(list, new Comparator<NearbyStoreBean>() {
            @Override
            public int compare(NearbyStoreBean bean1, NearbyStoreBean bean2) {
                return bean1.getDistance() > bean2.getDistance() ? 1 : ((bean1.getDistance() == bean2.getDistance()) ? 0 : -1);
            }
        });
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // POP_FRAGMENT makes TrainingFragment show its tap-to-scan prompt and allow scanning again.
        EventBus.post(new EventData<>(EventAction.POP_FRAGMENT, 0));
        // Cancels a pending store request so that its callback does not run against this destroyed
        // activity's views.
        OkGo.getInstance().cancelTag(this);
    }
}
