/*
 * Shows nearby stores in a vertical list. onCreate sets the layout and the top bar, then sets up
 * the RecyclerView and requests store data for the application's stored latitude and longitude.
 * When a response body arrives, its data list replaces mList, is sorted nearest first in place and
 * is handed to a new NearbyStoreAdapter. Nothing is listed until that one request per creation
 * succeeds.
 */
package com.norrinia.sdxpro.activity.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.adapter.NearbyStoreAdapter;
import com.norrinia.sdxpro.bean.NearbyStoreBean;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 附近门店界面
 */

public class NearbyStoreActivity extends BaseActivity {

    /**
     * Starts empty and is replaced wholesale by the server list, never appended to.
     */
    private List<NearbyStoreBean> mList = new ArrayList<>();

    @BindView(R.id.nearby_store_topBar)
    TopBar mTopBar;
    @BindView(R.id.nearby_store_rl)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_nearby_store);
        initTopBar();
        initDataRy();
    }

    private void initTopBar() {
        setTopBarCenterTitle(mTopBar, "\u9644\u8fd1\u95e8\u5e97");
        setTopBarOnClickListener(mTopBar);
    }

    private void initDataRy() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes do not resize it, so it can skip relayout of
        // itself.
        mRecyclerView.setHasFixedSize(true);

        // Coordinates are read from static application fields at request time and sent as the lat
        // and lng query parameters.
        OkGo.<ResponseBean<List<NearbyStoreBean>>>get(Constant.NEARBY_LOCATION)
                .params("lat", ExampleApplication.latitude)
                .params("lng", ExampleApplication.longitude)
                .execute(new JsonCallback<ResponseBean<List<NearbyStoreBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<List<NearbyStoreBean>>> response) {
                        // A null body leaves the list empty and sets no adapter.
                        if (response.body() != null) {
                            mList = response.body().data;
                            //根据距离排序
                            sortIntMethod(mList);
                            // The adapter receives the sorted list object itself, so stores appear
                            // nearest first.
                            NearbyStoreAdapter adapter = new NearbyStoreAdapter(mList);
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance by the haversine formula, with longitude before latitude in each pair.
     * EARTH_RADIUS is in metres, so the result is in metres.
     */
    private double getDistance(double longt1, double lat1, double longt2,
                               double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(longt1) - rad(longt2);
        // a and b are the latitude and longitude differences in radians; s is the central angle
        // between the two points before it is scaled by the radius.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 对集合里面的Bean根据距离进行排序
     */
    private void sortIntMethod(List list) {
        // Sorts the caller's list in place, ascending by getDistance. The comparator returns 1
        // when the first store is farther, 0 when equal and -1 otherwise. The raw Comparator casts
        // each element, so an element that is not a NearbyStoreBean throws ClassCastException.
        Collections.sort(list, new Comparator() {
            public int compare(Object object1, Object object2) {// 实现接口中的方法
                NearbyStoreBean bean1 = (NearbyStoreBean) object1;
                NearbyStoreBean bean2 = (NearbyStoreBean) object2;
                return bean1.getDistance() > bean2.getDistance() ? 1
                        : bean1.getDistance() == bean2.getDistance() ? 0 : -1;
            }
        });
    }

}
